/*
 * Posts a notification when the alarm broadcast arrives. It builds a PendingIntent for the app's
 * launch activity, titles the notification with the app's label, and marks it auto-cancel, so one
 * tap both opens the game and dismisses the notification.
 */
package com.cyvevan.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Receives the alarm that AlarmAction sets and posts a notification that opens the game.
 */
public class AlarmRecever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TTTTT", "alarm received");

        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        PendingIntent open = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getApplicationInfo().loadLabel(pm))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is fixed at 1, so a later alarm replaces a notification that is still showing
        // instead of adding a second one.
        manager.notify(1, notification);
    }
}
