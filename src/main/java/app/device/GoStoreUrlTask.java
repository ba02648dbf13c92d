/*
 * Resolves where a URL's redirects end, off the main thread. doInBackground opens an
 * HttpURLConnection that follows redirects and reads only the response code. It then returns the
 * URL the connection finished on. Any error is logged to Crashlytics and gives null.
 */
package app.device;

import com.crashlytics.android.Crashlytics;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens a store's go-store URL in the background so its redirects are resolved before the user
 * shops. The argument is the URL; the result is the address the redirects end at (null on failure).
 */
public class GoStoreUrlTask extends AsyncTaskBase<String, Void, String> {

    @Override
    protected String doInBackground(String... urls) {
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(25000);
            // Reading the status code sends the request and follows the redirects. The body is
            // never read.
            connection.getResponseCode();
            return connection.getURL().toString();
        } catch (Throwable e) {
            Crashlytics.logException(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
