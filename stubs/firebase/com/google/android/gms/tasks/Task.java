// Stand-in for the Play services Tasks API, as Firebase Messaging returns it: a plain replacement;
// only the members this app calls.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** A finished piece of work; listeners hear of it on the main thread. */
public class Task<TResult> {

    private final boolean successful;

    /** Makes a task that has already finished, with or without success. */
    public Task(boolean successful) {
        this.successful = successful;
    }

    /** Returns whether the work succeeded. */
    public boolean isSuccessful() {
        return this.successful;
    }

    /** Calls the listener later on the main thread (never from inside this call); returns this task. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
