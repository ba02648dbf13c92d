/*
 * Store figures: average cashback per order and total cashback given. They map from the JSON keys
 * AverageCashbackPerOrder and TotalCashbackGiven, and the object can be passed between Android
 * components as a Parcelable.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreExtraInfo implements Parcelable
{
    public final static Parcelable.Creator<StoreExtraInfo> CREATOR = new Creator<StoreExtraInfo>()
    {

        @SuppressWarnings({
                "unchecked"
        })
        public StoreExtraInfo createFromParcel(Parcel in)
        {
            return new StoreExtraInfo(in);
        }

        public StoreExtraInfo[] newArray(int size)
        {
            return (new StoreExtraInfo[size]);
        }

    };
    @Expose
    @SerializedName("AverageCashbackPerOrder")
    public Integer averageCashbackPerOrder;
    @Expose
    @SerializedName("TotalCashbackGiven")
    public String totalCashbackGiven;

    /**
     * Reads the two values in the order writeToParcel writes them. writeValue tags each value with
     * its type, so nulls come back as null.
     */
    public StoreExtraInfo(Parcel in)
    {
        this.averageCashbackPerOrder = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.totalCashbackGiven = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     */
    public StoreExtraInfo()
    {
    }

    /**
     * @return The averageCashbackPerOrder
     */
    public Integer getAverageCashbackPerOrder()
    {
        return averageCashbackPerOrder;
    }

    /**
     * @param averageCashbackPerOrder
     * The AverageCashbackPerOrder
     */
    public void setAverageCashbackPerOrder(Integer averageCashbackPerOrder)
    {
        this.averageCashbackPerOrder = averageCashbackPerOrder;
    }

    /**
     * @return The totalCashbackGiven
     */
    public String getTotalCashbackGiven()
    {
        return totalCashbackGiven;
    }

    /**
     * @param totalCashbackGiven
     * The TotalCashbackGiven
     */
    public void setTotalCashbackGiven(String totalCashbackGiven)
    {
        this.totalCashbackGiven = totalCashbackGiven;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(averageCashbackPerOrder);
        dest.writeValue(totalCashbackGiven);
    }

}
