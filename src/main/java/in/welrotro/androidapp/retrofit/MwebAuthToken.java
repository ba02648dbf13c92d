/*
 * Plain holder for a single web token string.
 */
package in.welrotro.androidapp.retrofit;

public class MwebAuthToken {

    public String webtoken;
}
