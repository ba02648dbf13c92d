/*
 * Pairs a withdraw option id with an int balance and parcels the two ints in that order. It does
 * not extend BaseTransferAccountModel, so its parcel has no id or accountType prefix.
 */
package in.welrotro.androidapp.retrofit.transferaccounts;

import android.os.Parcel;
import android.os.Parcelable;

public class VoucherBalanceDetailsModel implements Parcelable {
    /**
     * Both fields default to 0, not -1 as in BaseTransferAccountModel.
     */
    public int withdraw_option_id;
    public int balance;

    public VoucherBalanceDetailsModel() {}

    public int getBalance() {
        return balance;
    }

    public int getWithdraw_option_id() {
        return withdraw_option_id;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setWithdraw_option_id(int withdraw_option_id) {
        this.withdraw_option_id = withdraw_option_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(withdraw_option_id);
        dest.writeInt(balance);
    }

    /**
     * Reads withdraw_option_id and then balance, matching writeToParcel; swapping either side
     * would exchange the two values.
     */
    public VoucherBalanceDetailsModel(Parcel in) {
        withdraw_option_id = in.readInt();
        balance = in.readInt();
    }

    public static final Creator<VoucherBalanceDetailsModel> CREATOR = new Creator<VoucherBalanceDetailsModel>() {
        @Override
        public VoucherBalanceDetailsModel createFromParcel(Parcel in) {
            return new VoucherBalanceDetailsModel(in);
        }

        @Override
        public VoucherBalanceDetailsModel[] newArray(int size) {
            return new VoucherBalanceDetailsModel[size];
        }
    };
}
