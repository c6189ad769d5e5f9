/*
 * Runs the app once as a device would and reports where it ends up. There are ten rounds. Each
 * round clicks Allow on a showing dialog that has that button, advances the looper one second, and
 * replaces the top activity with one it started. After the loop it prints the visible texts in the
 * top window. It then writes a PNG screenshot to the path in the screenshot system property, or to
 * target/screenshot.png. Native graphics mode lets the decor view draw real pixels into the
 * bitmap.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telritra.protecteyes.AppTestSupport;
import com.telritra.protecteyes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command's host (README): plays Android starting the app. It starts the vendor-server
 * replacement, launches the manifest's launcher activity, lets the main looper run, follows the
 * activities the app starts, and prints and screenshots the activity on top. On a first launch it
 * plays the user who taps "Allow" on the privacy dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void start() throws Exception {
        // Started before the launch, so it is up when the first activity runs.
        System.out.println("Vendor server replacement at " + AppTestSupport.server().baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher activity, and start then fails on it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity top = start(launch);
        for (int second = 0; second < 10; second++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog is still returned after it is dismissed, so isShowing stops a
            // second click on Allow in later rounds.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btnAllow) != null) {
                System.out.println("User taps Allow on the privacy dialog");
                dialog.findViewById(R.id.btnAllow).performClick();
            }
            // 1000 ms per round, so ten rounds give about ten seconds of app time.
            AppTestSupport.advance(1000);
            Intent next = shadowOf(top).getNextStartedActivity();
            // At most one started activity is followed per round, and it becomes the top at once.
            if (next != null) {
                top = start(next);
            }
        }
        System.out.println("Activity on top: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        printTexts(root);
        // Sized from the decor view's laid-out width and height; createBitmap throws if either is
        // zero.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        String file = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component; asSubclass throws ClassCastException if the named class is
        // not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + type.getName());
        // setup runs the lifecycle through resume and makes the activity visible, so its window is
        // laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Also matches Button and EditText, which extend TextView; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
