/*
 * Groups reward rate rules into two lists of label-value pairs, one under "old_user" and one under
 * "new_user", as Gson reads them from JSON. Each list is parceled with writeTypedList and rebuilt
 * with createTypedArrayList using the element type's CREATOR, old list first and then new.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RewardRateRulesDataResponse implements Parcelable {
    @SerializedName("old_user")
    public ArrayList<RewardRateRuleDetailsDataResponse> old_user;

    @SerializedName("new_user")
    public ArrayList<RewardRateRuleDetailsDataResponse> new_user;

    @Override
    public int describeContents() {
        return 0;
    }

    public RewardRateRulesDataResponse(Parcel in) {
        // createTypedArrayList reads the count that writeTypedList stored, then calls
        // RewardRateRuleDetailsDataResponse.CREATOR for each element. Swapping these two lines
        // would swap the old and new lists on the read side.
        old_user = in.createTypedArrayList(RewardRateRuleDetailsDataResponse.CREATOR);
        new_user = in.createTypedArrayList(RewardRateRuleDetailsDataResponse.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(old_user);
        dest.writeTypedList(new_user);
    }

    public static final Parcelable.Creator<RewardRateRulesDataResponse> CREATOR = new Parcelable.Creator<RewardRateRulesDataResponse>() {
        @Override
        public RewardRateRulesDataResponse createFromParcel(Parcel source) {
            return new RewardRateRulesDataResponse(source);
        }

        @Override
        public RewardRateRulesDataResponse[] newArray(int size) {
            return new RewardRateRulesDataResponse[size];
        }
    };

    public ArrayList<RewardRateRuleDetailsDataResponse> getOld_user() {
        return old_user;
    }

    public ArrayList<RewardRateRuleDetailsDataResponse> getNew_user() {
        return new_user;
    }
}
