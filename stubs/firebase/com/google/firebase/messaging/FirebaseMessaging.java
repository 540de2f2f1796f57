// Stand-in for Firebase Messaging: a plain replacement (the real one needs Google Play services);
// only the members this app calls.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

/** Topic subscriptions; there is no messaging server here, so each one simply succeeds. */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    /** Returns the single instance. */
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Subscribes to a topic; the returned task has already succeeded. */
    public Task<Void> subscribeToTopic(String topic) {
        return new Task<>(true);
    }
}
