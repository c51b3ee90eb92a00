/*
 * Walks the app's start under Robolectric. It resolves this package's launcher activity, builds
 * it, idles the main looper, and prints the activity. It then builds whatever that screen started
 * and repeats this for at most four screens. If a screen starts nothing but has a view with id
 * skip, it clicks that view to move on. The last activity's decor view is drawn into a bitmap and
 * written out as a PNG, while print and collect walk the view tree depth-first to gather the
 * texts.
 */
package com.tortador.c66app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): boots the real Application and the manifest's launcher activity under
 * Robolectric, with the gateway stand-in on loopback, follows the screens it opens (tapping the guide's
 * Skip on a first run), prints each activity and its visible texts, and saves a screenshot of the last one
 * to target/start.png. Not part of the test suite (its name ends in neither Test nor Tests).
 */
@RunWith(GatewayTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Limiting the query to the app's own package keeps other apps' launchers out;
        // found.get(0) throws IndexOutOfBoundsException if the package declares no launcher
        // activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        Intent next = launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        Activity shown = null;
        // The loop stops when a screen starts nothing, or after the fourth screen even if that
        // screen started another one.
        for (int step = 0; next != null && step < 4; step++) {
            // The started intent names its target only by class name, so the class is loaded by
            // reflection; asSubclass throws ClassCastException if it is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(cls, next).setup().get();
            // Advancing the clock 1.5 s lets delayed posts fire, and the second idle then runs
            // whatever those callbacks posted for now.
            ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
            print(shown);
            // getNextStartedActivity removes the intent from the queue, so each started activity
            // is followed once.
            next = shadowOf(shown).getNextStartedActivity();
            // getIdentifier returns 0 when the app has no id named skip, which is why skip is
            // checked before findViewById.
            int skip = shown.getResources().getIdentifier("skip", "id", shown.getPackageName());
            if (next == null && skip != 0 && shown.findViewById(skip) != null) {
                shown.findViewById(skip).performClick();
                next = shadowOf(shown).getNextStartedActivity();
            }
        }
        // shown is never null here, because next starts non-null and the first pass always builds
        // an activity.
        View root = shown.getWindow().getDecorView();
        // A view that was never laid out has width or height 0, and createBitmap rejects a zero
        // size, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // the target directory does not exist.
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Activity shown: " + activity.getClass().getName());
        System.out.println("Visible texts: " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // Returning here also skips the whole subtree, since children of a view that is not
        // visible cannot show.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts, such as blank inputs, are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
