/*
 * Exposes remote config string values through a single shared instance, so callers read settings
 * without touching RemoteConfig directly.
 */
package in.welrotro.androidapp.service;

import app.prefs.RemoteConfig;

/**
 * Read access to the app's server-driven settings (e.g. "app_icon_theme"), as plain strings.
 * Values come from the remote config; an unset key reads as "".
 */
public class SettingsStore {

    public static final SettingsStore instance = new SettingsStore();

    public String get(String key) {
        return RemoteConfig.getInstance().config.getString(key);
    }
}
