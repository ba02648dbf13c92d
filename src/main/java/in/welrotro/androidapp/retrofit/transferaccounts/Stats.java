/*
 * Holds four values from the JSON stats object: three strings and a cashback tracking type
 * declared as Object, so Gson keeps whatever JSON shape arrives there. All four values go through
 * writeValue and readValue in the same order. writeValue tags each value with its type, so null
 * values and the untyped field round-trip without per-field null checks.
 */
package in.welrotro.androidapp.retrofit.transferaccounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stats implements Parcelable{

    @Expose
    @SerializedName("payment_date")
    public String paymentDate;
    @Expose
    @SerializedName("tracking_speed")
    public String trackingSpeed;
    @Expose
    @SerializedName("cashback_claim_payment_speed")
    public String cashbackClaimPaymentSpeed;
    /**
     * Because the field is declared as Object, Gson produces a String, a Double, a map, a list or
     * null, depending on the JSON value. Callers must check the runtime type before using it.
     */
    @Expose
    @SerializedName("cashback_tracking_type")
    public Object cashbackTrackingType;

    public String getCashbackClaimPaymentSpeed() {
        return cashbackClaimPaymentSpeed;
    }

    public Object getCashbackTrackingType() {
        return cashbackTrackingType;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getTrackingSpeed() {
        return trackingSpeed;
    }

    public void setCashbackClaimPaymentSpeed(String cashbackClaimPaymentSpeed) {
        this.cashbackClaimPaymentSpeed = cashbackClaimPaymentSpeed;
    }

    public void setCashbackTrackingType(Object cashbackTrackingType) {
        this.cashbackTrackingType = cashbackTrackingType;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setTrackingSpeed(String trackingSpeed) {
        this.trackingSpeed = trackingSpeed;
    }

    /**
     * The read order matches writeToParcel: paymentDate, trackingSpeed, cashbackClaimPaymentSpeed,
     * cashbackTrackingType.
     */
    public Stats(Parcel in) {
        paymentDate = (String) in.readValue(String.class.getClassLoader());
        trackingSpeed = (String) in.readValue(String.class.getClassLoader());
        cashbackClaimPaymentSpeed = (String) in.readValue(String.class.getClassLoader());
        // readValue returns whatever type the writer tagged: a string comes back as a String, a
        // number as a Double, and a map or list as a map or list. The loader only matters for
        // Parcelable values.
        cashbackTrackingType = in.readValue(Object.class.getClassLoader());
    }

    public Stats() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(paymentDate);
        dest.writeValue(trackingSpeed);
        dest.writeValue(cashbackClaimPaymentSpeed);
        // writeValue picks the encoding from the runtime type, so this one line covers every shape
        // Gson can place in the field.
        dest.writeValue(cashbackTrackingType);
    }

    public static final Creator<Stats> CREATOR = new Creator<Stats>() {
        @Override
        public Stats createFromParcel(Parcel in) {
            return new Stats(in);
        }

        @Override
        public Stats[] newArray(int size) {
            return new Stats[size];
        }
    };
}
