/*
 * Pairs a display text with a RedirectionInfo, filled by Gson from the text and redirection keys
 * and passed between components as a Parcelable. writeToParcel writes text and then redirection,
 * and the Parcel constructor reads them back in that order.
 */
package in.welrotro.androidapp.retrofit.funzonemodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import in.welrotro.androidapp.retrofit.RedirectionInfo;

public class FunZoneMoreDetailsModel implements Parcelable {

    @SerializedName("text")
    public String text;
    @SerializedName("redirection")
    public RedirectionInfo redirection;

    public FunZoneMoreDetailsModel(Parcel in) {
        text = in.readString();
        // readValue reads the type tag that writeValue put before the object and rebuilds it with
        // the given class loader; a null redirection is written as a null tag and comes back as
        // null.
        redirection = (RedirectionInfo) in.readValue(RedirectionInfo.class.getClassLoader());
    }

    public static final Creator<FunZoneMoreDetailsModel> CREATOR = new Creator<FunZoneMoreDetailsModel>() {
        @Override
        public FunZoneMoreDetailsModel createFromParcel(Parcel in) {
            return new FunZoneMoreDetailsModel(in);
        }

        @Override
        public FunZoneMoreDetailsModel[] newArray(int size) {
            return new FunZoneMoreDetailsModel[size];
        }
    };

    public RedirectionInfo getRedirection() {
        return redirection;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(text);
        parcel.writeValue(redirection);
    }
}
