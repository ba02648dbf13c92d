/*
 * Holds the referral link and the default share text from Gson. The JSON key default is mapped
 * onto defaultText because default is a Java keyword. Both strings are parceled in the same order
 * they are read back.
 */
package in.welrotro.androidapp.retrofit.refer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReferralLinks implements Parcelable {

    @SerializedName("app_referral_link")
    public String appReferralLink;

    @SerializedName("default")
    public String defaultText;

    public static final Creator<ReferralLinks> CREATOR = new Creator<ReferralLinks>() {
        @Override
        public ReferralLinks createFromParcel(Parcel in) {
            return new ReferralLinks(in);
        }

        @Override
        public ReferralLinks[] newArray(int size) {
            return new ReferralLinks[size];
        }
    };

    public ReferralLinks() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appReferralLink);
        parcel.writeString(defaultText);
    }

    /**
     * Null strings written by writeToParcel come back as null here.
     */
    public ReferralLinks(Parcel in) {
        this.appReferralLink = in.readString();
        this.defaultText = in.readString();
    }
}
