/*
 * Shows a list of names and, on a tap, starts QuotesActivity with the extra "mode" set to mode and
 * the tapped name under the key extraName. A subclass changes all three by overriding getNames and
 * replacing the two fields.
 */
package com.jallavio.lifequotes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the topics; a tap opens QuotesActivity on that topic's quotes. AuteursActivity reuses it
 * for the authors.
 */
public class CategoryActivity extends AppCompatActivity {
    /**
     * These are package-private and not final so that a subclass's instance initializer can
     * replace them; that initializer runs at construction, before onCreate reads them.
     */
    String mode = "isCategory";
    String extraName = "category";

    ArrayList<String> getNames() {
        return MyApplication.getDb().getCategories();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ArrayList<String> names = getNames();
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes names directly, because the adapter was built from that same
                // list.
                Intent intent = new Intent(CategoryActivity.this, QuotesActivity.class);
                intent.putExtra("mode", mode);
                intent.putExtra(extraName, names.get(position));
                startActivity(intent);
            }
        });
    }
}
