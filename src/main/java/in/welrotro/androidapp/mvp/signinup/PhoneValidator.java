/*
 * Normalises the input with bareNumber, then requires ten digits whose first digit is 6 to 9.
 */
package in.welrotro.androidapp.mvp.signinup;

import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;

/**
 * An Indian mobile number: ten digits starting with 6 to 9, optionally after "+91" (spaces and
 * dashes are ignored).
 */
public class PhoneValidator implements SimpleCustomValidation {

    public static String bareNumber(String input) {
        String digits = input == null ? "" : input.replaceAll("[\\s-]", "");
        if (digits.startsWith("+91")) {
            // Only a leading +91 is removed: "+91 98765-43210" becomes 9876543210 and passes,
            // while 919876543210 keeps twelve digits and fails.
            digits = digits.substring(3);
        }
        return digits;
    }

    @Override
    public boolean compare(String input) {
        return bareNumber(input).matches("[6-9]\\d{9}");
    }
}
