/*
 * Holds one sub-section entry with a title, an image URL, an image type and a RedirectionInfo,
 * filled by Gson and carried as a Parcelable inside FunZoneSectionModel's typed list. The Parcel
 * constructor reads the four fields in the order writeToParcel writes them.
 */
package in.welrotro.androidapp.retrofit.funzonemodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import in.welrotro.androidapp.retrofit.RedirectionInfo;

public class FunZoneSubSectionModel implements Parcelable {

    @SerializedName("title")
    public String title;
    @SerializedName("image_url")
    public String image_url;
    @SerializedName("image_type")
    public String image_type;
    @SerializedName("redirection")
    public RedirectionInfo redirection;

    /**
     * Reached through CREATOR, which FunZoneSectionModel passes to createTypedArrayList, so each
     * entry in a section's sub_section list is rebuilt here.
     */
    public FunZoneSubSectionModel(Parcel in) {
        title = in.readString();
        image_url = in.readString();
        image_type = in.readString();
        // readParcelable reads the class name stored by writeParcelable and loads that class
        // through the given loader; a null redirection was written as a null marker and comes back
        // as null.
        redirection = in.readParcelable(FunZoneSubSectionRedirectionModel.class.getClassLoader());
    }

    public static final Creator<FunZoneSubSectionModel> CREATOR = new Creator<FunZoneSubSectionModel>() {
        @Override
        public FunZoneSubSectionModel createFromParcel(Parcel in) {
            return new FunZoneSubSectionModel(in);
        }

        @Override
        public FunZoneSubSectionModel[] newArray(int size) {
            return new FunZoneSubSectionModel[size];
        }
    };

    public String getImage_type() {
        return image_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public RedirectionInfo getRedirection() {
        return redirection;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(image_url);
        parcel.writeString(image_type);
        parcel.writeParcelable(redirection, i);
    }
}
