/*
 * Drives the Next button of CashbackOnboardingActivity's pager, whose last page has index 2. On
 * earlier pages it moves forward one page with animation. On page 2 it records onboarding as
 * completed. It then opens MainActivity for a logged-in user, or otherwise starts SigninActivity
 * for a result, with a message chosen by comparing the current time with a fixed date.
 */
package app.signin;

import android.content.Intent;
import android.view.View;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.CashbackOnboardingActivity;
import in.welrotro.androidapp.activities.MainActivity;
import in.welrotro.androidapp.activities.SigninActivity;

import java.util.Calendar;

import app.prefs.AppPrefs;
import app.prefs.SessionManager;

public class OnboardingNextClickListener implements View.OnClickListener
{
    public final CashbackOnboardingActivity activity;


    public OnboardingNextClickListener(CashbackOnboardingActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View v)
    {
        if (CashbackOnboardingActivity.getViewPager(activity).getCurrentItem() == 2)
        {
            AppPrefs.getInstance().prefs.edit().putInt("lastOnboardingCompletedVersion", 186).apply();

            if (SessionManager.getInstance().isLoggedIn())
            {
                activity.startActivity(MainActivity.newIntent(0, -1, "source_other"));
                // finish removes onboarding from the back stack, so Back from MainActivity does
                // not return here.
                activity.finish();
            }
            else
            {
                String message;
                CharSequence skip;
                Calendar referalDate = Calendar.getInstance();
                // Calendar.set leaves the milliseconds field taken from getInstance, so the cutoff
                // can fall up to 999 ms after midnight of that day.
                referalDate.set(2016, Calendar.JUNE, 1, 0, 0, 0);
                // Before the cutoff the earlier sign-in message and skip label are used; from the
                // cutoff on, the later pair is used.
                if (System.currentTimeMillis() < referalDate.getTimeInMillis())
                {
                    message = activity.getText(R.string.onboarding_sign_in_message).toString();
                    skip = activity.getText(R.string.skip_i_don_t_want_my_u20b9100_bonus);
                }
                else
                {
                    message = activity.getText(R.string.onboarding_post_eighnth).toString();
                    skip = activity.getText(R.string.onboardin_skip_may18);
                }

                Intent signInIntent = SigninActivity.newIntentWithSkipMessage(activity, message, "OnboardingV1", true, skip);
                // Request code 1321 identifies this sign-in result when it comes back to the
                // activity's onActivityResult.
                activity.startActivityForResult(signInIntent, 1321);
            }
        }
        else
        {
            // Cleared before advancing; OnboardingPageChangeListener reads this flag when a page
            // is selected and then sets it back to true.
            CashbackOnboardingActivity.setFirstRun(activity, false);
            CashbackOnboardingActivity.getViewPager(activity).setCurrentItem(CashbackOnboardingActivity.getViewPager(activity).getCurrentItem() + 1, true);
        }
    }
}
