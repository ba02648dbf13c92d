/*
 * Shows the withdrawal detail screens for one payout method and the follow-up screens opened from
 * them. newIntent packs the account model and an option code into an Intent. On first creation
 * only, onCreate reads them back and adds one detail fragment, chosen by that code, into
 * R.id.content. The listener callbacks add lookup, transfer or add-account fragments on top of it,
 * each recorded on the back stack. Between onCreate and onDestroy the activity is registered with
 * the Analytics tracker, and its @Subscribe handlers edit the lists inside accountsModel in place
 * when accounts are added or deleted.
 */
package in.welrotro.androidapp.activities.profile;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.otto.Subscribe;

import app.home.callbacks.BaseActivity;
import app.analytics.Analytics;
import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.events2.TransferAccountEvent;
import app.analytics.events2.TransferAccountUpdateEvent;
import app.profile.AddRechargeAccountFragment;
import app.profile.IfscLookupFragment;
import app.profile.BankWithdrawalFragment;
import app.profile.RechargeAccountsFragment;
import app.profile.TransferAccountFragment;
import app.profile.GiftCardWithdrawFragment;
import app.profile.WalletWithdrawFragment;
import app.ui.profile.WithdrawalsFragment;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.TransferAccountsResponseModel;
import in.welrotro.androidapp.retrofit.transferaccounts.BankAccountsDetailsModel;
import in.welrotro.androidapp.retrofit.transferaccounts.BaseTransferAccountModel;
import in.welrotro.androidapp.retrofit.transferaccounts.RechargeAccountDetailsModel;
import in.welrotro.androidapp.retrofit.transferaccounts.VoucherAccountDetailsModel;
import in.welrotro.androidapp.retrofit.transferaccounts.WalletAccountDetailsModel;

import java.util.ArrayList;

public class WithdrawalDetailsActivity extends BaseActivity implements WithdrawalsFragment.OptionActionListener, RechargeAccountsFragment.AddAccountListener, BankWithdrawalFragment.OnBankSelectedListener {

    /**
     * Set from the "ACCOUNT" extra and null if that extra is absent; the two event handlers add to
     * and remove from its lists directly.
     */
    public TransferAccountsResponseModel accountsModel;

    /**
     * The extra keys "ACCOUNT" and "ACCOUNT_TYPE" must match the ones onCreate reads. The option
     * code uses the mapping noted in onCreate. The intent is built from the application context,
     * so a caller needs no Context of its own.
     */
    public static Intent newIntent(TransferAccountsResponseModel data, int currentWithdrawalOptionType) {
        Intent intent = new Intent(WelroTro.appContext, WithdrawalDetailsActivity.class);
        intent.putExtra("ACCOUNT", data);
        intent.putExtra("ACCOUNT_TYPE", currentWithdrawalOptionType);
        return intent;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        hideBottomNav();
        disableAutofill();
        Analytics.getTracker().register(this);
        AnalyticsLogger.trackScreenView("Withdrawal Detail Page");

        // Read on every creation, including recreation after a configuration change, so the event
        // handlers have a model even when no fragment is added below.
        accountsModel = getIntent().getParcelableExtra("ACCOUNT");

        // Fragments are added only when there is no saved state, because after recreation the
        // FragmentManager restores the fragments that were already added and adding them again
        // would stack duplicates.
        if(b == null) {
            try {
                // ACCOUNT_TYPE: 0 bank, 1 wallet, 2 recharge, 3 voucher
                int selectedOption =  getIntent().getIntExtra("ACCOUNT_TYPE", 0);
                accountsModel = getIntent().getParcelableExtra("ACCOUNT");

                // Each branch needs both a matching code and a non-null model. An unknown code or
                // a missing model adds nothing, leaving the content area empty. If the code extra
                // is missing, it defaults to 0 and the bank branch is taken.
                if (selectedOption == 2 &&
                        accountsModel != null) {
                    new AnalyticsLogger.EventBuilder()
                            .setEventName("recharge_details").setSource("withdrawal")
                            .send();
                    RechargeAccountsFragment rechargeWithdrawalFragment = RechargeAccountsFragment.newInstance(accountsModel);
                    if (!rechargeWithdrawalFragment.isAdded()) {
                        FragmentTransaction rechargeWithdrawalTransaction = getSupportFragmentManager().beginTransaction();
                        // The root detail fragment is added without addToBackStack, so back does
                        // not pop it to reveal an empty container.
                        rechargeWithdrawalTransaction.add(R.id.content, rechargeWithdrawalFragment, null);
                        rechargeWithdrawalTransaction.commit();
                    }

                } else if (selectedOption == 1 &&
                        accountsModel != null) {

                    new AnalyticsLogger.EventBuilder()
                            .setEventName("wallet_details").setSource("withdrawal")
                            .send();
                    WalletWithdrawFragment walletWithdrawFragment = WalletWithdrawFragment.newInstance(accountsModel);
                    if (!walletWithdrawFragment.isAdded()) {
                        FragmentTransaction walletWithdrawalTransaction = getSupportFragmentManager().beginTransaction();
                        walletWithdrawalTransaction.add(R.id.content, walletWithdrawFragment, null);
                        walletWithdrawalTransaction.commit();
                    }
                } else if (selectedOption == 0 &&
                        accountsModel != null) {

                    new AnalyticsLogger.EventBuilder()
                            .setEventName("bank_details").setSource("withdrawal")
                            .send();
                    BankWithdrawalFragment bankWithdrawFragment = BankWithdrawalFragment.newInstance(accountsModel);

                    if (!bankWithdrawFragment.isAdded()) {
                        FragmentTransaction bankWithdrawalTransaction = getSupportFragmentManager().beginTransaction();
                        bankWithdrawalTransaction.add(R.id.content, bankWithdrawFragment, null);
                        bankWithdrawalTransaction.commit();
                    }

                } else if (selectedOption == 3 &&
                        accountsModel != null) {

                    new AnalyticsLogger.EventBuilder()
                            .setEventName("voucher_details").setSource("withdrawal")
                            .send();
                    GiftCardWithdrawFragment voucherSelectFragment = GiftCardWithdrawFragment.newInstance(accountsModel);

                    if (!voucherSelectFragment.isAdded()) {
                        FragmentTransaction voucherSelectFragmentFragmentTransaction = getSupportFragmentManager().beginTransaction();
                        voucherSelectFragmentFragmentTransaction.add(R.id.content, voucherSelectFragment, null);
                        voucherSelectFragmentFragmentTransaction.commit();
                    }

                }
            } catch (Exception e) {
                // An exception thrown while reading extras or building the fragment is logged to
                // Crashlytics rather than crashing the activity, and the screen is left without a
                // detail fragment.
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so events stop being delivered to a destroyed
        // activity.
        Analytics.getTracker().unregister(this);
    }

    @Override
    public void onLimitsSelected(TransferAccountsResponseModel.LimitsByWithdrawOptions accountsModelLimits) {
        // Opens the bank lookup screen with only the limits, added above the detail fragment. The
        // "ADD_BANK_ACCOUNT" back stack entry lets back return to the list underneath.
        IfscLookupFragment bankAccountFragment = IfscLookupFragment.newInstance(accountsModelLimits);
        if (!bankAccountFragment.isAdded()) {
            FragmentTransaction bankAccountFragmentTransaction = getSupportFragmentManager().beginTransaction();
            bankAccountFragmentTransaction.add(R.id.content, bankAccountFragment, null);
            bankAccountFragmentTransaction.addToBackStack("ADD_BANK_ACCOUNT");
            bankAccountFragmentTransaction.commit();
        }
    }

    @Override
    public void onWalletAccountsSelected(TransferAccountsResponseModel.LimitsByWithdrawOptions accountsModelLimits, ArrayList<WalletAccountDetailsModel> walletAccounts, int withdrawalType) {
        // Wallet accounts go in the third argument, with the account and voucher arguments null;
        // withdrawalType is passed through unchanged.
        Fragment bankAccountFragment = TransferAccountFragment.newInstance(null, accountsModelLimits, walletAccounts, null, withdrawalType);
        if (!bankAccountFragment.isAdded()) {
            FragmentTransaction bankAccountFragmentTransaction = getSupportFragmentManager().beginTransaction();
            bankAccountFragmentTransaction.add(R.id.content, bankAccountFragment, null);
            bankAccountFragmentTransaction.addToBackStack("WALLET");
            bankAccountFragmentTransaction.commit();
        }
    }

    @Override
    public void onVoucherAccountsSelected(TransferAccountsResponseModel.LimitsByWithdrawOptions accountsModelLimits, ArrayList<VoucherAccountDetailsModel> voucherAccounts, int withdrawalType) {

        // Voucher accounts go in the fourth argument, with the account and wallet arguments null.
        Fragment voucherTransferFragment = TransferAccountFragment.newInstance(null, accountsModelLimits, null, voucherAccounts, withdrawalType);
        if (!voucherTransferFragment.isAdded()) {
            FragmentTransaction voucherTransferFragmentTransaction = getSupportFragmentManager().beginTransaction();
            voucherTransferFragmentTransaction.add(R.id.content, voucherTransferFragment, null);
            voucherTransferFragmentTransaction.addToBackStack("VOUCHER");
            voucherTransferFragmentTransaction.commit();
        }
    }

    @Override
    public void onAccountSelected(TransferAccountsResponseModel.LimitsByWithdrawOptions accountsModelLimits, BaseTransferAccountModel account, int withdrawalType) {
        // Only the single chosen account is passed, and both list arguments are null; this path is
        // shared by bank and recharge selections.
        Fragment bankTransferFragment = TransferAccountFragment.newInstance(account, accountsModelLimits, null, null, withdrawalType);
        if (!bankTransferFragment.isAdded()) {
            FragmentTransaction bankTransferFragmentTransaction = getSupportFragmentManager().beginTransaction();
            bankTransferFragmentTransaction.add(R.id.content, bankTransferFragment, null);
            bankTransferFragmentTransaction.addToBackStack("BANK_RECHARGE");
            bankTransferFragmentTransaction.commit();
        }
    }


    @Override
    public void onAddAccountClick() {
        // Created with its no-argument constructor, so it receives no limits or account data from
        // this activity.
        AddRechargeAccountFragment rechargeAccountFragment = new AddRechargeAccountFragment();
        if (!rechargeAccountFragment.isAdded()) {
            FragmentTransaction addRechargeAccountTransaction = getSupportFragmentManager().beginTransaction();
            addRechargeAccountTransaction.add(R.id.content, rechargeAccountFragment, null);
            addRechargeAccountTransaction.addToBackStack("ADD_RECHARGE_ACCOUNT");
            addRechargeAccountTransaction.commit();
        }
    }


    /**
     * The account type code and the model class must both match before anything changes. Code 0
     * means bank and code 2 means recharge, and a new account is inserted at index 0 so it heads
     * its list. For code 1 with a wallet model only the analytics event is sent, and
     * wallet_accounts is not changed here. Any exception, for example from a null accountsModel or
     * a null list, is caught and printed.
     */
    @Subscribe
    // Keeps the cached account lists in sync with newly added accounts
    public void onWithdrawalAccountAdded(TransferAccountEvent event) {

        try {

            if (event.transferAccount.accountType == 0) {

                if (event.transferAccount instanceof BankAccountsDetailsModel) {
                    new AnalyticsLogger.EventBuilder().setEventName("bank_account_added").setSource("bank_details").
                            setDestination("bank_details").send();
                    accountsModel.bank_accounts.add(0, (BankAccountsDetailsModel) event.transferAccount);
                }

            } else if (event.transferAccount.accountType == 2) {
                if (event.transferAccount instanceof RechargeAccountDetailsModel) {

                    new AnalyticsLogger.EventBuilder().setEventName("recharge_account_added").setSource("recharge_details").
                            setDestination("recharge_details").send();
                    accountsModel.recharge_accounts.add(0, (RechargeAccountDetailsModel) event.transferAccount);
                }
            } else {
                if (event.transferAccount.accountType == 1 && event.transferAccount instanceof WalletAccountDetailsModel) {
                    new AnalyticsLogger.EventBuilder().setEventName("wallet_account_added").setSource("wallet_details").
                            setDestination("wallet_details").send();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    // Keeps the cached account lists in sync with deleted accounts
    public void onWithdrawalAccountDeleted(TransferAccountUpdateEvent event) {

        // Removal uses List.remove(Object), which drops the first element equal to the event's
        // account under the model's equals. If no element matches, the list is left unchanged.
        if (event.transferAccount.accountType == 0) {
            if (event.transferAccount instanceof BankAccountsDetailsModel) {
                new AnalyticsLogger.EventBuilder().setEventName("bank_account_deleted").setSource("bank_details").
                        setDestination("bank_details").send();
                accountsModel.bank_accounts.remove(event.transferAccount);
            }
        } else if (event.transferAccount.accountType == 2) {
            if (event.transferAccount instanceof RechargeAccountDetailsModel) {
                new AnalyticsLogger.EventBuilder().setEventName("recharge_account_deleted").setSource("recharge_details").
                        setDestination("recharge_details").send();
                accountsModel.recharge_accounts.remove(event.transferAccount);
            }
        } else {
            if (event.transferAccount.accountType == 1) {
                if (event.transferAccount instanceof WalletAccountDetailsModel) {
                    new AnalyticsLogger.EventBuilder().setEventName("wallet_account_deleted").setSource("wallet_details").
                            setDestination("wallet_details").send();

                    accountsModel.wallet_accounts.remove(event.transferAccount);
                }
            }
        }

    }

}
