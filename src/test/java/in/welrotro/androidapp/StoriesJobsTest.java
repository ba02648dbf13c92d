/*
 * Drives the app under Robolectric through its collections link, the offer-story pager and the
 * short-video screen, checking the texts shown, the pages turned, the custom-tab intent and the
 * toasts. Each test makes its own AppDriver, opens screens through it and stops it in a finally
 * block, so a failed assertion still tears it down. Frames are paused before every test, so story
 * timers only advance when a test moves the main looper's clock. The story tests fill
 * StoryDetailsActivity's companion list before they open that screen.
 */
package in.welrotro.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import in.welrotro.androidapp.activities.StoryDetailsActivity;
import in.welrotro.androidapp.activities.YoutubeWebview;
import in.welrotro.androidapp.mvp.collections.CollectionsListActivity;
import in.welrotro.androidapp.mvp.collections.NewCollectionDetailsActivity;
import in.welrotro.androidapp.retrofit.offerStories.StoryDataModel;
import in.welrotro.androidapp.widget.StoryView;

/** Special-offer collections (J36), offer stories and short videos (J37). */
@RunWith(RobolectricTestRunner.class)
public class StoriesJobsTest {

    /** A phone draws a frame when its clock reaches it; left to itself Robolectric runs a story's 5 s progress at once. */
    @org.junit.Before
    public void framesByTheClock() {
        // While paused, frame callbacks run only as the main looper's clock is moved on, which
        // page() does in 20 ms steps.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    /** The collections link as another app sends it, taken by the screen whose VIEW filter declares it. */
    private static Intent collectionsLink() {
        // The custom scheme and the BROWSABLE category make this the same intent a link from
        // outside the app would produce.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://collections"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Limiting the package keeps the query to this app's own manifest.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The screen is found through the manifest's filters rather than named directly, so the
        // test fails if the collections screen stops declaring the link.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0)) {
            if (info.activityInfo.name.equals(CollectionsListActivity.class.getName())) {
                // Naming the resolved component lets the driver start exactly that screen, with
                // the link's data and category kept.
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                return intent;
            }
        }
        // Reached when no activity answers the link, or when only other screens do.
        throw new AssertionError("the collections screen does not take the link");
    }

    /** The shown text view whose text starts with the given one. */
    private static TextView row(View root, String start) {
        // The search is depth first: the root is checked first, then each child in order, and the
        // first match wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = row(((ViewGroup) root).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(Activity a, String text) {
        // contains compares whole strings, so the texts the tests pass, joined with newlines, must
        // equal one view's full text.
        return AppDriver.texts(a.getWindow().getDecorView()).contains(text);
    }

    // ---- J36: special-offer collections ---------------------------------------------------

    @Test
    public void theCollectionsLinkListsTheCollectionsAndATapShowsItsOffers() {
        AppDriver driver = new AppDriver();
        try {
            driver.launchToHome();
            Activity list = driver.start(collectionsLink());
            // The list loads after the screen opens, so the heading is waited for before the fixed
            // checks that follow.
            assertTrue(AppDriver.waitFor(() -> shows(list, "Collections for you")));
            assertTrue(shows(list, "Winter picks 2026\n3 offers\nWarm deals for the cold months"));
            // no display name: the collection's own name; the ended offer is not counted
            assertTrue(shows(list, "Gadget week\n2 offers\nPhones, laptops and audio"));

            // Matches the row whose text begins with the collection name; the click starts the
            // details screen.
            row(list.getWindow().getDecorView(), "Winter picks").performClick();
            Activity details = driver.follow(list);
            assertTrue(String.valueOf(details), details instanceof NewCollectionDetailsActivity);
            // The default of -1 makes a missing extra fail instead of passing by chance.
            assertEquals(31L, details.getIntent().getLongExtra("collection_id", -1));
            // The counts line joins offers, coupons and deals with a middle dot.
            assertTrue(AppDriver.waitFor(() -> shows(details, "Winter picks\nWarm deals for the cold months\n3 offers · 2 coupons · 1 deals")));
            List<String> shown = AppDriver.texts(details.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("Flat 10% off on smartphones\nShopmart\nCashback"));
            assertTrue(shown.toString(), shown.contains("Winter jackets from Rs 999\nShopmart\nCashback"));
            assertTrue(shown.toString(), shown.contains("Flat 30% off on dresses\nThreadloom\nCashback"));
        } finally {
            driver.stop();
        }
    }

    // ---- J37: offer stories and short videos ----------------------------------------------

    private static final String STORIES = "["
            + "{'title':'Jackets','sub_stories':[{'id':1,'offer_id':1002,'play_duration':5,'android_package_name':'com.example.shopmart',"
            + "'sub_story_association_obj':{'title':{'text':'Winter jackets from Rs 999','color':'#ffffff'},'price':{'text':'Rs 999','color':'#ffffff'},"
            + "'strike_price':{'text':'Rs 2,499','color':'#cccccc'},'share_and_earn':{},'redirect':{'text':'GO TO STORE','color':'#000000'}}}]},"
            + "{'title':'Phones','sub_stories':[{'id':2,'offer_id':1001,'play_duration':5,'android_package_name':'com.example.shopmart',"
            + "'sub_story_association_obj':{'title':{'text':'Flat 10% off on smartphones','color':'#ffffff'},'coupon_box':{'text':'SMART10','color':'#ffffff','border_color':'#ffffff'},"
            + "'share_and_earn':{},'redirect':{'text':'GO TO STORE','color':'#000000'}}}]}]";

    /**
     * Gson's fromJson(String) reads leniently, which is what lets STORIES use single quotes. The
     * TypeToken subclass keeps the element type, so the list holds StoryDataModel rather than
     * maps.
     */
    private static ArrayList<StoryDataModel> stories() {
        return new Gson().fromJson(STORIES, new TypeToken<ArrayList<StoryDataModel>>() { }.getType());
    }

    /** Nothing in the app fills the pager's list: it is set in the companion, then the screen is opened. */
    private static StoryDetailsActivity openStories(AppDriver driver, ArrayList<StoryDataModel> list) {
        // The companion values are static and outlive a screen, so every call sets all three again
        // before the start.
        StoryDetailsActivity.Companion.setStoryList(list);
        StoryDetailsActivity.Companion.setStartPosition(0);
        StoryDetailsActivity.Companion.setPageName("store_page");
        return (StoryDetailsActivity) driver.start(new Intent(RuntimeEnvironment.getApplication(), StoryDetailsActivity.class));
    }

    /** The story on the given page, once the pager shows it (frames of 20 ms, well within a story's 5 s). */
    private static StoryView page(StoryDetailsActivity stories, int position) {
        // ViewPager2 holds its pages in an inner RecyclerView as its only child.
        RecyclerView pages = (RecyclerView) stories.viewPager.getChildAt(0);
        // Waits at most 100 frames (2 s of clock) for three things: the pager is on the page, that
        // page is bound and the scroll has settled. Stopping early keeps the 5 s story timer from
        // running out during the wait.
        for (int frame = 0; frame < 100 && (stories.viewPager.getCurrentItem() != position
                || pages.findViewHolderForAdapterPosition(position) == null || pages.getScrollState() != RecyclerView.SCROLL_STATE_IDLE); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // If the page never showed within the 100 frames, the holder lookup gives null and the
        // test fails here with a NullPointerException.
        return (StoryView) pages.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger down and up at the same spot, as a tap on the story. */
    private static void tap(View view, float x, float y) {
        // Both events use the uptime clock the views use for touch timing; the up comes 50 ms
        // after the down, so it reads as a tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the work the tap posted run before the caller checks the result.
        AppDriver.idle();
    }

    @Test
    public void aTapMovesToTheNextStoryWhoseGoToStoreOpensTheOffersOutLinkAndAShortVideoLoadsItsEmbedLink() {
        AppDriver driver = new AppDriver();
        try {
            driver.launchToHome();
            StoryDetailsActivity stories = openStories(driver, stories());
            StoryView first = page(stories, 0);
            assertTrue(AppDriver.texts(first).containsAll(List.of("Winter jackets from Rs 999", "Rs 999", "Rs 2,499", "GO TO STORE")));

            // a tap on the right of the story ends its only part: the pager moves to the next story
            tap(first, first.getWidth() * 0.8f, first.getHeight() * 0.3f);
            // The tap starts a scroll; page() waits for it to settle on page 1.
            StoryView second = page(stories, 1);
            assertTrue(AppDriver.texts(second).containsAll(List.of("Flat 10% off on smartphones", "SMART10")));

            // go to store: the stand-in gives the offer's out link with the click, which opens in a custom tab
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the screens the start opened are followed already
            }
            // The loop above drained the started-activity queue, so the next started activity seen
            // is the one this click opens.
            second.findViewById(R.id.btnSubmit).performClick();
            // The out link arrives after a round trip, so the started activity is polled for
            // instead of read at once.
            assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            // CustomTabsIntent always puts this session extra, even without a session, so its
            // presence shows a custom tab rather than a plain browser intent.
            assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
            // The landing link already has a query (aff=dealsite), so the click id follows as
            // &cd_click= with any number of digits.
            assertTrue(tab.getDataString(), tab.getDataString().matches("https://shopmart\\.example/mobiles\\?aff=dealsite&cd_click=\\d+"));

            // a short video: its page embeds the video asked for
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubeWebview.class).putExtra("videoId", "k7Qz2Lm9Xa4");
            Activity video = driver.start(intent);
            WebView web = video.findViewById(R.id.webview);
            // The shadow keeps the last loadDataWithBaseURL call, so the page's HTML can be read
            // without rendering it.
            String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
            assertTrue(page, page.contains("https://www.youtube.com/embed/k7Qz2Lm9Xa4?"));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void aStoryMovesOnWhenItsTimeRunsOutAndTheScreenClosesAfterTheLastOrOnASwipeDown() {
        AppDriver driver = new AppDriver();
        try {
            StoryDetailsActivity stories = openStories(driver, stories());
            page(stories, 0);
            // the first story's 5 seconds run out: the next one shows
            AppDriver.pump(5500);
            StoryView second = page(stories, 1);
            // a tap on the left third replays the story's first part: still here
            tap(second, second.getWidth() * 0.1f, second.getHeight() * 0.3f);
            // A tap on the left third stays on page 1 and does not go back to page 0.
            assertEquals(1, stories.viewPager.getCurrentItem());
            assertFalse(stories.isFinishing());
            // a tap on the right after the last story's last part closes the screen
            tap(second, second.getWidth() * 0.8f, second.getHeight() * 0.3f);
            // Page 1 is the last story and holds a single part, so a right tap past it closes the
            // screen.
            assertTrue(stories.isFinishing());

            // a swipe down closes them too
            StoryDetailsActivity again = openStories(driver, stories());
            // A fresh screen, since the one before is finishing.
            StoryView first = page(again, 0);
            long now = SystemClock.uptimeMillis();
            // The finger moves 10 px sideways and from y 50 down to 80% of the height in 200 ms:
            // mostly vertical and downward, so it reads as a swipe down.
            first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
            first.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 110, first.getHeight() * 0.8f, 0));
            AppDriver.pump(500);
            assertTrue(again.isFinishing());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void anUnknownCollectionOrStoryOfferAndAVideoWithoutIdShowTheirMessages() {
        AppDriver driver = new AppDriver();
        try {
            driver.launchToHome();
            // No collection has id 99, so the details screen gets an error instead of a
            // collection.
            Activity details = driver.start(NewCollectionDetailsActivity.FACTORY.createIntent(99));
            assertTrue(AppDriver.waitFor(() -> shows(details, "Could not load this collection.")));

            // go to store on an offer the server does not know: its refusal is shown
            ArrayList<StoryDataModel> list = stories();
            // stories() parses a new list on every call, so this change stays in this test.
            list.get(0).sub_stories.get(0).offer_id = 9999;
            StoryView first = page(openStories(driver, list), 0);
            first.findViewById(R.id.btnSubmit).performClick();
            // String.valueOf turns a missing toast into "null", so the polling compares strings
            // instead of throwing.
            assertTrue(AppDriver.waitFor(() -> "Unknown offer id: 9999".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));

            // No videoId extra is given, which is the case the screen answers with a toast.
            Activity video = driver.start(new Intent(RuntimeEnvironment.getApplication(), YoutubeWebview.class));
            assertEquals("No Video Found.", ShadowToast.getTextOfLatestToast());
            // The screen closes itself once it has shown the toast.
            assertTrue(video.isFinishing());
        } finally {
            driver.stop();
        }
    }
}
