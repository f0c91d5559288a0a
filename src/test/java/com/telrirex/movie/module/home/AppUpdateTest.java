package com.telrirex.movie.module.home;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import stubs.server.SystemDownloads;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A newer version in the config answer is offered on the home tab; confirming downloads the
 * config's package, checks its md5 and hands it to the installer.
 */
public class AppUpdateTest extends AppTest {

    @Test
    public void newerVersionIsOfferedDownloadedCheckedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version is older than the config's (1).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        backend.setVipDays(1, 30);
        // The chat sign-in fetches the config answer (Common/get_android_config).
        signInWithChat(1);
        // Binding hands the app the download service's binder; the system's onBind call follows below.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.new ServiceBinder());
        HomeFeedTest.openHome(backend);
        String offer = app.getString(R.string.update_android_version);
        waitUntil(() -> dialog(offer) != null);
        Dialog ask = dialog(offer);
        tap(ask.getWindow().getDecorView(), app.getString(R.string.sure_update));
        // The progress dialog replaces the question and the download service is bound.
        waitUntil(() -> !ask.isShowing() && dialog() != null && dialog().findViewById(R.id.progress_bar) != null);
        Intent bind = shadowOf(app).getAllStartedServices().stream()
                .filter(i -> DownloadService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        service.onBind(bind);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(backend.baseUrl() + "app/Common/get_apk", shadowOf(downloads.getRequest(0)).getUri().toString());
        SystemDownloads.finish(0);
        // The package's md5 matches the config's: the installer opens.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
