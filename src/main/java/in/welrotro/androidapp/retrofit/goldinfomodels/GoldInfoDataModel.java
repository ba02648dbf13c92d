/*
 * Holds a name, an identifier and a content string, which Gson fills from the JSON keys of the
 * same names, and passes them through a Parcel. writeToParcel writes the three values in the order
 * name, identifier, content, and the Parcel constructor reads them in that same order. The content
 * is kept as plain text, and nothing in this class parses it further.
 */
package in.welrotro.androidapp.retrofit.goldinfomodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoldInfoDataModel implements Parcelable {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("identifier")
    @Expose
    public String identifier;
    /**
     * Gson maps a JSON string or primitive into this String field. A nested JSON object under
     * content would make parsing fail rather than be stored as text.
     */
    @SerializedName("content")
    @Expose
    public String content;

    /**
     * No args constructor for use in serialization
     *
     */
    public GoldInfoDataModel() {
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     * The identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     *
     * @param identifier
     * The identifier
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     *
     * @return
     * The content
     */
    public String getContent() {
        return content;
    }

    /**
     *
     * @param content
     * The content
     */
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nulls are allowed: writeValue records a null marker and readValue returns null, so a key
        // missing from the JSON stays null after a round trip.
        dest.writeValue(name);
        dest.writeValue(identifier);
        dest.writeValue(content);
    }

    public static final Parcelable.Creator<GoldInfoDataModel> CREATOR = new Creator<GoldInfoDataModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public GoldInfoDataModel createFromParcel(android.os.Parcel in) {
            return new GoldInfoDataModel(in);
        }

        public GoldInfoDataModel[] newArray(int size) {
            return (new GoldInfoDataModel[size]);
        }

    };

    public GoldInfoDataModel(android.os.Parcel in) {
        // Each read is cast to String because only Strings were written at these positions. A
        // change of type in writeToParcel needs the matching cast here.
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.identifier = ((String) in.readValue((String.class.getClassLoader())));
        this.content = ((String) in.readValue((String.class.getClassLoader())));
    }

}
