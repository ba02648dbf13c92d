// Stand-in for com.facebook.FacebookCallback (Facebook Android SDK 5.x, facebook-core; its AAR needs the old support library).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
