/*
 * Carries a list of GoldInfoDataModel items plus success and authenticated flags, filled by Gson
 * and passed through Parcels. The Parcel layout differs from the field order: the two flags come
 * first and the list comes last, and the Parcel constructor mirrors that exact sequence. The flags
 * are boxed Booleans, so they can be null when the JSON omits them, and writeValue and readValue
 * keep that null.
 */
package in.welrotro.androidapp.retrofit.goldinfomodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GoldInfoResponseDM implements Parcelable {

    /**
     * This starts as null, and Gson sets it only when the goldInfoDataModel key is present, so
     * code that reads a freshly parsed object must handle null. A copy rebuilt from a Parcel
     * always has a list, at worst an empty one.
     */
    @SerializedName("goldInfoDataModel")
    @Expose
    public List<GoldInfoDataModel> goldInfoDataModel = null;
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("authenticated")
    @Expose
    public Boolean authenticated;

    /**
     * No args constructor for use in serialization
     *
     */
    public GoldInfoResponseDM() {
    }

    /**
     *
     * @return
     * The goldInfoDataModel
     */
    public List<GoldInfoDataModel> getGoldInfoDataModel() {
        return goldInfoDataModel;
    }

    /**
     *
     * @param goldInfoDataModel
     * The goldInfoDataModel
     */
    public void setGoldInfoDataModel(List<GoldInfoDataModel> goldInfoDataModel) {
        this.goldInfoDataModel = goldInfoDataModel;
    }

    /**
     *
     * @return
     * The success
     */
    public Boolean getSuccess() {
        return success;
    }

    /**
     *
     * @param success
     * The success
     */
    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     *
     * @return
     * The authenticated
     */
    public Boolean getAuthenticated() {
        return authenticated;
    }

    /**
     *
     * @param authenticated
     * The authenticated
     */
    public void setAuthenticated(Boolean authenticated) {
        this.authenticated = authenticated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(success);
        dest.writeValue(authenticated);
        // The list is written last, so readers must consume both Boolean values before it;
        // otherwise every value shifts.
        dest.writeList(goldInfoDataModel);
    }

    public static final Parcelable.Creator<GoldInfoResponseDM> CREATOR = new Creator<GoldInfoResponseDM>() {


        @SuppressWarnings({
                "unchecked"
        })
        public GoldInfoResponseDM createFromParcel(android.os.Parcel in) {
            return new GoldInfoResponseDM(in);
        }

        public GoldInfoResponseDM[] newArray(int size) {
            return (new GoldInfoResponseDM[size]);
        }

    };

    public GoldInfoResponseDM(android.os.Parcel in) {
        this.success = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.authenticated = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.goldInfoDataModel = new ArrayList<>();
        // Items are rebuilt with GoldInfoDataModel's class loader, so a list of N entries comes
        // back as N new objects.
        in.readList(this.goldInfoDataModel, (GoldInfoDataModel.class.getClassLoader()));
    }

}
