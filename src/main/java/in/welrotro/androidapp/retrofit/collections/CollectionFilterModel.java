/*
 * Groups the filter option lists a collection screen receives: stores, categories, banks, wallets
 * and offer-type counts. Gson fills it from JSON. The Parcel methods copy each list in turn, so
 * the write and read sequences must stay aligned field for field.
 */
package in.welrotro.androidapp.retrofit.collections;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CollectionFilterModel implements Parcelable {
    public ArrayList<CollectionFilterStore> store;
    public ArrayList<CollectionFilterCategory> category;
    /**
     * Banks and wallets share one element type, so only their order in the Parcel keeps them
     * apart. Swapping the bank and wallet writes would load each list into the other without
     * raising any error.
     */
    public ArrayList<CollectionFilterBankWallet> bank;
    public ArrayList<CollectionFilterBankWallet> wallet;

    @SerializedName("offer_types")
    public CollectionFilterOfferTypes offerTypes;

    public CollectionFilterModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.store);
        dest.writeTypedList(this.category);
        dest.writeTypedList(this.bank);
        dest.writeTypedList(this.wallet);
        dest.writeParcelable(this.offerTypes, flags);
    }

    public CollectionFilterModel(Parcel in) {
        this.store = in.createTypedArrayList(CollectionFilterStore.CREATOR);
        this.category = in.createTypedArrayList(CollectionFilterCategory.CREATOR);
        this.bank = in.createTypedArrayList(CollectionFilterBankWallet.CREATOR);
        this.wallet = in.createTypedArrayList(CollectionFilterBankWallet.CREATOR);
        this.offerTypes = in.readParcelable(CollectionFilterOfferTypes.class.getClassLoader());
    }

    public static final Parcelable.Creator<CollectionFilterModel> CREATOR = new Parcelable.Creator<CollectionFilterModel>() {
        @Override
        public CollectionFilterModel createFromParcel(Parcel source) {
            return new CollectionFilterModel(source);
        }

        @Override
        public CollectionFilterModel[] newArray(int size) {
            return new CollectionFilterModel[size];
        }
    };
}
