/*
 * Hosts the profile fragment. On first creation it reads an optional integer TARGET_PAGE extra,
 * defaulting to 0, and adds a ProfileFragment for that page to the content frame. onContentReady
 * does nothing here.
 */
package in.welrotro.androidapp.activities.profile;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import app.home.callbacks.BaseActivity;
import app.analytics.events.tracking.AnalyticsLogger;
import app.profile.ProfileFragment;

import in.welrotro.androidapp.R;

public class ProfileActivity extends BaseActivity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsLogger.trackScreenView("Profile Page");

		// When state is restored, the fragment manager brings back the earlier fragment, so adding
		// another here would stack a second copy.
		if (savedInstanceState == null) {
			int target_page = 0;
			try {
				target_page = getIntent().getIntExtra("TARGET_PAGE", 0);
			}catch (Exception e){
				com.crashlytics.android.Crashlytics.logException(e);
			}
			final Fragment profileFragment = ProfileFragment.newInstance(target_page, "source_other");
			if(!profileFragment.isAdded()) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(R.id.content, profileFragment, null);
				transaction.commit();
			}
		}
	}
	
	@Override
	public void onContentReady() {

	}
	
}
