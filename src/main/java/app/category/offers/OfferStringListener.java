/*
 * Email prompt listener tied to an offer detail fragment; onStringResult receives the entered
 * email.
 */
package app.category.offers;

import app.dialogs.EmailPromptDialog;

public class OfferStringListener implements EmailPromptDialog.EmailPromptListener {

    public final OfferDetailFragment owner;

    public OfferStringListener(OfferDetailFragment owner) {
        this.owner = owner;
    }

    public void onStringResult(String email) {
    }

}
