/*
 * Wraps the list of Data items under the JSON key data and writes that list to a parcel and back;
 * a null list stays null after the round trip.
 */
package in.welrotro.androidapp.retrofit.staticpageinfomodels.goldinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Footer implements Parcelable {
    @Expose
    @SerializedName("data")
    public List<Data> data = null;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }


    public Footer(Parcel in) {
        // Each element is read with readValue, using the loader of Data, so it comes back as
        // whatever type writeList stored for it.
        data = in.readArrayList(Data.class.getClassLoader());
    }

    public Footer() {}

    public static final Creator<Footer> CREATOR = new Creator<Footer>() {
        @Override
        public Footer createFromParcel(Parcel in) {
            return new Footer(in);
        }

        @Override
        public Footer[] newArray(int size) {
            return new Footer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the size and then each element through writeValue; a null list is
        // written as size -1.
        dest.writeList(data);
    }
}
