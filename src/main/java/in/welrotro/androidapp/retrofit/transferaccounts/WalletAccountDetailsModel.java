/*
 * Wallet variant of the transfer account models. The no-argument constructor sets accountType to
 * TYPE_WALLET_ACCOUNT, and the class adds four strings. Its parcel is the three base ints followed
 * by the strings, written and read in one shared order.
 */
package in.welrotro.androidapp.retrofit.transferaccounts;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletAccountDetailsModel extends BaseTransferAccountModel implements Parcelable {
    public String type, account_name, mobile_number, email_address;

    public WalletAccountDetailsModel() {
        super(TYPE_WALLET_ACCOUNT);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(accountType);
        dest.writeInt(withdraw_option_id);
        // The strings are written as type, mobile_number, email_address, account_name, which is
        // not their declaration order. The reader follows this write order.
        dest.writeString(type);
        dest.writeString(mobile_number);
        dest.writeString(email_address);
        dest.writeString(account_name);
    }

    /**
     * After super(in) reads the base ints, the four strings are read in exactly the write order.
     */
    public WalletAccountDetailsModel(Parcel in) {
        super(in);
        type = in.readString();
        mobile_number = in.readString();
        email_address = in.readString();
        account_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WalletAccountDetailsModel> CREATOR = new Creator<WalletAccountDetailsModel>() {
        @Override
        public WalletAccountDetailsModel createFromParcel(Parcel in) {
            return new WalletAccountDetailsModel(in);
        }

        @Override
        public WalletAccountDetailsModel[] newArray(int size) {
            return new WalletAccountDetailsModel[size];
        }
    };
}
