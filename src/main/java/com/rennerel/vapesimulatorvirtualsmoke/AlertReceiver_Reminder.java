/*
 * Posts a reminder notification each time this broadcast arrives, cycling through four fixed
 * messages in turn. The index of the next message is kept in the "work_manager" shared preferences
 * under "messageNo". After each post it is advanced, and it wraps back to 0 after the fourth
 * message. From API 26 on, the notification goes through the compat builder on the "MYCHANNEL"
 * channel. On API 23 to 25 it goes through the platform builder with no channel. Below API 23
 * nothing is posted and the stored index stays as it was.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

public class AlertReceiver_Reminder extends BroadcastReceiver {

    /**
     * Overwritten on every onReceive and passed to the notification helpers.
     */
    Context context;
    /**
     * Rebuilt on each broadcast; the order matters because the stored index picks a message by its
     * position.
     */
    ArrayList<String> messagesList;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Returning here, before the preferences are read, leaves the stored index unchanged for
        // the next broadcast.
        if (context == null)
            return;
        if (intent == null)
            return;

        Log.e("tag11","AlertReceiver called by reminder Alarm");

        this.context = context;

        messagesList = new ArrayList<>();
        messagesList.add("Try some new features of Virtual Vape.");
        messagesList.add("Are you ready to become a virtual vape master?");
        messagesList.add("You can try different types of Virtual Vape.");
        messagesList.add("This is an amazing vape tool to enjoy the vape smoke clouds virtually!");

        SharedPreferences sharedPreferences = context.getSharedPreferences("work_manager",Context.MODE_PRIVATE);
        // Defaults to 0 on the first run, so the first reminder shows the first message.
        int pos = sharedPreferences.getInt("messageNo",0);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            addnotification(this.context,messagesList.get(pos));
            pos++;
            // Wrap example: a stored value of 3 shows the fourth message, pos becomes 4, and 0 is
            // saved, so the next broadcast starts over at the first message.
            if(pos == 4){
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("messageNo",0);
                editor.apply();
            }
            else {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("messageNo",pos);
                editor.apply();
            }
        }
        else if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            addnotification1(this.context,messagesList.get(pos));
            pos++;
            if(pos == 4){
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("messageNo",0);
                editor.apply();
            }
            else {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("messageNo",pos);
                editor.apply();
            }
        }


    }

    private void addnotification(Context context,String msg) {
        Intent intent = new Intent(context, SplashActivity.class);
        // Request code 0 and the same SplashActivity intent are used for every reminder, so
        // tapping any of them opens the splash screen.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);


        // Builds a resource URI from the package name and the raw resource id, which both the
        // notification and the channel use as their sound.
        String p = "android.resource://" + context.getApplicationContext().getPackageName() + "/" + R.raw.pristine;
        Uri sound = Uri.parse(p);

        Log.e("log","Enter to Notification func ");

        Notification n = new NotificationCompat.Builder(context, "MYCHANNEL")
                .setContentText(msg)
                .setContentTitle("Try your favorite virtual vape!")
                .setChannelId("MYCHANNEL") // for >= oreo
                .setSound(sound)
                .setVibrate(new long[]{1000, 1000, 1000, 1000})
                .setSmallIcon(R.drawable.icon4)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE).build();
        // The channel is created on every call with the same id "MYCHANNEL", and with the
        // builder's sound and vibration, which it plays from API 26 on.
        NotificationChannel mChannel = new NotificationChannel("MYCHANNEL","Sound",NotificationManager.IMPORTANCE_HIGH);
        mChannel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        mChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000});

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(mChannel);
        // The id is the current time truncated to int, so each reminder normally gets a new id and
        // is added alongside earlier ones instead of replacing them.
        notificationManager.notify((int) System.currentTimeMillis(), n);
    }

    /**
     * Used on API 23 to 25, where there are no channels, so the sound, vibration and priority set
     * on the notification itself take effect.
     */
    private void addnotification1(Context context,String msg) {
        Intent intent = new Intent(context, SplashActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);


        String p = "android.resource://" + context.getApplicationContext().getPackageName() + "/" + R.raw.pristine;
        Uri sound = Uri.parse(p);

        Log.e("log","Enter to Notification1 func ");

        Notification n = new Notification.Builder(context)
                .setContentText(msg)
                .setContentTitle("Try your favorite virtual vape!")
                .setSound(sound)
                .setVibrate(new long[]{1000, 1000, 1000, 1000})
                .setSmallIcon(R.drawable.icon4)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same time-based id scheme as the API 26+ path.
        notificationManager.notify((int) System.currentTimeMillis(), n);
    }
}
