/*
 * Handles a fired clock-out reminder. The intent's extras supply the company id and name, the
 * reminder hours, minutes and kind, and whether alarm-clock style is wanted. Without that style it
 * posts a notification whose tap opens NotificationReceiver with the id and name. With it, it
 * starts the AlarmStyle activity in a new task and shows a toast.
 */
package com.sollanix.pazx.clockin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

public class AlarmCompletedBroadcastReceiver extends BroadcastReceiver {
    @Override

        public void onReceive(Context context, Intent intent) {

        int dbid = 0;
        String naam = "";
        int remindH = 0;
        int remindM = 0;
        long remindT = 0;
        int type = 0;

        // getExtras is used without a null check, so the broadcast must carry extras. Missing keys
        // fall back to the defaults 69 or 96.
        Bundle extras = intent.getExtras();
        dbid = extras.getInt("dbid", 69);
        naam = extras.getString("naam");


        remindH = intent.getIntExtra("remindH", 69);
        remindM = intent.getIntExtra("remindM", 96);
        remindT = intent.getLongExtra("remindT", 69);
        type = intent.getIntExtra("type", 69);

        boolean ALARM_STYLE = intent.getBooleanExtra("AlarmStyle", false);


        if(!(ALARM_STYLE))
        {
            ShowReminderNotification(dbid, naam, context, remindH, remindM, remindT, type);
        }
        else
        {
            Intent intentx = new Intent(context, AlarmStyle.class);

            Bundle bundlex = new Bundle();
            bundlex.putInt("id", dbid);
            bundlex.putString("naam", naam);

            intentx.putExtras(bundlex);
            // A receiver has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start an activity from it.
            intentx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intentx);
            Toast.makeText(context, "ClockOut Now " + naam + "  ID: " + dbid,  Toast.LENGTH_LONG).show();

        }
    }

    public void ShowReminderNotification(final int dbid2, final String naam, Context c, final int remindH, final int remindM, long remindT, int type) {

        Bundle bundle = new Bundle();
        bundle.putInt("id", dbid2);
        bundle.putString("naam", naam);

        Intent resultIntent = new Intent(c, NotificationReceiver.class);

        resultIntent.putExtras(bundle);

        // The request code is the current time truncated to int. This makes each call's
        // PendingIntent distinct, so an earlier notification's extras are not overwritten.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(c, (int) System.currentTimeMillis(), resultIntent, PendingIntent.FLAG_IMMUTABLE);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String msg = "";
        // Type 0 is an elapsed-time reminder: hours 2 and minutes 5 give "2 hours 5 min have
        // passed since you clocked in...". Any other type reads as a clock time: 9 and 5 give "It
        // is now 9:5", with no zero padding.
        if (type == 0) {
            msg = "" + remindH + " hours " + remindM + " min have passed since you clocked in...";
        } else {
            msg = "It is now " + remindH + ":" + remindM;
        }
        NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel id and the notification id both use dbid2 + 69. For example, id 5 gives
        // channel "ClockIn74" and notification 74, so a repeat reminder for the same company
        // replaces its earlier notification.
        String channelId = "ClockIn" + (dbid2 + 69);

        NotificationChannel chan = null;
        // Notification channels exist only from Android O. On older versions chan stays null and
        // the guarded block below is skipped.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) chan = new NotificationChannel(channelId, "Clock In ZP", NotificationManager.IMPORTANCE_LOW);


        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            chan.enableLights(true);
            chan.setLightColor(Color.RED);
            chan.enableVibration(true);
            chan.setVibrationPattern(new long[]{1000, 1500, 1000});
            notificationManager.createNotificationChannel(chan);
        }

        Notification notification = new NotificationCompat.Builder(c, channelId)
                .setContentTitle("Time to Clock out of ")
                .setContentText(naam)
                .setContentIntent(resultPendingIntent)
                .setTicker("Clocking In...")
                .setWhen(System.currentTimeMillis())
                .setUsesChronometer(true)
                .setChannelId(channelId)
                .build();



        NotificationCompat.Builder builder = new NotificationCompat.Builder(c, channelId)
                .setContentTitle("Time to Clock out of " + naam)
                .setContentText(msg)
                .setSmallIcon(R.drawable.notifi)
                .setContentIntent(resultPendingIntent)
                .setTicker("Clocking In...")
                .setWhen(System.currentTimeMillis())
                .setVibrate(new long[]{1000, 500, 100, 1000})
                .setSound(alarmSound);


        notificationManager.notify(dbid2 + 69, builder.build());


    }

}
