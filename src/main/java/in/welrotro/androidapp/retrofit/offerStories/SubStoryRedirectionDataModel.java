/*
 * Adds a URL to the base text, color and share flag.
 */
package in.welrotro.androidapp.retrofit.offerStories;

public class SubStoryRedirectionDataModel extends SubStoryBaseDataModel {
    public String url;

    public String getUrl() {
        return url;
    }
}
