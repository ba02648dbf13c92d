/*
 * Click listener that makes the owning offer detail fragment reload its content through
 * refreshContent on each tap.
 */
package app.category.offers;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {

    public final OfferDetailFragment owner;

    public RefreshClickListener(OfferDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.refreshContent();
    }

}
