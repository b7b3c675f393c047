/*
 * Shows a rotating reminder notification each time WorkManager runs this worker. doWork reads a
 * message index from the "work_manager" preferences, shows the message at that index and stores
 * the next index, wrapping from the fourth back to the first. The build chooses the notification
 * path: on API 26 and above addnotification builds a channel-based notification, and on API 23 to
 * 25 addnotification1 uses the framework builder. Tapping either notification opens
 * SplashActivity.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;

public class SendMessageWorker extends Worker {
    Activity activity;
    ArrayList<String> messagesList;

    public SendMessageWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.e("tag11", "WorkManager doWork() fxn called!");
        // The list is rebuilt on every run, so only its four entries and their order matter; the
        // stored index must stay in the range 0 to 3.
        this.messagesList = new ArrayList<>();
        this.messagesList.add("Try some new features of Virtual Vape.");
        this.messagesList.add("Are you ready to become a virtual vape master?");
        this.messagesList.add("You can try different types of Virtual Vape.");
        this.messagesList.add("This is an amazing vape tool to enjoy the vape smoke clouds virtually!");
        SharedPreferences pref = getApplicationContext().getSharedPreferences("work_manager", Context.MODE_PRIVATE);
        // The index survives between runs only through this preference, and it defaults to 0 on
        // the first run.
        int position = pref.getInt("messageNo", 0);
        getInputData().getString("message_worker");
        getInputData().getString("mobileNumber_worker");
        // Show the stored message, then advance the index and wrap back to the first after the last
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addnotification(getApplicationContext(), this.messagesList.get(position));
            // Wrap example: a stored 3 shows the fourth message, and 3 + 1 == 4 stores 0, so the
            // next run starts again with the first message.
            if (position + 1 == 4) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("messageNo", 0);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("messageNo", position + 1);
                editor.apply();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addnotification1(getApplicationContext(), this.messagesList.get(position));
            if (position + 1 == 4) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("messageNo", 0);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("messageNo", position + 1);
                editor.apply();
            }
        }
        // Success is returned on every branch, so WorkManager never retries a run.
        return ListenableWorker.Result.success();
    }

    private void addnotification(Context context, String message) {
        // Request code 0 with the same intent means every notification shares one PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Uri uri = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/" + R.raw.pristine);
        Log.e("log", "Enter to Notification func ");
        Notification notification = new NotificationCompat.Builder(context, "MYCHANNEL").setContentText(message).setContentTitle("Try your favorite virtual vape!").setChannelId("MYCHANNEL").setSound(uri).setVibrate(new long[]{1000, 1000, 1000, 1000}).setSmallIcon(R.drawable.icon4).setContentIntent(pi).setAutoCancel(true).setPriority(Notification.PRIORITY_MAX).setCategory(NotificationCompat.CATEGORY_MESSAGE).build();
        // On API 26 and above, sound and vibration come from the channel, not the builder, so the
        // channel gets the same ones. A channel's settings stick once it is created, so changing
        // them needs a new channel ID.
        NotificationChannel channel = new NotificationChannel("MYCHANNEL", "Sound", NotificationManager.IMPORTANCE_HIGH);
        channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000});
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        // Casting the current time in milliseconds to int keeps its low 32 bits, so each run
        // normally gets a new ID and does not replace the previous notification.
        manager.notify((int) System.currentTimeMillis(), notification);
    }

    private void addnotification1(Context context, String message) {
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Uri uri = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/" + R.raw.pristine);
        Log.e("log", "Enter to Notification1 func ");
        // Without a channel, the sound, vibration and priority set on this builder are what the
        // system uses.
        Notification notification = new Notification.Builder(context).setContentText(message).setContentTitle("Try your favorite virtual vape!").setSound(uri).setVibrate(new long[]{1000, 1000, 1000, 1000}).setSmallIcon(R.drawable.icon4).setContentIntent(intent).setAutoCancel(true).setPriority(Notification.PRIORITY_MAX).setCategory(NotificationCompat.CATEGORY_MESSAGE).build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }
}
