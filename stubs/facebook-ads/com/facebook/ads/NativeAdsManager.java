// Stand-in for Facebook Audience Network (ad service): no network, only the members this app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

/**
 * Loads a batch of empty native ads and hands them out one at a time.
 */
public class NativeAdsManager {

    private final int count;
    private final ArrayDeque<NativeAd> ads = new ArrayDeque<>();
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Fills the batch up to count on the main thread, then tells the listener set by then. */
    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            while (ads.size() < count) {
                ads.add(new NativeAd());
            }
            if (listener != null) {
                listener.onAdsLoaded();
            }
        });
    }

    /** The next loaded ad, or null once all have been handed out. */
    public NativeAd nextNativeAd() {
        return ads.poll();
    }

    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
