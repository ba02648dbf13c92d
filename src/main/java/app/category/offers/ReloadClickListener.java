/*
 * On each tap, asks the owning offer detail fragment to reload its content by calling
 * refreshContent.
 */
package app.category.offers;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

    public final OfferDetailFragment owner;

    public ReloadClickListener(OfferDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.refreshContent();
    }

}
