/*
 * Top-level scratch-card response: a list of ScratchCardGameData promotions and one
 * ScratchCardPromotionMetaData, both Parcelable so the whole reply can be written to a Parcel.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScratchCardMainResponseData implements Parcelable {
    public ArrayList<ScratchCardGameData> promotions;

    @SerializedName("promotion_meta")
    public ScratchCardPromotionMetaData promotionMetaData;

    /**
     * Reads the metadata first and the list second, matching writeToParcel. The list is rebuilt
     * with ScratchCardGameData.CREATOR, and a null list written by writeTypedList comes back as
     * null.
     */
    public ScratchCardMainResponseData(Parcel in) {
        this.promotionMetaData = in.readParcelable(ScratchCardPromotionMetaData.class.getClassLoader());
        this.promotions = in.createTypedArrayList(ScratchCardGameData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.promotionMetaData, flags);
        dest.writeTypedList(promotions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScratchCardMainResponseData> CREATOR = new Creator<ScratchCardMainResponseData>() {
        @Override
        public ScratchCardMainResponseData createFromParcel(Parcel in) {
            return new ScratchCardMainResponseData(in);
        }

        @Override
        public ScratchCardMainResponseData[] newArray(int size) {
            return new ScratchCardMainResponseData[size];
        }
    };
}
