// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid), which is not on the class path. There is no
// Firebase Cloud Messaging server here, so no push token is ever issued: getToken() answers null, as the real client
// does before a token exists. Called members only.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return null;
    }
}
