/*
 * Removes all whitespace, not only the ends, and accepts two or more remaining characters of any
 * kind: "A B" passes and " A " fails.
 */
package in.welrotro.androidapp.mvp.signinup;

import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;

/**
 * A full name has at least two letters once the surrounding spaces are trimmed.
 */
public class NameValidator implements SimpleCustomValidation {
    @Override
    public boolean compare(String input) {
        return input != null && input.trim().replaceAll("\\s", "").length() >= 2;
    }
}
