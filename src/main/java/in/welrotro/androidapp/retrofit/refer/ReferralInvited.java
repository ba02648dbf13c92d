/*
 * One invited referral as sent by the server, mapped by Gson and parceled field by field. Dates
 * are flattened to epoch milliseconds with -1 standing for null, and booleans to single bytes, so
 * the write and read methods must keep one order. ReferralJoined extends this layout by appending
 * its own fields after these.
 */
package in.welrotro.androidapp.retrofit.refer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ReferralInvited implements Parcelable {

    public String email;
    public int amount;

    @SerializedName("updated_on")
    public Date updatedOn;

    public String status;

    @SerializedName("display_status")
    public String displayStatus;

    @SerializedName("joining_status")
    public String joiningStatus;

    public boolean remind;
    /**
     * Defaults to false when Gson finds no matching key, and travels through the Parcel as its own
     * byte.
     */
    public boolean isThisDummyInvite = false;

    public static final Creator<ReferralInvited> CREATOR = new Creator<ReferralInvited>() {
        @Override
        public ReferralInvited createFromParcel(Parcel in) {
            return new ReferralInvited(in);
        }

        @Override
        public ReferralInvited[] newArray(int size) {
            return new ReferralInvited[size];
        }
    };

    public ReferralInvited() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeInt(this.amount);
        dest.writeLong(this.updatedOn != null ? this.updatedOn.getTime() : -1);
        dest.writeString(this.status);
        dest.writeString(this.displayStatus);
        dest.writeString(this.joiningStatus);
        dest.writeByte(remind ? (byte) 1 : (byte) 0);
        dest.writeByte(isThisDummyInvite ? (byte) 1 : (byte) 0);
    }

    public ReferralInvited(Parcel in) {
        this.email = in.readString();
        this.amount = in.readInt();
        // -1 is read as null, so a Date whose time is exactly -1 ms also comes back as null.
        long tmpUpdatedOn = in.readLong();
        this.updatedOn = tmpUpdatedOn == -1 ? null : new Date(tmpUpdatedOn);
        this.status = in.readString();
        this.displayStatus = in.readString();
        this.joiningStatus = in.readString();
        this.remind = in.readByte() != 0;
        this.isThisDummyInvite = in.readByte() != 0;
    }
}
