package in.welrotro.androidapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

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
        AppDriver driver = new AppDriver();
        try {
            System.out.println("Backend stand-in: " + driver.backend.rootUrl());
            Activity main = driver.launchToHome();
            AppDriver.pump(1000); // a second of the display's frames, so the feed's lists are laid out
            View screen = main.getWindow().getDecorView();
            System.out.println("HOME " + main.getClass().getSimpleName() + ": " + AppDriver.texts(screen));
            Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            driver.stop();
        }
    }
}
