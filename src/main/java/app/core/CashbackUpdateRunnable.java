package app.core;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.service.CashbackNotificationsUpdateService;

/**
 * Fetches cashback notifications when run. The constructor argument is not kept.
 */
public class CashbackUpdateRunnable implements Runnable {
    public CashbackUpdateRunnable(WelroTro application){

    }
    @Override
    public void run() {
        new CashbackNotificationsUpdateService().fetchNotifications(1, 0);
    }
}
