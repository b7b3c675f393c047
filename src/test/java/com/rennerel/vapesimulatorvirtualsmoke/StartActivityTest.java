/*
 * Clicks btn_start on StartActivity and checks that VapeSelectionActivity follows, with
 * adLoadingDialog shown while an interstitial is awaited. When offline, when ADS_STATUS is false,
 * or when ADS_TYPE is another value, the click goes straight on. With ads online, the dialog
 * covers the wait. mInterstitialAd tells whether an ad was preloaded at launch and whether it was
 * loaded again after use.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends AppTestBase {

    @Test
    public void startLeadsToTheGridBehindTheLoadingDialog() {
        StartActivity start = launch(StartActivity.class);
        idle(100);
        start.findViewById(R.id.btn_start).performClick();
        assertTrue(start.adLoadingDialog.isShowing());
        idle(100);
        assertFalse(start.adLoadingDialog.isShowing());
        assertStarted(VapeSelectionActivity.class);
    }

    @Test
    public void offlineWithAdsOffOrAnotherAdTypeStartGoesStraightThere() {
        setOnline(false);
        StartActivity offline = launch(StartActivity.class);
        offline.findViewById(R.id.btn_start).performClick();
        assertStarted(VapeSelectionActivity.class);

        setOnline(true);
        // Constant fields are static, so each value set here also holds for every later launch in
        // this method.
        Constant.ADS_STATUS = false;
        StartActivity adsOff = launch(StartActivity.class);
        adsOff.findViewById(R.id.btn_start).performClick();
        assertStarted(VapeSelectionActivity.class);
        assertFalse(adsOff.adLoadingDialog.isShowing());

        Constant.ADS_STATUS = true;
        Constant.ADS_TYPE = "facebook";
        launch(StartActivity.class).findViewById(R.id.btn_start).performClick();
        assertStarted(VapeSelectionActivity.class);
    }

    @Test
    public void aPreloadedAdShowsAfterASecondThenGoesOnAndPreloadsAgain() {
        useFilledAds();
        StartActivity start = launch(StartActivity.class);
        idle(100);
        assertNotNull(start.mInterstitialAd);
        start.findViewById(R.id.btn_start).performClick();
        assertTrue(start.adLoadingDialog.isShowing());
        // Nothing has started 900 ms after the click, but VapeSelectionActivity has started by
        // 1100 ms, so the preloaded ad waits about a second before it shows, and its dismissal
        // then opens the grid.
        idle(900);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(200);
        assertStarted(VapeSelectionActivity.class);
        // A new interstitial is in place 100 ms after the hand-off, so the dismissed ad has been
        // replaced by a fresh preload.
        idle(100);
        assertNotNull(start.mInterstitialAd);
    }

    @Test
    public void anAdLoadedOnDemandGoesOnOnceDismissed() {
        StartActivity start = launch(StartActivity.class);
        idle(100);
        // Ads are filled only after launch, so any preload at launch ran without them and the
        // click has to load an ad itself.
        useFilledAds();
        start.findViewById(R.id.btn_start).performClick();
        idle(100);
        assertFalse(start.adLoadingDialog.isShowing());
        assertStarted(VapeSelectionActivity.class);
        // An ad loaded on demand is not kept in mInterstitialAd, unlike the preloaded one.
        assertNull(start.mInterstitialAd);
    }
}
