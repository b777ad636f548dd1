// Stand-in for Google Mobile Ads' InitializationStatus (not served; an ad service): the status
// MobileAds.initialize hands to its listener. The app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
