/*
 * Handles the server reply to an account update started from TransferAccountFragment. When the
 * reply has a body, it stores the chosen circle name on the account, posts an indexed analytics
 * event and passes the account to the fragment's submitTransferOf. A missing body or a failed call
 * only shows a toast. At run time the account must be a RechargeAccountDetailsModel, because the
 * success path casts it.
 */
package app.profile;

import android.widget.Toast;

import in.welrotro.androidapp.retrofit.AccountAddDelModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.transferaccounts.BaseTransferAccountModel;
import in.welrotro.androidapp.retrofit.transferaccounts.RechargeAccountDetailsModel;

import retrofit2.Call;
import retrofit2.Response;
import app.analytics.Analytics;
import app.analytics.events2.IndexedEvent;

public class AccountUpdateCallback extends RestCallBack<AccountAddDelModel> {

    public final BaseTransferAccountModel account;
    public final String circleName;
    public final int circleId;
    public final int optionId;

    public final TransferAccountFragment fragment;

    public AccountUpdateCallback(TransferAccountFragment fragment, Call call, BaseTransferAccountModel account, String circleName, int circleId, int optionId) {
        super(call, false);
        this.fragment = fragment;
        this.account = account;
        this.circleName = circleName;
        this.circleId = circleId;
        this.optionId = optionId;
    }

    @Override
    public void onResponseSuccess(Response<AccountAddDelModel> res) {
        if(res.body() != null){
            ((RechargeAccountDetailsModel)this.account).recharge_circle_name = circleName;
            // An id of -1 stops here: no analytics event is posted and no transfer is submitted.
            if(this.account.id != -1) {
                Analytics.getTracker().post(new IndexedEvent(this.account.id, this.circleId, this.circleName));
                // The label and the account name are worked out by the fragment from the same
                // account, and the last argument is passed as null.
                TransferAccountFragment.submitTransferOf(this.fragment, this.account, this.account.id, this.optionId, TransferAccountFragment.labelOf(this.fragment, this.account), TransferAccountFragment.accountNameOf(this.fragment, this.account), null);
            }
        }else{
            Toast.makeText(this.fragment.getActivity(), "Sorry, couldn't delete the account", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onResponseFailure(int i, String s) {
        Toast.makeText(this.fragment.getActivity(), "Sorry, couldn't update the account", Toast.LENGTH_SHORT).show();
        return false;
    }
}
