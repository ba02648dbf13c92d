package in.welrotro.androidapp.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * Per-tab empty-state texts; only shareAndEarn maps from a differently named key.
 */
public class ActivityEmptyStateModel {
    public String cashback;
    public String promotion;
    public String referral;
    @SerializedName("share_and_earn")
    public String shareAndEarn;
}
