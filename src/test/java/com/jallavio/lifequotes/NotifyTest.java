/*
 * Robolectric tests of the quote of the day. They cover MainActivity's daily alarm and
 * NotifyService's pick, stored in the default shared preferences under "id" and "lastUpdatetime".
 * They also cover its notification, the "prefNotif" switch and the widget. Service starts are
 * taken from what Robolectric recorded and are run by hand.
 */
package com.jallavio.lifequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.ShadowWidgetHost.class)
public class NotifyTest {
    private Application app;
    private SharedPreferences prefs;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        Screens.newStart();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Runs NotifyService as Android would for the start that the app asked for last. */
    private void runStartedService() {
        Intent start = shadowOf(app).getNextStartedService();
        // Every start of NotifyService that the app issues must carry INTENT_NOTIFY set to true.
        assertTrue(start.getBooleanExtra(NotifyService.INTENT_NOTIFY, false));
        // create() runs onCreate, and startCommand(0, 1) runs onStartCommand with no flags and
        // start id 1.
        Robolectric.buildService(NotifyService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void dailyAlarmPicksStoresAndNotifiesTheQuoteOfTheDay() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second start must still leave one alarm, because the equal PendingIntent makes
        // setRepeating replace the earlier alarm.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).getIntervalMs());

        // Firing the alarm sends its PendingIntent, which Robolectric records as a service start.
        alarms.fireAlarm(scheduled.get(0));
        runStartedService();

        // The stored id must name an existing quote, or getQuote would throw.
        Quote picked = MyApplication.getDb().getQuote(prefs.getInt("id", 0));
        assertTrue(prefs.getLong("lastUpdatetime", 0) > 0);
        Notification posted = shadowOf(notifications).getNotification(1246);
        assertEquals(app.getString(R.string.quote_of_day), shadowOf(posted).getContentTitle());
        assertEquals(picked.getQuote(), shadowOf(posted).getContentText());

        // Tapping it opens QUOTE OF THE DAY on that quote, which shows it again.
        Intent[] opens = shadowOf(posted.contentIntent).getSavedIntents();
        // The test takes the last of the PendingIntent's saved intents as the one that opens
        // QuoteActivity.
        Intent open = opens[opens.length - 1];
        assertEquals(QuoteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("qteday", open.getStringExtra("mode"));
        QuoteActivity screen = Robolectric.buildActivity(QuoteActivity.class, open).setup().get();
        Screens.idle();
        // With a pick already stored, the "qteday" page shows that same quote.
        assertEquals(picked.getQuote(), Screens.texts(Screens.currentPage(screen)).get(0));
    }

    @Test
    public void aRunningServiceStartedAgainPicksAgain() {
        Intent start = new Intent(app, NotifyService.class).putExtra(NotifyService.INTENT_NOTIFY, true);
        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class, start).create().startCommand(0, 1);
        int first = prefs.getInt("id", 0);
        // With the first pick gone from the database, the next pick has to be another quote.
        MyApplication.getDb().getWritableDatabase().delete("quotes", "id = ?", new String[]{String.valueOf(first)});
        // Start id 2 is a second start reaching the same service instance, which is already
        // created.
        service.startCommand(0, 2);
        assertNotEquals(first, prefs.getInt("id", 0));
    }

    @Test
    public void noNotificationWhenTurnedOff() {
        // commit() writes at once, so the service sees "prefNotif" as false when it runs.
        prefs.edit().putBoolean("prefNotif", false).commit();
        app.startService(new Intent(app, NotifyService.class).putExtra(NotifyService.INTENT_NOTIFY, true));
        runStartedService();

        // The pick is still stored even though no notification is posted.
        assertTrue(prefs.getInt("id", 0) > 0);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void placedWidgetShowsTheQuoteOfTheDay() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget runs WidgetProvider.onUpdate, whose NotifyService start is the one
        // that runStartedService runs next.
        int widget = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
        runStartedService();

        Quote picked = MyApplication.getDb().getQuote(prefs.getInt("id", 0));
        // The widget text is the quote, a newline, then the author between " - " and " -".
        assertEquals(picked.getQuote() + "\n - " + picked.getName() + " -",
                ((TextView) widgets.getViewFor(widget).findViewById(R.id.update)).getText().toString());
    }
}
