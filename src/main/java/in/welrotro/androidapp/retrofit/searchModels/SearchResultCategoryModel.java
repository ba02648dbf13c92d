/*
 * Holds one category search hit: its id, name, offer count, nested icon images and cashback flag.
 * The fields are private, with read-only getters and no setters, so they cannot be changed through
 * this class.
 */
package in.welrotro.androidapp.retrofit.searchModels;

public class SearchResultCategoryModel {

    private long id;

    private String name;

    private int offer_count;

    private CategoryImageModel images;

    private boolean is_cashback;

    public long getId() {
        return id;
    }

    public CategoryImageModel getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public int getOffer_count() {
        return offer_count;
    }

    public boolean isIs_cashback() {
        return is_cashback;
    }

}
