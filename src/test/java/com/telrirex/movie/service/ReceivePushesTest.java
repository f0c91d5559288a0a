/*
 * Tests how backend pushes become notifications. A test fakes the app's process state through the
 * ActivityManager shadow, signs in with chat, and triggers a push, either through an endpoint call
 * or directly with backend.push. It then reads the posted notification by module code and the
 * intent its content PendingIntent would start. push() and appRuns() are shared with
 * ChatServiceFilingTest.
 */
package com.telrirex.movie.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.module.common.SplashActivity;
import com.telrirex.movie.module.user.KmailCommentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubs.server.Rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push on the service topic becomes a notification that opens its screen. */
public class ReceivePushesTest extends AppTest {

    @Test
    public void commentPushShowsNotificationThatOpensCommentMessages() {
        Context app = RuntimeEnvironment.getApplication();
        // The process state is set before sign-in, so the service sees the app as running in the
        // foreground.
        appRuns(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        signInWithChat(1);

        // Chen Mo comments on Lin's post; the backend pushes it to her (module 500).
        as(2, "Comment/post_comment", "type", "202", "sourceID", "4", "comment", "Count me in");

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are posted under their module code as the id, 500 for a comment.
        waitUntil(() -> shadowOf(nm).getNotification(500) != null);
        Notification n = shadowOf(nm).getNotification(500);
        assertEquals("Chen Mo commented on your post", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(KmailCommentActivity.class.getName(), open.getComponent().getClassName());
        // A notification-update broadcast also goes out, for screens that show counts.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.telrirex.movie.update.notification".equals(i.getAction())));
    }

    @Test
    public void earlierPushOfAnotherModuleStillOpensItsPageWhileTheAppIsNotRunning() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        signInWithChat(1);
        // The process list is emptied after sign-in, so both pushes arrive while the app counts as
        // not running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new java.util.ArrayList<>());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        backend.push(1, push(500, "Chen Mo commented on your post"));
        waitUntil(() -> shadowOf(nm).getNotification(500) != null);
        backend.push(1, push(600, "Ada mentioned you"));
        waitUntil(() -> shadowOf(nm).getNotification(600) != null);

        // Lin taps the comment notification, which is still shown under the mention.
        shadowOf(nm).getNotification(500).contentIntent.send();
        // Sending the older notification's PendingIntent starts the splash screen. It must still
        // carry 500, so the later push with module 600 did not overwrite its extras.
        Intent open = nextStarted();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(500, open.getIntExtra("notification_goto_page", 0));
    }

    /** A push as the backend sends it (SystemContentEntity fields). */
    public static Rec push(int module, String alert) {
        // Fills every field with a default: source_id 7, empty desc and cover, zeros elsewhere,
        // and is_show_as_push true. Tests change a single field with with().
        return Rec.of("module", module, "alert", alert, "title", alert, "content", alert, "desc", "", "cover", "",
                "source_id", 7, "second_source_id", 0, "third_source_id", 0, "source_type", 0, "audit_status", 0,
                "is_show_as_push", true);
    }

    /** How the system reports the app's process (AppStateUtils reads it). */
    static void appRuns(Context app, int importance) {
        // One process under the app's package name, with pid 1 and the given importance. It
        // replaces any process list set before.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        p.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
    }
}
