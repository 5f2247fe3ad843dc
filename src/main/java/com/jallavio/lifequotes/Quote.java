package com.jallavio.lifequotes;

import java.io.Serializable;

/**
 * One row of the quotes table. Serializable, because QuoteActivity receives the shown list as the
 * extra "array".
 */
public class Quote implements Serializable {
    /**
     * The fields follow COLUMNS in DataBaseHandler. fav stays the string read from the cursor.
     */
    private int id;
    private String quote;
    private String name;
    private String category;
    private String fav;

    public Quote(int id, String quote, String name, String category, String fav) {
        this.id = id;
        this.quote = quote;
        this.name = name;
        this.category = category;
        this.fav = fav;
    }

    public int getID() {
        return id;
    }

    public String getQuote() {
        return quote;
    }

    /**
     * The author.
     */
    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    /**
     * "1" for a favorite, "0" otherwise.
     */
    public String getFav() {
        return fav;
    }

    /**
     * Changes only this object. DataBaseHandler.updateQuote stores the change.
     */
    public void setFav(String fav) {
        this.fav = fav;
    }
}
