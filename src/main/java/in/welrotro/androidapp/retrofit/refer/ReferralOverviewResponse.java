/*
 * Referral summary from the server: the nested overview lists plus bonus and count totals and a
 * description string. Gson fills the fields from the named keys, with referrals matched by its
 * field name. The Parcelable methods write the nested overview first and then the ints and string
 * in a fixed order that the Parcel constructor repeats.
 */
package in.welrotro.androidapp.retrofit.refer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReferralOverviewResponse implements Parcelable {

    public ReferralOverview referrals;

    @SerializedName("total_confirmed_referral_bonus")
    public int totalConfirmedReferralBonus;

    @SerializedName("referrals_redeemed_count")
    public int referralsRedeemCount;

    @SerializedName("invited_count")
    public int invitedCount;

    @SerializedName("joined_count")
    public int joinedCount;

    @SerializedName("confirmed_bonus_description")
    public String confirmedBonusDescription = "You've not got any confirmed bonus yet.";

    public static final Creator<ReferralOverviewResponse> CREATOR = new Creator<ReferralOverviewResponse>() {
        @Override
        public ReferralOverviewResponse createFromParcel(Parcel in) {
            return new ReferralOverviewResponse(in);
        }

        @Override
        public ReferralOverviewResponse[] newArray(int size) {
            return new ReferralOverviewResponse[size];
        }
    };

    public ReferralOverviewResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(referrals, i);
        parcel.writeInt(totalConfirmedReferralBonus);
        parcel.writeInt(referralsRedeemCount);
        parcel.writeInt(invitedCount);
        parcel.writeInt(joinedCount);
        parcel.writeString(confirmedBonusDescription);
    }

    /**
     * Unlike the Gson path, this constructor sets every field from the Parcel.
     */
    public ReferralOverviewResponse(Parcel in) {
        this.referrals = in.readParcelable(ReferralOverview.class.getClassLoader());
        this.totalConfirmedReferralBonus = in.readInt();
        this.referralsRedeemCount = in.readInt();
        this.invitedCount = in.readInt();
        this.joinedCount = in.readInt();
        this.confirmedBonusDescription = in.readString();
    }
}
