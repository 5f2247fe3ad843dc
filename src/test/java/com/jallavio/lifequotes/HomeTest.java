/*
 * Robolectric tests of the home screen and its drawer: the launcher entry, the drawer's items,
 * Back, and where each item leads from three screens that carry the drawer. Each test starts from
 * Screens.newStart. Each one checks the Intents that Robolectric records instead of running the
 * screens they start.
 */
package com.jallavio.lifequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.mikepenz.materialdrawer.Drawer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.ShadowUpActivity.class)
public class HomeTest {

    @Before
    public void setUp() {
        Screens.newStart();
    }

    @Test
    public void launcherOpensHomeScreenWithDrawer() {
        // A non-empty random pick shows that the quotes table has rows before any screen starts.
        assertFalse(MyApplication.getDb().getQuoteoftheday().isEmpty());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving ACTION_MAIN with CATEGORY_LAUNCHER inside the app's package checks that the
        // manifest makes MainActivity the launcher screen.
        ResolveInfo home = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), home.activityInfo.name);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The drawer opens without animation, and Screens.idle runs before its ten items and their
        // texts are read.
        main.drawer.getDrawerLayout().openDrawer(main.drawer.getSlider(), false);
        Screens.idle();
        assertEquals(10, main.drawer.getDrawerItems().size());
        assertTrue(Screens.texts(main.drawer.getSlider()).containsAll(Arrays.asList("ALL QUOTES",
                "PROVERBS", "POPULAR CATEGORIES", "TOPICS", "AUTHORS", "FAVORITES", "QUOTE OF THE DAY", "HOME")));

        // Back goes to the open drawer first (its closing animation never ends here), then leaves.
        main.onBackPressed();
        // The first Back only closed the drawer, so the activity is not finishing; once the drawer
        // is closed directly, Back falls through to the default and finishes.
        assertFalse(main.isFinishing());
        main.drawer.getDrawerLayout().closeDrawer(main.drawer.getSlider(), false);
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // Started again in the same process, the home screen has a drawer of its own.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        again.drawer.getDrawerLayout().openDrawer(again.drawer.getSlider(), false);
        Screens.idle();
        // Reading the texts from the second activity's own decor view checks that its drawer is
        // attached to that window.
        assertTrue(Screens.texts(again.getWindow().getDecorView()).contains("ALL QUOTES"));
    }

    @Test
    public void everyDrawerEntryOpensItsScreen() {
        Intent quote = new Intent().putExtra("mode", "isAuthor").putExtra("id", 0)
                .putExtra("array", MyApplication.getDb().getQuotes("isAuthor", "Seneca"));
        Activity[] screens = {
                Robolectric.buildActivity(MainActivity.class).setup().get(),
                Robolectric.buildActivity(PopCatActivity.class).setup().get(),
                Robolectric.buildActivity(QuoteActivity.class, quote).setup().get()};
        Drawer[] drawers = {((MainActivity) screens[0]).drawer, ((PopCatActivity) screens[1]).drawer,
                ((QuoteActivity) screens[2]).drawer};
        // opens and modes are indexed by drawer position, and positions 0 and 1 are never clicked,
        // so they hold null. For example, position 3 expects QuotesActivity with "proverbs" and
        // position 7 expects QuotesActivity with "isFavorite".
        Class<?>[] opens = {null, null, QuotesActivity.class, QuotesActivity.class, PopCatActivity.class,
                CategoryActivity.class, AuteursActivity.class, QuotesActivity.class, QuoteActivity.class};
        String[] modes = {null, null, "allQuotes", "proverbs", null, null, null, "isFavorite", "qteday"};

        for (int s = 0; s < screens.length; s++) {
            for (int position = 2; position <= 8; position++) {
                Screens.clickDrawer(drawers[s], position);
                Intent started = shadowOf(screens[s]).getNextStartedActivity();
                // On PopCatActivity, its own item, POPULAR CATEGORIES at position 4, starts
                // nothing.
                if (screens[s] instanceof PopCatActivity && position == 4) {
                    assertNull(started);
                    continue;
                }
                assertEquals(opens[position].getName(), started.getComponent().getClassName());
                assertEquals(modes[position], started.getStringExtra("mode"));
            }
        }
        // No quote of the day is stored yet, so QUOTE OF THE DAY sends id 8.
        Screens.clickDrawer(drawers[0], 8);
        assertEquals(8, shadowOf(screens[0]).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void homeEntryGoesUpToTheHomeScreen() {
        ArrayList<Quote> quotes = MyApplication.getDb().getQuotes("allQuotes", null);
        PopCatActivity popCat = Robolectric.buildActivity(PopCatActivity.class).setup().get();
        QuoteActivity quote = Robolectric.buildActivity(QuoteActivity.class, new Intent()
                .putExtra("mode", "allQuotes").putExtra("id", 2).putExtra("array", quotes)).setup().get();

        // HOME is at position 9, the last of the ten drawer items.
        Screens.clickDrawer(popCat.drawer, 9);
        Screens.clickDrawer(quote.drawer, 9);

        for (Activity screen : new Activity[]{popCat, quote}) {
            Intent up = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
            // Each screen starts MainActivity and also finishes itself, so HOME goes up instead of
            // stacking another screen.
            assertTrue(screen.isFinishing());
        }
    }
}
