/*
 * Shows the user's favourite stores, loaded from the server, and lets the user select and delete
 * some. refreshContent requests the list, and FavouritesListCallback fills favourites and the
 * adapter; an Otto subscription to StoreEvent adds or removes single stores as events arrive.
 * Selection mode shows a delete button whose DeleteClickListener calls deleteSelected, which
 * updates the list at once and then tells the server. The fragment registers with the analytics
 * bus in onCreate and unregisters in onDestroy, so events reach it only in between.
 */
package app.favourites.stores;

import app.device.AppHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.home.callbacks.BaseActivity;
import app.ui.adapter.BaseListAdapter;
import app.analytics.Analytics;
import app.analytics.event.StoreEvent;
import app.analytics.event.listing.StoreListEvent;
import app.analytics.events.tracking.AnalyticsLogger;
import app.ui.base.BaseFragment;
import app.tracking.annotations.AnalyticsTag;

import com.squareup.otto.Subscribe;

import retrofit2.Call;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.rowitems.StoreListItemFavouriteWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@AnalyticsTag(name = "MyFavourites")
public class MyFavouritesFragment extends BaseFragment {

    /**
     * When true, rows held in selectedStores show as selected and the delete button is visible.
     */
    public boolean selectionMode = false;

    public ListView listView;
    public EmptyView emptyView;

    public View deleteButton;
    /**
     * Null until the first load or StoreEvent; onFavouritesRefresh and addFavourites create it
     * when missing.
     */
    public ArrayList<StoreModel> favourites;
    /**
     * Read and changed by the row listeners through getSelectedStores; deleteSelected empties it
     * after copying it for the server callback.
     */
    public ArrayList<StoreModel> selectedStores;

    public MyFavouritesAdapter adapter;

    @Override
    public void refreshContent() {
        // Resetting to 0 makes onEmpty show nothing until FavouritesListCallback sets 200 or the
        // HTTP error code.
        adapter.emptyViewType = 0;
        adapter.notifyDataSetChanged();
        Call<ArrayList<StoreModel>> call = RestClient.REST_CLIENT.getFavouriteList();
        call.enqueue(new FavouritesListCallback(MyFavouritesFragment.this, call));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        selectedStores = new ArrayList<>();
        // Registers on the analytics bus so the @Subscribe method onFavouritesRefresh receives
        // posted StoreEvents; onDestroy unregisters.
        Analytics.getTracker().register(this);
        adapter = new MyFavouritesAdapter();
        // The adapter must exist before refreshContent, which notifies it.
        refreshContent();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_favourites, menu);
        ((BaseActivity) getActivity()).toolbar.setTitle(R.string.title_fragment_favourites);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionAdd:
                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                // Logs a navigation event from this screen to AddFavouritesFragment and posts the
                // current favourites in a StoreListEvent; this method itself opens no screen.
                builder.applyEventAnnotation(getScreenClass());
                builder.setSourceClass(getScreenClass());
                builder.setDestinationClass(AddFavouritesFragment.class);
                builder.send();
                Analytics.getTracker().post(new StoreListEvent(getScreenClass(), favourites));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_favourites, container, false);
        emptyView = (EmptyView) convertView.findViewById(R.id.emptyView);
        listView = (ListView) convertView.findViewById(R.id.scroll);
        listView.setAdapter(adapter);
        adapter.emptyView = emptyView;
        // Runs onEmpty once now, in case the load finished before the view existed and
        // emptyViewType is already 200.
        adapter.onEmpty();
        listView.setEmptyView(emptyView);
        deleteButton = convertView.findViewById(R.id.btnDeleteFavourites);
        deleteButton.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new DeleteClickListener(MyFavouritesFragment.this));
        return convertView;
    }

    /**
     * favourites must be non-null whenever selectedStores has entries.
     */
    public void deleteSelected() {
        if (selectedStores.size() > 0) {
            for (StoreModel store : selectedStores) {
                favourites.remove(store);
            }
            adapter.replaceItems(favourites);
            adapter.notifyDataSetChanged();

            HashMap<String, String> params = new HashMap<>();
            StringBuilder added = new StringBuilder();
            StringBuilder removed = new StringBuilder();
            if (selectedStores.size() > 0) {
                for (StoreModel store : selectedStores) {
                    // Ids end with commas, so selected ids 4 and 9 give "4,9,"; favourited is sent
                    // empty.
                    removed.append(store.id).append(",");
                }
            }

            // Copied before clearing because the callback reads the list when the response
            // arrives, after selectedStores has been cleared.
            ArrayList<StoreModel> trackingArray = new ArrayList<>();
            trackingArray.addAll(selectedStores);
            selectedStores.clear();

            added.trimToSize();
            removed.trimToSize();
            params.put("favourited", added.toString());
            params.put("unfavourited", removed.toString());

            Call<SimpleStatusResponseModel> call = RestClient.REST_CLIENT.updateFavouritesData(params);
            // The list on screen changes before the server answers; local FavouritesStore entries
            // are removed only on success.
            call.enqueue(new DeleteFavouritesCallback(MyFavouritesFragment.this, call, trackingArray));
        }
    }

    @Subscribe
    public void onFavouritesRefresh(StoreEvent event) {
        if (favourites == null) {
            favourites = new ArrayList<>();
        }
        if (event.enabled) {
            favourites.add(event.store);
        } else {
            favourites.remove(event.store);
        }

        // Until the view exists, only the favourites list is changed.
        if (listView != null && adapter != null) {
            adapter.replaceItems(favourites);
            adapter.notifyDataSetChanged();
        }
    }

    public class MyFavouritesAdapter extends BaseListAdapter<StoreModel> {

        // Owning fragment, for the row click listeners
        public final MyFavouritesFragment fragment = MyFavouritesFragment.this;

        @Override
        public void onEmpty() {
            // Only a finished load (200) shows the message; 0 and error codes show nothing here.
            if (emptyViewType == 200) {
                AppHelper.showMessage(MyFavouritesFragment.this.emptyView, -1, null, "We couldn't find any favourites for you", null, null);
            }
        }

        // The empty view's retry after a failed load asks for the list again.
        @Override
        public void onRetry() {
            refreshContent();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row gets its listener once; recycled rows keep theirs.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_store_favourite, parent, false);
                ((StoreListItemFavouriteWidget) convertView).setListener(new FavouriteItemListener(MyFavouritesFragment.MyFavouritesAdapter.this));
            }
            StoreListItemFavouriteWidget widget = (StoreListItemFavouriteWidget) convertView;
            // Binds the row to its store and position through onItemClick.
            widget.onItemClick(items.get(position), position);
            // Rows show as selected only while selection mode is on, even if selectedStores still
            // holds them.
            widget.setUserSelected(selectionMode && selectedStores.contains(items.get(position)));
            return convertView;
        }
    }

    /**
     * Merges stores into favourites, skipping any already present by equals; a null stores list
     * only refreshes the adapter with the current list.
     */
    public void addFavourites(List<StoreModel> stores) {
        if (favourites == null) {
            favourites = new ArrayList<>();
        }
        if (stores != null) {
            for (StoreModel store : stores) {
                if (!favourites.contains(store)) {
                    favourites.add(store);
                }
            }
        }
        adapter.replaceItems(favourites);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.getTracker().unregister(this);
    }

    public void applySelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // deleteButton is set in onCreateView, so this must not run before the view exists.
        deleteButton.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // Redraws so every row's selected state follows the new mode.
        adapter.notifyDataSetChanged();
    }

    // Static accessors for the row click listeners in app.ui.clicklisteners.
    public static boolean isSelectionMode(MyFavouritesFragment fragment) {
        return fragment.selectionMode;
    }

    public static ArrayList<StoreModel> getSelectedStores(MyFavouritesFragment fragment) {
        return fragment.selectedStores;
    }

    public static void applySelectionMode(MyFavouritesFragment fragment, boolean selectionMode) {
        fragment.applySelectionMode(selectionMode);
    }
}
