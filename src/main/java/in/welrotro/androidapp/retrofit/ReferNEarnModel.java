/*
 * Plain holder for referral scheme settings: integer bonuses and targets, the target type and a
 * referral code.
 */
package in.welrotro.androidapp.retrofit;

public class ReferNEarnModel {

    public static final String TARGET_TYPE_AMOUNT = "amount";
    public static final String TARGET_TYPE_TRANSACTIONS = "transactions";

    public int referral_scheme_active, referrer_bonus, referee_bonus, referrer_target, referee_target;
    public String target_type, referral_code;
}
