package com.jallavio.lifequotes;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Loads the popular categories from the database off the main thread and hands them to the
 * listener on the main thread.
 */
public class AsynchGetPopCat extends AsyncTask<Void, Void, ArrayList<Category>> {

    public interface OnGetDataCompleteListener {
        void OnGetDataFinish(ArrayList<Category> data);
    }

    private Context context;
    private OnGetDataCompleteListener listener;

    /**
     * PopCatActivity passes an empty type; every popular category is loaded whatever it holds.
     */
    public AsynchGetPopCat(Context context, OnGetDataCompleteListener listener, String type) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected ArrayList<Category> doInBackground(Void... params) {
        // Opens a handler of its own and closes it before returning, so nothing opened here
        // outlives the task.
        DataBaseHandler db = new DataBaseHandler(context);
        ArrayList<Category> categories = db.getPopCategories();
        db.close();
        return categories;
    }

    @Override
    protected void onPostExecute(ArrayList<Category> data) {
        // Runs on the main thread, so the listener may touch views. An empty list is passed on as
        // it is.
        listener.OnGetDataFinish(data);
    }
}
