// Stand-in for the Google Mobile Ads SDK (ad service): no network, only the members this app calls.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
