/*
 * Holds three integer counts, one per offer type, read from JSON by Gson and parcelled as three
 * ints in the order cashback, coupon, deal.
 */
package in.welrotro.androidapp.retrofit.collections;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectionFilterOfferTypes implements Parcelable {
    public int cashback;
    public int coupon;
    public int deal;

    public CollectionFilterOfferTypes() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cashback);
        dest.writeInt(this.coupon);
        dest.writeInt(this.deal);
    }

    /**
     * All three fields are ints, so a read order that did not match would not fail; it would
     * silently swap the counts. This order must therefore mirror writeToParcel.
     */
    public CollectionFilterOfferTypes(Parcel in) {
        this.cashback = in.readInt();
        this.coupon = in.readInt();
        this.deal = in.readInt();
    }

    public static final Parcelable.Creator<CollectionFilterOfferTypes> CREATOR = new Parcelable.Creator<CollectionFilterOfferTypes>() {
        @Override
        public CollectionFilterOfferTypes createFromParcel(Parcel source) {
            return new CollectionFilterOfferTypes(source);
        }

        @Override
        public CollectionFilterOfferTypes[] newArray(int size) {
            return new CollectionFilterOfferTypes[size];
        }
    };
}
