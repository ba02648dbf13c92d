/*
 * Handles the result of a category request for a CategoryFragment, driving the fragment through
 * its static accessors. A failure records the error code and loads the category page with it. A
 * success stores the category, builds the tabs, binds pager and tab strip, selects the requested
 * subcategory's tab and derives the offer counts, then marks the code 200 and shows the view.
 */
package app.category.offers;

import android.view.View;

import retrofit2.Response;
import retrofit2.Call;
import in.welrotro.androidapp.retrofit.DetailedCategoryModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

public class CategoryCallback extends RestCallBack<DetailedCategoryModel> {

    public final CategoryFragment owner;

    public CategoryCallback(CategoryFragment owner, Call call) {
        super(call,false);
        this.owner = owner;
    }

    @Override
    public boolean onResponseFailure(int modelCode, String error) {
        CategoryFragment.setCategoryErrorCodeFor(owner, modelCode);
        CategoryFragment.loadCategoryPageFor(owner, CategoryFragment.getCategoryErrorCodeFor(owner), false);
        return false;
    }

    @Override
    public void onResponseSuccess(Response<DetailedCategoryModel> response) {
        CategoryFragment.setCategory(owner, response.body());
        CategoryFragment.setupTabsFor(owner);
        CategoryFragment.getPager(owner).setAdapter(CategoryFragment.getPagerAdapter(owner));
        CategoryFragment.getTabStrip(owner).setViewPager(CategoryFragment.getPager(owner));

        CategoryFragment.getContent(owner).setVisibility(View.VISIBLE);
        // index stays -1 unless the fragment's subcategory id matches one in the list; the loop
        // stops at the first match, so with duplicate ids the earliest wins.
        int index = -1;
        int defaultIndex = 0;
        if (CategoryFragment.getCategory(owner).subcategories != null) {
            boolean found = false;
            for (int i = 0; i < CategoryFragment.getCategory(owner).subcategories.size() && !found; i++) {
                if (CategoryFragment.getSubcategoryId(owner) == CategoryFragment.getCategory(owner).subcategories.get(i).id) {
                    index = i;
                    found = true;
                }
            }
        }
        //Fall back to the first page when the subcategory isn't found
        CategoryFragment.getPager(owner).setCurrentItem(index >= 0 ? index + 1 : defaultIndex);

        if (CategoryFragment.getCategory(owner) != null && CategoryFragment.getCategory(owner).filter != null) {
            CategoryFragment.setCouponCount(owner, CategoryFragment.getCategory(owner).filter.num_coupons);
            CategoryFragment.setDealCount(owner, CategoryFragment.getCategory(owner).filter.num_deals);
            // The total is coupons plus deals, e.g. 5 coupons and 3 deals give 8, and it is
            // written back into the filter's all count.
            CategoryFragment.setTotalCount(owner, CategoryFragment.getCouponCount(owner) + CategoryFragment.getCategory(owner).filter.num_deals);
            CategoryFragment.getCategory(owner).filter.all = CategoryFragment.getTotalCount(owner);
        }

        CategoryFragment.setCategoryErrorCodeFor(owner,200);
        CategoryFragment.showCategoryViewFor(owner);
        CategoryFragment.getPagerAdapter(owner).notifyDataSetChanged();
    }
}
