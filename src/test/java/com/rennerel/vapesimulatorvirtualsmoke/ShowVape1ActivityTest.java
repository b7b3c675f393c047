/*
 * Drives ShowVape1Activity as a user would: helpers touch the root_splash surface for a given time
 * and read the inhale bar, the usage meter, the smoke video and the sound players. A hold drains
 * the meter and fills the inhale bar. A release shows one of five smoke clips and locks the
 * surface for about five seconds, a full bar coughs instead, and an empty meter asks for an ad.
 * The tests also cover the locked changer lists, the settings toggles and the back key.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowVape1ActivityTest extends AppTestBase {

    private boolean plays(MediaPlayer player, int sound) {
        // True only when the player's source is the given raw sound's URI and it is playing now.
        return shadowOf(player).getDataSource().equals(DataSource.toDataSource(resourceUri(sound)))
                && player.isPlaying();
    }

    private static int meter(ShowVape1Activity vape) {
        int percent = ((ProgressBar) vape.findViewById(R.id.progress_horizontal_for_ad_checking)).getProgress();
        // Every read also checks that the label shows the same number with a percent sign, for
        // example 83 and "83%".
        assertEquals(percent + "%",
                ((TextView) vape.findViewById(R.id.percent_progress_bar_ad_checking)).getText().toString());
        return percent;
    }

    /** One puff of the given length; returns the smoke clip that it played, or null. */
    private String puff(ShowVape1Activity vape, long holdMillis) {
        View surface = vape.findViewById(R.id.root_splash);
        touch(surface, MotionEvent.ACTION_DOWN);
        idle(holdMillis);
        touch(surface, MotionEvent.ACTION_UP);
        View smoke = vape.findViewById(R.id.videoview_smoke);
        // The clip is read right after release, before the wait; a hidden smoke view means no
        // smoke, as after a cough, and gives null.
        String clip = smoke.getVisibility() == View.VISIBLE ? videoPath(vape, R.id.videoview_smoke) : null;
        // 5100 ms outlasts the smoke lockout, which ends between 4900 and 5100 ms after release,
        // so the next puff finds the surface enabled.
        idle(5100);
        return clip;
    }

    /** Holds until the usage meter is empty, then touches again: the refill dialog opens. */
    private Dialog emptyTheMeter(ShowVape1Activity vape) {
        // A 500 ms hold drains about 17 points (100 to 83), near 3.4 per 100 ms, so the meter
        // empties after roughly 2900 ms; 3100 ms leaves a margin.
        puff(vape, 3100);
        assertEquals(0, meter(vape));
        touch(vape.findViewById(R.id.root_splash), MotionEvent.ACTION_DOWN);
        return ShadowDialog.getLatestDialog();
    }

    private static int lockOf(RecyclerView changer) {
        return changer.getId() == R.id.vape_change_recyclerview
                ? R.id.view_lock_vape_changer : R.id.view_lock_video_bg_changer;
    }

    /** Taps a locked row and answers its dialog with the given button. */
    private static void answerUnlock(RecyclerView changer, int button) {
        // Row 1 is locked in both lists at first; unlocking through it frees the whole list, as
        // row 20 shows in the vape changer test.
        row(changer, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // 100 ms lets the ad load attempt end and the unlock take effect.
        idle(100);
    }

    @Test
    public void showsThePickedVapeOverTheVideoWithTheFlameAndTheBanner() throws Exception {
        ShowVape1Activity vape = openVape(42);
        // Cell 42 shows vape_43: grid positions count from 0 and the drawable names from 1.
        assertEquals(R.drawable.vape_43, resId(((ImageView) vape.findViewById(R.id.pic_main)).getDrawable()));
        assertEquals(resourceUri(R.raw.bg_neon_video), videoPath(vape, R.id.videoview));
        assertEquals(100, meter(vape));
        LinearLayout banner = vape.findViewById(R.id.linearAds);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        ImageView flame = vape.findViewById(R.id.spark);
        // The flame GIF is a Glide drawable that arrives off the main thread, so the loop both
        // runs the looper and sleeps real time, for up to 500 tries.
        for (int tries = 0; tries < 500 && flame.getDrawable() == null; tries++) {
            idle(10);
            Thread.sleep(20);
        }
        assertTrue(flame.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void holdingInhalesAndDrainsTheMeterThenReleasingExhalesSmoke() {
        ShowVape1Activity vape = openVape(0);
        View surface = vape.findViewById(R.id.root_splash);
        touch(surface, MotionEvent.ACTION_DOWN);
        idle(500);
        int inhaled = ((ProgressBar) vape.findViewById(R.id.progress_horizontal)).getProgress();
        // After 500 ms the inhale bar is near 50, so it fills in about a second; the ranges allow
        // for frame timing.
        assertTrue(String.valueOf(inhaled), inhaled >= 48 && inhaled <= 52);
        assertTrue(String.valueOf(meter(vape)), meter(vape) >= 82 && meter(vape) <= 84);
        assertTrue(plays(vape.mediaPlayerInhale, R.raw.vape_smoke_sound_inhale));

        touch(surface, MotionEvent.ACTION_UP);
        idle(100);
        assertEquals(View.VISIBLE, vape.findViewById(R.id.videoview_smoke).getVisibility());
        assertEquals(resourceUri(R.raw.vape_smoke_3), videoPath(vape, R.id.videoview_smoke));
        assertTrue(plays(vape.mediaPlayer, R.raw.vape_smoke_sound_1));
        // The surface stays disabled while the smoke plays and comes back between 4900 and 5100 ms
        // after release, when the smoke view is gone.
        assertFalse(surface.isEnabled());
        idle(4800);
        assertFalse(surface.isEnabled());
        idle(200);
        assertTrue(surface.isEnabled());
        assertEquals(View.GONE, vape.findViewById(R.id.videoview_smoke).getVisibility());
    }

    @Test
    public void everySoundPlayerIsReleasedOnceItsPuffIsOver() {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShowVape1Activity vape = openVape(0);
        puff(vape, 500);
        idle(2000);
        // At least three players must have been created, and 2000 ms after the puff's own wait
        // each must be in END, the state after release.
        assertTrue(players.size() > 2);
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void withTheSoundTurnedOffAPuffIsSilent() {
        ShowVape1Activity vape = openVape(0);
        vape.findViewById(R.id.fab_setting).performClick();
        // The sound toggle in the settings dialog turns sound off before the puff.
        ShadowDialog.getLatestDialog().findViewById(R.id.fab_sound_dialog).performClick();
        View surface = vape.findViewById(R.id.root_splash);
        touch(surface, MotionEvent.ACTION_DOWN);
        // 1100 ms fills the inhale bar, the case that coughs, yet the cough player stays silent.
        idle(1100);
        assertFalse(vape.mediaPlayerCough.isPlaying());
        touch(surface, MotionEvent.ACTION_UP);
        // A silent puff still shows smoke, but no inhale or smoke player is created at all.
        assertNotNull(puff(vape, 50));
        assertNull(vape.mediaPlayerInhale);
        assertNull(vape.mediaPlayer);
    }

    @Test
    public void theFiveSmokeClipsTakeTurns() {
        ShowVape1Activity vape = openVape(0);
        List<String> clips = new ArrayList<>();
        for (int puffs = 0; puffs < 6; puffs++) {
            clips.add(puff(vape, 50));
        }
        List<String> expected = new ArrayList<>();
        for (int clip : new int[]{R.raw.vape_smoke_3, R.raw.vape_smoke_4, R.raw.vape_smoke_1,
                R.raw.vape_smoke_5, R.raw.vape_smoke_2, R.raw.vape_smoke_3}) {
            expected.add(resourceUri(clip));
        }
        assertEquals(expected, clips);
    }

    @Test
    public void aFullBarCoughsInTurnAndMakesNoSmoke() {
        ShowVape1Activity vape = openVape(0);
        // A hold of 1100 ms fills the bar: no smoke, cough_sound_1, and the surface stays enabled
        // without the smoke lockout; the next cough uses cough_sound_2.
        assertNull(puff(vape, 1100));
        assertEquals(R.raw.cough_sound_1, shadowOf(vape.mediaPlayerCough).getSourceResId());
        assertTrue(vape.findViewById(R.id.root_splash).isEnabled());
        assertNull(puff(vape, 1100));
        assertEquals(R.raw.cough_sound_2, shadowOf(vape.mediaPlayerCough).getSourceResId());
    }

    @Test
    public void anEmptyMeterAsksForAnAdThatRefillsIt() {
        ShowVape1Activity vape = openVape(0);
        Dialog refill = emptyTheMeter(vape);
        assertTrue(refill.isShowing());
        // The default ad ids make the ad fail, yet once the loading dialog closes within 100 ms
        // the meter is full again.
        refill.findViewById(R.id.dialog_ok).performClick();
        assertFalse(refill.isShowing());
        assertTrue(vape.adLoadingDialog.isShowing());
        idle(100);
        assertFalse(vape.adLoadingDialog.isShowing());
        assertEquals(100, meter(vape));
    }

    @Test
    public void refillWithoutAnAdOnlyWhenAdsAreOff() {
        ShowVape1Activity vape = openVape(0);
        // Cancel leaves the meter empty; offline, OK only shows the toast; with ADS_STATUS false,
        // OK refills the meter at once without an ad.
        emptyTheMeter(vape).findViewById(R.id.dialog_cancel).performClick();
        assertEquals(0, meter(vape));

        setOnline(false);
        // Each touch on the empty meter opens the refill dialog again.
        touch(vape.findViewById(R.id.root_splash), MotionEvent.ACTION_DOWN);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals("No internet!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, meter(vape));

        Constant.ADS_STATUS = false;
        touch(vape.findViewById(R.id.root_splash), MotionEvent.ACTION_DOWN);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals(100, meter(vape));
    }

    @Test
    public void aLoadedAdRefillsWhetherLoadedOnDemandOrPreloaded() {
        ShowVape1Activity onDemand = openVape(0);
        // The filled ids are set after this screen opened, so it has no preloaded ad: OK loads one
        // on demand, refills the meter and leaves mInterstitialAd null.
        useFilledAds();
        emptyTheMeter(onDemand).findViewById(R.id.dialog_ok).performClick();
        idle(100);
        assertEquals(100, meter(onDemand));
        assertNull(onDemand.mInterstitialAd);

        ShowVape1Activity preloaded = openVape(0);
        idle(100);
        // A screen opened with filled ids has an ad within 100 ms; on OK the loading dialog is
        // showing at once and is gone within 1100 ms, and the field is not null afterwards.
        assertNotNull(preloaded.mInterstitialAd);
        emptyTheMeter(preloaded).findViewById(R.id.dialog_ok).performClick();
        assertTrue(preloaded.adLoadingDialog.isShowing());
        idle(1100);
        assertFalse(preloaded.adLoadingDialog.isShowing());
        assertEquals(100, meter(preloaded));
        assertNotNull(preloaded.mInterstitialAd);
    }

    @Test
    public void theUnlockedVapeChangerHighlightsThePickedVapeAndSwapsIt() {
        ShowVape1Activity vape = openVape(20);
        RecyclerView changer = vape.findViewById(R.id.vape_change_recyclerview);
        // Row 20, the opened vape, starts locked; unlocking through row 1 removes its lock,
        // highlights it and shows vape_21 in the main view and in its thumbnail.
        assertEquals(View.VISIBLE, row(changer, 20).findViewById(R.id.view_lock_vape_changer).getVisibility());
        answerUnlock(changer, R.id.dialog_ok);

        View row = row(changer, 20);
        assertEquals(View.GONE, row.findViewById(R.id.view_lock_vape_changer).getVisibility());
        assertEquals(R.drawable.bg_adapter_item1_selected, resId(row.getBackground()));
        ImageView main = vape.findViewById(R.id.pic_main);
        assertEquals(R.drawable.vape_21, resId(main.getDrawable()));
        assertEquals(R.drawable.vape_21, resId(((ImageView) row.findViewById(R.id.pic_adapter1)).getDrawable()));

        // Tapping row 34 swaps the main image to vape_35 and moves the highlight off row 20.
        row(changer, 34).performClick();
        idle(50);
        assertEquals(R.drawable.vape_35, resId(main.getDrawable()));
        assertEquals(R.drawable.bg_adapter_item1_selected, resId(row(changer, 34).getBackground()));
        assertEquals(R.drawable.bg_adapter_item1, resId(row(changer, 20).getBackground()));
    }

    @Test
    public void changersStayLockedOnCancelOrOfflineAndUnlockAtOnceWithAdsOff() {
        ShowVape1Activity vape = openVape(0);
        for (int list : new int[]{R.id.vape_change_recyclerview, R.id.bg_video_change_recyclerview}) {
            RecyclerView changer = vape.findViewById(list);
            // Online and ADS_STATUS true are set again on each pass, since the previous pass ended
            // offline with ads off.
            setOnline(true);
            Constant.ADS_STATUS = true;
            answerUnlock(changer, R.id.dialog_cancel);
            setOnline(false);
            answerUnlock(changer, R.id.dialog_ok);
            assertEquals("No internet!", ShadowToast.getTextOfLatestToast());
            // Both cancel and an offline OK leave row 1 locked.
            assertEquals(View.VISIBLE, row(changer, 1).findViewById(lockOf(changer)).getVisibility());

            Constant.ADS_STATUS = false;
            answerUnlock(changer, R.id.dialog_ok);
            assertEquals(View.GONE, row(changer, 1).findViewById(lockOf(changer)).getVisibility());
        }
    }

    @Test
    public void theBackgroundsUnlockAfterAFailedAdAndTheVapesAfterALoadedOne() {
        ShowVape1Activity vape = openVape(0);
        RecyclerView backgrounds = vape.findViewById(R.id.bg_video_change_recyclerview);
        // With the default, unfilled ad ids the background list still unlocks; the vape list is
        // then unlocked with filled ids.
        answerUnlock(backgrounds, R.id.dialog_ok);
        assertEquals(View.GONE, row(backgrounds, 1).findViewById(lockOf(backgrounds)).getVisibility());

        useFilledAds();
        RecyclerView vapes = vape.findViewById(R.id.vape_change_recyclerview);
        answerUnlock(vapes, R.id.dialog_ok);
        assertEquals(View.GONE, row(vapes, 1).findViewById(lockOf(vapes)).getVisibility());
    }

    @Test
    public void theUnlockedBackgroundChangerSetsTheVideo() {
        useFilledAds();
        ShowVape1Activity vape = openVape(0);
        RecyclerView changer = vape.findViewById(R.id.bg_video_change_recyclerview);
        answerUnlock(changer, R.id.dialog_ok);
        // After unlocking, row 0 is highlighted as the current background; tapping row 3 loads
        // bg_neon_video_4 and moves the highlight.
        assertEquals(R.drawable.bg_adapter_item1_selected, resId(row(changer, 0).getBackground()));

        row(changer, 3).performClick();
        idle(50);
        assertEquals(resourceUri(R.raw.bg_neon_video_4), videoPath(vape, R.id.videoview));
        assertEquals(R.drawable.bg_adapter_item1_selected, resId(row(changer, 3).getBackground()));
        assertEquals(R.drawable.bg_adapter_item1, resId(row(changer, 0).getBackground()));
    }

    @Test
    public void theSettingsTogglesFlipTheirIconsAndAreKept() {
        ShowVape1Activity vape = openVape(0);
        // Parallel arrays by index: the toggle id, its on and off icons, and its preferences key
        // in "MY_PREFS_NAME".
        int[] toggles = {R.id.fab_sound_dialog, R.id.fab_vibrate_dialog, R.id.fab_flash_dialog};
        int[] on = {R.drawable.sound_on, R.drawable.vibrate_on, R.drawable.flash_on};
        int[] off = {R.drawable.sound_off, R.drawable.vibrate_off, R.drawable.flash_off};
        String[] keys = {"sound_dialog", "vibrate_dialog", "flash_dialog"};
        vape.findViewById(R.id.fab_setting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3; i++) {
            FloatingActionButton toggle = settings.findViewById(toggles[i]);
            assertEquals(on[i], resId(toggle.getDrawable()));
            toggle.performClick();
            assertEquals(off[i], resId(toggle.getDrawable()));
        }
        settings.dismiss();

        vape.findViewById(R.id.fab_setting).performClick();
        Dialog reopened = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3; i++) {
            assertEquals(off[i], resId(((FloatingActionButton) reopened.findViewById(toggles[i])).getDrawable()));
            // The default true in getBoolean means that false was stored, not missing.
            assertFalse(app.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).getBoolean(keys[i], true));
        }
        reopened.findViewById(R.id.fab_sound_dialog).performClick();
        // A second click turns sound back on and stores true; the default false rules out a
        // missing key.
        assertTrue(app.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).getBoolean("sound_dialog", false));
    }

    @Test
    public void backIsIgnoredWhileTheSmokePlays() {
        ShowVape1Activity vape = openVape(0);
        View surface = vape.findViewById(R.id.root_splash);
        touch(surface, MotionEvent.ACTION_DOWN);
        idle(50);
        touch(surface, MotionEvent.ACTION_UP);
        // Back during the smoke keeps the screen open; after 5100 ms, when the lockout is over,
        // back finishes it.
        vape.onBackPressed();
        assertFalse(vape.isFinishing());
        idle(5100);
        vape.onBackPressed();
        assertTrue(vape.isFinishing());
    }
}
