/*
 * Holds one review record: an id, a double rating, review text, a status and an update time. Gson
 * parses it from the userReview key, and it is parceled in the order int, double, string, string,
 * string. StoreRatingDataResponse holds one instance and restores it through this CREATOR.
 */
package in.welrotro.androidapp.retrofit.storerating;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/*
 * Class to store user_review in a seperate data.
 * Extends Parcelable
 */
public class UserReviewDataModel implements Parcelable {

    /*
     * Parcelable constructor
     */
    public UserReviewDataModel(Parcel in) {
        // The reads mirror writeToParcel. The three strings share a type, so a misordered read
        // would silently move review text into status or updated_on.
        id = in.readInt();
        rating = in.readDouble();
        review = in.readString();
        status = in.readString();
        updated_on = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeDouble keeps fractional ratings. This differs from AllUserReviewDataModel, which
        // parcels its rating as an int.
        dest.writeDouble(rating);
        dest.writeString(review);
        dest.writeString(status);
        dest.writeString(updated_on);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * Creator of parcelable attribute
     */
    public static final Creator<UserReviewDataModel> CREATOR = new Creator<UserReviewDataModel>() {
        @Override
        public UserReviewDataModel createFromParcel(Parcel in) {
            return new UserReviewDataModel(in);
        }

        @Override
        public UserReviewDataModel[] newArray(int size) {
            return new UserReviewDataModel[size];
        }
    };

    /*
     * List of get methods with reviewer's info.
     */

    public int getId() {
        return id;
    }

    public double getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdated_on() {
        return updated_on;
    }

    /*
     * All the fields.
     */

    @SerializedName("id")
    public int id;

    @SerializedName("rating")
    public double rating;

    @SerializedName("review")
    public String review;

    @SerializedName("status")
    public String status;

    /**
     * updated_on is kept as raw API text. Unlike AllUserReviewDataModel, this class offers no
     * relative-time conversion.
     */
    @SerializedName("updated_on")
    public String updated_on;
}
