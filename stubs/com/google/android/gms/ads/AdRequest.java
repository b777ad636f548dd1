// Stand-in for the Google Mobile Ads AdRequest (not served; an ad service): an empty request
// that AdView.loadAd accepts.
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
