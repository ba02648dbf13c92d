/*
 * Handles the reply to a spin request. Both paths first clear the spin-in-progress flag, which
 * ends AutoScrollTask's scrolling loop. A failure shows an error toast, re-enables the spin button
 * and stops the audio.
 */
package app.slotmachine.ui;

import android.os.Handler;

import retrofit2.Call;
import retrofit2.Response;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SlotMachineSpin;

public class SpinCallback extends RestCallBack<SlotMachineSpin> {
  public final SlotMachineFragment fragment;

  public SpinCallback(SlotMachineFragment slotMachineFragment, Call<SlotMachineSpin> call) {
    super(call, false);
    this.fragment = slotMachineFragment;
  }

  @Override public boolean onResponseFailure(int code, String message) {
    SlotMachineFragment.setSpinInProgress(this.fragment, false);
    SlotMachineFragment.showErrorToast(this.fragment, code);
    SlotMachineFragment.setSpinButtonEnabled(this.fragment, true);
    SlotMachineFragment.stopMediaPlayer(this.fragment);
    return true;
  }

  @Override public void onResponseSuccess(Response<SlotMachineSpin> response) {
    SlotMachineFragment.setSpinInProgress(this.fragment, false);
    // A null response or body, or a detached fragment, stores nothing and leaves the reels where
    // they are.
    if (response != null && response.body() != null && this.fragment.getActivity() != null) {
      SlotMachineFragment.setSpinResult(this.fragment, response.body());
      // The result is stored first, and SpinDataApplyTask reads it from the fragment 100 ms later.
      new Handler().postDelayed(new SpinDataApplyTask(this), 100);
    }
  }
}
