package app.prefs;

import app.device.AppHelper;

/**
 * Stores the user id that was last sent to the server with the device details.
 */
public class UserIdSyncCallback implements AppHelper.DoneCallback {

    public final SessionManager session;

    public UserIdSyncCallback(SessionManager sessionManager) {
        this.session = sessionManager;
    }

    @Override
    public void onDone() {

        // Saves the synced public id so setRefreshToken skips re-sending device details for the
        // same user. userDetails must be set when this runs.
        if (SessionManager.getPrefs(session) != null) {
            SessionManager.getPrefs(session)
                    .edit()
                    .putString(
                            "updateDeviceDataLatestUserId",
                            SessionManager.getUserDetails(session).public_id
                    )
                    .apply();
        }
    }
}
