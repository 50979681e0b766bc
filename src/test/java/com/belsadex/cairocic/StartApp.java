/*
 * Runs one end-to-end start of the app under Robolectric with native graphics on a 360x640dp xhdpi
 * screen. The splash activity first gets a second of main-looper time. The activity it started, if
 * any, is then built from that intent and given its own second. The resulting window is printed as
 * an indented text tree and rendered to a bitmap. The backend is started before anything touches
 * the app and stopped in finally, so a failing step still releases it.
 */
package com.belsadex.cairocic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.CollegeBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the host's part only. Starts the college-backend stand-in on a loopback port, points the app at it
 * (app.server), launches the launcher activity, follows the app to the screen it opens, prints that screen and
 * writes target/screenshots/start.png. Not matched by surefire's default includes; run it with
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        CollegeBackend backend = CollegeBackend.start(0);
        // The app reads app.server, so it must be set before any activity or provider is built.
        System.setProperty("app.server", backend.url());
        try {
            // Acquiring and closing a client for this authority forces that content provider to be
            // created before any activity needs it.
            RuntimeEnvironment.getApplication().getContentResolver()
                    .acquireContentProviderClient("com.belsadex.cairocic.com.squareup.picasso").close();
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // idleFor advances the main looper's clock by one second and runs the delayed posts
            // that fall within it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // If the splash started nothing, the splash activity itself is dumped and captured.
            if (next != null) {
                // The class named in the intent is loaded reflectively and narrowed to Activity so
                // it can be built with that same intent.
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("=== activity: " + activity.getClass().getName());
            System.out.println("=== title: " + activity.getTitle());
            dump(root, 0);
            File png = new File("target/screenshots/start.png");
            png.getParentFile().mkdirs();
            // The bitmap takes the decor view's laid-out size; a zero width or height would make
            // createBitmap throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /**
     * Walks the tree depth first, printing each visible TextView with non-empty text and indenting
     * two spaces per level. A view that isn't VISIBLE is skipped together with its whole subtree.
     */
    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
