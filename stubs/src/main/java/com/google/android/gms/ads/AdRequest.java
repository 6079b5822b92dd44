// Stand-in for the AdMob ad request: ads are not rebuilt here. It carries no targeting data.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
