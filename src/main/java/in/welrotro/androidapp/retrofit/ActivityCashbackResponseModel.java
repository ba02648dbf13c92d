package in.welrotro.androidapp.retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Cashback activity response; claims has no name annotation, so it maps by its field name.
 */
public class ActivityCashbackResponseModel {
    @SerializedName("cashback_activities")
    public ArrayList<RecentActivityModelV2> cashbackActivities;

    @SerializedName("share_and_earn")
    public ArrayList<RecentActivityModelV2> shareAndEarnActivity;

    @SerializedName("empty_states")
    public ActivityEmptyStateModel emptyStates;

    public ArrayList<UserClaim> claims;
}
