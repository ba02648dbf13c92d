/*
 * Page listener for the gold info pager. It hides the page indicator and the next button on the
 * last page and shows them on every other page; the scroll callbacks are empty.
 */
package app.signin;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import in.welrotro.androidapp.activities.GoldInfoActivity;

public class GoldInfoPageChangeListener implements ViewPager.OnPageChangeListener
{
    public final GoldInfoActivity activity;

    public GoldInfoPageChangeListener(GoldInfoActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position)
    {
        // The last index comes from the shared static pageCount set when content loads; for
        // example, with pageCount 4, selecting page 3 hides both views.
        if (position==GoldInfoActivity.pageCount-1)
        {
            GoldInfoActivity.getIndicator(activity).setVisibility(View.GONE);

            GoldInfoActivity.getNextButton(activity).setVisibility(View.GONE);
        }
        else if (position==0)
        {
            /*First page*/
            GoldInfoActivity.getIndicator(activity).setVisibility(View.VISIBLE);
            GoldInfoActivity.getNextButton(activity).setVisibility(View.VISIBLE);
        }
        else
        {
            /*middle page*/
            GoldInfoActivity.getIndicator(activity).setVisibility(View.VISIBLE);
            GoldInfoActivity.getNextButton(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) { }
}
