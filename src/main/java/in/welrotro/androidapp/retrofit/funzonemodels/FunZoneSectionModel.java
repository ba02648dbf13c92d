/*
 * Describes one section with a title, a type string, a more-detail text, a RedirectionInfo and a
 * list of FunZoneSubSectionModel entries, filled by Gson and carried as a Parcelable.
 * writeToParcel writes the five fields in order, nesting the redirection with writeParcelable and
 * the sub-sections with writeTypedList. The Parcel constructor reads them back in the same order,
 * rebuilding each entry through FunZoneSubSectionModel.CREATOR.
 */
package in.welrotro.androidapp.retrofit.funzonemodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import in.welrotro.androidapp.retrofit.RedirectionInfo;

import java.util.ArrayList;

public class FunZoneSectionModel implements Parcelable {

    @SerializedName("title")
    public String title;
    @SerializedName("section_type")
    public String section_type;
    @SerializedName("more_detail_text")
    public String more_detail_text;
    @SerializedName("redirection")
    public RedirectionInfo redirection;
    @SerializedName("sub_section")
    public ArrayList<FunZoneSubSectionModel> sub_section;

    public FunZoneSectionModel(Parcel in) {
        title = in.readString();
        section_type = in.readString();
        more_detail_text = in.readString();
        // readParcelable reads the class name stored by writeParcelable and loads that class
        // through RedirectionInfo's class loader; a null redirection comes back as null.
        redirection = in.readParcelable(RedirectionInfo.class.getClassLoader());
        // Reads a list written by writeTypedList: null stays null, and otherwise each entry is
        // rebuilt by the sub-section constructor.
        sub_section = in.createTypedArrayList(FunZoneSubSectionModel.CREATOR);
    }

    public static final Creator<FunZoneSectionModel> CREATOR = new Creator<FunZoneSectionModel>() {
        @Override
        public FunZoneSectionModel createFromParcel(Parcel in) {
            return new FunZoneSectionModel(in);
        }

        @Override
        public FunZoneSectionModel[] newArray(int size) {
            return new FunZoneSectionModel[size];
        }
    };

    public String getMore_detail_text() {
        return more_detail_text;
    }

    public RedirectionInfo getRedirection() {
        return redirection;
    }

    public ArrayList<FunZoneSubSectionModel> getSub_section() {
        return sub_section;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Exposes section_type; there is no getter named after the field itself.
     */
    public String getType() {
        return section_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(section_type);
        parcel.writeString(more_detail_text);
        parcel.writeParcelable(redirection, i);
        parcel.writeTypedList(sub_section);

    }
}
