/*
 * Plain holder for a single out_url string value.
 */
package in.welrotro.androidapp.retrofit;

public class OutUrlObject {
    public String out_url;

}
