/*
 * Holds a user's profile fields and an optional balance. The balance getters format figures from
 * balance inside try blocks, so a null balance or a bad format string yields a fallback string
 * instead of an exception. The two setters create balance the first time they are called. The name
 * helpers build a full name or initials from whichever of first_name and last_name are present.
 */
package in.welrotro.androidapp.retrofit;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class UserDetails {
    public String first_name;
    public String last_name;
    public String email;
    public String gender;
    public String public_id;
    public UserBalanceDetails balance = null;
    public String city;
    public String relationship_status;
    public ArrayList<String> credit_cards;
    public Date date_of_birth;
    public String phone_number;
    public String image_url;
    public int user_class = 0;

    /**
     * The caller supplies the format, applied with Locale.US so the decimal separator is a dot.
     * For example, "%.2f" with 12.5 gives "12.50". A null balance or a format that does not fit a
     * float gives "N/A".
     */
    public String getAvailableBalance(String format) {
        String balanceString;
        try {
            balanceString = String.format(Locale.US, format, balance.available_balance);
        } catch (Exception exception) {
            balanceString = "N/A";
        }
        return balanceString;
    }

    public String getDisplayBalance() {
        String balanceString;
        try {
            // Adds available and pending, then rounds to a whole number. For example, 10.4 + 5.3 =
            // 15.7 gives "16". A null balance gives "0", not "N/A".
            balanceString = String.format(Locale.US, "%.0f", balance.available_balance + balance.pending_balance);
        } catch (Exception exception) {
            balanceString = "0";
        }
        return balanceString;
    }

    public String getPendingBalance() {
        String balanceString;
        try {
            // Unlike the other getters, this uses no format, so 5 becomes "5.0". A null balance
            // gives "N/A".
            balanceString = String.valueOf(balance.pending_balance);
        } catch (Exception exception) {
            balanceString = "N/A";
        }
        return balanceString;
    }

    public String getUserFullName() {
        // TextUtils.isEmpty treats both null and "" as empty. A name made only of spaces counts as
        // present here, whereas getUserNameLetters trims it away.
        if (!TextUtils.isEmpty(first_name) && !TextUtils.isEmpty(last_name)) {
            return TextUtils.join(" ", new String[]{first_name, last_name});
        } else if (!TextUtils.isEmpty(first_name)) {
            return first_name;
        } else if (!TextUtils.isEmpty(last_name)) {
            return last_name;
        }
        return "";
    }

    /**
     * Initials shown in place of a profile picture: the first letter of each name that is
     * present, upper-cased. For example "asha" and "rao" give "AR". "" when both are empty.
     */
    public String getUserNameLetters() {
        StringBuilder letters = new StringBuilder();
        String first = first_name != null ? first_name.trim() : "";
        String last = last_name != null ? last_name.trim() : "";
        if (!first.isEmpty()) {
            letters.append(first.charAt(0));
        }
        if (!last.isEmpty()) {
            letters.append(last.charAt(0));
        }
        return letters.toString().toUpperCase(Locale.getDefault());
    }

    public void setAvailableBalance(float availableBalance) {
        // Creates the balance on first use, leaving its other figures at their default of 0.
        if (balance == null)
            balance = new UserBalanceDetails();
        balance.available_balance = availableBalance;
    }

    public void setPendingBalance(float pendingBalance) {
        if (balance == null)
            balance = new UserBalanceDetails();
        balance.pending_balance = pendingBalance;
    }

    /**
     * Delegates to WelroTro.formatAmount with the given amount. It does not read balance.
     */
    public String getFormattedBalance(float amount) {
        return in.welrotro.androidapp.WelroTro.formatAmount(amount);
    }
}
