/*
 * Cashback amount with a type that decides how it prints and what it can be compared with. It
 * round-trips through a Parcel, formats itself as a percentage or rupee label, and orders against
 * another cashback only when the types match.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class CashbackModel implements Parcelable,Comparable<CashbackModel> {

    public static final String TYPE_RUPEES = "rupees";
    public static final String TYPE_PERCENT = "percent";

    public float value; // Can be percent or rupee value
    public String prefix;
    public String type;

    /**
     * Reads value then type, the order writeToParcel writes them. prefix is not parcelled, so it
     * is null after a round trip.
     */
    public CashbackModel(Parcel parcel){
        value = parcel.readFloat();
        type = parcel.readString();
    }

    @Override
    public String toString() {

        // Rounds to a whole number in US locale: percent 12.4 gives "12%" and rupees 99.6 gives
        // "₹100". Any other type, or a null one, falls back to String.valueOf, giving "12.4".
        if(TYPE_PERCENT.equals(type)){
            return String.format(Locale.US,"%.0f%%",value);
        } else if (TYPE_RUPEES.equals(type)){
            return String.format(Locale.US,"₹%.0f",value);
        }
        return String.valueOf(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(value);
        parcel.writeString(type);
    }

    public static final Creator<CashbackModel> CREATOR = new Creator<CashbackModel>() {
        @Override
        public CashbackModel createFromParcel(Parcel parcel) {
            return new CashbackModel(parcel);
        }

        @Override
        public CashbackModel[] newArray(int i) {
            return new CashbackModel[i];
        }
    };

    @Override
    public int compareTo(CashbackModel cashbackModel) {

        // A null argument, or one with a null type, sorts this instance above it. A null this.type
        // against a non-null argument type reaches the final return of 0.
        if(cashbackModel == null || cashbackModel.type == null){
            return 1;
        }

        // Values of different types are treated as equal
        if(cashbackModel.type.equals(this.type)){
            // With the same type, the comparison goes by value: 5 against 10 gives -1, and equal
            // values give 0.
            if(this.value > cashbackModel.value){
                return 1;
            } else if(cashbackModel.value > this.value){
                return -1;
            }
        }

        return 0;
    }
}
