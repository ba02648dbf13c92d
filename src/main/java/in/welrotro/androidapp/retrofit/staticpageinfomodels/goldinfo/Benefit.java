/*
 * Holds one benefit entry of the gold info page. Gson fills the five string fields from the JSON
 * keys named in the annotations, and Parcelable lets the entry travel inside a Bundle or Intent. A
 * parcel carries no field names, so writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package in.welrotro.androidapp.retrofit.staticpageinfomodels.goldinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Benefit implements Parcelable{

    @Expose
    @SerializedName("image_url")
    public String imageUrl;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("sub_title")
    public String subTitle;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("background_color")
    public String backgroundColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    /**
     * Reads the fields back in the order writeToParcel wrote them: imageUrl, title, subTitle,
     * description, backgroundColor. readValue restores a field that was null as null, because
     * writeValue stores a null marker for it.
     */
    public Benefit(Parcel in) {
        imageUrl = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        subTitle = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        backgroundColor = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson and callers can build an empty entry with this constructor; every field starts null.
     */
    public Benefit() {}

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(imageUrl);
        dest.writeValue(title);
        dest.writeValue(subTitle);
        dest.writeValue(description);
        dest.writeValue(backgroundColor);
    }

    /**
     * Android finds this static field by name to rebuild Benefit objects, including each element
     * of the benefits list that GoldInfoContent writes with writeList.
     */
    public static final Creator<Benefit> CREATOR = new Creator<Benefit>() {
        @Override
        public Benefit createFromParcel(Parcel in) {
            return new Benefit(in);
        }

        @Override
        public Benefit[] newArray(int size) {
            return new Benefit[size];
        }
    };
}
