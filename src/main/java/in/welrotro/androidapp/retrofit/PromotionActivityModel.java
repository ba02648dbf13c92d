/*
 * Extends the referral activity record with bonus, promotion, store and purchase-date fields. Gson
 * reads these from JSON through the serialized names, and Android passes the record between
 * components as a Parcelable. Writing and reading both start with the parent's fields, so the
 * parcel begins with the parent's data and then holds this class's four fields in a fixed order.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PromotionActivityModel extends ReferralActivityModel {
    @SerializedName("bonus_name")
    public String bonusName;

    @SerializedName("purchase_date")
    public Date purchaseDate;

    @SerializedName("promotion_name")
    public String promotionName;

    @SerializedName("store_name")
    public String storeName;

    public PromotionActivityModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.promotionName);
        dest.writeString(this.bonusName);
        dest.writeString(this.storeName);
        // A null date is written as -1 so the long slot is always filled; the Parcel constructor
        // turns -1 back into null.
        dest.writeLong(this.purchaseDate != null ? this.purchaseDate.getTime() : -1);
    }

    public PromotionActivityModel(Parcel in) {
        // The parent reads its own fields first, matching super.writeToParcel, and the four reads
        // below follow the same order as the writes above.
        super(in);
        this.promotionName = in.readString();
        this.bonusName = in.readString();
        this.storeName = in.readString();
        long tmpPurchaseDate = in.readLong();
        this.purchaseDate = tmpPurchaseDate == -1 ? null : new Date(tmpPurchaseDate);
    }

    public static final Creator<PromotionActivityModel> CREATOR = new Creator<PromotionActivityModel>() {
        @Override
        public PromotionActivityModel createFromParcel(Parcel source) {
            return new PromotionActivityModel(source);
        }

        @Override
        public PromotionActivityModel[] newArray(int size) {
            return new PromotionActivityModel[size];
        }
    };
}
