/*
 * Holds two title strings and a button text, which ScratchCardPromotionMetaData receives under its
 * no_cards_screen key, and carries them through a Parcel.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

public class NoScratchCardsData implements Parcelable {
    public NoScratchCardsData() {
    }

    /**
     * No SerializedName is given, so these field names are used as they stand as the JSON keys.
     */
    public String title_1;
    public String title_2;
    public String btn_text;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title_1);
        dest.writeString(this.title_2);
        dest.writeString(this.btn_text);
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them.
     */
    public NoScratchCardsData(Parcel in) {
        this.title_1 = in.readString();
        this.title_2 = in.readString();
        this.btn_text = in.readString();
    }

    public static final Parcelable.Creator<NoScratchCardsData> CREATOR = new Parcelable.Creator<NoScratchCardsData>() {
        @Override
        public NoScratchCardsData createFromParcel(Parcel source) {
            return new NoScratchCardsData(source);
        }

        @Override
        public NoScratchCardsData[] newArray(int size) {
            return new NoScratchCardsData[size];
        }
    };
}
