// Stand-in for com.basgeekball.awesomevalidation.ValidationStyle (AwesomeValidation form validator, not served):
// how errors are shown. Only BASIC (the EditText's own error) is used.
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    /**
     * The library's enum also has COLORATION, UNDERLABEL and TEXT_INPUT_LAYOUT.
     */
    BASIC
}
