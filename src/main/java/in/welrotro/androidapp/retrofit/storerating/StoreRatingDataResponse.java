/*
 * Top-level response object bundling two flags, the statistics object, one UserReviewDataModel and
 * the list of AllUserReviewDataModel entries. Gson fills it from JSON. When parceled, the booleans
 * are written as bytes, the two nested objects go through their own writeToParcel via
 * writeParcelable, and the list goes through writeTypedList. The constructor reads everything back
 * in exactly that order, so any added field must sit at the same position in both methods.
 */
package in.welrotro.androidapp.retrofit.storerating;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/*
 * StoreRatingDataResponse Class used to store the whole data.
 */
public class StoreRatingDataResponse implements Parcelable {

    /*
     * Parcelable Class Constructor.
     */
    public StoreRatingDataResponse(Parcel in) {
        // Each flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        authorized = in.readByte() != 0;
        trackedTransaction = in.readByte() != 0;
        // The nested class's loader lets readParcelable find that class's CREATOR. A null written
        // by writeParcelable reads back as null.
        reviewsStats = in.readParcelable(ReviewStatisticsDataModel.class.getClassLoader());
        userReview = in.readParcelable(UserReviewDataModel.class.getClassLoader());
        // createTypedArrayList reads a count, then builds each element with the given CREATOR,
        // matching writeTypedList. A null list, written as count -1, comes back as null.
        reviews = in.createTypedArrayList(AllUserReviewDataModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (authorized ? 1 : 0));
        dest.writeByte((byte) (trackedTransaction ? 1 : 0));
        // Same order as the Parcel constructor reads them
        dest.writeParcelable(reviewsStats,flags);
        dest.writeParcelable(userReview,flags);
        dest.writeTypedList(reviews);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoreRatingDataResponse> CREATOR = new Creator<StoreRatingDataResponse>() {
        @Override
        public StoreRatingDataResponse createFromParcel(Parcel in) {
            return new StoreRatingDataResponse(in);
        }

        @Override
        public StoreRatingDataResponse[] newArray(int size) {
            return new StoreRatingDataResponse[size];
        }
    };

    @SerializedName("authorized")
    public boolean authorized;

    @SerializedName("trackedTransaction")
    public boolean trackedTransaction;

    @SerializedName("reviews")
    public ArrayList<AllUserReviewDataModel> reviews;

    @SerializedName("userReview")
    public UserReviewDataModel userReview;

    @SerializedName("reviewsStats")
    public ReviewStatisticsDataModel reviewsStats;

    /*
     * All the getter functions for the class
     */
    public boolean isAuthorized() {
        return authorized;
    }

    public boolean isTrackedTransaction() {
        return trackedTransaction;
    }

    public ArrayList<AllUserReviewDataModel> getReviews() {
        return reviews;
    }

    public UserReviewDataModel getUserReview(){
        return userReview;
    }

    public ReviewStatisticsDataModel getReviewsStats() {
        return reviewsStats;
    }
}
