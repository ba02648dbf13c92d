/*
 * Voucher variant of the transfer account models. The no-argument constructor sets accountType to
 * TYPE_VOUCHER_ACCOUNT, and the class adds a name, an image string and a minimum withdraw amount.
 * The parcel holds the three base ints, then name, min_withdraw_amount and image; writeToParcel
 * and the Parcel constructor both use this order.
 */
package in.welrotro.androidapp.retrofit.transferaccounts;

import android.os.Parcel;
import android.os.Parcelable;

public class VoucherAccountDetailsModel extends BaseTransferAccountModel implements Parcelable {
    public int min_withdraw_amount;
    public String name, image;

    public VoucherAccountDetailsModel() {
        super(TYPE_VOUCHER_ACCOUNT);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(accountType);
        dest.writeInt(withdraw_option_id);
        dest.writeString(name);
        // This int sits between two strings, so moving it on only one side would shift every later
        // read.
        dest.writeInt(min_withdraw_amount);
        dest.writeString(image);
    }

    /**
     * super(in) consumes the three base ints first, so the reads here start at name.
     */
    public VoucherAccountDetailsModel(Parcel in) {
        super(in);
        name = in.readString();
        min_withdraw_amount = in.readInt();
        image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VoucherAccountDetailsModel> CREATOR = new Creator<VoucherAccountDetailsModel>() {
        @Override
        public VoucherAccountDetailsModel createFromParcel(Parcel in) {
            return new VoucherAccountDetailsModel(in);
        }

        @Override
        public VoucherAccountDetailsModel[] newArray(int size) {
            return new VoucherAccountDetailsModel[size];
        }
    };
}
