package com.jallavio.lifequotes;

/**
 * A popular category: its name, the count of its quotes, and the file name by which
 * QuotesActivity's "isPopCategory" mode finds them.
 */
public class Category {
    private String name;
    private String fileName;
    private int count;

    /**
     * getPopCategories passes the category name as fileName too, so both getters give the same
     * text.
     */
    public Category(String name, String fileName, int count) {
        this.name = name;
        this.fileName = fileName;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public int getCount() {
        return count;
    }
}
