/*
 * Holds two collection icon strings; getOriginal_collection_icon returns the field original_0, so
 * the getter and field names differ.
 */
package in.welrotro.androidapp.retrofit.searchModels;

public class SearchAndroidCollectionImages {

    private String collection_icon;

    private String original_0;


    public String getCollection_icon() {
        return collection_icon;
    }

    public String getOriginal_collection_icon() {
        return original_0;
    }
}
