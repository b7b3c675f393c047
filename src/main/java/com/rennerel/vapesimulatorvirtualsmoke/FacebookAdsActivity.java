/*
 * Screen that inflates activity_facebook_ads and registers a click listener on its
 * Interstitial_Ads button.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class FacebookAdsActivity extends AppCompatActivity {
    /**
     * Refers to this activity itself, set when the instance is constructed.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_ads);

        final Button fullscreen_ad = findViewById(R.id.Interstitial_Ads);

        fullscreen_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
