/*
 * Status flag that stays false until set, with an optional message.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

public class SimpleStatusResponseModel {

    public boolean status = false;
    public String message;
}
