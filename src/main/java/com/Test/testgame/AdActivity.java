/*
 * Puts an interstitial ad in front of the game. Creation starts the ads SDK and begins loading one
 * interstitial. The first button shows the ad once it has loaded and sets cont. The second button
 * opens Game only after cont is set. The flag belongs to this activity instance, so each new
 * instance asks for the ad to be shown again.
 */
package com.Test.testgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdActivity extends Activity {
    private InterstitialAd mInterstitialAd;
    /**
     * Becomes true as soon as show() is called, not when the ad is closed, and nothing here sets
     * it back to false.
     */
    private boolean cont = false;

    private Button showAd;
    private Button quit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Loading runs asynchronously, so taps made before it finishes go to the toast branch
        // instead of showing the ad.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        showAd = findViewById(R.id.next_level_button);
        showAd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    cont=true;

                } else {
                    Toast.makeText(AdActivity.this, "Ad loading...", Toast.LENGTH_SHORT).show();
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });
        quit = findViewById(R.id.quit);
        quit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cont) {


                    openGame();
                    Log.d("TAG", " part2=true");
                } else {
                    Toast.makeText(AdActivity.this, "Please view ad to continue", Toast.LENGTH_LONG).show();
                }


            }
        });

    }

    public void openGame() {

        Intent intent = new Intent(this, Game.class);
        // Clearing the task removes this activity from the back stack, so pressing Back in Game
        // does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


}
