package app.home;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.ShowPopUpDM;

public class PopUpCallBack extends RestCallBack<ShowPopUpDM> {

    public PopUpCallBack(HomeFragment fragment, retrofit2.Call call) {
        super(call, false);
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<ShowPopUpDM> response) {
        try {
            // The count is stored only when response.isSuccessful() returns true and response.body() is non-null.
            // Any exception is printed and dropped.
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    int click_count = response.body().getUserClickCount();

                    // Stored as a string under "Outclick_count".
                    WelroTro.getInstance().setString("Outclick_count", String.valueOf(click_count));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
