/*
 * Parcelable wrapper pairing a loyalty scheme with the logged-in user's data for it. Each child is
 * written with writeParcelable, which records the child's class name before its fields, so the
 * reader passes that child's class loader to find the class again. The two reads follow the two
 * writes in the same order, and a null child is written as null and read back as null.
 */
package in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  Response model holding the loyalty scheme and the logged in user's data for it
 */
public class LoyaltySchemeResponseModel implements Parcelable {

    public LoyaltyScheme loyalty_scheme;

    public UserLoyaltySchemeData logged_in_user_data;

    public LoyaltySchemeResponseModel() {

    }

    public LoyaltySchemeResponseModel(Parcel in) {
        loyalty_scheme = in.readParcelable(LoyaltyScheme.class.getClassLoader());
        logged_in_user_data = in.readParcelable(UserLoyaltySchemeData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes 0 to both children rather than the incoming flags.
        dest.writeParcelable(loyalty_scheme, 0);
        dest.writeParcelable(logged_in_user_data, 0);
    }

    public static final Creator<LoyaltySchemeResponseModel> CREATOR = new Creator<LoyaltySchemeResponseModel>() {
        @Override
        public LoyaltySchemeResponseModel createFromParcel(Parcel in) {
            return new LoyaltySchemeResponseModel(in);
        }

        @Override
        public LoyaltySchemeResponseModel[] newArray(int size) {
            return new LoyaltySchemeResponseModel[size];
        }
    };
}
