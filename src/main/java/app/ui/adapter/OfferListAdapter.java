/*
 * Offer list built on BaseRecyclerAdapter with load-more always on. Row clicks and a
 * BestOfferItemWidget's own listener both reach onOfferClicked, which forwards to the
 * OfferListener. Binding the footer asks the same listener for more offers. The listener may be
 * null, in which case both events are dropped.
 */
package app.ui.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.widget.rowitems.BestOfferItemWidget;

public class OfferListAdapter extends BaseRecyclerAdapter {
    public OfferListener listener;
    public Activity activity;

    public OfferListAdapter(final Activity activity, int layoutResId, OfferListener listener) {
        // true enables the load-more footer.
        super(layoutResId, true);
        this.listener = listener;
        this.activity = activity;
    }

    public static Activity getActivity(OfferListAdapter adapter) {
        return adapter.activity;
    }


    @Override
    public void onItemUpdated(Object itemModel, int pos) {
        onOfferClicked((OfferModel) itemModel, pos);
    }

    public void onOfferClicked(final OfferModel offer, final int pos) {
        try {
            final String offerInfo = offer.store.name + ";" + offer.title + ";" + (pos + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a null listener the click goes nowhere.
        if (this.listener != null) {
            this.listener.onOfferClicked(offer, pos);
        }
    }

    @Override
    public void onLoadMore() {
        if (this.listener != null) {
            this.listener.onLoadMore();
        }
    }

    /**
     * Only BestOfferItemWidget rows get the action listener; footer views are TextViews and come
     * back unchanged.
     */
    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder vh = super.createItemViewHolder(parent, viewType);

        final View view = vh.itemView;
        if (view instanceof BestOfferItemWidget) {
            ((BestOfferItemWidget) view).setListener(new OfferListenerAdapter(this));
        }
        return vh;
    }

    public void applyFilter(final String storeId, final String filter) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Implemented by the hosting screen to load the next page and to handle a chosen offer.
     */
    public interface OfferListener {
        void onLoadMore();

        void onOfferClicked(final OfferModel offer, final int pos);
    }

}
