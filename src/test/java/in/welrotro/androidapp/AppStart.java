/*
 * Runs a single test that walks the app from its launcher to the home feed. It prints every screen
 * on the way, and the home screen's texts and snapshot path at the end.
 */
package in.welrotro.androidapp;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the app from its launcher to its home feed against the backend
 * stand-in, as a first-time user goes (privacy prompt, onboarding, sign-in skipped). It prints
 * what each screen shows and saves the home screen as target/start-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        // Building the driver pauses frames, rebuilds the singletons and starts the backend, so it
        // must come before any screen is launched.
        AppDriver driver = new AppDriver();
        try {
            System.out.println("Backend stand-in: " + driver.backend.rootUrl());
            Activity main = driver.launchToHome();
            AppDriver.pump(1000); // a second of the display's frames, so the feed's lists are laid out
            View screen = main.getWindow().getDecorView();
            System.out.println("HOME " + main.getClass().getSimpleName() + ": " + AppDriver.texts(screen));
            // Drawing the snapshot depends on the class's native graphics mode.
            System.out.println("Screenshot: " + AppDriver.snapshot(screen, "start-home").getAbsolutePath());
        } finally {
            // Stops every screen and the backend, even when the walk fails.
            driver.stop();
        }
    }
}
