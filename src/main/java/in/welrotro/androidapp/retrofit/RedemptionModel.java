/*
 * Redemption details made of a cashback descriptor, a redemption flag and an outbound URL. A
 * formatter turns the cashback into display text, and the whole object can be written to and read
 * from a Parcel.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import in.welrotro.androidapp.retrofit.responsemodels.CashbackModel;

import java.util.Locale;

public class RedemptionModel implements Parcelable {
    public CashbackModel max_cashback;
    public int redemption;

    public String out_url;

    public RedemptionModel(Parcel in) {
        this.redemption = in.readInt();
        this.max_cashback = in.readParcelable(CashbackModel.class.getClassLoader());
        this.out_url = in.readString();
    }

    /**
     * Builds text from max_cashback. Type "percentage" in any case gives, for value 12.5 with no
     * prefix, "Upto 12.5%"; any other type gives, for value 50.0 with prefix "Flat", "Flat ₹50.0".
     * Locale.US keeps the decimal separator a dot. Returns null when value is 0 or when any
     * exception occurs, such as a null max_cashback or type.
     */
    public String getCashBack() {
        try {
            if (this.max_cashback.value != 0) {
                if (this.max_cashback.type
                        .equalsIgnoreCase("percentage")) {
                    String str = "Upto";
                    if (this.max_cashback.prefix != null) {
                        str = this.max_cashback.prefix;
                    }
                    return str + " " + String.format(Locale.US, "%.1f", max_cashback.value) + "%";
                }
                String prefix = "Upto";
                if (this.max_cashback.prefix != null) {
                    prefix = this.max_cashback.prefix;
                }
                return prefix + " ₹" + String.format(Locale.US, "%.1f", max_cashback.value);
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    public boolean getRedemption() {
        // Only the value 1 counts as true.
        return this.redemption == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.redemption);
        dest.writeParcelable(this.max_cashback, flags);
        dest.writeString(this.out_url);
    }

    public static final Creator<RedemptionModel> CREATOR = new Creator<RedemptionModel>() {
        @Override
        public RedemptionModel createFromParcel(Parcel in) {
            return new RedemptionModel(in);
        }

        @Override
        public RedemptionModel[] newArray(int size) {
            return new RedemptionModel[size];
        }
    };
}
