/*
 * Plain holder for a recharge provider's id, name and two integer flags.
 */
package in.welrotro.androidapp.retrofit;

public class RechargeProviderInfoModel {
    public int id;
    public String recharge_provider_name;
    public int has_postpaid;
    public int is_dth_provider;

}
