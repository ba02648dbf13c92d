/*
 * Holds one collection search hit with its id, name and nested icon images, all private and
 * readable only through getters.
 */
package in.welrotro.androidapp.retrofit.searchModels;

public class SearchResultCollectionModel {

    private long id;

    private String name;

    private SearchCollectionImageModel images;

    public long getId() {
        return id;
    }


    public SearchCollectionImageModel getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

}
