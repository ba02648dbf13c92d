/*
 * Lazily creates one process-wide wrapper around FirebaseRemoteConfig and sets the in-app defaults
 * on it when the wrapper is built. Readers then use instance.config.
 */
package app.prefs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

/**
 * Holds the remote-config client. Until a fetch brings server values, reads return the in-app
 * defaults set here; keys without a default read as false, 0 or "".
 */
public class RemoteConfig {

    public static RemoteConfig instance;

    public final FirebaseRemoteConfig config;

    public RemoteConfig() {
        config = FirebaseRemoteConfig.getInstance();
        HashMap<String, Object> defaults = new HashMap<>();
        // The same fallbacks the readers use when the value is missing.
        defaults.put("android_splash_screen_time", 3000L);
        defaults.put("session_expiry_minutes", 30L);
        defaults.put("android_help_support_v2", true);
        config.setDefaults(defaults);
    }

    /**
     * Created on the first call and reused on every later call.
     */
    public static synchronized RemoteConfig getInstance() {
        // Being synchronized, concurrent first calls build only one wrapper and set the defaults
        // once.
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }
}
