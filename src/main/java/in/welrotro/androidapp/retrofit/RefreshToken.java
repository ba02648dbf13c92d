/*
 * Plain holder pairing a refresh token with an access token.
 */
package in.welrotro.androidapp.retrofit;

public class RefreshToken {

    public String refresh_token;

    public String access_token;
}
