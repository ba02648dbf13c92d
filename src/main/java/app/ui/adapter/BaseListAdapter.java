/*
 * Base ListView adapter that keeps its items in an ArrayList and reruns empty-state handling after
 * every change. Each mutator updates the list and then calls notifyDataSetChanged, which picks
 * onEmpty or a retry view according to emptyViewType. Subclasses supply getView and may override
 * onEmpty and onRetry.
 */
package app.ui.adapter;

import app.device.AppHelper;

import android.widget.BaseAdapter;

import in.welrotro.androidapp.widget.EmptyView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {


    /**
     * Defaults to -1, so until a status is set every change calls onEmpty.
     */
    public int emptyViewType = -1;
    public EmptyView emptyView;

    public ArrayList<T> items;

    public BaseListAdapter() {
        this.items = new ArrayList<>();
    }

    /**
     * Null varargs adds nothing but still notifies, so empty-state handling still runs.
     */
    public void addItems(T... items) {
        if (items != null) {
            this.items.addAll(Arrays.asList(items));
        }
        notifyDataSetChanged();
    }

    /**
     * Clears first, so passing null leaves the list empty.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public T getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Ids are positions, so they do not stay stable across inserts or removals.
     */
    public long getItemId(int position) {
        return position;
    }

    public void onRetry() {

    }

    public void onEmpty() {
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // -1 calls onEmpty on every change regardless of count. 200 calls it only when the list is
        // empty. Other values show that status on emptyView, whose retry calls onRetry.
        switch (emptyViewType) {

            case -1:
                onEmpty();
                break;

            case 200:
                if (getCount() == 0) {
                    onEmpty();
                }
                break;

            default:
                // the retry listener is handed to the empty view
                AppHelper.showRetry(emptyView, emptyViewType, "RETRY", new AdapterRetryListener(this));
                break;
        }
    }

    public void addAllItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike the other mutators, a null item neither adds nor notifies.
     */
    public void addItem(T item) {
        if (item != null) {
            this.items.add(item);
            notifyDataSetChanged();
        }
    }
}
