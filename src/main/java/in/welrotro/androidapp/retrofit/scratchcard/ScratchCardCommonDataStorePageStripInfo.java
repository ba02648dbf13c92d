/*
 * Holds the store-page strip's left and right images, left and right titles and text colour as
 * strings, and carries them through a Parcel.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScratchCardCommonDataStorePageStripInfo implements Parcelable {

    /**
     * The Java names differ from the JSON keys, so a field can be renamed freely as long as its
     * SerializedName value stays the same.
     */
    @SerializedName("strip_img_left")
    public String stripImageLeft;

    @SerializedName("strip_img_right")
    public String stripImageRight;

    @SerializedName("left_title")
    public String leftTitle;

    @SerializedName("right_title")
    public String rightTitle;

    @SerializedName("text_color")
    public String textColor;

    public ScratchCardCommonDataStorePageStripInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stripImageLeft);
        dest.writeString(this.stripImageRight);
        dest.writeString(this.leftTitle);
        dest.writeString(this.rightTitle);
        dest.writeString(this.textColor);
    }

    /**
     * Reads the five strings in writeToParcel's order: left image, right image, left title, right
     * title, text colour. Swapping two lines would silently exchange values of the same type.
     */
    public ScratchCardCommonDataStorePageStripInfo(Parcel in) {
        this.stripImageLeft = in.readString();
        this.stripImageRight = in.readString();
        this.leftTitle = in.readString();
        this.rightTitle = in.readString();
        this.textColor = in.readString();
    }

    public static final Parcelable.Creator<ScratchCardCommonDataStorePageStripInfo> CREATOR = new Parcelable.Creator<ScratchCardCommonDataStorePageStripInfo>() {
        @Override
        public ScratchCardCommonDataStorePageStripInfo createFromParcel(Parcel source) {
            return new ScratchCardCommonDataStorePageStripInfo(source);
        }

        @Override
        public ScratchCardCommonDataStorePageStripInfo[] newArray(int size) {
            return new ScratchCardCommonDataStorePageStripInfo[size];
        }
    };
}
