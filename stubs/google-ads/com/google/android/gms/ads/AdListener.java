// Stand-in for the Google Mobile Ads SDK (ad service): no network, only the members this app calls.
package com.google.android.gms.ads;

/**
 * Ad callbacks; every method is empty so an app overrides only what it needs.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
