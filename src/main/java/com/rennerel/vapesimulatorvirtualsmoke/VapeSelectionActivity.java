/*
 * Shows a full-screen, two-column grid of 89 selectable vape images over a looping background
 * video. When the activity is created it also checks for a store update, schedules a daily
 * reminder alarm if a stored flag allows it, and watches connectivity. onCreate builds the static
 * image list, hands it to VapeSelectionAdapter and registers mConnReceiver; onDestroy unregisters
 * the receiver and cancels the pending video checks. The video loop and the connectivity receiver
 * both run on the main thread and share the activity's views and dialogs. The update dialog and
 * the no-internet dialog are built in advance and shown later by asynchronous callbacks.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

import java.util.ArrayList;

public class VapeSelectionActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    VapeSelectionAdapter adapter;
    /**
     * Public and static, so it can be read through the class from elsewhere. Each onCreate
     * replaces it with a fresh list of 89 entries, so an index here equals the adapter position
     * sent to ShowVape1Activity.
     */
    public static ArrayList<VapeSelectionModel> arrayList;

    VideoView videoView;
    /**
     * The field initializer runs when the activity is constructed, so this is the activity itself,
     * used as the Context for the dialogs, the adapter and the alarm intent.
     */
    Context context = this;
    boolean isVideoPlaying = false;
    /**
     * Carries the 500 ms video re-check; onDestroy clears everything queued on it.
     */
    Handler videoHandler = new Handler();

    /**
     * Built in inAppUpdate_1 but shown only if the update check succeeds with a flexible update
     * available.
     */
    Dialog dialog;
    AppUpdateManager appUpdateManager;
    /**
     * Built once in onCreate, then shown or dismissed by mConnReceiver as connectivity changes.
     */
    Dialog dialogNoInternet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full-screen flag is set before the layout is inflated, so the content is laid out
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_taser_selection);


        //initialize video view
        videoView = findViewById(R.id.videoview);

        //set view path
        videoView.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.bg_neon_video);

        //start video
        waitForVideoPlaying();


        // Starts the asynchronous update check; its dialog can appear at any later moment,
        // independent of the grid setup below.
        inAppUpdate_1();

        dialogNoInternet = new Dialog(context);
        // requestWindowFeature must come before setContentView, because Android throws if a window
        // feature is requested after content is added.
        dialogNoInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps do not close it; it goes away only when
        // mConnReceiver sees a connected network.
        dialogNoInternet.setCancelable(false);
        dialogNoInternet.setContentView(R.layout.no_internet_dailog_layout);
        dialogNoInternet.getWindow().setBackgroundDrawable(getDrawable(R.drawable.bg_no_internet_layout));

        // Rebuilt on every onCreate, so a recreated activity never appends to an earlier list.
        arrayList = new ArrayList<>();

        // Entries are added in numeric order, vape_1 at index 0 through vape_89 at index 88. The
        // adapter sends this index as the selection, so reordering these lines changes the index
        // sent for each image.
        arrayList.add(new VapeSelectionModel(R.drawable.vape_1));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_2));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_3));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_4));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_5));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_6));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_7));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_8));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_9));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_10));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_11));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_12));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_13));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_14));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_15));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_16));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_17));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_18));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_19));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_20));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_21));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_22));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_23));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_24));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_25));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_26));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_27));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_28));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_29));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_30));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_31));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_32));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_33));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_34));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_35));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_36));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_37));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_38));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_39));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_40));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_41));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_42));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_43));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_44));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_45));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_46));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_47));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_48));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_49));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_50));

        arrayList.add(new VapeSelectionModel(R.drawable.vape_51));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_52));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_53));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_54));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_55));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_56));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_57));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_58));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_59));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_60));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_61));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_62));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_63));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_64));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_65));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_66));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_67));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_68));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_69));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_70));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_71));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_72));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_73));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_74));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_75));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_76));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_77));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_78));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_79));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_80));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_81));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_82));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_83));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_84));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_85));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_86));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_87));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_88));
        arrayList.add(new VapeSelectionModel(R.drawable.vape_89));

        //recycler view initiate
        recyclerView = findViewById(R.id.recyclerView_TSA);
        // Lets RecyclerView skip re-measuring itself when items change, since the grid's own size
        // does not depend on its contents.
        recyclerView.setHasFixedSize(true);
        // With two columns, the 89 items fill 44 full rows plus a last row holding one image.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        // Adapter
        adapter = new VapeSelectionAdapter(context, arrayList);
        if (arrayList != null) recyclerView.setAdapter(adapter);

        // one-time flag for scheduling the daily reminder
        SharedPreferences workManager = getSharedPreferences("work_manager", MODE_PRIVATE);

        // schedule the reminder alarm only on first launch
        if (workManager.getBoolean("isWorkManager", true)) {
            Log.e("tag", "isAlarmStart condition called in mainActivity");

            // The alarm is scheduled only on API 23 and up. The flag below is cleared either way,
            // so on older versions no reminder is scheduled on later launches either.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startAlarmManagerRepeat();
            }

            // apply() writes the flag asynchronously; once it is false, this whole block is
            // skipped on every later launch.
            SharedPreferences.Editor editor = workManager.edit();
            editor.putBoolean("isWorkManager", false);
            editor.apply();
        }

        // An IllegalArgumentException from registerReceiver is caught and only printed, so
        // onCreate still completes.
        try {
            registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * isVideoPlaying is only ever set to false, so each call takes the else branch. It calls
     * start() again and reschedules itself every 500 ms, which restarts the video after it ends,
     * until onDestroy cancels the next check.
     */
    void waitForVideoPlaying(){
        if (isVideoPlaying){
            isVideoPlaying = false;
            videoView.stopPlayback();
        }else {
            videoView.start();
            // The Handler binds to the main thread's looper, where the activity is created.
            videoHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each run posts exactly one follow-up, so one callback is pending at a time
                    // until removeCallbacksAndMessages clears it.
                    waitForVideoPlaying();
                }
            }, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so broadcasts stop reaching this activity's
        // dialog once it is destroyed.
        unregisterReceiver(mConnReceiver);
        // A null token removes every pending callback and message on this handler, which ends the
        // self-rescheduling video loop. Without it, the queued Runnable would keep a reference to
        // this activity and keep calling start() on its view.
        videoHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //App Update
    private void inAppUpdate_1() {
        //Dialog
        dialog = new Dialog(context);
        // The dialog is prepared here but shown only from the success listener below; if no update
        // is found, or the flexible type is not allowed, it is never displayed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.app_update_available_dialog_1);

        //Create object of appupdatemanager class
        appUpdateManager = AppUpdateManagerFactory.create(this);

        //Request the update info to check availability
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        // Both conditions must hold. Any other availability state, such as no
                        // update or an update already in progress, falls through with no dialog.
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE ){
                            //check update permission
                            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
                            {
                                //Dialog
                                FloatingActionButton cancelButton = dialog.findViewById(R.id.cancle_2);

                                Button cancelUpdate = dialog.findViewById(R.id.btn_cancel_update_dialog1);
                                Button updateUpdate = dialog.findViewById(R.id.btn_update_app_update_dialog1);

                                TextView content = dialog.findViewById(R.id.appname_with_update_detail);
                                content.setText(getResources().getString(R.string.app_name) + " recommends that you update to the latest version. You can keep using this app while downloading the update.");


                                //Showing dialog
                                dialog.show();


                                // The close button and the cancel button only dismiss. Neither
                                // records the choice, so the dialog returns on the next onCreate
                                // while the update is still available.
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                cancelUpdate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                updateUpdate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Opens the store listing for this package. The dialog
                                        // stays open behind it.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                    }
                                });

                            }
                        }
                    }
                });

    }

    /**
     * Schedules a repeating broadcast to AlertReceiver_Reminder. It fires first at the current
     * time, then every 24 * 60 * 60 * 1000 = 86,400,000 ms, once a day, and RTC_WAKEUP wakes the
     * device if needed.
     */
    private void startAlarmManagerRepeat() {
        Log.e("tag", "startAlarmManagerRepeat() is called!");

        // Casting the current time in milliseconds to int keeps only its low 32 bits as the
        // request code. A different request code yields a distinct PendingIntent rather than
        // matching an existing one.
        int startId = (int) System.currentTimeMillis();
        final AlarmManager alarmManager = (AlarmManager) getApplication().getSystemService(Context.ALARM_SERVICE);
        // Android 12 and later require a mutability flag on every PendingIntent, which
        // FLAG_IMMUTABLE supplies.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, startId, new Intent(context, AlertReceiver_Reminder.class),PendingIntent.FLAG_IMMUTABLE);
        // From API 19, setRepeating alarms may be batched by the system, so the daily delivery
        // time is not exact.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 24 * 60 * 60 * 1000 , pendingIntent);
    }


    /**
     * Receives CONNECTIVITY_ACTION broadcasts and toggles the no-internet dialog; it is registered
     * in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            String reason = intent
                    .getStringExtra(ConnectivityManager.EXTRA_REASON);
            boolean isFailover = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_IS_FAILOVER, false);

            NetworkInfo currentNetworkInfo = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

            // On a connected network the dialog is dismissed, which does nothing if it is not
            // showing. Otherwise it is shown only while the activity is not finishing, so no
            // window is opened for an activity that is going away.
            if (currentNetworkInfo.isConnected()) {
                dialogNoInternet.dismiss();
            } else {
                Activity activity = (Activity) context;
                if (activity != null && !activity.isFinishing())
                    openDialogNoInternet();
            }

        }
    };

    /**
     * Runs on every disconnected broadcast. Each call replaces the OK listener, and show() on a
     * dialog that is already visible just keeps it on screen.
     */
    public void openDialogNoInternet() {
        Button dialogOk = dialogNoInternet.findViewById(R.id.dialog_ok);
        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK opens Wi-Fi settings without dismissing the dialog, which stays until a later
                // broadcast reports a connection.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        dialogNoInternet.show();
    }

}
