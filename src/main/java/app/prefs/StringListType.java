package app.prefs;

import java.util.ArrayList;

/**
 * Type token for a list of strings.
 */
public class StringListType extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
    /**
     * Ignores its prefs argument; only the generic supertype ArrayList<String> matters here.
     */
    public StringListType(AppPrefs prefs) {}
}
