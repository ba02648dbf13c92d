/*
 * Bottom navigation handler for the main activity. Each of the four known items first sends the
 * same two analytics records, a sendGaEvent call and an a:bottom_nav_used event carrying a page
 * parameter. It then shows its screen through a different MainActivity helper: replaceFragment for
 * home, addFragment for categories, switchFragment for the help page and showFragmentAt for
 * profile, which requires a signed-in session.
 */
package app.signin;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import android.view.MenuItem;

import app.analytics.events.tracking.AnalyticsLogger;
import app.prefs.SessionManager;
import app.staticinfo.ui.CurrencyInfoFragment2;
import app.home.HomeCategoriesFragment;
import app.home.HomeFragment;
import app.profile.ProfileFragment;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.MainActivity;
import in.welrotro.androidapp.activities.SigninActivity;

public class MainActivityNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener
{
    public final MainActivity activity;

    public MainActivityNavigationListener(MainActivity owner)
    {
        activity = owner;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true shows the item as selected in the bar; an unknown id falls through to
        // false and leaves the selection unchanged.
        switch (item.getItemId()) {
            case R.id.navigation_home: {
                AnalyticsLogger.sendGaEvent("Bottom Nav Bar","Navigation used","Home");
                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                builder.setEventName("a:bottom_nav_used");
                builder.addParam("page","Home");
                builder.send();
                MainActivity.replaceFragment(activity, new HomeFragment(),"Home");
                return true;
            }
            case R.id.navigation_categories: {
                AnalyticsLogger.sendGaEvent("Bottom Nav Bar","Navigation used","Category");
                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                builder.setEventName("a:bottom_nav_used");
                builder.addParam("page","Category");
                builder.send();
                MainActivity.addFragment(activity, new HomeCategoriesFragment(), "Home_Categories");
                return true;
            }
            case R.id.navigation_how_it_works: {
                AnalyticsLogger.sendGaEvent("Bottom Nav Bar","Navigation used","Help");
                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                builder.setEventName("a:bottom_nav_used");
                builder.addParam("page","Help");
                builder.send();
                // The help page is the currency info fragment created with index 0 and source
                // "home".
                final CurrencyInfoFragment2 fragment = CurrencyInfoFragment2.newInstance(0, "home");
                MainActivity.switchFragment(activity, fragment, "Home_How_it_Works");
                return true;
            }

            case R.id.navigation_profile: {
                AnalyticsLogger.sendGaEvent("Bottom Nav Bar","Navigation used","Profile");
                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                builder.setEventName("a:bottom_nav_used");
                builder.addParam("page","Profile");
                builder.send();
                // A signed-out user is sent to the sign-in screen with request code 1 instead of
                // the profile, and the item still returns true, so the profile tab is shown as
                // selected.
                if (SessionManager.getInstance().isLoggedIn())
                {
                    MainActivity.showFragmentAt(activity, ProfileFragment.newInstance(0, "source_other"), "Home_Profile");
                }
                else
                {
                    activity.startActivityForResult(SigninActivity.newIntent(activity, activity.getString(R.string.message_signin_page_profile), MainActivity.getPageName(activity), false), 1);
                }

                return true;
            }
        }

        return false;
    }
}
