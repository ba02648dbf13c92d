/*
 * Reacts to the user picking an outclick from the list dialog by storing the pick on the fragment
 * through its static accessors, then branching on the fragment's issue type. For issue type 1 it
 * clears any earlier purchase date and checks the pick against the merchant's claim delay and the
 * outclick's claimed, ticket and store cashback flags. If any check holds, it shows one alert
 * dialog for the first one that does, then fills the outclick view with the purchase date. For any
 * other issue type it fills the outclick view with the conversion date and skips all checks.
 */
package app.claim.outclick;

import android.text.TextUtils;

import app.dialogs.MessageDialog2;
import app.dialogs.SimpleListDialog;
import app.device.DateUtils2;

import in.welrotro.androidapp.R;

import java.util.Calendar;
import java.util.Date;

public class ClaimClickListener implements SimpleListDialog.OnItemSelectedListener{

    public final MissingClaimFragment fragment;
    /**
     * When true, every selection is ignored.
     */
    public final boolean enabled;
    /**
     * Supplies the items list that the selected position indexes into.
     */
    public final MissingClaimFragment.OutclickAdapter holder;

    public ClaimClickListener(MissingClaimFragment fragment, boolean enabled, MissingClaimFragment.OutclickAdapter holder){
        this.fragment = fragment;
        this.enabled = enabled;
        this.holder = holder;
    }

    @Override
    public void onItemSelected(int position) {
        // A listener built with enabled set to true never acts on a selection.
        if (enabled) {
            return;
        }
        // The position is used directly as an index into holder.items, so it must be within that
        // list's bounds; every later step reads the outclick stored here.
        MissingClaimFragment.setSelectedOutclick(fragment, holder.items.get(position));
        if (MissingClaimFragment.getIssueType(fragment) == 1) {

            //Clear any previously chosen purchase date
            if (!MissingClaimFragment.getPurchaseDateView(fragment).getText().toString().isEmpty()) {
                // The tag is reset along with the text, so no earlier date value stays attached to
                // the view.
                MissingClaimFragment.getPurchaseDateView(fragment).setTag(null);
                MissingClaimFragment.getPurchaseDateView(fragment).setText("");

            }
            // Stays false when the outclick has no purchase date, so only the flag checks below
            // can then raise a dialog.
            boolean has48hrsPassed = false;
            if (MissingClaimFragment.getSelectedOutclick(fragment).date_of_purchase != null) {
                Date d = DateUtils2.createDate(
                        MissingClaimFragment.getSelectedOutclick(fragment).date_of_purchase, -1, -1, -1, 0, 0, 0);
                // The cutoff is now minus claim_delay_in_hours, and the flag is true when the
                // purchase date falls after it; with a 72 hour delay and a purchase made 24 hours
                // ago, the purchase is after the cutoff, so the flag is true.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.HOUR, MissingClaimFragment.getSelectedMerchant(fragment).claim_delay_in_hours * -1);
                has48hrsPassed = d.after(c.getTime());
            }
            // CHECK WHETHER THE PURCHASE IS STILL WITHIN THE MERCHANT'S CLAIM DELAY OR IS THERE A PENDING TICKET REPORTED
            // OR WHETHER THE STORE ALLOWS FOR THE CASHBACK CLAIM
            if (has48hrsPassed || MissingClaimFragment.getSelectedOutclick(fragment).is_claimed != 0
                    || MissingClaimFragment.getSelectedOutclick(fragment).allow_cashback_ticket == 0
                    || MissingClaimFragment.getSelectedOutclick(fragment).is_store_cashback == 0) {
                // One dialog covers whichever conditions held; the else-if chain below sets its
                // text only for the first true one, in the order delay, claimed, ticket not
                // allowed, no store cashback.
                MessageDialog2 dialog = new MessageDialog2(fragment.getActivity(), new ClaimCancelListener(this));
                if (has48hrsPassed) {
                    String claimDelay;
                    // Delays over 48 hours are shown in whole days by integer division, so 72
                    // gives "3 days" and 60 gives "2 days"; 48 or less stays in hours, as "48
                    // hours".
                    if (MissingClaimFragment.getSelectedMerchant(fragment).claim_delay_in_hours > 48) {
                        claimDelay = MissingClaimFragment.getSelectedMerchant(fragment).claim_delay_in_hours / 24 + " days";

                    } else {
                        claimDelay = MissingClaimFragment.getSelectedMerchant(fragment).claim_delay_in_hours + " hours";
                    }
                    dialog.configure(
                            true,
                            false,
                            R.drawable.ic_alert_large_vector,
                            TextUtils.expandTemplate(fragment.getResources().getString(R.string.outclick_claim_delay_title), claimDelay),
                            TextUtils.expandTemplate(fragment.getResources().getString(R.string.outclick_48hrs_check), claimDelay),
                            "Dismiss", null);

                }
                else if (MissingClaimFragment.getSelectedOutclick(fragment).is_claimed != 0) {

                    dialog.configure(
                            true,
                            false,
                            R.drawable.ic_alert_large_vector,
                            "Ticket is already raised",
                            fragment.getResources().getString(R.string.outclick_ticket_raised),
                            "Dismiss",
                            null);

                }
                else if (MissingClaimFragment.getSelectedOutclick(fragment).allow_cashback_ticket == 0) {

                    dialog.configure(
                            true,
                            false,
                            R.drawable.ic_alert_large_vector,
                            "Store will not accept the claim",
                            fragment.getResources().getString(R.string.outclick_claim_notaccepted),
                            "Dismiss",
                            null);

                }
                else if (MissingClaimFragment.getSelectedOutclick(fragment).is_store_cashback == 0) {

                    dialog.configure(
                            true,
                            false,
                            R.drawable.ic_alert_large_vector,
                            "No Cashback for the selected date",
                            fragment.getResources().getString(R.string.outclick_store_noCashback),
                            "Dismiss",
                            null);

                }
                dialog.show();
            }
            // The outclick view is filled whether or not a dialog was shown, with the raw date in
            // the tag and the formatted date in the text.
            if (MissingClaimFragment.getSelectedOutclick(fragment).date_of_purchase != null) {

                MissingClaimFragment.getOutclickView(fragment).setTag(MissingClaimFragment.getSelectedOutclick(fragment).date_of_purchase);
                MissingClaimFragment.getOutclickView(fragment).setText(DateUtils2.formatDate(MissingClaimFragment.getSelectedOutclick(fragment).date_of_purchase));


            } else {
                // Without a purchase date the text shows a marker and the tag keeps whatever it
                // held before.
                MissingClaimFragment.getOutclickView(fragment).setText("**ERROR**");
            }
        } else {
            // Other issue types use the conversion date in place of the purchase date.
            if (MissingClaimFragment.getSelectedOutclick(fragment).conversion_on != null) {
                MissingClaimFragment.getOutclickView(fragment).setTag(MissingClaimFragment.getSelectedOutclick(fragment).conversion_on);
                MissingClaimFragment.getOutclickView(fragment).setText(DateUtils2.formatDate(MissingClaimFragment.getSelectedOutclick(fragment).conversion_on));


            } else {
                // As above, a missing date leaves the tag unchanged and shows only the marker.
                MissingClaimFragment.getOutclickView(fragment).setText("**ERROR**");
            }
        }
    }
}
