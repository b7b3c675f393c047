/*
 * Checks the no-internet dialog on the three network-aware screens and how those screens clean up.
 * broadcastNetwork feeds a connectivity intent straight to the receivers that the given activities
 * registered. The first test then expects each screen's dialog to show, stay uncancelable, send
 * its OK button to Wi-Fi settings and close on reconnect. The second expects a destroyed screen to
 * leave no receiver of its own inner classes and no task on the main looper.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NoInternetDialogTest extends AppTestBase {

    /**
     * Delivers a connectivity broadcast as a device does: to each receiver that an activity
     * registered, with that activity as the receiver's context.
     */
    private void broadcastNetwork(boolean connected, Activity... activities) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network(connected));
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            for (Activity activity : activities) {
                // Receivers are matched by the identity of the registering context, so one
                // screen's receiver is not fed another screen's broadcast; a receiver registered
                // through the application context would match no activity.
                if (registered.context == activity.getBaseContext()
                        && registered.intentFilter.hasAction(intent.getAction())) {
                    registered.broadcastReceiver.onReceive(activity, intent);
                }
            }
        }
        // Gives any work the receivers posted, such as showing or dismissing a dialog, 10 ms of
        // looper time to run.
        idle(10);
    }

    @Test
    public void losingTheNetworkBlocksEachScreenUntilItReturns() {
        StartActivity start = launch(StartActivity.class);
        VapeSelectionActivity grid = launch(VapeSelectionActivity.class);
        ShowVape1Activity vape = openVape(0);
        Activity[] screens = {start, grid, vape};
        for (Dialog dialog : new Dialog[]{start.dialogNoInternet, grid.dialogNoInternet, vape.dialogNoInternet}) {
            broadcastNetwork(false, screens);
            assertTrue(dialog.isShowing());
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.findViewById(R.id.dialog_ok).performClick();
            // Popping the settings request here keeps the queue empty for the next screen's check;
            // the dialog stays up because the network is still down.
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
            assertTrue(dialog.isShowing());
            broadcastNetwork(true, screens);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void aClosedScreenLetsGoOfTheNetworkAndLeavesNoVideoLoopBehind() {
        for (Class<? extends Activity> type : new Class[]{StartActivity.class, VapeSelectionActivity.class, ShowVape1Activity.class}) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type,
                    new Intent(app, type).putExtra("taser_position", "0")).setup();
            idle(1000);
            screen.pause().stop().destroy();
            idle(1000);
            for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
                assertNotEquals(type, registered.broadcastReceiver.getClass().getEnclosingClass());
            }
            // Duration.ZERO means the main looper has nothing scheduled, so any repeating callback
            // left posted after destroy fails, with the type name as the message.
            assertEquals(type.getName(), Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
    }
}
