/*
 * Robolectric tests of QuoteActivity, which pages through the passed list or, in "qteday" mode,
 * shows the quote of the day. They cover picking and storing that quote and sending it to the
 * widget, keeping a stored pick for a day, the category and author links, the favorite toggle,
 * share and copy. Screens are built through open, which idles before returning.
 */
package com.jallavio.lifequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.view.menu.ActionMenuItemView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.ShadowWidgetHost.class)
public class QuoteTest {
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Screens.newStart();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private static QuoteActivity open(Intent intent) {
        QuoteActivity screen = Robolectric.buildActivity(QuoteActivity.class, intent).setup().get();
        // Idling before the return lets callers read the current page at once.
        Screens.idle();
        return screen;
    }

    private static QuoteActivity openAuthor(String author, int index) {
        // The list holds that author's quotes ordered by id, and index selects the page, the same
        // shape that QuotesActivity sends.
        return open(new Intent().putExtra("mode", "isAuthor").putExtra("id", index)
                .putExtra("array", MyApplication.getDb().getQuotes("isAuthor", author)));
    }

    @Test
    public void quoteOfTheDayIsPickedStoredShownAndSentToTheWidget() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widget = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);

        // Id 8 arrives with no pick in the preferences, so the screen must choose a quote and
        // store it.
        QuoteActivity screen = open(new Intent().putExtra("mode", "qteday").putExtra("id", 8));

        Quote picked = MyApplication.getDb().getQuote(prefs.getInt("id", 0));
        assertNotEquals(0, prefs.getLong("lastUpdatetime", 0));
        // The page shows three texts: the quote, the author and the category.
        assertEquals(Arrays.asList(picked.getQuote(), picked.getName(), picked.getCategory()),
                Screens.texts(Screens.currentPage(screen)));
        assertEquals(picked.getQuote() + "\n - " + picked.getName() + " -",
                ((TextView) widgets.getViewFor(widget).findViewById(R.id.update)).getText().toString());
    }

    @Test
    public void storedQuoteOfTheDayIsShownUntilADayHasPassed() {
        // The pick is stored one hour ago, 3,600,000 ms, so less than a day has passed and quote
        // id 5 must stay.
        long stored = Calendar.getInstance().getTimeInMillis() - 3600000;
        prefs.edit().putInt("id", 5).putLong("lastUpdatetime", stored).commit();

        ActivityController<QuoteActivity> controller = Robolectric.buildActivity(QuoteActivity.class,
                new Intent().putExtra("mode", "qteday").putExtra("id", 5)).setup();
        // Coming back, as after a share, loads the same single page again.
        controller.pause().resume();
        Screens.idle();
        QuoteActivity screen = controller.get();
        // In "qteday" mode the pager holds a single page, even after a pause and a resume.
        assertEquals(1, screen.viewPager.getAdapter().getCount());

        assertEquals("Knowing others is wisdom, knowing yourself is enlightenment.",
                Screens.texts(Screens.currentPage(screen)).get(0));
        // The unchanged lastUpdatetime shows that no new pick was stored.
        assertEquals(stored, prefs.getLong("lastUpdatetime", 0));
    }

    @Test
    public void pageCategoryAndAuthorOpenTheirLists() {
        // Seneca's quote at index 1 is in the category Life, which the category link passes on.
        QuoteActivity screen = openAuthor("Seneca", 1);

        Screens.currentPage(screen).findViewById(R.id.txtCategory).performClick();
        Intent category = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuotesActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("isCategory", category.getStringExtra("mode"));
        assertEquals("Life", category.getStringExtra("category"));

        // The author link sends the name under "name", the key that the "isAuthor" mode reads.
        Screens.currentPage(screen).findViewById(R.id.textAuth).performClick();
        Intent author = shadowOf(screen).getNextStartedActivity();
        assertEquals("isAuthor", author.getStringExtra("mode"));
        assertEquals("Seneca", author.getStringExtra("name"));
    }

    @Test
    public void favoriteTogglesIsStoredAndListed() {
        QuoteActivity screen = openAuthor("Seneca", 1);
        ActionMenuItemView favorite = (ActionMenuItemView) screen.findViewById(R.id.action_favorite);

        favorite.performClick();
        // Seneca's quote at index 1 has database id 16; the click stores "1" for it and switches
        // the icon to fav.
        assertEquals("1", MyApplication.getDb().getQuote(16).getFav());
        assertEquals(R.mipmap.fav, shadowOf(favorite.getItemData().getIcon()).getCreatedFromResId());
        QuotesActivity favorites = Robolectric.buildActivity(QuotesActivity.class, new Intent().putExtra("mode", "isFavorite")).setup().get();
        // This quote is the only row of the favorites list, since no other quote has fav set to
        // "1".
        assertEquals(1, favorites.<android.widget.ListView>findViewById(R.id.list).getAdapter().getCount());

        // A second click stores "0" and restores the not_fav icon.
        favorite.performClick();
        assertEquals("0", MyApplication.getDb().getQuote(16).getFav());
        assertEquals(R.mipmap.not_fav, shadowOf(favorite.getItemData().getIcon()).getCreatedFromResId());
    }

    @Test
    public void shareSendsQuoteAndAuthorAtOnceAsNoAdFills() {
        QuoteActivity screen = openAuthor("Seneca", 1);
        shadowOf(screen).clickMenuItem(R.id.action_share);

        // Share starts a chooser that wraps an intent whose EXTRA_TEXT is the quote followed by
        // its author, as asserted below.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("While we are postponing, life speeds by.  - Seneca", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsQuoteOnTheClipboard() {
        QuoteActivity screen = openAuthor("Seneca", 0);
        shadowOf(screen).clickMenuItem(R.id.copy);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy joins the quote and "- Seneca" with no space between them, unlike share, and
        // confirms with the copy_msg toast.
        assertEquals("Luck is what happens when preparation meets opportunity.- Seneca",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copy_msg), ShadowToast.getTextOfLatestToast());
    }
}
