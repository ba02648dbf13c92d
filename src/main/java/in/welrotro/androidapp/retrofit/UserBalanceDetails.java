/*
 * Seven balance and earnings figures, stored as floats that default to 0. UserDetails and
 * UserProfileOverview read these figures. The Parcel constructor reads the floats in exactly the
 * order writeToParcel writes them. Because every field is a float, a mismatched order would not
 * fail. Instead, it would silently place values in the wrong fields.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBalanceDetails implements Parcelable {
    public float available_balance = 0;
    public float pending_balance = 0;
    public float confirmed_balance = 0;
    public float total_earnings = 0;
    public float bonus_amount = 0;
    public float available_bank_debit_balance = 0;
    public float joining_bonus = 0;

    public UserBalanceDetails() {
    }

    /**
     * Reads in the same sequence as writeToParcel: available, pending, confirmed, total earnings,
     * bonus, bank debit, joining bonus.
     */
    public UserBalanceDetails(Parcel in) {
        available_balance = in.readFloat();
        pending_balance = in.readFloat();
        confirmed_balance = in.readFloat();
        total_earnings = in.readFloat();
        bonus_amount = in.readFloat();
        available_bank_debit_balance = in.readFloat();
        joining_bonus = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(available_balance);
        dest.writeFloat(pending_balance);
        dest.writeFloat(confirmed_balance);
        dest.writeFloat(total_earnings);
        dest.writeFloat(bonus_amount);
        dest.writeFloat(available_bank_debit_balance);
        dest.writeFloat(joining_bonus);
    }

    public static final Parcelable.Creator<UserBalanceDetails> CREATOR = new Parcelable.Creator<UserBalanceDetails>() {
        @Override
        public UserBalanceDetails createFromParcel(Parcel source) {
            return new UserBalanceDetails(source);
        }

        @Override
        public UserBalanceDetails[] newArray(int size) {
            return new UserBalanceDetails[size];
        }
    };
}
