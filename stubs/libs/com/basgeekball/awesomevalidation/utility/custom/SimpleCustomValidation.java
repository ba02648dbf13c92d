// Stand-in for com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation (AwesomeValidation, not served):
// a custom check on the field's text; compare returns true when the text is valid.
package com.basgeekball.awesomevalidation.utility.custom;

public interface SimpleCustomValidation {
    boolean compare(String input);
}
