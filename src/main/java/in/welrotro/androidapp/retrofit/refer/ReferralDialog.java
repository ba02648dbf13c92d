/*
 * Holds the header, footer and terms text of a referral dialog. Gson fills it from the snake_case
 * keys named in the annotations, and it is passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same three-string order.
 */
package in.welrotro.androidapp.retrofit.refer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReferralDialog implements Parcelable {

    @SerializedName("dialog_header")
    public String dialogHeader;

    @SerializedName("dialog_footer")
    public String dialogFooter;

    @SerializedName("dialog_tncs")
    public String dialogTncs;

    public static final Creator<ReferralDialog> CREATOR = new Creator<ReferralDialog>() {
        @Override
        public ReferralDialog createFromParcel(Parcel in) {
            return new ReferralDialog(in);
        }

        @Override
        public ReferralDialog[] newArray(int size) {
            return new ReferralDialog[size];
        }
    };

    public ReferralDialog() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dialogHeader);
        parcel.writeString(dialogFooter);
        parcel.writeString(dialogTncs);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. A null field is written as
     * null and read back as null.
     */
    public ReferralDialog(Parcel in) {
        this.dialogHeader = in.readString();
        this.dialogFooter = in.readString();
        this.dialogTncs = in.readString();
    }
}
