package app.home;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.ShowPopUpDM;

public class PopUpCallBack extends RestCallBack<ShowPopUpDM> {

    public PopUpCallBack(HomeFragment fragment, h.b_2 call) {
        super(call, false);
    }

    @Override
    public void onResponseSuccess(h.D<ShowPopUpDM> response) {
        try {
            // The count is stored only when response.a() returns true and response.b is non-null.
            // Any exception is printed and dropped.
            if (response.a()) {
                if (response.b != null) {
                    int click_count = response.b.getUserClickCount();

                    // Stored as a string under "Outclick_count".
                    WelroTro.getInstance().setString("Outclick_count", String.valueOf(click_count));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
