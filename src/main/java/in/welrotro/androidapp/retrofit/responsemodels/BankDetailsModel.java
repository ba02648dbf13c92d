/*
 * Data holder that pairs a bank's name and branch name with a numeric id.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

public class BankDetailsModel {

    public String bank_name;
    public String branch_name;
    public long id;
}
