/*
 * Click handler for a CategoryFragment that either refreshes the whole fragment or, with
 * reloadOnClick set, reloads the offers only.
 */
package app.category.offers;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {

    public final CategoryFragment owner;
    public final boolean reloadOnClick;

    public ToggleClickListener(CategoryFragment categoryFragment, boolean reloadOnClick) {
        this.owner = categoryFragment;
        this.reloadOnClick = reloadOnClick;
    }

    @Override
    public void onClick(View view) {
        if (!reloadOnClick) {
            owner.refreshContent();
        } else {
            // Requests the current page counter, which FilteredOffersCallback advances only after
            // a successful load.
            CategoryFragment.loadOffersFor(owner, CategoryFragment.getPage(owner));
        }
    }

}
