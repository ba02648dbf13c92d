/*
 * Receives the recharge circle list for AddRechargeAccountFragment and stores a copy on it when
 * the list is non-empty. An empty or missing body and any failed call leave the fragment's circles
 * unchanged, so while they are still null updateFormForAccountType requests them again.
 */
package app.profile;

import in.welrotro.androidapp.retrofit.RechargeCircleInfoModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;

public class CircleInfoCallback extends RestCallBack<ArrayList<RechargeCircleInfoModel>> {
    public final AddRechargeAccountFragment fragment;

    public CircleInfoCallback(AddRechargeAccountFragment fragment, Call call) {
        super(call, false);
        this.fragment = fragment;
    }


    @Override
    public void onResponseSuccess(Response<ArrayList<RechargeCircleInfoModel>> res) {
        if(res.body() != null && res.body().size() > 0){
            // A new list is stored first and then filled through the getter, so the fragment keeps
            // its own list rather than the response's.
            AddRechargeAccountFragment.setCircles(this.fragment, new ArrayList<RechargeCircleInfoModel>());
            AddRechargeAccountFragment.getCircles(this.fragment).addAll(res.body());
        }
    }

    @Override
    public boolean onResponseFailure(int i, String s) {
        return false;
    }
}
