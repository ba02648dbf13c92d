/*
 * Parcelable list of offers with a count. The count is set separately and is not derived from the
 * list size.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomeExclusiveOffers implements Parcelable {
    private int count;
    private ArrayList<OfferModel> offers;

    public HomeExclusiveOffers() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        // writeTypedList writes each offer through its own writeToParcel. A null list is written
        // as a length of -1 and reads back as null.
        dest.writeTypedList(this.offers);
    }

    public HomeExclusiveOffers(Parcel in) {
        this.count = in.readInt();
        // createTypedArrayList rebuilds each element through OfferModel.CREATOR, reading what
        // writeTypedList wrote right after the count.
        this.offers = in.createTypedArrayList(OfferModel.CREATOR);
    }

    public static final Creator<HomeExclusiveOffers> CREATOR = new Creator<HomeExclusiveOffers>() {
        @Override
        public HomeExclusiveOffers createFromParcel(Parcel source) {
            return new HomeExclusiveOffers(source);
        }

        @Override
        public HomeExclusiveOffers[] newArray(int size) {
            return new HomeExclusiveOffers[size];
        }
    };

    public int getCount() {
        return count;
    }

    public ArrayList<OfferModel> getOffers() {
        return offers;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffers(ArrayList<OfferModel> offers) {
        this.offers = offers;
    }
}
