/*
 * Holds the terms-and-conditions list with a header image and header title, and carries them
 * through a Parcel.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScratchCommonDataTermsAndConditionsInfo implements Parcelable {

    /**
     * Named after its JSON key, so Gson fills it without a SerializedName. It stays null when the
     * key is absent.
     */
    public ArrayList<String> terms_and_conditions;

    @SerializedName("header_img")
    public String tncHeaderImage;

    @SerializedName("header_title")
    public String tncHeaderTitle;

    public ScratchCommonDataTermsAndConditionsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList stores the count and then each string. createStringArrayList on the
        // other side builds a new ArrayList, or returns null if null was written.
        dest.writeStringList(this.terms_and_conditions);
        dest.writeString(this.tncHeaderImage);
        dest.writeString(this.tncHeaderTitle);
    }

    /**
     * Reads the list first, then the image and title, as they were written.
     */
    public ScratchCommonDataTermsAndConditionsInfo(Parcel in) {
        this.terms_and_conditions = in.createStringArrayList();
        this.tncHeaderImage = in.readString();
        this.tncHeaderTitle = in.readString();
    }

    public static final Parcelable.Creator<ScratchCommonDataTermsAndConditionsInfo> CREATOR = new Parcelable.Creator<ScratchCommonDataTermsAndConditionsInfo>() {
        @Override
        public ScratchCommonDataTermsAndConditionsInfo createFromParcel(Parcel source) {
            return new ScratchCommonDataTermsAndConditionsInfo(source);
        }

        @Override
        public ScratchCommonDataTermsAndConditionsInfo[] newArray(int size) {
            return new ScratchCommonDataTermsAndConditionsInfo[size];
        }
    };
}
