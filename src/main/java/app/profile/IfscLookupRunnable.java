/*
 * Wraps IfscLookupFragment.requestBankDetails for one fragment in a Runnable so it can be posted
 * to a handler and cancelled.
 */
package app.profile;

public class IfscLookupRunnable implements Runnable {
    private final IfscLookupFragment lookup;
    public IfscLookupRunnable(IfscLookupFragment lookup) {
        this.lookup = lookup;
    }
    @Override
    public void run() {
        IfscLookupFragment.requestBankDetails(lookup);
    }
}
