/*
 * A joined referral that carries every invited-referral field plus payout, signup and name
 * details. Its Parcel form is the parent's bytes followed by its own. For that reason
 * writeToParcel calls super first and the Parcel constructor calls super(in) first; reversing
 * either side would shift every later read.
 */
package in.welrotro.androidapp.retrofit.refer;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ReferralJoined extends ReferralInvited {

    @SerializedName("received_amount")
    public int receivedAmount;

    @SerializedName("signup_date")
    public Date signupDate;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("expected_text")
    public String expectedText;

    @SerializedName("expected_dialog_body")
    public String expectedDialogBody;

    /**
     * Kept through parceling as the last byte written.
     */
    public boolean isThisDummyJoin = false;


    /**
     * Hides the parent's CREATOR, so a typed list of ReferralJoined must be read with this creator
     * to consume the extra fields.
     */
    public static final Creator<ReferralJoined> CREATOR = new Creator<ReferralJoined>() {
        @Override
        public ReferralJoined createFromParcel(Parcel in) {
            return new ReferralJoined(in);
        }

        @Override
        public ReferralJoined[] newArray(int size) {
            return new ReferralJoined[size];
        }
    };

    public ReferralJoined() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.receivedAmount);
        // signupDate uses the same -1 millisecond sentinel as the inherited updatedOn, and is
        // turned back into null when read.
        dest.writeLong(this.signupDate != null ? this.signupDate.getTime() : -1);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.expectedText);
        dest.writeString(this.expectedDialogBody);
        dest.writeByte(this.isThisDummyJoin ? (byte) 1 : (byte) 0);
    }

    public ReferralJoined(Parcel in) {
        super(in);
        this.receivedAmount = in.readInt();
        long tmpSignupDate = in.readLong();
        this.signupDate = tmpSignupDate == -1 ? null : new Date(tmpSignupDate);
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.expectedText = in.readString();
        this.expectedDialogBody = in.readString();
        this.isThisDummyJoin = in.readByte() != 0;
    }
}
