/*
 * Checks how MyApplication stores the ad configuration and the user record it receives. One test
 * changes every ad setting on the inherited test server, signs in, and reads each value back from
 * AppPrefs. The other calls applyAdConfig and saveUserData directly with incomplete JSON. It
 * checks that they throw JSONException after keeping the values they wrote before the missing key.
 */
package com.brirarel;

import com.brirarel.util.AppPrefs;
import com.brirarel.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class MyApplicationRulesTest extends AppTestSupport {

    @Test
    public void adSettingsFromTheLoginLandInTheirOwnPrefs() {
        // The Google and Facebook groups are given opposite flags (ad_open true against false,
        // banner false against true) and distinct ids and counts, so a value written into the
        // other network's prefs would fail an assertion.
        String[][] settings = {{"package_name", "com.example.pkg"}, {"download_url", "https://example.com/app"},
                {"gl_ads.ad_open", "true"}, {"gl_ads.banner", "false"}, {"gl_ads.banner_id", "gb"},
                {"gl_ads.interstitial", "true"}, {"gl_ads.interstitial_id", "gi"}, {"gl_ads.interstitial_count", "7"},
                {"gl_ads.native", "false"}, {"gl_ads.native_id", "gn"}, {"gl_ads.native_count", "5"},
                {"fb_ads.ad_open", "false"}, {"fb_ads.banner", "true"}, {"fb_ads.banner_id", "fb"},
                {"fb_ads.interstitial", "false"}, {"fb_ads.interstitial_id", "fi"},
                {"fb_ads.native", "true"}, {"fb_ads.native_id", "fn"}, {"fb_ads.native_count", "9"}};
        for (String[] setting : settings) {
            // The settings are changed before signIn, since the values reach the device with the
            // login answer.
            server.settings().setProperty(setting[0], setting[1]);
        }
        signIn();

        assertEquals("com.example.pkg", AppPrefs.getPackageName());
        assertEquals("https://example.com/app", AppPrefs.getDownloadUrl());
        assertArrayEquals(new Object[]{true, false, "gb", true, "gi", 7, false, "gn", 5}, new Object[]{
                AppPrefs.getGlAdOpen(), AppPrefs.getGlDisplayBanner(), AppPrefs.getGlBannerId(),
                AppPrefs.getGlDisplayInterstitial(), AppPrefs.getGlInterstitialId(), AppPrefs.getGlInterstitialCount(),
                AppPrefs.getGlDisplayNative(), AppPrefs.getGlNativeId(), AppPrefs.getGlNativeCount()});
        // The Facebook group has no interstitial count getter, so its array has eight entries
        // against nine for Google.
        assertArrayEquals(new Object[]{false, true, "fb", false, "fi", true, "fn", 9}, new Object[]{
                AppPrefs.getFbAdOpen(), AppPrefs.getFbDisplayBanner(), AppPrefs.getFbBannerId(),
                AppPrefs.getFbDisplayInterstitial(), AppPrefs.getFbInterstitialId(),
                AppPrefs.getFbDisplayNative(), AppPrefs.getFbNativeId(), AppPrefs.getFbNativeCount()});
    }

    @Test
    public void missingKeysThrowAfterTheEarlierValuesAreSaved() throws JSONException {
        // org.json accepts the unquoted keys and single quotes here. fb_ads has no native_id, and
        // gl_ads has only ad_open.
        JSONObject ads = new JSONObject("{package_name: 'p', download_url: 'd', fb_ads: {ad_open: true, banner: true,"
                + " banner_id: 'b', interstitial: true, interstitial_id: 'i', native: true, native_count: 2},"
                + " gl_ads: {ad_open: true}}");
        assertThrows(JSONException.class, () -> MyApplication.applyAdConfig(ads));
        // The trace: interstitial_id 'i' and native true are saved, then the missing native_id
        // throws. native_count 2 is never stored and stays 0, and gl_ads is never reached, so its
        // ad_open stays false.
        assertEquals("i", AppPrefs.getFbInterstitialId());
        assertTrue(AppPrefs.getFbDisplayNative());
        assertEquals(0, (int) AppPrefs.getFbNativeCount());
        assertFalse(AppPrefs.getGlAdOpen());

        // The JSON has only user_id, first_name and last_name, so saveUserData throws after
        // storing the last name but before the logged-in flag is set.
        JSONObject user = new JSONObject("{user_id: '7', first_name: 'Ann', last_name: 'Lee'}");
        assertThrows(JSONException.class, () -> MyApplication.saveUserData(user));
        assertEquals("Lee", UserPrefs.getLastName());
        assertFalse(UserPrefs.getIsLogin());
    }
}
