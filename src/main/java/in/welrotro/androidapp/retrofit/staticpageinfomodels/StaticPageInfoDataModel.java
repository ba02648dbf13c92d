/*
 * Holds one static page entry (name, identifier, content) that Gson fills from the JSON keys of
 * the same names, and lets it be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor form a pair: they must handle the three fields in the same order,
 * name then identifier then content.
 */
package in.welrotro.androidapp.retrofit.staticpageinfomodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaticPageInfoDataModel implements Parcelable {

    @SerializedName("content")
    @Expose
    public String content;
    @SerializedName("identifier")
    @Expose
    public String identifier;
    @SerializedName("name")
    @Expose
    public String name;

    public String getContent() {
        return content;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(identifier);
        dest.writeValue(content);
    }


    /**
     * Reads the values back in the order writeToParcel wrote them, so swapping any two lines here
     * or there would put one string into another's field. A field written as null reads back as
     * null.
     */
    public StaticPageInfoDataModel(Parcel in) {
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.identifier = (String) in.readValue(String.class.getClassLoader());
        this.content = (String) in.readValue(String.class.getClassLoader());
    }


    public StaticPageInfoDataModel() {

    }

    public static final Creator<StaticPageInfoDataModel> CREATOR = new Creator<StaticPageInfoDataModel>() {
        @Override
        public StaticPageInfoDataModel createFromParcel(Parcel source) {
            return new StaticPageInfoDataModel(source);
        }

        @Override
        public StaticPageInfoDataModel[] newArray(int size) {
            return new StaticPageInfoDataModel[size];
        }
    };

}
