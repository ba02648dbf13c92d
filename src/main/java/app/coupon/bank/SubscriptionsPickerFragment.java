/*
 * Lets the user search for stores and subscribe to them. onCreate builds both adapters and
 * requests the current subscriptions. Typing in the search field leads to searchStores, which
 * cancels any pending search and starts a new one whose StoreSearchCallBack fills searchAdapter.
 * Picking a search result moves that store into subscriptionsAdapter. onDestroy posts the
 * subscriptions list together with the three email flags that newInstance stored in the arguments.
 */
package app.coupon.bank;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.DividerItemDecoration;
import app.ui.adapter.ItemViewHolder;
import app.ui.base.BaseFragment;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.retrofit.requestmodels.settings.SettingsSubscriptionsPostModel;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;
import in.welrotro.androidapp.widget.NonScrollingVerticalLinearLayoutManager;
import in.welrotro.androidapp.widget.SubscriptionsStoreWidget;
import in.welrotro.androidapp.widget.customfonts.CustomFontTextView;

import java.util.ArrayList;

import retrofit2.Call;

public class SubscriptionsPickerFragment extends BaseFragment {

	/**
	 * Holds the stores the user is subscribed to. StoreSearchCallBack filters search results
	 * against it, and onDestroy sends its items.
	 */
	public SubscriptionsAdapter subscriptionsAdapter;
	public SearchAdapter searchAdapter;
	/**
	 * The latest search request, kept so that the next search can cancel it.
	 */
	public Call<ArrayList<StoreModel>> searchCall;

	public RecyclerView searchResultsView;
	public RecyclerView subscriptionsView;

	public EditText searchEditText;

	/**
	 * Static accessors used by StoreSearchCallBack and by SearchAdapter.
	 */
	public static SubscriptionsAdapter getSubscriptionsAdapter(SubscriptionsPickerFragment fragment) {
		return fragment.subscriptionsAdapter;
	}

	public static SearchAdapter getSearchAdapter(SubscriptionsPickerFragment fragment) {
		return fragment.searchAdapter;
	}

	@Override
	public void refreshContent() {
		// Requests the subscription data again, with the same SubscriptionCallback handling as in
		// onCreate.
		Call call = RestClient.REST_CLIENT.getSubscriptionsData();
		call.enqueue(new SubscriptionCallback(this, call));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapters are made here, before onCreateView, so the views attached there find them
		// already set.
		searchAdapter = new SearchAdapter();
		subscriptionsAdapter = new SubscriptionsAdapter();

		Call call = RestClient.REST_CLIENT.getSubscriptionsData();
		call.enqueue(new SubscriptionCallback(this, call));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View mRootView = inflater.inflate(R.layout.fragment_subscriptions_picker, container, false);
		searchEditText = (EditText) mRootView.findViewById(R.id.edtSearch);
		searchEditText.addTextChangedListener(new TextChangeWatcher(this));

		searchResultsView = (RecyclerView) mRootView.findViewById(R.id.recviewSearchResults);
		searchResultsView.setLayoutManager(new NonScrollingVerticalLinearLayoutManager(getContext()));
		searchResultsView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_layout), 1));
		searchResultsView.setAdapter(searchAdapter);

		subscriptionsView = (RecyclerView) mRootView.findViewById(R.id.recviewSubscriptions);
		subscriptionsView.setLayoutManager(new NonScrollingVerticalLinearLayoutManager(getContext()));
		subscriptionsView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_layout), 1));
		subscriptionsView.setAdapter(subscriptionsAdapter);
		setToolbarTitle("Merchant Subscriptions");
		return mRootView;
	}

	@Override
	public void onDestroy() {
		Bundle args = getArguments();
		// The three email flags come from the arguments that newInstance wrote, so this fragment
		// must be made through newInstance. Unlike the settings screen, the post is sent on every
		// destroy, with no changed check.
		Call<SimpleStatusResponseModel> call = RestClient.REST_CLIENT.updateSubscriptionsData(SettingsSubscriptionsPostModel.makePostModel(args.getBoolean(TOP_OFFERS), args.getBoolean(PROMOTIONS), args.getBoolean(TRANSACTION_EMAILS), subscriptionsAdapter.items));
		call.enqueue(new SimpleStatusCallback(this, call));
		super.onDestroy();
	}

	public static void searchStores(SubscriptionsPickerFragment fragment) {
		if (fragment.searchCall != null) {
			fragment.searchCall.cancel();
		}
		// The empty view type is reset to 0 on every call, even when no request follows.
		fragment.searchAdapter.setEmptyViewType(0);
		// Only text longer than three characters starts a request. For example, "pizz" (4)
		// searches and "piz" (3) does not, and since the earlier call was cancelled, no request is
		// left running.
		if (fragment.searchEditText.getText().length() > 3) {
			fragment.searchCall = RestClient.REST_CLIENT.searchStores(fragment.searchEditText != null ? fragment.searchEditText.getText().toString() : "");
			fragment.searchCall.enqueue(new StoreSearchCallBack(fragment, fragment.searchCall));
		}
	}

	public static boolean passThrough(SubscriptionsPickerFragment fragment, boolean passed) {
		// Returns its argument unchanged and does not read the fragment.
		return passed;
	}

	private static final String TOP_OFFERS = "TOP_OFFERS";
	private static final String TRANSACTION_EMAILS = "TRANSACTION_EMAILS";
	private static final String PROMOTIONS = "PROMOTIONS";

	/**
	 * Packs the three email flags into the arguments so that onDestroy can resend them with the
	 * picked stores.
	 */
	public static SubscriptionsPickerFragment newInstance(boolean topOffers, boolean promotions, boolean transactionEmails) {

		Bundle args = new Bundle();
		args.putBoolean(TOP_OFFERS, topOffers);
		args.putBoolean(PROMOTIONS, promotions);
		args.putBoolean(TRANSACTION_EMAILS, transactionEmails);

		SubscriptionsPickerFragment fragment = new SubscriptionsPickerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	class SearchAdapter extends BaseRecyclerAdapter {

		public SearchAdapter() {
			super(R.layout.rowitem_subscriptionsearch, false);
		}

		@Override
		public void onBindViewHolder(ItemViewHolder holder, int position) {
			((CustomFontTextView) holder.itemView).setText(((StoreModel) getItem(position)).name);
			// Stores the row position on the row view as its tag.
			holder.itemView.setTag(position);
		}

		// moves the picked store from the search results into the subscriptions list
		@Override
		public void onItemUpdated(Object item, int adapterPosition) {
			StoreModel storeModel = (StoreModel) item;
			removeItem(storeModel);
			// The store is marked subscribed before it is added to the subscriptions list.
			storeModel.isSubscribed = true;
			getSubscriptionsAdapter(SubscriptionsPickerFragment.this).addItem(storeModel);
			passThrough(SubscriptionsPickerFragment.this, true);
		}
	}

	/**
	 * Relies on BaseRecyclerAdapter's binding with SubscriptionsStoreWidget rows and adds no
	 * behaviour of its own.
	 */
	class SubscriptionsAdapter extends BaseRecyclerAdapter<StoreModel, SubscriptionsStoreWidget> {

		public SubscriptionsAdapter() {
			super(R.layout.rowitem_subscriptionstore, false);
		}
	}
}
