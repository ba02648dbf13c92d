/*
 * Carries a store promotion's display data across Android components as a Parcelable: texts, image
 * references, an amount, a show flag and an end date. The Parcel constructor mirrors writeToParcel
 * field for field, so both must change together.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class StorePromotionModel implements Parcelable {
    public String name;
    public boolean show;
    public int amount;
    public String squareText;
    public String imageSquare;
    public String stripText;
    public String imageStrip;
    public Date endDate;
    public String stripText2;

    public StorePromotionModel() {
    }

    public StorePromotionModel(Parcel in) {
        name = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads back
        // as true.
        show = in.readByte() != 0;
        amount = in.readInt();
        squareText = in.readString();
        imageSquare = in.readString();
        stripText = in.readString();
        imageStrip = in.readString();
        long endDateLong = in.readLong();
        // -1 is the marker writeToParcel uses for a null end date, so it turns back into null
        // here.
        endDate = endDateLong == -1 ? null : new Date(endDateLong);
        // stripText2 is written last, after the end date, so it must also be read last.
        stripText2 = in.readString();
    }

    public static final Creator<StorePromotionModel> CREATOR = new Creator<StorePromotionModel>() {
        @Override
        public StorePromotionModel createFromParcel(Parcel in) {
            return new StorePromotionModel(in);
        }

        @Override
        public StorePromotionModel[] newArray(int size) {
            return new StorePromotionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(name);
        dest.writeByte((byte) (show ? 1 : 0));
        dest.writeInt(amount);
        dest.writeString(squareText);
        dest.writeString(imageSquare);
        dest.writeString(stripText);
        dest.writeString(imageStrip);
        dest.writeLong(endDate != null ? endDate.getTime() : -1);
        dest.writeString(stripText2);
    }
}
