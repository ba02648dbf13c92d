/*
 * A store entry that extends the category and store filter item. It adds cashback text, logos,
 * open modes, app-install data and a cashback multiplier with an optional expiry. It is parcelled
 * with the parent's fields first, and clone reuses that parcel format to make a separate copy. Two
 * helpers build display text from the cashback fields, and equality uses only the inherited id.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.tracking.annotations.AnalyticsTag;

import java.util.Date;

public class StoreModel extends CategoryNStoreFilterList implements Parcelable, Cloneable {

    /**
     * Written in place of a null max_cashback_multiplier_expiry, because a parcel long cannot hold
     * null.
     */
    public static final long NULL_DATE_IN_EPOCH = -1;
    public static final Parcelable.Creator<StoreModel> CREATOR = new Parcelable.Creator<StoreModel>() {

        @Override
        public StoreModel createFromParcel(Parcel parcel) {
            return new StoreModel(parcel);
        }

        @Override
        public StoreModel[] newArray(int i) {
            return new StoreModel[i];
        }
    };

    @AnalyticsTag(name = "num_offers")
    public int num_offers = 0;

    public String max_cashback;
    public String max_cashback_suffix;
    public String logo_rectangle_url;
    public String logo_square_url;

    public int open_via;
    public int open_wap_via;

    public int pre_render;

    public String package_name;
    public int install_commission;
    public String install_link;
    public int imgRes;

    public float max_cashback_multiplier = 1;
    public String max_cashback_premult = null;
    public Date max_cashback_multiplier_expiry = null;

    public boolean isSubscribed = false;

    /**
     * Defaults to 1, which hasCashback reads as true.
     */
    @AnalyticsTag(name = "has_cashback")
    public int has_cashback = 1;

    public String identifier;

    public int store_id;

    @SerializedName("show_share_earn")
    public int showShareEarn;

    public StoreModel() {
        super();
        max_cashback_premult = null;
        max_cashback_multiplier_expiry = null;
    }

    public StoreModel(int id, String name) {
        super(id, name);
        max_cashback_premult = null;
        max_cashback_multiplier_expiry = null;
    }

    /**
     * Reads fields after the parent's, in exactly the order writeToParcel writes them. A new field
     * must go at the same position in both places.
     */
    public StoreModel(Parcel in) {
        super(in);
        num_offers = in.readInt();
        max_cashback = in.readString();
        max_cashback_suffix = in.readString();
        logo_rectangle_url = in.readString();
        logo_square_url = in.readString();
        open_via = in.readInt();
        open_wap_via = in.readInt();
        pre_render = in.readInt();
        package_name = in.readString();
        install_commission = in.readInt();
        install_link = in.readString();
        max_cashback_multiplier = in.readFloat();
        max_cashback_premult = in.readString();
        long expDateLong = in.readLong();
        // -1 becomes null; any other long becomes a Date, so 0 gives the epoch start.
        max_cashback_multiplier_expiry = expDateLong == NULL_DATE_IN_EPOCH ? null : new Date(expDateLong);
        // The boolean was written as one byte, 1 or 0, and any non-zero byte reads as true.
        isSubscribed = in.readByte() != 0;
        imgRes = in.readInt();
        has_cashback = in.readInt();
        identifier = in.readString();
        store_id = in.readInt();
        showShareEarn = in.readInt();
    }

    /**
     * Cashback text followed by the cashback suffix, or "CD Cashback" when no suffix is set.
     */
    public String getCashBackString() {
        // For example, max_cashback "10%" with no suffix gives "10% CD Cashback", and with suffix
        // "Rewards" gives "10% Rewards". A null or empty max_cashback gives "", whatever the
        // suffix.
        StringBuilder html = new StringBuilder();

        // Add cash back string
        if (!TextUtils.isEmpty(this.max_cashback)) {
            html.append(this.max_cashback + " ");
            html.append(TextUtils.isEmpty(this.max_cashback_suffix) ? "CD Cashback" : this.max_cashback_suffix);
            return html.toString();
        } else {
            return "";
        }
    }

    /**
     * Same format as getCashBackString, but built from max_cashback_premult. For example, "5%"
     * with no suffix gives "5% CD Cashback", and an empty value gives "".
     */
    public String getPreMultiplicationCashBackString() {
        StringBuilder html = new StringBuilder();

        // Add cash back string
        if (!TextUtils.isEmpty(this.max_cashback_premult)) {
            html.append(this.max_cashback_premult + " ");
            html.append(TextUtils.isEmpty(this.max_cashback_suffix) ? "CD Cashback" : this.max_cashback_suffix);
            return html.toString();
        } else {
            return "";
        }
    }

    /**
     * Compares only the inherited id, so two stores with the same id but different names or
     * cashback are equal.
     */
    public boolean equals(Object object) {
        return object != null && object instanceof StoreModel && id == ((StoreModel) object).id;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(num_offers);
        dest.writeString(max_cashback);
        dest.writeString(max_cashback_suffix);
        dest.writeString(logo_rectangle_url);
        dest.writeString(logo_square_url);
        dest.writeInt(open_via);
        dest.writeInt(open_wap_via);
        dest.writeInt(pre_render);
        dest.writeString(package_name);
        dest.writeInt(install_commission);
        dest.writeString(install_link);
        dest.writeFloat(max_cashback_multiplier);
        dest.writeString(max_cashback_premult);
        dest.writeLong(max_cashback_multiplier_expiry != null ? max_cashback_multiplier_expiry.getTime() : NULL_DATE_IN_EPOCH);
        dest.writeByte((byte) (isSubscribed ? 1 : 0));
        dest.writeInt(imgRes);
        dest.writeInt(has_cashback);
        dest.writeString(identifier);
        dest.writeInt(store_id);
        dest.writeInt(showShareEarn);
    }

    /**
     * Copies through the parcel format: it writes this store, turns the parcel into bytes, loads
     * them into a second parcel and reads a new StoreModel from it. setDataPosition(0) is needed
     * because unmarshall leaves the position at the end, where reading would find no data. The
     * expiry Date is rebuilt from its time, so the copy shares no Date object with this one.
     */
    public Object clone() {
        Parcel parcel1 = Parcel.obtain();
        writeToParcel(parcel1, 0);
        byte data[] = parcel1.marshall();
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        parcel.setDataPosition(0);
        return CREATOR.createFromParcel(parcel);
    }

    /**
     * Only exactly 1 counts; 0, 2 or any other value gives false.
     */
    public boolean hasCashback() {
        return has_cashback == 1;
    }

    /**
     * Same rule for pre_render: only 1 gives true.
     */
    public boolean getPreRender() {
        return pre_render == 1;
    }
}
