/*
 * Debounces IFSC lookups while the user types. Each text change cancels any pending lookup and
 * clears the bank and branch inputs. When the trimmed text is a full code, the fragment's lookup
 * runnable is posted to run after 1000 ms.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IfscTextWatcher implements TextWatcher {
    private final IfscLookupFragment lookup;
    public IfscTextWatcher(IfscLookupFragment lookup) {
        this.lookup = lookup;
    }
    @Override
    public void beforeTextChanged(CharSequence _charSequence, int _start, int _count,
                                  int _after) {
    }
    @Override
    public void onTextChanged(CharSequence _charSequence, int _start, int _before,
                              int _count) {
        // Cancelling first means only the last matching edit within a second leads to a request.
        if (IfscLookupFragment.getHandler(lookup) != null && IfscLookupFragment.getRetryRunnable(lookup) != null) {
            IfscLookupFragment.getHandler(lookup).removeCallbacks(IfscLookupFragment.getRetryRunnable(lookup));
        }
        IfscLookupFragment.getBankNameInput(lookup).setText("");
        IfscLookupFragment.getBranchNameInput(lookup).setText("");
        String enteredText = _charSequence.toString().trim();
        // a complete IFSC code schedules a delayed lookup
        Pattern _pattern = Pattern.compile("^[A-Za-z]{4}[0]{1}[A-Za-z0-9]{6}$");
        Matcher _matcher = _pattern.matcher(enteredText);
        if (_matcher.matches()) {
            IfscLookupFragment.getHandler(lookup).postDelayed(IfscLookupFragment.getRetryRunnable(lookup), 1000);
        }
    }
    @Override
    public void afterTextChanged(Editable _editable) {
    }
}
