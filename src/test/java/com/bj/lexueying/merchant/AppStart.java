/*
 * Walks through the app's screens as a launch would. It starts the backend, asks the package
 * manager for the launcher intent, then repeats: build the named activity, run the main looper for
 * 1.5 s, render its decor view to a PNG, and follow the next activity that screen started. The
 * chain ends when a screen starts nothing, and the backend is stopped even if a step throws.
 */
package com.bj.lexueying.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.bj.lexueying.merchant.server.MerchantServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import constants.ApiUrls;

/**
 * Starts the app as Android would (README): the backend replacement, the Application from the
 * manifest, the launcher activity from the manifest, the main looper past the splash delay; each
 * screen reached is saved as target/screens/N-Name.png. Not a test (surefire leaves it out):
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MerchantServer server = new MerchantServer(Uri.parse(ApiUrls.getBaseUrl()).getPort(), ApiUrls.getAppSecret());
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            File dir = new File("target/screens");
            // The result of mkdirs is ignored; an existing directory is kept, and files with the
            // same names are overwritten.
            dir.mkdirs();
            // n numbers the files in visit order, so file 1 is always the launcher screen.
            for (int n = 1; next != null; n++) {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, next).setup().get();
                // Gives each screen 1500 ms of looper time before the picture is taken, in 15
                // steps of 100 ms.
                runFor(1500);
                save(activity, new File(dir, n + "-" + screen.getSimpleName() + ".png"));
                // Takes the next started intent off the queue, and null ends the loop.
                next = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper for the given time, letting answers of the backend arrive. */
    private static void runFor(long millis) throws InterruptedException {
        // Each step sleeps 20 ms of real time and then advances the looper 100 ms. For 1500 ms
        // that is 15 steps and about 0.3 s of wall clock, which lets answers from other threads be
        // posted in between.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
