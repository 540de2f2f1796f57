// Stand-in for the Google Mobile Ads SDK (ad service): no network, only the members this app calls.
package com.google.android.gms.ads.doubleclick;

/**
 * An ad request; it carries nothing.
 */
public class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
