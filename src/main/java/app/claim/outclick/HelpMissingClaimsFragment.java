/*
 * Runs a help screen where the user picks one of four cashback issues from a menu, loads that
 * issue's transactions behind a cancellable loading dialog, then fills in and submits a claim
 * form. claimType is the shared state: 0 means the menu is showing, and 1 to 4 stand for Not
 * Tracked, Amount Incorrect, Declined and Pending. It decides which form fields are visible, what
 * each picker dialog lists and which post model is built on submit. Picker dialogs hand the user's
 * choice to listener objects, which write it back through the static accessors. If the session is
 * not logged in, every click shows only a login prompt.
 */
package app.claim.outclick;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.adapter.BaseListAdapter;
import app.analytics.Analytics;
import app.analytics.event.ToggleEvent;
import app.device.DateUtils2;
import app.device.FadeInAnimationListener;
import app.device.FadeOutAnimationListener;
import app.dialogs.MessageDialog;
import app.dialogs.MessageDialog2;
import app.dialogs.SimpleListDialog;
import app.analytics.events.tracking.AnalyticsLogger;
import app.prefs.SessionManager;
import app.tracking.annotations.AnalyticsTag;
import app.ui.base.BaseFragment;

import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Subscribe;
import retrofit2.Call;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.requestmodels.help.MissingClaimPostModel;
import in.welrotro.androidapp.retrofit.responsemodels.MissingClaimMerchantModel;
import in.welrotro.androidapp.retrofit.responsemodels.OutclickModel;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One onClick switch serves the menu rows, form fields, title and submit button, since the
 * fragment registers itself as their click listener.
 */
@AnalyticsTag(name = "help_missing_claims")
public class HelpMissingClaimsFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * These labels appear only in the submit GA event, as "store_name -- formType".
	 */
	private static final String FORM_TYPE_UNTRACKED = "Not Tracked";
	private static final String FORM_TYPE_AMOUNT_INCORRECT = "Amount Incorrect";
	private static final String FORM_TYPE_DECLINED = "Declined";
	private static final String FORM_TYPE_PENDING = "Pending";

	/**
	 * Also serves as a readiness flag: resetForm returns early while it is null, which is before
	 * onCreateView has bound any of the view fields.
	 */
	public EmptyView emptyView;

	/**
	 * The one merchant list used by the merchant dialog for every claim type; it is assigned
	 * through setMerchants.
	 */
	public ArrayList<MissingClaimMerchantModel> merchants;
	public View formLayout, menuLayout;
	public TextView titleText, btnSubmit;
	public TextView merchantText;
	public TextView merchantNameText;

	public TextView transactedPlaceText;
	public TextView outclickDateTimeText;
	public EditText orderIdEdit;
	public EditText amountEdit;
	public EditText confirmationEmailEdit;
	public CheckBox cboxCancelledOrder, cboxReturnedOrder;
	public TextView claimAmountText;
	public TextView purchaseDateText;

	/**
	 * Maps a display label to the code sent to the server; LinkedHashMap keeps insertion order, so
	 * the transacted-place dialog lists the labels in the order they are put in onCreateView.
	 */
	public LinkedHashMap<String, String> transactedPlaces = new LinkedHashMap<>();

	/**
	 * 0 means the menu is showing; 1 Not Tracked, 2 Amount Incorrect, 3 Declined, 4 Pending, the
	 * same numbers loadTransactions takes as its action.
	 */
	public int claimType = 0;
	/**
	 * Both selections stay null until a dialog listener sets them; resetForm clears them again.
	 */
	public MissingClaimMerchantModel selectedMerchant = null;
	public OutclickModel selectedOutclick = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_help_missingclaims, container, false);

		emptyView = (EmptyView) rootView.findViewById(R.id.emptyView);
		View scrollView = rootView.findViewById(R.id.scroll);

		menuLayout = rootView.findViewById(R.id.layoutMenu);
		View submenuNotTracked = menuLayout.findViewById(R.id.layoutNotTracked);
		View submenuCashbackPending = menuLayout.findViewById(R.id.layoutCashbackPending);
		View submenuCashbackDeclined = menuLayout.findViewById(R.id.layoutDeclined);
		View submenuAmountIncorrect = menuLayout.findViewById(R.id.layoutIncorrectAmount);

		submenuNotTracked.setOnClickListener(this);
		submenuCashbackPending.setOnClickListener(this);
		submenuCashbackDeclined.setOnClickListener(this);
		submenuAmountIncorrect.setOnClickListener(this);

		btnSubmit = (TextView) rootView.findViewById(R.id.btnSubmit);
		// The menu container and the title have no case of their own in onClick, so tapping them
		// does nothing beyond the login check.
		menuLayout.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		// Submit stays hidden while the menu shows; setClaimType slides it in and showMenu slides
		// it out.
		btnSubmit.setVisibility(View.GONE);

		formLayout = rootView.findViewById(R.id.layoutForm);
		titleText = (TextView) rootView.findViewById(R.id.tvMissingClaimsTitle);
		titleText.setOnClickListener(this);

		merchantText = (TextView) formLayout.findViewById(R.id.tvMerchantText);

		merchantNameText = (TextView) formLayout.findViewById(R.id.tvMerchantName);
		merchantNameText.setOnClickListener(this);

		transactedPlaceText = (TextView) formLayout.findViewById(R.id.tvTransactedPlace);
		transactedPlaceText.setOnClickListener(this);

		outclickDateTimeText = (TextView) formLayout.findViewById(R.id.tvOutclickDateTime);
		outclickDateTimeText.setOnClickListener(this);

		orderIdEdit = (EditText) formLayout.findViewById(R.id.edtOrderId);

		amountEdit = (EditText) formLayout.findViewById(R.id.edtAmount);

		claimAmountText = (TextView) formLayout.findViewById(R.id.lblClaimAmount);

		purchaseDateText = (TextView) formLayout.findViewById(R.id.tvPurchaseDate);
		purchaseDateText.setOnClickListener(this);

		confirmationEmailEdit = (EditText) formLayout.findViewById(R.id.edtConfirmationEmailContents);

		cboxCancelledOrder = (CheckBox) formLayout.findViewById(R.id.cboxCancelledOrder);
		cboxReturnedOrder = (CheckBox) formLayout.findViewById(R.id.cboxReturnedOrder);

		// The screen starts on the menu, with the form hidden.
		formLayout.setVisibility(View.GONE);

		// A failure while setting these icons goes to Crashlytics.logException and only costs the icons; the view is
		// still returned.
		try {
			((TextView) menuLayout.findViewById(R.id.tvTitleNotTracked)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_inset, 0);
			((TextView) menuLayout.findViewById(R.id.tvTitlePending)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_inset, 0);
			((TextView) menuLayout.findViewById(R.id.tvTitleDeclined)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_inset, 0);
			((TextView) menuLayout.findViewById(R.id.tvTitleAmountIncorrect))
					.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_inset, 0);

			merchantNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_dropdown_arrow_inset, 0);
			outclickDateTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar_inset, 0);
			transactedPlaceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_dropdown_arrow_inset, 0);
			purchaseDateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar_inset, 0);
		} catch (Throwable t) {
			// A failure here only costs the decorative icons; the view is still built and
			// returned.
			Crashlytics.logException(t);
		}

		// The key is shown in the dialog as "store - key" and parsed back by getTransactedPlace;
		// the value is what gets posted.
		transactedPlaces.put("Website", "DESKTOP");
		transactedPlaces.put("Mobile Website", "WAP");
		transactedPlaces.put("Android App", "ANDROID");
		transactedPlaces.put("iOS App", "IOS");

		// emptyView is bound by this point, so the reset runs in full rather than returning early.
		resetForm(true);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration on the tracker bus is what delivers ToggleEvents to the @Subscribe method
		// below; onDestroy unregisters it to match.
		Analytics.getTracker().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Analytics.getTracker().unregister(this);
	}

	@Subscribe
	public void onUserLoginEvent(ToggleEvent event){
		// A disabled toggle sends the screen back to the menu and drops the open claim type.
		if(!event.enabled){
			showMenu();
		}
	}

	@Override
	public boolean shouldShowSearch() {

		// When a form is open, this backs out to the menu and returns true; at the menu it returns
		// false and changes nothing.
		if (claimType != 0) {
			showMenu();
			return true;
		}
		else
			return false;
	}

	/**
	 * With resetMerchant false, the chosen merchant is kept and every other input is cleared.
	 */
	public final void resetForm(boolean resetMerchant) {

		// A null emptyView means onCreateView has not run, so every view field below would still
		// be null.
		if (emptyView == null)
			return;

		if (resetMerchant) {
			selectedMerchant = null;
			merchantNameText.setText("");

			merchantText.setText("");
			merchantText.setVisibility(View.GONE);
		}

		selectedOutclick = null;
		outclickDateTimeText.setText("");
		transactedPlaceText.setText("");
		orderIdEdit.setText("");
		amountEdit.setText("");
		purchaseDateText.setText("");

		confirmationEmailEdit.setText("");

		cboxCancelledOrder.setChecked(false);
		cboxReturnedOrder.setChecked(false);
	}
	
	/**
	 * Actions 1 to 3 pick their matching endpoint and any other value falls to pending
	 * transactions; for example, loadTransactions(7) loads pending ones. Any exception here is
	 * only printed, so no dialog appears if the call cannot be created.
	 */
	public final void loadTransactions(final int action){	
		try {
			final Call call;
			String eventLabel = "Pending";
			
			switch(action){
			case 1:
				call = RestClient.REST_CLIENT.getUntrackedTransactions();
				eventLabel = "Not Tracked";
				break;
				
			case 2:
				call = RestClient.REST_CLIENT.getIncorrectTransactions();
				eventLabel = "Amount Incorrect";
				break;
				
			case 3:
				call = RestClient.REST_CLIENT.getDeclinedTransactions();
				eventLabel = "Declined";
				break;
				
			default:
				call = RestClient.REST_CLIENT.getPendingTransactions();
				eventLabel = "Pending";
				break;
			}
			
			AnalyticsLogger.sendGaEvent("Help", "CB Issues Claim type selected", eventLabel);
			
			// The dialog's cancel button is tied to this same call through CancelDialogListener;
			// the dialog, the call and the action all go to MissingClaimMerchantsCallback.
			final MessageDialog2 md = new MessageDialog2(getActivity(), 
					true, false, R.drawable.animated_cashback_mascot_red_vector, 
					"Loading Data", "Retrieving the list of your interactions", 
					"Cancel", null, new CancelDialogListener(HelpMissingClaimsFragment.this, call));
			md.show();
			
			call.enqueue(new MissingClaimMerchantsCallback(this, call, md, action));
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void onClick(View v) {

		// Every click, including submit and the menu rows, passes through this login gate first.
		if (SessionManager.getInstance().isLoggedIn()) {

			String label = "";

			switch (v.getId()) {

			case R.id.btnSubmit:

				// Checks run in order, and the first failure shows its message and returns, so the
				// user sees one message at a time. For example, claimType 3 with a merchant and an
				// outclick chosen passes every check and goes straight to building the model.
				if (selectedMerchant == null) {
					new MessageDialog(getActivity(), false, "Please select a merchant", "OK").show();
					return;
				} else if (selectedOutclick == null || (claimType == 1 && outclickDateTimeText.getTag() == null)) {
					new MessageDialog(getActivity(), false, "Please select an outclick date and time", "OK").show();
					return;
				} else if (selectedOutclick == null || (claimType == 1 && purchaseDateText.getTag() == null)) {
					new MessageDialog(getActivity(), false, "Please select a transaction date and time", "OK").show();
					return;
				} else if ((claimType == 1 || claimType == 2) && transactedPlaceText.getText().toString().trim().length() == 0) {
					new MessageDialog(getActivity(), false, "Please select where did you transact.", "OK").show();
					return;
				} else if (claimType == 1 || claimType == 2) {

					if (orderIdEdit.getText().toString().trim().length() == 0) {
						new MessageDialog(getActivity(), false, "Please enter the Order Id", "OK").show();
						return;
					} else if (amountEdit.getText().toString().trim().length() == 0) {
						new MessageDialog(getActivity(), false, "Please enter the Order Amount", "OK").show();
						return;
					} else if (confirmationEmailEdit.getText().toString().trim().length() == 0) {
						new MessageDialog(getActivity(), false, "Please enter the contents of the order confirmation email", "OK")
								.show();
						return;
					}
				}

				Call<SimpleStatusResponseModel> call = null;
				HashMap<String, Object> postModel = null;

				String formType = "";

				// Type 1 builds its body from the Date tags on the two date fields, the outclick's
				// user_click_id and the typed amount. Types 2 to 4 take tracking_code,
				// report_log_id, sale_amount and conversion_on from the chosen outclick. Type 2
				// adds the typed order details, and type 3 adds the two checkbox states.
				switch (claimType) {
				case 1:
					postModel = MissingClaimPostModel.makeUntrackModel(selectedMerchant.store_id,
							DateUtils2.formatForServer((Date) outclickDateTimeText.getTag()), this.selectedOutclick.user_click_id,
							getTransactedPlace(), orderIdEdit.getText().toString(),
							Float.parseFloat(amountEdit.getText().toString()), confirmationEmailEdit.getText().toString(),
							DateUtils2.formatForServer((Date) purchaseDateText.getTag()));

					formType = FORM_TYPE_UNTRACKED;
					break;

				case 2:
					postModel = MissingClaimPostModel.makeAmountIncorrectModel(selectedMerchant.store_id, selectedOutclick.tracking_code,
							selectedOutclick.report_log_id, selectedOutclick.sale_amount, DateUtils2.formatForServer(selectedOutclick.conversion_on),
							getTransactedPlace(), orderIdEdit.getText().toString(),
							Float.parseFloat(amountEdit.getText().toString()), confirmationEmailEdit.getText().toString());

					formType = FORM_TYPE_AMOUNT_INCORRECT;
					break;

				case 3:
					postModel = MissingClaimPostModel.makeDeclinedModel(selectedMerchant.store_id, selectedOutclick.tracking_code,
							selectedOutclick.report_log_id, selectedOutclick.sale_amount, DateUtils2.formatForServer(selectedOutclick.conversion_on),
							cboxCancelledOrder.isChecked(), cboxReturnedOrder.isChecked());

					formType = FORM_TYPE_DECLINED;
					break;

				case 4:
					postModel = MissingClaimPostModel.makePendingModel(selectedMerchant.store_id, selectedOutclick.tracking_code,
							selectedOutclick.report_log_id, selectedOutclick.sale_amount, DateUtils2.formatForServer(selectedOutclick.conversion_on));

					formType = FORM_TYPE_PENDING;
					break;

				// With claimType 0, postModel stays null, so nothing is posted below.
				default:
					break;
				}

				if (postModel != null) {
					// A failure in this GA event is only logged and cannot stop the post that
					// follows.
					try {
						AnalyticsLogger.sendGaEvent("Help", "CB Issues CTA submit", selectedMerchant.store_name + " -- " + formType);
					} catch (Exception e) {
						Crashlytics.logException(e);
					}

					// The same cancel-dialog pattern as loadTransactions is used:
					// SubmitClaimCallback receives both the call and the dialog it should deal
					// with.
					call = RestClient.REST_CLIENT.postClaim(postModel);

					MessageDialog2 dlog = new MessageDialog2(getActivity(), true, false, R.drawable.animated_cashback_mascot_red_vector,
							"Processing", "Submitting your claim to the server", "Cancel", null, new CancelDialogListener(this, call));

					dlog.show();

					call.enqueue(new SubmitClaimCallback(this, call, dlog));
				}

				// The title text fills both issue_type and form_type; for example, claimType 2
				// sends "Cashback Amount Incorrect" for each.
				AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
				event.setSourceClass(getScreenClass());

				event.setPoints("R:help_cb_issue_submit", 0L);
				event.addParam("merchant_id", String.valueOf(selectedMerchant.store_id));
				event.addParam("issue_type", titleText.getText().toString());
				event.addParam("form_type", titleText.getText().toString());

				event.send();

				break;

			case R.id.tvMerchantName:

				MerchantSpinnerAdapter merchantSpinnerAdapter = new MerchantSpinnerAdapter();
				boolean noMerchants = true;

				// Each of the four types fills the dialog from the same merchants list; with
				// claimType 0 nothing is added, so the placeholder row appears.
				if (this.claimType == 1) {
					merchantSpinnerAdapter.addAllItems(merchants);
					
					if(merchantSpinnerAdapter.getCount() != 0)
						noMerchants = false;
				} else if (this.claimType == 2) {
					merchantSpinnerAdapter.addAllItems(merchants);
					
					if(merchantSpinnerAdapter.getCount() != 0)
						noMerchants = false;
				} else if (this.claimType == 3) {
					merchantSpinnerAdapter.addAllItems(merchants);
					
					if(merchantSpinnerAdapter.getCount() != 0)
						noMerchants = false;
				} else if (this.claimType == 4) {
					merchantSpinnerAdapter.addAllItems(merchants);
					
					if(merchantSpinnerAdapter.getCount() != 0)
						noMerchants = false;
				}
				
				// The placeholder row keeps the dialog from opening empty; noMerchants goes to
				// StoreSelectListener together with the adapter.
				if(noMerchants){
					MissingClaimMerchantModel merchant = new MissingClaimMerchantModel();
					merchant.store_name = "No Merchants Available";
					merchantSpinnerAdapter.addItem(merchant);
				}

				SimpleListDialog dialog = new SimpleListDialog(getActivity(), "Select Merchant", merchantSpinnerAdapter, new StoreSelectListener(this,
						noMerchants, merchantSpinnerAdapter));

				dialog.show();

				break;

			case R.id.tvOutclickDateTime:

				// The outclick list comes from the chosen merchant, so a merchant must be picked
				// first.
				if (this.selectedMerchant == null) {
					Toast.makeText(getActivity(), "Please select a merchant first", Toast.LENGTH_SHORT).show();
					return;
				} else {
					OutclickSpinnerAdapter eventSpinnerAdapter = new OutclickSpinnerAdapter();
					
					boolean noEvents = true;
					eventSpinnerAdapter.addAllItems(selectedMerchant.valid_transactions);
					
					if(eventSpinnerAdapter.getCount() != 0)
						noEvents = false;
					
					String titleText = "Select Outclick";
					
					// The title follows the field's hint set in setClaimType: outclick time for
					// type 1, transaction time for the others.
					if(claimType == 1)
						titleText = "Select Outclick Time";
					else
						titleText = "Select Transaction Time";
					
					// The placeholder uses empty_text, which OutclickSpinnerAdapter shows in place
					// of a date.
					if(noEvents){
						OutclickModel merchant = new OutclickModel();
						merchant.empty_text = "No Valid Transactions Available";
						eventSpinnerAdapter.addItem(merchant);
						
						dialog = new SimpleListDialog(getActivity(), titleText, eventSpinnerAdapter, new ConversionSelectListener(this,
								noEvents, eventSpinnerAdapter));

						dialog.show();
					} else {
						dialog = new SimpleListDialog(getActivity(), titleText, eventSpinnerAdapter, new ConversionSelectListener(this,
								noEvents, eventSpinnerAdapter));

						dialog.show();
					}

				}

				break;

			case R.id.tvTransactedPlace:

				if (selectedMerchant == null) {
					Toast.makeText(getActivity(), "Please select a merchant first", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// MerchantSpinnerAdapter is reused with throwaway merchant models, so each row
					// reads, for example, "Store - Android App"; getTransactedPlace later splits
					// the chosen text on "-".
					MerchantSpinnerAdapter tranactedPlaceSpinnerAdapter = new MerchantSpinnerAdapter();

					for (Map.Entry<String, String> entry : transactedPlaces.entrySet()) {
						MissingClaimMerchantModel txPlace = new MissingClaimMerchantModel();
						txPlace.store_name = selectedMerchant.store_name + " - " + entry.getKey();

						tranactedPlaceSpinnerAdapter.addItem(txPlace);
					}
					
					// noData and the adapter go to StoreNameListener, following the same pattern
					// as the merchant dialog.
					boolean noData = true;
					if(tranactedPlaceSpinnerAdapter.getCount() != 0)
						noData = false;
					
					if(noData){
						MissingClaimMerchantModel txPlace = new MissingClaimMerchantModel();
						txPlace.store_name = "No Data Available";
						tranactedPlaceSpinnerAdapter.addItem(txPlace);
						
						dialog = new SimpleListDialog(getActivity(), "Where did you transact?", tranactedPlaceSpinnerAdapter,
								new StoreNameListener(this, noData, tranactedPlaceSpinnerAdapter));
						dialog.show();
					} else {
						dialog = new SimpleListDialog(getActivity(), "Where did you transact?", tranactedPlaceSpinnerAdapter,
								new StoreNameListener(this, noData, tranactedPlaceSpinnerAdapter));
						dialog.show();
					}
					
				}

				break;

			case R.id.tvPurchaseDate:

				// The picker's lower bound comes from the chosen outclick, so an outclick must be
				// picked first.
				if (selectedOutclick == null) {
					Toast.makeText(getActivity(), "Please select an outclick first", Toast.LENGTH_SHORT).show();
					return;
				} else {

					Date minDate;

					// This field is visible only for claimType 1, which takes date_of_purchase as
					// the lower bound; the other branch would use conversion_on.
					if (claimType == 1) {
						minDate = selectedOutclick.date_of_purchase;
					} else {
						minDate = selectedOutclick.conversion_on;
					}

					// The picker opens on minDate when there is one, and on the current date
					// otherwise.
					final Calendar today = Calendar.getInstance();

					// Setting minDate to default
					if (minDate != null) {
						today.setTime(minDate);
					}

					DatePickerDialog picker = new DatePickerDialog(getActivity(), new PurchaseDateListener(this), today.get(Calendar.YEAR),
							today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

					try {
						DatePicker datePicker = picker.getDatePicker();

						// The lower bound is set one second before minDate, and the upper bound is
						// the current time, so future dates cannot be picked.
						if (minDate != null)
							datePicker.setMinDate(minDate.getTime() - 1000);

						datePicker.setMaxDate(System.currentTimeMillis());
					} catch (Throwable t) {
						// If setting the bounds fails, only the bounds are lost; the picker still
						// opens.
						Crashlytics.logException(t);
					}

					picker.show();
				}
				
				break;

			case R.id.layoutCashbackPending:
				
				// The action numbers match the claimType values; for example, the pending row
				// passes 4 and the not-tracked row passes 1.
				loadTransactions(4);
				
				label = "Cashback pending";
				break;

			case R.id.layoutDeclined:
				
				loadTransactions(3);
				
				label = "Cashback declined";
				break;

			case R.id.layoutIncorrectAmount:
				
				loadTransactions(2);
				
				label = "Cashback amount incorrect";
				break;
				
			case R.id.layoutNotTracked:
				
				loadTransactions(1);
				
				label = "Cashback not tracked";
				break;

			default:
				break;
			}

			if (!label.isEmpty()) {
			}

		} else {
			new MessageDialog(getActivity(), true, "You need to Login to perform this action", "OK").show();
		}

	}

	/**
	 * Takes the text after the last "-" and looks it up in transactedPlaces. For example,
	 * "Acme-Mart - Android App" gives "Android App" and returns "ANDROID". A label not in the map
	 * gives null; the raw text is returned only if something throws.
	 */
	public final String getTransactedPlace() {

		String place = transactedPlaceText.getText().toString().trim();

		try {
			String[] parts = place.split("-");
			return transactedPlaces.get(parts[parts.length - 1].trim());
		} catch (Throwable t) {
			Crashlytics.logException(t);
			return place;
		}
	}

	public final void showMenu() {

		// claimType is reset on every call, but the layouts swap only when the menu is hidden.
		claimType = 0;

		if (menuLayout.getVisibility() == View.GONE) {

			titleText.setText("Select An Issue");

			menuLayout.setVisibility(View.VISIBLE);
			formLayout.setVisibility(View.GONE);

			// The button slides down only if it is not already gone, and FadeOutAnimationListener
			// is handed the button when the animation starts.
			if (btnSubmit != null && btnSubmit.getVisibility() != View.GONE) {
				Animation anim = AnimationUtils.loadAnimation(btnSubmit.getContext(), R.anim.slide_down_out);
				anim.setDuration(200);
				anim.setAnimationListener(new FadeOutAnimationListener(btnSubmit));

				btnSubmit.startAnimation(anim);
			}
		}
	}

	// Instance forms of the accessors below, as the extracted listeners call them

	public int getClaimType() { return getClaimType(this); }
	public TextView getOutclickDateTimeText() { return getOutclickDateTimeText(this); }
	public OutclickModel getSelectedOutclick() { return getSelectedOutclick(this); }
	public TextView getPurchaseDateText() { return getPurchaseDateText(this); }
	public MissingClaimMerchantModel getSelectedMerchant() { return getSelectedMerchant(this); }
	public TextView getMerchantNameText() { return getMerchantNameText(this); }
	public TextView getMerchantText() { return getMerchantText(this); }
	public TextView getTransactedPlaceText() { return getTransactedPlaceText(this); }
	public ArrayList<MissingClaimMerchantModel> getMerchants() { return getMerchants(this); }
	/**
	 * Both setClaimType forms run the whole menu-to-form switch, not just a field write.
	 */
	public void setMerchants(ArrayList<MissingClaimMerchantModel> merchants) { setMerchants(this, merchants); }
	public void setSelectedOutclick(OutclickModel selectedOutclick) { setSelectedOutclick(this, selectedOutclick); }
	public void setSelectedMerchant(MissingClaimMerchantModel selectedMerchant) { setSelectedMerchant(this, selectedMerchant); }
	public void setClaimType(int claimType) { setClaimType(this, claimType); }

	// Static accessors used by the listeners and callbacks of this screen

	public static int getClaimType(HelpMissingClaimsFragment fragment) {
		return fragment.claimType;
	}

	public static TextView getOutclickDateTimeText(HelpMissingClaimsFragment fragment) {
		return fragment.outclickDateTimeText;
	}

	public static void returnToMenu(HelpMissingClaimsFragment fragment) {
		fragment.showMenu();
	}

	public static OutclickModel getSelectedOutclick(HelpMissingClaimsFragment fragment) {
		return fragment.selectedOutclick;
	}

	public static TextView getPurchaseDateText(HelpMissingClaimsFragment fragment) {
		return fragment.purchaseDateText;
	}

	public static MissingClaimMerchantModel getSelectedMerchant(HelpMissingClaimsFragment fragment) {
		return fragment.selectedMerchant;
	}

	public static TextView getMerchantNameText(HelpMissingClaimsFragment fragment) {
		return fragment.merchantNameText;
	}

	public static TextView getMerchantText(HelpMissingClaimsFragment fragment) {
		return fragment.merchantText;
	}

	public static TextView getTransactedPlaceText(HelpMissingClaimsFragment fragment) {
		return fragment.transactedPlaceText;
	}

	public static ArrayList<MissingClaimMerchantModel> getMerchants(HelpMissingClaimsFragment fragment) {
		return fragment.merchants;
	}

	/**
	 * The static setters return the value they were given, so a caller can use them inside an
	 * expression.
	 */
	public static ArrayList<MissingClaimMerchantModel> setMerchants(HelpMissingClaimsFragment fragment, ArrayList<MissingClaimMerchantModel> merchants) {
		fragment.merchants = merchants;
		return merchants;
	}

	public static OutclickModel setSelectedOutclick(HelpMissingClaimsFragment fragment, OutclickModel selectedOutclick) {
		fragment.selectedOutclick = selectedOutclick;
		return selectedOutclick;
	}

	public static MissingClaimMerchantModel setSelectedMerchant(HelpMissingClaimsFragment fragment, MissingClaimMerchantModel selectedMerchant) {
		fragment.selectedMerchant = selectedMerchant;
		return selectedMerchant;
	}

	public static void clearForm(HelpMissingClaimsFragment fragment, boolean resetMerchant) {
		fragment.resetForm(resetMerchant);
	}

	// Switches from the issue menu to the claim form of the given issue type
	public static void setClaimType(HelpMissingClaimsFragment fragment, int claimType) {
		// Values outside 1 to 4 leave the previous title in place.
		fragment.claimType = claimType;

		if (fragment.claimType == 1)
			fragment.titleText.setText("Cashback Not Tracked");
		else if (fragment.claimType == 2)
			fragment.titleText.setText("Cashback Amount Incorrect");
		else if (fragment.claimType == 3)
			fragment.titleText.setText("Cashback Declined");
		else if (fragment.claimType == 4)
			fragment.titleText.setText("Cashback Pending");

		// The event is built after the title is set, so issue_type and form_type carry the new
		// title.
		AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
		event.setSourceClass(fragment.getScreenClass());
		event.setScreenClass(fragment.getScreenClass());
		event.setScreenName("help_missing_claims_form");
		event.addParam("issue_type", fragment.titleText.getText().toString());
		event.addParam("form_type", fragment.titleText.getText().toString());
		event.send();

		// Type 1 shows every text field; type 2 shows the same minus the purchase date; type 3
		// shows only the two checkboxes; type 4 shows only the merchant and date fields.
		// claimAmountText is hidden for every type.
		fragment.outclickDateTimeText.setHint(fragment.claimType == 1 ? "Outclick Date/Time" : "Transaction Date/Time");
		fragment.purchaseDateText.setVisibility(fragment.claimType == 1 ? View.VISIBLE : View.GONE);
		fragment.transactedPlaceText.setVisibility(fragment.claimType != 1 && fragment.claimType != 2 ? View.GONE : View.VISIBLE);
		fragment.orderIdEdit.setVisibility(fragment.claimType < 3 ? View.VISIBLE : View.GONE);
		fragment.amountEdit.setVisibility(fragment.claimType < 3 ? View.VISIBLE : View.GONE);
		fragment.claimAmountText.setVisibility(View.GONE);
		fragment.confirmationEmailEdit.setVisibility(fragment.claimType < 3 ? View.VISIBLE : View.GONE);
		fragment.cboxReturnedOrder.setVisibility(fragment.claimType == 3 ? View.VISIBLE : View.GONE);
		fragment.cboxCancelledOrder.setVisibility(fragment.claimType == 3 ? View.VISIBLE : View.GONE);

		// The form is cleared after each switch, so no values from an earlier claim type carry
		// over.
		fragment.resetForm(true);

		fragment.menuLayout.setVisibility(View.GONE);
		fragment.formLayout.setVisibility(View.VISIBLE);

		View btnSubmit = fragment.btnSubmit;
		// The slide-in starts only when the button is not already visible, so calling this twice
		// does not replay the animation.
		if (btnSubmit != null && btnSubmit.getVisibility() != View.VISIBLE) {
			Animation anim = AnimationUtils.loadAnimation(btnSubmit.getContext(), R.anim.slide_in_bottom);
			anim.setDuration(200);
			anim.setAnimationListener(new FadeInAnimationListener(btnSubmit));

			btnSubmit.startAnimation(anim);
		}
	}

	/**
	 * Each row shows store_name, which serves both merchant rows and the throwaway
	 * transacted-place rows; the row layout's root is cast directly to TextView.
	 */
	class MerchantSpinnerAdapter extends BaseListAdapter<MissingClaimMerchantModel> {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_spinner, parent, false);
			}

			MissingClaimMerchantModel p = items.get(position);
			((TextView) convertView).setText(p.store_name);

			return convertView;
		}
	}

	

	/**
	 * Reads the outer claimType each time a row is bound: type 1 shows date_of_purchase and the
	 * others show conversion_on. empty_text takes priority over both, and a row with no date shows
	 * "**ERROR**".
	 */
	class OutclickSpinnerAdapter extends BaseListAdapter<OutclickModel> {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_spinner, parent, false);
			}

			OutclickModel p = items.get(position);

			if (claimType == 1) {
				
				if(p.empty_text != null)
					((TextView) convertView).setText(p.empty_text);
				else if(p.date_of_purchase != null)
					((TextView) convertView).setText(DateUtils2.formatDate(p.date_of_purchase));
				else
					((TextView) convertView).setText("**ERROR**");
			} else {
				if(p.empty_text != null)
					((TextView) convertView).setText(p.empty_text);
				else if(p.conversion_on != null)
					((TextView) convertView).setText(DateUtils2.formatDate(p.conversion_on));
				else
					((TextView) convertView).setText("**ERROR**");
			}

			return convertView;
		}
	}
}
