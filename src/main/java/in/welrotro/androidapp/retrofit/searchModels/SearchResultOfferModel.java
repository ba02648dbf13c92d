/*
 * Represents one offer search hit with its nested store, and turns it into the app's OfferModel
 * and StoreModel pair or into display strings. getOfferModel copies the offer fields, builds a
 * StoreModel from the nested store, formats the cashback label through capitalizeWord, and
 * attaches the store to the offer last. getSearchOfferCashbackString and getStoreLogo read the
 * same fields for list display without building models. The store field must be non-null before
 * getOfferModel runs, because several of its store reads have no null guard.
 */
package in.welrotro.androidapp.retrofit.searchModels;

import android.text.TextUtils;

import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.Date;

public class SearchResultOfferModel {

    public long id;

    public String title;

    public String coupon_type;

    public AndroidOfferCashbackModel android_cashback;

    public int used_today;

    public int show_share_earn;

    public Date verified_date_app;

    public boolean is_cashback;

    public String crux;

    public String bullet_description;

    public int cd_exclusive;

    public String max_cashback_raw_suffix;

    public String expireText;

    public SearchResultStoreModel store;


    /**
     * Builds a new OfferModel on each call; the boolean cashback flags become 1 or 0 integers in
     * the target models.
     */
    public OfferModel getOfferModel() {
        OfferModel offerModel = new OfferModel();
        offerModel.id = this.id;
        offerModel.date_verified = this.verified_date_app;
        offerModel.title = this.title;
        offerModel.crux = this.crux;
        offerModel.cdExclusive = this.cd_exclusive;
        offerModel.showShareEarn = this.show_share_earn;
        offerModel.has_cashback = this.is_cashback ? 1 : 0;

        // The store model is filled separately and attached to offerModel.store only at the end,
        // just before returning.
        StoreModel storeModel = new StoreModel();

        //Setting store meta data
        storeModel.id = this.store.getId();
        storeModel.name = this.store.getName();
        storeModel.has_cashback = this.store.isIs_cashback() ? 1 : 0;


        //adding store logo url to offer
        if (this.store != null && this.store.getImages()!=null && this.store.getImages().getANDROID()!=null) {
            storeModel.logo_rectangle_url = this.store.getImages().getANDROID().getLogo_rectangle();
            storeModel.logo_square_url =this.store.getImages().getANDROID().getLogo_square();
        }


        //Setting coupon cashback
        if(this.android_cashback != null
                && !TextUtils.isEmpty(this.android_cashback.prefix)
                && !TextUtils.isEmpty(this.android_cashback.type)
                && this.android_cashback.value > 0) {
                // Cashback is set only when the prefix and type are non-empty and the value is
                // positive. A percentage type writes the label to both models: prefix "upto" with
                // value 10.0 gives "Upto 10.0%".
                if(this.android_cashback.type.equals("percentage")) {
                    offerModel.max_cashback = storeModel.max_cashback = capitalizeWord(this.android_cashback.prefix + " " + this.android_cashback.value + "%");
                } else {
                    // Any other type uses a rupee sign and sets only the store's label, so
                    // offerModel.max_cashback keeps its prior value; prefix "flat" with value 50.0
                    // gives "Flat ₹50.0".
                    storeModel.max_cashback = capitalizeWord(this.android_cashback.prefix + " ₹" + this.android_cashback.value);
                }

                //Setting coupon cashback suffix
                if(!TextUtils.isEmpty(this.store.currency)) {
                    // The suffix is the nested store's currency text, or a fixed fallback when
                    // that text is null or empty; both models get the same value.
                    offerModel.max_cashback_suffix = storeModel.max_cashback_suffix = this.store.currency;
                } else {
                    offerModel.max_cashback_suffix = storeModel.max_cashback_suffix = "CD Cashback";
                }
        }


        //other meta data assignment
        try {
            // Inside a try, so a null images or ANDROID link throws and is ignored, and the logo
            // fields keep whatever was set above.
            storeModel.logo_rectangle_url = this.store.getImages().getANDROID().getLogo_rectangle();
            storeModel.logo_square_url = this.store.getImages().getANDROID().getLogo_square();
        } catch (Exception ex) {
        }

        try {
            // The cast narrows the long id to int. Values beyond the int range wrap silently
            // instead of throwing, so the catch never sees them.
            storeModel.store_id = (int)this.store.getId();
        } catch (Exception e) {
        }

        // These reads sit outside any guard and need a non-null store.
        storeModel.showShareEarn = this.store.store_share_earn_applicable ? 1 : 0;
        storeModel.num_offers = this.store.getOffer_count();
        offerModel.store = storeModel;

        return offerModel;
    }

    /**
     * Builds the offer cashback label: the capitalized prefix, then the amount, then the raw
     * suffix or the word Cashback. For example, prefix "get", type "percentage", value 5.0 and no
     * suffix give "Get 5.0% Cashback". If any guard check fails, it returns an empty string.
     */
    public String getSearchOfferCashbackString() {
        StringBuilder cashback = new StringBuilder();
        if(this.android_cashback!=null
                && !TextUtils.isEmpty(this.android_cashback.prefix)
                && !TextUtils.isEmpty(this.android_cashback.type)
                && this.android_cashback.value > 0) {
            cashback.append(capitalizeWord(this.android_cashback.prefix) + " ");
            if(this.android_cashback.type.equals("percentage")) {
                cashback.append(this.android_cashback.value + "%");
            } else {
                cashback.append("₹" + this.android_cashback.value);
            }

            if(!TextUtils.isEmpty(this.max_cashback_raw_suffix)) {
                cashback.append(" ").append(this.max_cashback_raw_suffix);
            } else {
                cashback.append(" " + "Cashback");
            }


        } else {
            cashback.append("");
        }
        return cashback.toString();
    }

    /**
     * Returns only the rectangular logo, and null if any link from the store to that logo is null.
     */
    public String getStoreLogo() {
        if (this.store != null && this.store.getImages() != null && this.store.getImages().getANDROID() != null && this.store.getImages().getANDROID().getLogo_rectangle() != null) {
            return this.store.getImages().getANDROID().getLogo_rectangle();
        } else {
            return null;
        }
    }

    /**
     * Uppercases only the first character and keeps the rest; null or empty input comes back as
     * given.
     */
    public String capitalizeWord(String word) {
        if (word != null && !word.isEmpty()) {
            return Character.toUpperCase(word.charAt(0)) + word.substring(1);
        } else {
            return word;
        }
    }

    public String getBullet_description() {
        return bullet_description;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getCrux() {
        return crux;
    }

    public String getTitle() {
        return title;
    }

    public int getUsed_today() {
        return used_today;
    }

    public boolean isIs_cashback() {
        return is_cashback;
    }

}
