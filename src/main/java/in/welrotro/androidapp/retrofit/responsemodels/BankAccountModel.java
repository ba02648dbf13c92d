/*
 * Bank account type that carries only the name and withdraw option id inherited from its base.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

public class BankAccountModel extends BaseAccountTypeModel {
}
