package app.core;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.service.CashbackNotificationUpdatesWorker;

/**
 * Fetches cashback notifications when run. The constructor argument is not kept.
 */
public class CashbackUpdateRunnable implements Runnable {
    public CashbackUpdateRunnable(WelroTro application){

    }
    @Override
    public void run() {
        new CashbackNotificationUpdatesWorker().fetchNotifications(1, 0);
    }
}
