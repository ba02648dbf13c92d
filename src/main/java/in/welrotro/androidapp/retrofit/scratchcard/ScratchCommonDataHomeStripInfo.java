/*
 * Holds the home strip's image, title and two colour strings from the scratch-card common data,
 * and carries them through a Parcel.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScratchCommonDataHomeStripInfo implements Parcelable {
    public ScratchCommonDataHomeStripInfo() {
    }

    @SerializedName("strip_img")
    public String stripImage;

    @SerializedName("title")
    public String title;

    /**
     * color1 and color2 are kept as the raw strings sent; no parsing or check happens in this
     * class.
     */
    @SerializedName("color1")
    public String color1;

    @SerializedName("color2")
    public String color2;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stripImage);
        dest.writeString(this.title);
        dest.writeString(this.color1);
        dest.writeString(this.color2);
    }

    /**
     * Reads image, title, color1 and color2 in the order writeToParcel writes them. Adding a field
     * means appending it at the same place on both sides.
     */
    public ScratchCommonDataHomeStripInfo(Parcel in) {
        this.stripImage = in.readString();
        this.title = in.readString();
        this.color1 = in.readString();
        this.color2 = in.readString();
    }

    public static final Parcelable.Creator<ScratchCommonDataHomeStripInfo> CREATOR = new Parcelable.Creator<ScratchCommonDataHomeStripInfo>() {
        @Override
        public ScratchCommonDataHomeStripInfo createFromParcel(Parcel source) {
            return new ScratchCommonDataHomeStripInfo(source);
        }

        @Override
        public ScratchCommonDataHomeStripInfo[] newArray(int size) {
            return new ScratchCommonDataHomeStripInfo[size];
        }
    };
}
