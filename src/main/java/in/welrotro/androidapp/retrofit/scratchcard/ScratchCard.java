package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Defines the model for each individual scratch card that a user might have.
 */
public class ScratchCard implements Parcelable{

    public String public_id;
    public int amount;
    public String status;
    public boolean locked;

    public ScratchCard() {
    }

    /**
     * Subclasses call this first and then read their own fields. The order here fixes the start of
     * every subclass parcel.
     */
    public ScratchCard(Parcel in) {
        public_id = in.readString();
        amount = in.readInt();
        status = in.readString();
        locked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep in step with ScratchCard(Parcel). Subclasses append their fields after these four.
        dest.writeString(public_id);
        dest.writeInt(amount);
        dest.writeString(status);
        dest.writeByte((byte) (locked ? 1 : 0));
    }

    public static final Parcelable.Creator<ScratchCard> CREATOR = new Parcelable.Creator<ScratchCard>() {
        @Override
        public ScratchCard createFromParcel(Parcel in) {
            return new ScratchCard(in);
        }

        @Override
        public ScratchCard[] newArray(int size) {
            return new ScratchCard[size];
        }
    };
}
