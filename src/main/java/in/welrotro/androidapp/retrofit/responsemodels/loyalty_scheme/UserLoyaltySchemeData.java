/*
 * Parcelable record of one user's standing in a loyalty scheme: opt-in flag, pending and confirmed
 * cashback counts, purchases left, current and target slabs and a status. The Parcel constructor
 * reads fields in the same order writeToParcel writes them, with status sitting between the two
 * slabs, so both methods must change together or every later read shifts.
 */
package in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *This class is defined in LoyaltySchemeResponseModel.java
 *@see LoyaltySchemeResponseModel
 *
 */
public class UserLoyaltySchemeData implements Parcelable {

    public String name;
    public boolean opted_in = false;
    public int pending_cb_earned = 0;
    public int confirmed_cb_earned = 0;
    public int purchase_remaining_count = 0;
    public LoyaltySchemeSlab current_slab = null;
    public LoyaltySchemeSlab target_slab = null;
    public String status;

    public UserLoyaltySchemeData(Parcel in) {
        name = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        opted_in = in.readByte() != 0;
        pending_cb_earned = in.readInt();
        confirmed_cb_earned = in.readInt();
        purchase_remaining_count = in.readInt();

        // Each slab is written with its class name and may be null, so readParcelable needs the
        // slab class loader and returns null for a slab written as null.
        current_slab = in.readParcelable(LoyaltySchemeSlab.class.getClassLoader());
        status = in.readString();
        target_slab = in.readParcelable(LoyaltySchemeSlab.class.getClassLoader());
    }

    public static final Creator<UserLoyaltySchemeData> CREATOR = new Creator<UserLoyaltySchemeData>() {
        @Override
        public UserLoyaltySchemeData createFromParcel(Parcel in) {
            return new UserLoyaltySchemeData(in);
        }

        @Override
        public UserLoyaltySchemeData[] newArray(int size) {
            return new UserLoyaltySchemeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (opted_in ? 1 : 0));
        dest.writeInt(pending_cb_earned);
        dest.writeInt(confirmed_cb_earned);
        dest.writeInt(purchase_remaining_count);
        dest.writeParcelable(current_slab, flags);
        dest.writeString(status);
        dest.writeParcelable(target_slab, flags);
    }

}
