/*
 * Shared name and withdraw option id for the bank, recharge and wallet account types that extend
 * it.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

public class BaseAccountTypeModel{

    public String name;
    public int withdraw_option_id;
}
