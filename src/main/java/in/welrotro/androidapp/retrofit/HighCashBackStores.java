/*
 * Describes a store returned by the JSON API and lets it travel between Android components as a
 * Parcel. Gson fills the @Expose fields by their serialized JSON keys, while writeToParcel and the
 * Parcel constructor hand-code a byte layout that must match field for field. Each nullable
 * Integer field and the outUrls list gets a one-byte presence flag before its value, so a null
 * survives the round trip instead of turning into zero or an empty list. The parcel order differs
 * from declaration order, so a new field must be added at the same position on both sides.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HighCashBackStores implements Parcelable {

    /**
     * This is a primitive long, so a missing JSON id leaves 0 rather than null. It also needs no
     * presence flag in the parcel.
     */
    @Expose
    @SerializedName("id")
    public long id;
    /**
     * Boxed Integer, so an absent count stays null; writeToParcel flags it before writing.
     */
    @Expose
    @SerializedName("num_offers")
    public Integer numOffers;
    @Expose
    @SerializedName("max_cashback_suffix")
    public String maxCashbackSuffix;
    @Expose
    @SerializedName("max_cashback_multiplier")
    public Integer maxCashbackMultiplier;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("max_cashback")
    public String maxCashback;
    @Expose
    @SerializedName("has_cashback")
    public Integer hasCashback;
    @Expose
    @SerializedName("logo_square_url")
    public String logoSquareUrl;
    @Expose
    @SerializedName("logo_rectangle_url")
    public String logoRectangleUrl;
    /**
     * Elements are ShopNowOutUrlModel objects. writeList sends each one as a tagged value rather
     * than as a typed list.
     */
    @Expose
    @SerializedName("out_urls")
    public List<ShopNowOutUrlModel> outUrls = null;

    @Expose
    @SerializedName("open_wap_via")
    public Integer openWapVia;

    @Expose
    @SerializedName("package_name")
    public String packageName;

    @Expose
    @SerializedName("install_link")
    public String installLink;

    /**
     * Gson can build instances through this no-argument constructor before filling the exposed
     * fields.
     */
    public HighCashBackStores() {}

    public Integer getHasCashback() {
        return hasCashback;
    }

    public long getId() {
        return id;
    }

    public String getInstallLink() {
        return installLink;
    }

    public String getLogoRectangleUrl() {
        return logoRectangleUrl;
    }

    public String getLogoSquareUrl() {
        return logoSquareUrl;
    }

    public String getMaxCashback() {
        return maxCashback;
    }

    public Integer getMaxCashbackMultiplier() {
        return maxCashbackMultiplier;
    }

    public String getMaxCashbackSuffix() {
        return maxCashbackSuffix;
    }

    public String getName() {
        return name;
    }

    public Integer getNumOffers() {
        return numOffers;
    }

    public Integer getOpenWapVia() {
        return openWapVia;
    }

    public List<ShopNowOutUrlModel> getOutUrls() {
        return outUrls;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setHasCashback(Integer hasCashback) {
        this.hasCashback = hasCashback;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInstallLink(String installLink) {
        this.installLink = installLink;
    }

    public void setLogoRectangleUrl(String logoRectangleUrl) {
        this.logoRectangleUrl = logoRectangleUrl;
    }

    public void setLogoSquareUrl(String logoSquareUrl) {
        this.logoSquareUrl = logoSquareUrl;
    }

    public void setMaxCashback(String maxCashback) {
        this.maxCashback = maxCashback;
    }

    public void setMaxCashbackMultiplier(Integer maxCashbackMultiplier) {
        this.maxCashbackMultiplier = maxCashbackMultiplier;
    }

    public void setMaxCashbackSuffix(String maxCashbackSuffix) {
        this.maxCashbackSuffix = maxCashbackSuffix;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumOffers(Integer numOffers) {
        this.numOffers = numOffers;
    }

    public void setOpenWapVia(Integer openWapVia) {
        this.openWapVia = openWapVia;
    }

    public void setOutUrls(List<HighCashBackStores> list) {
        // The parameter's element type does not match outUrls, so nothing is stored.
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        // Presence flag. For example, numOffers = 5 writes byte 1 and then int 5, while null
        // writes only byte 0, so the reader knows whether an int follows.
        if (numOffers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(numOffers);
        }
        dest.writeString(maxCashback);
        dest.writeString(maxCashbackSuffix);
        if (hasCashback == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(hasCashback);
        }
        if (maxCashbackMultiplier == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(maxCashbackMultiplier);
        }
        dest.writeString(logoSquareUrl);
        dest.writeString(logoRectangleUrl);
        // The list uses the same flag scheme. A null list writes byte 0 and no list data, which
        // keeps null distinct from an empty list.
        if (outUrls == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(outUrls);
        }
        if (openWapVia == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(openWapVia);
        }
        // These two trailing strings use writeString, which handles null by itself, so they need
        // no flag.
        dest.writeString(packageName);
        dest.writeString(installLink);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Creator<HighCashBackStores> CREATOR = new Creator<HighCashBackStores>() {
        public HighCashBackStores createFromParcel(Parcel source) {
            return new HighCashBackStores(source);
        }

        public HighCashBackStores[] newArray(int size) {
            return new HighCashBackStores[size];
        }

    };

    /**
     * Reads in writeToParcel order. Skipping or reordering any read shifts every later value onto
     * the wrong field.
     */
    public HighCashBackStores(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        // Any flag other than 0 means an int follows, which matches the 0 or 1 bytes that
        // writeToParcel emits.
        if (in.readByte() == 0x00) {
            this.numOffers = null;
        } else {
            this.numOffers = in.readInt();
        }
        this.maxCashback = in.readString();
        this.maxCashbackSuffix = in.readString();
        if (in.readByte() == 0x00) {
            this.hasCashback = null;
        } else {
            this.hasCashback = in.readInt();
        }
        if (in.readByte() == 0x00) {
            this.maxCashbackMultiplier = null;
        } else {
            this.maxCashbackMultiplier = in.readInt();
        }
        this.logoSquareUrl = in.readString();
        this.logoRectangleUrl = in.readString();
        // Here only flag 1 means a list follows. readList appends into the fresh ArrayList and
        // uses the ShopNowOutUrlModel class loader to resolve each element.
        if (in.readByte() == 0x01) {
            this.outUrls = new ArrayList<ShopNowOutUrlModel>();
            in.readList(this.outUrls, ShopNowOutUrlModel.class.getClassLoader());
        } else {
            this.outUrls = null;
        }
        if (in.readByte() == 0x00) {
            this.openWapVia = null;
        } else {
            this.openWapVia = in.readInt();
        }
        // Package name and install link come last, as plain strings that may be null.
        this.packageName = in.readString();
        this.installLink = in.readString();
    }


}
