package com.jallavio.lifequotes;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * The home-screen widget. NotifyService and QuoteActivity push the quote of the day to it; a newly
 * placed widget asks NotifyService for one.
 */
public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The widget ids go unused. NotifyService picks a quote and pushes it to the widget.
        Intent intent = new Intent(context, NotifyService.class);
        intent.putExtra(NotifyService.INTENT_NOTIFY, true);
        context.startService(intent);
    }
}
