/*
 * Generic RecyclerView adapter that inflates one item layout per data row and leaves binding to
 * the item view itself, which must implement ItemClickCallback. With load-more enabled, a footer
 * row follows the data whenever the list is non-empty; it shows a no-internet text when
 * showNoInternet is set and calls onLoadMore when bound. Mutators change items at once but post
 * notifyDataSetChanged to a Handler. The EmptyStateObserver registered in the constructor then
 * calls updateEmptyView to show or hide the empty view. Subclasses override onItemUpdated,
 * onLoadMore and onEmptyViewRetry.
 */
package app.ui.adapter;

import app.device.AppHelper;

import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.clicklisteners.ItemClickCallback;


import in.welrotro.androidapp.R;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class BaseRecyclerAdapter<DataItemClass, ViewClass extends View>
        extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Passed to the no-data message as its click listener.
     */
    public View.OnClickListener emptyClickListener;

    /**
     * -1 only toggles visibility; 200 and STATUS_EMPTY show the no-data message, 0 shows the
     * default view, and any other value shows a retry.
     */
    public int emptyViewType = -1;

    public ArrayList<DataItemClass> items;
    public int layoutResId = -1;
    public boolean hasLoadMore = false;
    /**
     * Holds the most recently created footer view.
     */
    public TextView loadMoreView;
    public boolean showNoInternet = false;
    /**
     * Only an EmptyView receives messages; any other View is just shown or hidden.
     */
    public View emptyView;

    public BaseRecyclerAdapter(final int layoutResId, final boolean enableLoadMore) {
        this.layoutResId = layoutResId;
        this.hasLoadMore = enableLoadMore;
        items = new ArrayList<>();
        registerAdapterDataObserver(new EmptyStateObserver(this));
    }

    /**
     * Notifies only on an actual change, so repeated calls with the same value cause no rebind.
     */
    public void setShowNoInternet(final boolean value) {
        if (showNoInternet != value) {
            showNoInternet = value;
            notifyDataSetChanged();
        }
    }

    /**
     * Refreshes only when the list is empty, because a non-empty list keeps the empty view hidden.
     */
    public void setEmptyViewType(int type) {
        this.emptyViewType = type;
        if (getItemCount() == 0) {
            notifyDataSetChanged();
        }
    }

    public void updateEmptyView() {
        if (emptyView != null) {
            // getItemCount includes the footer, but the footer exists only alongside data, so a
            // count of zero still means no data.
            emptyView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
        if (emptyViewType == -1) {
            return;
        }

        if (emptyView != null && emptyView instanceof EmptyView) {
            switch (emptyViewType) {

                case 200:
                case AppHelper.STATUS_EMPTY:
                    if (getItemCount() == 0) {
                        AppHelper.showMessage((EmptyView) emptyView, -1, null, "Sorry, we couldn't find any data here", null, emptyClickListener);
                    }
                    break;

                case 0:
                    EmptyView view = (EmptyView) this.emptyView;
                    if (view != null) {
                        view.showDefault();
                    }
                    break;

                default:
                    // the retry listener is handed to the empty view
                    AppHelper.showRetry((EmptyView) emptyView, emptyViewType, "RETRY", new RetryClickListener(this));
                    break;
            }
        }
    }

    public void onEmptyViewRetry() {

    }

    @Override
    public int getItemCount() {
        // Example: 5 items with load-more gives 6; 0 items gives 0, so the footer never appears on
        // its own.
        return items.size() + (hasLoadMore && items.size() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: type 2 while showing no internet, otherwise 1; all
        // other rows are type 0.
        if (hasLoadMore && showNoInternet && position == getItemCount() - 1) {
            return 2;
        }
        return hasLoadMore && position == getItemCount() - 1 ? 1 : 0;
    }

    /**
     * Type 0 rows get this adapter as their click listener and are tagged with their position at
     * bind time. Types 1 and 2 inflate the same footer layout and replace loadMoreView.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutResId, parent, false);
                view.setOnClickListener(this);
                return new ItemViewHolder(view);

            case 1:
                this.loadMoreView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_loadmore_message, parent, false);
                return new ItemViewHolder(this.loadMoreView);

            case 2:
                this.loadMoreView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_loadmore_message, parent, false);
                this.loadMoreView.setText("...No Internet...");
                return new ItemViewHolder(this.loadMoreView);

            default:
                // Unknown view types yield no holder.
                return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for every holder made by createItemViewHolder.
        onBindViewHolder((ItemViewHolder) holder, position);
    }

    /**
     * Clears synchronously, then addItems posts the notifications.
     */
    public void setItems(List<DataItemClass> items) {
        this.items.clear();
        addItems(items);
    }

    /**
     * Null entries are skipped. new Handler() binds to the calling thread's Looper, so the caller
     * needs one, and RecyclerView learns of the change only on a later pass of that loop.
     */
    public void addItems(List<DataItemClass> items) {
        if (items != null) {
            for (DataItemClass dataItem : items) {
                if (dataItem != null) this.items.add(dataItem);
            }
            new Handler().post(new NotifyAddedRunnable(this));
        }
        // Posted even for a null list, so the empty view is still refreshed.
        new Handler().post(new NotifyLoadedRunnable(this));
    }

    public void clearItems() {
        this.items.clear();
        new Handler().post(new NotifyChangedRunnable(this));
    }

    /**
     * Removes the first equal element, as ArrayList.remove(Object) does.
     */
    public void removeItem(DataItemClass item) {
        if (item != null) {
            this.items.remove(item);
            new Handler().post(new NotifyRemovedRunnable(this));
        }
    }

    public void addItem(DataItemClass item) {
        if (item != null) {
            this.items.add(item);
            new Handler().post(new NotifyInsertedRunnable(this));
        }
    }

    /**
     * The index must lie between 0 and the current size, or ArrayList throws
     * IndexOutOfBoundsException.
     */
    public void addItemAt(DataItemClass item, final int index) {
        if (item != null) {
            this.items.add(index, item);
            new Handler().post(new NotifyInsertedAtRunnable(this));
        }
    }

    public void onLoadMore() {

    }

    /**
     * Binding the last row with load-more on calls onLoadMore as a side effect; e.g. with 5 items
     * the footer sits at position 5 of 6. That position equals items.size(), so null is returned
     * instead of reading past the end.
     */
    public DataItemClass getItem(int position) {
        if (hasLoadMore && position == (getItemCount() - 1) + 0) {
            onLoadMore();
        }
        DataItemClass dataItemClass = null;

        if (position != items.size()) {
            dataItemClass = items.get(position);
        }
        return dataItemClass;
    }

    /**
     * Type 0 stores the position in the tag for click lookup and lets the widget bind itself
     * through ItemClickCallback; footer types call getItem only for its load-more side effect.
     */
    public void onBindViewHolder(ItemViewHolder vh, int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                ViewClass widget = (ViewClass) vh.itemView;
                widget.setTag(position);
                ((ItemClickCallback) widget).onItemClick(getItem(position), position);
                break;
            case 2:
                getItem(position);
                break;
            case 1:
                getItem(position);
        }
    }

    public void onItemUpdated(DataItemClass dataItemClass, int position) {
    }

    /**
     * Clicks and long clicks both report the tapped item with position -1; the long click returns
     * true to consume the event.
     */
    @Override
    public void onClick(View view) {
        onItemUpdated(getItem(((Integer) view.getTag()).intValue()), -1);
    }

    @Override
    public boolean onLongClick(View view) {
        onItemUpdated(getItem(((Integer) view.getTag()).intValue()), -1);
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
