/*
 * Holds one filterable entry and writes it to a Parcel as id, name, then isChecked as a single
 * byte, reading it back in that same order.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the entries a filter list shows (categories, stores, bank wallets, packages): id, name
 * and whether the entry is ticked. Subclasses write these first in writeToParcel (super) and read
 * them first in their Parcel constructor (super(in)).
 */
public class CategoryNStoreFilterList implements Parcelable {

    public long id;
    public String name;
    public boolean isChecked;

    public CategoryNStoreFilterList() {
    }

    public CategoryNStoreFilterList(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Must read exactly what writeToParcel writes, in order; a byte of 0 reads as unchecked and
     * any other value as checked.
     */
    public CategoryNStoreFilterList(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.isChecked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeByte((byte) (this.isChecked ? 1 : 0));
    }
}
