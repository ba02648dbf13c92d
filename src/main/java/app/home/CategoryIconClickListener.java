/*
 * Click handler for a category row's icon: it keeps the adapter, category and row position
 * captured at bind time and passes them to the adapter's openCategory, which posts a category
 * analytics event.
 */
package app.home;

import android.view.View;

import in.welrotro.androidapp.retrofit.Category;

public class CategoryIconClickListener implements View.OnClickListener {
  public final HomeCategoriesFragment.CategoryAdapter adapter;
  public final Category category;
  public final int position;

  public CategoryIconClickListener(HomeCategoriesFragment.CategoryAdapter adapter, Category category, int position) {
    this.adapter = adapter;
    this.category = category;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    HomeCategoriesFragment.CategoryAdapter.openCategory(adapter, category, position);
  }
}
