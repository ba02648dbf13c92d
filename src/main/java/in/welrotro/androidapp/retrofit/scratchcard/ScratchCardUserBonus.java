/*
 * Parcelable bonus totals for the scratch card feature: pending, confirmed and total bonus as
 * ints, each defaulting to 0. They are written and read in that order, and total_bonus is stored
 * as given, not computed from the other two.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Defines the bonus that the user has accumulated through the Scratch Card feature
 */
public class ScratchCardUserBonus implements Parcelable {
    public int pending_bonus=0;
    public int confirmed_bonus=0;
    public int total_bonus=0;

    public ScratchCardUserBonus() {
    }

    /**
     * Reads the three ints in the order writeToParcel writes them.
     */
    public ScratchCardUserBonus(Parcel in) {
        pending_bonus = in.readInt();
        confirmed_bonus = in.readInt();
        total_bonus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pending_bonus);
        dest.writeInt(confirmed_bonus);
        dest.writeInt(total_bonus);
    }

    public static final Creator<ScratchCardUserBonus> CREATOR = new Creator<ScratchCardUserBonus>() {
        @Override
        public ScratchCardUserBonus createFromParcel(Parcel in) {
            return new ScratchCardUserBonus(in);
        }

        @Override
        public ScratchCardUserBonus[] newArray(int size) {
            return new ScratchCardUserBonus[size];
        }
    };
}
