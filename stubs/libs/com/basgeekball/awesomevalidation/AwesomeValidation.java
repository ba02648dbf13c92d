// Stand-in for com.basgeekball.awesomevalidation.AwesomeValidation (form validator library, not served).
// Called members only: rules are added per EditText (regex, Pattern or SimpleCustomValidation); validate() checks
// every rule, sets the EditText error of each failing field (first failing rule per field) and returns true when all pass.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.widget.EditText;

import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {

    private final ValidationStyle style;
    private final List<Rule> rules = new ArrayList<>();

    private static final class Rule {
        final EditText editText;
        final Pattern pattern;
        final SimpleCustomValidation custom;
        final String errMsg;

        Rule(EditText editText, Pattern pattern, SimpleCustomValidation custom, String errMsg) {
            this.editText = editText;
            this.pattern = pattern;
            this.custom = custom;
            this.errMsg = errMsg;
        }

        boolean passes() {
            String text = editText.getText() == null ? "" : editText.getText().toString();
            if (pattern != null) {
                return pattern.matcher(text).matches();
            }
            return custom.compare(text);
        }
    }

    /**
     * The style is stored but never read, so every style behaves like BASIC and sets EditText
     * errors; in the library, COLORATION, UNDERLABEL and TEXT_INPUT_LAYOUT mark failures in their
     * own way.
     */
    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }

    public void addValidation(Activity activity, int viewId, String regex, int errMsgId) {
        addValidation(activity, viewId, Pattern.compile(regex), errMsgId);
    }

    public void addValidation(Activity activity, int viewId, Pattern pattern, int errMsgId) {
        rules.add(new Rule((EditText) activity.findViewById(viewId), pattern, null, activity.getResources().getString(errMsgId)));
    }

    public void addValidation(Activity activity, int viewId, SimpleCustomValidation validation, int errMsgId) {
        rules.add(new Rule((EditText) activity.findViewById(viewId), null, validation, activity.getResources().getString(errMsgId)));
    }

    public boolean validate() {
        boolean valid = true;
        List<EditText> failed = new ArrayList<>();
        for (Rule rule : rules) {
            if (failed.contains(rule.editText)) {
                continue;
            }
            if (rule.passes()) {
                rule.editText.setError(null);
            } else {
                rule.editText.setError(rule.errMsg);
                failed.add(rule.editText);
                valid = false;
            }
        }
        if (!failed.isEmpty()) {
            failed.get(0).requestFocus();
        }
        return valid;
    }

    public void clear() {
        for (Rule rule : rules) {
            rule.editText.setError(null);
        }
        rules.clear();
    }
}
