/*
 * Runs a three-reel slot machine screen. On view creation it requests game data through the REST
 * client and passes itself to the callback, which reaches its state through the static accessors
 * at the end of the class. A spin click resets the per-spin flags, starts looping audio and starts
 * the three reels on staggered delays, while spinSlotMachine posts the spin request. Each reel is
 * an endless list whose positions wrap over the symbol list, so scrollReelToPosition can land a
 * reel on a chosen symbol by picking a far position with the right remainder. The session's login
 * state decides between guest turns and account turns, and a change in it while the screen was
 * away triggers a refetch on resume.
 */
package app.slotmachine.ui;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import app.analytics.events.tracking.AnalyticsLogger;
import app.slotmachine.dialog.LoginPromptDialog;
import app.slotmachine.dialog.SlotRewardsDialog;
import app.slotmachine.dialog.SlotRulesDialog;
import app.slotmachine.dialog.SlotTermsDialog;
import app.prefs.SessionManager;
import app.tracking.annotations.AnalyticsTag;
import app.ui.base.BaseFragment;
import app.device.AppHelper;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.activities.WebViewActivity;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.Symbol;
import in.welrotro.androidapp.retrofit.responsemodels.SlotMachineSpin;
import in.welrotro.androidapp.retrofit.responsemodels.SpinPreviousResultModel;
import in.welrotro.androidapp.retrofit.responsemodels.game.SlotMachineGameData;
import in.welrotro.androidapp.widget.EmptyView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * Fragment that keeps all screen state in public fields so the helper tasks and callbacks, which
 * receive the fragment instance, can read and change it. Views are bound in onCreateView, so every
 * method that touches them needs onCreateView to have run first. Methods that read gameData need
 * setGameData to have been called.
 */
@AnalyticsTag(name = "slot_machine_view")
public class SlotMachineFragment extends BaseFragment implements View.OnClickListener{

    public TextView turnsText, timeLeftText;
    public TextView rulesText, rewardsText, termsText;
    public TextView descriptionText, winLossHeading, noteDescriptionText, plus2Text;
    public TextView totalSpinCountText, usedSpinCountText;
    public TextView sponsorTitleText;
    public ImageView rewardTypeImage;
    public ImageView symbolWon1Image, symbolWon2Image, symbolWon3Image;

    public Button spinButton;
    public EmptyView emptyStateView;
    public RecyclerView reelView1, reelView2, reelView3, leaderboardView;
    public View dialogLayout, wonSymbolLayout;
    public View facebookLayout, twitterLayout, loginStripLayout;
    public View sponsorLayout, spinResultsLayout, leaderboardLayout;
    public View slotMachineLayout;
    public ImageView sponsorImage1, sponsorImage2, sponsorImage3;

    public NestedScrollView scrollContainer;

    public SpinHistoryAdapter spinHistoryAdapter;

    /**
     * Null until setGameData is called, yet setupReel, scrollReelToPosition, updateTurnViews,
     * renderOutcome, showSpinOutcome and most click cases dereference it without a check.
     */
    public SlotMachineGameData gameData;
    public SlotMachineSpin spinResult;
    public ArrayList<String> sponsorImageUrls;
    /**
     * Starts as an empty list so SpinHistoryAdapter.getItemCount returns 0 before any data is set;
     * setPreviousResults swaps in a new list instance rather than filling this one.
     */
    public ArrayList<SpinPreviousResultModel> previousResults = new ArrayList<>();
    public ArrayList<Symbol> symbols;

    /**
     * promptShown chooses the share wording in onClick. scrolling is cleared when a spin starts
     * and set when a reel is sent toward its target. Both start false by Java's default for
     * boolean fields.
     */
    public boolean promptShown, scrolling = false;
    /**
     * Per-reel stop flags, cleared together at the start of each spin and otherwise read and set
     * by the helpers through the static accessors.
     */
    public boolean reelOneStopped, reelTwoStopped, reelThreeStopped = false;
    /**
     * remainingTurns is the logged-in user's count and guestTurns the guest's; which one gates the
     * spin button depends on the login state at the moment updateTurnViews or onClick runs.
     */
    public int remainingTurns, guestTurns, pendingTurns;
    /**
     * A single player is reused for every sound. It is created in the constructor so it exists
     * before any view work, and onPause stops it.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Last landing position of each reel, with -1 meaning none yet, so the first scroll accepts
     * any visible position; later scrolls are forced past the stored value.
     */
    public int reelOneOffset = -1, reelTwoOffset = -1, reelThreeOffset = -1;
    public boolean spinInProgress = false;
    /**
     * Login state as of the last refresh; onResume compares it with the session to catch a login
     * or logout made on another screen.
     */
    public boolean wasLoggedIn = false;

    public SlotMachineFragment() {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded before the first fetch, so the first onResume sees no change and does not fetch
        // a second time.
        wasLoggedIn = SessionManager.getInstance().isLoggedIn();
        // Created once per fragment instance, so the same adapter object outlives any recreation
        // of the view.
        spinHistoryAdapter = new SpinHistoryAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_slot_machine, container, false);
        //Bind UI
        spinButton = (Button) rootView.findViewById(R.id.btnSpin);
        spinButton.setOnClickListener(this);
        scrollContainer = (NestedScrollView) rootView.findViewById(R.id.parentScrollView);
        try {
            // Catching Throwable also covers errors such as OutOfMemoryError raised while loading
            // the drawable; the scroll container then keeps its default background.
            scrollContainer.setBackgroundResource(R.drawable.slot_bg);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        slotMachineLayout = rootView.findViewById(R.id.layoutSlotMachine);

        loginStripLayout = rootView.findViewById(R.id.layoutLoginStrip);
        loginStripLayout.setOnClickListener(this);

        sponsorTitleText = (TextView) rootView.findViewById(R.id.txtVoucherSponsorTitle);
        sponsorLayout = rootView.findViewById(R.id.layoutVoucherSponsor);
        sponsorImage1 = (ImageView) rootView.findViewById(R.id.imgVoucherSponsor1);
        sponsorImage2 = (ImageView) rootView.findViewById(R.id.imgVoucherSponsor2);
        sponsorImage3 = (ImageView) rootView.findViewById(R.id.imgVoucherSponsor3);

        reelView1 = (RecyclerView) rootView.findViewById(R.id.rv1);
        reelView2 = (RecyclerView) rootView.findViewById(R.id.rv2);
        reelView3 = (RecyclerView) rootView.findViewById(R.id.rv3);

        turnsText = (TextView) rootView.findViewById(R.id.tvTurns);
        timeLeftText = (TextView) rootView.findViewById(R.id.tvTimeLeft);

        rulesText = (TextView) rootView.findViewById(R.id.tvSlotMachineRules);
        rewardsText = (TextView) rootView.findViewById(R.id.tvSlotMachineRewards);
        termsText = (TextView) rootView.findViewById(R.id.tvSlotMachineTerms);

        emptyStateView = (EmptyView) rootView.findViewById(R.id.emptyView);
        // Shown from the start; fetchSlotMachineData then switches it to its default state and
        // hides the scroll container.
        emptyStateView.setVisibility(View.VISIBLE);

        rulesText.setOnClickListener(this);
        rewardsText.setOnClickListener(this);
        termsText.setOnClickListener(this);

        dialogLayout = rootView.findViewById(R.id.layoutDialog);
        wonSymbolLayout = rootView.findViewById(R.id.layoutWonSymbol);

        facebookLayout = rootView.findViewById(R.id.layoutFacebook);
        facebookLayout.setOnClickListener(this);

        twitterLayout = rootView.findViewById(R.id.layoutTwitter);
        twitterLayout.setOnClickListener(this);

        rewardTypeImage = (ImageView) rootView.findViewById(R.id.ivRewardType);
        symbolWon1Image = (ImageView) rootView.findViewById(R.id.ivSymbolWon1);
        symbolWon2Image = (ImageView) rootView.findViewById(R.id.ivSymbolWon2);
        symbolWon3Image = (ImageView) rootView.findViewById(R.id.ivSymbolWon3);
        plus2Text = (TextView) rootView.findViewById(R.id.tvPlus2);
        winLossHeading = (TextView) rootView.findViewById(R.id.tvWinLossHeading);
        descriptionText = (TextView) rootView.findViewById(R.id.tvDescription);
        TextView noteLabelText = (TextView) rootView.findViewById(R.id.tvNoteLabel);
        noteDescriptionText = (TextView) rootView.findViewById(R.id.tvNoteDescription);

        totalSpinCountText = (TextView) rootView.findViewById(R.id.tvTotalSpinCount);
        usedSpinCountText = (TextView) rootView.findViewById(R.id.tvTotalSpinUsedCount);
        leaderboardView = (RecyclerView) rootView.findViewById(R.id.rv_leaderboard);
        spinResultsLayout = rootView.findViewById(R.id.layoutSpinResults);
        // Hidden at first; the helpers reach this layout through getSpinResultsLayout.
        spinResultsLayout.setVisibility(View.GONE);

        leaderboardLayout = rootView.findViewById(R.id.parentLeaderBoard);


        // The analytics calls are wrapped so that a logging failure cannot stop the view from
        // being returned or the data fetch below from starting.
        try {
            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            eventBuilder.setSourceClass(getClass());
            eventBuilder.setEventName("slot_machine");
            eventBuilder.send();

            AnalyticsLogger.trackScreenView("Slot Machine");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every view creation, after all bindings, because fetchSlotMachineData uses
        // scrollContainer without a null check.
        fetchSlotMachineData();
        return rootView;
    }

    /**
     * Sets up one reel as a reversed, end-stacked list over the endless SlotReelAdapter;
     * gameData.symbols must hold at least one symbol, since binding takes the position modulo its
     * size. The start item is half the symbol count, or a random index from 0 to 3 when there are
     * more than four symbols, and 0 is moved to 1. For example, 3 symbols start at 1; 8 symbols
     * with a random 0 start at 1 and with a random 2 start at 2, each placed 60 pixels from the
     * layout edge.
     */
    public final void setupReel(RecyclerView reelView) {
        LinearLayoutManager layoutManager = new SmoothLayoutManager(SlotMachineFragment.this, getActivity());
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        SlotReelAdapter reelAdapter = new SlotReelAdapter();

        int firstItem = gameData.symbols.size() / 2;
        if (gameData.symbols.size() > 4) {
            firstItem = new Random().nextInt(4);
        }
        layoutManager.scrollToPositionWithOffset(firstItem == 0 ? firstItem + 1 : firstItem, 60);

        reelView.setLayoutManager(layoutManager);
        reelView.setAdapter(reelAdapter);
        reelView.addOnItemTouchListener(new TouchBlockingListener(this));
        // Clearing earlier scroll listeners keeps repeated setup of the same reel from stacking a
        // second ReelScrollListener.
        reelView.clearOnScrollListeners();
        reelView.addOnScrollListener(new ReelScrollListener(this, layoutManager));
    }

    /**
     * Needs a fully visible item to know where the reel is. findFirstCompletelyVisibleItemPosition
     * returns -1 while none is laid out, in which case a ReelScrollTask is posted on a new Handler
     * to try again after 100 ms; otherwise that position is passed on as currentPos.
     */
    public final void alignReel(RecyclerView reelView, int targetPos) {
        int firstVisibleItemPosition = ((LinearLayoutManager) reelView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (reelView != reelView1) {
            RecyclerView secondReel = reelView2;
        }
        String s = "" + firstVisibleItemPosition;
        // No item fully laid out yet: retry shortly
        if (firstVisibleItemPosition == -1) {
            new Handler().postDelayed(new ReelScrollTask(this, reelView, targetPos), 100L);
        } else {
            scrollReelToPosition(reelView, targetPos, firstVisibleItemPosition);
        }
    }

    /**
     * Sends a reel far enough forward to land on targetPos, an index into gameData.symbols. Reels
     * 1, 2 and 3 add 1, 3 and 5 extra loops over the symbol list, so they stop one after another;
     * a RecyclerView that is none of the three gets 0 extra loops.
     */
    public final void scrollReelToPosition(RecyclerView reelView, int targetPos, int currentPos) {
        scrolling = true;
        int multiplier = 0;
        // Each reel lands past its previous stop and runs a different number of extra loops
        if (reelView == reelView1) {
            // If the visible position is not past the last stop, the scroll starts 25 items beyond
            // that stop instead. For example, a stored offset of 50 and a visible position of 48
            // give 75, which becomes the new offset.
            currentPos = currentPos > reelOneOffset ? currentPos : reelOneOffset + 25;
            reelOneOffset = currentPos;
            multiplier = 1;
        } else if (reelView == reelView2) {
            currentPos = currentPos > reelTwoOffset ? currentPos : reelTwoOffset + 25;
            reelTwoOffset = currentPos;
            multiplier = 3;
        } else if (reelView == reelView3) {
            currentPos = currentPos > reelThreeOffset ? currentPos : reelThreeOffset + 25;
            reelThreeOffset = currentPos;
            multiplier = 5;
        }
        // With n symbols, the target is currentPos plus (3 + multiplier) loops of n plus n -
        // (currentPos % n - targetPos). That last term lies between 1 and 2n-1, so the target is
        // always ahead and leaves remainder targetPos, and the adapter binds position % n.
        // Example: n = 6, reel 2, currentPos 10, targetPos 2 gives 18 + 18 + (6 - (4 - 2)) + 10 =
        // 50, and 50 % 6 = 2.
        int totalSymbols = gameData.symbols.size();
        reelView.smoothScrollToPosition(totalSymbols * 3 + totalSymbols * multiplier + (totalSymbols - (currentPos % totalSymbols - targetPos)) + currentPos);
    }

    @Override
    public void onPause() {
        super.onPause();
        // isPlaying and stop can throw IllegalStateException when the player is in a bad state, so
        // the call is wrapped and any failure is only logged to Crashlytics.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopMediaPlayer();
            }
        } catch (Throwable ignore) {
            com.crashlytics.android.Crashlytics.logException(ignore);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only when the session's login state differs from the recorded one. Negating
        // the flag makes it equal the current state, since a boolean that differs can only be the
        // opposite value.
        if (wasLoggedIn != SessionManager.getInstance().isLoggedIn()) {
            fetchSlotMachineData();
            wasLoggedIn = !wasLoggedIn;
        }
    }

    /**
     * Shows up to three sponsor images from sponsorImageUrls and ignores any further entries. An
     * empty entry hides just its own slot, and a null or empty list hides the title and the whole
     * section. For example, the list "a", "", "c" shows images 1 and 3 and hides image 2.
     */
    public static void updateSponsorBanner(SlotMachineFragment fragment) {
        if (fragment.sponsorImageUrls != null && fragment.sponsorImageUrls.size() > 0) {
            fragment.sponsorTitleText.setVisibility(View.VISIBLE);
            fragment.sponsorLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(fragment.sponsorImageUrls.get(0))) {
                fragment.sponsorImage1.setVisibility(View.VISIBLE);
                Glide.with(fragment).load(fragment.sponsorImageUrls.get(0)).into(fragment.sponsorImage1);
            } else {
                fragment.sponsorImage1.setVisibility(View.GONE);
            }
            if (fragment.sponsorImageUrls.size() > 1 && !TextUtils.isEmpty(fragment.sponsorImageUrls.get(1))) {
                fragment.sponsorImage2.setVisibility(View.VISIBLE);
                Glide.with(fragment).load(fragment.sponsorImageUrls.get(1)).into(fragment.sponsorImage2);
            } else {
                fragment.sponsorImage2.setVisibility(View.GONE);
            }
            if (fragment.sponsorImageUrls.size() > 2 && !TextUtils.isEmpty(fragment.sponsorImageUrls.get(2))) {
                fragment.sponsorImage3.setVisibility(View.VISIBLE);
                Glide.with(fragment).load(fragment.sponsorImageUrls.get(2)).into(fragment.sponsorImage3);
            } else {
                fragment.sponsorImage3.setVisibility(View.GONE);
            }
        } else {
            fragment.sponsorTitleText.setVisibility(View.GONE);
            fragment.sponsorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For a guest, guestTurns gates the button, the login strip shows and the leaderboard hides.
     * For a logged-in user, remainingTurns gates it, the leaderboard shows and spin counts are
     * filled in. The logged-in path needs gameData and the session's userDetails to be set.
     */
    public final void updateTurnViews() {
        if (!SessionManager.getInstance().isLoggedIn()) {
            setSpinButtonEnabled(guestTurns > 0);
            turnsText.setText(String.valueOf(guestTurns));
            loginStripLayout.setVisibility(View.VISIBLE);
            leaderboardLayout.setVisibility(View.GONE);
        } else {
            setSpinButtonEnabled(remainingTurns > 0);
            turnsText.setText(String.valueOf(remainingTurns));
            loginStripLayout.setVisibility(View.GONE);
            leaderboardLayout.setVisibility(View.VISIBLE);
            int totalSpinCount;
            int usedSpinCount;
            String usedCountText;
            if (SessionManager.getInstance().userDetails.user_class == 1) {
                // The total adds the remaining turns to the number of past results. For example,
                // turns 3 with 2 past results gives a total of 5 and shows "2/5"; turns 0 with 4
                // past results gives 4 used of 4, so the used count is hidden.
                totalSpinCount = gameData.turns + (gameData.previous_spin_result != null && gameData.previous_spin_result.size() > 0 ? gameData.previous_spin_result.size() : 0);
                totalSpinCountText.setText(String.valueOf(totalSpinCount));
                usedSpinCount = gameData.previous_spin_result != null ? gameData.previous_spin_result.size() : 0;
                usedCountText = usedSpinCount + "/" + totalSpinCount;
                if (usedSpinCount < totalSpinCount) {
                    usedSpinCountText.setVisibility(View.VISIBLE);
                    usedSpinCountText.setText(usedCountText);
                } else {
                    usedSpinCountText.setVisibility(View.GONE);
                }
            } else {
                totalSpinCount = gameData.turns + (gameData.previous_spin_result != null && gameData.previous_spin_result.size() > 0 ? gameData.previous_spin_result.size() : 0);
                totalSpinCountText.setText(String.valueOf(totalSpinCount));
                usedSpinCount = gameData.previous_spin_result != null ? gameData.previous_spin_result.size() : 0;
                usedCountText = usedSpinCount + "/" + totalSpinCount;
                if (usedSpinCount < totalSpinCount) {
                    usedSpinCountText.setVisibility(View.VISIBLE);
                    usedSpinCountText.setText(usedCountText);
                } else {
                    usedSpinCountText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * stop followed by reset returns the shared player to the idle state, the only state in which
     * playAudio's setDataSource is accepted. Errors, such as stopping a player that was never
     * prepared, are logged rather than thrown.
     */
    public final void stopMediaPlayer() {
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
        } catch (Throwable ignore) {
            com.crashlytics.android.Crashlytics.logException(ignore);
        }
    }

    /**
     * Loads an asset file into the shared player, then prepares and starts it at full volume.
     * Because setDataSource needs the idle state, a player still holding a source must go through
     * stopMediaPlayer first; otherwise the exception is logged and nothing new plays.
     */
    public final void playAudio(String filename, boolean loop) {
        try {
            AssetFileDescriptor fileDescriptor = getActivity().getAssets().openFd(filename);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // MediaPlayer does not need the descriptor after setDataSource returns, so closing it
            // here, before prepare, is allowed.
            fileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setLooping(loop);
            mediaPlayer.start();
        } catch (Throwable ignore) {
            com.crashlytics.android.Crashlytics.logException(ignore);
        }
    }

    public final void scrollAfterDelay(RecyclerView reelView, long delay) {
        // new Handler() binds to the calling thread's looper, the main thread when called from
        // onClick; the same handler is handed to the AutoScrollTask.
        final Handler handler = new Handler();
        handler.postDelayed(new AutoScrollTask(this, reelView, handler), delay);
    }

    /**
     * Switches to the loading state and enqueues the game-data request asynchronously.
     * emptyStateView is null-checked but scrollContainer is not, so this must only run once the
     * views are bound.
     */
    public final void fetchSlotMachineData() {
        if (emptyStateView != null) {
            emptyStateView.showDefault();
        }
        scrollContainer.setVisibility(View.GONE);
        retrofit2.Call call = RestClient.REST_CLIENT.getSlotMachineData();
        call.enqueue(new GameDataCallback(this, call));
    }

    public final void spinSlotMachine() {
        // Posts the spin request asynchronously; the response is handled by SpinCallback, which is
        // given this fragment and the call.
        retrofit2.Call call = RestClient.REST_CLIENT.postSlotMachineSpin();
        call.enqueue(new SpinCallback(this, call));
    }

    /**
     * Replaces the machine with the result panel. On hard luck, spinType and symbol are ignored
     * and may be -1 and null. On a win, symbol must be non-null and must hold the turn2 or turn3
     * reward that spinType selects.
     */
    public final void renderOutcome(boolean hardLuck, int spinType, Symbol symbol) {
        slotMachineLayout.setVisibility(View.GONE);
        dialogLayout.setVisibility(View.VISIBLE);
        if (hardLuck) {
            wonSymbolLayout.setVisibility(View.GONE);
            winLossHeading.setText("SORRY!");
            // Uses the server's hard-luck image when a URL is given, else a built-in drawable.
            if (!TextUtils.isEmpty(gameData.hard_luck_image)) {
                Glide.with(this).load(gameData.hard_luck_image).into(rewardTypeImage);
            } else {
                rewardTypeImage.setBackgroundResource(R.drawable.iv_hard_luck);
            }
            if (!TextUtils.isEmpty(gameData.next_game_start_time)) {
                descriptionText.setText("You have used up all your turns for today!");
                // expandTemplate fills ^1 in the string resource with an empty string and ^2 with
                // the next start time.
                noteDescriptionText.setText(TextUtils.expandTemplate(getActivity().getString(R.string.hard_luck_next_date), "", gameData.next_game_start_time));
            } else {
                descriptionText.setText("Cashback Jackpot has ended");
                noteDescriptionText.setText(getActivity().getString(R.string.hard_luck_next_date_2));
            }
            noteDescriptionText.setGravity(Gravity.CENTER);
        } else {
            wonSymbolLayout.setVisibility(View.VISIBLE);
            winLossHeading.setText("Congratulations!\nYou got");
            winLossHeading.setGravity(Gravity.CENTER);
            winLossHeading.setTextColor(ContextCompat.getColor(getActivity(), R.color.butterscotch));

            Glide.with(this).load(symbol.image).into(symbolWon1Image);
            Glide.with(this).load(symbol.image).into(symbolWon2Image);
            // A spinType of 3 shows the third symbol and the "+2" label; any other value hides
            // both.
            if (spinType == 3) {
                plus2Text.setVisibility(View.VISIBLE);
                symbolWon3Image.setVisibility(View.VISIBLE);
                Glide.with(this).load(symbol.image).into(symbolWon3Image);
            } else {
                plus2Text.setVisibility(View.GONE);
                symbolWon3Image.setVisibility(View.GONE);
            }

            // spinType 2 picks the turn2 reward and any other value picks turn3. The reward image
            // is hidden when its URL is empty.
            Glide.with(this).load((spinType == 2 ? symbol.turn2 : symbol.turn3).image).into(rewardTypeImage);
            rewardTypeImage.setVisibility((spinType == 2 ? TextUtils.isEmpty(symbol.turn2.image) : TextUtils.isEmpty(symbol.turn3.image)) ? View.GONE : View.VISIBLE);

            descriptionText.setText((spinType == 2 ? symbol.turn2 : symbol.turn3).description);

            // Builds a bold, white "NOTE:" span, which expandTemplate places at ^1 of the win note
            // so the styling is kept.
            SpannableString symbolString = new SpannableString("NOTE:");
            symbolString.setSpan(new StyleSpan(Typeface.BOLD), 0, symbolString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            symbolString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), 0, symbolString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            noteDescriptionText.setText(TextUtils.expandTemplate(getString(R.string.slot_machine_win_note), symbolString));
        }
    }

    /**
     * The guard holds only for a logged-in user with no turns left, so guests never reach the
     * outcome view. With no last result, the hard-luck panel is shown.
     */
    public final void showSpinOutcome() {
        if ((SessionManager.getInstance().isLoggedIn() || guestTurns > 0) && SessionManager.getInstance().isLoggedIn() && remainingTurns <= 0) {
            if (gameData.last_spin_result == null) {
                renderOutcome(true, -1, null);
            } else {
                Symbol wonsymbol = null;
                int spinType = -1;
                int firstSymbol = gameData.last_spin_result.reel_1;
                int secondSymbol = gameData.last_spin_result.reel_2;
                int thirdSymbol = gameData.last_spin_result.reel_3;

                // reel_1 to reel_3 index into gameData.symbols. Three equal values select the
                // turn3 reward and two equal values select turn2. For example, reels 4, 2, 4 match
                // the first and third, giving symbol 4 with spinType 2; reels 1, 2, 3 match
                // nothing.
                if (firstSymbol == secondSymbol && firstSymbol == thirdSymbol) {
                    wonsymbol = gameData.symbols.get(firstSymbol);
                    spinType = wonsymbol.turn3 != null ? 3 : -1;
                } else {
                    if (firstSymbol == secondSymbol || firstSymbol == thirdSymbol) {
                        wonsymbol = gameData.symbols.get(firstSymbol);
                        spinType = wonsymbol.turn2 != null ? 2 : -1;
                    } else if (secondSymbol == thirdSymbol) {
                        wonsymbol = gameData.symbols.get(secondSymbol);
                        spinType = wonsymbol.turn2 != null ? 2 : -1;
                    }
                }
                // When nothing matched, or the matched symbol has no reward for that match,
                // nothing is rendered and the machine stays on screen.
                if (wonsymbol != null && spinType != -1) {
                    renderOutcome(false, spinType, wonsymbol);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        AnalyticsLogger.EventBuilder eventBuilder;
        switch (view.getId()) {
            case R.id.btnSpin:
                // A guest with no turns can still click, because setSpinButtonEnabled keeps the
                // button enabled for guests, and lands in the login prompt below.
                if (SessionManager.getInstance().isLoggedIn() || guestTurns > 0) {
                    eventBuilder = new AnalyticsLogger.EventBuilder();
                    eventBuilder.setSourceClass(SlotMachineFragment.class);
                    eventBuilder.setEventName("slot_machine_spin");
                    eventBuilder.send();

                    spinInProgress = true;
                    scrolling = false;
                    // All stop flags are reset before the reels move, and the button is disabled
                    // so a second click cannot start an overlapping spin.
                    reelOneStopped = reelTwoStopped = reelThreeStopped = false;
                    setSpinButtonEnabled(false);
                    playAudio("slot_machine_spin_stop.aac", true);
                    // The reels start at 0, 200 and 500 ms, and ScrollStartTask runs at 1000 ms,
                    // after all three are moving.
                    scrollAfterDelay(reelView1, 0L);
                    scrollAfterDelay(reelView2, 200L);
                    scrollAfterDelay(reelView3, 500L);
                    new Handler().postDelayed(new ScrollStartTask(this), 1000L);
                } else {
                    new LoginPromptDialog(getActivity()).show();
                }
                break;

            case R.id.layoutLoginStrip:
                eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setSourceClass(SlotMachineFragment.class);
                eventBuilder.setEventName("slot_machine_login");
                eventBuilder.send();

                // Opens sign-in with this fragment's class name as an argument; on return,
                // onResume picks up the changed login state.
                startActivity(SigninActivity.newIntent(getActivity(), null, SlotMachineFragment.class.getName(), false), null);
                break;

            case R.id.layoutFacebook:
                eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setSourceClass(SlotMachineFragment.class);
                eventBuilder.setEventName("slot_machine_fb_share");
                eventBuilder.referral = true;
                eventBuilder.send();

                // The invite wording is used only before any prompt was shown and while there is
                // no last spin result; otherwise the won-cashback wording is shared.
                if (!promptShown && gameData.last_spin_result == null) {
                    shareToApp("com.facebook.katana", "Hey! " + "Try your luck at Jackpot on DealHub now!", "Win 100% Cashback, Double Cashback & more. Play Here: " + gameData.festival_landing_page_url + "\n\nAlways shop online through DealHub to find best offers and earn cashback");
                } else {
                    shareToApp("com.facebook.katana", "Hey! " + "I won cashback by playing Jackpot on DealHub", "Try your luck too! Play here:" + gameData.festival_landing_page_url + "\n\nAlways shop online through DealHub to find best offers and earn cashback");
                }
                break;

            case R.id.layoutTwitter:
                eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setSourceClass(SlotMachineFragment.class);
                eventBuilder.setEventName("slot_machine_twitter_share");
                eventBuilder.referral = true;
                eventBuilder.send();

                if (!promptShown && gameData.last_spin_result == null) {
                    shareToApp("com.twitter.android", "Hey! " + "Try your luck at Jackpot on DealHub now!", "Win 100% Cashback, Double Cashback & more. Play Here: " + gameData.festival_landing_page_url);
                } else {
                    shareToApp("com.twitter.android", "Hey! " + "I won cashback by playing Jackpot on DealHub", "Try your luck too! Play here: " + gameData.festival_landing_page_url);
                }
                break;

            case R.id.tvSlotMachineRules:
                eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setSourceClass(SlotMachineFragment.class);
                eventBuilder.setEventName("slot_machine_rules");
                eventBuilder.send();

                // Both this dialog and the rewards dialog below need gameData or symbols to be
                // set; symbols comes only from setSymbols and is passed as is.
                new SlotRulesDialog(getActivity(), true, gameData.max_turns).show();
                break;

            case R.id.tvSlotMachineRewards:
                eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setSourceClass(SlotMachineFragment.class);
                eventBuilder.setEventName("slot_machine_rewards");
                eventBuilder.setDestination("slot_machine_reward_pop");
                eventBuilder.send();

                new SlotRewardsDialog(getActivity(), symbols, true).show();
                break;

            case R.id.tvSlotMachineTerms:
                // A terms URL opens a web view; without one, the terms text from gameData is shown
                // in a dialog.
                if (!TextUtils.isEmpty(gameData.terms_and_conditions_url)){
                    startActivity(WebViewActivity.createIntent("Terms & Conditions", gameData.terms_and_conditions_url, false, SlotMachineFragment.class.getSimpleName()), null);
                } else {
                    new SlotTermsDialog(getActivity(), true, gameData.terms).show();
                }
                break;
        }
    }

    /**
     * timeleft is multiplied by 1000L, which makes the product a long in milliseconds rather than
     * int arithmetic. The task gets that total with a one-second tick. Nothing starts if the view
     * is not bound.
     */
    public static void startTimeLeftTimer(SlotMachineFragment fragment) {
        if (fragment.timeLeftText != null) {
            new CountdownTimerTask(fragment, fragment.gameData.timeleft * 1000L, 1000L).start();
        }
    }

    /**
     * Shows a full-screen dialog with a transparent background, which can be closed with back or
     * an outside touch. An empty title or subtitle hides its text view. The inflated layout's
     * touch listener is given the dialog.
     */
    public static void showTurnIncreaseDialog( SlotMachineFragment fragment, String title, String subTitle) {
        LayoutInflater factory = LayoutInflater.from(fragment.getActivity());
        final View turnIncreaseLayout = factory.inflate(R.layout.slot_machine_turn_increase, null);
        final Dialog turnIncreaseDialog = new Dialog(fragment.getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        try {
            turnIncreaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
        turnIncreaseDialog.setContentView(turnIncreaseLayout);
        turnIncreaseDialog.setCancelable(true);
        turnIncreaseDialog.setCanceledOnTouchOutside(true);
        TextView txtTitle = (TextView) turnIncreaseLayout.findViewById(R.id.txtTitle);
        TextView txtSubTitle = (TextView) turnIncreaseLayout.findViewById(R.id.txtSubTitle);
        txtTitle.setText(title);
        txtSubTitle.setText(subTitle);
        txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        txtSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        turnIncreaseLayout.setOnTouchListener(new DismissOnTouchListener(fragment, turnIncreaseDialog));
        turnIncreaseDialog.show();
    }

    /**
     * Sets enabled and clickable together. The guest check after it overrides the argument; for
     * example, a guest with 0 turns who passes false still ends up with an enabled button.
     */
    public final void setSpinButtonEnabled(boolean enabled) {
        spinButton.setEnabled(enabled);
        spinButton.setClickable(enabled);
        // Keep it enabled in guest case for later events - will prompt for login in case if no turns are left
        if (!SessionManager.getInstance().isLoggedIn() && guestTurns <= 0) {
            spinButton.setEnabled(true);
            spinButton.setClickable(true);
        }
    }

    /**
     * Reel adapter with an effectively endless item count, whose positions wrap onto
     * gameData.symbols so a reel can scroll forward for as long as needed.
     */
    private class SlotReelAdapter extends RecyclerView.Adapter<SlotReelAdapter.SlotItemViewHolder> {
        @Override
        public SlotItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_item_list, parent, false);
            return new SlotItemViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(SlotItemViewHolder itemHolder, int position) {
            // Position 14 with 6 symbols binds symbol 2. An empty symbol list would make this
            // modulo throw ArithmeticException.
            int itemPosition = position % gameData.symbols.size();
            try {
                Glide.with(getContext()).load(gameData.symbols.get(itemPosition).image).placeholder(R.drawable.colordrawable_transparent).into(itemHolder.slotImage);
            } catch (Exception e) {
                e.printStackTrace();
                // getContext is null once the fragment is detached, so the placeholder fallback
                // runs only while it is attached.
                if (getContext() != null)
                    Glide.with(getContext()).load(Integer.valueOf(R.drawable.colordrawable_transparent)).into(itemHolder.slotImage);
            }
        }

        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE;
        }

        public class SlotItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public View itemView;
            public ImageView slotImage;

            public SlotItemViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;

                slotImage = (ImageView) this.itemView.findViewById(R.id.imageRV);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Tapping a reel item shows its adapter position in a toast.
                Toast.makeText(getActivity(), String.valueOf(getAdapterPosition()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The two connectivity codes get a connection message; every other code gets the generic one.
     */
    public static void showErrorToast(SlotMachineFragment fragment, int statusCode) {
        String errorMsg = "Something went wrong! please try again in sometime.";
        // codes reported for connectivity failures
        if (statusCode == AppHelper.STATUS_NETWORK_ERROR || statusCode == AppHelper.STATUS_OFFLINE) {
            errorMsg = "Please check your internet connection and try again!";
        }
        Toast.makeText(fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends plain text to one named app. If the package is missing, the browser fallback opens the
     * matching site, and if that also fails, a toast is shown.
     */
    public final void shareToApp(String appPackage, String subjectCaption, String shareText) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which jumps to the fallback before the intent is sent; a failing startActivity lands
            // there too.
            getActivity().getPackageManager().getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
            shareIntent.putExtra(Intent.EXTRA_TITLE, subjectCaption);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.setPackage(appPackage);
            getActivity().startActivity(shareIntent);
        } catch (Throwable ignore) {
            try {
                // Any package other than the Facebook one falls back to the Twitter web address.
                if (appPackage.equals("com.facebook.katana")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"));
                    startActivity(intent);
                }
            } catch (Throwable ignore2){
                Toast.makeText(getActivity(), "App Not Found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Lists past spins from previousResults, showing the date, three reel images and, for wins,
     * the result text with an optional discarded label.
     */
    class SpinHistoryAdapter extends RecyclerView.Adapter<SpinHistoryAdapter.SpinHistoryViewHolder> {

        @Override
        public SpinHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_spin_result, parent, false);

            return new SpinHistoryViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(SpinHistoryViewHolder holder, int position) {
            // A fresh formatter is built on each bind. If formatting fails, the date text keeps
            // whatever the recycled view held.
            SimpleDateFormat format = new SimpleDateFormat("dd MMM, yyyy HH:mm");
            try {
                String dateString = format.format(previousResults.get(position).added_on);
                holder.dateText.setText(dateString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reset first, because holders are recycled; only a win row turns these on again.
            holder.resultText.setVisibility(View.GONE);
            holder.discardedText.setVisibility(View.GONE);
            String reel1 = previousResults.get(position).reel_1;
            String reel2 = previousResults.get(position).reel_2;
            String reel3 = previousResults.get(position).reel_3;

            // The reel entries here are symbol names, matched case-insensitively, not indexes. A
            // name with no match leaves the recycled image unchanged, and each symbol's name must
            // be non-null.
            for (Symbol sym : gameData.symbols) {
                if (sym.name.equalsIgnoreCase(reel1)) {
                    try {
                        // Reel 1 loads through the application instance, while reels 2 and 3 use
                        // the fragment's context and skip the fallback when detached.
                        Glide.with(WelroTro.instance).load(sym.image).placeholder(R.drawable.colordrawable_transparent).into(holder.reel1Image);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Glide.with(WelroTro.instance).load(Integer.valueOf(R.drawable.colordrawable_transparent)).into(holder.reel1Image);
                    }
                }
                if (sym.name.equalsIgnoreCase(reel2)) {
                    try {
                        Glide.with(getContext()).load(sym.image).placeholder(R.drawable.colordrawable_transparent).into(holder.reel2Image);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getContext() != null)
                            Glide.with(getContext()).load(Integer.valueOf(R.drawable.colordrawable_transparent)).into(holder.reel2Image);
                    }
                }
                if (sym.name.equalsIgnoreCase(reel3)) {
                    try {
                        Glide.with(getContext()).load(sym.image).placeholder(R.drawable.colordrawable_transparent).into(holder.reel3Image);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getContext() != null)
                            Glide.with(getContext()).load(Integer.valueOf(R.drawable.colordrawable_transparent)).into(holder.reel3Image);
                    }
                }
            }

            if (previousResults.get(position).win == 1) {
                holder.resultText.setText(Html.fromHtml(previousResults.get(position).result));
                holder.resultText.setVisibility(View.VISIBLE);

                // A win is marked discarded when its status is set, is not "keep", and the row is
                // not an extra turn.
                if (!TextUtils.isEmpty(previousResults.get(position).status) && !previousResults.get(position).status.equalsIgnoreCase("keep") && previousResults.get(position).is_extra_turn != 1) {
                    holder.discardedText.setVisibility(View.VISIBLE);
                } else {
                    holder.discardedText.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return previousResults.size();
        }

        /**
         * Holds the row's date, result and discarded labels and its three reel images, looked up
         * once when the holder is created.
         */
        public class SpinHistoryViewHolder extends RecyclerView.ViewHolder {
            public View itemView;
            public TextView dateText, resultText, discardedText;
            public ImageView reel1Image, reel2Image, reel3Image;

            public SpinHistoryViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                dateText = (TextView) this.itemView.findViewById(R.id.tvSpinDate);
                resultText = (TextView) this.itemView.findViewById(R.id.tvSpinResult);
                discardedText = (TextView) this.itemView.findViewById(R.id.tvDiscarded);
                reel1Image = (ImageView) this.itemView.findViewById(R.id.ivReel1);
                reel2Image = (ImageView) this.itemView.findViewById(R.id.ivReel2);
                reel3Image = (ImageView) this.itemView.findViewById(R.id.ivReel3);
            }
        }
    }

    // Static accessors for the extracted tasks and listeners of this screen.
    public static SlotMachineGameData getGameData(SlotMachineFragment f) { return f.gameData; }
    public static void setGameData(SlotMachineFragment f, SlotMachineGameData v) { f.gameData = v; }
    public static SlotMachineSpin getSpinResult(SlotMachineFragment f) { return f.spinResult; }
    public static void setSpinResult(SlotMachineFragment f, SlotMachineSpin v) { f.spinResult = v; }
    public static void setSymbols(SlotMachineFragment f, ArrayList<Symbol> v) { f.symbols = v; }
    public static void setSponsorImageUrls(SlotMachineFragment f, ArrayList<String> v) { f.sponsorImageUrls = v; }
    public static ArrayList<SpinPreviousResultModel> getPreviousResults(SlotMachineFragment f) { return f.previousResults; }
    public static void setPreviousResults(SlotMachineFragment f, ArrayList<SpinPreviousResultModel> v) { f.previousResults = v; }
    public static SpinHistoryAdapter getSpinHistoryAdapter(SlotMachineFragment f) { return f.spinHistoryAdapter; }
    public static EmptyView getEmptyStateView(SlotMachineFragment f) { return f.emptyStateView; }
    public static NestedScrollView getScrollContainer(SlotMachineFragment f) { return f.scrollContainer; }
    public static RecyclerView getReelView1(SlotMachineFragment f) { return f.reelView1; }
    public static RecyclerView getReelView2(SlotMachineFragment f) { return f.reelView2; }
    public static RecyclerView getReelView3(SlotMachineFragment f) { return f.reelView3; }
    public static RecyclerView getLeaderboardView(SlotMachineFragment f) { return f.leaderboardView; }
    public static View getSpinResultsLayout(SlotMachineFragment f) { return f.spinResultsLayout; }
    public static TextView getTurnsText(SlotMachineFragment f) { return f.turnsText; }
    public static TextView getTimeLeftText(SlotMachineFragment f) { return f.timeLeftText; }
    public static TextView getTotalSpinCountText(SlotMachineFragment f) { return f.totalSpinCountText; }
    public static TextView getUsedSpinCountText(SlotMachineFragment f) { return f.usedSpinCountText; }
    public static int getRemainingTurns(SlotMachineFragment f) { return f.remainingTurns; }
    public static void setRemainingTurns(SlotMachineFragment f, int v) { f.remainingTurns = v; }
    public static int getGuestTurns(SlotMachineFragment f) { return f.guestTurns; }
    public static void setGuestTurns(SlotMachineFragment f, int v) { f.guestTurns = v; }
    public static void decrementGuestTurns(SlotMachineFragment f) { f.guestTurns--; }
    public static int getPendingTurns(SlotMachineFragment f) { return f.pendingTurns; }
    public static void setPendingTurns(SlotMachineFragment f, int v) { f.pendingTurns = v; }
    public static void setPromptShown(SlotMachineFragment f, boolean v) { f.promptShown = v; }
    public static boolean isScrolling(SlotMachineFragment f) { return f.scrolling; }
    public static boolean isSpinInProgress(SlotMachineFragment f) { return f.spinInProgress; }
    public static void setSpinInProgress(SlotMachineFragment f, boolean v) { f.spinInProgress = v; }
    public static boolean isReelOneStopped(SlotMachineFragment f) { return f.reelOneStopped; }
    public static void setReelOneStopped(SlotMachineFragment f, boolean v) { f.reelOneStopped = v; }
    public static boolean isReelTwoStopped(SlotMachineFragment f) { return f.reelTwoStopped; }
    public static void setReelTwoStopped(SlotMachineFragment f, boolean v) { f.reelTwoStopped = v; }
    public static boolean isReelThreeStopped(SlotMachineFragment f) { return f.reelThreeStopped; }
    public static void setReelThreeStopped(SlotMachineFragment f, boolean v) { f.reelThreeStopped = v; }
    /**
     * These bridges call the instance methods directly, and each one touches views or the player,
     * so helpers must call them on the main thread.
     */
    public static void setupReel(SlotMachineFragment f, RecyclerView reelView) { f.setupReel(reelView); }
    public static void alignReel(SlotMachineFragment f, RecyclerView reelView, int targetPos) { f.alignReel(reelView, targetPos); }
    public static void scrollReelToPosition(SlotMachineFragment f, RecyclerView reelView, int targetPos, int currentPos) { f.scrollReelToPosition(reelView, targetPos, currentPos); }
    public static void updateTurnViews(SlotMachineFragment f) { f.updateTurnViews(); }
    public static void setSpinButtonEnabled(SlotMachineFragment f, boolean enabled) { f.setSpinButtonEnabled(enabled); }
    public static void stopMediaPlayer(SlotMachineFragment f) { f.stopMediaPlayer(); }
    public static void playAudio(SlotMachineFragment f, String filename, boolean loop) { f.playAudio(filename, loop); }
    public static void fetchSlotMachineData(SlotMachineFragment f) { f.fetchSlotMachineData(); }
    public static void spinSlotMachine(SlotMachineFragment f) { f.spinSlotMachine(); }
    public static void showSpinOutcome(SlotMachineFragment f) { f.showSpinOutcome(); }
    public static void renderOutcome(SlotMachineFragment f, boolean hardLuck, int spinType, Symbol symbol) { f.renderOutcome(hardLuck, spinType, symbol); }
}
