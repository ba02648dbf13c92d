/*
 * Connects store row widgets to the top stores adapter: a plain click does nothing here, and a
 * long click records analytics for the store and its row through trackStoreClick.
 */
package app.home;

import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.widget.rowitems.StoreListItemWidget;

public class StoreItemListener implements StoreListItemWidget.StoreListener {

    public final TopStoresFragment.StoreAdapter adapter;

    public StoreItemListener(TopStoresFragment.StoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStoreClick(StoreModel model) {
    }

    @Override
    public void onStoreLongClick(StoreModel item, long id, int position) {
        adapter.trackStoreClick(item, position);
    }
}
