/*
 * Adds an expiry string and a background to the base scratch card, and forces the card's locked
 * flag to true whether the card is built by Gson or read back from a Parcel.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LockedScratchCard extends ScratchCard {

    public LockedScratchCard() {
        this.locked = true;
    }

    @SerializedName("expires_on")
    public String expiresOn;

    public String background;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(expiresOn);
        dest.writeString(background);
    }

    /**
     * super(in) must consume the parent's values first, because writeToParcel appends expiresOn
     * and background after them. locked is set again afterwards so the restored card is locked
     * whatever the parent read.
     */
    public LockedScratchCard(Parcel in) {
        super(in);
        this.expiresOn = in.readString();
        this.background = in.readString();

        this.locked = true;
    }

    public static final Parcelable.Creator<LockedScratchCard> CREATOR = new Parcelable.Creator<LockedScratchCard>() {
        @Override
        public LockedScratchCard createFromParcel(Parcel source) {
            return new LockedScratchCard(source);
        }

        @Override
        public LockedScratchCard[] newArray(int size) {
            return new LockedScratchCard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
