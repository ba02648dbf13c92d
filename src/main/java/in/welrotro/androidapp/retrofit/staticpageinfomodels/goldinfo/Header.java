/*
 * Holds the header image URL and a list of benefit lines for the gold info page; Gson fills both
 * and they can be carried across parcels. The URL goes through writeValue and the list through
 * writeList, and the Parcel constructor reads them back in that same order.
 */
package in.welrotro.androidapp.retrofit.staticpageinfomodels.goldinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Header implements Parcelable {
    @Expose
    @SerializedName("header_image_url")
    public String headerImageUrl;
    @Expose
    @SerializedName("benefits")
    public List<String> benefits = null;

    public List<String> getBenefits() {
        return benefits;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    public void setBenefits(List<String> benefits) {
        this.benefits = benefits;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;

    }

    public Header(Parcel in) {
        headerImageUrl = (String) in.readValue(String.class.getClassLoader());
        // Strings are built-in parcel types, so the loader is not used to find a CREATOR here. A
        // null list is read back as null.
        benefits = in.readArrayList(String.class.getClassLoader());
    }

    public Header() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(headerImageUrl);
        dest.writeList(benefits);
    }

    public static final Creator<Header> CREATOR = new Creator<Header>() {
        @Override
        public Header createFromParcel(Parcel in) {
            return new Header(in);
        }

        @Override
        public Header[] newArray(int size) {
            return new Header[size];
        }
    };
}
