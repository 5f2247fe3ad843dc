/*
 * A service that, when started with the INTENT_NOTIFY extra set to true, picks the quote of the
 * day and publishes it. showNotification takes the first quote from getQuoteoftheday, stores its
 * id and the current time in the default SharedPreferences, and writes its text to the
 * WidgetProvider widgets. Unless "prefNotif" is false, it also posts a notification that opens
 * QuoteActivity in "qteday" mode. The stored "id" is also what the drawer's QUOTE OF THE DAY entry
 * opens. Bound clients get a ServiceBinder returning this instance.
 */
package com.jallavio.lifequotes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;

public class NotifyService extends Service {

    /**--------------------Notification----------------------------------------*/
    private static final int NOTIFICATION = 1246;
    /**------------------------------------------------------------------------*/

    private DataBaseHandler db;
    private Quote qte;
    private ArrayList<Quote> quotes = new ArrayList<>();

    public static final String INTENT_NOTIFY = "com.jallavio.lifequotes.INTENT_NOTIFY";

    /**--------------------Msg Notification-------------------------------------*/
    String channelId = "lifequotes-01";
    String channelName = "Quote of the day";
    int importance = NotificationManager.IMPORTANCE_HIGH;
    /**-------------------------------------------------------------------------*/

    //The Binder class that returns an instance of this Service to the client.
    private final IBinder mBinder = new ServiceBinder();

    //Class used for the client Binder.
    public class ServiceBinder extends Binder {
        NotifyService getService() {
            return NotifyService.this;
        }
    }

    @Override
    public void onCreate() {
        Log.i("NotifyService", "onCreate()");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);
        // A start without this extra set to true does no work and does not reach stopSelf.
        if (intent.getBooleanExtra(INTENT_NOTIFY, false)) {
            showNotification();
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until another start arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private void showNotification() {
        //NOTIFICATION
        db = new DataBaseHandler(this);

        // A running instance may be started again: clear the last pick so index 0 is this one.
        quotes.clear();
        for (Quote quot : db.getQuoteoftheday()){
            quotes.add(quot);
        }
        // An empty result from getQuoteoftheday throws IndexOutOfBoundsException here, before
        // anything is stored or shown.
        qte = quotes.get(0);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("id", qte.getID());
        editor.putLong("lastUpdatetime", Calendar.getInstance().getTimeInMillis());
        // commit writes synchronously, so the id is saved before the widget and the notification
        // show this quote.
        editor.commit();

        // Update widget.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_layout);

        ComponentName AppComponentName = new ComponentName(this,WidgetProvider.class);

        // For a quote "Q" by "N" the text is "Q\n - N -"; updating through the ComponentName
        // applies it to every placed WidgetProvider widget.
        views.setTextViewText(R.id.update, qte.getQuote()+"\n - "+qte.getName()+" -");
        appWidgetManager.updateAppWidget(AppComponentName, views);

       if(pref.getBoolean("prefNotif", true)){
            String title = getResources().getString(R.string.quote_of_day);
            String text = qte.getQuote();
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

           if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
               NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
               mNotificationManager.createNotificationChannel(mChannel);
           }

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.mipmap.notif)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setAutoCancel(true);

            Intent resultIntent = new Intent(getApplicationContext(), QuoteActivity.class);
            resultIntent.putExtra("id",qte.getID());
            resultIntent.putExtra("mode","qteday");
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // Puts QuoteActivity's declared parents beneath it, so Back from the opened quote goes
            // to a parent screen.
            stackBuilder.addParentStack(QuoteActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so a tap opens the latest id.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );

            mBuilder.setContentIntent(resultPendingIntent);
            mNotificationManager.notify(NOTIFICATION,mBuilder.build());
        }
        // Runs whether or not a notification was posted.
        stopSelf();
    }


}
