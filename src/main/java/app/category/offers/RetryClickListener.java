/*
 * Retry button listener; each tap calls refreshContent on the owning offer detail fragment to
 * reload it.
 */
package app.category.offers;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final OfferDetailFragment owner;

    public RetryClickListener(OfferDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.refreshContent();
    }

}
