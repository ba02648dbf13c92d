/*
 * Models one user's cashback claim. Gson fills the annotated fields from their snake_case keys,
 * while status and amount are matched by their own names. The string constants give fixed values
 * for cashback result, claim type and status, but the class itself never checks its fields against
 * them. writeToParcel and the Parcel constructor handle ten values in one fixed order, so both
 * must change together.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class UserClaim implements Parcelable {
    public static final String CASHBACK_STATUS_FOUND = "Cashback Found";
    public static final String CASHBACK_STATUS_NOT_FOUND = "Cashback Not Found";

    public static final String CLAIM_TYPE_NOT_TRACKED = "NotTracked";
    public static final String CLAIM_TYPE_PENDING = "Pending";
    public static final String CLAIM_TYPE_DECLINED = "Declined";
    public static final String CLAIM_TYPE_AMOUNT_INCORRECT = "AmountIncorrect";

    public static final String STATUS_OPEN = "Open";
    public static final String STATUS_ON_HOLD = "On Hold";
    /**
     * STATUS_PENDING and CLAIM_TYPE_PENDING hold the same text, so the value Pending alone does
     * not tell which set it belongs to.
     */
    public static final String STATUS_PENDING = "Pending";
    public static final String STATUS_RESOLVED = "Resolved";

    @SerializedName("added_on")
    public Date addedOn;

    @SerializedName("merchant")
    public String merchantName;

    /**
     * Kept as raw text, unlike addedOn, so Gson does no date parsing on it.
     */
    @SerializedName("outclick_date")
    public String outclickDate;

    @SerializedName("ticket_id")
    public String ticketId;

    @SerializedName("merchant_id")
    public String merchantId;

    @SerializedName("internal_status")
    public String internalStatus;

    @SerializedName("type")
    public String claimType;

    @SerializedName("has_shopping_data")
    public boolean hasShoppingData;

    public String status;
    public float amount;

    public static final Creator<UserClaim> CREATOR = new Creator<UserClaim>() {
        @Override
        public UserClaim createFromParcel(Parcel in) {
            return new UserClaim(in);
        }

        @Override
        public UserClaim[] newArray(int size) {
            return new UserClaim[size];
        }
    };

    public UserClaim() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Written first. A null addedOn becomes -1, which the Parcel constructor turns back into
        // null.
        dest.writeLong(addedOn != null ? addedOn.getTime() : -1);
        dest.writeString(merchantName);
        dest.writeString(outclickDate);
        dest.writeString(ticketId);
        dest.writeString(merchantId);
        dest.writeString(internalStatus);
        dest.writeString(claimType);
        // The boolean is stored as one byte, 1 or 0, and read back as true for any nonzero value.
        dest.writeByte((byte) (hasShoppingData ? 1 : 0));
        dest.writeString(status);
        dest.writeFloat(amount);
    }

    public UserClaim(Parcel in) {
        long addedOnLong = in.readLong();
        addedOn = addedOnLong == -1 ? null : new Date(addedOnLong);
        merchantName = in.readString();
        outclickDate = in.readString();
        ticketId = in.readString();
        merchantId = in.readString();
        internalStatus = in.readString();
        claimType = in.readString();
        hasShoppingData = in.readByte() != 0;
        status = in.readString();
        amount = in.readFloat();
    }
}
