/*
 * Wraps a list of Data items that Gson fills from the JSON key data, and makes the list
 * Parcelable. It writes the list with writeList and reads it back into a fresh ArrayList, using
 * Data's class loader to rebuild each element.
 */
package in.welrotro.androidapp.retrofit.goldinfomodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Footer implements Parcelable {

    @SerializedName("data")
    @Expose
    public List<Data> data = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public Footer() {
    }

    /**
     *
     * @return
     * The data
     */
    public List<Data> getData() {
        return data;
    }

    /**
     *
     * @param data
     * The data
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as length -1, which readList treats as zero items. After a round
        // trip, a null data field therefore comes back as an empty list.
        dest.writeList(data);
    }

    public static final Parcelable.Creator<Footer> CREATOR = new Creator<Footer>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Footer createFromParcel(Parcel in) {
            return new Footer(in);
        }

        public Footer[] newArray(int size) {
            return (new Footer[size]);
        }

    };

    public Footer(Parcel in) {
        this.data = new ArrayList<>();
        in.readList(this.data, Data.class.getClassLoader());
    }

}
