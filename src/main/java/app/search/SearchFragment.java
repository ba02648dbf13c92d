/*
 * Search screen with two panels that replace each other: a suggestions list fed by type-ahead
 * requests (or by the stored history when the trimmed query is empty) and a results list grouped
 * into stores, categories and offers from a full search request. Text changes, editor actions and
 * row taps are handled by separate listener and callback classes that receive this fragment or one
 * of its adapters, and the package-level and static accessors expose its state to them. Each new
 * type-ahead or search request first cancels the one in flight. The int status fields decide what
 * the adapters' showStatus and updateEmptyState draw in the two empty views. onCreate must run
 * before onCreateView, because it builds the adapters, the main-thread handler and the initial
 * suggestion list that the views are wired to.
 */
package app.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.Analytics;
import app.analytics.events.tracking.AnalyticsLogger;
import app.tracking.annotations.AnalyticsTag;
import app.analytics.event.CategoryEvent;
import app.analytics.event.SearchEvent;
import app.analytics.event.entity.OfferHolder;
import app.ui.base.BaseFragment;
import app.device.ViewUtils;
import app.tracking.SearchHistoryManager;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.CategoryNStoreFilterList;
import in.welrotro.androidapp.retrofit.EntityType;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.SearchHistoryTypeAheadSuggestion;
import in.welrotro.androidapp.retrofit.SearchResultsResponse;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.rowitems.BestOfferItemWidget;
import in.welrotro.androidapp.widget.rowitems.CategoryListItemWidget;
import in.welrotro.androidapp.widget.rowitems.StoreListItemWidget;

import retrofit2.Call;

import app.device.AppHelper;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@AnalyticsTag(name = "search_results")
public class SearchFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Argument key for the starting query; newInstance only stores it when the query is non-empty.
   */
  private static final String INIT_QUERY = "INIT_QUERY";

  /**
   * A trimmed query at least this long starts a type-ahead request; a null or empty one shows the
   * history instead.
   */
  private int typeAheadMinLength = 1;

  private EmptyView suggestionsEmptyView;

  private View suggestionsLayout;

  private RecyclerView suggestionsList;

  /**
   * performSearch rejects shorter queries with a toast, and the "Show More..." suggestion row
   * stays hidden until the raw input reaches this length.
   */
  private int searchMinLength = 3;

  /**
   * -1 leaves the results empty view untouched, 0 shows its default state while a search is
   * pending, 200 maps to AppHelper.STATUS_OK, and AppHelper status codes choose a message or a
   * retry button in showStatus.
   */
  private int resultStatus = -1;

  /**
   * 0 shows the default empty view; 200 is set once the history is shown; the other values pick a
   * message in SuggestionsAdapter.updateEmptyState.
   */
  private int suggestionStatus = -1;

  private EmptyView resultsEmptyView;

  /**
   * Trimmed text of the latest loadSuggestions call, seeded from the INIT_QUERY argument; when it
   * is empty, updateEmptyState hides the suggestions empty view.
   */
  private String query = null;

  /**
   * Query of the most recent accepted performSearch call; the no-results message is built from it.
   */
  private String lastQuery = null;

  private Call<ArrayList<SearchHistoryTypeAheadSuggestion>> typeAheadCall;

  private SuggestionsAdapter suggestionAdapter;

  private View resultsLayout;

  private RecyclerView resultsList;

  /**
   * Never null after onCreate; loadSuggestions hands this same list object to the suggestions
   * adapter when the query is empty.
   */
  private ArrayList<SearchHistoryTypeAheadSuggestion> searchHistory;

  private EditText searchInput;

  private ImageView searchIcon;

  private ImageView btnBack;

  private TextView currentSearchText;

  private SearchResultsAdapter resultsAdapter;

  private Call<SearchResultsResponse> searchCall;

  /**
   * SuggestionClickListener treats the row at this list's last index as the "Show More..." row
   * when hasMore is set.
   */
  private List<SearchHistoryTypeAheadSuggestion> currentResults;

  private Handler handler;

  /**
   * When true, the last suggestion is the "Show More..." entry: tapping it runs a full search, and
   * onItemClicked does not record a "Show More..." result item in the history.
   */
  private boolean hasMore = false;

  /**
   * With a null or empty initQuery the bundle has no INIT_QUERY key, so onCreate reads null and
   * the screen opens with focus and keyboard on an empty input.
   */
  public static SearchFragment newInstance(String initQuery) {
    Bundle args = new Bundle();
    if (initQuery != null && initQuery.length() > 0) {
      args.putString(SearchFragment.INIT_QUERY, initQuery);
    }

    SearchFragment fragment = new SearchFragment();
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Hides the keyboard as a side effect and always returns false.
   */
  @Override public boolean shouldShowSearch() {
    hideKeyboard();
    return false;
  }

  private void hideKeyboard() {
    View currentFocus = getActivity().getCurrentFocus();
    if (currentFocus != null) {
      ViewUtils.hideKeyboard(currentFocus);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Falls back to an empty list so that the suggestions adapter is never given null in
    // loadSuggestions.
    searchHistory = SearchHistoryManager.getHistory();
    if (searchHistory == null) {
      searchHistory = new ArrayList<>();
    }

    // The handler runs on the main looper, and its messages go to a SearchMessageHandler bound to
    // this fragment.
    handler = new Handler(Looper.getMainLooper(), new SearchMessageHandler(this));

    suggestionAdapter = new SuggestionsAdapter();
    resultsAdapter = new SearchResultsAdapter();


    //Check for init query
    Bundle arguments = getArguments();
    if (arguments != null) {
      query = arguments.getString(INIT_QUERY);
    }

    // Runs before any view exists: with no starting query it fills the adapter with the history,
    // and updateEmptyState skips its work because the empty view is still null; a starting query
    // of one or more characters starts a type-ahead request.
    loadSuggestions(query);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.fragment_search_container_v2, container, false);

    this.suggestionsLayout = v.findViewById(R.id.layoutSearchSuggestions);

    this.suggestionsEmptyView = v.findViewById(R.id.emptyViewSuggestions);

    this.suggestionsList = v.findViewById(R.id.listSearchSuggestions);
    suggestionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
    suggestionsList.setAdapter(suggestionAdapter);
    suggestionAdapter.notifyDataSetChanged();
    suggestionAdapter.notifyDataSetChanged();

    this.resultsLayout = v.findViewById(R.id.layoutSearchResults);

    this.resultsEmptyView = v.findViewById(R.id.emptyViewResults);

    this.resultsList = v.findViewById(R.id.listResults);

    this.searchIcon = v.findViewById(R.id.imgSearch);

    resultsList.setLayoutManager(new LinearLayoutManager(getActivity()));
    resultsList.setAdapter(resultsAdapter);

    // The screen starts on the suggestions panel; showSearchResults only switches panels while
    // this layout is GONE.
    resultsLayout.setVisibility(View.GONE);

    this.currentSearchText = v.findViewById(R.id.tvCurrentSearch);
    currentSearchText.setVisibility(View.GONE);

    this.searchInput = (AppCompatEditText) v.findViewById(R.id.edtSearch);

    // The starting text is set before the text watcher is attached, so filling in the initial
    // query does not trigger it.
    if (query == null || query.length() == 0) {
      searchInput.requestFocus();
      ViewUtils.showKeyboard(getActivity());
    } else {
      searchInput.setText(query);
    }
    searchInput.addTextChangedListener(new SearchTextWatcher(this));
    searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

    btnBack = v.findViewById(R.id.btnBack);
    btnBack.setOnClickListener(this);

    // The icon stays hidden until there is text or results; onClick gives it two roles, depending
    // on which panel is visible.
    searchIcon.setVisibility(View.GONE);
    searchIcon.setOnClickListener(this);

    return v;
  }

  /**
   * The search icon reopens the search bar when the results panel is showing; otherwise it acts as
   * a clear button for the input.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnBack:
        getActivity().onBackPressed();
        break;
      case R.id.imgSearch:
        if (resultsLayout.getVisibility() == View.VISIBLE) {
          openSearchBar();
        } else {
          // Clearing the text goes through the text watcher attached in onCreateView.
          searchInput.setText("");
        }
        break;
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    hideKeyboard();
  }

  /**
   * Trims the text, cancels the previous type-ahead call, then either requests suggestions or
   * shows the history; for example "  ab " becomes "ab", whose length 2 is at least 1, so a
   * request is sent, while "   " becomes "" and shows the history.
   */
  void loadSuggestions(String query) {
    if (query != null) {
      query = query.trim();
    }

    // Cancels the call for older text before a newer one is started or the history replaces it.
    if (typeAheadCall != null) {
      typeAheadCall.cancel();
    }

    // Stored even when no request is made, so updateEmptyState sees the empty or null query and
    // hides the empty view.
    this.query = query;

    if (query != null && query.length() >= typeAheadMinLength) {
      typeAheadCall = RestClient.REST_CLIENT.typeAhead(query);
      typeAheadCall
          .enqueue(new TypeAheadCallback(this, typeAheadCall));
    } else {
      // The adapter now shares the history list object rather than a copy.
      suggestionAdapter.suggestions = searchHistory;

      suggestionAdapter.notifyDataSetChanged();

      // In this branch the query is null or empty, so updateEmptyState hides the suggestions empty
      // view whatever the status is.
      suggestionStatus = 200;

      suggestionAdapter.updateEmptyState();
    }
  }

  /**
   * Does nothing if the suggestions panel is already visible; otherwise it swaps the results panel
   * out, tints the back button, refocuses the input and shows the keyboard.
   */
  void openSearchBar() {
    if (suggestionsLayout.getVisibility() == View.GONE) {
      currentSearchText.setVisibility(View.GONE);
      resultsLayout.setVisibility(View.GONE);

      btnBack.setColorFilter(ContextCompat.getColor(WelroTro.appContext, R.color.cashback_v3_red));
      searchInput.setVisibility(View.VISIBLE);
      suggestionsLayout.setVisibility(View.VISIBLE);

      searchInput.requestFocus();
      // Puts the caret at the end of the existing text.
      searchInput.setSelection(searchInput.length(), searchInput.length());

      searchIcon.setImageResource(R.drawable.ic_cancel_vector);
      // The cancel icon only appears when there is text to clear.
      searchIcon.setVisibility(searchInput.length() > 0 ? View.VISIBLE : View.GONE);

      ViewUtils.showKeyboard(getActivity());
    }
  }

  /**
   * Does nothing if the results panel is already visible; otherwise it hides the input and
   * suggestions, shows the current-search label and results, and turns the icon back into a search
   * button.
   */
  void showSearchResults(String query) {
    if (resultsLayout.getVisibility() == View.GONE) {
      searchInput.setVisibility(View.GONE);
      suggestionsLayout.setVisibility(View.GONE);

      btnBack.setColorFilter(Color.WHITE);

      currentSearchText.setVisibility(View.VISIBLE);
      resultsLayout.setVisibility(View.VISIBLE);

      searchIcon.setImageResource(R.drawable.ic_search_vector);
      searchIcon.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The previous search is cancelled before the length check, so a rejected query still stops any
   * search in flight; for example "ab" (length 2, below 3) shows the toast and returns false.
   */
  boolean performSearch(String query) {
    if (searchCall != null) {
      searchCall.cancel();
    }

    if (query == null || query.length() < searchMinLength) {
      Toast.makeText(getActivity(), "Minimum " + searchMinLength + " characters are needed for search.",
          Toast.LENGTH_SHORT).show();
      return false;
    }

    // Status 0 makes showStatus put the results empty view in its default state while the request
    // is pending.
    resultsEmptyView.setVisibility(View.VISIBLE);
    resultStatus = 0;
    resultsAdapter.showStatus();


    // Set before the request starts, so the no-results message names this query.
    lastQuery = query;
    searchCall = RestClient.REST_CLIENT.search(query);
    searchCall.enqueue(new SearchResultsCallback(this, searchCall, query));

    return true;
  }

  // Handles a click on a type-ahead suggestion (isSearchResult == false) or on a search result row.
  void onItemClicked(Object item, boolean isSearchResult) {
    // Suggestion taps record the suggestion, report the press to the server and send analytics
    // events; result taps record the item and post a tracker event that matches its model type.
    hideKeyboard();
    if (!isSearchResult) {
      SearchHistoryTypeAheadSuggestion suggestion = (SearchHistoryTypeAheadSuggestion) item;
      SearchHistoryManager.addSuggestion(suggestion);
      // The type is lowercased with Locale.US so the request does not depend on the device
      // locale's casing rules.
      RestClient.REST_CLIENT.updateTypeaheadPress(suggestion.type.toLowerCase(Locale.US), suggestion.id)
          .enqueue(new SimpleStatusCallback(this));
      AnalyticsLogger.sendGaEvent("Search", "Typeahead Clicked", suggestion.name + " -- " + suggestion.type);
      AnalyticsLogger.EventBuilder logger = new AnalyticsLogger.EventBuilder();
      logger.setEventName("a:SearchTypeahead");
      logger.addParam("keyword", suggestion.name);
      logger.send();
      // The type string is compared without case against the EntityType names, so "store" and
      // "STORE" both take the store branch.
      if (suggestion.type.equalsIgnoreCase(EntityType.Store.name())) {
        Analytics.getTracker().post(new SearchEvent("Search Typeahead", suggestion, SearchFragment.class));
        String label = searchInput.getText().toString() + ";" + suggestion.name + ";" + suggestion.type;
        AnalyticsLogger.sendDmpEvents("srch", new String[] { "store:" + suggestion.name });
      } else if (suggestion.type.equalsIgnoreCase(EntityType.Category.name())) {
        String label = searchInput.getText().toString() + ";" + suggestion.name + ";" + suggestion.type;
        // A parent_id of -1 marks a top-level category, which is reported with its own id first
        // and -1 as the second id; otherwise, for example, parent_id 12 gives CategoryEvent(12,
        // id) and the DMP tag "cat:12/" followed by the name.
        if (suggestion.parent_id != -1L) {
          Analytics.getTracker()
              .post(new CategoryEvent("Asearch_results", suggestion.parent_id, suggestion.id, SearchFragment.class));
          AnalyticsLogger.sendDmpEvents("srch",
              new String[] { "cat:" + suggestion.parent_id + "/" + suggestion.name });
        } else {
          Analytics.getTracker()
              .post(new CategoryEvent("Asearch_results", suggestion.id, -1L, SearchFragment.class));
          AnalyticsLogger.sendDmpEvents("srch", new String[] { "cat:" + suggestion.name });
        }
      } else {
        // Any other type gets only a toast; it has already been added to the history and reported
        // above.
        Toast.makeText(getActivity(), "Sorry, we couldn't identify the type. Need an update, perhaps?",
            Toast.LENGTH_SHORT).show();
      }
    } else {
      // Every result item is recorded, except a suggestion named "Show More..." while hasMore is
      // set.
      if (!(item instanceof SearchHistoryTypeAheadSuggestion) || !hasMore
          || !((SearchHistoryTypeAheadSuggestion) item).name.equals("Show More...")) {
        SearchHistoryManager.recordItem(item);
      }
      if (item instanceof StoreModel) {
        Analytics.getTracker().post(new SearchEvent("Search Results", (StoreModel) item, SearchFragment.class));
      } else if (item instanceof Category) {
        Analytics.getTracker()
            .post(new CategoryEvent("A:Search Results", (Category) item, SearchFragment.class));
      }
      // Offers are checked in a separate if rather than an else-if, after the store and category
      // cases.
      if (item instanceof OfferModel) {
        Analytics.getTracker()
            .post(new OfferHolder("A:Search Results", SearchFragment.class, (OfferModel) item));
      }
    }
  }

  String getLastQuery() {
    return lastQuery;
  }

  void setLastQuery(String lastQuery) {
    this.lastQuery = lastQuery;
  }

  boolean hasMore() {
    return hasMore;
  }

  void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  List<SearchHistoryTypeAheadSuggestion> getResults() {
    return currentResults;
  }

  void setResults(List<SearchHistoryTypeAheadSuggestion> results) {
    this.currentResults = results;
  }

  int getResultStatus() {
    return resultStatus;
  }

  void setResultStatus(int resultStatus) {
    this.resultStatus = resultStatus;
  }

  int getSuggestionStatus() {
    return suggestionStatus;
  }

  void setSuggestionStatus(int suggestionStatus) {
    this.suggestionStatus = suggestionStatus;
  }

  SearchResultsAdapter getResultsAdapter() {
    return resultsAdapter;
  }

  SuggestionsAdapter getSuggestionAdapter() {
    return suggestionAdapter;
  }

  ImageView getSearchIcon() {
    return searchIcon;
  }

  int getSearchMinLength() {
    return searchMinLength;
  }

  EmptyView getSuggestionsEmptyView() {
    return suggestionsEmptyView;
  }

  EmptyView getResultsEmptyView() {
    return resultsEmptyView;
  }

  String getQuery() {
    return query;
  }

  Handler getHandler() {
    return handler;
  }

  TextView getCurrentSearchText() {
    return currentSearchText;
  }

  EditText getSearchInput() {
    return searchInput;
  }

  ArrayList<SearchHistoryTypeAheadSuggestion> getSearchHistory() {
    return searchHistory;
  }

  // Static accessors for the extracted listener and callback classes.
  static EditText getSearchInput(SearchFragment fragment) {
    return fragment.searchInput;
  }

  static ImageView getSearchIcon(SearchFragment fragment) {
    return fragment.searchIcon;
  }

  static Handler getHandler(SearchFragment fragment) {
    return fragment.handler;
  }

  static TextView getCurrentSearchText(SearchFragment fragment) {
    return fragment.currentSearchText;
  }

  static void triggerOpenSearchBar(SearchFragment fragment) {
    fragment.openSearchBar();
  }

  static void requestSuggestions(SearchFragment fragment, String query) {
    fragment.loadSuggestions(query);
  }

  static SuggestionsAdapter getSuggestionAdapter(SearchFragment fragment) {
    return fragment.suggestionAdapter;
  }

  static SearchResultsAdapter getResultsAdapter(SearchFragment fragment) {
    return fragment.resultsAdapter;
  }

  static ArrayList<SearchHistoryTypeAheadSuggestion> getSearchHistory(SearchFragment fragment) {
    return fragment.searchHistory;
  }

  static void setSuggestionStatus(SearchFragment fragment, int status) {
    fragment.suggestionStatus = status;
  }

  static void setResultStatus(SearchFragment fragment, int status) {
    fragment.resultStatus = status;
  }

  static String getLastQuery(SearchFragment fragment) {
    return fragment.lastQuery;
  }

  static void setLastQuery(SearchFragment fragment, String lastQuery) {
    fragment.lastQuery = lastQuery;
  }

  static String getQuery(SearchFragment fragment) {
    return fragment.query;
  }

  static void setHasMore(SearchFragment fragment, boolean hasMore) {
    fragment.hasMore = hasMore;
  }

  static List<SearchHistoryTypeAheadSuggestion> getResults(SearchFragment fragment) {
    return fragment.currentResults;
  }

  static void setResults(SearchFragment fragment, List<SearchHistoryTypeAheadSuggestion> results) {
    fragment.currentResults = results;
  }

  static boolean performSearch(SearchFragment fragment, String query) {
    return fragment.performSearch(query);
  }

  static void showSearchResults(SearchFragment fragment, String query) {
    fragment.showSearchResults(query);
  }

  /**
   * openCategoryResult, openStoreResult and openOfferResult all forward to onItemClicked and
   * differ only in the declared type of the item.
   */
  static void openCategoryResult(SearchFragment fragment, Category category, boolean isSearchResult) {
    fragment.onItemClicked(category, isSearchResult);
  }

  static void openStoreResult(SearchFragment fragment, CategoryNStoreFilterList store, boolean isSearchResult) {
    fragment.onItemClicked(store, isSearchResult);
  }

  static void openOfferResult(SearchFragment fragment, OfferModel offer, boolean isSearchResult) {
    fragment.onItemClicked(offer, isSearchResult);
  }

  /**
   * Flattens the response into one list in the order stores, categories, offers, and tracks where
   * each group ends so that group headers can be placed.
   */
  class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat row list; storeEnd is the index of the first category row and categoryEnd the index of
     * the first offer row.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private int storeEnd = 0;
    private int categoryEnd = 0;

    private ArrayList<OfferModel> offers = new ArrayList<>();
    ArrayList<StoreModel> stores = new ArrayList<>();
    private ArrayList<Category> categories = new ArrayList<>();

    // Owning fragment, for the row click listeners
    final SearchFragment fragment = SearchFragment.this;

    /**
     * Rebuilds every list from the response; for example 2 stores, 3 categories and 4 offers give
     * 9 rows with storeEnd = 2 and categoryEnd = 5.
     */
    void populate(SearchResultsResponse response) {
      items.clear();
      stores.clear();
      categories.clear();
      offers.clear();

      if (response != null) {
        if (response.stores != null) {
          stores.addAll(response.stores);
          items.addAll(response.stores);
          storeEnd = items.size();
        }

        if (response.categories != null) {
          categories.addAll(response.categories);
          items.addAll(response.categories);
          categoryEnd = items.size();
        }

        if (response.offers != null) {
          offers.addAll(response.offers);
          items.addAll(response.offers);
        }
      }

      notifyDataSetChanged();
    }

    @Override public int getItemCount() {
      return items.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holderTemp, int position) {
      Object object = items.get(position);

      SearchResultViewHolder holder = (SearchResultViewHolder) holderTemp;

      holder.titleText.setVisibility(View.GONE);

      holder.separatorView.setVisibility(View.VISIBLE);

      // A header appears on the first row of each group; with the counts above, "Stores" is shown
      // at 0, "Categories" at 2 and "Offers" at 5, each filled into the template along with the
      // current input text.
      if (position == 0 || position == storeEnd || position == categoryEnd) {
        String title = "";
        if (stores.size() > 0 && position == 0) {
          title = "Stores";
        } else if (categories.size() > 0 && position == storeEnd) {
          title = "Categories";
        } else if (offers.size() > 0 && position == categoryEnd) {
          title = "Offers";
        }
        holder.titleText.setText(
            TextUtils.expandTemplate(getText(R.string.template_searchresult_group), searchInput.getText().toString(),
                title));
        holder.titleText.setVisibility(View.VISIBLE);
      }

      // Rows are recycled, so the background, header, separator and widget visibility are reset on
      // every bind.
      holder.categoryWidget.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.white));

      boolean isCategory = object instanceof Category;
      boolean isStore = object instanceof StoreModel;
      boolean isOffer = object instanceof OfferModel;

      // Only the widget that matches the item's class is visible in a row.
      holder.categoryWidget.setVisibility(isCategory ? View.VISIBLE : View.GONE);
      holder.storeWidget.setVisibility(isStore ? View.VISIBLE : View.GONE);
      holder.offerWidget.setVisibility(isOffer ? View.VISIBLE : View.GONE);

      holder.categoryWidget.setListener(new CategoryClickListener(this));
      holder.storeWidget.setListener(new StoreClickListener(this));
      holder.offerWidget.setListener(new OfferClickListener(this));

      // The matching widget gets the model and the adapter position.
      if (isCategory) {
        holder.categoryWidget.onItemClick((Category) object, position);
      } else if (isStore) {
        holder.storeWidget.onItemClick((StoreModel) object, position);
      } else if (isOffer) {
        holder.offerWidget.onItemClick((OfferModel) object, position);
      }
    }

    /**
     * Every result row uses the same layout, which holds all three widgets, so viewType is not
     * used.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(getContext()).inflate(R.layout.rowitem_searchresult_child_v2, parent, false);
      return new SearchResultViewHolder(v);
    }

    /**
     * 64000 shows the no-results message for the query searched. 65535 and 65534 retry through the
     * offline listener. Any other code retries through the normal listener.
     */
    void showStatus() {
      switch (getResultStatus()) {
        // Set by performSearch just before the request is sent.
        case 0:
          EmptyView emptyView = getResultsEmptyView();
          if (emptyView != null) {
            emptyView.showDefault();
          }
          break;
        case 200:
          AppHelper.showStatus(getResultsEmptyView(), AppHelper.STATUS_OK);
          break;
        case AppHelper.STATUS_EMPTY:
          AppHelper.showMessage(getResultsEmptyView(), -1, null, TextUtils
              .expandTemplate(getString(R.string.template_message_no_search_results), getLastQuery()), null, null);
          break;
        case AppHelper.STATUS_OFFLINE:
        case AppHelper.STATUS_NETWORK_ERROR:
          AppHelper
              .showRetry(getResultsEmptyView(), getResultStatus(), "RETRY", new OfflineRetryClickListener(this));
          break;
        default:
          AppHelper
              .showRetry(getResultsEmptyView(), getResultStatus(), "RETRY", new SearchButtonClickListener(this));
          break;

        // -1, the initial value, has its own case, so it draws nothing instead of falling to the
        // retry default.
        case -1:
          break;
      }
    }
  }

  /**
   * Holds the header, separator and the three row widgets that onBindViewHolder toggles per item.
   */
  private class SearchResultViewHolder extends RecyclerView.ViewHolder {

    TextView titleText;

    View separatorView;

    CategoryListItemWidget categoryWidget;

    StoreListItemWidget storeWidget;

    BestOfferItemWidget offerWidget;

    Context context;

    public SearchResultViewHolder(View view) {
      super(view);
      context = view.getContext();
      titleText = view.findViewById(R.id.tvSearchTitle);
      categoryWidget = view.findViewById(R.id.categoryWidget);
      storeWidget = view.findViewById(R.id.storeWidget);
      offerWidget = view.findViewById(R.id.offerWidget);
      separatorView = view.findViewById(R.id.seperatorOffer);
    }
  }

  /**
   * Shows either type-ahead suggestions or the history, depending on which list loadSuggestions or
   * its callback assigned to suggestions.
   */
  class SuggestionsAdapter extends RecyclerView.Adapter {

    /**
     * Replaced as a reference by loadSuggestions; notifyDataSetChanged must follow each
     * replacement.
     */
    ArrayList<SearchHistoryTypeAheadSuggestion> suggestions = new ArrayList<>();

    // Owning fragment, for the row click listeners
    final SearchFragment fragment = SearchFragment.this;

    SuggestionsAdapter() {
    }

    /**
     * With no empty view nothing happens; an empty query hides it; status 0 shows its default
     * state; any other status shows a message: "You are offline!" for the offline and
     * network-error codes, the no-suggestions text for STATUS_EMPTY, and an empty string
     * otherwise.
     */
    void updateEmptyState() {

      if (getSuggestionsEmptyView() != null) {
        if (!TextUtils.isEmpty(getQuery())) {
          if (getSuggestionStatus() == 0) {
            EmptyView emptyView = getSuggestionsEmptyView();
            if (emptyView != null) {
              emptyView.showDefault();
            }
          } else {
            String msg = "";
            String code = "" + getSuggestionStatus();

            EmptyView emptyView = getSuggestionsEmptyView();

            if (getSuggestionStatus() == AppHelper.STATUS_OFFLINE || getSuggestionStatus() == AppHelper.STATUS_NETWORK_ERROR) {
              msg = "You are offline!";
            } else if (getSuggestionStatus() == AppHelper.STATUS_EMPTY) {
              msg = "No suggestions found for your search!";
            }

            // The empty view's click listener is the one that ignores clicks.
            AppHelper.showMessage(emptyView, -1, null, msg, null, new EmptySuggestionsClickListener(this));
          }
        } else {
          getSuggestionsEmptyView().setVisibility(View.GONE);
        }
      }
    }

    @Override public int getItemCount() {
      return suggestions.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holderTemp, int position) {
      SuggestionViewHolder holder = (SuggestionViewHolder) holderTemp;
      SearchHistoryTypeAheadSuggestion suggestion = suggestions.get(position);

      if (suggestion != null) {

        holder.getNameView().setText(suggestion.name);

        holder.getTypeView().setText(suggestion.type);

        holder.itemView.setOnClickListener(new SuggestionClickListener(this, position, suggestion));
        // The "Show More..." row is visible only when the raw input is at least searchMinLength
        // long; for example "ab" hides it and "abc" shows it in blue without a type label.
        if (suggestion.name.equals("Show More...")) {
          if (getSearchInput().getText().toString().length() >= getSearchMinLength()) {

            holder.getTypeView().setVisibility(View.GONE);
            holder.getNameView().setText(suggestion.name);
            holder.getNameView().setTextColor(getResources().getColor(R.color.cashback_offer_details_blue));
            holder.itemView.setVisibility(View.VISIBLE);
          } else {
            holder.itemView.setVisibility(View.GONE);
          }
        } else {

          // A recycled holder may have shown "Show More..." before, so the colour, type label and
          // visibility are set back here.
          holder.getNameView().setText(suggestion.name);
          holder.getNameView().setTextColor(getResources().getColor(R.color.cashback_v3_grey_medium));
          holder.getTypeView().setText(suggestion.type);
          holder.getTypeView().setVisibility(View.VISIBLE);
          holder.itemView.setVisibility(View.VISIBLE);
        }
      }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.row_search_suggestion, parent, false);
      return new SuggestionViewHolder(itemView);
    }
  }

  /**
   * Caches the name and type views of a suggestion row.
   */
  private class SuggestionViewHolder extends RecyclerView.ViewHolder {

    TextView nameView;

    TextView typeView;

    SuggestionViewHolder(View view) {
      super(view);
      nameView = view.findViewById(R.id.tvName);
      typeView = view.findViewById(R.id.tvType);
    }

    public TextView getNameView() {
      return nameView;
    }

    public TextView getTypeView() {
      return typeView;
    }
  }
}
