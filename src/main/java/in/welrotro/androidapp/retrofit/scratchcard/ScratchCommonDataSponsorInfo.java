/*
 * Holds a sponsor's logo, store id and Android package name, and carries them through a Parcel.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScratchCommonDataSponsorInfo implements Parcelable {

    public ScratchCommonDataSponsorInfo() {
    }

    public String logo;
    /**
     * Stays 0 when the JSON has no store_id, and that 0 is parcelled like any other id.
     */
    @SerializedName("store_id")
    public long storeId;
    @SerializedName("android_package_name")
    public String androidPackageName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.logo);
        dest.writeLong(this.storeId);
        dest.writeString(this.androidPackageName);
    }

    /**
     * Reads string, long, string in the same order writeToParcel writes them. Reading the long at
     * another position would misread the bytes that follow.
     */
    public ScratchCommonDataSponsorInfo(Parcel in) {
        this.logo = in.readString();
        this.storeId = in.readLong();
        this.androidPackageName = in.readString();
    }

    public static final Parcelable.Creator<ScratchCommonDataSponsorInfo> CREATOR = new Parcelable.Creator<ScratchCommonDataSponsorInfo>() {
        @Override
        public ScratchCommonDataSponsorInfo createFromParcel(Parcel source) {
            return new ScratchCommonDataSponsorInfo(source);
        }

        @Override
        public ScratchCommonDataSponsorInfo[] newArray(int size) {
            return new ScratchCommonDataSponsorInfo[size];
        }
    };
}
