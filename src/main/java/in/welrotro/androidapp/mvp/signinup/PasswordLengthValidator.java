/*
 * Counts every character, spaces included, so "abc de" passes at six and "abcde" fails; null
 * fails.
 */
package in.welrotro.androidapp.mvp.signinup;

import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;

/**
 * A password has at least MIN_LENGTH characters.
 */
public class PasswordLengthValidator implements SimpleCustomValidation {

    public static final int MIN_LENGTH = 6;

    @Override
    public boolean compare(String input) {
        return input != null && input.length() >= MIN_LENGTH;
    }
}
