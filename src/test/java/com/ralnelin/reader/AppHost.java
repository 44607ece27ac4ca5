/*
 * Follows the app's start path screen by screen. Each activity is built from the intent the
 * previous one started, given time to settle, and drawn to a file. The next started intent is then
 * taken until none is left. The server runs for the whole walk and is stopped in finally, even
 * when a screen fails.
 */
package com.ralnelin.reader;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import bookserver.BookServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's host (README: mvn test -Dtest=AppHost): starts the book server's replacement,
 * launches the manifest's launcher activity, runs the main looper while the start path runs, and
 * writes a PNG of each screen shown, the launcher's and every activity it starts, to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {

    @Test
    public void start() throws Exception {
        BookServer server = BookServer.start(0);
        // Published as a system property before the first activity is built, so anything that
        // reads reader.server at start sees this server.
        System.setProperty("reader.server", server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            File dir = new File("target/screens");
            dir.mkdirs();
            // n numbers the files in start order, as n-SimpleName.png. A null launch intent, or an
            // activity that starts nothing, ends the walk.
            for (int n = 1; intent != null; n++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // Fifty rounds of 100 ms give each screen five seconds of looper time. The 20 ms
                // sleeps let background threads post their replies between rounds.
                for (int i = 0; i < 50; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                write(activity, new File(dir, n + "-" + type.getSimpleName() + ".png"));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    /** The activity's window with the dialogs it shows drawn on top, centred. */
    private static void write(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context may be a wrapper around its activity, so wrappers are peeled off
            // until this activity or a plain context is reached. Dialogs of other activities are
            // skipped.
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == activity) {
                View view = dialog.getWindow().getDecorView();
                canvas.save();
                // Centres the dialog. For example, a 600×400 dialog on a 720×1280 window is moved
                // by (60, 440).
                canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
