// Stand-in for the Fast Android Networking library: a small working replacement on OkHttp; only
// the members this app calls.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** One form-encoded POST, sent on a shared OkHttp client and answered on the main thread. */
public class ANRequest {

    private static final String SERVER_ERROR = "responseFromServerError";
    private static final String CONNECTION_ERROR = "connectionError";
    private static final String CANCELLED = "requestCancelledError";

    private static final HttpLoggingInterceptor LOGGING = new HttpLoggingInterceptor();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(LOGGING)
            .build();
    // Requests sent and not yet answered on the main thread; guarded by itself.
    private static final List<ANRequest> IN_FLIGHT = new ArrayList<>();

    private final Request request;
    private final Object tag;
    private Call call;
    private boolean cancelled;

    private ANRequest(PostRequestBuilder builder) {
        this.request = new Request.Builder().url(builder.url).post(builder.form.build()).build();
        this.tag = builder.tag;
    }

    /** Builds a POST whose body is the added form fields. */
    public static class PostRequestBuilder {

        private final String url;
        private final FormBody.Builder form = new FormBody.Builder();
        private Object tag;

        /** Starts a POST to the given URL. */
        public PostRequestBuilder(String url) {
            this.url = url;
        }

        /** Adds one form field. */
        public PostRequestBuilder addBodyParameter(String key, String value) {
            this.form.add(key, value == null ? "" : value);
            return this;
        }

        /** Sets the tag that AndroidNetworking.cancel matches. */
        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** Accepts a priority; OkHttp has no queue priorities, so it is not acted on. */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        /** Returns the request, ready to send. */
        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    /** Sends the request; the listener gets exactly one call, on the main thread. */
    public void getAsString(StringRequestListener listener) {
        synchronized (IN_FLIGHT) {
            this.call = CLIENT.newCall(this.request);
            IN_FLIGHT.add(this);
        }
        this.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, 0, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is read here, off the main thread.
                try (ResponseBody body = response.body()) {
                    deliver(listener, response.code(), body == null ? "" : body.string(), null);
                } catch (IOException e) {
                    deliver(listener, 0, null, e);
                }
            }
        });
    }

    /** Hands the outcome to the main thread, where a cancel made before it wins. */
    private void deliver(StringRequestListener listener, int code, String body, IOException failure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean wasCancelled;
            synchronized (IN_FLIGHT) {
                IN_FLIGHT.remove(this);
                wasCancelled = this.cancelled;
            }
            if (wasCancelled) {
                listener.onError(new ANError(0, "", CANCELLED, failure));
            } else if (failure != null) {
                String message = failure.getMessage() == null ? "" : failure.getMessage();
                listener.onError(new ANError(0, message, CONNECTION_ERROR, failure));
            } else if (code >= 200 && code < 300) {
                listener.onResponse(body);
            } else {
                listener.onError(new ANError(code, body, SERVER_ERROR, null));
            }
        });
    }

    /** Cancels the in-flight requests whose tag equals the given one, or all of them. */
    public static void cancelInFlight(Object tag, boolean all) {
        synchronized (IN_FLIGHT) {
            for (ANRequest r : IN_FLIGHT) {
                if (!r.cancelled && (all || (r.tag != null && r.tag.equals(tag)))) {
                    r.cancelled = true;
                    r.call.cancel();
                }
            }
        }
    }

    /** Sets the shared client's logging level. */
    public static void setLogLevel(HttpLoggingInterceptor.Level level) {
        LOGGING.setLevel(level);
    }
}
