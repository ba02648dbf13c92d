/*
 * Groups a title, a Header, a list of Benefit entries and a Footer, which Gson fills from the
 * matching JSON keys, and carries the whole tree through a Parcel. The nested Header and Footer
 * are written with writeValue, which stores them as Parcelables, and the benefit list is written
 * with writeList. The Parcel constructor reads the four items back in the same order. It passes
 * each nested type's class loader, so the platform can rebuild those types through their own
 * CREATOR fields.
 */
package in.welrotro.androidapp.retrofit.goldinfomodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GoldInfoContent implements Parcelable {

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("header")
    @Expose
    public Header header;
    @SerializedName("benefits")
    @Expose
    public List<Benefit> benefits = null;
    @SerializedName("footer")
    @Expose
    public Footer footer;

    /**
     * No args constructor for use in serialization
     *
     */
    public GoldInfoContent() {
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     * The header
     */
    public Header getHeader() {
        return header;
    }

    /**
     *
     * @param header
     * The header
     */
    public void setHeader(Header header) {
        this.header = header;
    }

    /**
     *
     * @return
     * The benefits
     */
    public List<Benefit> getBenefits() {
        return benefits;
    }

    /**
     *
     * @param benefits
     * The benefits
     */
    public void setBenefits(List<Benefit> benefits) {
        this.benefits = benefits;
    }

    /**
     *
     * @return
     * The footer
     */
    public Footer getFooter() {
        return footer;
    }

    /**
     *
     * @param footer
     * The footer
     */
    public void setFooter(Footer footer) {
        this.footer = footer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(header);
        dest.writeList(benefits);
        // This order (title, header, benefits, footer) must match the read order in the Parcel
        // constructor, or every later value is decoded as the wrong type.
        dest.writeValue(footer);
    }

    public static final Parcelable.Creator<GoldInfoContent> CREATOR = new Creator<GoldInfoContent>() {


        @SuppressWarnings({
                "unchecked"
        })
        public GoldInfoContent createFromParcel(android.os.Parcel in) {
            return new GoldInfoContent(in);
        }

        public GoldInfoContent[] newArray(int size) {
            return (new GoldInfoContent[size]);
        }

    };

    public GoldInfoContent(android.os.Parcel in) {
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.header = ((Header) in.readValue((Header.class.getClassLoader())));
        // The list must exist before readList fills it. A null benefits list on the writing side
        // comes back as this empty list, while a null header or footer comes back as null.
        this.benefits = new ArrayList<>();
        in.readList(this.benefits, (Benefit.class.getClassLoader()));
        this.footer = ((Footer) in.readValue((Footer.class.getClassLoader())));
    }

}
