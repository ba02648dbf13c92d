/*
 * Groups the invited and joined referral lists and parcels each as a typed list, the invited list
 * first. writeTypedList stores no per-item class name, so each list is rebuilt with its element
 * class's own CREATOR. A null list is written with a null marker and read back as null.
 */
package in.welrotro.androidapp.retrofit.refer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReferralOverview implements Parcelable {
    public ArrayList<ReferralInvited> invited;
    public ArrayList<ReferralJoined> joined;

    public static final Creator<ReferralOverview> CREATOR = new Creator<ReferralOverview>() {
        @Override
        public ReferralOverview createFromParcel(Parcel in) {
            return new ReferralOverview(in);
        }

        @Override
        public ReferralOverview[] newArray(int size) {
            return new ReferralOverview[size];
        }
    };

    public ReferralOverview() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.invited);
        dest.writeTypedList(this.joined);
    }

    public ReferralOverview(Parcel in) {
        this.invited = in.createTypedArrayList(ReferralInvited.CREATOR);
        this.joined = in.createTypedArrayList(ReferralJoined.CREATOR);
    }
}
