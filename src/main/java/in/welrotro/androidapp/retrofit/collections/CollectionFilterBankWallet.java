/*
 * Carries one bank or wallet filter option with an id, name and count, and flattens it into a
 * Parcel as three values in a fixed order.
 */
package in.welrotro.androidapp.retrofit.collections;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectionFilterBankWallet implements Parcelable {
    public int id;
    public String name;
    public int count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.count);
    }

    public CollectionFilterBankWallet() {
    }

    /**
     * Reads id, name and count in exactly the order writeToParcel wrote them; reordering either
     * side would shift every later value into the wrong field.
     */
    public CollectionFilterBankWallet(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<CollectionFilterBankWallet> CREATOR = new Parcelable.Creator<CollectionFilterBankWallet>() {
        @Override
        public CollectionFilterBankWallet createFromParcel(Parcel source) {
            return new CollectionFilterBankWallet(source);
        }

        @Override
        public CollectionFilterBankWallet[] newArray(int size) {
            return new CollectionFilterBankWallet[size];
        }
    };
}
