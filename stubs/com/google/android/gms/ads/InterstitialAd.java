// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves.
// No ad is fetched from anywhere: a load completes on the main thread after LOAD_MILLIS, and
// show() stands in for the full-screen ad and uses the loaded ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** How long a load takes before isLoaded() answers true. */
    public static final long LOAD_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        handler.postDelayed(new Runnable() {
            public void run() {
                loaded = adUnitId != null;
            }
        }, LOAD_MILLIS);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
