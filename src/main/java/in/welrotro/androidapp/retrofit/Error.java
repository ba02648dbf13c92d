/*
 * Plain error holder with a numeric code and a message text.
 */
package in.welrotro.androidapp.retrofit;

public class Error {
    public int code;
    public String message;
}
