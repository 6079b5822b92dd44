// Stand-in for the AdMob SDK entry point: ads are not rebuilt here. Initialisation has nothing to
// start, so it completes at once and tells the listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back before returning, while the SDK calls back later, asynchronously.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
