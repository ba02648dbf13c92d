/*
 * Tracks which tab of the category pager is selected, storing the new position in the fragment on
 * each page selection; scroll callbacks are ignored.
 */
package app.category.offers;

import androidx.viewpager.widget.ViewPager;

public class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {

    public final CategoryFragment owner;

    public CategoryPageChangeListener(CategoryFragment categoryFragment) {
        this.owner = categoryFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The previous title is read before setSelectedTab overwrites the index; any exception
        // while building the text, such as a null category, is printed and does not stop the index
        // update.
        try {
            String value = new StringBuilder()
                    .append("previous = ")
                    .append(CategoryFragment.getPagerAdapter(owner).getPageTitle(CategoryFragment.getSelectedTab(owner)))
                    .append(", new = ")
                    .append(CategoryFragment.getPagerAdapter(owner).getPageTitle(position))
                    .append(", category = ")
                    .append(CategoryFragment.getCategory(owner).name).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CategoryFragment.setSelectedTab(owner, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
