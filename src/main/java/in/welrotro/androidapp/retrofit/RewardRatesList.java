/*
 * A parent string with a list of child strings, bound by Gson to "parent" and "child" and parceled
 * as the string followed by the string list. RewardsTrackingInfo keeps these as its entries.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RewardRatesList implements Parcelable {
    @SerializedName("parent")
    public String parent;

    @SerializedName("child")
    public ArrayList<String> child;

    public RewardRatesList(Parcel in) {
        parent = in.readString();
        // createStringArrayList reads the size written by writeStringList, then that many strings,
        // into a new ArrayList.
        child = in.createStringArrayList();
    }

    public static final Creator<RewardRatesList> CREATOR = new Creator<RewardRatesList>() {
        @Override
        public RewardRatesList createFromParcel(Parcel in) {
            return new RewardRatesList(in);
        }

        @Override
        public RewardRatesList[] newArray(int size) {
            return new RewardRatesList[size];
        }
    };

    public ArrayList<String> getChild() {
        return child;
    }

    public String getParent() {
        return parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parent);
        dest.writeStringList(child);
    }
}
