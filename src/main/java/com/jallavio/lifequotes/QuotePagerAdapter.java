/*
 * Supplies one pager page per Quote in the list it is given, inflating slide_layout and filling in
 * the quote text, author and category. Author and category are underlined and clickable; each
 * opens QuotesActivity with mode "isAuthor" or "isCategory" and the matching name or category. The
 * inflated view itself is the page key, which isViewFromObject and destroyItem rely on.
 */
package com.jallavio.lifequotes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class QuotePagerAdapter extends PagerAdapter {
    /**
     * Held by reference, not copied; getCount follows its size, so any change to it needs
     * notifyDataSetChanged.
     */
    ArrayList<Quote> quotelist;
    Context mcontext;

    /**
     * Overwritten by each instantiateItem call, so these point at the most recently built page,
     * not necessarily the visible one.
     */
    TextView textAuth;
    TextView textQuote;
    TextView textCategory;

    public QuotePagerAdapter(ArrayList<Quote> quotelist, Context mcontext) {
        this.quotelist = quotelist;
        this.mcontext = mcontext;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Final so the click listeners below capture this page's quote.
        final Quote qte = quotelist.get(position);



        ViewGroup layout = (ViewGroup) LayoutInflater.from(mcontext).inflate(R.layout.slide_layout,
                container, false);

        textAuth = (TextView) layout.findViewById(R.id.textAuth);
        textQuote = (TextView) layout.findViewById(R.id.textQuote);
        textCategory = (TextView) layout.findViewById(R.id.txtCategory);

        //Create textView underline.
        textCategory.setPaintFlags(textCategory.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textAuth.setPaintFlags(textAuth.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Set fonts type.
        Typeface RobotoLight = Typeface.createFromAsset(mcontext.getAssets(), "fonts/Roboto-Light.ttf");
        Typeface RobotoItalic = Typeface.createFromAsset(mcontext.getAssets(), "fonts/Roboto-Italic.ttf");
        textQuote.setTypeface(RobotoLight);
        textAuth.setTypeface(RobotoItalic);

        textAuth.setText(qte.getName());
        textCategory.setText(qte.getCategory());
        textQuote.setText(qte.getQuote());
        textCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent quotesActivity = new Intent(mcontext, QuotesActivity.class);
                quotesActivity.putExtra("category", qte.getCategory());
                quotesActivity.putExtra("mode", "isCategory");
                mcontext.startActivity(quotesActivity);

            }
        });
        textAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent quotesActivity = new Intent(mcontext, QuotesActivity.class);
                quotesActivity.putExtra("name", qte.getName());
                quotesActivity.putExtra("mode", "isAuthor");
                mcontext.startActivity(quotesActivity);

            }
        });




        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the layout returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return quotelist.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
