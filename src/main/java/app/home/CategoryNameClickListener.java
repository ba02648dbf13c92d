/*
 * Click handler for a category row's name text: it forwards the bound adapter, category and
 * position to openCategory, so a name tap posts the same category event as an icon tap.
 */
package app.home;

import android.view.View;

import in.welrotro.androidapp.retrofit.Category;

public class CategoryNameClickListener implements View.OnClickListener {
  public final HomeCategoriesFragment.CategoryAdapter adapter;
  public final Category category;
  public final int position;

  public CategoryNameClickListener(HomeCategoriesFragment.CategoryAdapter adapter, Category category, int position) {
    this.adapter = adapter;
    this.category = category;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    HomeCategoriesFragment.CategoryAdapter.openCategory(adapter, category, position);
  }
}
