/*
 * Records the running Application in a static field and opens then closes the quotes database once
 * at process start, keeping the handler for getDb.
 */
package com.jallavio.lifequotes;

import android.app.Application;

public class MyApplication extends Application {
    public static final String TAG = "MyApplication";

    private static MyApplication mInstance;
    private static DataBaseHandler db;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        //Database Init
        try {
            db = new DataBaseHandler(this);
            db.openDataBase();
            db.close();
        } catch (Exception e) {
            // Failures are only printed, so getDb returns null if the constructor threw.
            e.printStackTrace();
        }
    }

    public static synchronized DataBaseHandler getDb() {
        return db;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

}
