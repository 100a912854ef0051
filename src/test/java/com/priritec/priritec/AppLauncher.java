package com.priritec.priritec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric doing the host's part: it creates the app, starts the splash,
 * ends the intro video as the media framework would, starts the screen the app asks for, lets the
 * app talk to the backend stand-in (started on its own, see README) and writes
 * target/app-launch.png. Not named *Test: run it with `mvn -B -q test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        AppTestBase.launchFromSplash();
        Intent next = AppTestBase.nextStarted();
        // The screen class comes from the intent that the splash started, so the launcher follows
        // wherever the app goes.
        Class<Activity> screenClass = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvStations);
        // Only a screen with a station list waits for data. Any other screen is captured as soon
        // as it is set up.
        if (list != null) {
            AppTestBase.idleUntil("the station list", () -> list.getAdapter().getItemCount() > 0);
        }
        for (int i = 0; i < 50; i++) { // a second more for the images
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View decor = screen.getWindow().getDecorView();
        // Drawn at the decor view's laid-out size. The NATIVE graphics mode makes the draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The screenshot.dir property overrides the target folder.
        File png = new File(System.getProperty("screenshot.dir", "target"), "app-launch.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless. The assert fails if
            // encoding fails.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screen reached: " + screenClass.getSimpleName() + ", screenshot: " + png);
    }
}
