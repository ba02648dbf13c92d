/*
 * A titled section of RewardRatesList entries, bound by Gson to "title" and "list" and used as the
 * element type of the tracking list in RewardRatesDataResponse. Its parcel holds the title
 * followed by the typed list, so each entry's parent and children are written inline.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RewardsTrackingInfo implements Parcelable {
    @SerializedName("title")
    public String title;

    @SerializedName("list")
    public ArrayList<RewardRatesList> list;

    public RewardsTrackingInfo(Parcel in) {
        title = in.readString();
        // The read order, title then list, mirrors writeToParcel; entries come back through
        // RewardRatesList.CREATOR.
        list = in.createTypedArrayList(RewardRatesList.CREATOR);
    }

    public static final Creator<RewardsTrackingInfo> CREATOR = new Creator<RewardsTrackingInfo>() {
        @Override
        public RewardsTrackingInfo createFromParcel(Parcel in) {
            return new RewardsTrackingInfo(in);
        }

        @Override
        public RewardsTrackingInfo[] newArray(int size) {
            return new RewardsTrackingInfo[size];
        }
    };

    public ArrayList<RewardRatesList> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(list);
    }
}
