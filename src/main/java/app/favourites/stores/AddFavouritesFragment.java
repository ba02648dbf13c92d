/*
 * Lets the user pick stores to add to their favourites, starting from a server list of top stores
 * and switching to server search results as they type. onCreate reads the current favourites from
 * the arguments and requests top stores. TopStoresCallback and SearchStoresCallback feed lists
 * into updateAdapter, which hides stores already favourited. Tapping a row records the store in
 * addedStores, sends the whole addedStores list to the server through saveFavourites, and passes
 * it to the hosting FavouritesActivity. Fields are public because the callback and listener
 * classes in this package read and write them.
 */
package app.favourites.stores;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.base.BaseFragment;
import app.tracking.annotations.AnalyticsTag;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.FavouritesActivity;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.rowitems.StoreListItemFavouriteWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@AnalyticsTag(name = "AddFavourites")
public class AddFavouritesFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the existing favourites and onCreate reads them
     * back.
     */
    private static final String FAVOURITE_STORES = "FAVOURITE_STORES";

    public ArrayList<StoreModel> favouriteStores;
    public RecyclerView recyclerView;
    public List<StoreModel> topStores;
    public AppCompatEditText searchBox;
    public EmptyView emptyView;

    /**
     * Stores picked in this fragment instance; it only grows, and saveFavourites and
     * UpdateFavouritesCallback send and store every entry each time.
     */
    public List<StoreModel> addedStores;

    public FavouriteStoresAdapter adapter;
    /**
     * Latest search request, kept so the next keystroke can cancel it before starting a new one.
     */
    public Call<ArrayList<StoreModel>> searchCall;

    public static AddFavouritesFragment newInstance(ArrayList<StoreModel> favourites) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(FAVOURITE_STORES, favourites);
        AddFavouritesFragment fragment = new AddFavouritesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance; favouriteStores then
        // stays null, which updateAdapter and isFavourite treat as no favourites.
        if (getArguments() != null) {
            favouriteStores = getArguments().getParcelableArrayList(FAVOURITE_STORES);
        }
        addedStores = new ArrayList<>();
        adapter = new FavouriteStoresAdapter();
        // Top stores are requested before any view exists; TopStoresCallback only fills the list
        // once the search box exists and is empty.
        Call<List<StoreModel>> call = RestClient.REST_CLIENT.getTopStores();
        call.enqueue(new TopStoresCallback(AddFavouritesFragment.this, call));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_favourites_add, container, false);

        recyclerView = (RecyclerView) convertView.findViewById(R.id.rvStoreList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        TextView lblSuggestedStores = (TextView) convertView.findViewById(R.id.lblSuggestedStores);
        emptyView = (EmptyView) convertView.findViewById(R.id.emptyView);
        // The adapter gets the empty view before updateEmptyView runs, so that first update has a
        // view to act on.
        adapter.emptyView = emptyView;
        adapter.updateEmptyView();

        searchBox = (AppCompatEditText) convertView.findViewById(R.id.edtSearch);
        searchBox.addTextChangedListener(new SearchTextWatcher(AddFavouritesFragment.this));

        return convertView;
    }

    /**
     * Replaces the list contents with stores, dropping any store that favouriteStores holds by
     * equals; a null or empty list leaves the list empty. For example, stores A, B, C with
     * favourite B give rows A and C.
     */
    public void updateAdapter(List<StoreModel> stores) {
        adapter.clearItems();
        if (stores == null || stores.size() <= 0) {
            return;
        }
        if (favouriteStores == null || favouriteStores.size() <= 0) {
            adapter.items.clear();
            adapter.addItems(stores);
        } else {
            for (StoreModel store : stores) {
                if (!favouriteStores.contains(store)) {
                    adapter.addItem(store);
                }
            }
        }

    }

    /**
     * Searches query
     *
     * @param query Query string
     */
    public void searchStores(String query) {
        // Old rows are cleared at once so results for the previous query are not shown while the
        // new one loads.
        adapter.clearItems();
        // Cancelling the earlier call keeps a slower response for an old query from replacing
        // newer results.
        if (searchCall != null) {
            searchCall.cancel();
        }
        this.searchCall = RestClient.REST_CLIENT.searchStores(query);
        searchCall.enqueue(new SearchStoresCallback(AddFavouritesFragment.this, searchCall));
    }

    /**
     * Checks if a store in favourite list
     *
     * @param store Store
     * @return {@code true} if favourite
     */
    public boolean isFavourite(StoreModel store) {
        // && binds tighter than ||, so a store counts when either list holds it; a null list
        // counts as not holding it.
        return favouriteStores != null && favouriteStores.contains(store) ||
                addedStores != null && addedStores.contains(store);
    }

    /**
     * Any failure here, such as no attached activity, is caught and handed to Crashlytics.logException. Nothing is
     * rethrown.
     */
    public final void hideKeyboard() {
        try {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Throwable ignored) {
            Crashlytics.logException(ignored);
        }
    }

    /**
     * Sends updated store favourite data to the server
     */
    public final void saveFavourites() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder added = new StringBuilder();
        StringBuilder removed = new StringBuilder();
        // Each id is followed by a comma, so ids 3 and 7 become "3,7,".
        if (addedStores.size() > 0) {
            for (StoreModel store : addedStores) {
                added.append(store.id).append(",");
            }
        }
        added.trimToSize();
        removed.trimToSize();
        params.put("favourited", added.toString());
        params.put("unfavourited", removed.toString());
        // Every store added so far is sent, not just the latest tap.
        Call<SimpleStatusResponseModel> call = RestClient.REST_CLIENT.updateFavouritesData(params);
        call.enqueue(new UpdateFavouritesCallback(AddFavouritesFragment.this, call));
    }

    /**
     * Recycler adapter over StoreModel rows; an updated row counts as picking that store.
     */
    private class FavouriteStoresAdapter extends BaseRecyclerAdapter {
        public FavouriteStoresAdapter() {
            super(R.layout.rowitem_store_favourite, false);
        }

        @Override
        public void onItemUpdated(Object model, int type) {
            StoreModel store = (StoreModel) model;
            hideKeyboard();
            // The store is appended even if already present; then the full list is saved and
            // handed to the host, which must be a FavouritesActivity or the cast below throws
            // ClassCastException.
            addedStores.add(store);
            saveFavourites();
            ((FavouritesActivity) getActivity()).setStores(addedStores);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            StoreListItemFavouriteWidget widget = (StoreListItemFavouriteWidget) holder.itemView;
            StoreModel store = (StoreModel) getItem(position);
            // A row shows as selected when the store was already a favourite or was picked here.
            widget.setUserSelected(AddFavouritesFragment.this.isFavourite(store));
        }
    }
}
