/*
 * Shows one or more quotes in a swipeable pager, with a side drawer, a favorite toggle, share and
 * copy actions, and banner plus interstitial ads. Each onResume rebuilds the layout, starts
 * onCreateAsynchQuote and builds the drawer. The task reads the intent's "mode" and "id" extras
 * and fills myList and qte off the UI thread, then posts the pager and ad setup back to the UI
 * thread. In "qteday" mode the quote comes from the database and is cached in default shared
 * preferences with a timestamp, and it is also pushed to the home-screen widget. In other modes
 * the list arrives in the intent and "id" is a page index. activitybeforeadclick records the
 * action waiting on an interstitial, which runs when the ad closes, or at once when no ad is
 * loaded.
 */
package com.jallavio.lifequotes;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QuoteActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {


    ProgressBar progressBar;
    private AdView adView;

    private InterstitialAd interstitial;
    private LinearLayout adContainer;
    private LinearLayout llcontent;

    Drawer drawer;

    /**
     * Copy of the intent's "mode", set by the background task; the drawer listener compares it
     * with each target mode so it does not restart a list already on screen.
     */
    private String Activitytype;
    SharedPreferences sharedPrefs;
    private DataBaseHandler db;
    /**
     * In "qteday" mode a database quote id, otherwise an index into myList; both come from the
     * intent's "id" extra.
     */
    private int ID;
    private String mode;
    /**
     * Favorite flag of the shown quote, "0" or "1", read by onCreateOptionsMenu to pick the icon;
     * it stays "0" until the task sets it from qte.
     */
    private String fav = "0";
    onCreateAsynchQuote mTask;
    private String text;

    ViewPager viewPager;
    QuotePagerAdapter quotePagerAdapter;
    private Quote qte;
    /**
     * Quotes backing the pager; each run of the task replaces it rather than appending to it, and
     * the same list object is handed to QuotePagerAdapter.
     */
    private ArrayList<Quote> myList = new ArrayList<>();
    int pagerposition;
    private int ClickCount = 0;

    /**
     * Action waiting on the interstitial: "share", "openmenu" or empty.
     */
    private String activitybeforeadclick = "";
    private boolean adisclosedflag = false;
    /**
     * Main-thread handler that holds the delayed interstitial retry; onPause drops its pending
     * callbacks.
     */
    private Handler adHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Loads the next interstitial into the object created by the task, so it must not run before
     * that assignment. It is called from the task's setup, from onAdClosed and from the one-minute
     * retry. The extras bundle caps ad content at the G rating through the AdMob adapter.
     */
    private void requestNewInterstitial() {

        // Request for Ads

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                // Add a test device to receive test ads
                .addTestDevice("89D0A16FC913CAE5938768A5333441BB")
                .addTestDevice("7B5242834A8AE4E21ABB3B96BC611931")
                .addTestDevice("F2BFA2A9584035CC3B883C6FEC6E27B6")
                .addTestDevice("83A83D3B39DEF556D77CCEB3A0B34A43")
                .addTestDevice("22BFF410A9BD7445C54A4098A277C7EB")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        interstitial.loadAd(adRequest);
    }

    /**
     * Shows a loaded interstitial and resets ClickCount, leaving any pending share to onAdClosed.
     * With no loaded ad, a pending share runs at once, and a pending "openmenu" is simply cleared
     * because the drawer is already open. With no ad and no pending action, nothing happens.
     */
    public void displayInterstitial() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            ClickCount = 0;
        } else if (activitybeforeadclick == "share") {
            doShare(); // No ad available, so perform the pending action right away.
            activitybeforeadclick = "";
        } else if (activitybeforeadclick == "openmenu") {
            activitybeforeadclick = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The layout is set on every resume, not in onCreate, so the pager, progress bar and ad
        // container are new views each time, and everything below has to be built again for them.
        setContentView(R.layout.activity_quote);


        ActionBar actionBar = getSupportActionBar();


        // The home button shows the menu icon and opens the drawer in onOptionsItemSelected
        // instead of navigating up.
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.sharp_menu_24);

        // Change color of status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }


        progressBar = (ProgressBar) findViewById(R.id.progressBarQuote);


        // A new task is made for each resume because an AsyncTask instance runs only once. It
        // reloads from the intent, whose "id" the page listener updates, so the last viewed page
        // reopens.
        mTask = new onCreateAsynchQuote();
        mTask.execute();
        initializeDrawer();
        // Marks the drawer entry tagged "qteday" as selected when this screen shows the quote of
        // the day.
        if (Activitytype != null && Activitytype.equals("qteday")){
            drawer.getDrawerItem("qteday").withSetSelected(true);
        }
    }

    /**
     * Builds the side drawer. Every item shares identifier 1, so clicks are told apart by list
     * position, and the blank header row cannot be selected.
     */
    public void initializeDrawer(){

        PrimaryDrawerItem primaryDrawerHeaderItem = new PrimaryDrawerItem().withIdentifier(1).withName("")
                .withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);

        PrimaryDrawerItem primaryDrawerHomeItem = new PrimaryDrawerItem().withIdentifier(1).withName("HOME")
                .withIcon(R.mipmap.ic_launcherround).withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);

        PrimaryDrawerItem primaryDrawerAllQuotesItem = new PrimaryDrawerItem().withIdentifier(1).withName("ALL QUOTES").withTag("quotes")
                .withIcon(R.mipmap.quotes).withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);

        PrimaryDrawerItem primaryDrawerProverbsItem = new PrimaryDrawerItem().withIdentifier(1).withName("PROVERBS").withTag("proverbs")
                .withIcon(R.mipmap.proverbs).withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);

        PrimaryDrawerItem primaryDrawerPopCatItem = new PrimaryDrawerItem().withIdentifier(1).withName("POPULAR CATEGORIES")
                .withIcon(R.mipmap.categories).withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);

        PrimaryDrawerItem primaryDrawerAuthorsItem = new PrimaryDrawerItem().withIdentifier(1).withName("AUTHORS")
                .withIcon(R.mipmap.authors).withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);

        PrimaryDrawerItem primaryDrawerTopicsItem = new PrimaryDrawerItem().withIdentifier(1).withName("TOPICS")
                .withIcon(R.mipmap.topics).withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);

        PrimaryDrawerItem primaryDrawerFavoritesItem = new PrimaryDrawerItem().withIdentifier(1).withName("FAVORITES").withTag("favorites")
                .withIcon(R.mipmap.favorites).withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);

        PrimaryDrawerItem primaryDrawerQteDayItem = new PrimaryDrawerItem().withIdentifier(1).withName("QUOTE OF THE DAY").withTag("qteday")
                .withIcon(R.mipmap.qteday).withSelectedColor(getResources().getColor(R.color.colorPrimary))
                .withTextColor(getResources().getColor(R.color.colorPrimaryDark))
                .withSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark)).withSelectable(false);

       drawer = new DrawerBuilder()
                .withTranslucentStatusBar(false)
               .withActionBarDrawerToggle(false)
                .withSliderBackgroundColor(Color.parseColor("#203541"))
                .withActivity(this)
                .addDrawerItems(
                        primaryDrawerHeaderItem,
                        new DividerDrawerItem(),
                        primaryDrawerAllQuotesItem,
                        primaryDrawerProverbsItem,
                        primaryDrawerPopCatItem,
                        primaryDrawerTopicsItem,
                        primaryDrawerAuthorsItem,
                        primaryDrawerFavoritesItem,
                        primaryDrawerQteDayItem,
                        primaryDrawerHomeItem

                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                        // Positions follow the addDrawerItems order: 0 header, 1 divider, 2 all
                        // quotes, 3 proverbs, 4 popular categories, 5 topics, 6 authors, 7
                        // favorites, 8 quote of the day, 9 home. Reordering the items means
                        // changing these numbers.
                        if (position == 2) {
                            // A list mode already shown here is not started again.
                            if (!("allQuotes".equals(Activitytype))) {
                                Intent allquotesactivity = new Intent(QuoteActivity.this, QuotesActivity.class);
                                allquotesactivity.putExtra("mode", "allQuotes");
                                startActivity(allquotesactivity);
                            }
                        }
                        if (position == 3) {
                            if (!("proverbs".equals(Activitytype))) {
                                Intent proverbsquotesactivity = new Intent(QuoteActivity.this, QuotesActivity.class);
                                proverbsquotesactivity.putExtra("mode", "proverbs");
                                startActivity(proverbsquotesactivity);
                            }
                        }
                        if (position == 4) {
                            Intent popcat = new Intent(QuoteActivity.this, PopCatActivity.class);
                            startActivity(popcat);
                        }

                        if (position == 5) {
                            Intent topicsactivity = new Intent(QuoteActivity.this, CategoryActivity.class);
                            startActivity(topicsactivity);
                        }
                        if (position == 6) {
                            Intent auteursactivity = new Intent(QuoteActivity.this, AuteursActivity.class);
                            startActivity(auteursactivity);
                        }
                        if (position == 7) {
                            if (!("isFavorite".equals(Activitytype))) {
                                Intent favoritesactivity = new Intent(QuoteActivity.this, QuotesActivity.class);
                                favoritesactivity.putExtra("mode", "isFavorite");
                                startActivity(favoritesactivity);
                            }
                        }
                        if (position == 8) {
                            if (!("qteday".equals(Activitytype))) {
                                // Opens a new instance of this activity with the cached
                                // quote-of-the-day id; when no id is stored, the default 8 is
                                // sent.
                                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                Intent quotedayactivity = new Intent(QuoteActivity.this, QuoteActivity.class);
                                quotedayactivity.putExtra("id", sharedPrefs.getInt("id", 8));
                                quotedayactivity.putExtra("mode", "qteday");
                                startActivity(quotedayactivity);
                            }
                        }
                        if (position == 9) {
                            // Returns to the parent activity declared for this one in the
                            // manifest.
                            NavUtils.navigateUpFromSameTask(QuoteActivity.this);

                        }

                        // Every click, even one that starts nothing, gives the interstitial a
                        // chance to show before the drawer closes.
                        displayInterstitial();
                        drawer.closeDrawer();

                        return true;
                    }
                }).build();
    }

    /**
     * onResume makes a new banner and interstitial, so this banner and any pending load retry
     * end here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.destroy();
        }
        adHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    public void checkPicure(){

        }


    /**
     * Sends the current quote as plain text through a chooser, written as the quote, two spaces, a
     * dash and the author. qte must already be set, which onOptionsItemSelected checks before
     * reaching the share path.
     */
    public void doShare() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Quote");
        share.putExtra(Intent.EXTRA_TEXT, qte.getQuote() + "  - " + qte.getName());
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share)));
    }



    /**
     * Runs again after each invalidateOptionsMenu in the task and the page listener. A fav value
     * other than "0" or "1" keeps the icon from the menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_quote, menu);

        //Set image of favorite
        if (fav.equals("0")) {
            menu.findItem(R.id.action_favorite).setIcon(R.mipmap.not_fav);
        }
        if (fav.equals("1")) {
            menu.findItem(R.id.action_favorite).setIcon(R.mipmap.fav);
        }
        return true;
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyToClipBoard(final String text) {
        displayInterstitial();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData
                    .newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Favorite, share and copy wait for the background task to set qte.
        if (qte == null && item.getItemId() != android.R.id.home) {
            return true;
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button toggles the drawer; opening it marks "openmenu", which a later
                // ad close just clears.
                if (!drawer.isDrawerOpen()) {
                    activitybeforeadclick = "openmenu";
                    drawer.openDrawer();
                } else {
                    drawer.closeDrawer();
                }
                break;

            case R.id.action_favorite:
                displayInterstitial();

                // Flips the flag between "0" and "1", saves it with updateQuote and swaps the item
                // icon here directly, without rebuilding the menu.
                if (qte.getFav().equals("0")) {
                    qte.setFav("1");
                    db.updateQuote(qte);
                    item.setIcon(R.mipmap.fav);
                } else if (qte.getFav().equals("1")) {
                    qte.setFav("0");
                    db.updateQuote(qte);
                    item.setIcon(R.mipmap.not_fav);
                }

                break;
            case R.id.action_share:
                // Share waits on the interstitial: doShare runs from onAdClosed, or at once from
                // displayInterstitial when no ad is loaded.
                activitybeforeadclick = "share";
                displayInterstitial();

                break;
            case R.id.copy:
                // Copy joins quote and author with "- ", unlike the share text.
                copyToClipBoard(qte.getQuote() + "- " + qte.getName());
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.copy_msg), Toast.LENGTH_LONG).show();


        }

        return true;
    }


    @Override
    public void onBackPressed() {

        // Back first closes an open drawer; only a press with the drawer closed leaves the screen.
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();

        } else {
            finish();
            super.onBackPressed();

        }

    }


    /**
     * Loads the quote list off the UI thread, then posts the pager and ad setup to the UI thread;
     * onPostExecute only hides the progress bar.
     */
    private class onCreateAsynchQuote extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // db and sharedPrefs are fields, so later menu actions use the handler and preferences
            // created here.
            db = new DataBaseHandler(QuoteActivity.this);
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(QuoteActivity.this);
            long lastupdatetime = sharedPrefs.getLong("lastUpdatetime", 0);

            long millis = Calendar.getInstance().getTimeInMillis();

            long timedifference = millis - lastupdatetime;
            // ID and mode are read from the intent on every run, so the page listener's change to
            // "id" takes effect on the next resume.
            ID = getIntent().getExtras().getInt("id");
            mode = getIntent().getExtras().getString("mode");
            Activitytype = mode;


            if (mode.equals("qteday")) {
                // onResume runs this task again: start from an empty list, not one page more.
                myList = new ArrayList<>();
                // Reuse the stored quote of the day until roughly a day has passed.
                if (ID != 0 && timedifference < 86410000) {
                    // Example: the id was stored 23 hours ago, so timedifference is 82,800,000 ms,
                    // below 86,410,000 (24 hours plus 10 seconds), and that quote is reused. On
                    // the first run the stored time defaults to 0, so the difference is huge and a
                    // new quote is picked; an ID of 0 also forces a new pick.
                    qte = db.getQuote(ID);
                    myList.add(qte);
                } else {
                    // Takes the first quote from getQuoteoftheday, then stores its id and the
                    // current time so later opens within the day reuse it.
                    List<Quote> qteoftheday = db.getQuoteoftheday();

                    myList.add(qteoftheday.get(0));
                    qte = myList.get(0);
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putInt("id", qte.getID());
                    editor.putLong("lastUpdatetime", Calendar.getInstance().getTimeInMillis());
                    // commit writes synchronously, which this background thread can afford; the
                    // drawer entry and later runs read these keys.
                    editor.commit();
                    Context context = QuoteActivity.this;
                    // Pushes the new quote to every placed WidgetProvider instance, setting only
                    // the text of the view with id update.
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                    ComponentName watchWidget = new ComponentName(QuoteActivity.this, WidgetProvider.class);

                    remoteViews.setTextViewText(R.id.update, qte.getQuote() + "\n - " + qte.getName() + " -");
                    appWidgetManager.updateAppWidget(watchWidget, remoteViews);

                }
            } else {
                // In list modes the caller passes the whole list and ID is the page to open, so ID
                // must be below the list size.
                myList = (ArrayList<Quote>) getIntent().getSerializableExtra("array");
                qte = myList.get(ID);
            }


            // Views may only be touched on the UI thread; this runnable and the ad runnable below
            // are queued in that order.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewPager = (ViewPager) findViewById(R.id.viewpagerquote);
                    quotePagerAdapter = new QuotePagerAdapter(myList, QuoteActivity.this);
                    viewPager.setAdapter(quotePagerAdapter);
                    invalidateOptionsMenu();
                    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Keeps qte and fav on the visible page so the menu actions apply to
                            // it.
                            qte = myList.get(position);
                            // A resume reloads from the intent, so it reopens this page.
                            getIntent().putExtra("id", position);
                            fav = qte.getFav();
                            invalidateOptionsMenu();

                        }
                    });
                    // ViewPager clamps the index into range, so in "qteday" mode, where the list
                    // holds one quote and ID is a database id, this lands on page 0.
                    viewPager.setCurrentItem(ID);
                    fav = qte.getFav();

                    invalidateOptionsMenu();

                }
            });

            // Load AD's.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Bundle extras = new Bundle();

                    extras.putString("max_ad_content_rating", "G");


                    // A new banner is made on each run; onPause destroys the previous one.
                    adView = new AdView(QuoteActivity.this);

                    adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
                    adView.setAdSize(AdSize.SMART_BANNER);
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                    // Add a test device to receive test ads
                            .addTestDevice("22BFF410A9BD7445C54A4098A277C7EB")
                            .build();
                    adView.loadAd(adRequest);

                    // The banner is attached only after it loads and only once, because onAdLoaded
                    // can fire again when the ad refreshes.
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            LinearLayout adLayout = (LinearLayout) findViewById(R.id.adQ);
                            if (adLayout.indexOfChild(adView) == -1) {
                                adLayout.addView(adView);

                            }
                        }
                    });

                    // The interstitial is rebuilt on each run. requestNewInterstitial uses this
                    // field, so it must be assigned before the first request below.
                    interstitial = new InterstitialAd(QuoteActivity.this);
                    interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // After the ad closes, a pending share runs and a new ad is requested
                            // so the next displayInterstitial has one ready.
                            adisclosedflag = true;
                            if (activitybeforeadclick == "share") {
                                doShare(); // Perform the action that was waiting for the ad to close.
                                activitybeforeadclick = "";
                            } else if (activitybeforeadclick == "openmenu") {
                                activitybeforeadclick = "";
                            }
                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // A failed load is retried after 60000 ms, one minute, through
                            // adHandler so that onPause can cancel the retry.
                            adHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestNewInterstitial();
                                }
                            }, 60000);
                        }
                    });
                    requestNewInterstitial();
                }
            });

            return true;
        }


        @Override
        protected void onPostExecute(Boolean result) {


            // Hides the spinner once loading ends; result is always true, so no other outcome is
            // handled.
            progressBar.setVisibility(View.GONE);


        }
    }

    @Override
    public void onInit(int status) {
    }
}
