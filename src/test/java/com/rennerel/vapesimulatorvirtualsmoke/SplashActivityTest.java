/*
 * Drives the splash screen under Robolectric and checks that it hands off to StartActivity once
 * and finishes itself: online, offline, and after useFilledAds().
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {

    @Test
    public void leftAloneEndsOnStartActivity() {
        SplashActivity splash = launch(SplashActivity.class);
        idle(1000);
        assertStarted(StartActivity.class);
        assertTrue(splash.isFinishing());
        // Idling far past the hand-off without any further start shows that no late timer or ad
        // callback starts a second StartActivity.
        idle(10000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void offlineTheBarFillsWhileTheTimerRuns() {
        setOnline(false);
        SplashActivity splash = launch(SplashActivity.class);
        // Nothing has started at 2900 ms, yet the bar is already above 90; 200 ms later
        // StartActivity is up, so offline the hand-off falls between 2900 and 3100 ms.
        idle(2900);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(((ProgressBar) splash.findViewById(R.id.progress_horizontal)).getProgress() > 90);
        idle(200);
        assertStarted(StartActivity.class);
    }

    @Test
    public void aLoadedAdGoesOnOnceDismissed() {
        useFilledAds();
        SplashActivity splash = launch(SplashActivity.class);
        idle(100);
        assertStarted(StartActivity.class);
        assertTrue(splash.isFinishing());
        idle(10000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
