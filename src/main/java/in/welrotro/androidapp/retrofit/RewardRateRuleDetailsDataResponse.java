/*
 * A single label and value pair of strings, filled by Gson from the "label" and "value" keys and
 * parceled as two strings in that order. It is the element type of the rule lists in
 * RewardRateRulesDataResponse and RewardRatesDataResponse.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RewardRateRuleDetailsDataResponse implements Parcelable {
    @SerializedName("label")
    public String label;

    @SerializedName("value")
    public String value;

    /**
     * The class declares no other constructor. Reads must keep the order label, then value, that
     * writeToParcel uses.
     */
    public RewardRateRuleDetailsDataResponse(Parcel in) {
        label = in.readString();
        value = in.readString();
    }

    public static final Creator<RewardRateRuleDetailsDataResponse> CREATOR = new Creator<RewardRateRuleDetailsDataResponse>() {
        @Override
        public RewardRateRuleDetailsDataResponse createFromParcel(Parcel in) {
            return new RewardRateRuleDetailsDataResponse(in);
        }

        @Override
        public RewardRateRuleDetailsDataResponse[] newArray(int size) {
            return new RewardRateRuleDetailsDataResponse[size];
        }
    };

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
    }
}
