/*
 * Shows a user's recent activities in a paged list, with a scratch-card panel above it. onCreate
 * reads the filter type and the activities-tab flag from the arguments, then builds the filter
 * model and the adapter. onCreateView binds the views, hides both cards behind the empty view and
 * requests the scratch-card data. refreshContent loads one page of activities at a time. Filter
 * changes from the dialog or from a LabelEvent reset the page to 1 and reload. Scratch events
 * change the shared gameData bonus totals and card lists in place, then rebuild the summary row
 * and the card strip.
 */
package app.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RecentActivitiesFilterModel;
import in.welrotro.androidapp.retrofit.RecentActivityModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.ScratchRecentActivityModel;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchCard;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchCardGameData;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchedScratchCard;
import in.welrotro.androidapp.retrofit.scratchcard.UnscratchedScratchCard;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.RecentActivityWidget;

import java.util.Iterator;
import java.util.List;

import app.device.AppHelper;
import com.bumptech.glide.Glide;
import app.ui.adapter.BaseRecyclerAdapter;
import app.analytics.events.tracking.AnalyticsLogger;
import app.dialogs.FilterDialogFragment;
import app.scratchcard.details.ScratchTermsDialog;
import app.analytics.Analytics;
import app.analytics.event.ScratchCardEvent;
import app.analytics.events2.LabelEvent;
import app.tracking.annotations.AnalyticsTag;
import app.ui.base.BaseFragment;
import app.device.DateUtils2;
import com.squareup.otto.Subscribe;
import retrofit2.Call;

@AnalyticsTag(name = "ProfileActivity")
public class ProfileRecentActivityFragment extends BaseFragment implements FilterDialogFragment.OnFilterAppliedListener, View.OnClickListener
{
  /**
   * Empty-view type for which ActivityAdapter.updateEmptyView shows a "No activity yet." message
   * with a load-more handler. refreshContent sets type 0 before each request and skips pages after
   * the first while the type is still 0.
   */
  private static final int VIEW_TYPE_MORE_BUTTON = 200;

  public ActivityAdapter adapter;
  /**
   * The request in flight; refreshContent cancels it when it reloads page 1, so an earlier request
   * is dropped before the list is cleared.
   */
  public Call<List<RecentActivityModel>> activitiesCall;

  public List<RecentActivityModel> activities;

  /**
   * Dates formatted from the filter in onFilterApplied. refreshContent sends an empty or null text
   * as null.
   */
  public String startDateText = null;
  public String endDateText = null;

  /**
   * Page that refreshContent requests next; 1 means the list is cleared and loaded fresh.
   */
  public int page = 1;
  public int pageCount = 1;

  public RecyclerView transactionsList;
  public TextView activitiesLabel;
  public ImageView filterIcon;
  public NestedScrollView scrollView;
  public RecentActivitiesFilterModel filterModel;

  public EmptyView emptyView;
  public EmptyView activityEmptyView;
  /**
   * True in tab mode, which uses the inline label and filter icon in place of the options-menu
   * filter item.
   */
  public boolean activitiesTab = false;

  public CardView activitiesCard;

  public CardView scratchCardContainer;
  public HorizontalScrollView scratchScroll;
  public LinearLayout scratchCardsLayout;
  public TextView scratchCardLabel;
  public TextView tapOnCardLabel;
  /**
   * Scratch-card data, requested in onCreateView. onScratchSuccessfulEvent edits its lists and
   * bonus totals in place, and the summary row holds the same list and bonus objects by reference.
   */
  public ScratchCardGameData gameData;
  public ImageView sponsorLogo;
  public TextView termsLabel;
  public TextView knowMoreLabel;

  public MenuItem filterMenuItem;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
    // fragment.
    setHasOptionsMenu(true);
    String filter = null;
    if (getArguments() != null)
    {
      filter = getArguments().getString("filter_type");
      activitiesTab = getArguments().getBoolean("activities_tab");
    }
    filterModel = new RecentActivitiesFilterModel();
    // A missing or empty filter argument keeps the model's default filter.
    if (!TextUtils.isEmpty(filter))
    {
      filterModel.filter = filter;
    }
    // Enables the @Subscribe handlers below; onDestroy removes the registration.
    Analytics.getTracker().register(this);
    // INITIALIZE THE ADAPTER
    adapter = new ActivityAdapter(R.layout.rowitem_past_activity);
    // The first load after creation always starts from page 1.
    page = 1;
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      // Both labels open the same terms dialog, which is tagged with this screen's analytics name.
      case R.id.tvKnowMore:
      case R.id.tvTermsConditions:
        ScratchTermsDialog.newInstance("ProfileActivity").show(getChildFragmentManager(), ScratchTermsDialog.class.getSimpleName());
        break;
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    // In tab mode no menu is inflated, so filterMenuItem stays null, and updateFilterMenuIcon
    // returns early on null.
    if (!activitiesTab)
    {
      inflater.inflate(R.menu.fragment_recent_activity, menu);
      filterMenuItem = menu.findItem(R.id.actionFilter);
      updateFilterMenuIcon();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_profile_recent_activity, container, false);

    emptyView = (EmptyView) view.findViewById(R.id.emptyView);
    activityEmptyView = (EmptyView) view.findViewById(R.id.activityEmptyView);
    // The adapter outlives the view, so it is given the empty view from each newly inflated
    // layout.
    adapter.emptyView = emptyView;
    adapter.updateEmptyView();

    transactionsList = (RecyclerView) view.findViewById(R.id.lvTransactions);
    transactionsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    transactionsList.setAdapter(adapter);
    // The outer NestedScrollView does the scrolling, and scroll changes are observed on that view,
    // not on the list.
    transactionsList.setNestedScrollingEnabled(false);

    activitiesLabel = (TextView) view.findViewById(R.id.tvActivities);
    filterIcon = (ImageView) view.findViewById(R.id.filterIcon);
    activitiesCard = (CardView) view.findViewById(R.id.cvParentActivities);

    activityEmptyView.setVisibility(View.GONE);

    if (activitiesTab)
    {
      activitiesLabel.setVisibility(View.VISIBLE);
      filterIcon.setVisibility(View.VISIBLE);
      // In tab mode, ActivityRefreshClickListener on the inline icon takes the place of the menu
      // filter item.
      filterIcon.setOnClickListener(new ActivityRefreshClickListener(this));
    }

    scratchCardContainer = (CardView) view.findViewById(R.id.cvParentScratch);
    scratchScroll = (HorizontalScrollView) view.findViewById(R.id.scrollScratchCards);
    scratchCardsLayout = (LinearLayout) view.findViewById(R.id.layoutScratchCards);
    sponsorLogo = (ImageView) view.findViewById(R.id.ivRectLogo);
    scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
    // With no scroll view in the layout, no scroll listener is attached.
    if (scrollView != null)
    {
      scrollView.getViewTreeObserver().addOnScrollChangedListener(new InfiniteScrollListener(this));
    }
    scratchCardLabel = (TextView) view.findViewById(R.id.labelScratchCard);
    TextView poweredBy = (TextView) view.findViewById(R.id.lblPoweredBy);
    tapOnCardLabel = (TextView) view.findViewById(R.id.lblTapOnCard);
    termsLabel = (TextView) view.findViewById(R.id.tvTermsConditions);
    termsLabel.setOnClickListener(this);
    knowMoreLabel = (TextView) view.findViewById(R.id.tvKnowMore);
    knowMoreLabel.setOnClickListener(this);

    // Both cards start hidden behind the default empty view until data arrives.
    scratchCardContainer.setVisibility(View.GONE);
    activitiesCard.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
    if (emptyView != null)
    {
      emptyView.showDefault();
    }

    // Scratch-card data is requested again on each view creation; the callback gets this fragment
    // and the call.
    Call<ScratchCardGameData> call = RestClient.REST_CLIENT.getScratchCardGameData();
    call.enqueue(new ScratchCardCallBack(this, call));

    return view;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    Analytics.getTracker().unregister(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Only the filter item is handled; other items return false so they can be handled elsewhere.
    switch (item.getItemId())
    {
      case R.id.actionFilter:
        showFilterDialog();
        return true;
      default:
        return false;
    }
  }

  @Subscribe
  public void onScratchSuccessfulEvent(ScratchCardEvent scratchCardEvent)
  {
    if (scratchCardEvent == null)
    {
      return;
    }
    ScratchCard scratchCard = scratchCardEvent.scratchCard;
    // A positive amount means a win: record the card, update the totals and rebuild the summary
    // row. Otherwise the card is only dropped from the unscratched list, or the no-cards message
    // is shown when that list is empty.
    if (scratchCard.amount > 0)
    {
      //add a new activity for the scratchcard
      if (adapter == null)
      {
        return;
      }

      // The summary row is always inserted at index 0 by addScratchedCardActivity. Without it,
      // a new one is added below.
      RecentActivityModel activity = adapter.getItemCount() > 0 ? adapter.getItem(0) : null;
      // If the first row is of any other type, there is no summary row to replace yet.
      if (!(activity instanceof ScratchRecentActivityModel))
      {
        activity = null;
      }

      ScratchedScratchCard scratchCardObj = new ScratchedScratchCard();
      scratchCardObj.amount = scratchCard.amount;
      // The scratch time is now. The purchase date is copied from an unscratched card, and any
      // other card type gets the current time as well.
      scratchCardObj.scratch_time = new java.util.Date(System.currentTimeMillis());
      if (scratchCard instanceof UnscratchedScratchCard)
      {
        scratchCardObj.transaction_purchase_date = ((UnscratchedScratchCard) scratchCard).transaction_purchase_date;
      }
      else
      {
        scratchCardObj.transaction_purchase_date = new java.util.Date(System.currentTimeMillis());
      }
      scratchCardObj.status = scratchCard.status;
      scratchCardObj.public_id = scratchCard.public_id;

      // Statuses are compared ignoring case. Success and confirmed add to total and confirmed;
      // cancelled and failed add nothing; any other status counts as pending. Example: amount 50
      // with status "pending" raises total_bonus and pending_bonus by 50 each.
      if (scratchCardObj.status.equalsIgnoreCase("success") || scratchCardObj.status.equalsIgnoreCase("confirmed"))
      {
        gameData.user_data.scratch_card_bonus.total_bonus += scratchCardObj.amount;
        gameData.user_data.scratch_card_bonus.confirmed_bonus += scratchCardObj.amount;
      }
      else if (scratchCardObj.status.equalsIgnoreCase("cancelled") || scratchCardObj.status.equalsIgnoreCase("failed"))
      {
        // cancelled or failed cards leave the bonus unchanged
      }
      else
      {
        gameData.user_data.scratch_card_bonus.total_bonus += scratchCardObj.amount;
        gameData.user_data.scratch_card_bonus.pending_bonus += scratchCardObj.amount;
      }

      // The newest scratched card goes first in the list.
      gameData.user_data.scratched_cards.add(0, scratchCardObj);

      // Removes the first unscratched card with the same public id. Breaking right after remove
      // means next() is never called after the list changes outside the iterator.
      Iterator<UnscratchedScratchCard> scratchCards = gameData.user_data.unscratched_cards.iterator();
      UnscratchedScratchCard card;
      while (scratchCards.hasNext())
      {
        card = scratchCards.next();
        if (card.public_id.equals(scratchCard.public_id))
        {
          gameData.user_data.unscratched_cards.remove(card);
          break;
        }
      }

      // The old summary row is removed first, so the rebuilt row with the new totals is the only
      // one at index 0.
      if (activity != null)
      {
        adapter.removeItem(activity);
      }
      addScratchedCardActivity();

      // Redraws the strip without the card just scratched, or shows the no-cards message if none
      // remain.
      renderScratchCards();
    }
    else if (gameData.user_data.unscratched_cards != null && gameData.user_data.unscratched_cards.size() > 0)
    {
      // The intro text is set first; renderScratchCards replaces it if the removal empties the
      // list.
      showScratchCardsIntro();

      Iterator<UnscratchedScratchCard> scratchCards = gameData.user_data.unscratched_cards.iterator();
      UnscratchedScratchCard card;
      while (scratchCards.hasNext())
      {
        card = scratchCards.next();
        if (card.public_id.equals(scratchCard.public_id))
        {
          gameData.user_data.unscratched_cards.remove(card);
          break;
        }
      }
      renderScratchCards();
    }
    else
    {
      showNoScratchCardsMessage();
    }
  }

  @Subscribe
  public void onShowUsersRecentActivity(LabelEvent labelEvent)
  {
    // A null model is replaced, so the label always has somewhere to go.
    if (filterModel == null)
    {
      filterModel = new RecentActivitiesFilterModel();
    }

    // The event's label becomes the filter and the date range is cleared, then the shared
    // onFilterApplied path reloads from page 1.
    filterModel.filter = labelEvent.label;
    filterModel.startDate = null;
    filterModel.endDate = null;

    onFilterApplied(filterModel);
  }

  /**
   * Loads the current page of activities; the first page clears the list and cancels a running request.
   */
  @Override
  public void refreshContent()
  {
    if (page == 1)
    {
      if (activitiesCall != null)
      {
        activitiesCall.cancel();
      }
      adapter.clearItems();
    }
    else
    {
      // For later pages, a type still at 0 means the request set below has not changed it yet, so
      // another page is not requested.
      if (adapter.emptyViewType == 0)
      {
        return;
      }
    }

    // Marks a request as running; the page check above relies on this value.
    adapter.setEmptyViewType(0);
    // Empty date texts are sent as null. The current page is sent as the page argument.
    activitiesCall = RestClient.REST_CLIENT.getUserActivity(filterModel.filter, TextUtils.isEmpty(startDateText) ? null : startDateText,
        !TextUtils.isEmpty(endDateText) ? endDateText : null, page);
    activitiesCall.enqueue(new RecentActivityCallBack(this, activitiesCall));
  }

  public final void addScratchedCardActivity()
  {
    // Adds nothing without game data or without at least one scratched card.
    if (gameData == null || gameData.user_data.scratched_cards == null || gameData.user_data.scratched_cards.size() <= 0)
    {
      return;
    }

    ScratchRecentActivityModel activity = new ScratchRecentActivityModel();
    activity.name = gameData.promotion_data.title;
    // The row shows total_bonus, which includes pending amounts as well as confirmed ones.
    activity.amount = gameData.user_data.scratch_card_bonus.total_bonus;
    // type carries the row's action text here.
    activity.type = "View Details";
    activity.scratchedCards = gameData.user_data.scratched_cards;
    activity.userBonus = gameData.user_data.scratch_card_bonus;

    // Index 0 is where onScratchSuccessfulEvent looks for this row to replace it.
    adapter.addItemAt(activity, 0);
  }

  public final void showNoScratchCardsMessage()
  {
    // Default no-cards text. The block below replaces it after the promotion has ended.
    tapOnCardLabel.setText("You don\u2019t have any scratch card right now. Shop via ShopSaver and you could win extra cashback upto Rs. 500.");
    knowMoreLabel.setVisibility(View.VISIBLE);
    scratchScroll.setVisibility(View.GONE);
    termsLabel.setVisibility(View.GONE);
    // Once the promotion end time has passed and no unscratched cards are left, the panel says the
    // cards will return and hides the know-more link.
    if (new java.util.Date(System.currentTimeMillis()).after(gameData.promotion_data.end_time)
        && (gameData == null || gameData.user_data == null || gameData.user_data.unscratched_cards == null || gameData.user_data.unscratched_cards.size() <= 0))
    {
      scratchCardLabel.setText("Scratch cards will be back soon!");
      tapOnCardLabel.setText("Meanwhile, you can see your cashback details below.");
      knowMoreLabel.setVisibility(View.GONE);
    }
  }

  public final void showFilterDialog()
  {
    // Logs navigation to the filter screen before the dialog is shown.
    AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
    eventBuilder.setSourceClass(getScreenClass());
    eventBuilder.applyEventAnnotation(getScreenClass());
    eventBuilder.setDestination("ProfileActivityFilter");
    eventBuilder.send();
    // Shows a new empty model when none exists. The chosen filter comes back through
    // onFilterApplied.
    FilterDialogFragment filterDialogFragment = FilterDialogFragment.newInstance(filterModel != null ? filterModel : new RecentActivitiesFilterModel());
    filterDialogFragment.show(getChildFragmentManager(), FilterDialogFragment.class.getSimpleName());
  }

  public final void renderScratchCards()
  {
    // Clearing first lets this run after every change without duplicating card views.
    scratchCardsLayout.removeAllViews();
    if (gameData != null && gameData.user_data != null && gameData.user_data.unscratched_cards != null && gameData.user_data.unscratched_cards.size() > 0)
    {
      showScratchCardsIntro();
      for (int index = 0; index < gameData.user_data.unscratched_cards.size(); index++)
      {
        UnscratchedScratchCard scratchCard = gameData.user_data.unscratched_cards.get(index);
        // pick the card image from its image key
        ImageView scratchCardImage = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.item_scratch_card, scratchCardsLayout, false);
        scratchCardImage.setTag(scratchCard);
        // Key 0 and key 1 each pick their own drawable; any other key, e.g. 2 or -1, falls through
        // to the third.
        if (scratchCard.imageKey == 0)
        {
          Glide.with(this).load(R.drawable.iv_scratch_orange).into(scratchCardImage);
        }
        else if (scratchCard.imageKey == 1)
        {
          Glide.with(this).load(R.drawable.iv_scratch_yellow).into(scratchCardImage);
        }
        else
        {
          Glide.with(this).load(R.drawable.iv_scratch_blue).into(scratchCardImage);
        }
        // The tag is replaced by the position index; the click listener gets the card object
        // directly.
        scratchCardImage.setTag(index);
        scratchCardImage.setOnClickListener(new ScratchCardClickListener(this, scratchCard));
        scratchCardsLayout.addView(scratchCardImage);
      }
    }
    else
    {
      showNoScratchCardsMessage();
    }

    // Any exception while loading the logo, such as missing common data, is printed and ignored,
    // so the cards already added stay on screen.
    try
    {
      if (!TextUtils.isEmpty(gameData.common_data.sponsor_logo))
      {
        Glide.with(this).load(gameData.common_data.sponsor_logo).into(sponsorLogo);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Used whenever unscratched cards are shown; it undoes the layout set by
   * showNoScratchCardsMessage.
   */
  public final void showScratchCardsIntro()
  {
    tapOnCardLabel.setText("Tap on a card, scratch it and win extra cashback upto Rs. 500.");
    knowMoreLabel.setVisibility(View.GONE);
    scratchScroll.setVisibility(View.VISIBLE);
    termsLabel.setVisibility(View.VISIBLE);
  }

  /**
   * Sets the menu item's icon; returns while the menu is missing, e.g. in tab mode or before the
   * menu is created.
   */
  public final void updateFilterMenuIcon()
  {
    if (filterMenuItem == null || filterModel == null)
    {
      return;
    }

    if (filterModel.isFilterActive())
    {
      filterMenuItem.setIcon(R.drawable.ic_filter_active_vector);
    }
    else
    {
      filterMenuItem.setIcon(R.drawable.ic_filter_inactive_vector);
    }
  }

  /**
   * Sets the inline icon used in tab mode, matching the menu icon's active and inactive drawables.
   */
  public final void updateFilterIcon()
  {
    if (filterModel != null)
    {
      Drawable drawable = androidx.core.content.ContextCompat.getDrawable(getContext(),
          filterModel.isFilterActive() ? R.drawable.ic_filter_active_vector : R.drawable.ic_filter_inactive_vector);
      filterIcon.setImageDrawable(drawable);
    }
  }


  /**
   * The argument keys must match those read in onCreate.
   */
  public static ProfileRecentActivityFragment newInstance(String filter, boolean fromActivitiesTab)
  {
    Bundle arguments = new Bundle();
    arguments.putString("filter_type", filter);
    arguments.putBoolean("activities_tab", fromActivitiesTab);
    ProfileRecentActivityFragment fragment = new ProfileRecentActivityFragment();
    fragment.setArguments(arguments);

    return fragment;
  }

  /**
   * Static accessors give outside code access to this fragment's state and methods; each setter
   * returns the value it stored.
   */
  public static Call<List<RecentActivityModel>> setActivitiesCall(ProfileRecentActivityFragment fragment, Call<List<RecentActivityModel>> call) { return fragment.activitiesCall = call; }

  public static ActivityAdapter getAdapter(ProfileRecentActivityFragment fragment) { return fragment.adapter; }

  public static int setPageCount(ProfileRecentActivityFragment fragment, int pageCount) { return fragment.pageCount = pageCount; }

  public static int getPageCount(ProfileRecentActivityFragment fragment) { return fragment.pageCount; }

  public static int setPage(ProfileRecentActivityFragment fragment, int page) { return fragment.page = page; }

  public static int getPage(ProfileRecentActivityFragment fragment) { return fragment.page; }

  public static List<RecentActivityModel> setActivities(ProfileRecentActivityFragment fragment, List<RecentActivityModel> activities) { return fragment.activities = activities; }

  public static List<RecentActivityModel> getActivities(ProfileRecentActivityFragment fragment) { return fragment.activities; }

  public static EmptyView getActivityEmptyView(ProfileRecentActivityFragment fragment) { return fragment.activityEmptyView; }

  public static EmptyView getEmptyView(ProfileRecentActivityFragment fragment) { return fragment.emptyView; }

  public static CardView getScratchCardContainer(ProfileRecentActivityFragment fragment) { return fragment.scratchCardContainer; }

  public static CardView getActivitiesCard(ProfileRecentActivityFragment fragment) { return fragment.activitiesCard; }

  public static NestedScrollView getScrollView(ProfileRecentActivityFragment fragment) { return fragment.scrollView; }

  public static ScratchCardGameData setGameData(ProfileRecentActivityFragment fragment, ScratchCardGameData gameData) { return fragment.gameData = gameData; }

  public static ScratchCardGameData getGameData(ProfileRecentActivityFragment fragment) { return fragment.gameData; }

  public static void invokeAddScratchedActivity(ProfileRecentActivityFragment fragment) { fragment.addScratchedCardActivity(); }

  public static void invokeRenderScratchCards(ProfileRecentActivityFragment fragment) { fragment.renderScratchCards(); }

  public static void invokeShowFilterDialog(ProfileRecentActivityFragment fragment) { fragment.showFilterDialog(); }

  public static void applyFilterIcon(ProfileRecentActivityFragment fragment) { fragment.updateFilterIcon(); }

  /**
   * Adapter for the activity rows that adds a load-more message to the empty view.
   */
  class ActivityAdapter extends BaseRecyclerAdapter<RecentActivityModel, RecentActivityWidget>
  {
    /**
     * Reference to the enclosing fragment.
     */
    public ProfileRecentActivityFragment fragment = ProfileRecentActivityFragment.this;

    public ActivityAdapter(int layoutId)
    {
      super(layoutId, true);
    }

    @Override
    public void updateEmptyView()
    {
      super.updateEmptyView();

      // For the more-button type, the empty view shows "No activity yet." with a
      // LoadMoreClickListener bound to this adapter.
      if (emptyViewType == VIEW_TYPE_MORE_BUTTON)
      {
        AppHelper.showMessage((EmptyView) emptyView, -1, "", "No activity yet.", null, new LoadMoreClickListener(this));

      }
    }
  }

  @Override
  public void onFilterApplied(RecentActivitiesFilterModel filterModel)
  {
    // Keeps the model passed in, so the dialog and LabelEvent share this single instance.
    this.filterModel = filterModel;
    startDateText = DateUtils2.formatDate(filterModel.startDate);
    endDateText = DateUtils2.formatDate(filterModel.endDate);
    updateFilterMenuIcon();
    // Resetting to 1 makes refreshContent cancel any request in flight and load fresh.
    page = 1;
    adapter.clearItems();
    // The adapter is notified right away so old rows disappear before the new page arrives.
    adapter.notifyDataSetChanged();
    refreshContent();
  }


}
