/*
 * Menu click handler that logs a top-nav analytics event and opens the slot machine screen from
 * the home fragment. If logging fails, the error is printed and the screen still opens. It returns
 * false, so the menu's normal item handling still runs.
 */
package app.home;

import android.view.MenuItem;

import app.analytics.events.tracking.AnalyticsLogger;
import in.welrotro.androidapp.activities.SlotMachineActivity;

public class SlotMachineMenuListener implements MenuItem.OnMenuItemClickListener {
  public final HomeFragment activity;

  public SlotMachineMenuListener(HomeFragment activity) {
    this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    try {
      AnalyticsLogger.sendGaEvent("Top Nav Bar", "Promotion Icon", "Slot Machine");
    } catch (Exception e) {
      e.printStackTrace();
    }
    activity.startActivity(SlotMachineActivity.newIntent(), null);
    return false;
  }
}
