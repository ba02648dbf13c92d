/*
 * Parcelable description of a scratch card promotion: title, description, a class string, start,
 * end and deactivation dates, terms and conditions and strip text. The Parcel constructor reads
 * exactly the sequence writeToParcel writes: three strings, three longs, a string list, then a
 * string, so the two must change together. Each date is sent as epoch milliseconds, with -1
 * meaning null.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

public class ScratchPromotionalData implements Parcelable {

    public String promotion_title;
    public String promtion_description;
    public String promotion_class;

    public Date promotion_start_time;
    public Date promotion_end_time;
    public Date promotion_deactivation_time;

    public ArrayList<String> terms_and_conditions;

    public String strip_text;

    public ScratchPromotionalData() {
    }

    public ScratchPromotionalData(Parcel in) {
        promotion_title = in.readString();
        promtion_description = in.readString();
        promotion_class = in.readString();

        long temp_promotion_start_time = in.readLong();
        // Only -1 maps back to null; for example 0 becomes a Date at the start of the epoch.
        promotion_start_time = (temp_promotion_start_time == -1) ? null : (new Date(temp_promotion_start_time));

        long temp_promotion_end_time = in.readLong();
        promotion_end_time = (temp_promotion_end_time == -1) ? null : (new Date(temp_promotion_end_time));

        long temp_promotion_deactivation_time = in.readLong();
        promotion_deactivation_time = (temp_promotion_deactivation_time == -1) ? null : (new Date(temp_promotion_deactivation_time));

        // A list written as null comes back null, not empty.
        terms_and_conditions = in.createStringArrayList();

        strip_text = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promotion_title);
        dest.writeString(promtion_description);
        dest.writeString(promotion_class);

        // Each null Date writes -1, matching the -1 checks in the constructor.
        dest.writeLong(promotion_start_time != null ? promotion_start_time.getTime() : -1);
        dest.writeLong(promotion_end_time != null ? promotion_end_time.getTime() : -1);
        dest.writeLong(promotion_deactivation_time != null ? promotion_deactivation_time.getTime() : -1);

        dest.writeStringList(terms_and_conditions);
        // strip_text is last on both sides, so anything added after it must also be read after it.
        dest.writeString(strip_text);
    }

    public static final Creator<ScratchPromotionalData> CREATOR = new Creator<ScratchPromotionalData>() {
        @Override
        public ScratchPromotionalData createFromParcel(Parcel in) {
            return new ScratchPromotionalData(in);
        }

        @Override
        public ScratchPromotionalData[] newArray(int size) {
            return new ScratchPromotionalData[size];
        }
    };
}
