/*
 * Lists background-video thumbnails for ShowVape1Activity and lets the user switch its looping
 * background after unlocking. All items start locked, and tapping one opens a dialog that offers
 * an interstitial ad. When that ad is dismissed, fails to show or fails to load, or when ads are
 * switched off, the single unlock flag is set and every row is rebound without its lock overlay.
 * Once unlocked, a tap on items 0 to 6 points the static ShowVape1Activity.videoView at the
 * matching raw video, and row_index marks the highlighted row. The flag lives only in this adapter
 * instance, so a new adapter starts locked.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class BgVideoChangerAdapterForShowVape1Activity extends RecyclerView.Adapter<BgVideoChangerAdapterForShowVape1Activity.MyViewHolder> {
    Context context;
    ArrayList<VapeSelectionModel> taserList;
    /**
     * -1 means no row has been picked yet.
     */
    int row_index =-1;
    /**
     * Used up by the first bind after unlocking, whichever position that is; only if that position
     * is 0 is the first row highlighted.
     */
    boolean isFirstTime = true;
    /**
     * One flag shared by every row, so one ad unlocks all videos at once.
     */
    boolean unlock = false;
    Dialog adLoadingDialog;
    /**
     * Holds the loaded ad between onAdLoaded and the full-screen callbacks, which set it back to
     * null.
     */
    public InterstitialAd mInterstitialAd;

    public BgVideoChangerAdapterForShowVape1Activity(Context context, ArrayList<VapeSelectionModel> taserList) {
        this.context = context;
        this.taserList = taserList;
    }

    /**
     * Copies the given items into a new list, so later changes to the caller's list don't reach
     * the adapter, then rebinds every row.
     */
    public void setFilter(List<VapeSelectionModel> taserListFilter) {
        taserList = new ArrayList<>();
        taserList.addAll(taserListFilter);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout parameters are not resolved
        // against the RecyclerView.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bg_video_changer_adapter,null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        VapeSelectionModel taserSelectionModel = taserList.get(position);
        holder.taserPic.setImageResource(taserSelectionModel.getTaserPic());

        // A new listener is attached on every bind and captures the position at bind time.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("tag","video selected = " + position);

                if(unlock){
                    // set video
                    if(position ==0){
                        // Positions 0 to 6 map to bg_neon_video through bg_neon_video_7; a tap on
                        // any higher position still moves the highlight but leaves the video
                        // unchanged.
                        ShowVape1Activity.videoView.setVideoPath("android.resource://" + context.getPackageName() + "/" + R.raw.bg_neon_video);
                    }
                    else if(position ==1){
                        ShowVape1Activity.videoView.setVideoPath("android.resource://" + context.getPackageName() + "/" + R.raw.bg_neon_video_2);
                    }
                    else if(position ==2){
                        ShowVape1Activity.videoView.setVideoPath("android.resource://" + context.getPackageName() + "/" + R.raw.bg_neon_video_3);
                    }
                    else if(position ==3){
                        ShowVape1Activity.videoView.setVideoPath("android.resource://" + context.getPackageName() + "/" + R.raw.bg_neon_video_4);
                    }
                    else if(position ==4){
                        ShowVape1Activity.videoView.setVideoPath("android.resource://" + context.getPackageName() + "/" + R.raw.bg_neon_video_5);
                    }
                    else if(position ==5){
                        ShowVape1Activity.videoView.setVideoPath("android.resource://" + context.getPackageName() + "/" + R.raw.bg_neon_video_6);
                    }
                    else if(position == 6){
                        ShowVape1Activity.videoView.setVideoPath("android.resource://" + context.getPackageName() + "/" + R.raw.bg_neon_video_7);
                    }
                    // Rebinding every row after setting row_index is what clears the highlight
                    // from the row chosen before.
                    row_index = position;
                    notifyDataSetChanged();

                }
                else {
                    openDialog(holder.viewLockVideoBgChanger);
                }
            }
        });

        // While locked, this block is skipped, so the lock overlay and background set by the
        // layout stay as they are.
        if(unlock){
            holder.viewLockVideoBgChanger.setVisibility(View.GONE);
            if(row_index==position){
                holder.view.setBackground(context.getResources().getDrawable(R.drawable.bg_adapter_item1_selected));

            }
            else {
                holder.view.setBackground(context.getResources().getDrawable(R.drawable.bg_adapter_item1));
            }

            // Example: after unlocking, the first row rebound is usually position 0, which gets
            // the selected background even though row_index is still -1.
            if(isFirstTime){
                isFirstTime = false;
                if(position ==0)
                    holder.view.setBackground(context.getResources().getDrawable(R.drawable.bg_adapter_item1_selected));
            }

        }

    }

    @Override
    public int getItemCount() {
        return taserList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView taserPic;
        ConstraintLayout view;
        RelativeLayout viewLockVideoBgChanger;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            taserPic = itemView.findViewById(R.id.pic_adapter1);
            view = itemView.findViewById(R.id.view_adapter1);
            viewLockVideoBgChanger = itemView.findViewById(R.id.view_lock_video_bg_changer);
        }
    }

    /**
     * Shows a dialog that the back key can't close and that asks whether to watch an ad. OK
     * dismisses it and then either loads an ad (online, ads on, type "admob"), unlocks at once
     * (ads off), or shows a "No internet!" toast (ads on but offline). When online with ads on and
     * any other ad type, nothing further happens.
     */
    public void openDialog(RelativeLayout viewLockVideoBgChanger) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.reward_ad_dailog_layout);
        dialog.setTitle("Show Ad");
        dialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.bg_show_ad_layout));
        Button ok = dialog.findViewById(R.id.dialog_ok);
        Button cancel = dialog.findViewById(R.id.dialog_cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The ads-off branch is checked only after this one fails, so with ads off the
                // user is unlocked whether online or not.
                if (Constant.isOnline(context) && Constant.ADS_STATUS) {
                    if (Constant.ADS_TYPE.equals("admob")) {
                        try {
                            showFullScreenAd();
                            // show full screen ad
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if(!Constant.ADS_STATUS){
                    unlock = true;
                    notifyDataSetChanged();
                }
                else {
                    Toast.makeText(context, "No internet!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows an ad-loading dialog the user can't cancel, then loads the interstitial. Every outcome
     * unlocks the rows, so unlocking doesn't depend on the ad being watched. The context must be
     * an Activity, because it is cast to one to show the ad.
     */
    public void showFullScreenAd() {
        adLoadingDialog  = new Dialog(context);
        adLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adLoadingDialog.setCancelable(false);
        adLoadingDialog.setContentView(R.layout.ad_loading_dialog);
        adLoadingDialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.bg_show_ad_layout));
        adLoadingDialog.show();

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context,Constant.ADS_ADMOB_FULLSCREEN_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        Log.e("TAG", "onAdLoaded is called!");

                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The loading dialog is closed before the ad is shown, so it doesn't stay
                        // up behind the ad.
                        adLoadingDialog.dismiss();
                        mInterstitialAd.show((Activity) context);

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.e("TAG", "The ad was dismissed.");
                                mInterstitialAd = null;

                                // Unlocks only when the ad is closed, not when it first appears.
                                unlock = true;
                                notifyDataSetChanged();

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
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.e("TAG", "onAdFailedToShowFullScreenContent is called!");
                                mInterstitialAd = null;

                                // A failure to show unlocks just as a normal dismissal does.
                                unlock = true;
                                notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("TAG", "onAdFailedToLoad is called!");
                        mInterstitialAd = null;
                        // Dismissing here is required because the loading dialog can't be
                        // cancelled by the user, and a failed load would otherwise leave it on
                        // screen.
                        adLoadingDialog.dismiss();

                        unlock = true;
                        notifyDataSetChanged();
                    }
                });
    }
}
