/*
 * Base fragment offering a toolbar title helper, search menu handling that posts an analytics
 * event, and default hooks that subclasses override: refreshContent does nothing, there is no
 * default child fragment and search is not shown.
 */
package app.ui.base;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.MenuItem;
import android.view.View;

import app.core.ActivityHost;
import app.analytics.Analytics;
import app.analytics.labeled.LabeledEvent;
import app.home.callbacks.BaseActivity;

import in.welrotro.androidapp.R;

import java.util.ArrayList;

public class BaseFragment extends Fragment implements ActivityHost {

    public String pageTitle = null;
    public boolean needsRefresh = false;

    public BaseFragment() {
        new ArrayList<>();
    }

    public void setToolbarTitle(CharSequence title) {
        // Fails if the activity is null or not a BaseActivity; the error is logged to Crashlytics
        // instead of crashing.
        try {
            ((BaseActivity) getActivity()).toolbar.setTitle(title);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * Class reported in the search event; subclasses can override it.
     */
    public Class getScreenClass() {
        return getClass();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is consumed; other items return false.
        switch (item.getItemId()) {
            case R.id.actionSearch:
                Analytics.getTracker().post(new LabeledEvent(getScreenClass(),null));
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshContent() {
    }

    public Fragment getDefaultChildFragment() {
        return null;
    }

    public boolean shouldShowSearch() {
        return false;
    }

}
