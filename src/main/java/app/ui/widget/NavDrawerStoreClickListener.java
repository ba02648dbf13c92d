/*
 * Handles a tap on a favourite store in the drawer header by passing the tapped view's StoreModel
 * tag to the header's hamburger menu listener.
 */
package app.ui.widget;

import android.view.View;

import app.home.callbacks.HamburgerMenuListener;

import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.widget.NavDrawerHeaderWidget;

public class NavDrawerStoreClickListener implements View.OnClickListener {

    public final NavDrawerHeaderWidget header;
    public NavDrawerStoreClickListener(NavDrawerHeaderWidget header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        HamburgerMenuListener listener = (HamburgerMenuListener) NavDrawerHeaderWidget.getListener(this.header);
        // Each store view must carry its StoreModel as its tag, and it is passed on as is, even
        // when null.
        StoreModel favouriteStore = (StoreModel) v.getTag();
        listener.onFavouriteMerchantClicked(favouriteStore);
    }
}
