// Stand-in for Facebook Audience Network (ad service): no network, only the members this app calls.
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    /** Accepted and ignored: every ad here is already a stand-in. */
    public static void addTestDevice(String deviceHash) {
    }
}
