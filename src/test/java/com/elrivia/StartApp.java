/*
 * Runs the app as a single JUnit test. It starts the backend, publishes its URL through the
 * elrivia.server property and builds the package's launch activity. It then advances the main
 * looper in 100 ms steps, building any activity the current front screen starts. At the end it
 * renders the front screen's decor view into a PNG.
 */
package com.elrivia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the backend stand-in, then WelcomeActivity as the launcher starts it.
 * Each screen the app brings to the front is started in turn and named; the app is left to run for
 * -Dstart.seconds (default 10) and the last screen is saved as target/last-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The URL used by the app is read back from the started backend, so the port is whatever
        // the backend was given.
        Backend backend = Backend.start(0);
        System.setProperty("elrivia.server", backend.url());
        System.out.println("backend stand-in at " + backend.url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.elrivia");
        Activity front = start(launch);
        int seconds = Integer.getInteger("start.seconds", 10);
        // seconds * 10 steps of 100 ms of looper time give the requested run time. The short real
        // sleeps give background threads time to deliver responses.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Only the current front activity is asked for a started intent, so each new screen
            // becomes the one watched from then on.
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                front = start(next);
            }
        }
        View view = front.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup, which must be non-zero for
        // createBitmap to succeed.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File("target/last-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen saved to " + png.getAbsolutePath());
        backend.stop();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the component class by name; asSubclass throws ClassCastException if it is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("screen: " + type.getName());
        return activity;
    }
}
