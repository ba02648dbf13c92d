/*
 * Holds one page of filtered offers together with the total offer and page counts, and passes it
 * between Android components as a Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FilteredOfferModel implements  Parcelable{
    public int total_offers;
    public ArrayList<OfferModel> offers;

    public int total_pages;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(total_offers);
        // writeTypedList writes each OfferModel through that class's own writeToParcel, so the
        // reader must rebuild the list with OfferModel.CREATOR.
        dest.writeTypedList(offers);
        dest.writeInt(total_pages);
    }

    public static final Parcelable.Creator<FilteredOfferModel> CREATOR= new Parcelable.Creator<FilteredOfferModel>(){
        public FilteredOfferModel createFromParcel(Parcel source){
            return new FilteredOfferModel(source);
        }

        public FilteredOfferModel[] newArray(int size){
            return new FilteredOfferModel[size];
        }

    };

    /**
     * Reads in the exact order writeToParcel wrote: total_offers, then the offer list, then
     * total_pages. Reordering either side shifts every later value onto the wrong field.
     */
    public FilteredOfferModel(Parcel in){
        this.total_offers = in.readInt();
        this.offers = in.createTypedArrayList(OfferModel.CREATOR);
        this.total_pages = in.readInt();
    }

}
