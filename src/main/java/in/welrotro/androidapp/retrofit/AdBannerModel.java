package in.welrotro.androidapp.retrofit;

/**
 * POJO class to hold data for an ad banner shown as an offer.
 */
public class AdBannerModel extends OfferModel {

    /**
     * The url for the image that is displayed for this
     * banner.
     */
    public String banner_image_url;

    /**
     * The url that this banner points to.
     */
    public String banner_target_url;
}
