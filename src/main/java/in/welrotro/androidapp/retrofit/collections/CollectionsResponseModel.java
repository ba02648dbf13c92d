/*
 * Wraps a labelled list of collections together with a sub-collection count. Gson fills it from
 * JSON, and it is passed between Android components as a Parcel. The list's elements are parcelled
 * through CollectionModel's own methods and rebuilt with its CREATOR.
 */
package in.welrotro.androidapp.retrofit.collections;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CollectionsResponseModel implements Parcelable {
    public String label;
    @SerializedName("num_sub_collections")
    public int numSubCollections;
    public ArrayList<CollectionModel> data;

    public CollectionsResponseModel() {
        numSubCollections=0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeInt(this.numSubCollections);
        // A null data list comes back from the Parcel as null, not as an empty list, so code that
        // reads data after unparcelling must handle both cases.
        dest.writeTypedList(this.data);
    }

    public CollectionsResponseModel(Parcel in) {
        this.label = in.readString();
        this.numSubCollections = in.readInt();
        this.data = in.createTypedArrayList(CollectionModel.CREATOR);
    }

    public static final Parcelable.Creator<CollectionsResponseModel> CREATOR = new Parcelable.Creator<CollectionsResponseModel>() {
        @Override
        public CollectionsResponseModel createFromParcel(Parcel source) {
            return new CollectionsResponseModel(source);
        }

        @Override
        public CollectionsResponseModel[] newArray(int size) {
            return new CollectionsResponseModel[size];
        }
    };
}
