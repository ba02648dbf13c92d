/*
 * Common base for transfer accounts. It holds an id, an account type drawn from the four TYPE_
 * constants and a withdraw option id, and it parcels these three ints in that order. Each subclass
 * writes the same three ints first and reads them through this class's Parcel constructor, so this
 * order is the shared prefix of every subclass parcel.
 */
package in.welrotro.androidapp.retrofit.transferaccounts;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseTransferAccountModel implements Parcelable {

    public static final int TYPE_BANK_ACCOUNT = 0, TYPE_WALLET_ACCOUNT = 1, TYPE_RECHARGE_ACCOUNT = 2, TYPE_VOUCHER_ACCOUNT = 3;

    /**
     * All three ints stay -1 until they are set; -1 matches none of the TYPE_ constants.
     */
    public int id = -1, accountType = -1;
    public int withdraw_option_id = -1;

    public BaseTransferAccountModel(int accountType) {
        this.accountType = accountType;
    }

    /**
     * Equality looks only at the three ints. Two bank accounts with id 5, type 0 and option 2 are
     * equal even when their account numbers differ, and a base object can equal a subclass object.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BaseTransferAccountModel && accountType == ((BaseTransferAccountModel) o).accountType && id == ((BaseTransferAccountModel) o).id &&
                withdraw_option_id == ((BaseTransferAccountModel) o).withdraw_option_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(accountType);
        dest.writeInt(withdraw_option_id);
    }

    /**
     * Reads id, accountType and withdraw_option_id in the order writeToParcel wrote them. Subclass
     * Parcel constructors call this first.
     */
    public BaseTransferAccountModel(Parcel in) {
        id = in.readInt();
        accountType = in.readInt();
        withdraw_option_id = in.readInt();
    }

    public static final Creator<BaseTransferAccountModel> CREATOR = new Creator<BaseTransferAccountModel>() {
        @Override
        public BaseTransferAccountModel createFromParcel(Parcel in) {
            return new BaseTransferAccountModel(in);
        }

        @Override
        public BaseTransferAccountModel[] newArray(int size) {
            return new BaseTransferAccountModel[size];
        }
    };
}
