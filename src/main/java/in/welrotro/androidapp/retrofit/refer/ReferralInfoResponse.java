/*
 * Top-level referral info read by Gson: three plain strings plus four nested Parcelable objects
 * for share texts, links, scheme and dialog. Parceling writes the strings first and then each
 * nested object through writeParcelable. The Parcel constructor reads them back in that same
 * order, so any added field needs a matching write and read at the same position.
 */
package in.welrotro.androidapp.retrofit.refer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReferralInfoResponse implements Parcelable {

    @SerializedName("app_title")
    public String appTitle;

    @SerializedName("app_description")
    public String appDescription;

    @SerializedName("referral_code")    
    public String referralCode;

    @SerializedName("referral_text")
    public ReferralText referralText;

    @SerializedName("referral_links")
    public ReferralLinks referralLink;

    @SerializedName("referral_scheme")
    public ReferralScheme referralScheme;

    /**
     * Unlike the other fields here, this one carries no SerializedName annotation.
     */
    public ReferralDialog dialog;

    public static final Creator<ReferralInfoResponse> CREATOR = new Creator<ReferralInfoResponse>() {
        @Override
        public ReferralInfoResponse createFromParcel(Parcel in) {
            return new ReferralInfoResponse(in);
        }

        @Override
        public ReferralInfoResponse[] newArray(int size) {
            return new ReferralInfoResponse[size];
        }
    };

    public ReferralInfoResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records each nested object's class name before its contents, or a null
     * marker when the field is null. The flags argument is passed on unchanged.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appTitle);
        parcel.writeString(appDescription);
        parcel.writeString(referralCode);
        parcel.writeParcelable(referralText, i);
        parcel.writeParcelable(referralLink, i);
        parcel.writeParcelable(referralScheme, i);
        parcel.writeParcelable(dialog, i);
    }

    /**
     * Each readParcelable gets the nested class's own class loader so the recorded class name can
     * be resolved. Null markers come back as null fields.
     */
    public ReferralInfoResponse(Parcel in) {
        this.appTitle = in.readString();
        this.appDescription = in.readString();
        this.referralCode = in.readString();
        this.referralText = in.readParcelable(ReferralText.class.getClassLoader());
        this.referralLink = in.readParcelable(ReferralLinks.class.getClassLoader());
        this.referralScheme = in.readParcelable(ReferralScheme.class.getClassLoader());
        this.dialog = in.readParcelable(ReferralDialog.class.getClassLoader());
    }
}
