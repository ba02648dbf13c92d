/*
 * Shows the home screen's categories in a vertical list. onCreate builds the adapter and starts
 * the request, so loading begins before any view exists. onCreateView then attaches the adapter
 * and its empty view. CategoryListCallback fills the categories field and the adapter items, and
 * the listeners set in onBindViewHolder route taps either to the accordion state in
 * expandedPosition and isExpanded or to a category analytics event.
 */
package app.home;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.ScrollFeedbackRecyclerView;

import app.tracking.annotations.AnalyticsTag;
import app.ui.base.BaseFragment;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;
import app.analytics.Analytics;
import app.analytics.event.CategoryEvent;

import java.util.ArrayList;

@AnalyticsTag(name = "home_categories")
public class HomeCategoriesFragment extends BaseFragment {

  /**
   * Row adapter for the categories: it binds rows, holds the index of the single expanded row and
   * posts category events for the click listeners.
   */
  class CategoryAdapter extends BaseRecyclerAdapter {

    // Owning fragment, used by the row click listeners.
    final HomeCategoriesFragment fragment = HomeCategoriesFragment.this;

    public CategoryAdapter() {
      super(R.layout.row_category_widget, false);
    }

    @Override
    public void onEmptyViewRetry() {
      // Retrying from the empty view sends the same request as the first load.
      refreshContent();
    }

    /**
     * Shared entry point for the icon, name and size listeners, so all three post the event built
     * in postCategoryEvent.
     */
    public static void openCategory(CategoryAdapter adapter, Category category, int position) {
      adapter.postCategoryEvent(category, position);
    }

    public static int getExpandedPosition(CategoryAdapter adapter) {
      return adapter.expandedPosition;
    }

    public static int setExpandedPosition(CategoryAdapter adapter, int position) {
      adapter.expandedPosition = position;
      return position;
    }

    /**
     * Each bind reads the row's isExpanded flag for the subcategory block and the arrow, so
     * notifyDataSetChanged after a flag change redraws every row to match. Rows are looked up in
     * the fragment's categories list by position, so that list must stay in step with the
     * adapter's items.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder itemHolder, int position) {
      super.onBindViewHolder(itemHolder, position);
      View layoutSubCategory = itemHolder.itemView.findViewById(R.id.layoutSubCategory);
      layoutSubCategory.setVisibility(categories.get(position).isExpanded ? View.VISIBLE : View.GONE);
      TextView tvCategoryName = (TextView) itemHolder.itemView.findViewById(R.id.tvCategoryName);
      TextView tvCategorySize = (TextView) itemHolder.itemView.findViewById(R.id.tvCategorySize);
      ImageView ivIndicator = (ImageView) itemHolder.itemView.findViewById(R.id.ivIndicator);
      ivIndicator.setImageResource(categories.get(position).isExpanded ? R.drawable.ic_expand_less : R.drawable.ic_expand_more);
      Category category = categories.get(position);
      // New listeners are made on every bind so each one captures the category and position of the
      // row now bound, not of an earlier row the holder showed before it was recycled.
      itemHolder.itemView.setOnClickListener(new CategoryItemClickListener(this, category, tvCategoryName, layoutSubCategory,
              ivIndicator, position));
      tvCategorySize.setOnClickListener(new CategorySizeClickListener(this, category, position));
      tvCategoryName.setOnClickListener(new CategoryNameClickListener(this, category, position));
      itemHolder.itemView.findViewById(R.id.imgCategoryIcon).setOnClickListener(new CategoryIconClickListener(this, category, position));
    }

    /**
     * The event carries the fixed label Ahome_categories and this fragment's class.
     */
    public final void postCategoryEvent(Category category, int position) {
      try {
        String productAction = category.name + ";" + (position + 1);
      } catch (Exception e) {
        e.printStackTrace();
      }
      Analytics.getTracker().post(new CategoryEvent("Ahome_categories", category, HomeCategoriesFragment.this.getClass()));
    }

    /**
     * Index of the open row, or -1 when none is open; CategoryItemClickListener keeps it in step
     * with the isExpanded flags.
     */
    public int expandedPosition = -1;
  }

  public CategoryAdapter adapter;
  public ScrollFeedbackRecyclerView recyclerView;
  public EmptyView emptyView;
  /**
   * Stays null until the first non-empty successful response, then holds a copy of that response's
   * list.
   */
  public ArrayList<Category> categories;

  public static CategoryAdapter getAdapter(HomeCategoriesFragment fragment) {
    return fragment.adapter;
  }

  public static ArrayList<Category> getCategories(HomeCategoriesFragment fragment) {
    return fragment.categories;
  }

  public static ArrayList<Category> setCategories(HomeCategoriesFragment fragment, ArrayList<Category> categories) {
    fragment.categories = categories;
    return categories;
  }

  @Override
  public void refreshContent() {
    try {
      adapter.setEmptyViewType(0);
      retrofit2.Call call = RestClient.REST_CLIENT.allCategories();
      call.enqueue(new CategoryListCallback(this, call));
    } catch (Exception e) {
      // Errors while building or queuing the call are sent to Crashlytics instead of crashing, and
      // the empty-view type stays 0.
      com.crashlytics.android.Crashlytics.logException(e);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state, when present, is read instead of the launch arguments.
    Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
    if (bundle != null) {
      String type = bundle.getString("type");
      if (type != null) {
        type = bundle.getString("type");
      }
      bundle.getBoolean("fromTab");
    }
    // The adapter is created before refreshContent, so the callback always finds an adapter, even
    // if the response arrives before any view exists.
    adapter = new CategoryAdapter();
    setHasOptionsMenu(true);
    refreshContent();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.activity_main, menu);
    // Reuses the shared activity_main menu with the big-sale action hidden.
    menu.findItem(R.id.actionBigSale).setVisible(false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home_categories, container, false);
    emptyView = (EmptyView) view.findViewById(R.id.emptyView);
    recyclerView = (ScrollFeedbackRecyclerView) view.findViewById(R.id.scroll);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    // The empty view is attached and updated before the adapter is set, so a load that finished
    // earlier shows its state at once.
    adapter.emptyView = emptyView;
    adapter.updateEmptyView();
    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    // The feedback listener is applied only if it was assigned before this view was created.
    if (scrollListener != null) {
      recyclerView.setFeedbackListener(scrollListener);
    }
    return view;
  }

  public ScrollFeedbackRecyclerView.FeedbackListener scrollListener;

}
