package in.welrotro.androidapp.retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Referral and promotion activity lists, sharing the empty-state texts type with the cashback
 * response.
 */
public class ActivityNonCashbackResponseModel {
    public ArrayList<ReferralActivityModel> referrals;

    public ArrayList<PromotionActivityModel> promotions;

    @SerializedName("empty_states")
    public ActivityEmptyStateModel emptyStates;


}
