// Stand-in for Google Mobile Ads, which no registry here serves. There is no ad network here: a
// load answers later on the main looper, never inside the call. An ad unit id of AdMob's
// published form gets a blank ad; any other id, such as a placeholder, fails to load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    private static final String AD_UNIT_ID_FORM = "ca-app-pub-\\d{16}/\\d{10}";

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** Answers the load of adUnitId with ad, or with an error that names the id. */
    public static <AdT> void answer(String adUnitId, AdT ad, AdLoadCallback<AdT> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && adUnitId.matches(AD_UNIT_ID_FORM)) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(1,
                        "Invalid ad unit id: " + adUnitId, "com.google.android.gms.ads"));
            }
        });
    }
}
