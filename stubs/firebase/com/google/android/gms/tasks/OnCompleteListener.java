// Stand-in for the Play services Tasks API, as Firebase Messaging returns it: a plain replacement;
// only the members this app calls.
package com.google.android.gms.tasks;

/** Hears that a task has finished. */
public interface OnCompleteListener<TResult> {

    /** Called on the main thread once the task has finished. */
    void onComplete(Task<TResult> task);
}
