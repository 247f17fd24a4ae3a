// Stand-in for the Google Mobile Ads SDK's MobileAds, which no registry here serves.
// The ad service is not rebuilt: initialising it has nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
