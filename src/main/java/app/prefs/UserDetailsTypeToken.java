/*
 * Gson type token for UserDetails, used when SessionManager parses its stored JSON; the
 * constructor argument is ignored.
 */
package app.prefs;

import com.google.gson.reflect.TypeToken;

import in.welrotro.androidapp.retrofit.UserDetails;

public class UserDetailsTypeToken extends TypeToken<UserDetails> {

    public UserDetailsTypeToken(SessionManager sessionManager) {

    }
}
