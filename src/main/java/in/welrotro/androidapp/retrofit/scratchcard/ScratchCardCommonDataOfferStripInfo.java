/*
 * Holds a single integer setting for the offer strip, read from show_if_non_cashback, and carries
 * it through a Parcel as one int.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScratchCardCommonDataOfferStripInfo implements Parcelable {
    public ScratchCardCommonDataOfferStripInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.showIfNonCashback);
    }

    /**
     * Reads back the one int that writeToParcel writes.
     */
    public ScratchCardCommonDataOfferStripInfo(Parcel in) {
        this.showIfNonCashback = in.readInt();
    }

    /**
     * Kept as an int, so any value the server sends passes through unchanged. It is 0 when the key
     * is missing.
     */
    @SerializedName("show_if_non_cashback")
    public int showIfNonCashback;

    public static final Parcelable.Creator<ScratchCardCommonDataOfferStripInfo> CREATOR = new Parcelable.Creator<ScratchCardCommonDataOfferStripInfo>() {
        @Override
        public ScratchCardCommonDataOfferStripInfo createFromParcel(Parcel source) {
            return new ScratchCardCommonDataOfferStripInfo(source);
        }

        @Override
        public ScratchCardCommonDataOfferStripInfo[] newArray(int size) {
            return new ScratchCardCommonDataOfferStripInfo[size];
        }
    };
}
