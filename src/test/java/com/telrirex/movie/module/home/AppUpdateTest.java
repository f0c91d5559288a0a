package com.telrirex.movie.module.home;

import android.app.Dialog;
import android.content.ComponentName;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: a newer version in the saved config is offered on the home tab and downloads on confirm. */
public class AppUpdateTest extends AppTest {

    @Test
    public void newerVersionIsOfferedAndConfirmStartsTheDownload() {
        backend.setVipDays(1, 30);
        signIn(1);
        PreferenceUtils.putInt("android_config_version_code", UserManager.getVersionCode() + 1);
        PreferenceUtils.putString("android_config_download_url", backend.baseUrl() + "movie.apk");
        PreferenceUtils.putString("android_config_md5", "0123456789abcdef0123456789abcdef");
        // Binding hands the app the download service's binder (its onBind, which enqueues the
        // download, does not run here).
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.new ServiceBinder());
        HomeFeedTest.openHome(backend);
        String offer = RuntimeEnvironment.getApplication().getString(R.string.update_android_version);
        waitUntil(() -> dialog(offer) != null);
        Dialog ask = dialog(offer);
        int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
        tap(ask.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.sure_update));
        // The progress dialog replaces the question and the download service is bound.
        waitUntil(() -> !ask.isShowing() && dialog() != null
                && dialog().findViewById(R.id.progress_bar) != null);
        assertEquals(bound + 1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertTrue(PreferenceUtils.getBoolean("first_alert_update_boolean", false));
    }
}
