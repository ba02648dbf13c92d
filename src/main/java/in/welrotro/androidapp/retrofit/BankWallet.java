/*
 * Holds an optional count and copies itself in clone by writing to a parcel and reading the result
 * back.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BankWallet extends CategoryNStoreFilterList implements Cloneable {

    @SerializedName("count")
    private Integer count;

    // Copies the object by writing it to a parcel and reading it back
    @Override
    public Object clone() {
        Parcel p = Parcel.obtain();
        writeToParcel(p, 0);
        byte[] bytes = p.marshall();
        Parcel p2 = Parcel.obtain();
        // The marshalled bytes go into a second parcel, and the read position is reset to 0 so
        // CREATOR reads from the start. The copy holds only what writeToParcel wrote, which here
        // is count.
        p2.unmarshall(bytes, 0, bytes.length);
        p2.setDataPosition(0);
        BankWallet createdFromParcel = BankWallet.CREATOR.createFromParcel(p2);
        return createdFromParcel;
    }

    public BankWallet() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue and readValue keep a null count as null, which writeInt and readInt could not
        // do. A null count comes back as null, and 7 comes back as 7.
        dest.writeValue(this.count);
    }

    public BankWallet(Parcel in) {
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<BankWallet> CREATOR = new Parcelable.Creator<BankWallet>() {
        @Override
        public BankWallet createFromParcel(Parcel source) {
            return new BankWallet(source);
        }

        @Override
        public BankWallet[] newArray(int size) {
            return new BankWallet[size];
        }
    };
}
