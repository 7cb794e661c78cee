// Stand-in for Firebase Cloud Messaging, the push service, which no registry here serves (see README).
package com.google.firebase.messaging;

/**
 * It keeps the topics the app subscribes to; no message is ever pushed.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final java.util.Set<String> topics = new java.util.HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
