/*
 * Holds one constant string and cannot be instantiated, since its only constructor is private.
 */
package app.profile;

/**
 * Account type codes sent to the add-or-delete account endpoint.
 */
public final class ConstantsV1 {

    /** Type code of a bank account, as the transfer and IFSC screens also send it. */
    public static final String ACCOUNT_BANK = "TXNBDA";

    private ConstantsV1() {
    }
}
