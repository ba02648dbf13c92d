/*
 * A callback interface with one method per redirection outcome, so an implementer handles each
 * kind of result separately.
 */
package in.welrotro.androidapp.widget;

import android.content.Intent;

import in.welrotro.androidapp.retrofit.RedirectionInfo;

/**
 * Receives the outcome of resolving a redirection: a deep link to route, an error message, an
 * intent to start or a web-view redirect.
 */
public interface RedirectionCallback {
    void onDeepLink(String deepLink);

    void onError(String errorMessage);

    void startIntent(Intent intent);

    /**
     * This method gets the full RedirectionInfo rather than a single string or intent.
     */
    void onWebViewRedirect(RedirectionInfo info);
}
