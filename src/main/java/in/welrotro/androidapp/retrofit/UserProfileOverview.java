/*
 * Profile overview with active promotions, recent activities, a referrer bonus and balances. Each
 * getter starts from "N/A" and overwrites it only if formatting balances succeeds, so a null
 * balances keeps "N/A".
 */
package in.welrotro.androidapp.retrofit;

import java.util.List;
import java.util.Locale;

public class UserProfileOverview {
    public List<ActivePromotionModel> active_promotions;
    public List<RecentActivityModel> recent_activities;
    public ReferNEarnModel referrer_bonus;
    public UserBalanceDetails balances;

    public String getAvailableBalance() {
        String balance = "N/A";
        try {
            // "%.0f" under Locale.US rounds to a whole number, so 99.6 gives "100".
            balance = String.format(Locale.US, "%.0f", balances.available_balance);
        } catch (Exception e) {

        }
        return balance;
    }

    public String getDisplayBalance() {
        String balance = "N/A";
        try {
            // Adds pending and available without a format, so 10.5 + 4.0 gives "14.5". The other
            // two getters round to whole numbers instead.
            balance = String.valueOf(balances.pending_balance + balances.available_balance);
        } catch (Exception e) {

        }
        return balance;
    }

    public String getPendingBalance() {
        String balance = "N/A";
        try {
            balance = String.format(Locale.US, "%.0f", balances.pending_balance);
        } catch (Exception e) {

        }
        return balance;
    }
}
