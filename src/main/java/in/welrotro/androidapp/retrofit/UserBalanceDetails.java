package in.welrotro.androidapp.retrofit;

/**
 * Every amount starts at 0, so a freshly created instance reports zero balances.
 */
public class UserBalanceDetails {
    public float available_balance = 0;
    public float pending_balance = 0;
    public float confirmed_balance = 0;
    public float total_earnings = 0;
    public float bonus_amount = 0;
    public float available_bank_debit_balance = 0;
    public float joining_bonus = 0;
}
