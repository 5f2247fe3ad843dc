package com.jallavio.lifequotes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.mikepenz.materialdrawer.Drawer;

import java.util.Calendar;

/**
 * The home screen, with the drawer of DrawerMenu. It also schedules the daily quote of the day.
 */
public class MainActivity extends AppCompatActivity {
    Drawer drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = DrawerMenu.getInstance(this, "home");

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.sharp_menu_24);

        // Once a day at 9:00 NotifyService picks the quote of the day. The same PendingIntent
        // replaces the alarm set at an earlier start.
        Intent notify = new Intent(this, NotifyService.class);
        notify.putExtra(NotifyService.INTENT_NOTIFY, true);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every start.
        // NotifyTest finds a single alarm after two starts.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, notify, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 9);
        next.set(Calendar.MINUTE, 0);
        // MILLISECOND is left as it is, so the first alarm falls within a second after 9:00.
        next.set(Calendar.SECOND, 0);
        // Once 9:00 has passed today, the first alarm moves to tomorrow. An alarm time in the past
        // would fire at once.
        if (next.getTimeInMillis() < System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC does not wake the device, so a sleeping device gets the alarm when it next wakes.
        alarmManager.setRepeating(AlarmManager.RTC, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button toggles the drawer instead of going up.
            if (!drawer.isDrawerOpen()) {
                drawer.openDrawer();
            } else {
                drawer.closeDrawer();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first.
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
