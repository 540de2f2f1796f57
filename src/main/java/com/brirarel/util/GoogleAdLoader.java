package com.brirarel.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirarel.adapter.StoryListAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads Google banner and native ads; native ads collect in a static list that each native load
 * starts anew.
 */
public class GoogleAdLoader {

    /**
     * Holds the native ads of the latest load only, the ones handed to that load's adapter.
     */
    private static List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    private static AdLoader nativeAdLoader;

    public static void loadBannerAd(Context context, RelativeLayout layout) {
        PublisherAdView mBannerAdView = new PublisherAdView(context);
        mBannerAdView.setAdSizes(AdSize.BANNER);
        mBannerAdView.setAdUnitId(AppPrefs.getGlBannerId());
        layout.addView(mBannerAdView);
        mBannerAdView.loadAd(buildAdRequest());
        mBannerAdView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                // The layout is hidden first; the Facebook fallback adds its banner to this same
                // layout and makes it visible again once loaded.
                layout.setVisibility(View.GONE);

                // fall back to a Facebook banner when enabled
                if (AppPrefs.getFbAdOpen() && AppPrefs.getFbDisplayBanner())
                    FacebookAdLoader.loadFacebookBanner(context, layout);
                Log.e("GL Banner", "Failed : " + error.getMessage());
            }

            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void loadNativeAds(Context context, StoryListAdapter adapter) {
        try {
            // The ads of an earlier load belong to a list that is gone: release them.
            for (UnifiedNativeAd nativeAd : nativeAds) {
                nativeAd.destroy();
            }
            nativeAds.clear();
            AdLoader.Builder builder = new AdLoader.Builder(context, AppPrefs.getGlNativeId());
            builder.forUnifiedNativeAd(nativeAd -> {
                nativeAds.add(nativeAd);
                // The adapter refresh is held back while nativeAdLoader.isLoading() is true; the failure
                // callback applies the same check.
                if (nativeAdLoader.isLoading()) return;
                notifyNativeAds(adapter, nativeAds);
            });

            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    if (!nativeAdLoader.isLoading())
                        notifyNativeAds(adapter, nativeAds);

                    Log.e("GL Native", "Failed : " + error.getMessage());
                }
            });

            // Both callbacks above dereference nativeAdLoader, so it must be assigned before
            // either can run.
            nativeAdLoader = builder.build();
            nativeAdLoader.loadAd(buildAdRequest());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void notifyNativeAds(StoryListAdapter adapter, List<UnifiedNativeAd> nativeAds) {
        // The interval is one more than the configured count, e.g. count 4 gives interval 5.
        adapter.setAdInterval(AppPrefs.getGlNativeCount() + 1);
        adapter.setGoogleAds(nativeAds);
        adapter.notifyDataSetChanged();
    }

    public static PublisherAdRequest buildAdRequest() {
        // A fresh request with no extras on every call.
        return new PublisherAdRequest.Builder().build();
    }

}
