/*
 * Carries how to open a target: a launch-mode string, a URL, a login flag and a web view title,
 * read by Gson from snake_case keys and moved between components as a Parcelable. The Parcel
 * constructor reads the four fields in the same order writeToParcel writes them, so the two
 * methods must change together.
 */
package in.welrotro.androidapp.retrofit.funzonemodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FunZoneMoreDetailsRedirectionModel implements Parcelable {
    @SerializedName("launch_via")
    public String launch_via;
    @SerializedName("redirection_url")
    public String redirection_url;
    /**
     * Kept as the raw int from the JSON and moved with writeInt/readInt, so any value, not only 0
     * or 1, round-trips unchanged.
     */
    @SerializedName("is_login_required")
    public int is_login_required;
    @SerializedName("webview_title")
    public String webview_title;

    public FunZoneMoreDetailsRedirectionModel(Parcel in) {
        launch_via = in.readString();
        redirection_url = in.readString();
        is_login_required = in.readInt();
        webview_title = in.readString();
    }

    public static final Creator<FunZoneMoreDetailsRedirectionModel> CREATOR = new Creator<FunZoneMoreDetailsRedirectionModel>() {
        @Override
        public FunZoneMoreDetailsRedirectionModel createFromParcel(Parcel in) {
            return new FunZoneMoreDetailsRedirectionModel(in);
        }

        @Override
        public FunZoneMoreDetailsRedirectionModel[] newArray(int size) {
            return new FunZoneMoreDetailsRedirectionModel[size];
        }
    };

    public String getLaunch_via() {
        return launch_via;
    }

    public String getRedirection_url() {
        return redirection_url;
    }

    /**
     * Returns that int unchanged, not a boolean; a stored 1 returns 1, and callers compare it
     * themselves.
     */
    public int isIs_login_required() {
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
        parcel.writeString(launch_via);
        parcel.writeString(redirection_url);
        parcel.writeInt(is_login_required);
        parcel.writeString(webview_title);
    }
}
