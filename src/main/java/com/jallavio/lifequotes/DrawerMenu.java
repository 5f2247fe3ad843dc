/*
 * Builds a navigation drawer with fixed entries for an activity and turns taps on it into activity
 * launches. A static getInstance caches one DrawerMenu and rebuilds it whenever the caller's
 * Context differs from the cached one, so each activity gets a drawer attached to itself. The
 * constructor stores the context and the caller's mode string before building, because the click
 * listener later reads both to choose targets and to skip some of them. Clicks are dispatched by
 * list position, each matched branch starts an activity from the stored context, and the drawer
 * then closes.
 */
package com.jallavio.lifequotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class DrawerMenu {
    /**
     * Must be an Activity: the builder casts it, it is the source of every Intent, and getInstance
     * compares it by reference.
     */
    private  Context context;
    /**
     * Mode of the activity that owns this drawer; the list branches compare it with "allQuotes",
     * "proverbs" and "isFavorite" so they do not relaunch the list already shown.
     */
    private  String activityType;
    private Drawer drawer;
    /**
     * Last built menu; getInstance replaces it only when called with a different Context.
     */
    private static DrawerMenu drawermenu;

    private DrawerMenu(Context context, String activityType){
        this.context=context;
        this.activityType= activityType;
        // Building here leaves drawer set as soon as the constructor returns, which getInstance
        // relies on when it returns drawermenu.drawer.
        initializeDrawer();
    }
    private void initializeDrawer(){
        // Entries go to the drawer in the order of addDrawerItems below, not in this order. Every
        // item shares identifier 1, so the click handler tells them apart by position only.
        PrimaryDrawerItem headerItem = new PrimaryDrawerItem().withIdentifier(1).withName(".");
        // withSelectable(false) on every entry means a tap never leaves an entry marked as the
        // current one.
        PrimaryDrawerItem homeItem = new PrimaryDrawerItem().withIdentifier(1).withName("HOME").withIcon(R.mipmap.ic_launcher).withSelectedColor(context.getResources().getColor(R.color.colorPrimary)).withTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectedTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);
        PrimaryDrawerItem allQuotesItem = new PrimaryDrawerItem().withIdentifier(1).withName("ALL QUOTES").withTag("quotes").withIcon(R.mipmap.quotes).withSelectedColor(context.getResources().getColor(R.color.colorPrimary)).withTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectedTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);
        PrimaryDrawerItem proverbsItem = new PrimaryDrawerItem().withIdentifier(1).withName("PROVERBS").withTag("proverbs").withIcon(R.mipmap.proverbs).withSelectedColor(context.getResources().getColor(R.color.colorPrimary)).withTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectedTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);
        PrimaryDrawerItem popCatItem = new PrimaryDrawerItem().withIdentifier(1).withName("POPULAR CATEGORIES").withIcon(R.mipmap.categories).withSelectedColor(context.getResources().getColor(R.color.colorPrimary)).withTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectedTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);
        PrimaryDrawerItem authorsItem = new PrimaryDrawerItem().withIdentifier(1).withName("AUTHORS").withIcon(R.mipmap.authors).withSelectedColor(context.getResources().getColor(R.color.colorPrimary)).withTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectedTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);
        PrimaryDrawerItem topicsItem = new PrimaryDrawerItem().withIdentifier(1).withName("TOPICS").withIcon(R.mipmap.topics).withSelectedColor(context.getResources().getColor(R.color.colorPrimary)).withTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectedTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);
        PrimaryDrawerItem favoritesItem = new PrimaryDrawerItem().withIdentifier(1).withName("FAVORITES").withTag("favorites").withIcon(R.mipmap.favorites).withSelectedColor(context.getResources().getColor(R.color.colorPrimary)).withTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectedTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);
        PrimaryDrawerItem qtedayItem = new PrimaryDrawerItem().withIdentifier(1).withName("QUOTE OF THE DAY").withIcon(R.mipmap.qteday).withSelectedColor(context.getResources().getColor(R.color.colorPrimary)).withTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectedTextColor(context.getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);

        // The drawer is attached to the activity cast from context, so a non-Activity context
        // throws ClassCastException here. The resulting positions are header 0, divider 1, ALL
        // QUOTES 2, PROVERBS 3, POPULAR CATEGORIES 4, TOPICS 5, AUTHORS 6, FAVORITES 7, QUOTE OF
        // THE DAY 8 and HOME 9. HOME, the header and the divider match no branch and only close
        // the drawer.
        drawer = new DrawerBuilder()
                .withTranslucentStatusBar(false)
                .withActionBarDrawerToggle(false)
                .withSliderBackgroundColor(Color.parseColor("#203541"))
                .withActivity((Activity) context)
                .addDrawerItems(headerItem, new DividerDrawerItem(), allQuotesItem, proverbsItem, popCatItem, topicsItem, authorsItem, favoritesItem, qtedayItem, homeItem)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Navigation is chosen by the clicked item's position
                        if (position == 2) {
                            // Skipped when this drawer already belongs to the all-quotes list, so
                            // the tap only closes the drawer; otherwise the list mode travels in
                            // the "mode" extra of QuotesActivity.
                            if (!activityType.equals("allQuotes")) {
                                Intent intent = new Intent(context, QuotesActivity.class);
                                intent.putExtra("mode", "allQuotes");
                                context.startActivity(intent);
                            }

                        }if (position == 3) {
                            if (!activityType.equals("proverbs")) {
                                Intent intent = new Intent(context, QuotesActivity.class);
                                intent.putExtra("mode", "proverbs");
                                context.startActivity(intent);
                            }

                        }
                        // Unlike the QuotesActivity entries, positions 4 to 6 have no activityType
                        // check and start a new activity even from the same screen.
                        if (position == 4) {
                                Intent intent = new Intent(context, PopCatActivity.class);
                                context.startActivity(intent);

                        }
                        // Position 5 is TOPICS (topicsItem), which opens CategoryActivity.
                        if (position == 5) {
                            Intent intent = new Intent(context, CategoryActivity.class);
                            context.startActivity(intent);

                        }
                        // Position 6 is AUTHORS (authorsItem), which opens AuteursActivity.
                        if (position == 6) {
                            Intent intent = new Intent(context, AuteursActivity.class);
                            context.startActivity(intent);

                        }
                        if (position == 7) {
                            if (!activityType.equals("isFavorite")){
                                Intent intent = new Intent(context, QuotesActivity.class);
                                intent.putExtra("mode", "isFavorite");
                                context.startActivity(intent);
                            }

                        }
                        if (position == 8) {
                            // Opens the quote whose id NotifyService last stored under "id";
                            // before any id is stored, the default 8 is sent instead.
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                            Intent intent = new Intent(context, QuoteActivity.class);
                            intent.putExtra("id",pref.getInt("id",8));
                            intent.putExtra("mode","qteday");
                            context.startActivity(intent);
                        }
                        // Runs after every click, matched or not; returning true reports the click
                        // as consumed, so the drawer is closed here rather than by the library.
                        drawer.closeDrawer();
                        return true;
                    }
                })
                .build();
    }
    /**
     * Builds the drawer for con and type. Later calls from the same activity return that same
     * drawer; a call from another activity builds a new one bound to it and its mode.
     */
    public static Drawer getInstance(Context con, String type) {
        // Context is compared by reference, and type is ignored when the same context calls again,
        // so the first mode passed for an activity stays in effect.
        if(drawermenu == null || drawermenu.context != con){
            drawermenu = new DrawerMenu(con, type);
        }
        return drawermenu.drawer;
    }
}
