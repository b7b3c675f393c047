/*
 * Shows a fullscreen start screen whose button opens VapeSelectionActivity, with an AdMob
 * interstitial in front of that step when the device is online, ads are on and the ad type is
 * "admob". onCreate tries to preload an interstitial into mInterstitialAd. The button shows that
 * preloaded ad after a one-second loading dialog, or, when none is ready, loads and shows one on
 * demand through showFullScreenAd. Each ad path clears mInterstitialAd and then starts the
 * selection screen, whether the ad is dismissed, fails to show or fails to load. A connectivity
 * receiver, registered in onCreate and unregistered in onDestroy, shows or hides a no-internet
 * dialog.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

public class StartActivity extends AppCompatActivity {
    /**
     * Holds this activity as a Context for the dialogs and ad calls; the initializer only stores
     * the reference, so it is usable once onCreate runs.
     */
    Context context = StartActivity.this;
    /**
     * Both dialogs are built once in onCreate, before the receiver is registered, because the
     * receiver and the button handler use them and expect them to be non-null.
     */
    Dialog dialogNoInternet, adLoadingDialog;

    /**
     * Stays null until a load succeeds; null sends the button down the load-on-demand branch, and
     * every show path sets it back to null so one ad is never shown twice.
     */
    public InterstitialAd mInterstitialAd;
    FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        analytics = FirebaseAnalytics.getInstance(context);

        // The preload runs only when online with ads on; any exception from it is printed and
        // swallowed, so a failed load still lets the screen finish building.
        if (Constant.isOnline(context) && Constant.ADS_STATUS) {
            if (Constant.ADS_TYPE.equals("admob")) {
                try {
                    loadFullScreenAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Not cancelable, so back and outside taps do nothing; only the receiver hides it, once a
        // connected network is reported.
        dialogNoInternet = new Dialog(context);
        dialogNoInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNoInternet.setCancelable(false);
        dialogNoInternet.setContentView(R.layout.no_internet_dailog_layout);
        dialogNoInternet.getWindow().setBackgroundDrawable(getDrawable(R.drawable.bg_no_internet_layout));


        // Shown while the app waits for an ad, both in the one-second delay before a preloaded ad
        // and during an on-demand load.
        adLoadingDialog = new Dialog(context);
        adLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adLoadingDialog.setCancelable(false);
        adLoadingDialog.setContentView(R.layout.ad_loading_dialog);
        adLoadingDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.bg_show_ad_layout));

        Button btnStart = findViewById(R.id.btn_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-null value means a preloaded ad is ready; otherwise the else branch
                // decides whether to load one now or navigate straight away.
                if (mInterstitialAd != null) {
                    adLoadingDialog.show();
                    // The no-argument Handler posts to the looper of the current thread, here the
                    // main thread, so the loading dialog stays up for 1000 ms before the ad
                    // appears.
                    new Handler().postDelayed(() -> {

                        adLoadingDialog.dismiss();
                        mInterstitialAd.show(StartActivity.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.e("TAG", "The ad was dismissed.");
                                // After the preloaded ad closes, the reference is cleared and a
                                // fresh ad is preloaded for the next tap before moving to the
                                // selection screen.
                                mInterstitialAd = null;
                                loadFullScreenAd();

                                startActivity(new Intent(StartActivity.this, VapeSelectionActivity.class));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.e("TAG", "onAdFailedToShowFullScreenContent is called!");

                                // Same cleanup on a failed show: clear the reference, preload
                                // another ad, and continue to the selection screen so the user is
                                // not stuck.
                                mInterstitialAd = null;
                                loadFullScreenAd();
                                startActivity(new Intent(StartActivity.this, VapeSelectionActivity.class));
                            }
                        });

                    }, 1000);

                } else {
                    // There is no preloaded ad yet. It may still be loading, it may have failed,
                    // or the preload conditions were false. Online with ads on, an AdMob ad loads
                    // and shows on demand; another ad type goes on without one.
                    if (Constant.isOnline(context) && Constant.ADS_STATUS) {
                        if (Constant.ADS_TYPE.equals("admob")) {
                            try {
                                // On this path showFullScreenAd itself starts the selection screen
                                // from its load and show callbacks, so nothing navigates here.
                                showFullScreenAd();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            startActivity(new Intent(StartActivity.this, VapeSelectionActivity.class));
                        }
                    } else {
                        startActivity(new Intent(StartActivity.this, VapeSelectionActivity.class));
                    }
                }
            }
        });

        // open and close no internet dialog
        try {
            // Listens for CONNECTIVITY_ACTION; as a sticky broadcast it may arrive right after
            // registering, which sets the dialog to the current network state.
            registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy, so the receiver
        // never fires for a destroyed activity.
        unregisterReceiver(mConnReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
            boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);

            NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

            // Only the current network extra decides the outcome; a connected network hides the
            // dialog, anything else shows it.
            if (currentNetworkInfo.isConnected()) {
                dialogNoInternet.dismiss();
            } else {
                Activity activity = (Activity) context;
                // The dialog is shown only for a live activity, because showing a dialog for a
                // finishing activity can throw.
                if (activity != null && !activity.isFinishing()) {
                    openDialogNoInternet();
                }
            }
        }
    };

    /**
     * Replaces the OK listener on each call and then shows the dialog; OK opens Wi-Fi settings
     * without closing the dialog, so it stays up until the receiver sees a connection.
     */
    public void openDialogNoInternet() {
        Button btn_ok = dialogNoInternet.findViewById(R.id.dialog_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        dialogNoInternet.show();
    }

    /**
     * Loads asynchronously and only stores the result, the ad on success and null on failure;
     * nothing is shown here, and the button's first branch uses the stored ad later.
     */
    public void loadFullScreenAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, Constant.ADS_ADMOB_FULLSCREEN_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until an ad is loaded.
                Log.e("TAG", "onAdLoaded is called!");
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e("TAG", "onAdFailedToLoad is called!");
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Loads and shows in one step: the loading dialog stays up until the load callback runs, and
     * every outcome ends on the selection screen.
     */
    public void showFullScreenAd() {
        adLoadingDialog.show();

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, Constant.ADS_ADMOB_FULLSCREEN_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until an ad is loaded.
                Log.e("TAG", "onAdLoaded is called!");
                mInterstitialAd = interstitialAd;

                adLoadingDialog.dismiss();
                mInterstitialAd.show(StartActivity.this);

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.e("TAG", "The ad was dismissed.");
                        // Already null from onAdShowedFullScreenContent; unlike the preloaded
                        // path, no new ad is preloaded here, so the next tap loads on demand
                        // again.
                        mInterstitialAd = null;

                        startActivity(new Intent(StartActivity.this, VapeSelectionActivity.class));
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.e("TAG", "The ad was shown.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        Log.e("TAG", "onAdFailedToShowFullScreenContent is called!");
                        mInterstitialAd = null;

                        startActivity(new Intent(StartActivity.this, VapeSelectionActivity.class));

                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e("TAG", "onAdFailedToLoad is called!");
                mInterstitialAd = null;
                // The loading dialog is closed before navigating, so it does not remain over the
                // start screen when the user comes back.
                adLoadingDialog.dismiss();
                startActivity(new Intent(StartActivity.this, VapeSelectionActivity.class));
            }
        });

    }

}
