/*
 * Parcelable record of a selected filter chip: an id, a display name and a type, written and read
 * back in that order.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

public class ChipSelectedFilterDetails implements Parcelable {
    public int filterId;
    public String filterName;
    public int filterType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.filterId);
        dest.writeString(this.filterName);
        dest.writeInt(this.filterType);
    }

    /**
     * The arguments come as name, type, id, unlike the id, name, type order of the fields and the
     * parcel, so positional callers must follow this signature.
     */
    public ChipSelectedFilterDetails(String filterName, int filterType, int filterId) {
        this.filterId=filterId;
        this.filterName = filterName;
        this.filterType = filterType;
    }

    public ChipSelectedFilterDetails(Parcel in) {
        // Reads must mirror writeToParcel exactly: id, then name, then type.
        this.filterId = in.readInt();
        this.filterName = in.readString();
        this.filterType = in.readInt();
    }

    public static final Parcelable.Creator<ChipSelectedFilterDetails> CREATOR = new Parcelable.Creator<ChipSelectedFilterDetails>() {
        @Override
        public ChipSelectedFilterDetails createFromParcel(Parcel source) {
            return new ChipSelectedFilterDetails(source);
        }

        @Override
        public ChipSelectedFilterDetails[] newArray(int size) {
            return new ChipSelectedFilterDetails[size];
        }
    };
}
