/*
 * Holds one small category icon string, returned unchanged by its getter.
 */
package in.welrotro.androidapp.retrofit.searchModels;

public class AndroidCategoryImageModel {
    public String icon_small;

    public String getIcon_small() {
        return icon_small;
    }
}
