/*
 * Carries a store's average rating, rating count, name and id together with the current user's own
 * rating. Gson fills it from snake_case JSON keys, and it passes between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor use the same order: user rating, store id,
 * rating count, store name, then average. Only the Parcel constructor is declared, so other code
 * has no no-argument constructor to call.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserStoreRatingResponseModel implements Parcelable {

    @SerializedName("avg_rating")
    public Float avg_rating;

    @SerializedName("store_id")
    public int store_id;

    @SerializedName("rating_count")
    public int rating_count;

    @SerializedName("store_name")
    public String store_name;

    @SerializedName("user_rating")
    public int user_rating;

    public UserStoreRatingResponseModel(Parcel in) {
        user_rating = in.readInt();
        store_id = in.readInt();
        rating_count = in.readInt();
        store_name = in.readString();
        avg_rating = in.readFloat();
    }

    public static final Creator<UserStoreRatingResponseModel> CREATOR = new Creator<UserStoreRatingResponseModel>() {
        @Override
        public UserStoreRatingResponseModel createFromParcel(Parcel in) {
            return new UserStoreRatingResponseModel(in);
        }

        @Override
        public UserStoreRatingResponseModel[] newArray(int size) {
            return new UserStoreRatingResponseModel[size];
        }
    };

    public Float getAvg_rating() {
        return avg_rating;
    }

    public int getRating_count() {
        return rating_count;
    }

    public int getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public int getUser_rating() {
        return user_rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(user_rating);
        dest.writeInt(store_id);
        dest.writeInt(rating_count);
        dest.writeString(store_name);
        dest.writeFloat(avg_rating);
    }
}
