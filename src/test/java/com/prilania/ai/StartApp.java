/*
 * Resolves the app's launcher activity through the package manager and starts it under
 * Robolectric. It waits the number of wall-clock seconds given by the run.seconds system property,
 * which defaults to 5. It then draws the activity window, with any showing dialog on top, into a
 * PNG and prints which screen was reached.
 */
package com.prilania.ai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

/** The README's start command: starts the app as a phone's launcher would and writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppTestSupport.setUp();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first activity matching MAIN and LAUNCHER in this package, and it
        // throws if none is declared.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Long.getLong reads the run.seconds system property. For example, -Drun.seconds=10 waits
        // 10000 ms. This wait uses real time, not AppTestSupport.TIME.
        long end = System.currentTimeMillis() + Long.getLong("run.seconds", 5) * 1000;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size, so the picture is as large as the
        // laid-out window.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is drawn, so a dialog that has been dismissed leaves
        // the saved picture unchanged.
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog by shifting it half the size difference. For example, a 1080-wide
            // screen and a 900-wide dialog give an offset of (1080 - 900) / 2 = 90 px.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + activity.getClass().getSimpleName() + (dialog != null && dialog.isShowing() ? " with a dialog" : "") + " -> target/screen.png");
    }
}
