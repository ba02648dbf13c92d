/*
 * Holds one precompiled password pattern; the private constructor keeps the class from being
 * instantiated.
 */
package in.welrotro.androidapp.mvp.signinup;

import java.util.regex.Pattern;

/**
 * Password rule of the sign-in form: at least six characters, no spaces.
 */
public final class PasswordPatterns {
    public static final Pattern PASSWORD = Pattern.compile("\\S{6,}");

    private PasswordPatterns() {
    }
}
