/*
 * Holds the result for one collection's detail view: the collection itself, its offers, a filter
 * set and several counts. It can be passed between Android components as a Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order, because a Parcel carries no field
 * names.
 */
package in.welrotro.androidapp.retrofit.collections;

import android.os.Parcel;
import android.os.Parcelable;

import in.welrotro.androidapp.retrofit.FilterModel;
import in.welrotro.androidapp.retrofit.OfferModel;

import java.util.ArrayList;

public class CollectionDetailsResponseModel implements Parcelable {
    public CollectionModel data;
    public String urlId;

    public ArrayList<OfferModel> offers;
    public FilterModel filter;
    public String page;
    public int offerCount;
    public int num_coupons;
    public int num_deals;
    public int num_cashback;

    public CollectionDetailsResponseModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A nested Parcelable is written together with its class name, so a null here is allowed
        // and readParcelable gives back null. The reading side passes CollectionModel's class
        // loader so that the class name can be resolved.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.urlId);
        // A null offers list is written as a -1 length marker, and createTypedArrayList turns that
        // marker back into null, not an empty list.
        dest.writeTypedList(this.offers);
        dest.writeParcelable(this.filter, flags);
        dest.writeString(this.page);
        dest.writeInt(this.offerCount);
        dest.writeInt(this.num_coupons);
        dest.writeInt(this.num_deals);
        dest.writeInt(this.num_cashback);
    }

    public CollectionDetailsResponseModel(Parcel in) {
        this.data = in.readParcelable(CollectionModel.class.getClassLoader());
        this.urlId = in.readString();
        this.offers = in.createTypedArrayList(OfferModel.CREATOR);
        this.filter = in.readParcelable(FilterModel.class.getClassLoader());
        this.page = in.readString();
        this.offerCount = in.readInt();
        this.num_coupons = in.readInt();
        this.num_deals = in.readInt();
        this.num_cashback = in.readInt();
    }

    public static final Parcelable.Creator<CollectionDetailsResponseModel> CREATOR = new Parcelable.Creator<CollectionDetailsResponseModel>() {
        @Override
        public CollectionDetailsResponseModel createFromParcel(Parcel source) {
            return new CollectionDetailsResponseModel(source);
        }

        @Override
        public CollectionDetailsResponseModel[] newArray(int size) {
            return new CollectionDetailsResponseModel[size];
        }
    };
}
