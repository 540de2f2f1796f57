// Stand-in for the Fast Android Networking library: a small working replacement on OkHttp; only
// the members this app calls.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/** Receives a request's outcome on the main thread: exactly one of the two calls. */
public interface StringRequestListener {

    /** Called with the body of a 2xx answer. */
    void onResponse(String response);

    /** Called when the request failed or was cancelled. */
    void onError(ANError anError);
}
