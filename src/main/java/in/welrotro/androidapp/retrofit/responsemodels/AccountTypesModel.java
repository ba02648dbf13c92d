/*
 * Groups withdrawal account types: one bank entry, plus lists of recharge and wallet entries that
 * each compare by priority.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

import java.util.ArrayList;

public class AccountTypesModel {

    public BankAccountModel bank;
    public ArrayList<RechargeAccountModel> recharge;
    public ArrayList<WalletAccountModel> wallet;
}
