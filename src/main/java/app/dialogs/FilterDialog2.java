/*
 * Presents a full-screen filter panel that edits a FilterRequestModel passed in through the
 * arguments, together with a FilterModel that describes what can be chosen. Offer-type check
 * boxes, a sort radio group and rows for category, store and range all feed into that one request
 * object. The rows open child dialogs, and saveSelection or applySelection write a chosen list of
 * ids and names back into the request. Apply copies the box states into the request, logs
 * analytics and hands the request to the parent fragment's FilterListener; reset clears it and
 * reports it the same way. filterType 1 or 2 chooses the event names and which rows are shown.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.events.tracking.AnalyticsLogger.EventBuilder;
import app.view.ViewInflater;
import app.device.FontLoader;
import app.device.ViewUtils;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.CategoryNStoreFilterList;
import in.welrotro.androidapp.retrofit.FilterModel;
import in.welrotro.androidapp.retrofit.FilterRequestModel;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.ArrayList;

public class FilterDialog2 extends DialogFragment implements View.OnClickListener, CategoryFilterDialog.FilterListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener,
        RangeFilterDialog.RangeListener,
        FilterDialog.FilterSelectionListener {
    public TextView merchantLabel, categoryFilterLabel, offerRangeLabel, categoryNamesView, storeNamesView, rangeNamesView;
    public CheckBox allOffersCheckBox, cashbackCheckBox, couponsCheckBox, dealsCheckBox;
    public RadioButton sortRecentButton, sortPopularityButton;
    public RelativeLayout storeFilterLayout, categoryFilterLayout, rangeFilterLayout;
    public View categoryUnderline, merchantUnderline;
    public ImageView closeButton;
    /**
     * Both filterModel and filterRequest are read from the arguments in onCreate, and onCreateView
     * and most click handlers use them without null checks, so the dialog must be built through
     * newInstance with non-null values.
     */
    public FilterModel filterModel;
    /**
     * All four are set together in onCreate from filterType; for a type other than 1 or 2 they
     * stay null and events are built with null names.
     */
    public String eventName, deepFilterEventName, deepFilterSetEventName, screenName;
    /**
     * Only 1 and 2 are acted on: 2 opens FilterDialog for the category and store rows, while 1
     * opens CategoryFilterDialog and hides the store row.
     */
    public int filterType;
    public FilterRequestModel filterRequest = null;
    /**
     * Assigned from the parent fragment in onCreateView; both reset and apply report through it.
     */
    public FilterListener callback;

    /**
     * Logs a deep-filter-set event for the given row type, then stores the ids and names on the
     * request and shows the names in that row's label; a type other than TYPE_STORE or
     * TYPE_CATEGORY sends nothing and changes nothing.
     */
    public void saveSelection(String ids, String names, int type) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setSource(deepFilterSetEventName);
        eventBuilder.setPoints(deepFilterSetEventName, 0);
        eventBuilder.setDestination(eventName);
        eventBuilder.addItem(filterRequest);
        if (type == FilterDialog.TYPE_STORE) {
            eventBuilder.addParam("deep_filter_type", "store");
            // The count comes from the isChecked flags already on filterModel.store, not from the
            // ids string, so those flags must be updated before this call; for example, three
            // flagged stores log "3".
            int count = countCheckedStores(filterModel.store);
            eventBuilder.addParam("num_options_selected", String.valueOf(count));
            eventBuilder.send();

            filterRequest.storeIds = ids;
            filterRequest.storeNames = names;
            // Only the displayed label is trimmed, and a null or empty value shows as blank; the
            // stored names string keeps any surrounding spaces.
            storeNamesView.setText(TextUtils.isEmpty(names) ? "" : names.trim());
        } else if (type == FilterDialog.TYPE_CATEGORY) {
            eventBuilder.addParam("deep_filter_type", "category");
            int count = countCheckedCategories(filterModel.category);
            eventBuilder.addParam("num_options_selected", String.valueOf(count));
            eventBuilder.send();

            filterRequest.categoryIds = ids;
            filterRequest.categoryNames = names;
            categoryNamesView.setText(TextUtils.isEmpty(names) ? "" : names.trim());
        }
    }

    /**
     * Performs the same steps as saveSelection: a deep-filter-set event with the checked count for
     * the given type, then ids and names stored on the request and shown in the row's label.
     */
    public void applySelection(String ids, String names, int type) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setSource(deepFilterSetEventName);
        eventBuilder.setPoints(deepFilterSetEventName, 0);
        eventBuilder.setDestination(eventName);
        eventBuilder.addItem(filterRequest);
        if (type == FilterDialog.TYPE_STORE) {
            eventBuilder.addParam("deep_filter_type", "store");
            int count = countCheckedStores(filterModel.store);
            eventBuilder.addParam("num_options_selected", String.valueOf(count));
            eventBuilder.send();

            filterRequest.storeIds = ids;
            filterRequest.storeNames = names;
            storeNamesView.setText(TextUtils.isEmpty(names) ? "" : names.trim());
        } else if (type == FilterDialog.TYPE_CATEGORY) {
            eventBuilder.addParam("deep_filter_type", "category");
            int count = countCheckedCategories(filterModel.category);
            eventBuilder.addParam("num_options_selected", String.valueOf(count));
            eventBuilder.send();

            filterRequest.categoryIds = ids;
            filterRequest.categoryNames = names;
            categoryNamesView.setText(TextUtils.isEmpty(names) ? "" : names.trim());
        }
    }

    /*Callbacks*/
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the popularity button maps to "recent"; this also runs while
        // onCreateView restores the sort, because the group listener is attached before the
        // buttons are set.
        filterRequest.sortType = (checkedId == sortPopularityButton.getId()) ? "popular" : "recent";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cboxOfferTypeAll:
                // Checking "all" turns on only the enabled boxes, so an offer type that
                // filterModel reports as absent stays off; unchecking "all" clears all three, and
                // each of those changes re-enters this method through the child cases below.
                if (isChecked) {
                    if (cashbackCheckBox.isEnabled()) {
                        cashbackCheckBox.setChecked(true);
                    }
                    if (couponsCheckBox.isEnabled()) {
                        couponsCheckBox.setChecked(true);
                    }
                    if (dealsCheckBox.isEnabled()) {
                        dealsCheckBox.setChecked(true);
                    }
                } else {
                    cashbackCheckBox.setChecked(false);
                    couponsCheckBox.setChecked(false);
                    dealsCheckBox.setChecked(false);
                }
                break;
            case R.id.cboxOfferTypeCashback:
                if (isChecked) {
                    // The last missing child completes the set: with coupons and deals already on,
                    // checking cashback turns "all" on, which re-enters the "all" case but only
                    // re-checks boxes that are already checked.
                    if (couponsCheckBox.isChecked() && dealsCheckBox.isChecked()) {
                        allOffersCheckBox.setChecked(isChecked);
                    }
                } else {
                    // Uncheck "all" without running its handler, which would clear the other boxes
                    allOffersCheckBox.setOnCheckedChangeListener(null);
                    allOffersCheckBox.setChecked(isChecked);
                    allOffersCheckBox.setOnCheckedChangeListener(this);
                }
                break;
            case R.id.cboxOfferTypeDeal:
                if (isChecked) {
                    if (couponsCheckBox.isChecked() && cashbackCheckBox.isChecked()) {
                        allOffersCheckBox.setChecked(isChecked);
                    }
                } else {
                    // Same silent uncheck of "all" as in the cashback case, for the deals box.
                    allOffersCheckBox.setOnCheckedChangeListener(null);
                    allOffersCheckBox.setChecked(isChecked);
                    allOffersCheckBox.setOnCheckedChangeListener(this);
                }
                break;
            case R.id.cboxOfferTypeCoupons:
                if (isChecked) {
                    if (cashbackCheckBox.isChecked() && dealsCheckBox.isChecked()) {
                        allOffersCheckBox.setChecked(isChecked);
                    }
                } else {
                    allOffersCheckBox.setOnCheckedChangeListener(null);
                    allOffersCheckBox.setChecked(isChecked);
                    allOffersCheckBox.setOnCheckedChangeListener(this);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            // Clears the boxes, the sort buttons, the request fields and the isChecked flags on
            // every category and store, then reports the emptied request through callback without
            // dismissing the dialog.
            case R.id.resetBtn:
                // Unchecking each child runs its handler, which silently unchecks "all", so the
                // explicit call on allOffersCheckBox afterwards makes no further change.
                cashbackCheckBox.setChecked(false);
                couponsCheckBox.setChecked(false);
                dealsCheckBox.setChecked(false);
                allOffersCheckBox.setChecked(false);
                sortPopularityButton.setChecked(false);
                sortRecentButton.setChecked(false);
                filterRequest.isAllChecked = false;
                filterRequest.isDealsChecked = false;
                filterRequest.isCouponsChecked = false;
                filterRequest.isCashBackChecked = false;
                filterRequest.offerRange = null;
                filterRequest.offerType = null;
                filterRequest.categoryIds = null;
                filterRequest.storeIds = null;
                filterRequest.sortType = null;
                categoryNamesView.setText("");
                storeNamesView.setText("");
                filterRequest.storeNames = null;
                filterRequest.categoryNames = null;
                rangeNamesView.setText("");
                // The guards allow a null or empty list; clearing these flags makes
                // countCheckedStores and countCheckedCategories return 0 afterwards.
                if (filterModel.category != null && filterModel.category.size() > 0) {
                    for (Category category : filterModel.category) {
                        category.isChecked = false;
                    }
                }
                if (filterModel.store != null && filterModel.store.size() > 0) {
                    for (StoreModel store : filterModel.store) {
                        store.isChecked = false;
                    }
                }

                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.setSource(eventName);
                // Type 2 logs the category variant and any other type logs the merchant one; both
                // counts are sent as "0" because everything was just cleared.
                eventBuilder.setPoints((filterType == 2) ? "CategoryFilterApplied" : "MerchantFilterApplied", 0);
                eventBuilder.referral = true;
                eventBuilder.addItem(filterRequest);
                eventBuilder.addParam("num_categories_selected", "0");
                eventBuilder.addParam("num_store_selected", "0");
                eventBuilder.send();
                callback.onFilterApplied(filterRequest);



                break;
            case R.id.categoryFilterLayout:

                EventBuilder eventBuilder1 = new EventBuilder();
                eventBuilder1.setSource(eventName);
                eventBuilder1.setPoints(eventName, 0);
                eventBuilder1.setDestination(deepFilterEventName);
                eventBuilder1.chained = true;
                eventBuilder1.addItem(filterRequest);
                eventBuilder1.addParam("deep_filter_type", "category");
                eventBuilder1.addParam("num_option", String.valueOf(filterModel.category != null ? filterModel.category.size() : 0));
                eventBuilder1.send();

                // The child dialog goes on getChildFragmentManager, so this dialog becomes its
                // parent fragment; type 2 opens the category page of FilterDialog, type 1 the
                // categories page of CategoryFilterDialog, and any other type only logs the event.
                if (filterType == 2) {
                    FilterDialog.newInstance(filterModel, filterType, FilterDialog.TYPE_CATEGORY).show(getChildFragmentManager(), FilterDialog.class.getSimpleName());
                } else if (filterType == 1) {
                    CategoryFilterDialog.newInstance(filterModel, filterType, CategoryFilterDialog.PAGE_TYPE_CATEGORIES).show(getChildFragmentManager(), CategoryFilterDialog.class.getSimpleName());
                }

                break;

            case R.id.storeFilterLayout:

                EventBuilder eventBuilder3 = new EventBuilder();
                eventBuilder3.setSource(eventName);
                eventBuilder3.setPoints(eventName, 0);
                eventBuilder3.setDestination(deepFilterEventName);
                eventBuilder3.chained = true;
                eventBuilder3.addItem(filterRequest);
                eventBuilder3.addParam("deep_filter_type", "store");
                eventBuilder3.addParam("num_option", String.valueOf(filterModel.store != null ? filterModel.store.size() : 0));
                eventBuilder3.send();

                if (filterType == 2) {
                    FilterDialog.newInstance(filterModel, filterType, FilterDialog.TYPE_STORE).show(getChildFragmentManager(), FilterDialog.class.getSimpleName());
                } else if (filterType == 1) {
                    // Type 1 maps the store row to the subcategories page of CategoryFilterDialog,
                    // while onCreateView hides this row when the type is 1.
                    CategoryFilterDialog.newInstance(filterModel, filterType, CategoryFilterDialog.PAGE_TYPE_SUBCATEGORIES).show(getChildFragmentManager(), CategoryFilterDialog.class.getSimpleName());
                }
                break;

            case R.id.rangeFilterLayout:

                EventBuilder eventBuilder2 = new EventBuilder();
                eventBuilder2.setSource(eventName);
                eventBuilder2.setPoints(eventName, 0);
                eventBuilder2.setDestination(deepFilterEventName);
                eventBuilder2.chained = true;
                eventBuilder2.addItem(filterRequest);
                eventBuilder2.addParam("deep_filter_type", "range");
                eventBuilder2.addParam("num_option", String.valueOf(filterModel.category != null ? filterModel.category.size() : 0));
                eventBuilder2.send();


                // Passes filterModel together with the current offerRange string, which is null
                // after a reset.
                RangeFilterDialog.newInstance(filterModel, filterRequest.offerRange).show(getChildFragmentManager(), RangeFilterDialog.class.getSimpleName());
                break;
            case R.id.btnApply:
                filterRequest.isAllChecked = allOffersCheckBox.isChecked();
                filterRequest.isDealsChecked = dealsCheckBox.isChecked();
                filterRequest.isCouponsChecked = couponsCheckBox.isChecked();
                filterRequest.isCashBackChecked = cashbackCheckBox.isChecked();
                // Only the three individual boxes contribute to offerType; the "all" box adds no
                // token of its own.
                StringBuilder builder = new StringBuilder();
                if (filterRequest.isCashBackChecked) {
                    builder.append("cashback,");
                }
                if (filterRequest.isDealsChecked) {
                    builder.append("deal,");
                }
                if (filterRequest.isCouponsChecked) {
                    builder.append("coupon,");
                }
                // Drops the trailing comma: cashback and coupons on gives "cashback,coupon," and
                // then "cashback,coupon", while no box on leaves the builder empty and sets null.
                filterRequest.offerType = (builder.length() > 0) ? builder.substring(0, builder.length() - 1) : null;
                // The box states and offerType above are already written into the request; if
                // isFilterActive rejects it, nothing is reported and the dialog stays open with a
                // toast.
                if (filterRequest.isFilterActive()) {
                    int storeLength = countCheckedStores(filterModel.store);
                    int categoryLength = countCheckedCategories(filterModel.category);


                    EventBuilder applyEventBuilder = new EventBuilder();
                    applyEventBuilder.setSource(eventName);
                    applyEventBuilder.setPoints("FilterApplied", 0);
                    applyEventBuilder.setDestination(screenName);
                    applyEventBuilder.addItem(filterRequest);
                    applyEventBuilder.addParam("num_categories_selected", String.valueOf(categoryLength));
                    applyEventBuilder.addParam("num_store_selected", String.valueOf(storeLength));
                    applyEventBuilder.send();
                    try {
                        if (filterType == 2) {
                            // Builds one section string from the first category name plus, for
                            // type 2, the request's category names, or for type 1 the first store
                            // name; a null or empty list throws here, and the catch prints it so
                            // the apply still reaches callback and dismiss.
                            String[] arr = {"sxn:" + filterModel.category.get(0).name + "/" + filterRequest.categoryNames};
                            AnalyticsLogger.sendDmpEvents("int", arr);
                            AnalyticsLogger.sendGaEvent("CTA_Click", "Filter Applied", "Category");
                        } else if (filterType == 1) {
                            String[] arr = {"sxn:" + filterModel.category.get(0).name + "/" + filterModel.store.get(0).name};
                            AnalyticsLogger.sendDmpEvents("int", arr);
                            AnalyticsLogger.sendGaEvent("CTA_Click", "Filter Applied", "Store");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The parent receives the same request object edited in this dialog, and the
                    // dialog closes right after.
                    callback.onFilterApplied(filterRequest);
                    dismiss();
                } else {
                    ViewInflater.showToast(this, "Please select a filter.", Toast.LENGTH_SHORT);
                }

                break;
            case R.id.btnClose:
                dismiss();
                break;
        }
    }

    /*Init*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null and onCreateView then fails on filterRequest; a
        // type other than 1 or 2 loads the models but leaves the four event names null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            filterModel = bundle.getParcelable("FILTER_MODEL");
            filterType = bundle.getInt("TYPE");
            filterRequest = bundle.getParcelable("filter_request");
            if (filterType == 2) {
                screenName = "Category";
                eventName = "CategoryFilter";
                deepFilterEventName = "CategoryDeepFilter";
                deepFilterSetEventName = "CategoryDeepFilterSet";
            } else if (filterType == 1) {
                screenName = "merchant_details";
                eventName = "MerchantFilter";
                deepFilterEventName = "MerchantDeepFilter";
                deepFilterSetEventName = "MerchantDeepFilterSet";
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar so only the inflated layout shows inside the window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The parent fragment is cast to FilterListener just below, so this dialog must be shown
        // from a fragment that implements it; otherwise the cast throws ClassCastException, and
        // with no parent fragment callback is null when apply or reset use it.
        View rootView = inflater.inflate(R.layout.filter_fragment, container, false);
        ViewUtils.prepareView(rootView, getActivity());


        //Listeners
        callback = (FilterListener) getParentFragment();

        TextView applyButton = (TextView) rootView.findViewById(R.id.btnApply);
        offerRangeLabel = (TextView) rootView.findViewById(R.id.lblOfferRange);

        merchantUnderline = rootView.findViewById(R.id.underlineMerchant);
        categoryUnderline = rootView.findViewById(R.id.underlineCategory);

        merchantLabel = (TextView) rootView.findViewById(R.id.lblMerchant);
        categoryFilterLabel = (TextView) rootView.findViewById(R.id.categoryFilter);


        storeFilterLayout = (RelativeLayout) rootView.findViewById(R.id.storeFilterLayout);
        storeFilterLayout.setOnClickListener(this);
        categoryFilterLayout = (RelativeLayout) rootView.findViewById(R.id.categoryFilterLayout);
        categoryFilterLayout.setOnClickListener(this);
        rangeFilterLayout = (RelativeLayout) rootView.findViewById(R.id.rangeFilterLayout);
        rangeFilterLayout.setOnClickListener(this);

        categoryNamesView = (TextView) rootView.findViewById(R.id.categoryFilterNames);
        storeNamesView = (TextView) rootView.findViewById(R.id.lblMerchantNames);
        rangeNamesView = (TextView) rootView.findViewById(R.id.rangeNames);

        cashbackCheckBox = (CheckBox) rootView.findViewById(R.id.cboxOfferTypeCashback);

        dealsCheckBox = (CheckBox) rootView.findViewById(R.id.cboxOfferTypeDeal);

        couponsCheckBox = (CheckBox) rootView.findViewById(R.id.cboxOfferTypeCoupons);

        allOffersCheckBox = (CheckBox) rootView.findViewById(R.id.cboxOfferTypeAll);


        sortRecentButton = (RadioButton) rootView.findViewById(R.id.rbtnSortRecent);

        sortPopularityButton = (RadioButton) rootView.findViewById(R.id.rbtnSortPopularity);

        TextView resetButton = (TextView) rootView.findViewById(R.id.resetBtn);


        closeButton = (ImageView) rootView.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this);
        RadioGroup group = (RadioGroup) rootView.findViewById(R.id.rgrpSortParams);
        group.setOnCheckedChangeListener(this);
        rootView.findViewById(R.id.btnApply).setOnClickListener(this);
        rootView.findViewById(R.id.resetBtn).setOnClickListener(this);
        // Each offer type is enabled only when offer_types reports a count above zero, and a
        // disabled box gets a separate typeface; with no offer_types, all boxes keep the state
        // from the layout.
        if (filterModel != null && filterModel.offer_types != null) {
            couponsCheckBox.setEnabled(filterModel.offer_types.coupon > 0);
            if (!couponsCheckBox.isEnabled()) {
                couponsCheckBox.setTypeface(FontLoader.getTypeface("NotoSans-Regular.ttf"));
            }
            dealsCheckBox.setEnabled(filterModel.offer_types.deal > 0);

            if (!dealsCheckBox.isEnabled()) {
                dealsCheckBox.setTypeface(FontLoader.getTypeface("NotoSans-Regular.ttf"));
            }
            cashbackCheckBox.setEnabled(filterModel.offer_types.cashback > 0);

            if (!cashbackCheckBox.isEnabled()) {
                cashbackCheckBox.setTypeface(FontLoader.getTypeface("NotoSans-Regular.ttf"));
            }

        }
        // Listeners are attached before the saved states are restored below, so restoring runs the
        // cascade: isAllChecked true with only cashback stored false first checks every enabled
        // box, then unchecking cashback silently clears "all", leaving coupons and deals on.
        couponsCheckBox.setOnCheckedChangeListener(this);
        cashbackCheckBox.setOnCheckedChangeListener(this);
        dealsCheckBox.setOnCheckedChangeListener(this);
        allOffersCheckBox.setOnCheckedChangeListener(this);

        // Anything other than "recent", null included, selects popularity, and through the group
        // listener that also writes "popular" into sortType.
        if ("recent".equals(filterRequest.sortType)) {
            sortRecentButton.setChecked(true);
        } else {
            sortPopularityButton.setChecked(true);
        }
        allOffersCheckBox.setChecked(filterRequest.isAllChecked);
        cashbackCheckBox.setChecked(filterRequest.isCashBackChecked);
        couponsCheckBox.setChecked(filterRequest.isCouponsChecked);
        dealsCheckBox.setChecked(filterRequest.isDealsChecked);

        // Type 1 always hides the store row; its category row is hidden only for a non-null empty
        // list, while a null list hides just the label further down.
        if (filterType == 1) {
            categoryFilterLabel.setText("CATEGORY");
            storeFilterLayout.setVisibility(View.GONE);
            merchantUnderline.setVisibility(View.GONE);
            if (filterModel.category != null && filterModel.category.size() <= 0) {
                categoryFilterLayout.setVisibility(View.GONE);
                categoryUnderline.setVisibility(View.GONE);
            }
        } else if (filterType == 2) {
            // Type 2 shows the category row as a sub-category picker when the list has entries and
            // hides it otherwise; the store row hides only for a non-null empty list.
            if (filterModel.category != null && filterModel.category.size() > 0) {
                categoryFilterLabel.setText("SUB-CATEGORY");
            } else {
                categoryFilterLayout.setVisibility(View.GONE);
                categoryUnderline.setVisibility(View.GONE);
            }

            if (filterModel.store != null && filterModel.store.size() <= 0) {
                storeFilterLayout.setVisibility(View.GONE);
                merchantUnderline.setVisibility(View.GONE);
            }
        }
        categoryNamesView.setText(TextUtils.isEmpty(filterRequest.categoryNames) ? "" : filterRequest.categoryNames.trim());
        storeNamesView.setText(TextUtils.isEmpty(filterRequest.storeNames) ? "" : filterRequest.storeNames.trim());
        rangeNamesView.setText(TextUtils.isEmpty(filterRequest.offerRange) ? "" : filterRequest.offerRange);

        // These checks run for every type and hide only the labels and the store underline,
        // leaving the rows themselves as set above.
        if (filterModel.category == null || filterModel.category.size() <= 0) {
            categoryFilterLabel.setVisibility(View.GONE);
        }
        if (filterModel.store == null || filterModel.store.size() <= 0) {
            merchantLabel.setVisibility(View.GONE);
            merchantUnderline.setVisibility(View.GONE);
        }
        if (filterModel.offer_ranges == null || filterModel.offer_ranges.size() <= 0) {
            offerRangeLabel.setVisibility(View.GONE);
        }
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Stretches the window to fill the screen and clears the default background so that
            // the layout's own background is what shows.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    /**
     * The argument keys here must match the ones read in onCreate.
     */
    public static FilterDialog2 newInstance(FilterModel filterModel, int type, FilterRequestModel filterRequest) {
        FilterDialog2 dialog = new FilterDialog2();
        Bundle bundle = new Bundle();
        bundle.putParcelable("FILTER_MODEL", filterModel);
        bundle.putInt("TYPE", type);
        bundle.putParcelable("filter_request", filterRequest);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Counts entries whose isChecked is set, reading each one through CategoryNStoreFilterList; a
     * null or empty list counts 0.
     */
    public final int countCheckedStores(ArrayList<StoreModel> stores) {
        int count = 0;
        if (stores != null && stores.size() > 0) {
            for (CategoryNStoreFilterList store : stores) {
                if (store.isChecked) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Uses the same counting as countCheckedStores, applied to categories; a null or empty list
     * gives 0.
     */
    public final int countCheckedCategories(ArrayList<Category> categories) {
        int count = 0;
        if (categories != null && categories.size() > 0) {
            for (CategoryNStoreFilterList category : categories) {
                if (category.isChecked) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Implemented by the parent fragment; it receives the edited request on apply and the cleared
     * request after reset.
     */
    public interface FilterListener {
        void onFilterApplied(FilterRequestModel request);
    }
}
