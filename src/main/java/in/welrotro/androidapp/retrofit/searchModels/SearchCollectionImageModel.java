/*
 * Wraps collection icon strings in one ANDROID field, returned as is.
 */
package in.welrotro.androidapp.retrofit.searchModels;

public class SearchCollectionImageModel {
    public SearchAndroidCollectionImages ANDROID;

    public SearchAndroidCollectionImages getANDROID() {
        return ANDROID;
    }
}
