/*
 * A wallet entry whose name, count and id map to JSON through Gson annotations, plus a local
 * isChecked flag. All four fields go into the parcel with writeValue and come back in the same
 * order. clone builds an independent copy by writing the wallet into a parcel and reading a new
 * one out of the bytes.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wallet implements Parcelable, Cloneable {
    public boolean isChecked = false;
    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("count")
    public Integer count;

    @Expose
    @SerializedName("id")
    public Integer id;

    public Integer getCount() {
        return count;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Deep copy through a parcel round trip
    @Override
    public Object clone() {
        // The bytes from marshall are loaded into a second parcel. setDataPosition(0) is needed
        // because unmarshall leaves the position at the end, and without it createFromParcel would
        // start reading past the data.
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);

        byte[] bytes = parcel.marshall();
        Parcel copyParcel = Parcel.obtain();
        copyParcel.unmarshall(bytes, 0, bytes.length);
        copyParcel.setDataPosition(0);

        return CREATOR.createFromParcel(copyParcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue tags each value with its type, so a null name, count or id is restored as
        // null.
        parcel.writeValue(name);
        parcel.writeValue(count);
        parcel.writeValue(id);
        parcel.writeValue(isChecked);
    }

    public static final Parcelable.Creator<Wallet> CREATOR = new Parcelable.Creator<Wallet>() {
        @Override
        public Wallet createFromParcel(Parcel parcel) {
            return new Wallet(parcel);
        }

        @Override
        public Wallet[] newArray(int size) {
            return new Wallet[size];
        }
    };

    public Wallet(Parcel parcel) {
        name = (String) parcel.readValue(String.class.getClassLoader());
        count = (Integer) parcel.readValue(Integer.class.getClassLoader());
        id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        // The Boolean is unboxed into the primitive field. writeToParcel always writes a boolean
        // in this slot, so a value is present.
        isChecked = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
    }

    public Wallet() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
