/*
 * Holds one benefit entry that Gson fills from the JSON keys image_url, title, sub_title,
 * description and background_color, and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor work as a pair: CREATOR calls the constructor, which
 * reads the five strings back in the same order they were written. Any field may be null, because
 * writeValue records a null marker and readValue returns null for it. Gson matches the
 * SerializedName keys, not the Java field names, so those keys must match the payload.
 */
package in.welrotro.androidapp.retrofit.goldinfomodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Benefit implements Parcelable {

    @SerializedName("image_url")
    @Expose
    public String imageUrl;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("sub_title")
    @Expose
    public String subTitle;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("background_color")
    @Expose
    public String backgroundColor;

    /**
     * No args constructor for use in serialization
     *
     */
    public Benefit() {
    }

    /**
     *
     * @return
     * The imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     *
     * @param imageUrl
     * The image_url
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     * The subTitle
     */
    public String getSubTitle() {
        return subTitle;
    }

    /**
     *
     * @param subTitle
     * The sub_title
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The backgroundColor
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     *
     * @param backgroundColor
     * The background_color
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int describeContents() {
        // Zero means none of the contents are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here must be the order read in the Parcel constructor. Every value is
        // a String, so the casts still succeed after a swap in only one place, and values silently
        // land in the wrong fields.
        dest.writeValue(imageUrl);
        dest.writeValue(title);
        dest.writeValue(subTitle);
        dest.writeValue(description);
        dest.writeValue(backgroundColor);
    }

    public static final Parcelable.Creator<Benefit> CREATOR = new Creator<Benefit>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Benefit createFromParcel(android.os.Parcel in) {
            return new Benefit(in);
        }

        public Benefit[] newArray(int size) {
            // The platform calls this when it unparcels arrays of Benefit; every slot starts out
            // null.
            return (new Benefit[size]);
        }

    };

    public Benefit(android.os.Parcel in) {
        this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.subTitle = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
        this.backgroundColor = ((String) in.readValue((String.class.getClassLoader())));
    }

}
