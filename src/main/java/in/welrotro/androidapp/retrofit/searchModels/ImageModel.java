/*
 * Wraps store logo strings in one ANDROID field; offer code null-checks it before reading.
 */
package in.welrotro.androidapp.retrofit.searchModels;

public class ImageModel {
    public AndroidStoreImageModel ANDROID;

    public AndroidStoreImageModel getANDROID() {
        return ANDROID;
    }
}
