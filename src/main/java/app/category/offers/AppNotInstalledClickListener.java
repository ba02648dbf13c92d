/*
 * Shows a short toast saying the store's app is not installed when the bound view is tapped,
 * taking the store name from the owning offer detail fragment's current offer details.
 */
package app.category.offers;

import android.view.View;
import android.widget.Toast;

public class AppNotInstalledClickListener implements View.OnClickListener {

    public final OfferDetailFragment owner;

    public AppNotInstalledClickListener(OfferDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String text = new StringBuilder("You don't have the ").append(OfferDetailFragment.getOfferDetails(owner).store.name).append(" app installed!").toString();

        Toast.makeText(owner.getActivity(), text, Toast.LENGTH_SHORT).show();
    }

}
