/*
 * Value object for one sub-category, carried between Android components as a Parcelable:
 * writeToParcel writes id, name and parent_id in that order and the Parcel constructor reads them
 * back in the same order, so the two must change together.
 */
package in.welrotro.androidapp.retrofit.collections;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sub-category entry of CollectionFilterCategory.subCategories.
 */
public class CollectionFilterSubCategory implements Parcelable {
    public int id;
    public String name;
    /**
     * The -1 default holds only for the no-argument constructor; the Parcel constructor overwrites
     * it with whatever was written.
     */
    public int parent_id = -1;

    public CollectionFilterSubCategory() {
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
    }

    public CollectionFilterSubCategory(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.parent_id = in.readInt();
    }

    public static final Parcelable.Creator<CollectionFilterSubCategory> CREATOR = new Parcelable.Creator<CollectionFilterSubCategory>() {
        @Override
        public CollectionFilterSubCategory createFromParcel(Parcel source) {
            return new CollectionFilterSubCategory(source);
        }

        @Override
        public CollectionFilterSubCategory[] newArray(int size) {
            return new CollectionFilterSubCategory[size];
        }
    };
}
