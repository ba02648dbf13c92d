/*
 * Carries one scratch-card reward (store, coupon, link, terms and validity strings), filled from
 * JSON by Gson and passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel form a pair that must move the same ten values in the same order, and CREATOR
 * hands that constructor to the framework. The getters and setters are plain field access.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CardRewardDetails implements Parcelable {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("store_id")
    private long storeId;

    @SerializedName("store_identifier")
    private String storeIdentifier;

    @SerializedName("store_logo")
    private String storeLogo;

    @SerializedName("out_url")
    private String outUrl;

    @SerializedName("coupon_code")
    private String couponCode;

    /**
     * Starts as an empty list because the Parcel constructor appends into it with readList. An
     * object built by the no-arg constructor also keeps this empty list when the JSON has no such
     * key.
     */
    @SerializedName("terms_and_conditions")
    private List<String> termsAndConditions = new ArrayList<>();

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("expiry_date")
    private String expiryDate;

    public CardRewardDetails() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: title, description, store id, store
     * identifier, logo, out URL, coupon, terms, start date, expiry date. Moving or adding a field
     * on one side only shifts every later read.
     */
    public CardRewardDetails(Parcel in) {
        title = in.readString();
        description = in.readString();
        storeId = in.readLong();
        storeIdentifier = in.readString();
        storeLogo = in.readString();
        outUrl = in.readString();
        couponCode = in.readString();
        // A failure while reading the terms list is printed, and reading then goes on with the two
        // dates.
        try {
            in.readList(termsAndConditions, String.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
        startDate = in.readString();
        expiryDate = in.readString();
    }

    public static final Creator<CardRewardDetails> CREATOR = new Creator<CardRewardDetails>() {
        @Override
        public CardRewardDetails createFromParcel(Parcel in) {
            return new CardRewardDetails(in);
        }

        @Override
        public CardRewardDetails[] newArray(int size) {
            return new CardRewardDetails[size];
        }
    };

    public String getCouponCode() {
        return couponCode;
    }

    public String getDescription() {
        return description;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getStoreIdentifier() {
        return storeIdentifier;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public List<String> getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getTitle() {
        return title;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setStoreIdentifier(String storeIdentifier) {
        this.storeIdentifier = storeIdentifier;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    /**
     * Replaces the list object itself, so the caller's list is what later gets written to a
     * Parcel.
     */
    public void setTermsAndConditions(List<String> termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList tags each element with its type, and readList on the other side uses those tags
     * with the String class loader to rebuild the terms.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeLong(storeId);
        dest.writeString(storeIdentifier);
        dest.writeString(storeLogo);
        dest.writeString(outUrl);
        dest.writeString(couponCode);
        dest.writeList(termsAndConditions);
        dest.writeString(startDate);
        dest.writeString(expiryDate);
    }
}
