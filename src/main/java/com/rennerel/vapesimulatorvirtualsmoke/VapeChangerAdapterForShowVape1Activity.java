/*
 * A RecyclerView adapter that lists VapeSelectionModel images and, once unlocked, puts a tapped
 * item's picture into ShowVape1Activity.picMain and highlights that row. Rows start locked, and
 * tapping any locked row opens a dialog offering an ad. The interstitial flow sets the shared
 * unlock flag and rebinds every row whether the ad is dismissed, fails to show or fails to load.
 * With ads off, confirming the dialog unlocks at once; with ads on but offline, it only shows a
 * toast. row_index and isSelected track the tapped row, and before any tap the row matching
 * ShowVape1Activity.taserPosition is highlighted.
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

public class VapeChangerAdapterForShowVape1Activity extends RecyclerView.Adapter<VapeChangerAdapterForShowVape1Activity.MyViewHolder> {
    Context context;
    /**
     * -1 matches no row, since positions start at 0, so no row is highlighted by tap until the
     * first selection.
     */
    int row_index = -1;
    /**
     * Stays false until the first tap; while false, the highlight comes from
     * ShowVape1Activity.taserPosition instead of row_index.
     */
    boolean isSelected = false;
    /**
     * A single flag for the whole adapter, not per item: one successful unlock opens every row,
     * and nothing shown sets it back to false.
     */
    boolean unlock = false;

    ArrayList<VapeSelectionModel> arrayList;
    Dialog adLoadingDialog;

    public VapeChangerAdapterForShowVape1Activity(Context context, ArrayList<VapeSelectionModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    /**
     * Swaps in a new list filled from the given items, so later changes to the passed list do not
     * reach the adapter; row_index is not reset and now refers to positions in the new list.
     */
    public void setFilter(List<VapeSelectionModel> taserSelectionModels) {

        arrayList = new ArrayList<>();
        arrayList.addAll(taserSelectionModels);
        notifyDataSetChanged();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent means the item root's layout_* attributes are not applied
        // against the RecyclerView.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_vape_changer_adapter, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        VapeSelectionModel taserSelectionModel = arrayList.get(position);
        holder.taserPic.setImageResource(taserSelectionModel.getTaserPic());

        // The listener is rebuilt on every bind and captures this bind's position;
        // notifyDataSetChanged after each change rebinds all rows, so the captured positions stay
        // current.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("tag", "Taser selected = " + position);
                if (unlock) {
                    ShowVape1Activity.picMain.setImageResource(taserSelectionModel.getTaserPic());

                    // Recording the position and setting isSelected switches highlighting to
                    // row_index; the full rebind clears the old highlight, including the
                    // taserPosition one.
                    row_index = position;
                    isSelected = true;
                    notifyDataSetChanged();

                } else {
                    openDialog(holder.viewLockVapeChanger);
                }
            }
        });


        // While locked none of this block runs, so the lock overlay and background stay as the
        // inflated layout left them.
        if (unlock) {
            holder.viewLockVapeChanger.setVisibility(View.GONE);
            if (row_index == position) {
                holder.view.setBackground(context.getResources().getDrawable(R.drawable.bg_adapter_item1_selected));
            } else {
                holder.view.setBackground(context.getResources().getDrawable(R.drawable.bg_adapter_item1));
            }
            if (!isSelected) {
                // parseInt needs taserPosition to be a numeric string or it throws; e.g. with "2"
                // and no tap yet, row 2 is highlighted while row_index -1 highlights nothing.
                if (Integer.parseInt(ShowVape1Activity.taserPosition) == position) {
                    holder.view.setBackground(context.getResources().getDrawable(R.drawable.bg_adapter_item1_selected));

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView taserPic;
        ConstraintLayout view;
        RelativeLayout viewLockVapeChanger;

        public MyViewHolder(View itemView) {
            super(itemView);
            taserPic = itemView.findViewById(R.id.pic_adapter1);
            view = itemView.findViewById(R.id.view_adapter1);
            viewLockVapeChanger = itemView.findViewById(R.id.view_lock_vape_changer);
        }
    }

    /**
     * Builds a new dialog on every locked tap; OK starts the unlock flow and Cancel only closes
     * it.
     */
    public void openDialog(RelativeLayout viewLockVapeChanger) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.reward_ad_dailog_layout);
        dialog.setTitle("Show Ad");
        dialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.bg_show_ad_layout));

        Button btn_ok = dialog.findViewById(R.id.dialog_ok);
        Button btn_cancel = dialog.findViewById(R.id.dialog_cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Online with ads on, only the "admob" type loads an ad; with any other type the
                // dialog just closes and the rows stay locked.
                if (Constant.isOnline(context) && Constant.ADS_STATUS) {
                    if (Constant.ADS_TYPE.equals("admob"))

                    {
                        try {
                            showFullScreenAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // Ads off unlocks every row without an ad; ads on while offline leaves rows
                    // locked and shows a toast.
                    if (!Constant.ADS_STATUS) {

                        unlock = true;

                        notifyDataSetChanged();

                    } else {
                        Toast.makeText(context, "No internet!", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Holds the ad loaded by showFullScreenAd; it is set to null once the ad is shown or fails.
     */
    public InterstitialAd mInterstitialAd;


    public void showFullScreenAd() {

        // A new loading dialog is created on each call and replaces the field, so each load's
        // callbacks close the dialog from that same call.
        adLoadingDialog = new Dialog(context);
        adLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adLoadingDialog.setCancelable(false);
        adLoadingDialog.setContentView(R.layout.ad_loading_dialog);
        adLoadingDialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.bg_show_ad_layout));

        adLoadingDialog.show();
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, Constant.ADS_ADMOB_FULLSCREEN_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until an ad is loaded.
                Log.e("TAG", "onAdLoaded is called!");
                mInterstitialAd = interstitialAd;

                adLoadingDialog.dismiss();

                // Showing needs an Activity, so the adapter must be built with an Activity as its
                // context or this cast throws.
                mInterstitialAd.show((Activity) context);

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.e("TAG", "The ad was dismissed.");
                        mInterstitialAd = null;

                        // Rows unlock after the ad is dismissed, then a full rebind hides every
                        // lock overlay.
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
                        // Called when fullscreen content failed to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        Log.e("TAG", "onAdFailedToShowFullScreenContent is called!");
                        mInterstitialAd = null;

                        // A failed show also unlocks, so unlocking does not depend on the ad being
                        // watched.
                        unlock = true;
                        notifyDataSetChanged();


                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e("TAG", "onAdFailedToLoad is called!");
                mInterstitialAd = null;
                adLoadingDialog.dismiss();
                // A failed load unlocks as well, after the loading dialog is closed, so every load
                // outcome leaves the rows open.
                unlock = true;
                notifyDataSetChanged();
            }
        });

    }


}
