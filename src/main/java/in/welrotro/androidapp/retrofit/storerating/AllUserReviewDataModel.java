/*
 * Holds one review entry from the store-rating response. Gson fills the public fields from the
 * JSON keys in their SerializedName annotations. The Parcel constructor and writeToParcel move the
 * same five fields in one fixed order: string, int, int, string, string. getTimeAgo turns the
 * updated_on text into a phrase relative to the current clock. StoreRatingDataResponse rebuilds
 * its list of these through CREATOR.
 */
package in.welrotro.androidapp.retrofit.storerating;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/*
 * Class extends the Parcelable(To parcel the full review data)
 */
public class AllUserReviewDataModel implements Parcelable {





    public AllUserReviewDataModel(String first_name,int store_id,int rating,String review,String updated_on){

        this.first_name = first_name;
        this.store_id = store_id;
        this.rating = rating;
        this.review = review;
        this.updated_on = updated_on;

    }

    /*
     * Returns the time-Ago on the basis of the updated_on Data string retrieved from the Api Response.
     */
    public String getTimeAgo(){

        // The pattern expects a literal T between date and time and a trailing Z. Setting the zone
        // to GMT makes the parse read the stored time as UTC rather than as device-local time.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        // A value with a space between its date part and time part is reshaped to the pattern: the
        // space becomes T and Z is appended. Text already containing T would then hold two of them
        // and fail to parse.
        String nowAsISO = updated_on.replace(" ", "T")+"Z";
        String time_ago = null;
        try {
            // The parsed instant is compared with the current time. MINUTE_IN_MILLIS as the
            // minimum resolution means the phrase never counts in seconds.
            time_ago = DateUtils.getRelativeTimeSpanString(sdf.parse(nowAsISO).getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure still yields a string, the exception text, rather than null, so
            // callers get something to display in both cases.
            return e.toString();
        }
        return time_ago;
    }

    /*
     * This read when Parcel object is created.
     */
    public AllUserReviewDataModel(Parcel in) {
        // Reads must follow exactly the order writeToParcel writes. store_id and rating are both
        // ints, so swapping them would exchange their values without any error.
        first_name = in.readString();
        store_id = in.readInt();
        rating = in.readInt();
        review = in.readString();
        updated_on = in.readString();
    }

    /*
     * Called to Store Object inside The Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(first_name);
        dest.writeInt(store_id);
        dest.writeInt(rating);
        dest.writeString(review);
        dest.writeString(updated_on);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }


    /*
     * Creator that used to create parcel object.
     */
    public static final Creator<AllUserReviewDataModel> CREATOR = new Creator<AllUserReviewDataModel>() {
        @Override
        public AllUserReviewDataModel createFromParcel(Parcel in) {
            return new AllUserReviewDataModel(in);
        }

        @Override
        public AllUserReviewDataModel[] newArray(int size) {
            return new AllUserReviewDataModel[size];
        }
    };

    /*
     * All the getter methods for the Data.
     */
    public String getFirst_name() {
        return first_name;
    }

    public int getStore_id() {
        return store_id;
    }

    public int getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public String getUpdated_on() {
        return updated_on;
    }


    /**
     * These annotation strings bind each field to the API's JSON key, so renaming a field does not
     * change the mapping.
     */
    @SerializedName("first_name")
    public String first_name;

    @SerializedName("store_id")
    public int store_id;

    @SerializedName("rating")
    public int rating;

    @SerializedName("review")
    public String review;

    @SerializedName("updated_on")
    public String updated_on;

}
