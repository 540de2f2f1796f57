// Stand-in for the Fast Android Networking library: a small working replacement on OkHttp; only
// the members this app calls.
package com.androidnetworking.error;

/** A failed request: an HTTP status outside 2xx, a failed connection, or a cancel. */
public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    /** Makes an error with the HTTP status (0 when there was none), the answer body and the detail. */
    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    /** Returns the server's answer body, or the failure's message when there was no answer. */
    public String getErrorBody() {
        return this.errorBody;
    }

    /** Returns the HTTP status, or 0 when no answer came. */
    public int getErrorCode() {
        return this.errorCode;
    }

    /** Returns responseFromServerError, connectionError or requestCancelledError. */
    public String getErrorDetail() {
        return this.errorDetail;
    }
}
