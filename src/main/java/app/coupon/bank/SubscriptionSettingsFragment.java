/*
 * Shows and edits the user's three email subscription switches: top offers, promotions and
 * transaction emails. onCreate sets loadStatus to 0 and starts the fetch. SubscriptionDataCallBack
 * later stores the data and status and calls bindViews, which picks the loading, loaded or error
 * display from loadStatus. Taps on a switch or its description label set changed, and
 * onDestroyView posts the switch states only when changed is true. The manage-subscriptions label
 * instead posts an analytics event with the current switch states.
 */
package app.coupon.bank;

import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.analytics.Analytics;
import app.analytics.flags.EventFlags;
import app.ui.base.BaseFragment;

import app.device.AppHelper;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.retrofit.SubscriptionResponseModel;
import in.welrotro.androidapp.retrofit.requestmodels.settings.SettingsSubscriptionsPostModel;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.ArrayList;

import retrofit2.Call;

public class SubscriptionSettingsFragment extends BaseFragment implements View.OnClickListener {

	public SubscriptionResponseModel subscriptionData;
	/**
	 * This is -1 until onCreate starts the fetch. 0 means loading and 200 means loaded; any other
	 * value is a failure status passed on to the empty view.
	 */
	public int loadStatus = -1;
	/**
	 * Set by every click routed to onClick except the manage-subscriptions label. Read in
	 * onDestroyView to decide whether to post an update.
	 */
	public boolean changed = false;

	public SwitchCompat transactionEmailsSwitch;
	public TextView transactionEmailsDescription;
	public SwitchCompat promotionsSwitch;
	public TextView promotionsDescription;
	public SwitchCompat topOffersSwitch;
	public TextView topOffersDescription;
	public TextView manageSubscriptionsView;

	public View scrollView;
	public EmptyView emptyView;

	/**
	 * Static setter used by SubscriptionDataCallBack; it returns the value it stored.
	 */
	public static SubscriptionResponseModel setSubscriptionData(SubscriptionSettingsFragment fragment, SubscriptionResponseModel data) {
		fragment.subscriptionData = data;
		return data;
	}

	public static SubscriptionSettingsFragment newInstance() {
		Bundle args = new Bundle();
		SubscriptionSettingsFragment fragment = new SubscriptionSettingsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public final void bindViews() {
		// scrollView is null until onCreateView runs. A reply that arrives earlier therefore only
		// stores state, and the bindViews call at the end of onCreateView shows it.
		if (scrollView != null) {
			switch (loadStatus) {
				case 0:
					scrollView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					if (this.emptyView != null) {
						emptyView.showDefault();
					}
					break;
				case 200:
					// The response encodes each setting as an int where 1 means on, so any other
					// value leaves the switch off.
					topOffersSwitch.setChecked(subscriptionData.top_offers == 1);
					promotionsSwitch.setChecked(subscriptionData.welrotro_promotions == 1);
					transactionEmailsSwitch.setChecked(subscriptionData.transaction_emails == 1);
					scrollView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					break;
				default:
					scrollView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					new ManageClickListener(this);
					// The empty view shows the failure status through AppHelper.showStatus.
					AppHelper.showStatus(emptyView, loadStatus);
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvManageSubscriptions:
				// Posts an analytics event with the three current switch states, then returns
				// before changed is set, so this tap alone triggers no update.
				Analytics.getInstance().tracker.post(new EventFlags(topOffersSwitch.isChecked(), promotionsSwitch.isChecked(), transactionEmailsSwitch.isChecked()));
				return;
			case R.id.lblTopOfferDescription:
				// A tap on a description label toggles its switch, the same as tapping the switch
				// itself.
				topOffersSwitch.toggle();
				break;
			case R.id.lblPromotionsDescription:
				promotionsSwitch.toggle();
				break;
			case R.id.lblTransactionEmailsDescription:
				transactionEmailsSwitch.toggle();
				break;
			default:
				break;
		}
		// a tap on a switch itself also counts as a change
		changed = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadStatus goes to 0 before the request so that bindViews shows the loading state until
		// the reply comes.
		loadStatus = 0;
		Call call = RestClient.REST_CLIENT.getSubscriptionsData();
		call.enqueue(new SubscriptionDataCallBack(this, call));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_settings_subscriptions, container, false);
		scrollView = rootView.findViewById(R.id.mainScroll);
		emptyView = (EmptyView) rootView.findViewById(R.id.mainEmptyView);
		transactionEmailsSwitch = (SwitchCompat) rootView.findViewById(R.id.switchTransactionEmails);
		transactionEmailsDescription = (TextView) rootView.findViewById(R.id.lblTransactionEmailsDescription);
		promotionsSwitch = (SwitchCompat) rootView.findViewById(R.id.switchPromotions);
		promotionsDescription = (TextView) rootView.findViewById(R.id.lblPromotionsDescription);
		topOffersSwitch = (SwitchCompat) rootView.findViewById(R.id.switchTopOffers);
		topOffersDescription = (TextView) rootView.findViewById(R.id.lblTopOfferDescription);
		manageSubscriptionsView = (TextView) rootView.findViewById(R.id.tvManageSubscriptions);
		// This fragment handles clicks for the manage label, the three description labels and the
		// three switches.
		manageSubscriptionsView.setOnClickListener(this);
		topOffersDescription.setOnClickListener(this);
		promotionsDescription.setOnClickListener(this);
		transactionEmailsDescription.setOnClickListener(this);
		promotionsSwitch.setOnClickListener(this);
		topOffersSwitch.setOnClickListener(this);
		transactionEmailsSwitch.setOnClickListener(this);

		bindViews();

		return rootView;
	}


	@Override
	public void onDestroyView() {
		if (changed) {
			// The store list is sent empty, so this request carries just the three flags. For
			// example, toggling promotions once sets changed, and leaving the screen posts the new
			// promotions value along with the other two.
			Call<SimpleStatusResponseModel> call = RestClient.REST_CLIENT.updateSubscriptionsData(SettingsSubscriptionsPostModel.makePostModel(topOffersSwitch.isChecked(), promotionsSwitch.isChecked(), transactionEmailsSwitch.isChecked(), new ArrayList<StoreModel>()));
			call.enqueue(new SubscriptionUpdateCallBack(this, call));
		}
		super.onDestroyView();
	}

	public static void reload(SubscriptionSettingsFragment fragment) {
		// Calls refreshContent inherited from BaseFragment; this class does not override it.
		fragment.refreshContent();
	}

	public static int setLoadStatus(SubscriptionSettingsFragment fragment, int status) {
		// Returns the stored status so a caller can use it inline.
		fragment.loadStatus = status;
		return status;
	}

	public static void updateViews(SubscriptionSettingsFragment fragment) {
		fragment.bindViews();
	}

}
