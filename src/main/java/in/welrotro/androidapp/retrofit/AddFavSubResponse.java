package in.welrotro.androidapp.retrofit;

/**
 * Each field is a single String, not a list of ids.
 */
public class AddFavSubResponse {

    /**
     * Favourite/subscription ids that were successfully added/removed
     */
    public String successful;
    /**
     * Favourite/subscription ids that could not be added/removed
     */
    public String failed;
}
