/*
 * Recharge variant of the transfer account models. The no-argument constructor sets accountType to
 * TYPE_RECHARGE_ACCOUNT, and the class adds five strings, a flag and a circle id. writeToParcel
 * repeats the base's three ints and then writes the new fields in a fixed order. The Parcel
 * constructor reads the new fields in that same order after super(in).
 */
package in.welrotro.androidapp.retrofit.transferaccounts;

import android.os.Parcel;
import android.os.Parcelable;

public class RechargeAccountDetailsModel extends BaseTransferAccountModel implements Parcelable {

    public String mobile_number, recharge_type, subscription_type, operator, recharge_circle_name;
    public boolean is_mobile_recharge;
    public int recharge_circle_id;

    public RechargeAccountDetailsModel() {
        super(TYPE_RECHARGE_ACCOUNT);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(accountType);
        dest.writeInt(withdraw_option_id);
        dest.writeString(mobile_number);
        dest.writeString(recharge_type);
        dest.writeString(subscription_type);
        dest.writeString(operator);
        dest.writeString(recharge_circle_name);
        // The flag is stored as one byte: 1 for true and 0 for false.
        dest.writeByte((byte) (is_mobile_recharge ? 1 : 0));
        dest.writeInt(recharge_circle_id);
    }

    /**
     * Reads in the order written: the three base ints through super(in), then five strings, the
     * flag byte and finally recharge_circle_id.
     */
    public RechargeAccountDetailsModel(Parcel in) {
        super(in);
        mobile_number = in.readString();
        recharge_type = in.readString();
        subscription_type = in.readString();
        operator = in.readString();
        recharge_circle_name = in.readString();
        // Any nonzero byte counts as true, so a written 1 comes back as true.
        is_mobile_recharge = in.readByte() != 0;
        recharge_circle_id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RechargeAccountDetailsModel> CREATOR = new Creator<RechargeAccountDetailsModel>() {
        @Override
        public RechargeAccountDetailsModel createFromParcel(Parcel in) {
            return new RechargeAccountDetailsModel(in);
        }

        @Override
        public RechargeAccountDetailsModel[] newArray(int size) {
            return new RechargeAccountDetailsModel[size];
        }
    };
}
