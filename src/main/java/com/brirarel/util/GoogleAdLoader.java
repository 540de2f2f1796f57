package com.brirarel.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirarel.adapter.StoryListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads Google banner and native ads; native ads collect in a static list shared across calls.
 */
public class GoogleAdLoader {

    /**
     * Nothing here removes entries, so every native ad loaded so far is handed to each adapter
     * refresh.
     */
    private static List<com.google.android.gms.ads.formats.j> nativeAds = new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    private static com.google.android.gms.ads.d_2 interstitialAd;

    public static void loadBannerAd(Context context, RelativeLayout layout) {
        com.google.android.gms.ads.v.e_2 mBannerAdView = new com.google.android.gms.ads.v.e_2(context);
        mBannerAdView.setAdSizes(com.google.android.gms.ads.f_2.g);
        mBannerAdView.setAdUnitId(AppPrefs.getGlBannerId());
        layout.addView(mBannerAdView);
        mBannerAdView.a(buildAdRequest());
        mBannerAdView.setAdListener(new com.google.android.gms.ads.c_2() {

            @Override
            public void a(com.google.android.gms.ads.m errorCode) {
                super.a(errorCode);
                // The layout is hidden first; the Facebook fallback adds its banner to this same
                // layout and makes it visible again once loaded.
                layout.setVisibility(View.GONE);

                // fall back to a Facebook banner when enabled
                if (AppPrefs.getFbAdOpen() && AppPrefs.getFbDisplayBanner())
                    FacebookAdLoader.loadFacebookBanner(context, layout);
                Log.e("GL Banner", "Failed : " + errorCode.c());
            }

            @Override
            public void d() {
                layout.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void loadNativeAds(Context context, StoryListAdapter adapter) {
        try {
            com.google.android.gms.ads.d_2.a_2 builder = new com.google.android.gms.ads.d_2.a_2(context, AppPrefs.getGlNativeId());
            builder.a((com.google.android.gms.ads.formats.j.a_2) nativeAd -> {
                nativeAds.add(nativeAd);
                // The adapter refresh is held back while interstitialAd.a() is true; the failure
                // callback applies the same check.
                if (interstitialAd.a()) return;
                notifyNativeAds(adapter, nativeAds);
            });

            builder.a(new com.google.android.gms.ads.c_2() {
                @Override
                public void a(com.google.android.gms.ads.m errorCode) {
                    super.a(errorCode);
                    if (!interstitialAd.a())
                        notifyNativeAds(adapter, nativeAds);

                    Log.e("GL Native", "Failed : " + errorCode.c());
                }
            });

            // Both callbacks above dereference interstitialAd, so it must be assigned before
            // either can run.
            interstitialAd = builder.a();
            interstitialAd.a(buildAdRequest());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void notifyNativeAds(StoryListAdapter adapter, List<com.google.android.gms.ads.formats.j> nativeAds) {
        // The interval is one more than the configured count, e.g. count 4 gives interval 5.
        adapter.setAdInterval(AppPrefs.getGlNativeCount() + 1);
        adapter.setGoogleAds(nativeAds);
        adapter.notifyDataSetChanged();
    }

    public static com.google.android.gms.ads.v.d_2 buildAdRequest() {
        // A fresh request with no extras on every call.
        return new com.google.android.gms.ads.v.d_2.a_2().a();
    }

}
