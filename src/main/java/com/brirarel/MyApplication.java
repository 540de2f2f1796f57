/*
 * Sets up the app process and holds static helpers that the activities share. onCreate stores the
 * application context and two SharedPreferences files in static fields and initializes networking.
 * It also creates the device id once, records the version code, sets network logging and the ad
 * flag from isDebug, and subscribes to a messaging topic until a completion is recorded.
 * sendLikeStatus posts like changes, applyAdConfig copies ad settings from a server response into
 * AppPrefs, handleResponseCode sends special server codes to other screens, and saveUserData
 * stores a login result.
 */
package com.brirarel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.androidnetworking.interfaces.StringRequestListener;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brirarel.model.StoryInfo;
import com.brirarel.util.ApiEndpoints;
import com.brirarel.util.AppPrefs;
import com.brirarel.util.AppUtils;
import com.brirarel.util.DeviceUtils;
import com.brirarel.util.UserPrefs;
import com.ncodders.brirarel.R;
import config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    private static final String TAG = MyApplication.class.getSimpleName();

    /**
     * Null until onCreate runs, like otherPreferences and appContext.
     */
    public static SharedPreferences appPreferences;

    public static SharedPreferences otherPreferences;

    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext;

    public static List<StoryInfo> topicItems = new ArrayList<>();

    /**
     * Compared against the configured interstitial count in MainActivity.loadAds. Being static, it
     * lasts for the life of the process across activity instances.
     */
    public static int adShowCount = 0;

    /**
     * While false, onCreate turns network logging off, turns ads on and initializes Audience
     * Network.
     */
    public static boolean isDebug = false;

    static {
        // Runs at class load, before onCreate, so AppCompat can inflate vector drawables from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The server is called when cmId is new or its stored state differs, so an unlike reaches it
     * too. The local map is written at once, whatever the server replies.
     */
    public static void sendLikeStatus(String cmId, String isLike) {

        Map<String, Boolean> items = UserPrefs.getLikedPosts();
        // Example: if the stored value is true and isLike is "1", no request is sent; if isLike is
        // "0", the unlike is posted.
        if (!items.containsKey(cmId) || items.get(cmId) != isLike.equals("1")) {

            // Cancels any in-flight request for the same cmId through the tag set below, so rapid
            // toggling leaves only the latest request running.
            AndroidNetworking.cancel(ApiEndpoints.LIKE_URL + "#" + cmId);

            ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(ApiEndpoints.LIKE_URL);
            requestBuilder.addBodyParameter("device_type", AppPrefs.getDeviceType());
            requestBuilder.addBodyParameter("app_token", AppConfig.APP_TOKEN);
            requestBuilder.addBodyParameter("app_version", AppPrefs.getAppVersion());
            requestBuilder.addBodyParameter("app_package", AppConfig.APP_PACKAGE);
            requestBuilder.addBodyParameter("device_id", AppPrefs.getDeviceId());
            requestBuilder.addBodyParameter("user_id", UserPrefs.getUserId());
            requestBuilder.addBodyParameter("cm_id", cmId);
            requestBuilder.addBodyParameter("is_like", isLike);
            requestBuilder.setTag(ApiEndpoints.LIKE_URL + "#" + cmId);
            requestBuilder.setPriority(Priority.HIGH);
            // Both the reply and the error are only logged; neither changes the stored state.
            requestBuilder.build().getAsString(new StringRequestListener() {
                @Override
                public void onError(ANError anError) {
                    try {
                        AppUtils.log(TAG, anError.getErrorBody());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(String response) {
                    try {
                        AppUtils.log(TAG, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        items.put(cmId, isLike.equals("1"));
        UserPrefs.setLikedPosts(items);
    }

    /**
     * package_name and download_url are required, and getString throws JSONException if either is
     * missing. Each ad block is optional, but every key inside a present block is required. A
     * throw partway through leaves the settings written before it in place.
     */
    public static void applyAdConfig(JSONObject response) throws JSONException {
        AppPrefs.setPackageName(response.getString("package_name"));
        AppPrefs.setDownloadUrl(response.getString("download_url"));

        if (response.has("fb_ads")) {
            JSONObject facebookObj = response.getJSONObject("fb_ads");
            AppPrefs.setFbAdOpen(facebookObj.getBoolean("ad_open"));

            //Banner...
            AppPrefs.setFbDisplayBanner(facebookObj.getBoolean("banner"));
            AppPrefs.setFbBannerId(facebookObj.getString("banner_id"));
            //End banner...

            //Interstitial...
            AppPrefs.setFbDisplayInterstitial(facebookObj.getBoolean("interstitial"));
            AppPrefs.setFbInterstitialId(facebookObj.getString("interstitial_id"));
            //End Interstitial...

            //Native...
            AppPrefs.setFbDisplayNative(facebookObj.getBoolean("native"));
            AppPrefs.setFbNativeId(facebookObj.getString("native_id"));
            AppPrefs.setFbNativeCount(facebookObj.getInt("native_count"));
            //End Native...
        }

        if (response.has("gl_ads")) {
            JSONObject googleObj = response.getJSONObject("gl_ads");
            AppPrefs.setGlAdOpen(googleObj.getBoolean("ad_open"));

            //Banner...
            AppPrefs.setGlDisplayBanner(googleObj.getBoolean("banner"));
            AppPrefs.setGlBannerId(googleObj.getString("banner_id"));
            //End banner...

            //Interstitial...
            AppPrefs.setGlDisplayInterstitial(googleObj.getBoolean("interstitial"));
            AppPrefs.setGlInterstitialId(googleObj.getString("interstitial_id"));
            // MainActivity.loadAds reads this limit against adShowCount.
            AppPrefs.setGlInterstitialCount(googleObj.getInt("interstitial_count"));
            //End Interstitial...

            //Native...
            AppPrefs.setGlDisplayNative(googleObj.getBoolean("native"));
            AppPrefs.setGlNativeId(googleObj.getString("native_id"));
            AppPrefs.setGlNativeCount(googleObj.getInt("native_count"));
            //End Native...
        }
    }

    /**
     * Returns true only for codes other than 503, 500, 401, 204 and 404. Every redirecting branch
     * casts context to Activity and finishes it, so the caller must pass an Activity. For 404 the
     * screen details come from the nested "data" object, but package_name is read from the top
     * level.
     */
    public static boolean handleResponseCode(Context context, JSONObject response) throws JSONException {
        if (response.getString("code").equals("503")) {
            AndroidNetworking.cancelAll();
            Intent intent = new Intent(context, WorkInProgressActivity.class);
            intent.putExtra("message", response.getString("message"));
            intent.putExtra("image", response.getString("image"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
            ((Activity) context).finish();
            return false;
        } else if (response.getString("code").equals("500")) {
            AppUtils.showToast(response.getString("message"));
            return false;
        } else if (response.getString("code").equals("401")) {
            AndroidNetworking.cancelAll();
            // Clears the stored user before opening LoginActivity, so MainActivity.onCreate will
            // redirect there again until a new login is saved.
            UserPrefs.clearAll();
            AppUtils.showToast(context.getString(R.string.unauthorized));
            context.startActivity(new Intent(context, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            ((Activity) context).finish();
            return false;
        } else if (response.getString("code").equals("204")) {
            AndroidNetworking.forceCancelAll();
            Intent intent = new Intent(context, NewUpdateAppActivity.class);
            intent.putExtra("message", response.getString("message"));
            intent.putExtra("download_url", response.getString("download_url"));
            intent.putExtra("package_name", response.getString("package_name"));
            intent.putExtra("type", "204");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
            ((Activity) context).finish();
            return false;
        } else if (response.getString("code").equals("404")) {
            JSONObject dataObject = response.getJSONObject("data");
            AndroidNetworking.forceCancelAll();
            Intent intent = new Intent(context, NewUpdateAppActivity.class);
            intent.putExtra("title", dataObject.getString("title"));
            intent.putExtra("message", dataObject.getString("message"));
            intent.putExtra("image", dataObject.getString("image"));
            intent.putExtra("download_url", dataObject.getString("download_url"));
            intent.putExtra("package_name", response.getString("package_name"));
            intent.putExtra("type", "404");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
            ((Activity) context).finish();
            return false;
        }
        return true;
    }

    /**
     * Setting the login flag last means a JSONException on any field leaves the user logged out.
     */
    public static void saveUserData(JSONObject user) throws JSONException {
        UserPrefs.setUserId(user.getString("user_id"));
        UserPrefs.setFirstName(user.getString("first_name"));
        UserPrefs.setLastName(user.getString("last_name"));
        UserPrefs.setGender(user.getString("gender"));
        UserPrefs.setIsLogin(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files are loadable before any other
        // setup.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, since the preference and networking setup below depends on the application
        // context.
        appContext = getApplicationContext();

        appPreferences = getApplicationContext().getSharedPreferences("my_app_preference", MODE_PRIVATE);

        otherPreferences = getApplicationContext().getSharedPreferences("my_other_preference", MODE_PRIVATE);

        AndroidNetworking.initialize(getApplicationContext());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        AndroidNetworking.setBitmapDecodeOptions(options);

        // A device id is generated only when none is stored, so it stays the same across launches.
        if (AppPrefs.getDeviceId().equals("")) {
            AppPrefs.setDeviceId(DeviceUtils.generateDeviceId());
        }

        // Refreshed on every launch, so the stored version follows app updates.
        AppPrefs.setAppVersion(String.valueOf(DeviceUtils.getVersionCode()));

        //Networking logging set...
        if (isDebug) {
            AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
            AppPrefs.setAdOpen(false);
        } else {
            //Hide networking logs.
            AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.NONE);
            AppPrefs.setAdOpen(true);

            try {
                //Facebook Audience Network initialize...
                AudienceNetworkAds.initialize(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The flag is set only inside the completion listener, so the subscription is requested
        // again on each launch until a completion has been recorded.
        if (!AppPrefs.getIsSubscribeTokenBriraRel()) {
            FirebaseMessaging.getInstance().subscribeToTopic("link_master").addOnCompleteListener(task -> {
                AppPrefs.setIsSubscribeTokenBriraRel(true);
                Log.e(TAG, "Subscribed successfully");
            });
            Log.e(TAG, "Subscribed to topic");
        }
    }
}
