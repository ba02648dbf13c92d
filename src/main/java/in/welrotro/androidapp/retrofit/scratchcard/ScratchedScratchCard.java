/*
 * Parcelable scratch card that has already been used, adding a scratch time and a transaction
 * purchase date to the four ScratchCard fields. The base fields are written first through
 * super.writeToParcel and read first through super(in), then the two dates follow as epoch
 * milliseconds, with -1 for null.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Defines the model for every single scratch card that user has used
 * This contains info of the time at which it was scratched
 * @see ScratchCard
 */
public class ScratchedScratchCard extends ScratchCard implements Parcelable {

    public Date scratch_time;
    public Date transaction_purchase_date;

    public ScratchedScratchCard() {
    }

    public ScratchedScratchCard(Parcel in) {
        // Must come first, since the base writer put its four fields at the front of the Parcel.
        super(in);
        long temp_scracth_time = in.readLong();
        scratch_time = (temp_scracth_time == -1) ? null : (new Date(temp_scracth_time));

        long temp_trn_purchase_time = in.readLong();
        transaction_purchase_date = (temp_trn_purchase_time == -1) ? null : (new Date(temp_trn_purchase_time));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(scratch_time != null ? scratch_time.getTime() : -1);
        dest.writeLong(transaction_purchase_date != null ? transaction_purchase_date.getTime() : -1);
    }

    /**
     * Scratched-card lists are rebuilt with this CREATOR rather than the base one, so the two
     * dates are read as well.
     */
    public static final Creator<ScratchedScratchCard> CREATOR = new Creator<ScratchedScratchCard>() {
        @Override
        public ScratchedScratchCard createFromParcel(Parcel in) {
            return new ScratchedScratchCard(in);
        }

        @Override
        public ScratchedScratchCard[] newArray(int size) {
            return new ScratchedScratchCard[size];
        }
    };
}
