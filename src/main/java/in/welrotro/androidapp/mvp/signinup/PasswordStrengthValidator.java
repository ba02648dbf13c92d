/*
 * matches applies the lookaheads to the whole input: abc123 passes, abcdef lacks a digit, and abc
 * 123 has a space.
 */
package in.welrotro.androidapp.mvp.signinup;

import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;

/**
 * A password holds at least one letter and one digit, and no spaces.
 */
public class PasswordStrengthValidator implements SimpleCustomValidation {
    @Override
    public boolean compare(String input) {
        return input != null && input.matches("(?=.*[A-Za-z])(?=.*\\d)\\S+");
    }
}
