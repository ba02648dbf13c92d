/*
 * Parcelable scratch card not yet used, adding a description, image key, purchase date, title,
 * reward type and optional reward details to the base ScratchCard fields. super(in) and
 * super.writeToParcel handle the base fields first. The rest follow in a fixed order that differs
 * from the field declaration order, with the date sent as epoch milliseconds and -1 for null.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Defines what type of model are eligible to be an unscratched card
 * These cards should have none of the Scratched Card information
 */
public class UnscratchedScratchCard extends ScratchCard implements Parcelable {

    public String description;
    public Date transaction_purchase_date;
    public int imageKey;
    public String title;
    /**
     * "coupon" when the card rewards a coupon (details in cardRewardDetails), "amount" for cashback.
     */
    public String sc_reward_type;
    /**
     * Maps the JSON key card_reward_details onto this camel-case field for Gson, while the other
     * fields use their own names as keys.
     */
    @SerializedName("card_reward_details")
    public CardRewardDetails cardRewardDetails;

    public UnscratchedScratchCard() {
    }

    public UnscratchedScratchCard(Parcel in) {
        super(in);
        description = in.readString();
        // imageKey is read before the date, matching writeToParcel rather than the declaration
        // order.
        imageKey = in.readInt();
        long temp_transaction_purchase_date = in.readLong();
        transaction_purchase_date = (temp_transaction_purchase_date == -1) ? null : (new Date(temp_transaction_purchase_date));
        title = in.readString();
        sc_reward_type = in.readString();
        // Reward details are written with their class name and read with the CardRewardDetails
        // class loader, so null stays null.
        cardRewardDetails = in.readParcelable(CardRewardDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(description);
        parcel.writeInt(imageKey);
        parcel.writeLong(transaction_purchase_date != null ? transaction_purchase_date.getTime() : -1);
        parcel.writeString(title);
        parcel.writeString(sc_reward_type);
        parcel.writeParcelable(cardRewardDetails, i);
    }

    public static final Creator<UnscratchedScratchCard> CREATOR = new Creator<UnscratchedScratchCard>() {
        @Override
        public UnscratchedScratchCard createFromParcel(Parcel in) {
            return new UnscratchedScratchCard(in);
        }

        @Override
        public UnscratchedScratchCard[] newArray(int size) {
            return new UnscratchedScratchCard[size];
        }
    };
}
