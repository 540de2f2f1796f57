/*
 * Loads banner and native ads from the Facebook ads SDK. The banner view is added to the given
 * layout, and the load callbacks then show or hide that layout. Native ads reach a
 * StoryListAdapter through a NativeAdsManager. Both loads first register a test device and read
 * their unit ids and counts from AppPrefs, and any exception is printed and swallowed.
 */
package com.brirarel.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;

import com.brirarel.adapter.StoryListAdapter;

public class FacebookAdLoader {

    public static void loadFacebookBanner(Context context, RelativeLayout layout) {
        try {
            addTestDevice();

            AdView mBannerAdView = new AdView(context, AppPrefs.getFbBannerId(), AdSize.BANNER_HEIGHT_50);
            // The view joins the layout before loading starts, so it stays there even if loading
            // fails; onError then hides the whole layout.
            layout.addView(mBannerAdView);
            mBannerAdView
                .buildLoadAdConfig()
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        layout.setVisibility(View.GONE);
                        Log.e("FB Banner", "Failed : " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        layout.setVisibility(View.VISIBLE);
                    }
                });
            mBannerAdView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadFacebookNative(Context context, StoryListAdapter adapter) {

        try {
            addTestDevice();

            // The interval is set before any ad arrives: a stored count of 4 gives 5.
            adapter.setAdInterval(AppPrefs.getFbNativeCount() + 1);
            // Requests up to 3 native ads for the one stored unit id.
            NativeAdsManager nativeAdsManager = new NativeAdsManager(context, AppPrefs.getFbNativeId(), 3);
            nativeAdsManager.loadAds();

            nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    try {
                        // The adapter receives the manager itself and is redrawn. On an ad error
                        // only a log line is written, so the adapter gets no Facebook ads.
                        adapter.setFacebookAds(nativeAdsManager);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdError(AdError adError) {
                    Log.e("FB Native", "Failed : " + adError.getErrorMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both loaders above call this first, before building any ad object.
     */
    public static void addTestDevice() {
        try {
             AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
