/*
 * Top-level model of the gold info page. Gson fills a title, a Header, a list of Benefit and a
 * Footer from the JSON, and the whole tree can be parcelled. writeToParcel and the Parcel
 * constructor walk the four fields in the same order. The nested Header and Footer go through
 * writeValue, which records each one's class name so that readValue can find its CREATOR. The
 * benefits list goes through writeList.
 */
package in.welrotro.androidapp.retrofit.staticpageinfomodels.goldinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoldInfoContent implements Parcelable{

    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("header")
    public Header header;
    @Expose
    @SerializedName("benefits")
    public List<Benefit> benefits = null;
    @Expose
    @SerializedName("footer")
    public Footer footer;

    public List<Benefit> getBenefits() {
        return benefits;
    }

    public Footer getFooter() {
        return footer;
    }

    public Header getHeader() {
        return header;
    }

    public String getTitle() {
        return title;
    }

    public void setBenefits(List<Benefit> benefits) {
        this.benefits = benefits;
    }

    public void setFooter(Footer footer) {
        this.footer = footer;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * The order must match writeToParcel: title, header, benefits, footer. Reading one field out
     * of order would misread every later one.
     */
    public GoldInfoContent(Parcel in) {
        title = (String) in.readValue(String.class.getClassLoader());
        header = (Header) in.readValue(Header.class.getClassLoader());
        // The Benefit class loader lets readValue locate Benefit.CREATOR for each element in the
        // list.
        benefits = in.readArrayList(Benefit.class.getClassLoader());
        footer = (Footer) in.readValue(Footer.class.getClassLoader());
    }

    public GoldInfoContent() {}

    public static final Creator<GoldInfoContent> CREATOR = new Creator<GoldInfoContent>() {
        @Override
        public GoldInfoContent createFromParcel(Parcel in) {
            return new GoldInfoContent(in);
        }

        @Override
        public GoldInfoContent[] newArray(int size) {
            return new GoldInfoContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(header);
        dest.writeList(benefits);
        dest.writeValue(footer);
    }
}
