/*
 * Bank account variant of the transfer account models. The no-argument constructor sets
 * accountType to TYPE_BANK_ACCOUNT, and the class adds six string fields. writeToParcel writes the
 * three base ints itself, in the base order, and then the strings. The Parcel constructor lets
 * super(in) read those ints and then reads the strings, so both the base layout and the string
 * order must stay in step.
 */
package in.welrotro.androidapp.retrofit.transferaccounts;

import android.os.Parcel;
import android.os.Parcelable;

public class BankAccountsDetailsModel extends BaseTransferAccountModel implements Parcelable {

    public String customer_name, ifsc_code, branch_name, bank_name, account_number, phone_number;

    public BankAccountsDetailsModel() {
        super(TYPE_BANK_ACCOUNT);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(accountType);
        dest.writeInt(withdraw_option_id);
        dest.writeString(customer_name);
        dest.writeString(ifsc_code);
        dest.writeString(branch_name);
        dest.writeString(bank_name);
        dest.writeString(account_number);
        dest.writeString(phone_number);
    }

    /**
     * Here accountType comes from the parcel, not from TYPE_BANK_ACCOUNT. The six strings are read
     * in the same order writeToParcel wrote them, and readString returns null where null was
     * written.
     */
    public BankAccountsDetailsModel(Parcel in) {
        super(in);
        customer_name = in.readString();
        ifsc_code = in.readString();
        branch_name = in.readString();
        bank_name = in.readString();
        account_number = in.readString();
        phone_number = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BankAccountsDetailsModel> CREATOR = new Creator<BankAccountsDetailsModel>() {
        @Override
        public BankAccountsDetailsModel createFromParcel(Parcel in) {
            return new BankAccountsDetailsModel(in);
        }

        @Override
        public BankAccountsDetailsModel[] newArray(int size) {
            return new BankAccountsDetailsModel[size];
        }
    };
}
