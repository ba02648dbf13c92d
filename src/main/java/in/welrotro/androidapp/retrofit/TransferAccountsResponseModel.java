/*
 * Holds the transfer and withdrawal summary: reward and cashback totals, account lists of each
 * kind, amount limits, balances, and per-option balances and limits. It can be passed between
 * Android components through a Parcel. Every class here writes its fields in writeToParcel in a
 * fixed order, and its Parcel constructor reads them back in that same order. Reordering one side
 * shifts every later field into the wrong slot. Typed lists are rebuilt through each element
 * class's CREATOR, nested objects through readParcelable with a class loader, and the
 * withdrawal_limit map through Java serialization.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import in.welrotro.androidapp.retrofit.transferaccounts.BankAccountsDetailsModel;
import in.welrotro.androidapp.retrofit.transferaccounts.RechargeAccountDetailsModel;
import in.welrotro.androidapp.retrofit.transferaccounts.VoucherAccountDetailsModel;
import in.welrotro.androidapp.retrofit.transferaccounts.VoucherBalanceDetailsModel;
import in.welrotro.androidapp.retrofit.transferaccounts.WalletAccountDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;

public class TransferAccountsResponseModel implements Parcelable {
    /**
     * Totals are floats, and both default to 0 until assigned.
     */
    public float total_rewards;
    public float total_cashback;
    public ArrayList<RechargeAccountDetailsModel> recharge_accounts;
    public ArrayList<WalletAccountDetailsModel> wallet_accounts;
    public ArrayList<BankAccountsDetailsModel> bank_accounts;
    public ArrayList<VoucherAccountDetailsModel> vouchers;
    public ArrayList<BalanceByCurrencyType> balance_by_currency_type;
    public Limits limit;
    public WithdrawalBalance balance;
    public BalanceByWithdrawOptionsForTypes balance_by_withdraw_options;
    public WithdrawalTypes withdrawal_types;
    /**
     * Maps a string key to an Integer limit. The whole map travels as one serialized object.
     */
    public HashMap<String, Integer> withdrawal_limit;

    public TransferAccountsResponseModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(total_rewards);
        dest.writeFloat(total_cashback);
        // writeTypedList writes a count followed by each element. A null list is written as a
        // negative count, and createTypedArrayList turns that back into null. Elements must match
        // the CREATOR named at the same position in the constructor.
        dest.writeTypedList(recharge_accounts);
        dest.writeTypedList(wallet_accounts);
        dest.writeTypedList(bank_accounts);
        dest.writeTypedList(vouchers);
        dest.writeTypedList(balance_by_currency_type);
        // writeParcelable records the object's class name before its contents. A null object is
        // written as a null name and read back as null.
        dest.writeParcelable(limit, flags);
        dest.writeParcelable(balance, flags);
        dest.writeParcelable(balance_by_withdraw_options, flags);
        dest.writeParcelable(withdrawal_types, flags);
        // A HashMap is Serializable, so the map goes through Java serialization, and a null map
        // reads back as null.
        dest.writeSerializable(withdrawal_limit);
    }

    public static final Parcelable.Creator<TransferAccountsResponseModel>
            CREATOR = new Parcelable.Creator<TransferAccountsResponseModel>() {
        @Override
        public TransferAccountsResponseModel createFromParcel(Parcel source) {
            return new TransferAccountsResponseModel(source);
        }

        @Override
        public TransferAccountsResponseModel[] newArray(int size) {
            return new TransferAccountsResponseModel[size];
        }
    };

    /**
     * readSerializable returns a plain Serializable, so the cast back to HashMap<String, Integer>
     * is unchecked.
     */
    @SuppressWarnings("unchecked")
    public TransferAccountsResponseModel(Parcel in) {
        total_rewards = in.readFloat();
        total_cashback = in.readFloat();
        // The reads follow the write order exactly: the two floats, then the five typed lists,
        // then the four parcelables, then the map.
        recharge_accounts = in.createTypedArrayList(RechargeAccountDetailsModel.CREATOR);
        wallet_accounts = in.createTypedArrayList(WalletAccountDetailsModel.CREATOR);
        bank_accounts = in.createTypedArrayList(BankAccountsDetailsModel.CREATOR);
        vouchers = in.createTypedArrayList(VoucherAccountDetailsModel.CREATOR);
        balance_by_currency_type = in.createTypedArrayList(BalanceByCurrencyType.CREATOR);
        // readParcelable needs a class loader that can find the class name written by
        // writeParcelable.
        limit = in.readParcelable(Limits.class.getClassLoader());
        balance = in.readParcelable(WithdrawalBalance.class.getClassLoader());
        balance_by_withdraw_options = in.readParcelable(BalanceByWithdrawOptionsForTypes.class.getClassLoader());
        withdrawal_types = in.readParcelable(WithdrawalTypes.class.getClassLoader());
        withdrawal_limit = (HashMap<String, Integer>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Transfer amount bounds as integers, all defaulting to 0. The six values are written and read
     * in declaration order.
     */
    public static class Limits implements Parcelable {
        public int min_transfer_amount = 0;
        public int min_bank_transfer_amount = 0;
        public int min_wallet_transfer_amount = 0;
        public int min_recharge_amount = 0;
        public int max_transfer_amount = 0;
        public int max_bank_transfer_amount = 0;

        public Limits() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(min_transfer_amount);
            dest.writeInt(min_bank_transfer_amount);
            dest.writeInt(min_wallet_transfer_amount);
            dest.writeInt(min_recharge_amount);
            dest.writeInt(max_transfer_amount);
            dest.writeInt(max_bank_transfer_amount);
        }

        public static final Parcelable.Creator<Limits>
                CREATOR = new Parcelable.Creator<Limits>() {
            @Override
            public Limits createFromParcel(Parcel source) {
                return new Limits(source);
            }

            @Override
            public Limits[] newArray(int size) {
                return new Limits[size];
            }
        };

        public Limits(Parcel in) {
            min_transfer_amount = in.readInt();
            min_bank_transfer_amount = in.readInt();
            min_wallet_transfer_amount = in.readInt();
            min_recharge_amount = in.readInt();
            max_transfer_amount = in.readInt();
            max_bank_transfer_amount = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Balance figures default to -1 instead of 0, so a field that was never assigned can be told
     * apart from a real zero balance.
     */
    public static class WithdrawalBalance implements Parcelable {
        public int total_voucher_rewards = -1;
        public int cashback = -1;
        public int rewards = -1;
        public int pending_balance = -1;
        public int available_balance = -1;
        public ArrayList<VoucherBalanceDetailsModel> voucher;

        public WithdrawalBalance() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(total_voucher_rewards);
            dest.writeInt(cashback);
            dest.writeInt(rewards);
            dest.writeInt(pending_balance);
            dest.writeInt(available_balance);
            // writeList tags each element with its type, unlike the writeTypedList calls in the
            // outer class. readList therefore needs the VoucherBalanceDetailsModel class loader to
            // rebuild the elements.
            dest.writeList(voucher);
        }

        public static final Parcelable.Creator<WithdrawalBalance>
                CREATOR = new Parcelable.Creator<WithdrawalBalance>() {
            @Override
            public WithdrawalBalance createFromParcel(Parcel source) {
                return new WithdrawalBalance(source);
            }

            @Override
            public WithdrawalBalance[] newArray(int size) {
                return new WithdrawalBalance[size];
            }
        };

        @SuppressWarnings("unchecked")
        public WithdrawalBalance(Parcel in) {
            total_voucher_rewards = in.readInt();
            cashback = in.readInt();
            rewards = in.readInt();
            pending_balance = in.readInt();
            available_balance = in.readInt();
            // readList appends into an existing list, so the list is created first. A null voucher
            // list written earlier comes back as an empty list, not as null.
            voucher = new ArrayList<>();
            in.readList(voucher, VoucherBalanceDetailsModel.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Confirmed and pending balance for one currency type. The four fields are written and read in
     * declaration order, with the name third.
     */
    public static class BalanceByCurrencyType implements Parcelable {
        public int currency_type_id;
        public String name;
        public int confirmed_balance;
        public int pending_balance;

        public BalanceByCurrencyType() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(currency_type_id);
            dest.writeString(name);
            dest.writeInt(confirmed_balance);
            dest.writeInt(pending_balance);
        }

        public static final Parcelable.Creator<BalanceByCurrencyType>
                CREATOR = new Parcelable.Creator<BalanceByCurrencyType>() {
            @Override
            public BalanceByCurrencyType createFromParcel(Parcel source) {
                return new BalanceByCurrencyType(source);
            }

            @Override
            public BalanceByCurrencyType[] newArray(int size) {
                return new BalanceByCurrencyType[size];
            }
        };

        public BalanceByCurrencyType(Parcel in) {
            currency_type_id = in.readInt();
            name = in.readString();
            confirmed_balance = in.readInt();
            pending_balance = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Per-option balances grouped into four lists named VOUCHER, WALLET, RECHARGE and BANK,
     * written with writeList in that order.
     */
    public static class BalanceByWithdrawOptionsForTypes implements Parcelable {
        public ArrayList<BalanceByWithdrawOptions> VOUCHER;
        public ArrayList<BalanceByWithdrawOptions> WALLET;
        public ArrayList<BalanceByWithdrawOptions> RECHARGE;
        public ArrayList<BalanceByWithdrawOptions> BANK;

        public BalanceByWithdrawOptionsForTypes() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(VOUCHER);
            dest.writeList(WALLET);
            dest.writeList(RECHARGE);
            dest.writeList(BANK);
        }

        public static final Parcelable.Creator<BalanceByWithdrawOptionsForTypes>
                CREATOR = new Parcelable.Creator<BalanceByWithdrawOptionsForTypes>() {
            @Override
            public BalanceByWithdrawOptionsForTypes createFromParcel(Parcel source) {
                return new BalanceByWithdrawOptionsForTypes(source);
            }

            @Override
            public BalanceByWithdrawOptionsForTypes[] newArray(int size) {
                return new BalanceByWithdrawOptionsForTypes[size];
            }
        };

        @SuppressWarnings("unchecked")
        public BalanceByWithdrawOptionsForTypes(Parcel in) {
            // Each list is created before readList fills it, and they are read in the same order
            // as written. As a result, any list that was null when written is restored as empty.
            VOUCHER = new ArrayList<>();
            in.readList(VOUCHER, BalanceByWithdrawOptions.class.getClassLoader());
            WALLET = new ArrayList<>();
            in.readList(WALLET, BalanceByWithdrawOptions.class.getClassLoader());
            RECHARGE = new ArrayList<>();
            in.readList(RECHARGE, BalanceByWithdrawOptions.class.getClassLoader());
            BANK = new ArrayList<>();
            in.readList(BANK, BalanceByWithdrawOptions.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Balance available for one withdrawal option, identified by withdraw_option_id and name.
     */
    public static class BalanceByWithdrawOptions implements Parcelable {
        public int withdraw_option_id;
        public String name;
        public int balance;

        public BalanceByWithdrawOptions() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(withdraw_option_id);
            dest.writeString(name);
            dest.writeInt(balance);
        }

        public static final Parcelable.Creator<BalanceByWithdrawOptions>
                CREATOR = new Parcelable.Creator<BalanceByWithdrawOptions>() {
            @Override
            public BalanceByWithdrawOptions createFromParcel(Parcel source) {
                return new BalanceByWithdrawOptions(source);
            }

            @Override
            public BalanceByWithdrawOptions[] newArray(int size) {
                return new BalanceByWithdrawOptions[size];
            }
        };

        public BalanceByWithdrawOptions(Parcel in) {
            withdraw_option_id = in.readInt();
            name = in.readString();
            balance = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Same four-list layout as BalanceByWithdrawOptionsForTypes, but each entry carries the limits
     * for one withdrawal option.
     */
    public static class WithdrawalTypes implements Parcelable {
        public ArrayList<LimitsByWithdrawOptions> VOUCHER;
        public ArrayList<LimitsByWithdrawOptions> WALLET;
        public ArrayList<LimitsByWithdrawOptions> RECHARGE;
        public ArrayList<LimitsByWithdrawOptions> BANK;

        public WithdrawalTypes() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(VOUCHER);
            dest.writeList(WALLET);
            dest.writeList(RECHARGE);
            dest.writeList(BANK);
        }

        public static final Parcelable.Creator<WithdrawalTypes>
                CREATOR = new Parcelable.Creator<WithdrawalTypes>() {
            @Override
            public WithdrawalTypes createFromParcel(Parcel source) {
                return new WithdrawalTypes(source);
            }

            @Override
            public WithdrawalTypes[] newArray(int size) {
                return new WithdrawalTypes[size];
            }
        };

        @SuppressWarnings("unchecked")
        public WithdrawalTypes(Parcel in) {
            // Lists are created and then filled in VOUCHER, WALLET, RECHARGE, BANK order, matching
            // writeToParcel. A list that was null when written reads back as empty.
            VOUCHER = new ArrayList<>();
            in.readList(VOUCHER, LimitsByWithdrawOptions.class.getClassLoader());
            WALLET = new ArrayList<>();
            in.readList(WALLET, LimitsByWithdrawOptions.class.getClassLoader());
            RECHARGE = new ArrayList<>();
            in.readList(RECHARGE, LimitsByWithdrawOptions.class.getClassLoader());
            BANK = new ArrayList<>();
            in.readList(BANK, LimitsByWithdrawOptions.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Minimum, maximum and daily amount limits for one withdrawal option, with its display name
     * and image. The int limits default to 0.
     */
    public static class LimitsByWithdrawOptions implements Parcelable {
        public int withdraw_option_id = 0;
        public int min_withdraw_amount = 0;
        public int max_withdraw_amount = 0;
        public int daily_withdraw_amount = 0;
        public String name;
        public String image;

        public LimitsByWithdrawOptions() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is not the declaration order: id, minimum, name, maximum, daily,
            // image. The constructor repeats exactly this sequence, so name must stay third on
            // both sides.
            dest.writeInt(withdraw_option_id);
            dest.writeInt(min_withdraw_amount);
            dest.writeString(name);
            dest.writeInt(max_withdraw_amount);
            dest.writeInt(daily_withdraw_amount);
            dest.writeString(image);
        }

        public static final Parcelable.Creator<LimitsByWithdrawOptions>
                CREATOR = new Parcelable.Creator<LimitsByWithdrawOptions>() {
            @Override
            public LimitsByWithdrawOptions createFromParcel(Parcel source) {
                return new LimitsByWithdrawOptions(source);
            }

            @Override
            public LimitsByWithdrawOptions[] newArray(int size) {
                return new LimitsByWithdrawOptions[size];
            }
        };

        public LimitsByWithdrawOptions(Parcel in) {
            // Mirrors the write order, with name read between the minimum and maximum amounts.
            withdraw_option_id = in.readInt();
            min_withdraw_amount = in.readInt();
            name = in.readString();
            max_withdraw_amount = in.readInt();
            daily_withdraw_amount = in.readInt();
            image = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
