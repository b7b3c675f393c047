// Stand-in for Google Mobile Ads, which no registry here serves: the part that interstitial and
// app-open ads share. show() posts "showed", then "dismissed", to the main looper, so a callback
// set right after show() gets both.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
        });
        main.post(() -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
