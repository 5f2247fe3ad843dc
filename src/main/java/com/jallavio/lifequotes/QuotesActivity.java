/*
 * Reads "mode" once in onCreate. Each onResume then reloads the matching quotes and rebinds a
 * two-line adapter that shows each quote with its author. A tap hands QuoteActivity the tapped
 * row's index together with the whole loaded list.
 */
package com.jallavio.lifequotes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the quotes chosen by the extra "mode": allQuotes, proverbs, isFavorite, isCategory and
 * isPopCategory (extra "category"), isAuthor (extra "name"). A tap opens QuoteActivity on that
 * quote.
 */
public class QuotesActivity extends AppCompatActivity {
    private ArrayList<Quote> quotes;
    private String mode;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // mode must be present, because onResume calls mode.equals on it.
        mode = getIntent().getStringExtra("mode");

        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(QuotesActivity.this, QuoteActivity.class);
                // "id" is the row's position in the list, not its database id, and it indexes the
                // list sent as "array".
                intent.putExtra("id", position);
                intent.putExtra("mode", mode);
                intent.putExtra("array", quotes);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every resume, so a favorite changed in QuoteActivity shows when coming back.
        String value = getIntent().getStringExtra(mode.equals("isAuthor") ? "name" : "category");
        quotes = MyApplication.getDb().getQuotes(mode, value);
        list.setAdapter(new ArrayAdapter<Quote>(this, android.R.layout.simple_list_item_2, android.R.id.text1, quotes) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // The base view fills text1 from Quote's toString; both lines are then overwritten
                // with the quote and its author.
                row = super.getView(position, row, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getQuote());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getName());
                return row;
            }
        });
    }
}
