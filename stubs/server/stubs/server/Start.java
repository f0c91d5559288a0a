// The program's start (not a test; no test pattern matches its name): starts the backend and chat
// stand-ins (Backend), points the app at them with its own setting ApiUrls.updateBaseUrl, lets
// Robolectric create MovieApp from src/main/AndroidManifest.xml, launches the launcher activity
// SplashActivity and follows the activities it starts, as the system would, until the app settles.
// Then it prints the screen reached and saves a PNG of it to target/start/screen.png.
//
//   mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false                   a first start
//   mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstart.user=1    a later start with
//       the saved session cookie of seeded user 1 (1..4), which passes the app's own auto-login
package stubs.server;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telrirex.movie.module.common.MainActivity;
import com.telrirex.movie.module.common.SplashActivity;
import com.telrirex.movie.url.ApiUrls;
import com.telrirex.movie.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final String[] TABS = {"home", "community", "mine", "mailbox", "account"};
    /** The app logs every HTTP body (OkHttp's logging interceptor); kept referenced so WARNING sticks. */
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");

    @Test
    public void start() throws Exception {
        HTTP_LOG.setLevel(Level.WARNING);
        Backend backend = Backend.start();
        try {
            ApiUrls.updateBaseUrl(backend.baseUrl());
            System.out.println("backend " + backend.baseUrl() + ", chat ws://" + backend.chatHost() + "/v0/channels");
            // The user allows storage, which the splash asks for (the system's dialog is not drawn here).
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String user = System.getProperty("start.user", "");
            if (!user.isEmpty()) PreferenceUtils.putString("app_cookie_store", backend.sessionCookie(Integer.parseInt(user)));

            List<ActivityController<? extends Activity>> stack = new ArrayList<>();
            Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
            Activity top = null;
            while (next != null) {
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    for (ActivityController<? extends Activity> c : stack) c.get().finish();
                }
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                    if (c.get().isFinishing()) {
                        c.pause().stop().destroy();
                        stack.remove(c);
                    } else if (c.get() == top) {
                        c.pause().stop();
                    }
                }
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("-> " + type.getSimpleName());
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
                stack.add(controller);
                top = controller.get();
                next = runUntilNextStart(6000);
            }

            String screen = top.getClass().getSimpleName();
            if (top instanceof MainActivity) screen += ", tab " + TABS[((MainActivity) top).getCurrentTab()];
            List<Dialog> dialogs = new ArrayList<>();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    dialogs.add(d);
                    screen += ", dialog " + d.getClass().getName();
                }
            }
            File png = save(top, dialogs);
            System.out.println("screen reached: " + screen);
            System.out.println("picture: " + png.getAbsolutePath());
            if (!backend.unknown.isEmpty()) System.out.println("endpoints without a handler: " + backend.unknown);
        } finally {
            backend.shutdown();
        }
    }

    /** Runs the main looper (its clock too) while network threads work; the next started activity, or null after quiet ms. */
    private static Intent runUntilNextStart(long quiet) throws InterruptedException {
        long end = System.currentTimeMillis() + quiet;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(20);
        }
        return null;
    }

    /** Draws the activity's window and the dialogs showing over it into target/start/screen.png. */
    private static File save(Activity activity, List<Dialog> dialogs) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs) {
            View top = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/start/screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
