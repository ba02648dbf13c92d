// Stand-in for com.facebook.AccessToken (Facebook Android SDK 5.x, facebook-core): the SDK's AAR needs the old support
// library, so it is not on the class path. Holds the current token of the Facebook login; called members only.
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String accessToken, String applicationId, String userID, java.util.Collection<String> permissions,
                       java.util.Collection<String> declinedPermissions, java.util.Collection<String> expiredPermissions,
                       Object accessTokenSource, Date expirationTime, Date lastRefreshTime, Date dataAccessExpirationTime) {
        // Other arguments are ignored, and unlike the SDK, an empty token, application id or user
        // id is not rejected.
        this.token = accessToken;
        this.userId = userID;
        this.expires = expirationTime;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return expires != null && new Date().after(expires);
    }
}
