// Stand-in for Facebook Audience Network (ad service): no network, only the members this app calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Ad choices slot of a native ad; it stays empty.
 */
public class AdOptionsView extends FrameLayout {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
