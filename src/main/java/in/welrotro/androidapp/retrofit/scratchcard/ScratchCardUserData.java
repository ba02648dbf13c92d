/*
 * Parcelable bundle of a user's scratch card state: unscratched cards, scratched cards and the
 * bonus totals. The two lists go through writeTypedList and come back through each subclass's own
 * CREATOR, so every element is rebuilt as its list's concrete type; the bonus is written with its
 * class name and read with its class loader.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stores 3 types of information:
 *  - unscratched cards i.e. yet to be used by user
 *  - scratched cards i.e. already used by user
 *  - bonus of points awarded to user
 */

public class ScratchCardUserData implements Parcelable {

    public ArrayList<UnscratchedScratchCard> unscratched_cards;
    public ArrayList<ScratchedScratchCard> scratched_cards;
    public ScratchCardUserBonus scratch_card_bonus;

    public ScratchCardUserData() {
    }

    public ScratchCardUserData(Parcel in) {
        // A null list is written as length -1 and read back as null, not as an empty list.
        unscratched_cards = in.createTypedArrayList(UnscratchedScratchCard.CREATOR);
        scratched_cards = in.createTypedArrayList(ScratchedScratchCard.CREATOR);
        scratch_card_bonus = in.readParcelable(ScratchCardUserBonus.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(unscratched_cards);
        dest.writeTypedList(scratched_cards);
        dest.writeParcelable(scratch_card_bonus, flags);
    }

    public static final Creator<ScratchCardUserData> CREATOR = new Creator<ScratchCardUserData>() {
        @Override
        public ScratchCardUserData createFromParcel(Parcel in) {
            return new ScratchCardUserData(in);
        }

        @Override
        public ScratchCardUserData[] newArray(int size) {
            return new ScratchCardUserData[size];
        }
    };
}
