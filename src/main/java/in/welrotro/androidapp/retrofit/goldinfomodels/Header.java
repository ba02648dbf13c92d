/*
 * Holds a header image URL and a list of plain strings, which Gson fills from header_image_url and
 * benefits, and carries both through a Parcel. The URL is written first with writeValue and the
 * list second with writeList. The Parcel constructor reads them in that order into a fresh
 * ArrayList, so a null list returns as an empty one.
 */
package in.welrotro.androidapp.retrofit.goldinfomodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Header implements Parcelable {

    @SerializedName("header_image_url")
    @Expose
    public String headerImageUrl;
    /**
     * This list holds Strings, unlike the list of Benefit objects under the same key in
     * GoldInfoContent; the two come from different places in the JSON.
     */
    @SerializedName("benefits")
    @Expose
    public List<String> benefits = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public Header() {
    }

    /**
     *
     * @return
     * The headerImageUrl
     */
    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    /**
     *
     * @param headerImageUrl
     * The header_image_url
     */
    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    /**
     *
     * @return
     * The benefits
     */
    public List<String> getBenefits() {
        return benefits;
    }

    /**
     *
     * @param benefits
     * The benefits
     */
    public void setBenefits(List<String> benefits) {
        this.benefits = benefits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(headerImageUrl);
        dest.writeList(benefits);
    }

    public static final Parcelable.Creator<Header> CREATOR = new Creator<Header>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Header createFromParcel(Parcel in) {
            return new Header(in);
        }

        public Header[] newArray(int size) {
            return (new Header[size]);
        }

    };

    public Header(Parcel in) {
        this.headerImageUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.benefits = new ArrayList<>();
        // The list must already exist for readList to append into it; a list written as null
        // leaves it empty.
        in.readList(this.benefits, (java.lang.String.class.getClassLoader()));
    }

}
