/*
 * Offer record with cashback text, expiry, store, category, voting and verification data, readable
 * from and writable to a Parcel. The getters build display strings from the cashback fields,
 * falling back to a default suffix. hasCashback combines a flag with the presence of cashback
 * text. writeToParcel and the Parcel constructor encode every field in one fixed sequence, storing
 * Dates as epoch milliseconds with -1 for null and booleans as ints.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.tracking.annotations.AnalyticsTag;

import java.util.ArrayList;
import java.util.Date;

public class OfferModel implements Parcelable {
    @AnalyticsTag(name = "offer_id")
    public long id;

    @AnalyticsTag(name = "offer_title")
    public String title;

    public String expireText;

    @AnalyticsTag(name = "is_deal")
    public int is_deal;

    /**
     * Display text for the cashback amount; when it is null or empty the getters add no cashback
     * text and hasCashback is false.
     */
    public String max_cashback = null;

    public Date expiry_date;
    public String share_url;

    public String max_cashback_suffix;
    public StoreModel store;
    public int vote = 0;

    public static final int VOTE_DEFAULT = 0;
    public static final int VOTE_UP = 1;
    public static final int VOTE_DOWN = 2;

    /**
     * Defaults to 1; getPreMultCashBackString only produces text when this is above 1, for example
     * 1.5.
     */
    public float max_cashback_multiplier = 1;
    public String max_cashback_premult;
    public Date max_cashback_multiplier_expiry = null;

    public Category category;

    @AnalyticsTag(name = "has_cashback")
    public int has_cashback = 1;

    public int is_day_specific = 0;
    public int valid_today = 0;
    public int num_uses_today;

    @AnalyticsTag(name = "editor_choice")
    public boolean editor_choice = false;

    public int show_scratch_card = 0;
    public boolean verified = false;

    @SerializedName("success_rate")
    public double success_rate;

    public ArrayList<String> active_days;

    public String crux;
    public Date date_verified;
    @SerializedName("cd_exclusive")
    public int cdExclusive;
    @SerializedName("show_share_earn")
    public int showShareEarn;
    public boolean is_recommended;

    /**
     * Appends max_cashback, a space and the suffix, using "CD Cashback" unless max_cashback_suffix
     * is non-empty; for example "5%" with no suffix gives "5% CD Cashback". Returns an empty
     * string, never null, when max_cashback is empty.
     */
    public String getCashBackString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(this.max_cashback)) {
            String suffix = "CD Cashback";
            if (!TextUtils.isEmpty(this.max_cashback_suffix)) {
                suffix = this.max_cashback_suffix;
            }
            stringBuilder.append(this.max_cashback + " ").append(suffix);
        }

        return stringBuilder.toString();
    }

    /**
     * Uses the same format as getCashBackString but takes max_cashback_premult, and only while
     * max_cashback_multiplier is above 1; for example multiplier 2, premult "3%" and suffix
     * "Rewards" give "3% Rewards", while multiplier 1 gives "".
     */
    public String getPreMultCashBackString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.max_cashback_multiplier > 1 && !TextUtils.isEmpty(this.max_cashback_premult)) {
            String suffix = "CD Cashback";
            if (!TextUtils.isEmpty(this.max_cashback_suffix)) {
                suffix = this.max_cashback_suffix;
            }
            stringBuilder.append(this.max_cashback_premult + " ").append(suffix);
        }

        return stringBuilder.toString();
    }

    /**
     * Requires both has_cashback == 1 and a non-empty max_cashback; has_cashback 1 with a null
     * max_cashback still gives false.
     */
    public boolean hasCashback() {
        boolean flag = false;
        if (this.has_cashback == 1 && !TextUtils.isEmpty(this.max_cashback)) {
            flag = true;
        }
        return flag;
    }

    public boolean isDeal() {
        return this.is_deal == 1;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go at the same
     * position in both, or every later read is misaligned.
     */
    public OfferModel(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.expireText = in.readString();
        this.is_deal = in.readInt();
        this.max_cashback = in.readString();
        long tmpExpiryDate = in.readLong();
        // -1 is the null marker written by writeToParcel.
        this.expiry_date = tmpExpiryDate == -1 ? null : new Date(tmpExpiryDate);
        this.max_cashback_suffix = in.readString();
        this.store = in.readParcelable(StoreModel.class.getClassLoader());
        this.category = in.readParcelable(Category.class.getClassLoader());
        this.vote = in.readInt();
        this.share_url = in.readString();
        this.max_cashback_multiplier = in.readFloat();
        this.max_cashback_premult = in.readString();
        // Uses the same -1 marker, checked after building the Date: new Date(-1).getTime() is -1,
        // so this also yields null.
        this.max_cashback_multiplier_expiry = new Date(in.readLong());
        if (this.max_cashback_multiplier_expiry.getTime() == -1) {
            this.max_cashback_multiplier_expiry = null;
        }
        this.has_cashback = in.readInt();
        this.is_day_specific = in.readInt();
        this.valid_today = in.readInt();
        this.num_uses_today = in.readInt();
        this.success_rate = in.readDouble();
        // Restores the list written by writeStringList; a null list comes back as null.
        this.active_days = in.createStringArrayList();
        this.editor_choice = in.readInt() != 0;
        this.show_scratch_card = in.readInt();
        this.verified = in.readInt() != 0;
        this.crux = in.readString();
        long tmpDateVerified = in.readLong();
        this.date_verified = tmpDateVerified == -1 ? null : new Date(tmpDateVerified);
        this.cdExclusive = in.readInt();
        this.showShareEarn = in.readInt();
        this.is_recommended = in.readInt() != 0;
    }

    public static final Creator<OfferModel> CREATOR = new Creator<OfferModel>() {
        @Override
        public OfferModel createFromParcel(Parcel in) {
            return new OfferModel(in);
        }

        @Override
        public OfferModel[] newArray(int size) {
            return new OfferModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.expireText);
        dest.writeInt(this.is_deal);
        dest.writeString(this.max_cashback);
        // Written as epoch milliseconds, or -1 for null, so a real Date of exactly -1 ms would
        // come back as null.
        dest.writeLong(this.expiry_date != null ? this.expiry_date.getTime() : -1);
        dest.writeString(this.max_cashback_suffix);
        dest.writeParcelable(this.store, flags);
        dest.writeParcelable(this.category, flags);
        dest.writeInt(this.vote);
        dest.writeString(this.share_url);
        dest.writeFloat(this.max_cashback_multiplier);
        dest.writeString(this.max_cashback_premult);
        dest.writeLong(this.max_cashback_multiplier_expiry != null ? this.max_cashback_multiplier_expiry.getTime() : -1);
        dest.writeInt(this.has_cashback);
        dest.writeInt(this.is_day_specific);
        dest.writeInt(this.valid_today);
        dest.writeInt(this.num_uses_today);
        dest.writeDouble(this.success_rate);
        dest.writeStringList(this.active_days);
        // Booleans are written as ints 1 or 0 and are read back as true for any non-zero value.
        dest.writeInt(this.editor_choice ? 1 : 0);
        dest.writeInt(this.show_scratch_card);
        dest.writeInt(this.verified? 1 : 0);
        dest.writeString(this.crux);
        dest.writeLong(this.date_verified != null ? this.date_verified.getTime() : -1);
        dest.writeInt(this.cdExclusive);
        dest.writeInt(this.showShareEarn);
        dest.writeInt(this.is_recommended ? 1 : 0);
    }

    /**
     * Builds an offer with only its id set; every other field keeps its initializer or Java
     * default.
     */
    public OfferModel(long id) {
        this.id = id;
    }

    public OfferModel(){}
}
