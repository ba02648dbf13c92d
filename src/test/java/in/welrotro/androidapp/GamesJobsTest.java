/*
 * Drives the app end to end under Robolectric through its game screens: the slot machine, the
 * scratch cards and the fun zone, both for a guest and for a signed-in member. Each test builds an
 * AppDriver, walks screens by clicking views and following the activities those clicks start, and
 * checks what the screen shows. It also checks what the server holds, by calling the app's own
 * RestClient synchronously. The helpers signIn, spin and scratch perform the user gestures, while
 * serverTurns, activityNames and unscratchedOnServer read server state. Every test stops its
 * driver in finally, and the REST root is put back after each test.
 */
package in.welrotro.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.prefs.SessionManager;
import app.slotmachine.dialog.LoginPromptDialog;
import app.slotmachine.dialog.ShareJackpotDialog;
import app.slotmachine.dialog.SlotMachineWinDialog;
import in.welrotro.androidapp.activities.SlotMachineActivity;
import in.welrotro.androidapp.retrofit.RecentActivityModel;
import in.welrotro.androidapp.retrofit.RestClient;

/** Slot machine (J34), scratch cards (J33). */
@RunWith(RobolectricTestRunner.class)
public class GamesJobsTest {

    /**
     * JUnit builds a new instance for every test method, so this captures the root as it stands
     * before each test body runs.
     */
    private final String defaultRoot = RestClient.ROOT;

    @After
    public void restoreRoot() {
        // Runs after every test, passed or failed, so a test that points RestClient elsewhere
        // cannot leak that root into the next test.
        RestClient.setRootUrl(defaultRoot);
    }

    /** Signs the seed member in from the drawer's Profile row: e-mail, then password, as a user does. */
    static void signIn(AppDriver driver, Activity main) {
        // The Profile row is found by its view tag, which holds the id value, not by findViewById;
        // the click starts the sign-in screen, which driver.follow then returns as a live
        // activity.
        main.getWindow().getDecorView().findViewWithTag(R.id.menuActionProfile).performClick();
        AppDriver.idle();
        Activity signin = driver.follow(main);
        ((TextView) signin.findViewById(R.id.etEmail)).setText("asha.rao@example.com");
        // Submitting the e-mail leads to a second screen where the password is entered.
        signin.findViewById(R.id.btn_sign_in).performClick();
        AppDriver.idle();
        Activity email = driver.follow(signin);
        ((TextView) email.findViewById(R.id.edtPassword)).setText("asha1234");
        email.findViewById(R.id.btnSignInSubmit).performClick();
        // waitFor returns a boolean instead of throwing, so every wait in this class is wrapped in
        // assertTrue; the password screen finishing marks the submit as done.
        assertTrue(AppDriver.waitFor(email::isFinishing));
        // The finished screen's result is handed back to the screen that started it, and only
        // after that is the session checked.
        driver.returnResult(email);
        // The session singleton is polled, because the login state may be set after the screen has
        // already closed.
        assertTrue(AppDriver.waitFor(() -> SessionManager.getInstance().isLoggedIn()));
        AppDriver.idle();
    }

    /** Spins once and lets the reels settle; returns the dialog the spin opened, or null. */
    private static Dialog spin(Activity slot) {
        // ShadowDialog only remembers the most recent dialog, so the reference is taken before the
        // click and compared by identity afterwards.
        Dialog before = ShadowDialog.getLatestDialog();
        slot.findViewById(R.id.btnSpin).performClick();
        // Pumps 6000 ms of clock so the reel animation can run to its end and the result dialog
        // can open.
        AppDriver.pump(6000);
        Dialog shown = ShadowDialog.getLatestDialog();
        // If the previous spin's win dialog is still the latest, the references match and null is
        // returned, meaning this spin opened nothing.
        return shown == before ? null : shown;
    }

    /** The turns the stand-in holds for the signed-in member, asked with the app's own client. */
    private static int serverTurns() {
        try {
            // execute() blocks on the test thread and body() gives the parsed reply; an
            // IOException is rethrown unchecked so that waitFor lambdas can call this method.
            return RestClient.REST_CLIENT.getSlotMachineData().execute().body().turns;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The names of the member's activity rows on the stand-in. */
    private static List<String> activityNames() {
        try {
            List<String> names = new java.util.ArrayList<>();
            // Only the rows of this single call are read, with the last argument 1 and the others
            // null.
            for (RecentActivityModel row : RestClient.REST_CLIENT.getUserActivity(null, null, null, 1).execute().body()) {
                names.add(row.name);
            }
            return names;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> texts(Dialog d) {
        // Collects the strings from the dialog's whole window, so a check matches text anywhere in
        // the dialog.
        return AppDriver.texts(d.getWindow().getDecorView());
    }

    @Test
    public void slotMachineSkipsOneWinKeepsAnotherAndSpinsUntilTheTurnsRunOut() {
        AppDriver driver = new AppDriver();
        org.robolectric.shadows.ShadowChoreographer.setPaused(false); // the reels' frames advance the clock, as this run expects
        try {
            Activity main = driver.launchToHome();
            // Signing in first makes the slot machine load the member's turns instead of the
            // guest's.
            signIn(driver, main);
            Activity slot = driver.start(SlotMachineActivity.newIntent());
            TextView turns = slot.findViewById(R.id.tvTurns);
            // The counter is filled from the server after the screen opens, so it is polled until
            // it reads 3.
            assertTrue(AppDriver.waitFor(() -> "3".equals(turns.getText().toString())));

            // The stand-in's reels (seeded) give a pair of coins, then a pair of cherries.
            Dialog first = spin(slot);
            assertTrue(first instanceof SlotMachineWinDialog);
            assertTrue(texts(first).contains("Two coins"));
            assertTrue(texts(first).toString(), texts(first).containsAll(List.of("Keep this reward", "Skip it and spin again",
                    "NOTE: A reward you keep ends your game and is credited to your account.")));
            // tvSpinMore is the skip option; skipped counts every win dismissed this way, so the
            // history check at the end knows how many Discarded rows to expect.
            first.findViewById(R.id.tvSpinMore).performClick();
            int skipped = 1;
            assertFalse(first.isShowing());
            // Skipping gives the turn back on the server.
            assertTrue(AppDriver.waitFor(() -> serverTurns() == 3));

            Dialog second = spin(slot);
            assertTrue(second instanceof SlotMachineWinDialog);
            assertTrue(texts(second).contains("Two cherries"));
            second.findViewById(R.id.layoutKeepReward).performClick();
            // Keeping the reward closes the dialog only after work that runs after the click, so
            // this check waits.
            assertTrue(AppDriver.waitFor(() -> !second.isShowing()));
            // Keeping ends the round on the screen: the reward panel replaces the machine.
            assertEquals(View.GONE, slot.findViewById(R.id.layoutSlotMachine).getVisibility());
            assertEquals("Congratulations!\nYou got", ((TextView) slot.findViewById(R.id.tvWinLossHeading)).getText().toString());
            assertEquals("Two cherries", ((TextView) slot.findViewById(R.id.tvDescription)).getText().toString());
            // The credited bonus appears as a named row in the member's activity on the server.
            assertTrue(activityNames().contains("Slot machine: Rs 10 bonus"));

            // Back later: the turns the stand-in still holds are spun to the end.
            slot.finish();
            // A fresh activity reloads its turns from the server; after one kept spin out of
            // three, the counter should read 2.
            Activity again = driver.start(SlotMachineActivity.newIntent());
            TextView turnsAgain = again.findViewById(R.id.tvTurns);
            assertTrue(AppDriver.waitFor(() -> "2".equals(turnsAgain.getText().toString())));
            Dialog last = null;
            // The limit of 6 rounds makes a count that never reaches 0 fail the test instead of
            // looping forever; each win is skipped so the next spin can run, and last keeps
            // whatever the final spin opened.
            for (int round = 0; round < 6 && !"0".equals(turnsAgain.getText().toString()); round++) {
                last = spin(again);
                if (last instanceof SlotMachineWinDialog) {
                    last.findViewById(R.id.tvSpinMore).performClick();
                    skipped++;
                    // Lets the dismissal settle before the next spin's before-reference is taken.
                    AppDriver.pump(500);
                }
            }
            assertTrue(last instanceof ShareJackpotDialog);
            assertTrue(texts(last).contains("You have used up all your turns for today!"));
            // The note names the day the turns come back.
            assertTrue(texts(last).toString(), texts(last).stream().anyMatch(t -> t.matches("NOTE: Your turns start again on \\d{4}-\\d\\d-\\d\\d.*\\.")));
            // The screen switches to its losing heading only after the dialog opens, so the clock
            // is pumped first.
            AppDriver.pump(1000);
            assertEquals("SORRY!", ((TextView) again.findViewById(R.id.tvWinLossHeading)).getText().toString());
            // The spin history marks only the skipped wins as discarded.
            assertEquals(skipped, java.util.Collections.frequency(AppDriver.texts(again.findViewById(R.id.rv_leaderboard)), "Discarded"));
            // With no turns left, the spin button is disabled.
            assertFalse(again.findViewById(R.id.btnSpin).isEnabled());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void slotMachineGuestTurnEndsInTheLoginPromptAndAFailedLoadOffersRetry() {
        AppDriver driver = new AppDriver();
        org.robolectric.shadows.ShadowChoreographer.setPaused(false); // the reels' frames advance the clock, as this run expects
        try {
            driver.launchToHome();
            Activity slot = driver.start(SlotMachineActivity.newIntent());
            TextView turns = slot.findViewById(R.id.tvTurns);
            // Without signing in, the screen shows a single turn.
            assertTrue(AppDriver.waitFor(() -> "1".equals(turns.getText().toString())));
            assertEquals(View.VISIBLE, slot.findViewById(R.id.layoutLoginStrip).getVisibility());
            // A guest's spin runs, then asks to sign in whatever the reels show.
            Dialog prompt = spin(slot);
            assertTrue(prompt instanceof LoginPromptDialog);
            assertTrue(texts(prompt).toString(), texts(prompt).containsAll(List.of("Login to play with your own turns and win real cashback prizes.",
                    "Login and continue", "Skip")));
            // The guest's turn is used up on the screen itself, so the counter reads 0 right after
            // the spin.
            assertEquals("0", turns.getText().toString());
            // Out of guest turns: the button asks to sign in without spinning.
            Dialog before = ShadowDialog.getLatestDialog();
            slot.findViewById(R.id.btnSpin).performClick();
            // Only idle, not pump, because no reels should turn when there are no turns left.
            AppDriver.idle();
            // The identity check shows that a new prompt opened, not that the earlier one was
            // still on screen.
            assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);

            // With the backend stopped, the next screen's load fails.
            driver.backend.stop();
            Activity offline = driver.start(SlotMachineActivity.newIntent());
            View retry = offline.findViewById(R.id.emptyView);
            // The failure is shown in the empty view, whose texts include RETRY, while the scroll
            // content stays hidden.
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(retry).contains("RETRY")));
            assertEquals(View.GONE, offline.findViewById(R.id.parentScrollView).getVisibility());
        } finally {
            driver.stop();
        }
    }

    /**
     * Searches depth first, in getFragments order, through each fragment and then its child
     * manager, and returns the first instance of the type, or null if there is none.
     */
    private static <T> T findFragment(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = findFragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static View withText(View v, String text) {
        // isShown needs the view and all its ancestors to be visible, so hidden copies of the same
        // text are passed over; the match must equal the whole text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        // Children are searched in index order and the first match wins; null means no shown view
        // carries the text.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the public ids of the member's unscratched cards, in the order the server lists
     * them.
     */
    private static List<String> unscratchedOnServer() {
        try {
            List<String> ids = new java.util.ArrayList<>();
            for (in.welrotro.androidapp.retrofit.scratchcard.UnscratchedScratchCard card
                    : RestClient.REST_CLIENT.getScratchCardGameData().execute().body().user_data.unscratched_cards) {
                ids.add(card.public_id);
            }
            return ids;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void scratchStripOpensTheCardsAndAScratchedCardIsPosted() {
        AppDriver driver = new AppDriver();
        try {
            Activity first = driver.launchToHome();
            signIn(driver, first);
            // Each getNextStartedActivity call removes one queued intent, so this empty loop
            // drains the queue and leaves no stale intent for a later follow to pick up.
            while (org.robolectric.Shadows.shadowOf(first.getApplication()).getNextStartedActivity() != null) {
                // screens the sign-in left behind
            }
            // The member starts the app again: the home feed now carries the member's scratch strip.
            Activity main = driver.followWhenOpened(driver.launch());
            app.home.HomeFragment home = findFragment(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager(), app.home.HomeFragment.class);
            View strip = home.scratchStrip;
            // Both visibility and description text are waited for, because the strip's data
            // arrives after the home screen opens.
            assertTrue(AppDriver.waitFor(() -> strip.getVisibility() == View.VISIBLE
                    && "Scratch a card, win up to Rs 100".equals(home.scratchDescription.getText().toString())));
            strip.performClick();
            AppDriver.idle();
            Activity profile = driver.follow(main);
            app.profile.ProfileRecentActivityFragment activity = findFragment(((androidx.fragment.app.FragmentActivity) profile).getSupportFragmentManager(), app.profile.ProfileRecentActivityFragment.class);
            assertNotNull(activity);
            // The card row is filled after the profile loads, so the test waits for exactly one
            // child.
            assertTrue(AppDriver.waitFor(() -> activity.scratchCardsLayout.getChildCount() == 1));

            activity.scratchCardsLayout.getChildAt(0).performClick();
            AppDriver.idle();
            app.scratchcard.details.ScratchCardDialog card = findFragment(activity.getChildFragmentManager(), app.scratchcard.details.ScratchCardDialog.class);
            assertNotNull(card);
            List<String> shown = AppDriver.texts(card.getView());
            assertTrue(shown.contains("Your card for the Threadloom order"));
            // Before any scratch, the server still lists the card as unscratched.
            assertEquals(List.of("SC-1001"), unscratchedOnServer());
            // Finger strokes across the whole surface, laid over the reward, uncover the card and post it (once it is drawn).
            assertTrue(AppDriver.waitFor(() -> card.scratchView.getHeight() > 0));
            // Eleven strokes, from the top edge to the bottom edge in steps of a tenth of the
            // height.
            scratch(card.scratchView, 0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f);
            assertTrue(card.revealed);
            assertTrue(AppDriver.waitFor(() -> unscratchedOnServer().isEmpty()));
            // The screen moves the card to the scratched ones without asking again.
            assertTrue(AppDriver.waitFor(() -> activity.scratchCardsLayout.getChildCount() == 0));
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(activity.getView()).contains("Rs. 40")));

            // The scratch summary row's "View Details" opens the card history.
            withText(activity.getView(), "View Details").performClick();
            AppDriver.idle();
            // The details dialog is found in the profile activity's own fragment manager, not in
            // the fragment's child manager.
            app.scratchcard.details.ScratchCardDetailsDialog details = findFragment(((androidx.fragment.app.FragmentActivity) profile).getSupportFragmentManager(), app.scratchcard.details.ScratchCardDetailsDialog.class);
            assertNotNull(details);
            AppDriver.pump(300);
            List<String> history = AppDriver.texts(details.getView());
            // The history texts serve as the failure message, and endsWith lets the balance carry
            // a currency prefix before the number.
            assertTrue(history.toString(), details.totalBalanceView.getText().toString().endsWith("40"));
            assertTrue(history.toString(), details.pendingBalanceView.getText().toString().endsWith("25"));
            assertTrue(history.toString(), history.containsAll(List.of("Total", "Available", "Pending", "Scratch card history")));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void guestScratchStripShowsTheTerms() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            app.home.HomeFragment home = findFragment(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager(), app.home.HomeFragment.class);
            // The strip becomes visible only after the home data loads, even for a guest.
            assertTrue(AppDriver.waitFor(() -> home.scratchStrip.getVisibility() == View.VISIBLE));
            // A guest has no cards: the strip explains the scheme instead of opening the profile.
            home.scratchStrip.performClick();
            AppDriver.pump(300);
            // The terms dialog is found under the home fragment's child manager.
            app.scratchcard.details.ScratchTermsDialog terms = findFragment(home.getChildFragmentManager(), app.scratchcard.details.ScratchTermsDialog.class);
            assertNotNull(terms);
            List<String> shown = AppDriver.texts(terms.getView());
            assertTrue(shown.contains("One card per cashback order."));
            assertTrue(shown.contains("Bonus is confirmed with the order's cashback."));
        } finally {
            driver.stop();
        }
    }
    @Test
    public void funZoneShowsTheServersSectionsAndFollowsTheirLinks() {
        AppDriver driver = new AppDriver();
        try {
            driver.launchToHome();
            // Nothing in this version opens the fun zone: it is started by its own intent.
            Activity fun = driver.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                    in.welrotro.androidapp.activities.FunZoneActivity.class));
            View root = fun.getWindow().getDecorView();
            // Waits for a section title from the server before reading the rest of the screen.
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(root).contains("Quizzes this week")));
            List<String> shown = AppDriver.texts(root);
            assertTrue(shown.toString(), shown.containsAll(List.of("Play and win", "Slot machine", "Scratch cards",
                    "How turns work", "Festive deals quiz")));
            // The section's more-details text opens its page in the in-app browser.
            withText(root, "How turns work").performClick();
            AppDriver.idle();
            Intent web = org.robolectric.Shadows.shadowOf(fun).getNextStartedActivity();
            assertNotNull(web);
            // The failure message carries the intent's data string and extras; only the extras are
            // checked for the page path.
            assertTrue(String.valueOf(web.getDataString()) + web.getExtras(), String.valueOf(web.getExtras()).contains("fun-zone/rules"));
            // A guest's tap on a tile that needs sign-in opens sign-in.
            ((View) withText(root, "Scratch cards").getParent()).performClick();
            AppDriver.idle();
            Intent signin = org.robolectric.Shadows.shadowOf(fun).getNextStartedActivity();
            // For a guest, the started component is the sign-in activity.
            assertEquals(in.welrotro.androidapp.activities.SigninActivity.class.getName(), signin.getComponent().getClassName());
        } finally {
            driver.stop();
        }
    }
    /** One finger stroke across the card at the given heights (shares of its height). */
    private static void scratch(View card, float... rows) {
        for (float row : rows) {
            // For a height of 200 and a row of 0.5, y is 100; every event in a stroke shares the
            // time t taken at its start.
            float y = card.getHeight() * row;
            long t = android.os.SystemClock.uptimeMillis();
            card.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 0, y, 0));
            // Moves run every 10 px from 0 up to the width; with a width of 95 they land at 0, 10,
            // … 90, and the UP event then closes the stroke at 95.
            for (int x = 0; x <= card.getWidth(); x += 10) {
                card.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            }
            card.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, card.getWidth(), y, 0));
        }
        // Idles once after all strokes, so work that the touch handling queued runs before the
        // caller checks anything.
        AppDriver.idle();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void scratchScreensOfAnotherVersionOpenByTheirIntents() throws Exception {
        AppDriver driver = new AppDriver();
        try {
            signIn(driver, driver.launchToHome());
            // The card list of the other version opens the card screen with the card's data: the stand-in's card.
            in.welrotro.androidapp.retrofit.scratchcard.UnscratchedScratchCard card = RestClient.REST_CLIENT
                    .getScratchCardGameData().execute().body().user_data.unscratched_cards.get(0);
            // The factory takes positional arguments; the card's id, amount, title, description
            // and status fill some slots, and the rest are false, zero or null.
            Intent open = in.welrotro.androidapp.activities.ScratchCardInfoActivity.factory.buildIntent(false, false,
                    card.public_id, 0, card.amount, null, null, null, null, card.title, card.description, "2030-12-31 23:59:59", null,
                    card.status, 0, null, null);
            in.welrotro.androidapp.activities.ScratchCardInfoActivity info =
                    (in.welrotro.androidapp.activities.ScratchCardInfoActivity) driver.start(open);
            // The card's expiry line gives the card's own date.
            assertEquals("Expires on 31st Dec 2030",
                    ((TextView) info.findViewById(R.id.tvCardBasicDetailsExpiryDate)).getText().toString());
            View surface = info.findViewById(R.id.imageScratchCard);
            // The first stroke reports the scratch; once the stand-in confirms it, scratching on shows the reward.
            scratch(surface, 0.5f);
            // Polls both the server's list and the screen's own flag, because the report goes out
            // after the stroke.
            assertTrue(AppDriver.waitFor(() -> unscratchedOnServer().isEmpty() && info.getCashbackReady()));
            scratch(surface, 0.1f, 0.2f, 0.3f, 0.4f, 0.6f, 0.7f);
            // Once enough is scratched, the scratch surface is hidden and the reward underneath
            // shows.
            assertEquals(View.GONE, surface.getVisibility());
            List<String> shown = AppDriver.texts(info.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.containsAll(List.of("25", "pending", "Congratulations! You got \u20B925",
                    "The amount will be credited soon.")));

            // The same card offered again: the stand-in refuses it, and a card scratched to the end without
            // the reward closes with the code's message.
            info.finish();
            Activity again = driver.start(open);
            // The phone is turned first: the rebuilt screen still knows its card and reports the scratch.
            again = driver.recreate(again);
            scratch(again.findViewById(R.id.imageScratchCard), 0.5f);
            // The server's refusal reaches the user as this toast text.
            assertTrue(AppDriver.waitFor(() -> "Please check your Internet Connection!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
            ((in.welrotro.androidapp.widget.customLayouts.ScratchImageView) again.findViewById(R.id.imageScratchCard)).reveal();
            assertEquals("Something went wrong. Please try again after some time!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // With no reward confirmed, the screen shows its error toast and finishes.
            assertTrue(again.isFinishing());

            // A scratched card offers the whole list: the summary screen, which shows what this version stores
            // for it (nothing: no cards).
            Activity scratched = driver.start(in.welrotro.androidapp.activities.ScratchCardInfoActivity.factory.buildIntent(
                    false, true, card.public_id, 0, card.amount, null, null, null, null, null, null, null, null, "pending", 0, null, null));
            TextView button = scratched.findViewById(R.id.tvButtonRedeem);
            assertEquals("View All Scratch Cards", button.getText().toString());
            button.performClick();
            // The button's click starts the summary screen, and follow returns it.
            Activity summary = driver.follow(scratched);
            assertTrue(summary instanceof in.welrotro.androidapp.activities.profile.ScratchCardSummaryActivity);
            assertTrue(AppDriver.texts(summary.getWindow().getDecorView()).contains("No scratch cards yet"));

            // The FAQs come from the stand-in's static page; a question opens its answer.
            Activity faqs = driver.start(in.welrotro.androidapp.activities.ScratchCardFaqsActivity.createIntent());
            View root = faqs.getWindow().getDecorView();
            // The questions load from the server, so the test waits for this one to show.
            assertTrue(AppDriver.waitFor(() -> withText(root, "How do I get a scratch card?") != null));
            withText(root, "How do I get a scratch card?").performClick();
            // The answer is checked right after the click, without waiting, so it must show at
            // once.
            assertTrue(AppDriver.texts(root).toString(), AppDriver.texts(root).contains("Every cashback order of the season brings one card."));
        } finally {
            driver.stop();
        }
    }
}
