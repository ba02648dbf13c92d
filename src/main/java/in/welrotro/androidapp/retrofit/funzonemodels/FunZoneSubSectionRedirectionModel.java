/*
 * Carries a redirect target with an int launch mode, a URL, a boolean login flag and a web view
 * title, read by Gson and moved as a Parcelable. The Parcel constructor reads the fields back in
 * the order writeToParcel writes them.
 */
package in.welrotro.androidapp.retrofit.funzonemodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The only constructor takes a Parcel, so Gson builds instances without running a constructor;
 * absent keys leave launch_via at 0, is_login_required false and the strings null.
 */
public class FunZoneSubSectionRedirectionModel implements Parcelable {

    @SerializedName("launch_via")
    public int launch_via;
    @SerializedName("redirection_url")
    public String redirection_url;
    @SerializedName("is_login_required")
    public boolean is_login_required;
    @SerializedName("webview_title")
    public String webview_title;

    public FunZoneSubSectionRedirectionModel(Parcel in) {
        launch_via = in.readInt();
        redirection_url = in.readString();
        // The flag travels as one byte: writeToParcel writes 1 for true and 0 for false, and this
        // read treats any non-zero byte as true.
        is_login_required = in.readByte() != 0;
        webview_title = in.readString();
    }

    public static final Creator<FunZoneSubSectionRedirectionModel> CREATOR = new Creator<FunZoneSubSectionRedirectionModel>() {
        @Override
        public FunZoneSubSectionRedirectionModel createFromParcel(Parcel in) {
            return new FunZoneSubSectionRedirectionModel(in);
        }

        @Override
        public FunZoneSubSectionRedirectionModel[] newArray(int size) {
            return new FunZoneSubSectionRedirectionModel[size];
        }
    };

    public int getLaunch_via() {
        return launch_via;
    }

    public String getRedirection_url() {
        return redirection_url;
    }

    public boolean isIs_login_required() {
        return is_login_required;
    }

    public String getWebview_title() {
        return webview_title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(launch_via);
        parcel.writeString(redirection_url);
        // Must stay a single byte to match the readByte in the constructor; writing an int here
        // would shift webview_title out of step.
        parcel.writeByte((byte) (is_login_required ? 1 : 0));
        parcel.writeString(webview_title);
    }
}
