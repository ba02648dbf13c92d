/*
 * Holds a single access token string and has no Parcel support.
 */
package in.welrotro.androidapp.retrofit;

public class GuestToken {
    public String access_token;
}
