/*
 * Describes one activity record: a dated, named amount with a status, a type, a store id and a
 * user claim. Static helpers turn a type string into a display label or a numeric index, and the
 * TYPE_ and STATUS_ constants hold the strings used for type and status. Gson fills the fields
 * from JSON. The Parcelable methods carry date, name, amount, status, type, store id and user
 * claim, in that order.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RecentActivityModelV2 implements Parcelable {

    public static final String TYPE_REFERRAL = "referral";
    public static final String TYPE_PROMOTION = "promotion";
    public static final String TYPE_CASHBACK = "cashback";
    public static final String TYPE_SHARE_AND_EARN = "share_and_earn";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_CONFIRMED = "confirmed";
    public static final String STATUS_CANCELLED = "cancelled";
    public static final String STATUS_ALL = "all";

    public Date date;
    public String name;
    public float amount;
    public String status;
    public String type;
    @SerializedName("store_id")
    public int storeId;

    @SerializedName("user_claim")
    public UserClaim userClaim;

    /**
     * These snake_case fields have no annotation, so Gson binds each one to a JSON key spelled
     * exactly like the field name.
     */
    public float sale_amount;
    public String store_name;
    public String bonus_name;
    public String share_earn_link;
    public Date expected_payment_date;

    public String public_id;

    public RecentActivityModelV2() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeString(this.name);
        dest.writeFloat(this.amount);
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeInt(this.storeId);
        // writeParcelable records the claim's class name ahead of its data. The reader therefore
        // needs a class loader that can find UserClaim, which the constructor supplies.
        dest.writeParcelable(this.userClaim, flags);
    }

    public RecentActivityModelV2(Parcel in) {
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.name = in.readString();
        this.amount = in.readFloat();
        this.status = in.readString();
        this.type = in.readString();
        this.storeId = in.readInt();
        this.userClaim = in.readParcelable(UserClaim.class.getClassLoader());
    }

    /**
     * Maps a type to its label. An unknown value, for example "bonus", falls to the default
     * "Shopping Earnings", the same label as cashback. A null type throws NullPointerException
     * because a String switch calls hashCode on it.
     */
    public static String getTypeName(String type) {
        switch (type) {
            case TYPE_REFERRAL:
                return "Referral Earnings";
            case TYPE_PROMOTION:
                return "Bonus Earnings";
            case TYPE_CASHBACK:
                return "Shopping Earnings";
            case TYPE_SHARE_AND_EARN:
                return "Share & Earn Activity";
            default:
                return "Shopping Earnings";
        }
    }

    /**
     * Returns 1 for referral, 2 for promotion and 0 for everything else, so cashback,
     * share-and-earn and unknown types all share index 0. A null type throws as in getTypeName.
     */
    public static int getTypeIndex(String type) {
        switch (type) {
            case TYPE_REFERRAL:
                return 1;
            case TYPE_PROMOTION:
                return 2;
            case TYPE_CASHBACK:
                return 0;
            default:
                return 0;
        }
    }

    public static final Creator<RecentActivityModelV2> CREATOR = new Creator<RecentActivityModelV2>() {
        @Override
        public RecentActivityModelV2 createFromParcel(Parcel source) {
            return new RecentActivityModelV2(source);
        }

        @Override
        public RecentActivityModelV2[] newArray(int size) {
            return new RecentActivityModelV2[size];
        }
    };
}
