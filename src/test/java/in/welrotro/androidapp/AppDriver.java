/*
 * Drives the app through Robolectric the way a user would. The constructor freezes display frames,
 * rebuilds the app's singletons and starts a local backend. It then points the app at that backend
 * through both its debug preference and RestClient. launch and start build each screen with a
 * controller and keep it in controllers so stop() can tear it down. follow and returnResult pass
 * control between screens the way Android does. idle, pump and waitFor move the main looper's
 * clock, and texts reads what a screen shows. launchToHome combines all of these into a first-run
 * walk to the home feed.
 */
package in.welrotro.androidapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import in.welrotro.androidapp.retrofit.RestClient;
import stubs.backend.BackendServer;

/**
 * Runs the app as a user does, in Robolectric: the backend stand-in on this machine, the app
 * pointed at it through its own debug setting, the launcher intent from the manifest, and each
 * screen the app opens followed in turn.
 */
public final class AppDriver {

    /**
     * Started with port 0; every URL the app is given comes from its rootUrl().
     */
    public final BackendServer backend;
    /**
     * Every controller built by start or recreate, including ones already destroyed; stop() tears
     * each of them down.
     */
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public AppDriver() {
        // Frames run as the test's clock moves, not on their own: a looping animation (a shimmer, the loading mascot)
        // would otherwise push the clock on inside an idle for as long as it runs. A test that wants frames to advance
        // the clock by themselves calls ShadowChoreographer.setPaused(false) after this.
        spinWhileAnimating = !org.robolectric.shadows.ShadowChoreographer.isPaused();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Runs before the backend starts and before any preference is written, so that everything
        // below lands in this test's Application.
        freshProcess();
        backend = BackendServer.start(0);
        Context app = RuntimeEnvironment.getApplication();
        // The host gives the device no ANDROID_ID, which every phone has: give it one, as the app reads it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c41d7e05b68");
        // Read back through Settings rather than taking the literal, so the app's field matches
        // exactly what the content resolver returns.
        WelroTro.deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The app's debug setting for its API root (InAppExperimentActivity writes the same key).
        app.getSharedPreferences("DEBUG_DEFAULTS", Context.MODE_PRIVATE).edit()
                .putString("DEBUG_URL", backend.rootUrl()).commit();
        // Both the stored debug preference and the client's root are set, so code reading either
        // one reaches the local backend.
        RestClient.setRootUrl(backend.rootUrl());
    }

    /**
     * Robolectric gives each test a new Application but keeps the classes loaded: the app's
     * singletons would still hold the last test's context. They are built anew here, as a new
     * process builds them.
     */
    public static void freshProcess() {
        Context context = RuntimeEnvironment.getApplication();
        // Each singleton field is cleared first and getInstance() is called afterwards. This order
        // gives every one of them the current test's Application as its context.
        app.prefs.AppPrefs.instance = null;
        app.prefs.SessionManager.instance = null;
        app.prefs.RemoteConfig.instance = null;
        app.database.CouponDbHelper.sharedInstance = new app.database.CouponDbHelper(context);
        app.prefs.AppPrefs.getInstance();
        app.prefs.SessionManager.getInstance();
        app.prefs.RemoteConfig.getInstance();
    }

    public void stop() {
        for (ActivityController<? extends Activity> c : controllers) {
            try {
                // A controller whose screen already finished or was destroyed throws here. The
                // catch keeps that from stopping the teardown of the remaining controllers and of
                // the backend.
                c.pause().stop().destroy();
            } catch (Throwable ignored) {
                // already finished
            }
        }
        backend.stop();
    }

    /** The manifest's launcher intent, as the home screen sends it. */
    public Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The intent the manifest declares for the launcher. It carries an explicit component,
        // which start() needs to load the class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            // The activity class comes from the intent's explicit component, so an implicit intent
            // cannot be started this way.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the screen through create, start and resume until it is visible.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            controllers.add(c);
            // Runs the work the screen posted while starting, such as loads and layout frames,
            // before the caller inspects it.
            idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The screen rebuilt from the state it saved, as after a turn of the phone. (A new controller:
     * the controller's own recreate() waits for the rebuilt window's first frame, which the host,
     * its frames paused, does not draw.)
     */
    public Activity recreate(Activity screen) {
        android.os.Bundle state = new android.os.Bundle();
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() == screen) {
                // Only the controller holding this exact screen saves into the bundle before it is
                // destroyed. The new controller below is then set up from that bundle.
                c.pause().stop().saveInstanceState(state).destroy();
            }
        }
        ActivityController<? extends Activity> again = Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup(state);
        controllers.add(again);
        idle();
        return again.get();
    }

    /**
     * Maps a started child screen to its parent, the intent used and the request code. Only starts
     * made for a result are stored; returnResult removes the entry when it hands the result back.
     */
    private final java.util.Map<Activity, Object[]> callers = new java.util.HashMap<>();

    /** The screen the given one opened last, started as Android would. */
    public Activity follow(Activity from) {
        // Starts made by the given screen are checked first. Only if there are none does the
        // application-level queue supply the next started intent. If both are empty, null is
        // returned.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        if (next == null) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return intent == null ? null : start(intent);
        }
        Activity child = start(next.intent);
        // A plain startActivity records a request code of -1, so only screens started for a result
        // are remembered here.
        if (next.requestCode >= 0) {
            callers.put(child, new Object[]{from, next.intent, next.requestCode});
        }
        return child;
    }

    /** Waits (up to 15 s) until the screen opens another one, and starts that one. */
    public Activity followWhenOpened(Activity from) {
        // peek leaves the intent queued, so follow() can still take it afterwards.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /** Lets the main thread run for the given time, as the device's clock would. */
    public static void pump(long millis) {
        // Moves the clock in 100 ms steps, running due work before each step. pump(1000) makes ten
        // steps. pump(150) makes two steps, 200 ms in all, and pump(0) does nothing.
        for (long t = 0; t < millis; t += 100) {
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** Hands a finished screen's result back to the screen that asked for it, and returns that one. */
    public Activity returnResult(Activity child) {
        // Removing the entry means a second call for the same child returns null.
        Object[] caller = callers.remove(child);
        if (caller == null) {
            return null;
        }
        Activity parent = (Activity) caller[0];
        // Delivers onActivityResult to the parent with the child's result code and data. The
        // request is matched through the intent stored by follow().
        shadowOf(parent).receiveResult((Intent) caller[1], shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
        return parent;
    }

    public static void idle() {
        // Runs everything already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        if (org.robolectric.shadows.ShadowChoreographer.isPaused()) {
            // Then frames, so layout passes run and what waits behind them (a dialog's dismiss listener) too; while
            // something animates (a loading shimmer until its data comes), frames go on as a display's would, for up
            // to 10 s of real time, so an animation that never ends cannot hold the test.
            long end = System.currentTimeMillis() + 10000;
            // A do-while, so at least one frame always runs after the looper is drained. Further
            // frames run only while animations are active, and for at most 10 s of wall time.
            do {
                shadowOf(Looper.getMainLooper()).idleFor(org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
            } while (spinWhileAnimating && animating() && System.currentTimeMillis() < end);
        }
    }

    /** Set unless the test paused the frames itself before the driver was made: then it steps them one at a time. */
    static boolean spinWhileAnimating;

    /** Whether a value animator is running on the main thread. */
    static boolean animating() {
        try {
            // Reads the framework's list of animation callbacks through reflection. A lookup that
            // fails stops the test with IllegalStateException rather than reporting that nothing
            // animates.
            Class<?> handler = Class.forName("android.animation.AnimationHandler");
            java.lang.reflect.Field callbacks = handler.getDeclaredField("mAnimationCallbacks");
            callbacks.setAccessible(true);
            for (Object callback : (List<?>) callbacks.get(handler.getMethod("getInstance").invoke(null))) {
                // Null entries are skipped; any non-null entry means an animation is still
                // registered.
                if (callback != null) {
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main thread run (and the stand-in answer) until the condition holds or 15 s pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The condition is checked after each idle, so it sees the results of work that idle
            // just ran.
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The real-time sleep gives other threads, such as the backend and network calls,
                // time to answer. The looper is then advanced 200 ms so that timers and posted
                // callbacks fall due.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller can still see it, and the wait ends
                // unfulfilled.
                Thread.currentThread().interrupt();
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        // One last check after the deadline, so a condition that became true during the final step
        // still counts.
        return condition.getAsBoolean();
    }

    /** Every text shown on the screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Walks depth-first, so a parent's text comes before its children's. For example, a layout
     * holding a title TextView and then a list yields the title first, followed by the list's item
     * texts in order.
     */
    private static void collect(View v, List<String> out) {
        // (a page not built yet shows nothing)
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Text is trimmed, and text that is empty or only whitespace is left out.
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * A first start: accepts the privacy prompt on the splash, pages through onboarding, skips
     * sign-in, and waits on the main screen until its home feed has loaded.
     */
    public Activity launchToHome() {
        Activity screen = launch();
        Activity splash = screen;
        View accept = splash.findViewById(R.id.btnPrivacyPolicyAccepted);
        // Waits until either the privacy button shows or the splash ends by itself, so a splash
        // that never shows the prompt still moves on.
        waitFor(() -> accept.getVisibility() == View.VISIBLE || splash.isFinishing());
        print(splash);
        if (accept.getVisibility() == View.VISIBLE) {
            accept.performClick();
            idle();
        }
        screen = follow(splash);
        // Takes at most six hops, stopping early at the main screen or when a screen opens nothing
        // further, in which case null is returned.
        for (int step = 0; step < 6 && screen != null && !(screen instanceof in.welrotro.androidapp.activities.MainActivity); step++) {
            print(screen);
            if (screen instanceof in.welrotro.androidapp.activities.CashbackOnboardingActivity) {
                View next = screen.findViewById(R.id.imgNext);
                // Three taps on the next button page through the onboarding before the following
                // screen is taken.
                for (int page = 0; page < 3; page++) {
                    next.performClick();
                    idle();
                }
                screen = follow(screen);
            } else if (screen instanceof in.welrotro.androidapp.activities.SigninActivity) {
                screen.findViewById(R.id.btnSkip).performClick();
                idle();
                // If sign-in was started for a result, its result goes back to the caller, and the
                // next screen is taken from that caller. Otherwise the next screen is taken from
                // sign-in itself.
                Activity caller = returnResult(screen);
                screen = follow(caller != null ? caller : screen);
            } else {
                screen = follow(screen);
            }
        }
        if (screen != null) {
            final View root = screen.getWindow().getDecorView();
            // The home feed has loaded once a store of the stand-in's data shows.
            waitFor(() -> texts(root).contains("Shopmart"));
        }
        return screen;
    }

    /** Draws the view (a screen's decor view) into target/NAME.png, as the display shows it; needs native graphics. */
    public static java.io.File snapshot(View screen, String name) throws java.io.IOException {
        // Width and height are at least 1, because Bitmap.createBitmap rejects a zero size and a
        // view that was never laid out measures 0 by 0.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(screen.getWidth(), 1),
                Math.max(screen.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory the tests run in.
        java.io.File png = new java.io.File("target/" + name + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    public static void print(Activity a) {
        System.out.println("SCREEN " + a.getClass().getSimpleName() + ": " + texts(a.getWindow().getDecorView()));
    }
}
