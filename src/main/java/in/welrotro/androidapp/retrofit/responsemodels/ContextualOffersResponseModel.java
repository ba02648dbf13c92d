/*
 * Offer text with a title, a description and a deeplink string.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

public class ContextualOffersResponseModel {
    public String title;
    public String description;
    public String deeplink;
}
