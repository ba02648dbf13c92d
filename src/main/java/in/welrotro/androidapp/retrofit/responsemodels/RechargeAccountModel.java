/*
 * Recharge account type that sorts by ascending priority, so priority 1 comes before 3.
 * is_mobile_recharge plays no part in the ordering.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

public class RechargeAccountModel extends BaseAccountTypeModel implements Comparable<RechargeAccountModel>{

    public int priority;
    public boolean is_mobile_recharge;

    @Override
    public int compareTo(RechargeAccountModel rechargeAccountModel) {
        return Integer.valueOf(this.priority).compareTo(rechargeAccountModel.priority);
    }
}
