package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.RatedItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class for best offers.
 */
public class BestOffers implements Parcelable {

    /**
     * Starts null. It stays null until the converter or setOffers fills it.
     */
    @SerializedName("offers")
    @Expose
    public List<OfferModel> offers = null;

    /**
     * No args constructor for use in serialization
     */
    public BestOffers() {
    }

    public BestOffers(Parcel in) {
        // readList appends to the list it is given, so a fresh list is needed first. A null list
        // written by writeList comes back empty, not null.
        offers = new ArrayList<>();
        // Elements are loaded with RatedItem's class loader, so each written OfferModel must be
        // readable back through it.
        in.readList(offers, RatedItem.class.getClassLoader());
    }

    public static final Creator<BestOffers> CREATOR = new Creator<BestOffers>() {
        @Override
        public BestOffers createFromParcel(Parcel in) {
            return new BestOffers(in);
        }

        @Override
        public BestOffers[] newArray(int size) {
            return new BestOffers[size];
        }
    };

    /**
     * The list of all best {@link OfferModel} which can be used to show
     * best offers in the application.
     *
     * @return A list containing all best offers received from the API
     */
    public List<OfferModel> getOffers() {
        return offers;
    }

    /**
     * Sets the data for best {@link OfferModel}.
     *
     * @param offers A list containing all best offers
     */
    public void setOffers(List<OfferModel> offers) {
        this.offers = offers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Each element is written with writeValue, so every OfferModel in the list must be a type
        // the Parcel can write.
        dest.writeList(offers);
    }
}
