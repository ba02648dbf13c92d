/*
 * Collects the logo and icon URLs for one entity, filled by Gson from JSON keys and passed between
 * Android components as a Parcel. All nineteen fields are Strings, sent with writeValue and read
 * back with readValue in declaration order on both sides. A new field must therefore be appended
 * at the same position in writeToParcel and in the Parcel constructor. The getters and setters are
 * listed alphabetically and play no part in that order. Every field except favIconUrl starts null.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Images implements Parcelable {
    @Expose
    @SerializedName("logo_large")
    public String logoLarge;
    @Expose
    @SerializedName("logo_small")
    public String logoSmall;
    @Expose
    @SerializedName("logo_small_card")
    public String logoSmallCard;
    @Expose
    @SerializedName("logo_square")
    public String logoSquare;
    @Expose
    @SerializedName("logo_square_small")
    public String logoSquareSmall;
    @Expose
    @SerializedName("logo_micro")
    public String logoMicro;
    @Expose
    @SerializedName("logo_rectangle")
    public String logoRectangle;
    @Expose
    @SerializedName("offers_store_logo")
    public String offersStoreLogo;
    @Expose
    @SerializedName("brow_notif_store_logo")
    public String browNotifStoreLogo;
    @Expose
    @SerializedName("top_store_logo")
    public String topStoreLogo;
    @Expose
    @SerializedName("pc_store_logo")
    public String pcStoreLogo;
    @Expose
    @SerializedName("pd_subscribe_store_logo")
    public String pdSubscribeStoreLogo;
    @Expose
    @SerializedName("pc_tab_store_logo")
    public String pcTabStoreLogo;
    /**
     * Typed as one String, so Gson expects a single JSON string under mail_logos.
     */
    @Expose
    @SerializedName("mail_logos")
    public String mailLogos;
    @Expose
    @SerializedName("original_logo")
    public String originalLogo;
    /**
     * The key original_original_logo is separate from original_logo, and both values are stored as
     * they arrive.
     */
    @Expose
    @SerializedName("original_original_logo")
    public String originalOriginalLogo;
    /**
     * logo_square_url and logo_rectangle_url are held apart from logo_square and logo_rectangle;
     * nothing here derives one from another.
     */
    @Expose
    @SerializedName("logo_square_url")
    public String logoSquareUrl;
    @Expose
    @SerializedName("logo_rectangle_url")
    public String logoRectangleUrl;

    /**
     * Given a non-null initial value. When Gson builds the object through the no-argument
     * constructor and the key is missing, this value remains.
     */
    @Expose
    @SerializedName("favicon_url")
    public String favIconUrl = "";

    /**
     * Gson can use this constructor, which leaves favIconUrl at its initial value and every other
     * field null.
     */
    public Images() {}

    /**
     * Each accessor here only reads or replaces one field, with no validation or conversion.
     */
    public String getBrowNotifStoreLogo() {
        return browNotifStoreLogo;
    }

    public String getFavIconUrl() {
        return favIconUrl;
    }

    public String getLogoLarge() {
        return logoLarge;
    }

    public String getLogoMicro() {
        return logoMicro;
    }

    public String getLogoRectangle() {
        return logoRectangle;
    }

    public String getLogoRectangleUrl() {
        return logoRectangleUrl;
    }

    public String getLogoSmall() {
        return logoSmall;
    }

    public String getLogoSmallCard() {
        return logoSmallCard;
    }

    public String getLogoSquare() {
        return logoSquare;
    }

    public String getLogoSquareSmall() {
        return logoSquareSmall;
    }

    public String getLogoSquareUrl() {
        return logoSquareUrl;
    }

    public String getMailLogos() {
        return mailLogos;
    }

    public String getOffersStoreLogo() {
        return offersStoreLogo;
    }

    public String getOriginalLogo() {
        return originalLogo;
    }

    public String getOriginalOriginalLogo() {
        return originalOriginalLogo;
    }

    public String getPcStoreLogo() {
        return pcStoreLogo;
    }

    public String getPcTabStoreLogo() {
        return pcTabStoreLogo;
    }

    public String getPdSubscribeStoreLogo() {
        return pdSubscribeStoreLogo;
    }

    public String getTopStoreLogo() {
        return topStoreLogo;
    }

    /**
     * Setters accept null, and writeValue later records that null under its own tag.
     */
    public void setBrowNotifStoreLogo(String browNotifStoreLogo) {
        this.browNotifStoreLogo = browNotifStoreLogo;
    }

    public void setFavIconUrl(String favIconUrl) {
        this.favIconUrl = favIconUrl;
    }

    public void setLogoLarge(String logoLarge) {
        this.logoLarge = logoLarge;
    }

    public void setLogoMicro(String logoMicro) {
        this.logoMicro = logoMicro;
    }

    public void setLogoRectangle(String logoRectangle) {
        this.logoRectangle = logoRectangle;
    }

    public void setLogoRectangleUrl(String logoRectangleUrl) {
        this.logoRectangleUrl = logoRectangleUrl;
    }

    public void setLogoSmall(String logoSmall) {
        this.logoSmall = logoSmall;
    }

    public void setLogoSmallCard(String logoSmallCard) {
        this.logoSmallCard = logoSmallCard;
    }

    public void setLogoSquare(String logoSquare) {
        this.logoSquare = logoSquare;
    }

    public void setLogoSquareSmall(String logoSquareSmall) {
        this.logoSquareSmall = logoSquareSmall;
    }

    public void setLogoSquareUrl(String logoSquareUrl) {
        this.logoSquareUrl = logoSquareUrl;
    }

    public void setMailLogos(String mailLogos) {
        this.mailLogos = mailLogos;
    }

    public void setOffersStoreLogo(String offersStoreLogo) {
        this.offersStoreLogo = offersStoreLogo;
    }

    public void setOriginalLogo(String originalLogo) {
        this.originalLogo = originalLogo;
    }

    public void setOriginalOriginalLogo(String originalOriginalLogo) {
        this.originalOriginalLogo = originalOriginalLogo;
    }

    public void setPcStoreLogo(String pcStoreLogo) {
        this.pcStoreLogo = pcStoreLogo;
    }

    public void setPcTabStoreLogo(String pcTabStoreLogo) {
        this.pcTabStoreLogo = pcTabStoreLogo;
    }

    public void setPdSubscribeStoreLogo(String pdSubscribeStoreLogo) {
        this.pdSubscribeStoreLogo = pdSubscribeStoreLogo;
    }

    public void setTopStoreLogo(String topStoreLogo) {
        this.topStoreLogo = topStoreLogo;
    }

    /**
     * Reads all nineteen values in the exact order writeToParcel writes them, from logoLarge to
     * favIconUrl. One read out of place shifts every later string onto the wrong field.
     */
    public Images(Parcel in) {
        // readValue returns Object, so each result is cast to String. The String class loader is
        // passed because readValue's signature takes one.
        logoLarge = (String) in.readValue(String.class.getClassLoader());
        logoSmall = (String) in.readValue(String.class.getClassLoader());
        logoSmallCard = (String) in.readValue(String.class.getClassLoader());
        logoSquare = (String) in.readValue(String.class.getClassLoader());
        logoSquareSmall = (String) in.readValue(String.class.getClassLoader());
        logoMicro = (String) in.readValue(String.class.getClassLoader());
        logoRectangle = (String) in.readValue(String.class.getClassLoader());
        offersStoreLogo = (String) in.readValue(String.class.getClassLoader());
        browNotifStoreLogo = (String) in.readValue(String.class.getClassLoader());
        topStoreLogo = (String) in.readValue(String.class.getClassLoader());
        pcStoreLogo = (String) in.readValue(String.class.getClassLoader());
        pdSubscribeStoreLogo = (String) in.readValue(String.class.getClassLoader());
        pcTabStoreLogo = (String) in.readValue(String.class.getClassLoader());
        mailLogos = (String) in.readValue(String.class.getClassLoader());
        originalLogo = (String) in.readValue(String.class.getClassLoader());
        originalOriginalLogo = (String) in.readValue(String.class.getClassLoader());
        logoSquareUrl = (String) in.readValue(String.class.getClassLoader());
        logoRectangleUrl = (String) in.readValue(String.class.getClassLoader());
        // favIconUrl is read last, so a parcelled null replaces its initial value.
        favIconUrl = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Writes each field with writeValue, which prefixes a type tag so that both null and non-null
     * strings round-trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(logoLarge);
        dest.writeValue(logoSmall);
        dest.writeValue(logoSmallCard);
        dest.writeValue(logoSquare);
        dest.writeValue(logoSquareSmall);
        dest.writeValue(logoMicro);
        dest.writeValue(logoRectangle);
        dest.writeValue(offersStoreLogo);
        dest.writeValue(browNotifStoreLogo);
        dest.writeValue(topStoreLogo);
        dest.writeValue(pcStoreLogo);
        dest.writeValue(pdSubscribeStoreLogo);
        dest.writeValue(pcTabStoreLogo);
        dest.writeValue(mailLogos);
        dest.writeValue(originalLogo);
        dest.writeValue(originalOriginalLogo);
        dest.writeValue(logoSquareUrl);
        dest.writeValue(logoRectangleUrl);
        // favIconUrl goes last to match the final read in the Parcel constructor.
        dest.writeValue(favIconUrl);
    }

    /**
     * Returns 0 because only strings are written, never file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR to rebuild Images objects; createFromParcel hands the
     * parcel to the Parcel constructor.
     */
    public static final Creator<Images> CREATOR = new Creator<Images>() {
        @Override
        public Images createFromParcel(Parcel in) {
            return new Images(in);
        }

        @Override
        public Images[] newArray(int size) {
            return new Images[size];
        }
    };
}
