/*
 * Holds the four text fields of a card (image, heading, title and description), filled by Gson and
 * passed as a Parcel. Each String goes through writeValue and readValue, which tag the value's
 * type so a null field comes back as null.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeReferCard implements Parcelable {

    @Expose
    @SerializedName("cardImage")
    public String cardImage;
    @Expose
    @SerializedName("cardHeading")
    public String cardHeading;
    /**
     * The JSON key is the all-lowercase "cardtitle", unlike its camel-cased neighbours, and the
     * field name mirrors it.
     */
    @Expose
    @SerializedName("cardtitle")
    public String cardtitle;
    @Expose
    @SerializedName("cardDesc")
    public String cardDesc;

    public HomeReferCard() {}

    public String getCardDesc() {
        return cardDesc;
    }

    public String getCardHeading() {
        return cardHeading;
    }

    public String getCardImage() {
        return cardImage;
    }

    public String getCardtitle() {
        return cardtitle;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    public void setCardHeading(String cardHeading) {
        this.cardHeading = cardHeading;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public void setCardtitle(String cardtitle) {
        this.cardtitle = cardtitle;
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them: image, heading, title,
     * description.
     */
    public HomeReferCard(Parcel in) {
        cardImage = (String) in.readValue(String.class.getClassLoader());
        cardHeading = (String) in.readValue(String.class.getClassLoader());
        cardtitle = (String) in.readValue(String.class.getClassLoader());
        cardDesc = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cardImage);
        dest.writeValue(cardHeading);
        dest.writeValue(cardtitle);
        dest.writeValue(cardDesc);
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel with a parcel positioned at this object's data, and calls
     * newArray when it needs a typed array.
     */
    public static final Creator<HomeReferCard> CREATOR = new Creator<HomeReferCard>() {
        @Override
        public HomeReferCard createFromParcel(Parcel in) {
            return new HomeReferCard(in);
        }

        @Override
        public HomeReferCard[] newArray(int size) {
            return new HomeReferCard[size];
        }
    };
}
