/*
 * Cashback rate entry whose six fields, rates included, are all strings. It is passed between
 * Android components as a Parcelable, with the Parcel constructor reading the strings in the same
 * order writeToParcel writes them, so a new field must go at the same position in both.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

public class CashbackRateModel implements Parcelable{
    public String label;
    public String rate;
    public String category;
    public String description;
    public String old_user_rate;
    public String new_user_rate;

    public CashbackRateModel(Parcel in) {
        label = in.readString();
        rate = in.readString();
        category = in.readString();
        description = in.readString();
        old_user_rate = in.readString();
        new_user_rate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(rate);
        dest.writeString(category);
        dest.writeString(description);
        dest.writeString(old_user_rate);
        dest.writeString(new_user_rate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild single models and arrays of them from a Parcel.
     */
    public static final Creator<CashbackRateModel> CREATOR = new Creator<CashbackRateModel>() {
        @Override
        public CashbackRateModel createFromParcel(Parcel in) {
            return new CashbackRateModel(in);
        }

        @Override
        public CashbackRateModel[] newArray(int size) {
            return new CashbackRateModel[size];
        }
    };
}
