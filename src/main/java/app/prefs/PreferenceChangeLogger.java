/*
 * SharedPreferences listener that SessionManager registers on its MyPrefs file. Each change only
 * builds a message from the key, and the SessionManager passed to the constructor is not kept.
 */
package app.prefs;

import android.content.SharedPreferences;

public class PreferenceChangeLogger implements SharedPreferences.OnSharedPreferenceChangeListener {

    public PreferenceChangeLogger(SessionManager sessionManager) {

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The message is built but not written anywhere.
        String tag = SessionManager.TAG;
        String message = "onSharedPreferenceChanged() called with: sharedPreferences = [" + sharedPreferences + "], key = [" + key + "]";
    }
}
