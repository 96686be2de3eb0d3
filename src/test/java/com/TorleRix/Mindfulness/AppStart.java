/*
 * Builds the launcher activity under Robolectric, then keeps building whichever activity the
 * current one asked to start, so control ends on the last activity in that chain. It lets the main
 * looper run for about three seconds. Then it either draws the decor view into a PNG or, when
 * graphics are not native, walks the view tree and prints the texts that are visible.
 */
package com.TorleRix.Mindfulness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorleRix.Mindfulness.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (start.sh), not a test: launches the app through its launcher under Robolectric,
 * follows the activities it starts and saves the screen it reaches as target/screen.png. Where
 * Robolectric has no native graphics (start.sh leaves Linux Arm in the default mode), it prints
 * that screen's texts instead.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        // The launcher intent gives the splash the same ACTION_MAIN and CATEGORY_LAUNCHER it gets
        // from the home screen, and setup() takes it through create, start and resume.
        Activity activity = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next;
        // The chain stops at the first started intent that has no explicit component, because only
        // a named class can be built here.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null
                && next.getComponent() != null) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("start: " + type.getSimpleName());
        }
        // waitUntil serves as a timed pump here: the condition turns true only after 3 seconds,
        // and the looper keeps idling until then, well inside waitUntil's 20-second limit.
        long settle = System.currentTimeMillis() + 3000;
        AppTest.waitUntil(() -> System.currentTimeMillis() > settle);

        View root = activity.getWindow().getDecorView();
        System.out.println("start: reached " + activity.getClass().getSimpleName());
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            printTexts(root);
            System.out.println("start: no native graphics on this machine, so no picture was drawn");
            return;
        }
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is zero.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, so opening it fails if target does not
        // exist there.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screen saved to target/screen.png");
    }

    private static void printTexts(View view) {
        // getGlobalVisibleRect returns false for a view with no visible area, so hidden or clipped
        // texts and empty ones are not printed.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
            System.out.println("start: shows \"" + ((TextView) view).getText() + "\"");
        }
        // The tree is walked depth-first in child order, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
