/*
 * Acts on the server's reply only when the reply succeeded, has a body and its show flag is set.
 * In that case it posts a PopupShowTask holding this callback, which later opens InvisibleActivity
 * with popupText. Other replies do nothing.
 */
package app.prefs;

import android.app.Activity;
import android.os.Handler;

import retrofit2.Call;
import retrofit2.Response;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.ShowPopUpDM;

/**
 * Shows the popup after the wait time given by the server, when the server asks for it.
 */

public final class PopupCallback extends RestCallBack<ShowPopUpDM> {

    final public Activity activity;
    final public String popupText;

    public PopupCallback(final Call<ShowPopUpDM> call, final Activity activity, final String message) {
        super(call, false);
        this.activity = activity;
        this.popupText = message;
    }

    @Override
    public void onResponseSuccess(final Response<ShowPopUpDM> response) {
        try {
            if (response.isSuccessful() && response.body() != null && response.body().getShowPopup()) {
                // The wait time is in seconds, so a value of 5 delays the task by 5000 ms.
                final int waitMillisec = response.body().getWaitTime() * 1000;
                // new Handler() binds to the calling thread's looper, so this must run on a thread
                // that has one; any exception here is only printed.
                new Handler().postDelayed(new PopupShowTask(this), waitMillisec);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
