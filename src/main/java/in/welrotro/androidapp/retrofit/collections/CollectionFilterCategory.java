/*
 * Describes one filter category with its parent reference and nested subcategories. Gson parses it
 * from JSON, and it is passed between Android components as a Parcel. The subcategory list is
 * written through each element's own writeToParcel and rebuilt with its CREATOR.
 */
package in.welrotro.androidapp.retrofit.collections;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CollectionFilterCategory implements Parcelable {
    public int id;
    public String name;
    /**
     * Starts at -1, so when Gson builds the object through the no-arg constructor and the JSON has
     * no parent_id key, the field keeps -1.
     */
    public int parent_id=-1;
    @SerializedName("category_idetifier")
    public String categoryIdentifier;
    public ArrayList<CollectionFilterSubCategory> subCategories;

    public CollectionFilterCategory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.parent_id);
        dest.writeString(this.categoryIdentifier);
        dest.writeTypedList(this.subCategories);
    }

    public CollectionFilterCategory(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.parent_id = in.readInt();
        this.categoryIdentifier = in.readString();
        this.subCategories = in.createTypedArrayList(CollectionFilterSubCategory.CREATOR);
    }

    public static final Parcelable.Creator<CollectionFilterCategory> CREATOR = new Parcelable.Creator<CollectionFilterCategory>() {
        @Override
        public CollectionFilterCategory createFromParcel(Parcel source) {
            return new CollectionFilterCategory(source);
        }

        @Override
        public CollectionFilterCategory[] newArray(int size) {
            return new CollectionFilterCategory[size];
        }
    };
}
