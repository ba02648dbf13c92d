/*
 * Holds two lists from the JSON response, collections and bestOffers, mapped by Gson, and moves
 * them through an Android Parcel. writeToParcel puts each one as a presence byte followed by the
 * list when it is non-null, and the Parcel constructor reads them in the same order, collections
 * first.
 */
package in.welrotro.androidapp.retrofit.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.collections.CollectionModel;

import java.util.ArrayList;

public class HomeDataP3 implements Parcelable {
    @SerializedName(value = "trending_offer_collections")
    public ArrayList<CollectionModel> collections;

    @SerializedName(value = "today_best_offers")
    public ArrayList<OfferModel> bestOffers;

    public HomeDataP3(Parcel in) {
        // A 0x01 marker means a list follows and is read into a fresh ArrayList; any other byte
        // leaves the field null.
        if (in.readByte() == 0x01) {
            collections = new ArrayList<CollectionModel>();
            in.readList(collections, CollectionModel.class.getClassLoader());
        } else {
            collections = null;
        }
        if (in.readByte() == 0x01) {
            bestOffers = new ArrayList<OfferModel>();
            in.readList(bestOffers, OfferModel.class.getClassLoader());
        } else {
            bestOffers = null;
        }
    }

    public static final Creator<HomeDataP3> CREATOR = new Creator<HomeDataP3>() {
        @Override
        public HomeDataP3 createFromParcel(Parcel in) {
            return new HomeDataP3(in);
        }

        @Override
        public HomeDataP3[] newArray(int size) {
            return new HomeDataP3[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing bestOffers before collections would make the constructor read each list into the
        // other field.
        if (collections == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(collections);
        }
        if (bestOffers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(bestOffers);
        }
    }
}
