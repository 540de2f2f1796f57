// Stand-in for the Fast Android Networking library: a small working replacement on OkHttp; only
// the members this app calls.
package com.androidnetworking;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;

/** Entry point: starts form POST requests and cancels them by tag. */
public final class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Kept for the app's start-up call; the shared OkHttp client needs no context. */
    public static void initialize(Context context) {
    }

    /** Kept for the app's start-up call; this replacement decodes no bitmaps. */
    public static void setBitmapDecodeOptions(BitmapFactory.Options options) {
    }

    /** Sets how much the shared client logs: BODY logs each request and answer, NONE nothing. */
    public static void enableLogging(HttpLoggingInterceptor.Level level) {
        ANRequest.setLogLevel(level);
    }

    /** Starts a form-encoded POST to the given URL. */
    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    /** Cancels the in-flight requests whose tag equals this one; each ends with requestCancelledError. */
    public static void cancel(Object tag) {
        if (tag != null) {
            ANRequest.cancelInFlight(tag, false);
        }
    }

    /** Cancels every in-flight request. */
    public static void cancelAll() {
        ANRequest.cancelInFlight(null, true);
    }

    /** Cancels every in-flight request at once (the same as cancelAll here). */
    public static void forceCancelAll() {
        ANRequest.cancelInFlight(null, true);
    }
}
