/*
 * Scratch card details: amount, coupon code, description, end time, store logo, title, redirect
 * link and terms. Each is bound by Gson to a JSON key spelled like the field. An instance sits in
 * the sc_data field of ScratchCardGetInfoModel and exposes only getters.
 */
package in.welrotro.androidapp.retrofit;

public class ScratchCardGetInfoDataModel {

    public float amount;
    public String coupon_code;
    public String description;
    public String end_time;
    public String store_logo;
    public String title;
    public String redirect_link;
    public String terms_and_condition;

    public ScratchCardGetInfoDataModel() {
    }

    public float getAmount() {
        return amount;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getTitle() {
        return title;
    }

    public String getRedirect_link() {
        return redirect_link;
    }

    public String getTerms_and_condition() {
        return terms_and_condition;
    }
}
