/*
 * Store-page data built on StoreModel: rating, offers, filter, outbound URLs, cashback labels,
 * extra info, stats, and several flag and count ints, four of them tagged for analytics. It moves
 * between Android components as a Parcel, with the StoreModel part first and the rest in a fixed
 * order shared by writeToParcel and the Parcel constructor. Two small accessors turn the rating
 * into text and the flags into booleans.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import app.tracking.annotations.AnalyticsTag;

import in.welrotro.androidapp.retrofit.transferaccounts.Stats;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for Detailed Store Page
 */

public class DetailedStoreModel extends StoreModel implements Parcelable{

    public float rating;
    public List<OfferModel> offers;
    public FilterModel filter;
    public List<ShopNowOutUrlModel> out_urls;
    public List<CashbackRateModel> cashback_labels;

    @AnalyticsTag(name = "favourited")
    public int favourited;
    @AnalyticsTag(name = "subscribed")
    public int subscribed;
    @AnalyticsTag(name = "num_coupons")
    public int num_coupons;
    @AnalyticsTag(name = "num_deals")
    public int num_deals;

    public StoreExtraInfo storeExtraInfo;
    public Stats stats;

    public DetailedStoreModel(Parcel in) {
        super(in);

        // Reads must mirror writeToParcel field for field after super(in) has consumed the
        // StoreModel part.
        this.rating = in.readFloat();
        this.offers = in.createTypedArrayList(OfferModel.CREATOR);
        this.filter = in.readParcelable(FilterModel.class.getClassLoader());
        this.storeExtraInfo = in.readParcelable(StoreExtraInfo.class.getClassLoader());
        this.stats = in.readParcelable(Stats.class.getClassLoader());
        this.favourited = in.readInt();
        this.subscribed = in.readInt();
        this.num_coupons = in.readInt();
        this.num_deals = in.readInt();
        // readList appends into an existing list, so a fresh one is created first. A null list
        // written by writeList reads back here as an empty list rather than null.
        this.out_urls = new ArrayList<>();
        in.readList(this.out_urls, ShopNowOutUrlModel.class.getClassLoader());
        this.cashback_labels = new ArrayList<>();
        in.readList(this.cashback_labels, CashbackRateModel.class.getClassLoader());
    }

    public static final Creator<DetailedStoreModel> CREATOR = new Creator<DetailedStoreModel>() {
        @Override
        public DetailedStoreModel createFromParcel(Parcel in) {
            return new DetailedStoreModel(in);
        }

        @Override
        public DetailedStoreModel[] newArray(int size) {
            return new DetailedStoreModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeFloat(this.rating);
        dest.writeTypedList(this.offers);
        dest.writeParcelable(this.filter, flags);
        dest.writeParcelable(this.storeExtraInfo, flags);
        dest.writeParcelable(this.stats, flags);
        dest.writeInt(this.favourited);
        dest.writeInt(this.subscribed);
        dest.writeInt(this.num_coupons);
        dest.writeInt(this.num_deals);
        dest.writeList(this.out_urls);
        dest.writeList(this.cashback_labels);

    }

    /*
     * Return the rating of the store formatted with two decimals, or "0" if formatting fails
     */
    public String getRating(){
        try{
            // Formats with the default locale, so a rating of 4.5 becomes "4.50", or "4,50" where
            // the comma is the decimal separator.
            return String.format("%.2f", rating);
        }catch(Exception e){
        }
        return "0";
    }

    public boolean isFavourited(){
        // Only the value 1 counts as favourited; isSubscribed applies the same rule to subscribed.
        return this.favourited == 1;
    }

    public boolean isSubscribed(){
        return this.subscribed == 1;
    }
}
