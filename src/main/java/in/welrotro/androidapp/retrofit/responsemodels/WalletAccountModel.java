/*
 * Wallet account type ordered by ascending priority, like the recharge types. is_email_required is
 * an integer and plays no part in the ordering.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

public class WalletAccountModel extends BaseAccountTypeModel implements Comparable<WalletAccountModel>{

    public int is_email_required;
    public int priority;


    @Override
    public int compareTo(WalletAccountModel walletAccountModel) {
        return Integer.valueOf(this.priority).compareTo(walletAccountModel.priority);
    }
}
