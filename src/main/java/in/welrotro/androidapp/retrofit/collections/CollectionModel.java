/*
 * Represents one collection entry with its names, type, images, offer count, rank and display
 * flag. Gson fills it from JSON, and it is parcelled inside CollectionsResponseModel and
 * CollectionDetailsResponseModel. Equality depends only on the numeric id.
 */
package in.welrotro.androidapp.retrofit.collections;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CollectionModel implements Parcelable {
    /**
     * This is a long, so it is written with writeLong and read with readLong; an int call on
     * either side would misalign every field after it.
     */
    public long id;
    @SerializedName("collection_name")
    public String collectionName;
    @SerializedName("collection_name_suffix")
    public String collectionNameSuffix;
    @SerializedName("collection_type")
    public String collectionType;
    @SerializedName("num_offers")
    public int numOffers;
    public String identifier;
    public int rank;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("display_name")
    public String displayName;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("hide_strip")
    public int hideStrip;
    public String description;

    public CollectionModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order differs from the declaration order, with numOffers and hideStrip coming
        // last, after description. The Parcel constructor follows this same sequence, so any new
        // field must be added at the same position in both methods.
        dest.writeLong(this.id);
        dest.writeString(this.collectionName);
        dest.writeString(this.collectionNameSuffix);
        dest.writeString(this.collectionType);
        dest.writeString(this.identifier);
        dest.writeInt(this.rank);
        dest.writeString(this.imageUrl);
        dest.writeString(this.displayName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.description);
        dest.writeInt(this.numOffers);
        dest.writeInt(this.hideStrip);
    }

    public CollectionModel(Parcel in) {
        this.id = in.readLong();
        this.collectionName = in.readString();
        this.collectionNameSuffix = in.readString();
        this.collectionType = in.readString();
        this.identifier = in.readString();
        this.rank = in.readInt();
        this.imageUrl = in.readString();
        this.displayName = in.readString();
        this.iconUrl = in.readString();
        this.description = in.readString();
        this.numOffers = in.readInt();
        this.hideStrip = in.readInt();
    }

    public static final Parcelable.Creator<CollectionModel> CREATOR = new Parcelable.Creator<CollectionModel>() {
        @Override
        public CollectionModel createFromParcel(Parcel source) {
            return new CollectionModel(source);
        }

        @Override
        public CollectionModel[] newArray(int size) {
            return new CollectionModel[size];
        }
    };

    /**
     * Two models with id 7 are equal even if every name and URL differs, so ArrayList.indexOf or
     * contains finds a collection by id alone. A null or non-CollectionModel argument gives false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof CollectionModel && this.id == ((CollectionModel) obj).id;
    }
}
