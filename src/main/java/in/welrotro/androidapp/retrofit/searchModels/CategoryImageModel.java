/*
 * Wraps the category icon holder in one ANDROID field, which may be null.
 */
package in.welrotro.androidapp.retrofit.searchModels;

public class CategoryImageModel {
    public AndroidCategoryImageModel ANDROID;

    public AndroidCategoryImageModel getANDROID() {
        return ANDROID;
    }
}
