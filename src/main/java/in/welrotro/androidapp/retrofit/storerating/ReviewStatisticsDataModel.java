/*
 * Holds store-level review figures: a rating count, a review count and a rating kept as a double.
 * Gson parses them, and they travel through a Parcel as int, int, double in that order.
 * StoreRatingDataResponse nests an instance with writeParcelable, so this CREATOR rebuilds it on
 * the reading side.
 */
package in.welrotro.androidapp.retrofit.storerating;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class Extends the Parcelable(To parcel the full review data)
 */

public class ReviewStatisticsDataModel implements Parcelable{

    public static final Creator<ReviewStatisticsDataModel> CREATOR = new Creator<ReviewStatisticsDataModel>() {
        @Override
        public ReviewStatisticsDataModel createFromParcel(Parcel source) {
            return new ReviewStatisticsDataModel(source);
        }

        @Override
        public ReviewStatisticsDataModel[] newArray(int size) {
            return new ReviewStatisticsDataModel[size];
        }
    };

    /**
     * The read order mirrors writeToParcel. Both counts are ints, so reordering would silently
     * swap them.
     */
    public ReviewStatisticsDataModel(Parcel in){
        rating_count = in.readInt();
        review_count = in.readInt();
        rating = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rating_count);
        dest.writeInt(review_count);
        dest.writeDouble(rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SerializedName("rating_count")
    public int rating_count;

    @SerializedName("review_count")
    public int review_count;

    /**
     * Stored as a double, unlike the int rating of AllUserReviewDataModel, so fractional values
     * survive parceling through writeDouble.
     */
    @SerializedName("rating")
    public double rating;

    public double getRating(){
        return rating;
    }

    /*
     * All The getter methods for the rating_count & review_count
     */
    public int getRating_count() {
        return rating_count;
    }

    public int getReview_count() {
        return review_count;
    }

}
