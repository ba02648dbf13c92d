/*
 * Parcelable scratch card promotion with a title, a description and optional start and end dates.
 * Dates cross the Parcel as epoch milliseconds, with -1 standing for null.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ScratchCardPromotion implements Parcelable {

    public String title;
    public String description;
    public Date start_time;
    public Date end_time;

    public ScratchCardPromotion() {
    }

    public ScratchCardPromotion(Parcel in) {
        title = in.readString();
        description = in.readString();

        long temp_start_time = in.readLong();
        // Only exactly -1 maps to null; any other negative value becomes a Date, for example -5000
        // becomes five seconds before the epoch.
        start_time = (temp_start_time == -1) ? null : (new Date(temp_start_time));

        long temp_end_time = in.readLong();
        end_time = (temp_end_time == -1) ? null : (new Date(temp_end_time));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(description);

        // A null Date writes -1, matching the check the constructor uses.
        long temp_start_time = start_time != null ? start_time.getTime() : -1;
        parcel.writeLong(temp_start_time);

        long temp_end_time = end_time != null ? end_time.getTime() : -1;
        parcel.writeLong(temp_end_time);
    }

    public static final Creator<ScratchCardPromotion> CREATOR = new Creator<ScratchCardPromotion>() {
        @Override
        public ScratchCardPromotion createFromParcel(Parcel in) {
            return new ScratchCardPromotion(in);
        }

        @Override
        public ScratchCardPromotion[] newArray(int size) {
            return new ScratchCardPromotion[size];
        }
    };
}
