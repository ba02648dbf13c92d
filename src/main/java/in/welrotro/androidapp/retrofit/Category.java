/*
 * Category entry that extends CategoryNStoreFilterList with parent and subcategory ids, a color
 * and icon URL, an offer count, a subcategory list and two UI flags, and passes all of them
 * through Parcels.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Category extends CategoryNStoreFilterList implements Parcelable{

    /**
     * -1 marks no parent; sub_category_id uses the same default.
     */
    public int parent_id = -1;
    public String color, icon_url;
    public int num_offers;
    public int sub_category_id = -1;
    public ArrayList<SubCategory> subcategories;

    public boolean isExpanded= false;
    public boolean isSearching= false;

    public Category() {
    }

    public Category(long id, String name) {
        super(id, name);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must be written first, because the Parcel constructor calls
        // super(in) before reading its own.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.parent_id);
        dest.writeString(this.color);
        dest.writeString(this.icon_url);
        dest.writeInt(this.num_offers);
        dest.writeInt(this.sub_category_id);
        dest.writeByte((byte) (this.isExpanded ? 1 : 0));
        dest.writeByte((byte) (this.isSearching ? 1 : 0));
        dest.writeList(this.subcategories);
    }

    public Category(Parcel in) {
        super(in);
        this.parent_id = in.readInt();
        this.color = in.readString();
        this.icon_url = in.readString();
        this.num_offers = in.readInt();
        this.sub_category_id = in.readInt();
        this.isExpanded = in.readByte() != 0;
        this.isSearching = in.readByte() != 0;
        // Reads a new ArrayList using SubCategory's class loader; a null list written by writeList
        // comes back as null.
        this.subcategories = in.readArrayList(SubCategory.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
