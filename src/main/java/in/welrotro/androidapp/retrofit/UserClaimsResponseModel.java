/*
 * Wraps a list of claims with a total count from JSON and passes both between Android components
 * as a Parcelable. totalClaims is stored separately from the list and is never checked against
 * claims.size().
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserClaimsResponseModel implements Parcelable {

    @SerializedName("total_claims")
    public int totalClaims;
    /**
     * Has no serialized name, so Gson maps it from a JSON key named claims.
     */
    public ArrayList<UserClaim> claims;

    public static final Creator<UserClaimsResponseModel> CREATOR = new Creator<UserClaimsResponseModel>() {
        @Override
        public UserClaimsResponseModel createFromParcel(Parcel in) {
            return new UserClaimsResponseModel(in);
        }

        @Override
        public UserClaimsResponseModel[] newArray(int size) {
            return new UserClaimsResponseModel[size];
        }
    };

    public UserClaimsResponseModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(totalClaims);
        dest.writeTypedList(claims);
    }

    public UserClaimsResponseModel(Parcel in) {
        totalClaims = in.readInt();
        // createTypedArrayList rebuilds each claim through UserClaim.CREATOR, pairing with
        // writeTypedList.
        claims = in.createTypedArrayList(UserClaim.CREATOR);
    }
}
