// Stand-in for Facebook Audience Network (ad service): no network, only the members this app calls.
package com.facebook.ads;

/**
 * Marks the ad objects handed to listeners.
 */
public interface Ad {
}
