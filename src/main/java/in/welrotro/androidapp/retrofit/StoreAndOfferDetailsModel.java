/*
 * Bundles a store's name and id with an offer's title, cashback text, coupon code and link so they
 * can be passed between Android components as a Parcelable. Values are set through the constructor
 * or the public fields and read through getters. The Parcel constructor reads the five strings and
 * then the id in exactly the order writeToParcel writes them, so reordering either side shifts
 * every later field.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreAndOfferDetailsModel implements Parcelable {
    public String storeName;
    public String offerTitle;
    public String cashbackString;
    public String couponCode;
    public String link;
    public long storeId;

    public StoreAndOfferDetailsModel (String storeName, String offerTitle, String cashbackString, String couponCode, String link, long storeId) {
        this.storeName = storeName;
        this.offerTitle = offerTitle;
        this.cashbackString = cashbackString;
        this.couponCode = couponCode;
        this.link = link;
        this.storeId = storeId;
    }

    public StoreAndOfferDetailsModel(Parcel in) {
        storeName = in.readString();
        offerTitle = in.readString();
        cashbackString = in.readString();
        couponCode = in.readString();
        link = in.readString();
        // The id is written last with writeLong, so it must be read last as a long. Reading it as
        // an int would take the wrong number of bytes.
        storeId = in.readLong();
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays of them from a Parcel.
     */
    public static final Creator<StoreAndOfferDetailsModel> CREATOR = new Creator<StoreAndOfferDetailsModel>() {
        @Override
        public StoreAndOfferDetailsModel createFromParcel(Parcel in) {
            return new StoreAndOfferDetailsModel(in);
        }

        @Override
        public StoreAndOfferDetailsModel[] newArray(int size) {
            return new StoreAndOfferDetailsModel[size];
        }
    };

    public String getCashbackString() {
        return cashbackString;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getLink() {
        return link;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(storeName);
        dest.writeString(offerTitle);
        dest.writeString(cashbackString);
        dest.writeString(couponCode);
        dest.writeString(link);
        dest.writeLong(storeId);
    }
}
