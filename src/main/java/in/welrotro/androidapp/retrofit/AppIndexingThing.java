package in.welrotro.androidapp.retrofit;

import android.net.Uri;

/**
 * Simple POJO to hold data about an item indexed for app indexing.
 */
public class AppIndexingThing {
    /**
     * url is an android Uri, not a String.
     */
    public Uri url;
    public String title;
    public String description;
}
