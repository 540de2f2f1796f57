// Stand-in for the Fast Android Networking library: a small working replacement on OkHttp; only
// the members this app calls.
package com.androidnetworking.interceptors;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/** An OkHttp interceptor that logs each request and answer with android.util.Log at BODY. */
public class HttpLoggingInterceptor implements Interceptor {

    /** How much is logged. */
    public enum Level {
        /** Nothing. */
        NONE,
        /** The URL and form body of each request, and each answer's status and body. */
        BODY
    }

    private static final String TAG = "AndroidNetworking";
    private static final long MAX_LOGGED_BODY = 1024 * 1024;

    private volatile Level level = Level.NONE;

    /** Sets how much is logged from now on. */
    public void setLevel(Level level) {
        this.level = level == null ? Level.NONE : level;
    }

    /** Logs the request, hands it on, and logs the answer without using up its body. */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (this.level != Level.BODY) {
            return chain.proceed(request);
        }
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url() + " " + body);
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " "
                + response.peekBody(MAX_LOGGED_BODY).string());
        return response;
    }
}
