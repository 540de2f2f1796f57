/*
 * Keeps app-wide settings as static getters and setters over the SharedPreferences in
 * MyApplication.appPreferences: device and push ids, notification options, share and social links,
 * a terms flag, and ad unit ids with display switches for two ad networks. Each getter reads
 * straight from the preferences with its own default, so a key that was never written returns that
 * default. Every setter writes through one shared editor and calls apply(), which updates the
 * in-memory values at once and saves to disk asynchronously. The ad loaders read ids and counts
 * from here, and DisplayUtils reads the download link and package name when sharing.
 */
package com.brirarel.util;

import android.content.SharedPreferences;
import android.graphics.Color;

import com.brirarel.MyApplication;

public class AppPrefs {

    /**
     * Created once, when the class is first used, so MyApplication.appPreferences must already be
     * set by then or edit() fails with a NullPointerException; every setter below reuses this one
     * editor.
     */
    private static SharedPreferences.Editor editor = getPrefs().edit();

    /**
     * The one place the preferences object is chosen; each getter calls it again rather than
     * caching the result.
     */
    private static SharedPreferences getPrefs() {
        return MyApplication.appPreferences;
    }

    //region Fcm Token

    public static String getFcmToken() {
        // An empty string means no token has been stored yet.
        return getPrefs().getString("FcmToken", "");
    }

    public static void setFcmToken(String fcmToken) {
        // apply() returns at once, but the in-memory value changes first, so an immediate
        // getFcmToken() already sees the new token.
        editor.putString("FcmToken", fcmToken).apply();
    }

    //endregion

    //region package name

    public static String getPackageName() {
        // With no stored value, the installed app's own package name is used; shareText builds its
        // store link from this.
        return getPrefs().getString("PackageName", MyApplication.appContext.getPackageName());
    }

    public static void setPackageName(String packageName) {
        editor.putString("PackageName", packageName).apply();
    }

    //endregion

    //region Device Type

    public static String getDeviceType() {
        // No method in this class writes this key, so through this class the value is always the
        // default "android".
        return getPrefs().getString("DeviceType", "android");
    }

    //endregion

    //region Device Id

    public static String getDeviceId() {
        // Empty until setDeviceId stores a value.
        return getPrefs().getString("DeviceID", "");
    }

    public static void setDeviceId(String deviceId) {
        editor.putString("DeviceID", deviceId).apply();
    }

    //endregion

    //region Notification

    public static int getNotificationLight() {
        // Read as an int color, with Color.RED as the default.
        return getPrefs().getInt("NotificationLight", Color.RED);
    }

    public static Boolean getNotificationIsLight() {
        // This flag and the three below it default to true, so every notification option is on
        // until the key is written; this class has no setters for them.
        return getPrefs().getBoolean("NotificationIsLight", true);
    }

    public static Boolean getNotificationIsShow() {
        return getPrefs().getBoolean("NotificationIsShow", true);
    }

    public static Boolean getNotificationIsSound() {
        return getPrefs().getBoolean("NotificationIsSound", true);
    }

    public static Boolean getNotificationIsVibrate() {
        return getPrefs().getBoolean("NotificationIsVibrate", true);
    }

    //endregion

    //region Version

    public static void setAppVersion(String appVersion) {
        // Stored as plain text, and getAppVersion returns an empty string until this has run.
        editor.putString("AppVersion", appVersion).apply();
    }

    public static String getAppVersion() {
        return getPrefs().getString("AppVersion", "");
    }

    //endregion

    //region Download Url

    public static String getDownloadUrl() {
        // An empty value makes DisplayUtils.shareText fall back to a Play Store link built from
        // getPackageName().
        return getPrefs().getString("DownloadURL", "");
    }

    public static void setDownloadUrl(String downloadUrl) {
        editor.putString("DownloadURL", downloadUrl).apply();
    }

    //endregion

    //region Facebook Url

    public static String getFacebookUrl() {
        return getPrefs().getString("FacebookURL", "");
    }

    public static void setFacebookUrl(String facebookUrl) {
        editor.putString("FacebookURL", facebookUrl).apply();
    }

    //endregion

    //region Instagram Url

    public static String getInstagramUrl() {
        return getPrefs().getString("InstagramURL", "");
    }

    public static void setInstagramUrl(String instagramUrl) {
        editor.putString("InstagramURL", instagramUrl).apply();
    }

    //endregion

    //region IsSubscribe Token Brirarel

    public static Boolean getIsSubscribeTokenBriraRel() {
        // Defaults to false until setIsSubscribeTokenBriraRel(true) is stored.
        return getPrefs().getBoolean("IsSubscribeTokenBriraRel", false);
    }

    public static void setIsSubscribeTokenBriraRel(Boolean isSubscribeTokenBriraRel) {
        // putBoolean takes a primitive, so a null Boolean argument throws a NullPointerException
        // on unboxing; the same holds for every Boolean and Integer setter in this class.
        editor.putBoolean("IsSubscribeTokenBriraRel", isSubscribeTokenBriraRel).apply();
    }

    //endregion

    //region Ad Open

    public static Boolean getAdOpen() {
        // Defaults to false like every other ad switch in this class.
        return getPrefs().getBoolean("AdOpen", false);
    }

    public static void setAdOpen(Boolean adOpen) {
        editor.putBoolean("AdOpen", adOpen).apply();
    }

    //endregion

    //region GL Native Id

    public static String getGlNativeId() {
        return getPrefs().getString("GL_NativeId", "");
    }

    public static void setGlNativeId(String googleNativeId) {
        editor.putString("GL_NativeId", googleNativeId).apply();
    }

    //endregion

    //region GL Native Count

    public static Integer getGlNativeCount() {
        // The ad loaders pass this count plus one to the adapter as its ad interval, so the
        // default 0 gives an interval of 1 and a stored 4 gives 5.
        return getPrefs().getInt("GL_NativeCount", 0);
    }

    public static void setGlNativeCount(Integer googleNativeCount) {
        editor.putInt("GL_NativeCount", googleNativeCount).apply();
    }

    //endregion

    //region GL Display Native

    public static Boolean getGlDisplayNative() {
        // A Google native switch that defaults to false, so it stays off until it is stored as
        // true.
        return getPrefs().getBoolean("GL_DisplayNative", false);
    }

    public static void setGlDisplayNative(Boolean googleDisplayNative) {
        editor.putBoolean("GL_DisplayNative", googleDisplayNative).apply();
    }

    //endregion

    //region GL Banner Id

    public static String getGlBannerId() {
        return getPrefs().getString("GL_BannerId", "");
    }

    public static void setGlBannerId(String googleBannerId) {
        editor.putString("GL_BannerId", googleBannerId).apply();
    }

    //endregion

    //region GL Display Banner

    public static Boolean getGlDisplayBanner() {
        return getPrefs().getBoolean("GL_DisplayBanner", false);
    }

    public static void setGlDisplayBanner(Boolean googleDisplayBanner) {
        editor.putBoolean("GL_DisplayBanner", googleDisplayBanner).apply();
    }

    //endregion

    //region GL Interstitial Id

    public static String getGlInterstitialId() {
        return getPrefs().getString("GL_InterstitialId", "");
    }

    public static void setGlInterstitialId(String googleInterstitialId) {
        editor.putString("GL_InterstitialId", googleInterstitialId).apply();
    }

    //endregion

    //region GL Interstitial Count

    public static int getGlInterstitialCount() {
        // Unlike the native counts, which default to 0, this count defaults to 1.
        return getPrefs().getInt("GL_InterstitialCount", 1);
    }

    public static void setGlInterstitialCount(int googleInterstitialNum) {
        editor.putInt("GL_InterstitialCount", googleInterstitialNum).apply();
    }

    //endregion

    //region GL Display Interstitial

    public static Boolean getGlDisplayInterstitial() {
        // Defaults to false, so the Google interstitial switch is off until it is set.
        return getPrefs().getBoolean("GL_DisplayInterstitial", false);
    }

    public static void setGlDisplayInterstitial(Boolean googleDisplayInterstitial) {
        editor.putBoolean("GL_DisplayInterstitial", googleDisplayInterstitial).apply();
    }

    //endregion

    //region GL Open Ad

    public static Boolean getGlAdOpen() {
        return getPrefs().getBoolean("GL_AdOpen", false);
    }

    public static void setGlAdOpen(Boolean googleAdOpen) {
        editor.putBoolean("GL_AdOpen", googleAdOpen).apply();
    }

    //endregion

    //region FB Native Id

    public static String getFbNativeId() {
        return getPrefs().getString("FB_NativeId", "");
    }

    public static void setFbNativeId(String facebookNativeId) {
        editor.putString("FB_NativeId", facebookNativeId).apply();
    }

    //endregion

    //region FB Native Count

    public static Integer getFbNativeCount() {
        // The same plus-one rule applies here: FacebookAdLoader calls
        // setAdInterval(getFbNativeCount() + 1) before requesting ads.
        return getPrefs().getInt("FB_NativeCount", 0);
    }

    public static void setFbNativeCount(Integer facebookNativeCount) {
        editor.putInt("FB_NativeCount", facebookNativeCount).apply();
    }

    //endregion

    //region FB Display Native

    public static Boolean getFbDisplayNative() {
        return getPrefs().getBoolean("FB_DisplayNative", false);
    }

    public static void setFbDisplayNative(Boolean facebookDisplayNative) {
        editor.putBoolean("FB_DisplayNative", facebookDisplayNative).apply();
    }

    //endregion

    //region FB Banner Id

    public static String getFbBannerId() {
        return getPrefs().getString("FB_BannerId", "");
    }

    public static void setFbBannerId(String facebookBannerId) {
        editor.putString("FB_BannerId", facebookBannerId).apply();
    }

    //endregion

    //region FB Display Banner

    public static Boolean getFbDisplayBanner() {
        // GoogleAdLoader tries a Facebook banner after a failed Google banner only when this and
        // getFbAdOpen() are both true, and both default to false.
        return getPrefs().getBoolean("FB_DisplayBanner", false);
    }

    public static void setFbDisplayBanner(Boolean facebookDisplayBanner) {
        editor.putBoolean("FB_DisplayBanner", facebookDisplayBanner).apply();
    }

    //endregion

    //region FB Interstitial Id

    public static String getFbInterstitialId() {
        return getPrefs().getString("FB_InterstitialId", "");
    }

    public static void setFbInterstitialId(String facebookInterstitialId) {
        editor.putString("FB_InterstitialId", facebookInterstitialId).apply();
    }

    //endregion

    //region FB Display Interstitial

    public static Boolean getFbDisplayInterstitial() {
        return getPrefs().getBoolean("FB_DisplayInterstitial", false);
    }

    public static void setFbDisplayInterstitial(Boolean facebookDisplayInterstitial) {
        editor.putBoolean("FB_DisplayInterstitial", facebookDisplayInterstitial).apply();
    }

    //endregion

    //region FB Open Ad

    public static Boolean getFbAdOpen() {
        // Checked together with getFbDisplayBanner() before the Facebook banner fallback is used.
        return getPrefs().getBoolean("FB_AdOpen", false);
    }

    public static void setFbAdOpen(Boolean facebookAdOpen) {
        editor.putBoolean("FB_AdOpen", facebookAdOpen).apply();
    }

    //endregion

    //region Term Privacy

    public static Boolean getAcceptTermPrivacy() {
        // Defaults to false, so on a fresh install the terms read as not yet accepted.
        return getPrefs().getBoolean("AcceptTermPrivacy", false);
    }

    public static void setAcceptTermPrivacy(Boolean acceptTermPrivacy) {
        editor.putBoolean("AcceptTermPrivacy", acceptTermPrivacy).apply();
    }

    //endregion

}
