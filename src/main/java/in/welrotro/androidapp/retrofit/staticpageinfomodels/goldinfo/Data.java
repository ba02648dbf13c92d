/*
 * Parcelable holder for one title/description pair read from the gold info JSON; Gson fills both
 * fields by their JSON names and the Parcelable methods move them between components.
 */
package in.welrotro.androidapp.retrofit.staticpageinfomodels.goldinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One footer entry of the gold info pages (Footer.data): a title and a description, both HTML
 * text. Either may be null.
 */
public class Data implements Parcelable {

    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("description")
    public String description;

    public Data() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Data(Parcel in) {
        // readValue pairs with writeValue, which stores a type tag before each value, so a null
        // title or description comes back as null.
        title = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(description);
    }
}
