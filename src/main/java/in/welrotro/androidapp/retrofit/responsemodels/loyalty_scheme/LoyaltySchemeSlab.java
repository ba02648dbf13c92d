/*
 * Parcelable slab of a loyalty scheme, made of lower and upper limits, a bonus and a status
 * string. The three ints and then the string go out and come back in the same order, so any new
 * field has to be added at the same point in both writeToParcel and the Parcel constructor.
 */
package in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *This class is defined in LoyaltySchemeResponseModel.java
 *@see LoyaltySchemeResponseModel
 *
 */
public class LoyaltySchemeSlab implements Parcelable {
    public int lower_limit = 0;
    public int upper_limit = 0;
    public int bonus = 0;
    /**
     * Stays null until set; readString gives back null when null was written.
     */
    public String status = null;

    public LoyaltySchemeSlab(Parcel in) {
        lower_limit = in.readInt();
        upper_limit = in.readInt();
        bonus = in.readInt();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lower_limit);
        dest.writeInt(upper_limit);
        dest.writeInt(bonus);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<LoyaltySchemeSlab> CREATOR = new Creator<LoyaltySchemeSlab>() {
        @Override
        public LoyaltySchemeSlab createFromParcel(Parcel in) {
            return new LoyaltySchemeSlab(in);
        }

        @Override
        public LoyaltySchemeSlab[] newArray(int size) {
            return new LoyaltySchemeSlab[size];
        }
    };
}
