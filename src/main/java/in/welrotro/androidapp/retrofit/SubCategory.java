/*
 * Extends the filter entry with offer counts and a visibility flag, parcelling them after the base
 * fields so the Parcel constructor can call super(in) first and then read the rest.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A sub-category of a Category (Category.subcategories): id, name and isChecked from the filter
 * base, offer counts from the response, and whether the filter dialog's search currently shows it.
 */
public class SubCategory extends CategoryNStoreFilterList implements Parcelable {

    /**
     * Filled from the JSON key num_offers by field name; the two counts below come from
     * num_coupons and num_deals.
     */
    public int num_offers;

    @SerializedName("num_coupons")
    public int couponCount;

    @SerializedName("num_deals")
    public int dealCount;

    /**
     * Starts true, so a sub-category is shown until setShowCategory(false) hides it.
     */
    private boolean showCategory = true;

    public SubCategory() {
    }

    public SubCategory(Parcel in) {
        super(in);
        // Reads the three counts and the flag in the order writeToParcel writes them; changing one
        // side without the other misreads every later field.
        this.num_offers = in.readInt();
        this.couponCount = in.readInt();
        this.dealCount = in.readInt();
        this.showCategory = in.readByte() != 0;
    }

    public boolean isShowCategory() {
        return showCategory;
    }

    public void setShowCategory(boolean showCategory) {
        this.showCategory = showCategory;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.num_offers);
        dest.writeInt(this.couponCount);
        dest.writeInt(this.dealCount);
        dest.writeByte((byte) (this.showCategory ? 1 : 0));
    }

    public static final Parcelable.Creator<SubCategory> CREATOR = new Parcelable.Creator<SubCategory>() {
        @Override
        public SubCategory createFromParcel(Parcel source) {
            return new SubCategory(source);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };
}
