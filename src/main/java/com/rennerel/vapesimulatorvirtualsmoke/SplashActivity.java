/*
 * Shows a full-screen splash with a progress bar, then opens StartActivity. If the device is
 * online, ads are on and the ad type is "admob", it loads an app-open ad and waits up to 10
 * seconds; otherwise it waits 3 seconds. Navigation can be triggered by the timer finishing, the
 * ad being dismissed, the ad failing to show, or the ad failing to load. The timer field and
 * isAdLoading are shared between these paths so that at most one of them starts StartActivity. The
 * progress bar runs on its own Handler loop and does not control navigation.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class SplashActivity extends AppCompatActivity {
    private CountDownTimer countDownTimer;
    private long delayMillis;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private long splashLoadTime;
    private ProgressBar progressBar;
    boolean isProgressBarShowing = false;
    /**
     * Progress value, raised by one per step until it reaches 100.
     */
    int status = 0;
    /**
     * Used as the Context for intents and ad loading, and cast to Activity when the ad is shown.
     */
    private Context context = this;
    private AppOpenAd appOpenAd = null;
    private long loadTime = 0;
    /**
     * Stays true until the timer finishes; the ad callbacks only navigate while it is still true.
     */
    private boolean isAdLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        this.progressBar = findViewById(R.id.progress_horizontal);
        // If the device is online with ads on but ADS_TYPE is not "admob", both durations keep
        // their default 0, so the timer finishes almost at once and the progress steps have no
        // delay.
        if (Constant.isOnline(this.context) && Constant.ADS_STATUS) {
            if (Constant.ADS_TYPE.equals("admob")) {
                try {
                    this.splashLoadTime = 10000L;
                    this.delayMillis = 50L;
                    fetchAdVape();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 100 steps of 30 ms take about 3 s, matching this timer; in the ad path, 100 steps of
            // 50 ms take about 5 s of the 10 s cap.
            this.splashLoadTime = 3000L;
            this.delayMillis = 30L;
        }
        // onTick does nothing, so the 1 s interval has no effect; only onFinish matters.
        this.countDownTimer = new CountDownTimer(this.splashLoadTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Cleared so that a later ad dismissal, show failure or load failure does not
                // start StartActivity a second time.
                SplashActivity.this.isAdLoading = false;
                Intent i = new Intent(SplashActivity.this.context, StartActivity.class);
                SplashActivity.this.startActivity(i);
                SplashActivity.this.finish();
            }
        }.start();
        startProgressBar();
    }

    /**
     * Each call raises the progress by one step and reposts itself after delayMillis. Once status
     * reaches 100, the flag makes the next posted call return without rescheduling.
     */
    public void startProgressBar() {
        if (!this.isProgressBarShowing) {
            this.status++;
            this.progressBar.setProgress(this.status);
            if (this.status == 100) {
                this.isProgressBarShowing = true;
            }
            Handler delay = new Handler();
            delay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.startProgressBar();
                }
            }, this.delayMillis);
        }
    }

    public void fetchAdVape() {
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                SplashActivity.this.appOpenAd = ad;
                SplashActivity.this.loadTime = new Date().getTime();
                // Once an ad has loaded, the timer is stopped so that the ad callbacks alone
                // decide when to leave the splash.
                if (SplashActivity.this.countDownTimer != null) {
                    SplashActivity.this.countDownTimer.cancel();
                    SplashActivity.this.countDownTimer = null;
                }
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        SplashActivity.this.appOpenAd = null;
                        if (SplashActivity.this.isAdLoading) {
                            Intent i = new Intent(SplashActivity.this.context, StartActivity.class);
                            SplashActivity.this.startActivity(i);
                            SplashActivity.this.finish();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        SplashActivity.this.appOpenAd = null;
                        if (SplashActivity.this.isAdLoading) {
                            Intent i = new Intent(SplashActivity.this.context, StartActivity.class);
                            SplashActivity.this.startActivity(i);
                            SplashActivity.this.finish();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                };
                SplashActivity.this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                // Showing the ad right after it loads means the dismissal callback above carries
                // the app on to StartActivity.
                SplashActivity.this.appOpenAd.show((Activity) SplashActivity.this.context);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("LOG_TAG", "failed to load");
                // On load failure, navigation happens at once instead of waiting out the 10 s
                // timer, unless the timer has already navigated.
                if (SplashActivity.this.countDownTimer != null) {
                    SplashActivity.this.countDownTimer.cancel();
                    SplashActivity.this.countDownTimer = null;
                }
                if (SplashActivity.this.isAdLoading) {
                    Intent goToHome = new Intent(SplashActivity.this.context, StartActivity.class);
                    SplashActivity.this.startActivity(goToHome);
                    SplashActivity.this.finish();
                }
            }
        };
        AdRequest request = getAdRequestMaster();
        AppOpenAd.load(this.context, Constant.ADS_ADMOB_OPEN_AD_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    /**
     * A plain request with no extras is used for every ad load.
     */
    private AdRequest getAdRequestMaster() {
        return new AdRequest.Builder().build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }
}
