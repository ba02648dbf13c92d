/*
 * Describes one store filter option with its ids, name, cashback flag, cashback rates and
 * currency, which Gson maps from snake_case JSON keys. The Parcel form writes the seven fields in
 * declaration order, and the Parcel constructor reads them back in that same order.
 */
package in.welrotro.androidapp.retrofit.collections;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CollectionFilterStore implements Parcelable {
    @SerializedName("store_id")
    public int storeId;
    public String name;
    @SerializedName("has_cashback")
    public int haCashback=1;
    @SerializedName("mobile_overall_cashback_rate")
    public float mobileOverallCashbackRate;
    @SerializedName("android_overall_cashback_rate")
    public float androidOverallCashbackRate;
    @SerializedName("currency_type")
    public String currencyType;
    /**
     * A plain id kept separate from storeId and filled from an id key; both are parcelled, with
     * storeId first.
     */
    public int id;

    public CollectionFilterStore() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.storeId);
        dest.writeString(this.name);
        dest.writeInt(this.haCashback);
        dest.writeFloat(this.mobileOverallCashbackRate);
        dest.writeFloat(this.androidOverallCashbackRate);
        dest.writeString(this.currencyType);
        dest.writeInt(this.id);
    }

    public CollectionFilterStore(Parcel in) {
        this.storeId = in.readInt();
        this.name = in.readString();
        this.haCashback = in.readInt();
        this.mobileOverallCashbackRate = in.readFloat();
        this.androidOverallCashbackRate = in.readFloat();
        this.currencyType = in.readString();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<CollectionFilterStore> CREATOR = new Parcelable.Creator<CollectionFilterStore>() {
        @Override
        public CollectionFilterStore createFromParcel(Parcel source) {
            return new CollectionFilterStore(source);
        }

        @Override
        public CollectionFilterStore[] newArray(int size) {
            return new CollectionFilterStore[size];
        }
    };
}
