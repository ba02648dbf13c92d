/*
 * Describes the referral scheme: a title, a description with a built-in fallback text, a dialog
 * header and footer, and terms as a list of strings rather than the single string used by
 * ReferralDialog. Gson fills it from the named keys. The Parcel methods write and read the five
 * values in the same order.
 */
package in.welrotro.androidapp.retrofit.refer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReferralScheme implements Parcelable {

    @SerializedName("app_title")
    public String title;

    @SerializedName("app_description")
    public String appDescription="Get 10% of your friends’ earnings when they sign \nup on WelroTro using your referral code";

    @SerializedName("dialog_header")
    public String dialogHeader;

    @SerializedName("dialog_footer")
    public String dialogFooter;

    @SerializedName("dialog_tncs")
    public ArrayList<String> dialogTncs;

    public static final Creator<ReferralScheme> CREATOR = new Creator<ReferralScheme>() {
        @Override
        public ReferralScheme createFromParcel(Parcel in) {
            return new ReferralScheme(in);
        }

        @Override
        public ReferralScheme[] newArray(int size) {
            return new ReferralScheme[size];
        }
    };

    public ReferralScheme() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.appDescription);
        dest.writeString(this.dialogHeader);
        dest.writeString(this.dialogFooter);
        dest.writeStringList(this.dialogTncs);
    }

    public ReferralScheme(Parcel in) {
        this.title = in.readString();
        this.appDescription = in.readString();
        this.dialogHeader = in.readString();
        this.dialogFooter = in.readString();
        this.dialogTncs = in.createStringArrayList();
    }
}
