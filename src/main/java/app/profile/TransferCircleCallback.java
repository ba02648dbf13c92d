/*
 * Receives the recharge circle list for TransferAccountFragment and stores a copy on it when the
 * list is non-empty. An empty or missing body and any failed call leave the fragment's circles
 * unchanged.
 */
package app.profile;

import in.welrotro.androidapp.retrofit.RechargeCircleInfoModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;

public class TransferCircleCallback extends RestCallBack<ArrayList<RechargeCircleInfoModel>>{
    public final TransferAccountFragment fragment;

    public TransferCircleCallback(TransferAccountFragment fragment, Call call) {
        super(call, false);
        this.fragment = fragment;
    }


    @Override
    public void onResponseSuccess(Response<ArrayList<RechargeCircleInfoModel>> res) {
        if(res.body() != null && res.body().size() > 0){
            // A new list is stored first and then filled through the getter, so the fragment keeps
            // its own list rather than the response's.
            TransferAccountFragment.setRechargeCircles(this.fragment, new ArrayList<RechargeCircleInfoModel>());
            TransferAccountFragment.getRechargeCircles(this.fragment).addAll(res.body());
        }
    }

    @Override
    public boolean onResponseFailure(int i, String s) {
        return false;
    }
}
