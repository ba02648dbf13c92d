/*
 * Keeps CashbackOnboardingActivity's UI in step with its pager. On each page selection it swaps
 * the Next button icon and refreshes the indicators. It then sets the first-run flag to true and
 * records the selected page index. Scroll callbacks are ignored.
 */
package app.signin;

import androidx.viewpager.widget.ViewPager;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.CashbackOnboardingActivity;

public class OnboardingPageChangeListener implements ViewPager.OnPageChangeListener
{
    public final CashbackOnboardingActivity activity;


    public OnboardingPageChangeListener(CashbackOnboardingActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onPageSelected(int position)
    {
        // Index 2 gets the check icon that marks the final step; every other page shows the next
        // arrow.
        int id = position != 2 ? R.drawable.ic_next_circle_vector : R.drawable.ic_check_fillcircle_red_vector;
        CashbackOnboardingActivity.getNextButton(activity).setImageResource(id);

        if (CashbackOnboardingActivity.isFirstRun(activity))
        {
            CashbackOnboardingActivity.updateIndicators(activity);
            CashbackOnboardingActivity.updateIndicators(activity);
        }
        else
        {
            CashbackOnboardingActivity.updateIndicators(activity);
            CashbackOnboardingActivity.updateIndicators(activity);
        }

        CashbackOnboardingActivity.setFirstRun(activity, true);
        CashbackOnboardingActivity.setPageIndex(activity, position);
    }


    @Override
    public void onPageScrollStateChanged(int i)
    {

    }


    @Override
    public void onPageScrolled(int i, float v, int v1)
    {

    }
}
