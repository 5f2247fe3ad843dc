/*
 * Shows a list of popular categories loaded in the background and opens the quotes screen for the
 * tapped category. It also shows a banner ad once one loads, and offers a side drawer for moving
 * to the app's other screens. onCreate starts the load through AsynchGetPopCat, and that task's
 * completion listener fills both the list and the static categories list that row clicks read by
 * position. onResume rebuilds the drawer each time, so drawer stays null until the first onResume,
 * and the home button, back button and drawer click handler all rely on it.
 */
package com.jallavio.lifequotes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;

public class PopCatActivity extends AppCompatActivity {

    /**
     * Static, so it outlives any one instance of this screen; it starts empty and is replaced
     * wholesale by each finished load, and row clicks index into it by list position.
     */
    static ArrayList<Category> categories = new ArrayList<Category>();
    private ListView dataList;
    private PopCategoriesListAdapter adapter;
    AsynchGetPopCat mTask;
    Drawer drawer;
    private AsynchGetPopCat.OnGetDataCompleteListener getdataListner;
    private AdView adView;
    /**
     * It stays empty in this class, so the mode checks in the drawer handler never block a launch.
     */
    private String Activitytype ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_cat);

        dataList = (ListView) findViewById(R.id.PopCatList);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarPopCat);

        // Runs when the background load delivers its list: a new adapter is built over that list,
        // the same list becomes categories so rows and clicks agree on positions, and the progress
        // bar is hidden.
        getdataListner = new AsynchGetPopCat.OnGetDataCompleteListener() {
            public void OnGetDataFinish(ArrayList<Category> data) {

                try{
                    adapter = new PopCategoriesListAdapter(PopCatActivity.this, R.layout.pop_cat_items, data);
                    dataList.setAdapter(adapter);
                    categories =data;
                    progressBar.setVisibility(View.GONE);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        };
        try{
            // The load starts on each creation of the screen, so a recreated screen, such as after
            // rotation, starts a fresh load.
            mTask = new AsynchGetPopCat(getApplicationContext(), getdataListner, "");
            mTask.execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Relies on categories having been replaced by the loaded data; before the load
                // finishes, the list view has no adapter and so no rows to click.
                Category category = categories.get(position);
                Intent intent = new Intent(getApplicationContext(), QuotesActivity.class);
                // The category's file name, not its display name, is passed, together with the
                // mode string isPopCategory for QuotesActivity.
                intent.putExtra("category", category.getFileName());
                intent.putExtra("mode", "isPopCategory");
                startActivity(intent);
            }
        });

        // Network extras for the AdMob adapter that limit ad content to the G rating.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        // A smart banner lets the ad width follow the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .addTestDevice("22BFF410A9BD7445C54A4098A277C7EB")
                .build();

        adView.loadAd(adRequest);

        // The view is attached to the layout only after an ad has loaded, so no empty banner space
        // shows before then. The indexOfChild check stops later loads from adding the same view
        // again, which would fail because it already has a parent.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LinearLayout layout = (LinearLayout) findViewById(R.id.layAdsPopCat);

                if (layout.indexOfChild(adView) == -1) {
                    layout.addView(adView);
                }
            }
        });


    }



    /**
     * Returns true without adding items, so the action bar gets no menu entries and only the home
     * button reaches onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button, restyled in onResume as a menu icon, toggles the drawer; every item is
        // reported as handled.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            {
                if (!drawer.isDrawerOpen()) {
                    drawer.openDrawer();
                }else {
                    drawer.closeDrawer();
                }
            }
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Enables the home-as-up button but swaps its arrow for a menu icon, so the button opens
        // the drawer instead of navigating up.
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.sharp_menu_24);

        // setStatusBarColor exists only from Lollipop on, and the flag is needed for the window to
        // paint the status bar background at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }


        // The drawer is rebuilt on every resume, and the popular categories entry is found by its
        // tag and marked selected so the drawer highlights this screen.
        initializeDrawer();
        drawer.getDrawerItem("popcat").withSetSelected(true);
    }

    /**
     * Every item shares identifier 1, so items are told apart by list position in the click
     * handler and by tag elsewhere. All items are made unselectable so that tapping one does not
     * move the highlight.
     */
    public void initializeDrawer() {

        PrimaryDrawerItem headerItem = new PrimaryDrawerItem().withIdentifier(1).withName("")
                .withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));
        headerItem.withSelectable(false);

        PrimaryDrawerItem homeItem = new PrimaryDrawerItem().withIdentifier(1).withName("HOME").withIcon(R.mipmap.ic_launcherround)
                .withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));

        homeItem.withSelectable(false);

        PrimaryDrawerItem allQuotesItem = new PrimaryDrawerItem().withIdentifier(1).withName("ALL QUOTES").withTag("quotes").withIcon(R.mipmap.quotes)
                .withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));

        allQuotesItem.withSelectable(false);

        PrimaryDrawerItem proverbsItem = new PrimaryDrawerItem().withIdentifier(1).withName("PROVERBS").withTag("proverbs").withIcon(R.mipmap.proverbs)
                .withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));

        proverbsItem.withSelectable(false);

        PrimaryDrawerItem popCat = new PrimaryDrawerItem().withIdentifier(1).withName("POPULAR CATEGORIES").withTag("popcat").withIcon(R.mipmap.categories)
                .withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));

        popCat.withSelectable(false);

        PrimaryDrawerItem auteurItem = new PrimaryDrawerItem().withIdentifier(1).withName("AUTHORS").withTag("authors").withIcon(R.mipmap.authors)
                .withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));

        auteurItem.withSelectable(false);

        PrimaryDrawerItem topicsItem = new PrimaryDrawerItem().withIdentifier(1).withName("TOPICS").withTag("topics").withIcon(R.mipmap.topics)
                .withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));

        topicsItem.withSelectable(false);

        PrimaryDrawerItem favoritesItem = new PrimaryDrawerItem().withIdentifier(1).withName("FAVORITES").withTag("favorites").withIcon(R.mipmap.favorites)
                .withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));

        favoritesItem.withSelectable(false);

        PrimaryDrawerItem qteday = new PrimaryDrawerItem().withIdentifier(1).withName("QUOTE OF THE DAY").withTag("qteday").withIcon(R.mipmap.qteday)
                .withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));

        qteday.withSelectable(false);

        // The order in addDrawerItems fixes the positions the click handler tests: header 0,
        // divider 1, all quotes 2, proverbs 3, popular categories 4, topics 5, authors 6,
        // favorites 7, quote of the day 8, home 9. Inserting or moving an item shifts these
        // numbers.
        drawer = new DrawerBuilder()
                .withTranslucentStatusBar(false)
                .withActionBarDrawerToggle(false)
                .withSliderBackgroundColor(Color.parseColor("#203541"))
                .withActivity(this)
                .addDrawerItems(
                        headerItem,
                        new DividerDrawerItem(),
                        allQuotesItem,
                        proverbsItem,
                        popCat,
                        topicsItem,
                        auteurItem,
                        favoritesItem,
                        qteday,
                        homeItem
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Position 4, this screen's own entry, matches no branch and only closes
                        // the drawer.
                        if (position == 2 && !Activitytype.equals("allQuotes")) {
                            Intent intent = new Intent(PopCatActivity.this, QuotesActivity.class);
                            intent.putExtra("mode", "allQuotes");
                            startActivity(intent);
                        }
                        if (position == 3 && !Activitytype.equals("proverbs")) {
                            Intent intent = new Intent(PopCatActivity.this, QuotesActivity.class);
                            intent.putExtra("mode", "proverbs");
                            startActivity(intent);
                        }

                        // Topics opens CategoryActivity and authors opens AuteursActivity, neither
                        // with a mode extra.
                        if (position == 5) {
                            Intent intent = new Intent(PopCatActivity.this, CategoryActivity.class);
                            startActivity(intent);
                        }

                        if (position == 6) {
                            Intent intent = new Intent(PopCatActivity.this, AuteursActivity.class);
                            startActivity(intent);
                        }

                        if (position == 7 && !Activitytype.equals("isFavorite")) {
                            Intent intent = new Intent(PopCatActivity.this, QuotesActivity.class);
                            intent.putExtra("mode", "isFavorite");
                            startActivity(intent);
                        }

                        if (position == 8 && !Activitytype.equals("qteday")) {
                            // The stored id picks the quote to show, or 8 when no id has been
                            // saved.
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                            Intent intent = new Intent(PopCatActivity.this, QuoteActivity.class);
                            intent.putExtra("id", preferences.getInt("id", 8));
                            intent.putExtra("mode", "qteday");
                            startActivity(intent);
                        }

                        // Home navigates up to this screen's parent in the same task rather than
                        // starting a new screen.
                        if (position == 9) {
                            NavUtils.navigateUpFromSameTask(PopCatActivity.this);
                        }

                        // Returning true marks the click as consumed, which is why the drawer is
                        // closed here explicitly.
                        drawer.closeDrawer();
                        return true;
                    }
                })
                .build();
    }

    @Override
    protected void onDestroy() {
        // Stops the banner's loading and refresh, which would otherwise keep this screen alive.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press; back leaves the screen only when the drawer
        // is closed.
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            finish();
            super.onBackPressed();
        }
    }
}
