/*
 * Wraps the single share link string found under "share_earn_link", so Gson can fill it from JSON
 * and Android can pass it between components as a Parcelable. The parcel holds just that one
 * string, written by writeToParcel and read back by the Parcel constructor.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareAndEarnResponseModel implements Parcelable {

    @SerializedName("share_earn_link")
    public String shareEarnLink;

    public ShareAndEarnResponseModel() {
    }

    public ShareAndEarnResponseModel(Parcel in) {
        this.shareEarnLink = in.readString();
    }

    public static final Creator<ShareAndEarnResponseModel> CREATOR = new Creator<ShareAndEarnResponseModel>() {
        @Override
        public ShareAndEarnResponseModel createFromParcel(Parcel in) {
            return new ShareAndEarnResponseModel(in);
        }

        @Override
        public ShareAndEarnResponseModel[] newArray(int size) {
            return new ShareAndEarnResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareEarnLink);
    }
}
