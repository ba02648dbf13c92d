/*
 * One referral activity record, holding a transaction id, public id, date, whole-number amount,
 * name, type and status. Gson binds it from JSON and Android passes it as a Parcelable. It is also
 * the parent of PromotionActivityModel, whose parcel starts with exactly the seven values written
 * here. Changing this order or count therefore shifts every field the subclass reads.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ReferralActivityModel implements Parcelable {
    @SerializedName("shopping_transaction_id")
    public long shoppingTransactionId;
    @SerializedName("public_id")
    public String publicId;

    public Date date;
    /**
     * Whole-number amount, unlike the float amount kept by RecentActivityModelV2.
     */
    public int amount;
    public String name;
    public String type;
    public String status;


    public ReferralActivityModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        // A null date is written as -1 and restored as null by the Parcel constructor, keeping the
        // following long and strings in place.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeLong(this.shoppingTransactionId);
        dest.writeString(this.publicId);
        dest.writeString(this.type);
        dest.writeString(this.status);
        dest.writeString(this.name);
    }

    public ReferralActivityModel(Parcel in) {
        this.amount = in.readInt();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.shoppingTransactionId = in.readLong();
        this.publicId = in.readString();
        this.type = in.readString();
        this.status = in.readString();
        this.name = in.readString();
    }

    public static final Creator<ReferralActivityModel> CREATOR = new Creator<ReferralActivityModel>() {
        @Override
        public ReferralActivityModel createFromParcel(Parcel source) {
            return new ReferralActivityModel(source);
        }

        @Override
        public ReferralActivityModel[] newArray(int size) {
            return new ReferralActivityModel[size];
        }
    };
}
