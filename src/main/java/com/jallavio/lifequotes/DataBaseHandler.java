/*
 * Wraps one SQLite table of quotes behind query methods. Each method opens the database through
 * SQLiteOpenHelper, runs one query, copies the cursor rows into a list and closes the cursor. On a
 * new install, the first getReadableDatabase or getWritableDatabase call runs onCreate, which
 * builds the table from the asset's statements. Quote lists come from queryQuotes and name lists
 * from distinct, with the row order set by each caller.
 */
package com.jallavio.lifequotes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The app's quotes database. It is created on first use from assets/quotes.sql, which holds the
 * schema and the quotes.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "quotes.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_QUOTES = "quotes";
    private static final String[] COLUMNS = {"id", "quote", "author", "category", "fav"};

    private Context context;

    public DataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A read failure is rethrown unchecked with its cause, so opening the database fails
        // instead of going on without a schema.
        try (InputStream in = context.getAssets().open("quotes.sql")) {
            // One statement per ";" at the end of a line.
            Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";\\s*\\n");
            while (statements.hasNext()) {
                // trim strips the whitespace around each statement, and blank tokens are skipped
                // so that execSQL only receives real statements.
                String sql = statements.next().trim();
                if (!sql.isEmpty()) {
                    db.execSQL(sql);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read quotes.sql", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Creates the database on the first call.
     */
    public void openDataBase() {
        getWritableDatabase();
    }

    /**
     * A list whose first entry is a quote picked at random.
     */
    public ArrayList<Quote> getQuoteoftheday() {
        // Ordering by SQLite's RANDOM() with a limit of "1" yields one random row, or an empty
        // list when the table is empty.
        return queryQuotes(null, "RANDOM()", "1");
    }

    public Quote getQuote(int id) {
        // Throws IndexOutOfBoundsException when no row has that id, because get(0) is then taken
        // from an empty list.
        return queryQuotes("id = ?", null, null, String.valueOf(id)).get(0);
    }

    /**
     * Stores the quote's fav.
     */
    public void updateQuote(Quote quote) {
        getWritableDatabase().execSQL("UPDATE " + TABLE_QUOTES + " SET fav = ? WHERE id = ?",
                new Object[]{quote.getFav(), quote.getID()});
    }

    /**
     * The quotes that QuotesActivity lists in the given mode; value is the category or the author
     * that the mode filters by.
     */
    public ArrayList<Quote> getQuotes(String mode, String value) {
        // mode must not be null, because a switch on a null String throws NullPointerException.
        // "isCategory" and "isPopCategory" share one query, since a popular category's file name
        // is its category. Any other mode, "allQuotes" for one, returns every quote. Every branch
        // orders by id.
        switch (mode) {
            case "proverbs":
                // Matches any author ending in "Proverb", such as "English Proverb".
                return queryQuotes("author LIKE ?", "id", null, "%Proverb");
            case "isFavorite":
                return queryQuotes("fav = ?", "id", null, "1");
            case "isCategory":
            case "isPopCategory":
                return queryQuotes("category = ?", "id", null, value);
            case "isAuthor":
                return queryQuotes("author = ?", "id", null, value);
            default:
                return queryQuotes(null, "id", null);
        }
    }

    /**
     * The topics.
     */
    public ArrayList<String> getCategories() {
        return distinct("category");
    }

    public ArrayList<String> getAuthors() {
        return distinct("author");
    }

    /**
     * The categories with the count of their quotes, largest first.
     */
    public ArrayList<Category> getPopCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        // Ties in count fall back to the category name, so the order is fixed; Category's name and
        // file name both come from column 0.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT category, COUNT(*) AS n FROM "
                + TABLE_QUOTES + " GROUP BY category ORDER BY n DESC, category", null);
        while (cursor.moveToNext()) {
            categories.add(new Category(cursor.getString(0), cursor.getString(0), cursor.getInt(1)));
        }
        cursor.close();
        return categories;
    }

    private ArrayList<Quote> queryQuotes(String selection, String orderBy, String limit, String... args) {
        ArrayList<Quote> quotes = new ArrayList<>();
        // With no args an empty array is passed as the selection arguments. Columns are read by
        // index, so the order in COLUMNS must match the Quote constructor's parameters.
        Cursor cursor = getReadableDatabase().query(TABLE_QUOTES, COLUMNS, selection, args,
                null, null, orderBy, limit);
        while (cursor.moveToNext()) {
            quotes.add(new Quote(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return quotes;
    }

    private ArrayList<String> distinct(String column) {
        ArrayList<String> values = new ArrayList<>();
        // The first argument asks for DISTINCT, and ordering by the same column returns the names
        // sorted ascending.
        Cursor cursor = getReadableDatabase().query(true, TABLE_QUOTES, new String[]{column},
                null, null, null, null, column, null);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }
}
