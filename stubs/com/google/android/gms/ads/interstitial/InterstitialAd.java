// Stand-in for Google Mobile Ads, which no registry here serves: a blank interstitial ad.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        AdLoadCallback.answer(adUnitId, new InterstitialAd(), callback);
    }
}
