/*
 * Shows a screen titled "Disable Notifications" by setting the title and calling the base
 * activity's toolbar setup, then placing a new StoresManagerFragment into the R.id.content
 * container.
 */
package in.welrotro.androidapp.shoppingassistant.exceptions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.welrotro.androidapp.R;

import app.home.callbacks.BaseActivity;

public final class StoresManagerActivity extends BaseActivity {

  public static final int INITIAL_STATE = 0;

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("Disable Notifications");
    setupToolbar();
    StoresManagerFragment.StoreFragmentConfig config = StoresManagerFragment.defaultConfig;
    Fragment fragment = new StoresManagerFragment();
    if (!fragment.isAdded()) {
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      // replace removes any fragment already in R.id.content, so each run of onCreate leaves just
      // this one fragment in the container.
      ft.replace(R.id.content, fragment);
      ft.commit();
    }
  }
}
