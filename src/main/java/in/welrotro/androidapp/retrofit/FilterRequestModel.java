/*
 * Filter and sort choices for an offer list, with Parcel support so they can be passed between
 * Android components. isFilterActive uses the id, sort, type and range strings to decide whether
 * anything differs from the default view. The name strings and checkbox flags are only carried
 * along.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.tracking.annotations.AnalyticsTag;

/**
 * Filter Request Model
 **/

public class FilterRequestModel implements Parcelable{

    /**
     * SORT_POPULAR is the sort value that isFilterActive treats as no filter; the other values
     * here have no special case in this class.
     */
    public static final String SORT_RECENT = "recent";
    public static final String SORT_POPULAR = "popular";
    public static final String COUPONS = "coupon";
    public static final String DEALS = "deal";
    public static final String CASHBACK = "cashback";

    public String categoryIds = null;
    public String storeIds = null;
    @AnalyticsTag(name = "sort_by")
    public String sortType = null;
    public String offerType = null;
    public String offerRange = null;
    public String categoryNames = null;
    public String storeNames = null;
    @AnalyticsTag(name = "offer_type_cashback")
    public boolean isCashBackChecked;
    @AnalyticsTag(name = "offer_type_coupons")
    public boolean isCouponsChecked;
    @AnalyticsTag(name = "offer_type_deals")
    public boolean isDealsChecked;
    @AnalyticsTag(name = "offer_type_all")
    public boolean isAllChecked;

    public FilterRequestModel()
    {

    }

    public boolean isFilterActive()
    {
        // True if any id, type or range string is non-empty, or if a sort is set to anything other
        // than popular, compared ignoring case. A sortType of "POPULAR" alone gives false, and
        // "recent" alone gives true. Names and the checked flags never affect the result.
        return !TextUtils.isEmpty(categoryIds)
                || !TextUtils.isEmpty(storeIds)
                || (!TextUtils.isEmpty(sortType) && !sortType.equalsIgnoreCase(FilterRequestModel.SORT_POPULAR))
                || !TextUtils.isEmpty(offerType)
                || !TextUtils.isEmpty(offerRange);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Seven strings, then four flag bytes; the Parcel constructor must read them in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryIds);
        dest.writeString(storeIds);
        dest.writeString(sortType);
        dest.writeString(offerType);
        dest.writeString(offerRange);
        dest.writeString(categoryNames);
        dest.writeString(storeNames);
        dest.writeByte((byte) (isCashBackChecked ? 1 : 0));
        dest.writeByte((byte) (isCouponsChecked ? 1 : 0));
        dest.writeByte((byte) (isDealsChecked ? 1 : 0));
        dest.writeByte((byte) (isAllChecked ? 1 : 0));
    }


    public FilterRequestModel(Parcel in) {
        categoryIds = in.readString();
        storeIds = in.readString();
        sortType = in.readString();
        offerType = in.readString();
        offerRange = in.readString();
        categoryNames = in.readString();
        storeNames = in.readString();
        // Any nonzero byte restores the flag as true.
        isCashBackChecked = in.readByte() != 0;
        isCouponsChecked = in.readByte() != 0;
        isDealsChecked = in.readByte() != 0;
        isAllChecked = in.readByte() != 0;
    }

    public static final Creator<FilterRequestModel> CREATOR = new Creator<FilterRequestModel>() {
        @Override
        public FilterRequestModel createFromParcel(Parcel in) {
            return new FilterRequestModel(in);
        }

        @Override
        public FilterRequestModel[] newArray(int size) {
            return new FilterRequestModel[size];
        }
    };
}
