/*
 * Extends OfferModel with product offer fields and checks whether redemption is enabled for the
 * app or for the web.
 */
package in.welrotro.androidapp.retrofit;

import in.welrotro.androidapp.retrofit.responsemodels.RedemptionDetailsModel;

public class ProductModel extends OfferModel {

    public ProductModel() {
    }

    public boolean isRedeemableFromApp() {
        // True only when redemption details exist, the app entry exists and its getRedemption
        // reports true; if any link in that chain is missing, the result is false.
        if (redemption_details != null) {
            RedemptionModel app = redemption_details.app;
            if (app != null && app.getRedemption()) {
                return true;
            }
        }

        return false;
    }

    public boolean isRedeemableFromWeb() {
        if (redemption_details != null) {
            // Same check as the app case, using the wap entry instead.
            RedemptionModel wap = redemption_details.wap;
            if (wap != null && wap.getRedemption()) {
                return true;
            }
        }
        return false;
    }

    public long offer_id;
    public String offer_title;
    public String offer_image;
    public String offer_landing_url;
    public String offer_type;
    public int original_price;
    public int strike_away_price;
    public String cashback_text;
    public String cashback_suffix;
    public String price_text;
    public RedemptionDetailsModel redemption_details;
    public String bulleted_description;
}
