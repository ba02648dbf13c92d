/*
 * Handles the reply that loads the slot machine screen. A failure puts a retry button in the
 * empty-state view, and that button fetches the data again through RetryClickListener. A non-null
 * body is stored on the fragment and then drives setup in order: reels from the sorted symbols,
 * the turn counters, sponsors, the spin-history list, the countdown and the last outcome. The
 * empty-state view is switched to content only after all of that. A null body shows the empty
 * state instead.
 */
package app.slotmachine.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.core.content.ContextCompat;
import app.device.AppHelper;

import app.ui.adapter.DividerItemDecoration;

import retrofit2.Call;
import retrofit2.Response;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.game.SlotMachineGameData;

import java.util.Collections;
import android.view.View;

public class GameDataCallback extends RestCallBack<SlotMachineGameData> {
  public final SlotMachineFragment fragment;

  public GameDataCallback(SlotMachineFragment slotMachineFragment, Call<SlotMachineGameData> call) {
    super(call, false);
    this.fragment = slotMachineFragment;
  }

  /**
   * The status code is passed to the retry view unchanged.
   */
  @Override public boolean onResponseFailure(int code, String message) {
    AppHelper.showRetry(SlotMachineFragment.getEmptyStateView(this.fragment), code, "RETRY",
        new RetryClickListener(this));
    return true;
  }

  @Override public void onResponseSuccess(Response<SlotMachineGameData> response) {
    SlotMachineFragment.setGameData(this.fragment, response.body());
    if (SlotMachineFragment.getGameData(this.fragment) != null) {
      SlotMachineFragment.getScrollContainer(this.fragment).setVisibility(View.VISIBLE);
      if (!(SlotMachineFragment.getGameData(this.fragment).symbols == null
          || SlotMachineFragment.getGameData(this.fragment).symbols.size() <= 0)) {
        // Sorted in place before the reels are built, so the reel indices a spin returns refer to
        // this sorted order; ScrollSettleTask later calls symbols.get(reel) on the same list. When
        // the list is null or empty, this step and the reel setup are skipped.
        Collections.sort(SlotMachineFragment.getGameData(this.fragment).symbols);
        SlotMachineFragment.setSymbols(this.fragment,
            SlotMachineFragment.getGameData(this.fragment).symbols);
        SlotMachineFragment.setupReel(this.fragment,
            SlotMachineFragment.getReelView1(this.fragment));
        SlotMachineFragment.setupReel(this.fragment,
            SlotMachineFragment.getReelView2(this.fragment));
        SlotMachineFragment.setupReel(this.fragment,
            SlotMachineFragment.getReelView3(this.fragment));
      }
      // Both counters are stored before updateTurnViews runs, so it renders the new values.
      SlotMachineFragment.setRemainingTurns(this.fragment,
          SlotMachineFragment.getGameData(this.fragment).turns);
      SlotMachineFragment.setGuestTurns(this.fragment,
          SlotMachineFragment.getGameData(this.fragment).max_guest_turns);
      SlotMachineFragment.updateTurnViews(this.fragment);
      SlotMachineFragment.setSponsorImageUrls(this.fragment,
          SlotMachineFragment.getGameData(this.fragment).voucher_sponsors);
      SlotMachineFragment.setPreviousResults(this.fragment,
          SlotMachineFragment.getGameData(this.fragment).previous_spin_result);
      // The history list uses the adapter the fragment already holds; the fragment fills it from
      // previous_spin_result.
      SlotMachineFragment.getLeaderboardView(this.fragment)
          .setAdapter(SlotMachineFragment.getSpinHistoryAdapter(this.fragment));
      SlotMachineFragment.getLeaderboardView(this.fragment)
          .addItemDecoration(new DividerItemDecoration(
              ContextCompat.getDrawable(this.fragment.getActivity(), R.drawable.divider_lightgray_1dp),
              1));
      // Vertical layout that is not reversed. Nested scrolling is turned off for this list.
      SlotMachineFragment.getLeaderboardView(this.fragment)
          .setLayoutManager(new LinearLayoutManager(this.fragment.getActivity(), 1, false));
      SlotMachineFragment.getLeaderboardView(this.fragment).setNestedScrollingEnabled(false);
      SlotMachineFragment.getSpinResultsLayout(this.fragment).setVisibility(View.VISIBLE);
      SlotMachineFragment.updateSponsorBanner(this.fragment);
      SlotMachineFragment.startTimeLeftTimer(this.fragment);
      SlotMachineFragment.showSpinOutcome(this.fragment);
      AppHelper.showStatus(SlotMachineFragment.getEmptyStateView(this.fragment), 200);
      return;
    }
    // Reached when the body is null: the empty-state view shows the empty status and nothing else
    // on the screen is set up.
    AppHelper.showStatus(SlotMachineFragment.getEmptyStateView(this.fragment), AppHelper.STATUS_EMPTY);
  }
}
