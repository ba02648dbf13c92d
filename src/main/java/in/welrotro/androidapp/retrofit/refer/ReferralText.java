/*
 * Share texts for each channel plus a general referral text, mapped by Gson; the unannotated
 * fields are matched by their own names. All seven strings go through the Parcel in one order,
 * which the constructor repeats, so adding a channel needs a write and a read at the same
 * position.
 */
package in.welrotro.androidapp.retrofit.refer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReferralText implements Parcelable {

    @SerializedName("facebook_caption")
    public String facebookCaption;
    public String twitter;
    public String gmail;
    public String whatsapp;
    public String googleplus;
    public String facebook;

    @SerializedName("app_referral_text")
    public String appReferralText;

    public static final Creator<ReferralText> CREATOR = new Creator<ReferralText>() {
        @Override
        public ReferralText createFromParcel(Parcel in) {
            return new ReferralText(in);
        }

        @Override
        public ReferralText[] newArray(int size) {
            return new ReferralText[size];
        }
    };

    public ReferralText() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused because every value here is a plain string. Null strings are
     * written as null markers.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(facebookCaption);
        parcel.writeString(twitter);
        parcel.writeString(gmail);
        parcel.writeString(whatsapp);
        parcel.writeString(googleplus);
        parcel.writeString(facebook);
        parcel.writeString(appReferralText);
    }

    public ReferralText(Parcel in) {
        this.facebookCaption = in.readString();
        this.twitter = in.readString();
        this.gmail = in.readString();
        this.whatsapp = in.readString();
        this.googleplus = in.readString();
        this.facebook = in.readString();
        this.appReferralText = in.readString();
    }
}
