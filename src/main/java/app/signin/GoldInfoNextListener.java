/*
 * Click handler that moves the view pager forward one page with animation, or finishes the
 * activity when the pager is already on the last index, pageCount - 1. For example, with pageCount
 * 5, a click on page 4 finishes the activity.
 */
package app.signin;

import android.view.View;

import in.welrotro.androidapp.activities.GoldInfoActivity;

public class GoldInfoNextListener implements View.OnClickListener
{
    public final GoldInfoActivity activity;

    public GoldInfoNextListener(GoldInfoActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onClick(View v)
    {
        final int currentItem = GoldInfoActivity.getViewPager(activity).getCurrentItem();
        if (currentItem == GoldInfoActivity.pageCount - 1)
        {
            activity.finish();
        }
        else
            GoldInfoActivity.getViewPager(activity).setCurrentItem(GoldInfoActivity.getViewPager(activity).getCurrentItem() + 1, true);
    }
}
