/*
 * Checks the reminder path: VapeSelectionActivity sets a repeating alarm, and the alarm's
 * PendingIntent, a direct broadcast to AlertReceiver_Reminder and a SendMessageWorker run each
 * post one notification. The text is picked by the "messageNo" counter in the "work_manager"
 * preferences, which each post advances. postedReminder checks the channel and the notification,
 * then returns the text for each test to compare.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends AppTestBase {

    private SharedPreferences prefs() {
        return app.getSharedPreferences("work_manager", Context.MODE_PRIVATE);
    }

    /** Checks the one notification posted, and its channel's sound and vibration, and returns its text. */
    private String postedReminder() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        NotificationChannel channel = manager.getNotificationChannel("MYCHANNEL");
        assertEquals(Uri.parse(resourceUri(R.raw.pristine)), channel.getSound());
        assertArrayEquals(new long[]{1000, 1000, 1000, 1000}, channel.getVibrationPattern());
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification must exist, so a reminder posted twice would fail here.
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        assertEquals("MYCHANNEL", reminder.getChannelId());
        assertEquals("Try your favorite virtual vape!", reminder.extras.getString(Notification.EXTRA_TITLE));
        // The tap intent is stored inside the PendingIntent and names SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        return reminder.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void theGridSetsOneDailyAlarmThatPostsTheNextReminder() throws Exception {
        launch(VapeSelectionActivity.class);
        // A second launch must not add a second alarm; the interval 24 * 60 * 60 * 1000 is
        // 86,400,000 ms, one day.
        launch(VapeSelectionActivity.class);
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(24 * 60 * 60 * 1000, alarms.get(0).getIntervalMs());
        // The default true in getBoolean means that a false here was written by the activity.
        assertFalse(prefs().getBoolean("isWorkManager", true));

        // send fires the alarm's PendingIntent at once; with no counter stored it starts at 0,
        // posts the first text and stores 1.
        alarms.get(0).operation.send();
        idle(10);
        assertEquals("Try some new features of Virtual Vape.", postedReminder());
        assertEquals(1, prefs().getInt("messageNo", 0));
    }

    @Test
    public void afterTheFourthMessageTheFirstComesAgain() {
        // commit writes synchronously, so the receiver reads 3; from 3 the counter wraps to 0, not
        // 4.
        prefs().edit().putInt("messageNo", 3).commit();
        app.sendBroadcast(new Intent(app, AlertReceiver_Reminder.class));
        idle(10);
        assertEquals("This is an amazing vape tool to enjoy the vape smoke clouds virtually!", postedReminder());
        assertEquals(0, prefs().getInt("messageNo", -1));
    }

    @Test
    public void workManagerRunsTheWorkerThroughTheSameRotation() throws Exception {
        prefs().edit().putInt("messageNo", 1).commit();
        WorkManager.initialize(app, new Configuration.Builder().build());
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SendMessageWorker.class).build();
        WorkManager.getInstance(app).enqueue(request);
        WorkInfo.State state = WorkInfo.State.ENQUEUED;
        // The worker runs on WorkManager's background executor, so each try both runs the main
        // looper and sleeps real time; 500 tries bound the wait to at least 10 s. isFinished is
        // true for succeeded, failed and cancelled work.
        for (int tries = 0; tries < 500 && !state.isFinished(); tries++) {
            idle(10);
            Thread.sleep(20);
            state = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
        assertEquals("Are you ready to become a virtual vape master?", postedReminder());
        // Starting from 1, the worker posts the second text and stores 2, the same step the alarm
        // path takes.
        assertEquals(2, prefs().getInt("messageNo", 0));
    }
}
