/*
 * Referral state after login: a first-time flag that defaults to false and an optional joining
 * scheme. The scheme carries a referee bonus, a target value and its type, which the constants
 * give as "amount" or "transactions", plus two end dates.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

import java.util.Date;

public class ReferralData {

    public static class JoiningScheme{
        public float referee_bonus = 0.0f;
        public String referee_target_type = null;
        public static final String TARGET_TYPE_AMOUNT = "amount";
        public static final String TARGET_TYPE_TRANSACTION = "transactions";
        public String referee_target;
        public Date end_date;
        public Date user_joining_scheme_end_date;
    }

    public JoiningScheme joining_scheme;
    public boolean first_time_logged_in = false;
}
