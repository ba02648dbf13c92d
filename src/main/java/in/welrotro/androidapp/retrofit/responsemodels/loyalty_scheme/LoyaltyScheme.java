/*
 * Parcelable loyalty scheme holding a name, a minimum purchase count, a list of slabs and three
 * optional dates. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. Each Date travels as epoch milliseconds, and a null Date is written as
 * NULL_DATE_EPOCH, which is -1.
 */
package in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

/**
 *This class is defined in LoyaltySchemeResponseModel.java
 *@see LoyaltySchemeResponseModel
 *
 */
public class LoyaltyScheme implements Parcelable {

    //Expected value for null for date fields
    public static final long NULL_DATE_EPOCH = -1;

    public String name;
    public int minimum_purchase_count = 0;
    /**
     * Slabs go through writeTypedList and createTypedArrayList, so a null list stays null and each
     * element is rebuilt by LoyaltySchemeSlab.CREATOR.
     */
    public ArrayList<LoyaltySchemeSlab> slabs;

    public Date start_time;

    public Date activation_time;

    public Date end_time;

    public LoyaltyScheme(Parcel in) {
        name = in.readString();
        minimum_purchase_count = in.readInt();
        slabs = in.createTypedArrayList(LoyaltySchemeSlab.CREATOR);

        long temp_start_time = in.readLong();
        // Any negative value reads back as null, not only -1; for example 1000 becomes a Date one
        // second after the epoch, while -1 gives null.
        start_time = (temp_start_time > -1) ? (new Date(temp_start_time)) : null;

        long temp_activation_time = in.readLong();
        activation_time = (temp_activation_time > -1) ? (new Date(temp_activation_time)) : null;

        long temp_end_time = in.readLong();
        end_time = (temp_end_time > -1) ? (new Date(temp_end_time)) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(minimum_purchase_count);
        dest.writeTypedList(slabs);

        dest.writeLong(start_time != null ? start_time.getTime() : NULL_DATE_EPOCH);
        dest.writeLong(activation_time != null ? activation_time.getTime() : NULL_DATE_EPOCH);
        dest.writeLong(end_time != null ? end_time.getTime() : NULL_DATE_EPOCH);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoyaltyScheme> CREATOR = new Creator<LoyaltyScheme>() {
        @Override
        public LoyaltyScheme createFromParcel(Parcel in) {
            return new LoyaltyScheme(in);
        }

        @Override
        public LoyaltyScheme[] newArray(int size) {
            return new LoyaltyScheme[size];
        }
    };
}
