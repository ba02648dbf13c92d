/*
 * Holds square and rectangular store logo strings; each getter returns its field unchanged,
 * possibly null.
 */
package in.welrotro.androidapp.retrofit.searchModels;

public class AndroidStoreImageModel {
    public String logo_square;
    public String logo_rectangle;

    public String getLogo_rectangle() {
        return logo_rectangle;
    }

    public String getLogo_square() {
        return logo_square;
    }
}
