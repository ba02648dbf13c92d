/*
 * Extends StoreModel for store search hits. It adds private cashback, image, flag and count
 * fields, plus a public currency and share flag that SearchResultOfferModel reads when building
 * models. getCashBackStringForSearchResult turns the Android cashback into a display label. getId
 * and getName return the inherited id and name fields.
 */
package in.welrotro.androidapp.retrofit.searchModels;

import android.text.TextUtils;

import in.welrotro.androidapp.retrofit.StoreModel;

public class SearchResultStoreModel extends StoreModel {

    private StoreCashbackModel android_cashback;

    private StoreCashbackModel mobile_cashback;

    private ImageModel images;

    private boolean is_cashback;

    private int offer_count;

    public String currency;

    public boolean store_share_earn_applicable;



    /**
     * Returns an empty string unless is_cashback is true and the Android cashback has a non-null
     * type and prefix; a zero value still prints. The prefix is not capitalized here. With an
     * empty currency, percentage 10.0 with prefix "Upto" gives "Upto 10.0% CD Cashback". The other
     * branch adds no space before the suffix, so "Flat" with 50.0 gives "Flat ₹50.0CD Cashback".
     */
    public String getCashBackStringForSearchResult() {
        StringBuilder cashbackText = new StringBuilder();
        if (is_cashback && this.android_cashback != null && this.android_cashback.type != null && this.android_cashback.prefix != null) {
            cashbackText.append(this.android_cashback.prefix);
            cashbackText.append(" ");
            if (this.android_cashback.type.equals("percentage")) {
                cashbackText.append(this.android_cashback.value);
                cashbackText.append("%");
                cashbackText.append(" ");
            } else {
                cashbackText.append("₹");
                cashbackText.append(this.android_cashback.value);
            }

            cashbackText.append(TextUtils.isEmpty(currency) ? "CD Cashback" : currency);

            return cashbackText.toString();
        }
        return "";
    }


    public StoreCashbackModel getAndroid_cashback() {
        return android_cashback;
    }

    public long getId() {
        return id;
    }

    public ImageModel getImages() {
        return images;
    }

    public StoreCashbackModel getMobile_cashback() {
        return mobile_cashback;
    }

    public String getName() {
        return name;
    }

    public int getOffer_count() {
        return offer_count;
    }

    public boolean isIs_cashback() {
        return is_cashback;
    }

    /**
     * The only setters, for the cashback flag and the offer count; the other private fields have
     * no setter here.
     */
    public void setIs_cashback(boolean is_cashback) {
        this.is_cashback = is_cashback;
    }

    public void setOffer_count(int offer_count) {
        this.offer_count = offer_count;
    }
}
