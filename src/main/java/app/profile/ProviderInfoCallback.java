/*
 * Receives the recharge provider list for AddRechargeAccountFragment and, when the list is
 * non-empty, has the fragment split it into mobile and DTH lists. An empty body or a failed call
 * changes nothing, so the provider lists stay as they were and stay null until a fetch succeeds.
 */
package app.profile;

import in.welrotro.androidapp.retrofit.RechargeProviderInfoModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;

public class ProviderInfoCallback extends RestCallBack<ArrayList<RechargeProviderInfoModel>> {
    public final AddRechargeAccountFragment fragment;

    public ProviderInfoCallback(AddRechargeAccountFragment fragment, Call call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public void onResponseSuccess(Response<ArrayList<RechargeProviderInfoModel>> res) {
        if(res.body() != null && res.body().size() > 0){
            AddRechargeAccountFragment.setProviders(this.fragment, res.body());
        }
    }

    @Override
    public boolean onResponseFailure(int i, String s) {
        return false;
    }
}
