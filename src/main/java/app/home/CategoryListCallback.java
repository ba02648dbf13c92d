/*
 * Receives the all-categories response for a HomeCategoriesFragment and passes it to the
 * fragment's adapter. A failure stores the error code as the adapter's empty-view type. A
 * non-empty body is copied into the fragment's category list and set as the adapter's items. A
 * null or empty body marks the adapter empty.
 */
package app.home;

import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.RestCallBack;

import java.util.ArrayList;
import java.util.List;
import app.device.AppHelper;

public class CategoryListCallback extends RestCallBack<List<Category>> {
  public final HomeCategoriesFragment fragment;

  public CategoryListCallback(HomeCategoriesFragment fragment, retrofit2.Call call) {
    super(call, false);
    this.fragment = fragment;
  }

  @Override
  public boolean onResponseFailure(int errorCode, String errorMessage) {
    HomeCategoriesFragment.CategoryAdapter adapter = HomeCategoriesFragment.getAdapter(fragment);
    adapter.emptyViewType = errorCode;
    // The refresh runs only when no rows are shown, so an error on reload leaves an existing list
    // on screen.
    if (adapter.getItemCount() == 0) {
      adapter.notifyDataSetChanged();
    }
    return false;
  }

  @Override
  public void onResponseSuccess(retrofit2.Response<List<Category>> response) {
    if (response.body() != null && response.body().size() > 0) {
      HomeCategoriesFragment.getAdapter(fragment).setEmptyViewType(200);
      // The body is copied into a new ArrayList, and that same list becomes the adapter's items,
      // keeping the two in step for onBindViewHolder.
      HomeCategoriesFragment.setCategories(fragment, new ArrayList<Category>(response.body()));
      HomeCategoriesFragment.getAdapter(fragment).setItems(HomeCategoriesFragment.getCategories(fragment));
    } else {
      HomeCategoriesFragment.getAdapter(fragment).setEmptyViewType(AppHelper.STATUS_EMPTY);
    }
  }
}
