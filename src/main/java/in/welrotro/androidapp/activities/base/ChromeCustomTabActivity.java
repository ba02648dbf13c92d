/*
 * Base activity that opens a Uri through the custom-tab helper when a connection flag is set, and
 * in a browser otherwise. The helper's two callbacks set and clear that flag. The helper is built
 * in onCreate with this activity as its callback, bound in onStart and unbound in onStop.
 */
package in.welrotro.androidapp.activities.base;

import androidx.appcompat.app.AppCompatActivity;

import android.net.Uri;
import android.os.Bundle;

import app.prefs.CustomTabsHelper;

public class ChromeCustomTabActivity extends AppCompatActivity implements CustomTabsHelper.ConnectionCallback{

	public CustomTabsHelper customTabHelper;
	public boolean serviceConnected = false;
	public void openUrl(Uri uri){

		if(serviceConnected){
			customTabHelper.openCustomTab(uri, this);
		}else{
			customTabHelper.openInBrowser(uri, this);
		}
	}

	/**
	 * Sets the flag to true whatever value is passed; onConnectionChanged likewise always clears
	 * it, ignoring its argument.
	 */
	@Override
	public void onSessionChanged(boolean bolea) {
		serviceConnected = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customTabHelper = new CustomTabsHelper(this);
		customTabHelper.callback = this;
	}

	@Override
	public void onStart() {
		super.onStart();
		if(customTabHelper!=null){
			customTabHelper.bind(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(customTabHelper!=null){
			customTabHelper.unbind(this);
		}
	}

	@Override
	public void onConnectionChanged(boolean b) {
		serviceConnected = false;
	}
}
