package com.rennerel.vapesimulatorvirtualsmoke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** What the tests share: the host's clock, network, media and the app's ad settings. */
abstract class AppTestBase {
    /** An ad unit id of AdMob's published form, which the ad stand-in fills. */
    static final String FILLED_AD_UNIT = "ca-app-pub-0000000000000000/0000000000";

    final Application app = RuntimeEnvironment.getApplication();
    private final String openAdId = Constant.ADS_ADMOB_OPEN_AD_ID;
    private final String fullscreenAdId = Constant.ADS_ADMOB_FULLSCREEN_ID;

    /**
     * Screen frames come at their time without moving the clock, as on a phone; and the device's
     * decoder knows the app's sounds.
     */
    @Before
    public void setUpDevice() {
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        for (int sound : new int[]{R.raw.cough_sound_1, R.raw.cough_sound_2,
                R.raw.vape_smoke_sound_1, R.raw.vape_smoke_sound_inhale}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(resourceUri(sound)),
                    new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
    }

    @After
    public void restoreSettings() {
        Constant.ADS_STATUS = true;
        Constant.ADS_TYPE = "admob";
        Constant.ADS_ADMOB_OPEN_AD_ID = openAdId;
        Constant.ADS_ADMOB_FULLSCREEN_ID = fullscreenAdId;
        System.clearProperty("play.store.versionCode");
    }

    static void useFilledAds() {
        Constant.ADS_ADMOB_OPEN_AD_ID = FILLED_AD_UNIT;
        Constant.ADS_ADMOB_FULLSCREEN_ID = FILLED_AD_UNIT;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    String resourceUri(int id) {
        return "android.resource://" + app.getPackageName() + "/" + id;
    }

    static NetworkInfo network(boolean connected) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    void setOnline(boolean online) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network(online));
    }

    static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Asserts that the app asked for the given activity, and returns that request. */
    Intent assertStarted(Class<? extends Activity> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Brings a list's row into view and returns it. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the given grid cell and opens the vape screen that it asks for. */
    ShowVape1Activity openVape(int cell) {
        VapeSelectionActivity grid = launch(VapeSelectionActivity.class);
        row(grid.findViewById(R.id.recyclerView_TSA), cell).performClick();
        return Robolectric.buildActivity(ShowVape1Activity.class, assertStarted(ShowVape1Activity.class))
                .setup().get();
    }

    /** Touches the middle of the view. */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    String videoPath(Activity activity, int videoView) {
        return shadowOf((VideoView) activity.findViewById(videoView)).getVideoPath();
    }
}
