/*
 * Filter selection for recent activities, made of a filter string and an optional date range, that
 * can be written to and read from a Parcel.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;

public class RecentActivitiesFilterModel implements Parcelable {
    public String filter;
    public Date startDate;
    public Date endDate;

    public RecentActivitiesFilterModel() {
    }

    /**
     * True when any of the three criteria is set; a null or empty filter string counts as unset.
     */
    public boolean isFilterActive() {
        return (this.startDate != null || this.endDate != null || !TextUtils.isEmpty(this.filter));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only filter is written, so an instance rebuilt by the Parcel constructor has null
        // startDate and endDate and reports itself active only for a non-empty filter.
        dest.writeString(this.filter);
    }

    public RecentActivitiesFilterModel(Parcel in) {
        this.filter = in.readString();
    }

    public static final Creator<RecentActivitiesFilterModel> CREATOR = new Creator<RecentActivitiesFilterModel>() {
        public RecentActivitiesFilterModel createFromParcel(Parcel source) {
            return new RecentActivitiesFilterModel(source);
        }

        public RecentActivitiesFilterModel[] newArray(int size) {
            return new RecentActivitiesFilterModel[size];
        }
    };
}
