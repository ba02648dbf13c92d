/*
 * Reward rate details made of a list of tracking sections, a list of label-value rules and a
 * suffix string for the maximum cashback, all bound by Gson to the annotated keys. The parcel
 * holds them in the order tracking info, rules, suffix. Each tracking section writes its own title
 * and entries inline inside the first list.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RewardRatesDataResponse implements Parcelable {
    @SerializedName("tracking_info")
    public ArrayList<RewardsTrackingInfo> tracking_info;

    @SerializedName("rules")
    public ArrayList<RewardRateRuleDetailsDataResponse> rules;

    @SerializedName("max_cashback_suffix")
    public String max_cashback_suffix;

    public RewardRatesDataResponse(Parcel in) {
        // Each tracking section is rebuilt through RewardsTrackingInfo.CREATOR, which in turn
        // reads its title and its RewardRatesList entries. This nesting mirrors how writeToParcel
        // wrote them.
        tracking_info = in.createTypedArrayList(RewardsTrackingInfo.CREATOR);
        rules = in.createTypedArrayList(RewardRateRuleDetailsDataResponse.CREATOR);
        max_cashback_suffix = in.readString();
    }

    public static final Creator<RewardRatesDataResponse> CREATOR = new Creator<RewardRatesDataResponse>() {
        @Override
        public RewardRatesDataResponse createFromParcel(Parcel in) {
            return new RewardRatesDataResponse(in);
        }

        @Override
        public RewardRatesDataResponse[] newArray(int size) {
            return new RewardRatesDataResponse[size];
        }
    };

    public ArrayList<RewardsTrackingInfo> getTracking_info() {
        return tracking_info;
    }

    public ArrayList<RewardRateRuleDetailsDataResponse> getRules() {
        return rules;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(tracking_info);
        dest.writeTypedList(rules);
        dest.writeString(max_cashback_suffix);
    }

    public String getMax_cashback_suffix() {
        return max_cashback_suffix;
    }
}
