package in.welrotro.androidapp.retrofit.offerStories;

import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;

public class SubStoryDataModel {
    public int id;
    public long offer_id;
    public SubStoryDetailsDataModel sub_story_association_obj;
    public String bg_img_url;
    public int play_duration; //In Seconds
    public String android_package_name;

    public int getId() {
        return id;
    }

    public long getOffer_id() {
        return offer_id;
    }

    public SubStoryDetailsDataModel getSub_story_association_obj() {
        return sub_story_association_obj;
    }

    public String getBg_img_url() {
        return bg_img_url;
    }

    /**
     * The value is widened to long before multiplying, so large second counts cannot overflow int.
     * For example, 5 seconds gives 5000 ms.
     */
    public long getDuration() {
        return play_duration * 1000L; //Getting duration in milli seconds
    }

    public String getAndroid_package_name() {
        return android_package_name;
    }

    /**
     * Builds an OfferModel with only id, title, share flag and the store's app package set (the
     * out link opens through that store). sub_story_association_obj, its
     * title and share_and_earn must be non-null, or this throws NullPointerException.
     */
    public OfferModel getOfferModelFromStoryOfferDetails(){
        OfferModel offerModel = new OfferModel();
        offerModel.id = offer_id;
        offerModel.title = sub_story_association_obj.title.getText();
        offerModel.showShareEarn = sub_story_association_obj.share_and_earn.isIs_share_and_earn_applicable() ? 1 : 0;

        StoreModel storeModel = new StoreModel();
        storeModel.package_name = android_package_name;
        offerModel.store = storeModel;
        return offerModel;
    }
}
