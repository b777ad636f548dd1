// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (not served; an ad service):
// called by the MobileAds stand-in once initialize returns.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
