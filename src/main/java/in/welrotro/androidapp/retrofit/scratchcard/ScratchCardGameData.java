/*
 * Parcelable top-level scratch card response grouping promotion data, the user's cards and bonus,
 * and common data. Each part is written with writeParcelable, which stores the part's class name,
 * and is read back in the same order using that class's loader. A part that is null when written
 * is null again after reading.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Scratch card game data that forms a response from the API
 */
public class ScratchCardGameData implements Parcelable {

    public ScratchCardPromotion promotion_data;
    public ScratchCardUserData user_data;
    public ScratchCardCommonData common_data;

    public ScratchCardGameData() {
    }

    public ScratchCardGameData(Parcel in) {
        promotion_data = in.readParcelable(ScratchCardPromotion.class.getClassLoader());
        user_data = in.readParcelable(ScratchCardUserData.class.getClassLoader());
        common_data = in.readParcelable(ScratchCardCommonData.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Passes the incoming flags on to each child.
        parcel.writeParcelable(promotion_data, i);
        parcel.writeParcelable(user_data, i);
        parcel.writeParcelable(common_data, i);

    }

    public static final Creator<ScratchCardGameData> CREATOR = new Creator<ScratchCardGameData>() {
        @Override
        public ScratchCardGameData createFromParcel(Parcel in) {
            return new ScratchCardGameData(in);
        }

        @Override
        public ScratchCardGameData[] newArray(int size) {
            return new ScratchCardGameData[size];
        }
    };
}
