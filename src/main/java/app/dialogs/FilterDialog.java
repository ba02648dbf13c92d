package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.device.ViewUtils;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.CategoryNStoreFilterList;
import in.welrotro.androidapp.retrofit.FilterModel;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.ArrayList;

/**
 * Full-screen searchable multi-select list of categories or stores. Choices collect in
 * selectedFilters and reach the parent fragment only on Apply. Close drops them.
 */
@SuppressWarnings({"FieldCanBeLocal", "deprecation"})
public class FilterDialog extends DialogFragment
    implements OnClickListener {

  /**
   * interface to notify the fragment indicate that user is finished selecting and has clicked apply
   */
  public interface FilterSelectionListener {

  }

  /**
   * Adapter for the list to be filtered
   */
  class FilterAdapter<T extends CategoryNStoreFilterList> extends BaseAdapter implements Filterable {

    /**
     * dialog that owns this adapter
     */
    final FilterDialog filterDialog = FilterDialog.this;

    /**
     * list of items actually displayed
     */
    public ArrayList<T> visibleItems;

    /**
     * list of all items to be displayed
     */
    public ArrayList<T> allItems;


    /**
     * filter that filters the visible items
     */
    public Filter filter = new CategoryListFilter(this);

    /**
     * visibleItems and allItems start as the same list, and filtering later replaces only
     * visibleItems. items must be non-null. Items already flagged isChecked are added to the
     * selection once each.
     */
    FilterAdapter(ArrayList<T> items) {
      visibleItems = items;
      allItems = items;
      //checking the list for previously selected items based on their checked flag
      for (T item : items) {
        if (item.isChecked && getSelectedFilters(FilterDialog.this) != null &&
            !getSelectedFilters(FilterDialog.this).contains(item)) {
          getSelectedFilters(FilterDialog.this).add(item);
        }
      }

    }

    @Override
    public int getCount() {
      return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
      return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(final int pos, View v, ViewGroup parent) {
      RowHolder holder = null;

      // Views are recycled through the RowHolder tag. The checked state is read from
      // selectedFilters on every bind, not kept from the recycled holder.
      if (v == null) {
        holder = new RowHolder();
        v = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_filter_list, parent, false);
        holder.label = (TextView) v.findViewById(R.id.tvAccountSignature);

        v.setTag(holder);
      } else {
        holder = (RowHolder) v.getTag();
      }
      holder.label.setText(visibleItems.get(pos).name);
      holder.checked = getSelectedFilters(FilterDialog.this).contains(visibleItems.get(pos));
      holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, holder.checked ? R.drawable.ic_checkbox_checked_vector
          : R.drawable.ic_check_box_unchecked_vector, 0);
      // A new listener is attached on each bind, so a recycled view acts on its current position
      // and holder.
      v.setOnClickListener(new RowCheckClickListener(this, holder, pos));
      // Binding a checked row reveals Clear all, so preselected items show it once they are drawn.
      if (holder.checked) {
        getClearAllButton(FilterDialog.this).setVisibility(View.VISIBLE);
      }
      // A label is appended on every bind, so this list grows while scrolling and can hold the
      // same label more than once. ClearAllClickListener repaints from it.
      getSelectedViews(FilterDialog.this).add(holder.label);
      return v;
    }

    @Override
    public Filter getFilter() {
      return filter;
    }

    /**
     * ViewHolder object for this adapter
     */
    class RowHolder {

      /**
       * Label of the item in the row
       */
      public TextView label;
      /**
       * whether this item is checked or not
       */
      public boolean checked;
    }
  }

  /**
   * Text view outlining the type of filters
   */
  public TextView filterTypeHeader;

  /**
   * Text view to be displayed when no items are visible after applying search filter
   */
  public TextView emptyView;

  /**
   * List to display
   */
  public ListView listView;

  /**
   * Input text field to be search the values of the list
   */
  public EditText searchInput;

  /**
   * Adapter for list items
   */
  public FilterAdapter adapter;


  /**
   * Apply button that applies the filters
   */
  public TextView applyButton;

  /**
   * Clear all button which clears the selections of list
   */
  public TextView clearAllButton;

  /**
   * categories passed in the arguments
   */
  public ArrayList<Category> categories;

  /**
   * items selected by the user
   */
  public ArrayList<CategoryNStoreFilterList> selectedFilters;


  /**
   * stores passed in the arguments
   */
  public ArrayList<StoreModel> stores;

  /**
   * Parent fragment that is notified when the user applies the selection
   */
  public FilterSelectionListener listener;

  /**
   * row labels shown by the adapter
   */
  public ArrayList<TextView> selectedViews = new ArrayList<>();

  /**
   * Type of the filter list, {@link #TYPE_CATEGORY} or {@link #TYPE_STORE}
   */
  public int filterType;

  public int pageType;

  // Only the list that matches filterType is put in the arguments. Any other filterType stores no
  // list. pageType 1 picks category wording, and any other value picks sub-category wording.
  public static FilterDialog newInstance(FilterModel filterModel, int pageType, int filterType) {
    final FilterDialog searchableFilterViewDialog = new FilterDialog();
    Bundle bundle = new Bundle();
    bundle.putInt(FILTER_TYPE_KEY, filterType);
    bundle.putInt(PAGE_TYPE_KEY, pageType);
    if (filterType == TYPE_CATEGORY) {
      bundle.putParcelableArrayList(CATEGORY_LIST_KEY, filterModel.category);
    } else if (filterType == TYPE_STORE) {
      bundle.putParcelableArrayList(STORE_LIST_KEY, filterModel.store);
    }
    searchableFilterViewDialog.setArguments(bundle);
    return searchableFilterViewDialog;
  }


  public static String CATEGORY_LIST_KEY = "filter_list_category";
  public static String STORE_LIST_KEY = "filter_list_store";
  public static String FILTER_TYPE_KEY = "filter_type";
  public static String PAGE_TYPE_KEY = "page_type";

  public static int TYPE_CATEGORY = 1;
  public static int TYPE_STORE = 2;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      filterType = arguments.getInt(FILTER_TYPE_KEY);
      pageType = arguments.getInt(PAGE_TYPE_KEY);
      if (filterType == TYPE_CATEGORY) {
        categories = arguments.getParcelableArrayList(CATEGORY_LIST_KEY);
      } else if (filterType == TYPE_STORE) {
        stores = arguments.getParcelableArrayList(STORE_LIST_KEY);
      }
    }
    // selectedFilters must exist before the adapter is built, because the adapter constructor adds
    // preselected items to it.
    selectedFilters = new ArrayList<>();
    if (filterType == TYPE_CATEGORY) {
      adapter = new FilterAdapter<>(categories);
    } else if (filterType == TYPE_STORE) {
      adapter = new FilterAdapter<>(stores);
    }
    // The parent fragment must implement FilterSelectionListener or this cast throws. With no
    // parent fragment, listener is null.
    listener = (FilterSelectionListener) getParentFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.searchable_filter, container, false);
    return v;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // The title feature must be requested before content is set, so it is done right after the
    // dialog is created.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    ViewUtils.prepareView(view, getActivity());
    searchInput = (EditText) view.findViewById(R.id.inputSearch);
    listView = (ListView) view.findViewById(R.id.list_view);
    listView.setAdapter(adapter);
    applyButton = (TextView)view.findViewById(R.id.btnApply);
    applyButton.setOnClickListener(this);
    filterTypeHeader = (TextView) view.findViewById(R.id.filterTypeHeader);
    emptyView = (TextView) view.findViewById(R.id.tvEmptyView);
    clearAllButton = (TextView) view.findViewById(R.id.clearAllBtn);
    // Clear all starts hidden. getView reveals it when a checked row is bound.
    clearAllButton.setVisibility(View.GONE);
    clearAllButton.setOnClickListener(new ClearAllClickListener(this));
    if (filterType == TYPE_CATEGORY) {
      filterTypeHeader.setText(pageType == 1 ? "SELECT CATEGORIES" : "SELECT SUB-CATEGORIES");
      searchInput.setHint(pageType == 1 ? "Search Categories" : "Select Sub-Categories");
    } else if (filterType == TYPE_STORE) {
      filterTypeHeader.setText("SELECT MERCHANTS");
      searchInput.setHint("Search Merchants");
    }

    final ImageView btnClose = (ImageView)view.findViewById(R.id.btnClose);
    btnClose.setOnClickListener(this);

    searchInput.addTextChangedListener(new SearchTextWatcher(this));
  }

  @Override
  public void onStart() {
    super.onStart();
    // getDialog() is null when the fragment is shown as an embedded view, so only a real dialog
    // window is resized.
    if (getDialog() != null) {
      getDialog().getWindow().setLayout(MarginLayoutParams.MATCH_PARENT,
                                    MarginLayoutParams.MATCH_PARENT);
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();

    if (viewId == R.id.btnApply) {
      // Apply writes isChecked on every item, including those hidden by the current search, so
      // the next dialog built from these lists starts with the same ticks.
      if (adapter.allItems != null && getSelectedFilters(FilterDialog.this) != null) {
        for (Object anyItem : adapter.allItems) {
          CategoryNStoreFilterList item = (CategoryNStoreFilterList) anyItem;
          item.isChecked = getSelectedFilters(FilterDialog.this).contains(item);
        }
      }

      // Ids are joined with "," and names with ", ", and each string then loses its last
      // character. For example ids 3 and 7 give "3,7". An empty selection passes nulls. listener
      // must be a FilterHostFragment.
      if (selectedFilters != null && selectedFilters.size() > 0) {
        StringBuilder selectedFilterIds = new StringBuilder();
        StringBuilder selectedFilterNames = new StringBuilder();
        for (int i = 0; i < selectedFilters.size(); i++) {
          selectedFilterIds.append(selectedFilters.get(i).id + ",");
          selectedFilterNames.append(selectedFilters.get(i).name + ", ");
        }
        ((FilterDialog2) listener).saveSelection(selectedFilterIds.substring(0, selectedFilterIds.length() - 1),
                               selectedFilterNames.substring(0, selectedFilterNames.length() - 1), filterType);
      } else {
        ((FilterDialog2) listener).saveSelection(null, null, filterType);
      }
      dismiss();
    } else if (viewId == R.id.btnClose) {
      dismiss();
    }
  }

  // Static accessors for the listener, watcher and filter classes. This one returns the live
  // selection list itself.
  public static ArrayList getSelectedFilters(FilterDialog dialog) {
    return dialog.selectedFilters;
  }

  public static ArrayList getSelectedViews(FilterDialog dialog) {
    return dialog.selectedViews;
  }

  public static TextView getClearAllButton(FilterDialog dialog) {
    return dialog.clearAllButton;
  }

  public static FilterAdapter getAdapter(FilterDialog dialog) {
    return dialog.adapter;
  }

  public static TextView getEmptyView(FilterDialog dialog) {
    return dialog.emptyView;
  }
}
