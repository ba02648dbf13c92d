// Stand-in for com.facebook.login.LoginManager (Facebook Android SDK 5.x, facebook-login; its AAR needs the old support
// library). Without the SDK there is no Facebook app or login dialog to hand off to, so a login attempt reports an error
// to the registered callback; logOut clears the current token. Called members only.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The callback manager is ignored, whereas the SDK registers its login result handler with
        // it.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook login is not available in this build"));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
