/*
 * Holds one promotion's start and end times, title, class, terms list, strip text and image strip.
 * Gson fills them from the snake_case keys named in the annotations, and Android carries them
 * between components as a Parcelable. writeToParcel and the Parcel constructor must stay in
 * lockstep: start time, end time, title, class, terms, strip text, image strip.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class PromotionsModel implements Parcelable {

    @SerializedName("promotion_end_time")
    public Date promotionEndTime;
    @SerializedName("promotion_start_time")
    public Date promotionStartTime;
    /**
     * With no annotation, Gson matches the JSON key "title" from the field name itself.
     */
    public String title;
    @SerializedName("promotion_class")
    public String promotionClass;
    @SerializedName("terms_and_conditions")
    public ArrayList<String> termsAndConditions;
    @SerializedName("strip_text")
    public String stripText;
    @SerializedName("image_strip")
    public String imageStrip;

    public PromotionsModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null dates are written as -1 and the constructor maps -1 back to null, so a missing
        // start or end time still takes its long slot and later reads stay aligned.
        dest.writeLong(this.promotionStartTime != null ? this.promotionStartTime.getTime() : -1);
        dest.writeLong(this.promotionEndTime != null ? this.promotionEndTime.getTime() : -1);
        dest.writeString(this.title);
        dest.writeString(this.promotionClass);
        // writeStringList records the list size before the elements, and createStringArrayList
        // reads that size to rebuild a new ArrayList on the other side.
        dest.writeStringList(this.termsAndConditions);
        dest.writeString(this.stripText);
        dest.writeString(this.imageStrip);
    }

    public PromotionsModel(Parcel in) {
        long tmpPromotionStartTime = in.readLong();
        this.promotionStartTime = tmpPromotionStartTime == -1 ? null : new Date(tmpPromotionStartTime);
        long tmpPromotionEndTime = in.readLong();
        this.promotionEndTime = tmpPromotionEndTime == -1 ? null : new Date(tmpPromotionEndTime);
        this.title = in.readString();
        this.promotionClass = in.readString();
        this.termsAndConditions = in.createStringArrayList();
        this.stripText = in.readString();
        this.imageStrip = in.readString();
    }

    public static final Creator<PromotionsModel> CREATOR = new Creator<PromotionsModel>() {
        @Override
        public PromotionsModel createFromParcel(Parcel source) {
            return new PromotionsModel(source);
        }

        @Override
        public PromotionsModel[] newArray(int size) {
            return new PromotionsModel[size];
        }
    };
}
