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

/**
 * Posts one rotating reminder per run. The index of the next message is kept under "messageNo" in
 * the "work_manager" preferences, so it carries over between runs.
 */
public class SendMessageWorker extends Worker {
    Activity activity;
    ArrayList<String> messagesList;

    public SendMessageWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.e("tag11", "WorkManager doWork() fxn called!");
        // The list is rebuilt on every run. Its four entries, in this order, are what indices 0 to
        // 3 in "messageNo" refer to.
        ArrayList<String> arrayList = new ArrayList<>();
        this.messagesList = arrayList;
        arrayList.add("Try some new features of Virtual Vape.");
        this.messagesList.add("Are you ready to become a virtual vape master?");
        this.messagesList.add("You can try different types of Virtual Vape.");
        this.messagesList.add("This is an amazing vape tool to enjoy the vape smoke clouds virtually!");
        SharedPreferences pref = getApplicationContext().getSharedPreferences("work_manager", 0);
        // This is 0 on the first run. Whatever is stored must stay within 0..3, because it indexes
        // the four-entry list directly.
        int position = pref.getInt("messageNo", 0);
        getInputData().getString("message_worker");
        getInputData().getString("mobileNumber_worker");
        // Show the stored message, then advance the index and wrap back to the first after the last
        if (Build.VERSION.SDK_INT >= 26) {
            addnotification(getApplicationContext(), this.messagesList.get(position));
            // 4 is the list size. After index 3 is shown, 0 is stored for the next run.
            if (position + 1 == 4) {
                SharedPreferences.Editor edPref = pref.edit();
                edPref.putInt("messageNo", 0);
                edPref.apply();
            } else {
                SharedPreferences.Editor edPref2 = pref.edit();
                edPref2.putInt("messageNo", position + 1);
                edPref2.apply();
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            addnotification1(getApplicationContext(), this.messagesList.get(position));
            if (position + 1 == 4) {
                SharedPreferences.Editor edPref3 = pref.edit();
                edPref3.putInt("messageNo", 0);
                edPref3.apply();
            } else {
                SharedPreferences.Editor edPref4 = pref.edit();
                edPref4.putInt("messageNo", position + 1);
                edPref4.apply();
            }
        }
        // Success is reported on every path. Below API 23 nothing is posted and the index does not
        // move.
        return ListenableWorker.Result.success();
    }

    private void addnotification(Context context, String message) {
        // 67108864 is FLAG_IMMUTABLE. Request code 0 with the same intent means every notification
        // shares one PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), 67108864);
        Uri uri = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/" + R.raw.pristine);
        Log.e("log", "Enter to Notification func ");
        Notification notification = new NotificationCompat.Builder(context, "MYCHANNEL").setContentText(message).setContentTitle("Try your favorite virtual vape!").setChannelId("MYCHANNEL").setSound(uri).setVibrate(new long[]{1000, 1000, 1000, 1000}).setSmallIcon(R.drawable.icon4).setContentIntent(pi).setAutoCancel(true).setPriority(2).setCategory("msg").build();
        // On API 26 and above, sound and vibration come from the channel, not the builder, so the
        // channel gets the same ones. A channel's settings stick once it is created, so changing
        // them needs a new channel ID.
        NotificationChannel channel = new NotificationChannel("MYCHANNEL", "Sound", 4);
        channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000});
        NotificationManager manager = (NotificationManager) context.getSystemService("notification");
        manager.createNotificationChannel(channel);
        // The ID comes from the truncated current time, so each reminder gets its own slot instead
        // of replacing the last one.
        manager.notify((int) System.currentTimeMillis(), notification);
    }

    private void addnotification1(Context context, String message) {
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), 67108864);
        Uri uri = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/" + R.raw.pristine);
        Log.e("log", "Enter to Notification1 func ");
        Notification notification = new Notification.Builder(context).setContentText(message).setContentTitle("Try your favorite virtual vape!").setSound(uri).setVibrate(new long[]{1000, 1000, 1000, 1000}).setSmallIcon(R.drawable.icon4).setContentIntent(intent).setAutoCancel(true).setPriority(2).setCategory("msg").build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }
}
