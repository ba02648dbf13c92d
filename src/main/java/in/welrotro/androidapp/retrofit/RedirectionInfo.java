/*
 * Describes where a tap should lead: a target URL, a numeric launch mode, a web view title and
 * whether login is required. Gson fills the private fields through the annotated keys, and setters
 * let code build an instance by hand. The Parcelable methods carry all four fields.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RedirectionInfo implements Parcelable {

    @SerializedName("webview_title")
    private String webViewTitle;

    @SerializedName("is_login_required")
    private boolean loginRequired;

    /**
     * The JSON key is "redirection_url" even though the field and its accessors call it a
     * deeplink.
     */
    @SerializedName("redirection_url")
    private String deeplink;

    /**
     * Kept as a raw int; nothing in this class limits its range or gives its values meaning.
     */
    @SerializedName("launch_via")
    private int launchVia;

    public RedirectionInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public int getLaunchVia() {
        return launchVia;
    }

    public boolean getLoginRequired() {
        return loginRequired;
    }

    public String getWebViewTitle() {
        return webViewTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deeplink);
        dest.writeInt(this.launchVia);
        dest.writeString(this.webViewTitle);
        // The flag travels as a single byte, 1 for true and 0 for false, and the constructor
        // treats any nonzero byte as true.
        dest.writeByte(this.loginRequired ? (byte) 1 : (byte) 0);
    }

    public RedirectionInfo(Parcel in) {
        this.deeplink = in.readString();
        this.launchVia = in.readInt();
        this.webViewTitle = in.readString();
        this.loginRequired = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RedirectionInfo> CREATOR = new Parcelable.Creator<RedirectionInfo>() {
        @Override
        public RedirectionInfo createFromParcel(Parcel source) {
            return new RedirectionInfo(source);
        }

        @Override
        public RedirectionInfo[] newArray(int size) {
            return new RedirectionInfo[size];
        }
    };

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setLaunchVia(int launchVia) {
        this.launchVia = launchVia;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public void setWebViewTitle(String webViewTitle) {
        this.webViewTitle = webViewTitle;
    }
}
