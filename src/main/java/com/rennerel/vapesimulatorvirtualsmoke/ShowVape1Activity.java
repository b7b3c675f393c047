/*
 * Runs the vape screen: a looping background video, the chosen vape picture and a
 * press-and-release puff cycle. Pressing fills a progress bar one step per 10 ms, loops the inhale
 * sound and drains an ad meter one step per 30 ms. Releasing before the bar fills plays one of
 * five smoke clips in a fixed rotation with exhale sound, then blocks touch and back for 5 s.
 * Holding until the bar fills plays a cough instead. When the ad meter hits zero, the next press
 * offers an interstitial; dismissal, failure or ads being off refill the meter to 100. Sound,
 * vibrate and flash toggles persist in the MY_PREFS_NAME preferences, and a connectivity receiver
 * shows or hides a no-internet dialog.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class ShowVape1Activity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    Vibrator vibrate;
    MediaPlayer mediaPlayer, mediaPlayerCough, mediaPlayerInhale;
    VapeChangerAdapterForShowVape1Activity vapeChangerAdapter;
    BgVideoChangerAdapterForShowVape1Activity bgVideoChangerAdapter;
    RecyclerView recyclerView, recyclerView_bgVideo;
    ImageView spark;
    /**
     * Static, so it holds the view from whichever instance ran onCreate last, not one per
     * activity.
     */
    public static ImageView picMain;
    boolean isVibrating = false, isAudioPlayer = false, isAudioPlayerInhale = false,
            isFlashing = false, isVideoPlaying = false, isProgressBarShowing = false;
    ArrayList<VapeSelectionModel> arrayListVapes, arrayListBgVideos;
    /**
     * Static like picMain; it is assigned in onCreate and driven by the waitForVideoPlaying loop.
     */
    public static VideoView videoView;
    /**
     * The only Handler kept in a field, so onPause can drop the pending video checks. The other
     * loops post on throwaway Handlers and stop only through their own flags.
     */
    Handler videoHandler = new Handler();
    VideoView videoViewSmoke;
    private ProgressBar progressBar;
    private ProgressBar checkAdProgressBar;
    private Context context = this;
    View screenOnOff;
    private SharedPreferences.Editor editor; //for edit
    private SharedPreferences prefs; //to save which is selected
    /**
     * smokeNo picks the next smoke clip (1..5) and coughNo the next cough clip (1..2); both
     * advance on each use so clips rotate rather than repeat.
     */
    private int smokeNo = 1, coughNo = 1;
    /**
     * Cleared during the 5 s after a release so onBackPressed ignores back while the smoke clip
     * runs.
     */
    private boolean allowBack = true;
    /**
     * Index into VapeSelectionActivity.arrayList, kept as the string from the intent and parsed
     * with Integer.parseInt when used.
     */
    public static String taserPosition;
    LinearLayout linearAds2;
    AdView mAdView;
    Dialog dialogNoInternet;
    Dialog adLoadingDialog;
    TextView percent_progressBarAdChecking;
    /**
     * Each defaults to true when its preference key has never been written, so a first launch has
     * sound, vibrate and flash on.
     */
    boolean isSoundAllow,isVibratingAllow, isFlashAllow;
    CameraManager camManager;
    String cameraId;
    ObjectAnimator animator;

    /**
     * Listens for connectivity broadcasts. A connected network hides the no-internet dialog;
     * otherwise the dialog opens, as long as the activity is not finishing.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            String reason = intent.getStringExtra(
                    ConnectivityManager.EXTRA_REASON);
            boolean isFailover = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_IS_FAILOVER, false);
            NetworkInfo currentNetworkInfo =
                    intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo =
                    intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
            // Calling dismiss on a dialog that is not showing does nothing, so this branch can run
            // on every connected broadcast.
            if (currentNetworkInfo.isConnected()) {
                dialogNoInternet.dismiss();
            } else {
                // The context handed to onReceive is cast to Activity so isFinishing can stop the
                // dialog from opening on a closing screen.
                Activity activity = (Activity) context;
                if (activity != null && !activity.isFinishing()) {
                    openDialogNoInternet();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**Set Full Screen*/
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /**Set view from xml*/
        setContentView(R.layout.activity_show_taser1);
        /**Init all view here*/
        picMain=findViewById(R.id.pic_main);
        screenOnOff=findViewById(R.id.screen_on_off_main);
        videoView = findViewById(R.id.videoview);
        videoViewSmoke = findViewById(R.id.videoview_smoke);
        progressBar = findViewById(R.id.progress_horizontal);
        checkAdProgressBar = findViewById(R.id.progress_horizontal_for_ad_checking);
        percent_progressBarAdChecking = findViewById(R.id.percent_progress_bar_ad_checking);
        spark = findViewById(R.id.spark);
        spark.setVisibility(View.GONE);
        // statusCheckAdProgressBar is a field with initializer 100, and field initializers run
        // before onCreate, so the label starts as "100%".
        percent_progressBarAdChecking.setText(statusCheckAdProgressBar + "%");
        /**Init admob banner linear layout*/
        linearAds2 = findViewById(R.id.linearAds);
        /**Check internet and banner status*/
        if (Constant.isOnline(context) && Constant.ADS_STATUS && Constant.ADS_TYPE.equals("admob")) {
            // Exceptions from the ad SDK are only printed, so a failed ad setup never stops the
            // rest of onCreate.
            try {
                addBannerAds();
                loadFullScreenAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**Init Ad loading dialog*/
        adLoadingDialog = new Dialog(context);
        adLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adLoadingDialog.setCancelable(false);
        adLoadingDialog.setContentView(R.layout.ad_loading_dialog);
        adLoadingDialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.bg_show_ad_layout));

        /**Set flame gif*/
        Glide.with(this).load(R.raw.pinterest_unscreen).into(spark);

        /**Set off video here*/
        videoView.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.bg_neon_video);
        /**Wait here for video playing*/
        waitForVideoPlaying();

        /**Get position from intent*/
        Bundle bundle1 = getIntent().getExtras();
        // Without extras the picture stays as the layout defines it.
        if (bundle1 != null) {
            taserPosition = bundle1.getString("taser_position");
            Log.e("tag","taser_position_main = "+taserPosition);
            try {
                // If VapeSelectionActivity.arrayList or the element is null, the
                // NullPointerException is caught and a toast asks the user to go back, leaving
                // picMain unchanged.
                picMain.setImageResource(VapeSelectionActivity.arrayList.get(Integer.parseInt(taserPosition)).getTaserPic());
            }catch (NullPointerException e){
                Log.e("tag",e.getMessage());
                Toast.makeText(context, "Please go back and try again!", Toast.LENGTH_SHORT).show();
            }
        }

        /**No Internet Dialog*/
        dialogNoInternet = new Dialog(context);
        dialogNoInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNoInternet.setCancelable(false);
        dialogNoInternet.setContentView(R.layout.no_internet_dailog_layout);
        dialogNoInternet.getWindow().setBackgroundDrawable(getDrawable(R.drawable.bg_no_internet_layout));

        /**Array List for Vapes*/
        arrayListVapes = new ArrayList<>();
        // The grid's order: index i holds vape_(i+1), as taser_position counts. There are 89
        // entries in all.
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_1));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_2));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_3));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_4));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_5));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_6));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_7));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_8));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_9));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_10));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_11));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_12));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_13));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_14));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_15));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_16));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_17));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_18));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_19));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_20));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_21));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_22));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_23));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_24));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_25));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_26));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_27));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_28));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_29));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_30));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_31));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_32));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_33));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_34));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_35));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_36));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_37));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_38));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_39));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_40));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_41));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_42));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_43));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_44));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_45));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_46));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_47));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_48));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_49));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_50));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_51));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_52));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_53));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_54));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_55));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_56));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_57));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_58));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_59));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_60));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_61));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_62));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_63));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_64));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_65));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_66));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_67));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_68));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_69));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_70));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_71));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_72));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_73));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_74));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_75));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_76));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_77));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_78));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_79));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_80));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_81));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_82));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_83));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_84));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_85));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_86));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_87));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_88));
        arrayListVapes.add(new VapeSelectionModel(R.drawable.vape_89));

        /**Init Vape Change Recycler view*/
        recyclerView = findViewById(R.id.vape_change_recyclerview);
        // Vertical list of all 89 vapes; the adapter receives this activity, so taps can act on
        // its views.
        recyclerView.setLayoutManager(new LinearLayoutManager(ShowVape1Activity.this));
        vapeChangerAdapter = new VapeChangerAdapterForShowVape1Activity(this, arrayListVapes);
        recyclerView.setAdapter(vapeChangerAdapter);


        /**Array List for Background Videos*/
        arrayListBgVideos = new ArrayList<>();
        // Seven background thumbnails, reusing VapeSelectionModel only as a holder for a drawable
        // id.
        arrayListBgVideos.add(new VapeSelectionModel(R.drawable.bg_video_pic_1));
        arrayListBgVideos.add(new VapeSelectionModel(R.drawable.bg_video_pic_2));
        arrayListBgVideos.add(new VapeSelectionModel(R.drawable.bg_video_pic_3));
        arrayListBgVideos.add(new VapeSelectionModel(R.drawable.bg_video_pic_4));
        arrayListBgVideos.add(new VapeSelectionModel(R.drawable.bg_video_pic_5));
        arrayListBgVideos.add(new VapeSelectionModel(R.drawable.bg_video_pic_6));
        arrayListBgVideos.add(new VapeSelectionModel(R.drawable.bg_video_pic_7));

        /**Init BG video change Recycler view*/
        recyclerView_bgVideo = findViewById(R.id.bg_video_change_recyclerview);
        recyclerView_bgVideo.setLayoutManager(new LinearLayoutManager(ShowVape1Activity.this));
        bgVideoChangerAdapter = new BgVideoChangerAdapterForShowVape1Activity(this, arrayListBgVideos);
        recyclerView_bgVideo.setAdapter(bgVideoChangerAdapter);


        /**for edit*/
        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        /**to save which is selected*/
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        /**Read which is selected*/
        isSoundAllow = prefs.getBoolean("sound_dialog", true);
        isVibratingAllow = prefs.getBoolean("vibrate_dialog", true);
        isFlashAllow = prefs.getBoolean("flash_dialog", true);


        /**On Touch for screen*/
        findViewById(R.id.root_splash).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for ACTION_DOWN is what makes Android send the later MOVE and UP
                // events to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e("TAG","touched down");
                        // With the ad meter empty, a press only opens the ad offer; no bar, sound
                        // or meter drain starts.
                        if (isCheckAdProgressBarFull) {
                            //if progress bar is full, open dialog to show ad.
                            openDialogForAd();
                        }else {
                            // Clearing the flag lets startProgressBar count up again from the 0 it
                            // was reset to at the end of the previous cycle.
                            isProgressBarShowing = false;
                            startProgressBar();
                            // Starts the inhale sound loop, which repeats every 2500 ms until
                            // release or the cough sets isAudioPlayerInhale.
                            waitForAudioInhale();
                            // The flag must be set before the first call, or
                            // startCheckAdProgressBar decrements once and schedules no further
                            // ticks.
                            isCheckAdProgressBarStart = true;
                            startCheckAdProgressBar();
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        return true;
                    case MotionEvent.ACTION_UP:
                        Log.e("TAG","touched up");
                        // Stops the ad meter at its next tick; its value is kept, so the next
                        // press resumes draining where this one stopped. Example: three 1 s holds
                        // use about 100 ticks at 30 ms and empty it.
                        isCheckAdProgressBarStart = false;
                        // Still false only if the bar did not reach 100. A full bar already played
                        // the cough and set the flag, so a long hold ends with no smoke.
                        if (!isProgressBarShowing) {
                            // Setting it true also makes the progress loop reset the bar to 0 and
                            // stop at its next 10 ms tick, and isAudioPlayerInhale ends the inhale
                            // loop.
                            isProgressBarShowing = true;
                            isAudioPlayerInhale = true;
                            // The banner is hidden and paused while smoke plays and restored in
                            // the inner 1000 ms callback below.
                            linearAds2.setVisibility(View.GONE);
                            if (mAdView!=null){
                                mAdView.pause();
                            }
                            // Rotation order of the clips played is smoke_3, smoke_4, smoke_1,
                            // smoke_5, smoke_2, then back to smoke_3.
                            if (smokeNo == 1) {
                                videoViewSmoke.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.vape_smoke_3);
                                smokeNo =2;
                            }else if (smokeNo == 2) {
                                videoViewSmoke.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.vape_smoke_4);
                                smokeNo =3;
                            }else if (smokeNo == 3) {
                                videoViewSmoke.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.vape_smoke_1);
                                smokeNo =4;
                            }else if (smokeNo == 4) {
                                videoViewSmoke.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.vape_smoke_5);
                                smokeNo =5;
                            }else if (smokeNo == 5) {
                                videoViewSmoke.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.vape_smoke_2);
                                smokeNo =1;
                            }
                            videoViewSmoke.setVisibility(View.VISIBLE);
                            videoViewSmoke.start();
                            // Starts the exhale loop, which calls audioPlayer every 200 ms until
                            // the 4000 ms callback below sets isAudioPlayer.
                            waitForAudio();
                            // A disabled view does not pass touches to its OnTouchListener, so no
                            // new press can start until the inner callback enables it again.
                            findViewById(R.id.root_splash).setEnabled(false);
                            allowBack = false;
                            // Timeline after release: at 4000 ms the exhale loop is told to stop,
                            // and at 5000 ms the smoke video is hidden and stopped, touch and back
                            // are restored and the banner returns.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isAudioPlayer = true;

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoViewSmoke.setVisibility(View.GONE);
                                            videoViewSmoke.stopPlayback();
                                            findViewById(R.id.root_splash).setEnabled(true);
                                            allowBack = true;
                                            linearAds2.setVisibility(View.VISIBLE);
                                            if (mAdView!=null){
                                                mAdView.resume();
                                            }
                                        }
                                    }, 1000);
                                }
                            }, 4000);
                        }
                        return true;
                }
                // Other actions, such as ACTION_CANCEL, are not consumed and change no state.
                return false;
            }
        });

        /**Open setting dialog */
        findViewById(R.id.fab_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //setting dialog
                showDialog();
            }
        });

        /**Register Internet receiver*/
        try {
            // Registered here and unregistered in onDestroy. The catch only prints an
            // IllegalArgumentException, so onCreate still completes.
            registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**OnResume, wait for off screen playing*/
        isVideoPlaying = false;
        waitForVideoPlaying();
        if (mAdView!=null){
            mAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes every pending post on videoHandler, which ends the background video loop until
        // onResume restarts it.
        videoHandler.removeCallbacksAndMessages(null);
        if (mAdView!=null){
            mAdView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds a new cancelable settings dialog on each call. It re-reads the three preferences
     * first, so the icons show the stored state and the fields match it.
     */
    public void showDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_setting);
        FloatingActionButton soundDialog = dialog.findViewById(R.id.fab_sound_dialog);
        FloatingActionButton vibrateDialog = dialog.findViewById(R.id.fab_vibrate_dialog);
        FloatingActionButton flashDialog = dialog.findViewById(R.id.fab_flash_dialog);
        isSoundAllow = prefs.getBoolean("sound_dialog", true);
        isVibratingAllow = prefs.getBoolean("vibrate_dialog", true);
        isFlashAllow = prefs.getBoolean("flash_dialog", true);
        if (isSoundAllow) {
            soundDialog.setImageResource(R.drawable.sound_on);
        } else {
            soundDialog.setImageResource(R.drawable.sound_off);
        }

        if (isVibratingAllow) {
            vibrateDialog.setImageResource(R.drawable.vibrate_on);
        } else {
            vibrateDialog.setImageResource(R.drawable.vibrate_off);
        }

        if (isFlashAllow) {
            flashDialog.setImageResource(R.drawable.flash_on);
        } else {
            flashDialog.setImageResource(R.drawable.flash_off);
        }

        soundDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button flips its field, swaps its icon and stores the new value with apply,
                // which writes asynchronously. The new sound value is honoured by the next
                // audioPlayer, audioPlayerInhale or cough call.
                if (isSoundAllow) {
                    soundDialog.setImageResource(R.drawable.sound_off);
                    isSoundAllow=false;
                    editor.putBoolean("sound_dialog", false);
                    editor.apply();
                } else {
                    soundDialog.setImageResource(R.drawable.sound_on);
                    isSoundAllow=true;
                    editor.putBoolean("sound_dialog", true);
                    editor.apply();
                }
            }
        });
        vibrateDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVibratingAllow) {
                    vibrateDialog.setImageResource(R.drawable.vibrate_off);
                    isVibratingAllow=false;
                    editor.putBoolean("vibrate_dialog", false);
                    editor.apply();
                } else {
                    vibrateDialog.setImageResource(R.drawable.vibrate_on);
                    isVibratingAllow=true;
                    editor.putBoolean("vibrate_dialog", true);
                    editor.apply();
                }
            }
        });
        flashDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFlashAllow) {
                    flashDialog.setImageResource(R.drawable.flash_off);
                    isFlashAllow=false;
                    editor.putBoolean("flash_dialog", false);
                    editor.apply();
                } else {
                    flashDialog.setImageResource(R.drawable.flash_on);
                    isFlashAllow=true;
                    editor.putBoolean("flash_dialog", true);
                    editor.apply();
                }
            }
        });
        dialog.show();
    }

    /**
     * Plays the exhale sound once, unless the sound setting is off. The player starts from onPrepared and releases itself from
     * onCompletion; both callbacks belong to this activity and are shared with the inhale player.
     */
    public void audioPlayer() {
        if (!isSoundAllow) return;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.vape_smoke_sound_1));
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            // Preparation runs asynchronously; playback begins in onPrepared, so this call returns
            // before any sound plays.
            mediaPlayer.prepareAsync();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Exhale loop: on each 200 ms tick, while isAudioPlayer is false it calls audioPlayer and
     * posts itself again. The first tick that sees the flag clears it and stops, which resets the
     * flag for the next release.
     */
    void waitForAudio() {
        if (isAudioPlayer) {
            isAudioPlayer = false;
        } else {
            audioPlayer();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        waitForAudio();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }, 200);
        }
    }

    /**
     * Same pattern as audioPlayer with the inhale clip; it returns at once when sound is off, and
     * the loop keeps ticking regardless.
     */
    public void audioPlayerInhale() {
        if (!isSoundAllow) return;
        try {
            mediaPlayerInhale = new MediaPlayer();
            mediaPlayerInhale.setDataSource(context, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.vape_smoke_sound_inhale));
            mediaPlayerInhale.setOnPreparedListener(this);
            mediaPlayerInhale.setOnCompletionListener(this);
            mediaPlayerInhale.prepareAsync();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Inhale loop: every 2500 ms while isAudioPlayerInhale is false it starts a new inhale clip.
     * Once release or the cough sets the flag, the next tick clears it and releases the latest
     * inhale player, ending the loop.
     */
    void waitForAudioInhale() {
        if (isAudioPlayerInhale) {
            isAudioPlayerInhale = false;
            try {
                // The field can still be null if sound was off for the whole press, since
                // audioPlayerInhale then never creates a player.
                if (mediaPlayerInhale !=null) {
                    mediaPlayerInhale.release();
                }
            }catch (IllegalStateException e){
                e.printStackTrace();
                Log.e("tag","mediaPlayerInhale error = "+e.getMessage());
            }
        } else {
            audioPlayerInhale();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitForAudioInhale();
                }
            }, 2500);
        }
    }

    /**
     * Background video loop: starts the video and checks again every 500 ms. Nothing in this class
     * sets isVideoPlaying true, so start() keeps being called and restarts the clip after it ends,
     * until onPause cancels the next check; onResume starts the loop again.
     */
    void waitForVideoPlaying() {
        if (isVideoPlaying) {
            isVideoPlaying = false;
            videoView.stopPlayback();
        } else {
            videoView.start();
            videoHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        waitForVideoPlaying();
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * Shared by every player that registered this activity, namely the exhale and inhale players.
     * The cough players come from MediaPlayer.create without a listener and are released
     * elsewhere.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    /**
     * Progress value 0..100 for progressBar, advanced by startProgressBar.
     */
    int status = 0;

    /**
     * Progress loop: while isProgressBarShowing is false it adds 1 every 10 ms, so a hold reaches
     * 100 after about 1 s (100 ticks). When the flag turns true, from release or reaching 100, the
     * next tick zeroes the bar and posts nothing more.
     */
    public void startProgressBar() {
        if (isProgressBarShowing) {
            status = 0;
            progressBar.setProgress(status);
        } else {
            status++;
            progressBar.setProgress(status);
            // Only the exact value 100 triggers the cough, because the flag set here sends the
            // very next tick into the reset branch before status can pass 100.
            if (status == 100) {
                isProgressBarShowing = true;
                isAudioPlayerInhale = true;
                // Alternates between the two cough clips: coughNo 1 plays cough_sound_1 and sets
                // 2, and coughNo 2 plays cough_sound_2 and sets 1.
                if (coughNo ==1){
                    coughNo=2;
                    // The previous cough player is released first, so at most one cough player is
                    // held at a time; onDestroy releases the last one.
                    if (mediaPlayerCough!=null){
                        mediaPlayerCough.release();
                        mediaPlayerCough = null;
                    }
                    // MediaPlayer.create returns a prepared player, so start can follow directly.
                    // The player is created even with sound off, but only started when allowed.
                    mediaPlayerCough = MediaPlayer.create(context, R.raw.cough_sound_1);
                    if (isSoundAllow) mediaPlayerCough.start();
                }else if (coughNo ==2){
                    coughNo=1;
                    if (mediaPlayerCough!=null){
                        mediaPlayerCough.release();
                        mediaPlayerCough = null;
                    }
                    mediaPlayerCough = MediaPlayer.create(context, R.raw.cough_sound_2);
                    if (isSoundAllow) mediaPlayerCough.start();
                }
            }
            // Posted in every non-reset pass, including the one that reached 100; that extra tick
            // is what resets the bar to 0.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The catch covers ticks that fire after onDestroy has set progressBar to null.
                    try {
                        startProgressBar();
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
            }, 10);
        }
    }

    @Override
    public void onBackPressed() {
        // While a puff is running allowBack is false and back is ignored. Otherwise finish is also
        // called after the default handling.
        if (allowBack) {
            super.onBackPressed();
            finish();
        }
    }

    public void addBannerAds() {
        Log.e("log", "Enter in Banner Func");
        // Only adds a banner if the container is empty, so repeated calls do not stack AdViews.
        if (linearAds2.getChildCount() <= 0) {
            Log.e("log", "Enter in linearAds2 if");
            mAdView = new AdView(context);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(Constant.ADS_ADMOB_BANNER_ID);
            AdRequest adRequest = new
                    AdRequest.Builder()
                    .build();
            linearAds2.addView(mAdView);
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * The OK button opens Wi-Fi settings. The dialog is not cancelable, so it closes only when the
     * receiver reports a connected network and dismisses it.
     */
    public void openDialogNoInternet() {
        Button okButton = dialogNoInternet.findViewById(R.id.dialog_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        dialogNoInternet.show();
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver in onCreate; it runs first so no broadcast reaches dialogs
        // of a destroyed activity.
        unregisterReceiver(mConnReceiver);
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Nulling the views makes any ticks still queued on throwaway Handlers throw
        // NullPointerException, which their runnables catch.
        if (spark!=null){
            spark =null;
        }
        if (mediaPlayerCough != null) {
            mediaPlayerCough.release();
            mediaPlayerCough = null;
        }
        if (mediaPlayerInhale != null) {
            mediaPlayerInhale.release();
            mediaPlayerInhale = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressBar!=null){
            progressBar =null;
        }
        if (checkAdProgressBar!=null){
            checkAdProgressBar =null;
        }
        super.onDestroy();
    }

    /**
     * Ad meter state: statusCheckAdProgressBar counts down from 100, isCheckAdProgressBarFull
     * marks it empty and diverts the next press to openDialogForAd, and isCheckAdProgressBarStart
     * means a finger is down.
     */
    boolean isCheckAdProgressBarFull = false;
    int statusCheckAdProgressBar = 100;
    boolean isCheckAdProgressBarStart = false;

    /**
     * Subtracts 1 per call and updates the bar and its percent label. On reaching 0 or below it
     * sets the full flag, after which further calls do nothing until an ad path resets the meter
     * to 100.
     */
    public void startCheckAdProgressBar() {
        if (!isCheckAdProgressBarFull) {
            statusCheckAdProgressBar--;
            checkAdProgressBar.setProgress(statusCheckAdProgressBar);
            percent_progressBarAdChecking.setText(statusCheckAdProgressBar + "%");
            if (statusCheckAdProgressBar<=0){
                isCheckAdProgressBarFull =true;
                checkAdProgressBar.setProgress(0);
                percent_progressBarAdChecking.setText("0%");
            }
            // Re-posts itself every 30 ms only while the finger is down; ACTION_UP clears the
            // flag, so the chain ends at its next tick.
            if (isCheckAdProgressBarStart) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            startCheckAdProgressBar();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                }, 30);
            }
        }
    }

    /**
     * Offers an ad when the meter is empty. OK picks one of four paths: show the preloaded ad,
     * load and show one now, refill at once when ads are off, or toast when offline.
     */
    public void openDialogForAd() {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.refill_ad_dailog_layout);
        dialog.setTitle("Show Ad");
        dialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.bg_show_ad_layout));
        Button okButton = dialog.findViewById(R.id.dialog_ok);
        Button cancelButton = dialog.findViewById(R.id.dialog_cancel);
        //ok button click
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Preloaded path: the loading dialog shows for 1000 ms, then the ad is shown and
                // its callback is attached.
                if (mInterstitialAd!=null){
                    adLoadingDialog.show();
                    new Handler().postDelayed(() -> {
                        adLoadingDialog.dismiss();
                        mInterstitialAd.show((Activity) context);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                Log.e("TAG", "The ad was dismissed.");
                                mInterstitialAd = null;
                                // After the ad is dismissed, a replacement is preloaded and the
                                // meter refilled to 100, so the next empty meter can again use
                                // this fast path.
                                loadFullScreenAd();
                                statusCheckAdProgressBar = 100;
                                checkAdProgressBar.setProgress(statusCheckAdProgressBar);
                                percent_progressBarAdChecking.setText(statusCheckAdProgressBar + "%");
                                isCheckAdProgressBarFull =false;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.e("TAG", "onAdFailedToShowFullScreenContent is called!");
                                mInterstitialAd = null;
                                loadFullScreenAd();
                                statusCheckAdProgressBar = 100;
                                checkAdProgressBar.setProgress(statusCheckAdProgressBar);
                                percent_progressBarAdChecking.setText(statusCheckAdProgressBar + "%");
                                isCheckAdProgressBarFull =false;
                            }
                        });
                    }, 1000);
                } else if (Constant.isOnline(context) && Constant.ADS_STATUS) {
                    if (Constant.ADS_TYPE.equals("admob")) {
                        try {
                            showFullScreenAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else if (!Constant.ADS_STATUS){
                    //if ads not allowed
                    statusCheckAdProgressBar = 100;
                    checkAdProgressBar.setProgress(statusCheckAdProgressBar);
                    percent_progressBarAdChecking.setText(statusCheckAdProgressBar + "%");
                    isCheckAdProgressBarFull =false;
                } else {
                    Toast.makeText(context, "No internet!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //cancel button click
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Holds a loaded interstitial between loadFullScreenAd and openDialogForAd; the load, show and
     * failure callbacks set it back to null.
     */
    public InterstitialAd mInterstitialAd;

    /**
     * Preloads an interstitial without showing anything, storing it on success and clearing the
     * field on failure.
     */
    public void loadFullScreenAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, Constant.ADS_ADMOB_FULLSCREEN_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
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
     * Load-and-show path: the loading dialog stays up until the load result. A loaded ad is shown
     * at once; a failed load, a failed show or a dismissal closes the dialog if needed and refills
     * the meter to 100.
     */
    public void showFullScreenAd() {
        adLoadingDialog.show();
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, Constant.ADS_ADMOB_FULLSCREEN_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Log.e("TAG", "onAdLoaded is called!");
                mInterstitialAd = interstitialAd;
                adLoadingDialog.dismiss();
                mInterstitialAd.show((Activity) context);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.e("TAG", "The ad was dismissed.");
                        mInterstitialAd = null;
                        statusCheckAdProgressBar = 100;
                        checkAdProgressBar.setProgress(statusCheckAdProgressBar);
                        percent_progressBarAdChecking.setText(statusCheckAdProgressBar + "%");
                        isCheckAdProgressBarFull = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        // Set the ad reference to null so you don't show the ad a second time.
                        mInterstitialAd = null;
                        Log.e("TAG", "The ad was shown.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        Log.e("TAG", "onAdFailedToShowFullScreenContent is called!");
                        mInterstitialAd = null;
                        statusCheckAdProgressBar = 100;
                        checkAdProgressBar.setProgress(statusCheckAdProgressBar);
                        percent_progressBarAdChecking.setText(statusCheckAdProgressBar + "%");
                        isCheckAdProgressBarFull = false;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e("TAG", "onAdFailedToLoad is called!");
                mInterstitialAd = null;
                // Dismissing the loading dialog is required here, as it was shown as
                // non-cancelable and would otherwise stay over the screen.
                adLoadingDialog.dismiss();
                statusCheckAdProgressBar = 100;
                checkAdProgressBar.setProgress(statusCheckAdProgressBar);
                percent_progressBarAdChecking.setText(statusCheckAdProgressBar + "%");
                isCheckAdProgressBarFull = false;
            }
        });

    }
}
