/*
 * Binds a list of image models to grid tiles and turns a tap into a launch of ShowVape1Activity,
 * passing the tapped position as a decimal string. A tile's click listener starts that activity
 * and then finishes the host, so the context must be an Activity. showFullScreenAd is a second
 * route to the same screen: it shows a loading dialog, loads an interstitial ad, and starts
 * ShowVape1Activity with the same extra after the ad is dismissed, fails to show or fails to load.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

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

public class VapeSelectionAdapter extends RecyclerView.Adapter<VapeSelectionAdapter.MyViewHolder> {

    Context context;
    /**
     * The constructor keeps the caller's list itself. setFilter replaces it with a new copy, after
     * which changes to the caller's list no longer reach the adapter.
     */
    ArrayList<VapeSelectionModel> arrayList;

    Dialog adLoadingDialog;


    public VapeSelectionAdapter(Context context, ArrayList<VapeSelectionModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    /**
     * Copies the given entries so later edits to the argument do not affect the adapter, then
     * redraws every tile; an empty list leaves the grid empty.
     */
    public void setFilter(List<VapeSelectionModel> arrayList) {
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_taser_selection_adapter, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The position is a direct index into arrayList; with the activity's list, position 0
        // shows vape_1.
        VapeSelectionModel model = arrayList.get(position);

        holder.taserPic.setImageResource(model.getTaserPic());

        // A new listener is attached on each bind and captures that bind's position; for example,
        // the third tile sends "2".
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag", "Taser = " + position);

                Intent intent = new Intent(context, ShowVape1Activity.class);
                intent.putExtra("taser_position", String.valueOf(position));
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Caches the image and its clickable container, so each bind avoids repeated findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView taserPic;
        ConstraintLayout view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            taserPic = itemView.findViewById(R.id.pic_adapter);
            view = itemView.findViewById(R.id.view_adapter);
        }
    }

    /**
     * Set when an ad loads and reset to null once it is shown, dismissed or fails.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Shows a non-cancelable loading dialog, requests an interstitial for the ad unit in Constant,
     * then opens ShowVape1Activity for pos. Unlike a tile tap, no path here finishes the host
     * activity.
     */
    public void showFullScreenAd(int pos) {
        adLoadingDialog = new Dialog(context);
        adLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adLoadingDialog.setCancelable(false);
        adLoadingDialog.setContentView(R.layout.ad_loading_dialog);
        adLoadingDialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.bg_show_ad_layout));
        adLoadingDialog.show();

        AdRequest adRequest = new AdRequest.Builder().build();
        // Exactly one of onAdLoaded or onAdFailedToLoad runs for this request, and each dismisses
        // the loading dialog.
        InterstitialAd.load(context,Constant.ADS_ADMOB_FULLSCREEN_ID, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        Log.e("TAG", "onAdLoaded is called!");
                        mInterstitialAd = interstitialAd;
                        adLoadingDialog.dismiss();
                        mInterstitialAd.show((Activity) context);

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.e("TAG", "The ad was dismissed.");
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Intent intent = new Intent(context, ShowVape1Activity.class);
                                intent.putExtra("taser_position", String.valueOf(pos));
                                context.startActivity(intent);
                            }

                            // Showing the ad does not navigate; the launch happens once, when the
                            // ad is later dismissed or fails to show.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                mInterstitialAd = null;
                                Log.e("TAG", "The ad was shown.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.e("TAG", "onAdFailedToShowFullScreenContent is called!");
                                mInterstitialAd = null;
                                Intent intent = new Intent(context, ShowVape1Activity.class);
                                intent.putExtra("taser_position", String.valueOf(pos));
                                context.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("TAG", "onAdFailedToLoad is called!");
                        // Handle the error
                        mInterstitialAd = null;
                        adLoadingDialog.dismiss();
                        // A load failure still navigates, so the chosen vape opens without an ad.
                        Intent intent = new Intent(context, ShowVape1Activity.class);
                        intent.putExtra("taser_position", String.valueOf(pos));
                        context.startActivity(intent);
                    }
                });

    }


}
