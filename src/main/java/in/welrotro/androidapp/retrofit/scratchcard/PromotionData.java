/*
 * Describes one promotion: titles, a class string, start, end and deactivation times, plus shared
 * ScratchCardCommonData. isActive compares the device clock with the start and end only. The
 * deactivation time is stored and parcelled but not consulted here. Dates cross the Parcel as
 * epoch milliseconds.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PromotionData implements Parcelable{
    public String promotion_title;
    public String promtion_description;
    public String promotion_class;
    public Date promotion_start_time;
    public Date promotion_end_time;
    public Date promotion_deactivation_time;
    @SerializedName("common_data")
    public ScratchCardCommonData commonData;

    public PromotionData() {

    }

    /**
     * True only when both bounds pass, so the window is inclusive at each end and a null bound
     * leaves that side open. For example, a null start with an end one second from now gives true,
     * while an end one second ago gives false.
     */
    public boolean isActive (){
        return isDeviceTimeBeforePromotionTime() && isDeviceTimeAfterPromotionTime();
    }

    /**
     * Checks the start bound: it passes when there is no start or the current time has reached it.
     */
    private boolean isDeviceTimeAfterPromotionTime() {
        return promotion_start_time == null || System.currentTimeMillis() >= promotion_start_time.getTime();
    }

    /**
     * Checks the end bound: it passes when there is no end or the current time has not gone past
     * it.
     */
    private boolean isDeviceTimeBeforePromotionTime(){
        return promotion_end_time == null || System.currentTimeMillis() <= promotion_end_time.getTime();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.promotion_title);
        dest.writeString(this.promtion_description);
        dest.writeString(this.promotion_class);
        // -1 stands for a missing date
        dest.writeLong(promotion_start_time != null ? this.promotion_start_time.getTime() : -1);
        dest.writeLong(promotion_end_time != null ? this.promotion_end_time.getTime() : -1);
        dest.writeLong(promotion_deactivation_time != null ? this.promotion_deactivation_time.getTime() : -1);
        dest.writeParcelable(this.commonData, flags);
    }

    /**
     * Reads each date as a long and turns -1 back into null, mirroring writeToParcel field for
     * field. commonData is rebuilt last with its own class loader.
     */
    public PromotionData(Parcel in) {
        this.promotion_title = in.readString();
        this.promtion_description = in.readString();
        this.promotion_class = in.readString();
        long tmpPromotion_start_time = in.readLong();
        this.promotion_start_time = tmpPromotion_start_time == -1 ? null : new Date(tmpPromotion_start_time);
        long tmpPromotion_end_time = in.readLong();
        this.promotion_end_time = tmpPromotion_end_time == -1 ? null :  new Date(tmpPromotion_end_time);
        long tmpPromotion_deactivation_time = in.readLong();
        this.promotion_deactivation_time = tmpPromotion_deactivation_time == -1 ? null : new Date(tmpPromotion_deactivation_time);
        this.commonData = in.readParcelable(ScratchCardCommonData.class.getClassLoader());
    }

    public static final Parcelable.Creator<PromotionData> CREATOR = new Parcelable.Creator<PromotionData>() {
        @Override
        public PromotionData createFromParcel(Parcel source) {
            return new PromotionData(source);
        }

        @Override
        public PromotionData[] newArray(int size) {
            return new PromotionData[size];
        }
    };
}
