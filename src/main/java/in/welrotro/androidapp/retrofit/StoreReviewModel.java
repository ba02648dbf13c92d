/*
 * Holds one customer review of a store and passes it between Android components as a Parcelable.
 * The store name, comment, reviewer name, rating and timeline are all strings. They are written
 * and read in the same order, and the constructor assigns each one by parameter, so the order of
 * its own assignments does not matter.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreReviewModel implements Parcelable{
    public String store_name;
    public String customer_comment;
    public String customer_name;
    /**
     * The rating is kept as text, so any numeric use needs parsing by the caller.
     */
    public String customer_rating;
    public String rating_timeline;

    public StoreReviewModel(String store_name, String customer_comment, String customer_name, String customer_rating, String rating_timeline) {
        this.store_name = store_name;
        this.customer_comment = customer_comment;
        this.customer_name = customer_name;
        this.rating_timeline = rating_timeline;
        this.customer_rating = customer_rating;
    }

    public StoreReviewModel(Parcel in) {
        store_name = in.readString();
        customer_comment = in.readString();
        customer_name = in.readString();
        customer_rating = in.readString();
        rating_timeline = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild reviews, and arrays of reviews, from a Parcel.
     */
    public static final Creator<StoreReviewModel> CREATOR = new Creator<StoreReviewModel>() {
        @Override
        public StoreReviewModel createFromParcel(Parcel in) {
            return new StoreReviewModel(in);
        }

        @Override
        public StoreReviewModel[] newArray(int size) {
            return new StoreReviewModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(store_name);
        dest.writeString(customer_comment);
        dest.writeString(customer_name);
        dest.writeString(customer_rating);
        dest.writeString(rating_timeline);
    }
}
