/*
 * Runs the debounced type-ahead request. SearchTextWatcher posts what-0 messages that carry the
 * input text, and this callback turns them into suggestion requests on the fragment.
 */
package app.search;

import android.os.Handler;
import android.os.Message;

public class SearchMessageHandler implements Handler.Callback {
    public final SearchFragment owner;

    public SearchMessageHandler(SearchFragment ref) {
        owner = ref;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Other message codes return false, so the Handler can still handle them itself.
        switch (msg.what) {
            // Delayed request for type-ahead suggestions, the query is in msg.obj
            case 0:
                // Because the watcher removes pending what-0 messages on every keystroke, only the
                // last text typed within 300 ms arrives here.
                SearchFragment.requestSuggestions(owner, (String) msg.obj);
                return true;
        }
        return false;
    }
}
