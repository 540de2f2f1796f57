/*
 * Keeps per-user data in MyApplication.otherPreferences: the user id and login flags, profile
 * fields, a do-not-ask flag, and the visited and liked post ids, which Gson stores as JSON.
 * Getters read with defaults. Setters go through one static editor and call apply(). clearAll
 * removes every key in this store at once, so afterwards every getter returns its default.
 */
package com.brirarel.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.brirarel.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPrefs {

    /**
     * Built when the class is first loaded, so MyApplication.otherPreferences must already be set.
     */
    private static SharedPreferences.Editor editor = getPrefs().edit();

    private static SharedPreferences getPrefs() {
        return MyApplication.otherPreferences;
    }

    public static void clearAll() {
        // Also wipes the visited and liked post lists, because they live in the same store.
        editor.clear().apply();
    }

    //region user id

    public static void setUserId(String userId) {
        editor.putString("UserID", userId).apply();
    }

    public static String getUserId() {
        // The default is "0", not an empty string, when no user id is stored.
        return getPrefs().getString("UserID", "0");
    }

    //endregion

    //region is login

    public static void setIsLogin(Boolean isLogin) {
        editor.putBoolean("IsLogin", isLogin).apply();
    }

    public static Boolean getIsLogin() {
        return getPrefs().getBoolean("IsLogin", false);
    }

    //endregion

    //region is login complete

    public static void setIsLoginComplete(Boolean isLoginComplete) {
        editor.putBoolean("IsLoginComplete", isLoginComplete).apply();
    }

    public static Boolean getIsLoginComplete() {
        return getPrefs().getBoolean("IsLoginComplete", false);
    }

    //endregion

    //region Country

    public static String getCountryNameCode() {
        return getPrefs().getString("CountryNameCode", "");
    }

    public static void setCountryNameCode(String countryNameCode) {
        editor.putString("CountryNameCode", countryNameCode).apply();
    }

    //endregion

    //region First Name

    public static String getFirstName() {
        return getPrefs().getString("FirstName", "");
    }

    public static void setFirstName(String firstName) {
        editor.putString("FirstName", firstName).apply();
    }

    //endregion

    //region Last Name

    public static String getLastName() {
        return getPrefs().getString("LastName", "");
    }

    public static void setLastName(String lastName) {
        editor.putString("LastName", lastName).apply();
    }

    //endregion

    //region Gender

    public static String getGender() {
        return getPrefs().getString("Gender", "");
    }

    public static void setGender(String gender) {
        editor.putString("Gender", gender).apply();
    }

    //endregion

    //region DoNotAskAgain

    public static Boolean getDoNotAskAgain() {
        return getPrefs().getBoolean("DoNotAskAgain", false);
    }

    public static void setDoNotAskAgain(Boolean doNotAskAgain) {
        editor.putBoolean("DoNotAskAgain", doNotAskAgain).apply();
    }

    //endregion

    //region VisitedPost

    public static List<String> getVisitedPosts() {

        // A missing key yields "", which Gson turns into null, and the line below maps that to an
        // empty list. Each call builds a new list, so changes to it persist only after
        // setVisitedPosts.
        List<String> postList = new Gson().fromJson(getPrefs().getString("VisitedPost", ""),
            new TypeToken<List<String>>() {
            }.getType());
        return postList == null ? new ArrayList<>() : postList;
    }

    public static void setVisitedPosts(List<String> VisitedPostIds) {
        // Rewrites the whole list as one JSON array on each call.
        editor.putString("VisitedPost", new Gson().toJson(VisitedPostIds)).apply();
    }
    //endregion

    //region Liked Post

    public static void setLikedPosts(Map<String, Boolean> likedPostIds) {
        editor.putString("LikedPost", new Gson().toJson(likedPostIds)).apply();
    }

    public static Map<String, Boolean> getLikedPosts() {

        // Stored as a JSON object keyed by post id. A missing or empty value gives a new empty
        // HashMap, and changes persist only through setLikedPosts.
        Map<String, Boolean> postList = new Gson().fromJson(getPrefs().getString("LikedPost", ""),
            new TypeToken<Map<String, Boolean>>() {
            }.getType());
        return postList == null ? new HashMap<>() : postList;
    }

    //endregion

}
