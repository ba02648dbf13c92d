/*
 * Category-page data: the inherited Category fields plus a page count, the offer list, the filter
 * and a description, all carried across Android Parcels. writeToParcel lets Category write its
 * fields first and then appends its own, and the Parcel constructor reads them back in that same
 * sequence.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DetailedCategoryModel extends Category implements Parcelable{
    public int total_pages;
    public List<OfferModel> offers;
    public FilterModel filter;
    public String description;

    /**
     * Reads in exactly the order writeToParcel writes: first the Category part through super(in),
     * then description, filter, offers and total_pages. Reordering either side breaks unparceling.
     */
    public DetailedCategoryModel(Parcel in) {
        super(in);
        description = in.readString();
        filter = in.readParcelable(FilterModel.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so offers can come back
        // null as well as empty. OfferModel.CREATOR must read exactly what OfferModel writes.
        offers = in.createTypedArrayList(OfferModel.CREATOR);
        total_pages = in.readInt();
    }

    public static final Creator<DetailedCategoryModel> CREATOR = new Creator<DetailedCategoryModel>() {
        @Override
        public DetailedCategoryModel createFromParcel(Parcel in) {
            return new DetailedCategoryModel(in);
        }

        @Override
        public DetailedCategoryModel[] newArray(int size) {
            return new DetailedCategoryModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(description);
        dest.writeParcelable(filter, flags);
        dest.writeTypedList(offers);
        dest.writeInt(total_pages);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
