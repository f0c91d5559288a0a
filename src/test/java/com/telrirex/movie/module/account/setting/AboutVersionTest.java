/*
 * Checks the About screen's version check. installed() rewrites the package info that Robolectric
 * reports for the app, and the screen shows that version. A first button click fetches the latest
 * version from the backend. A second click offers the update in a dialog, and OK starts
 * UpdateService with the backend's apk url. When the installed and latest versions match, the
 * screen reports the app as up to date.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** About: the installed and the latest version; a newer one is downloaded on confirmation. */
public class AboutVersionTest extends AppTest {

    /**
     * Edits the mutable PackageInfo that the shadow package manager holds for this app, so later
     * reads of versionName and versionCode see the given values. It must run before the activity
     * reads them.
     */
    private static void installed(String name, int code) {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = name;
        info.versionCode = code;
    }

    @Test
    public void newerVersionIsShownAndItsDownloadStarts() {
        // With 0.9.0 and code 0 the check reports 1.0.0 as newer. With 1.0.0 and code 1, in the
        // other test, it reports the latest version.
        installed("0.9.0", 0);
        signIn(1);
        CurrentVersionInfoActivity a = launch(CurrentVersionInfoActivity.class, new Intent());
        assertEquals("0.9.0", text(root(a), R.id.current_version_size));

        a.findViewById(R.id.check_update_btn).performClick();
        waitUntil(() -> "1.0.0".equals(text(root(a), R.id.new_version_size)));
        assertEquals(a.getString(R.string.update_version), toast());

        // Once a newer version is known, the same button opens the confirmation dialog instead of
        // checking again. The dialog is found by the installed version text.
        a.findViewById(R.id.check_update_btn).performClick();
        tap(awaitDialog("0.9.0").getWindow().getDecorView(), "OK");
        // UpdateService is picked out of all started services by its component name. get() fails
        // the test if it was never started.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> UpdateService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        assertEquals(backend.baseUrl() + "app/Common/get_apk", download.getStringExtra("url"));
    }

    @Test
    public void sameVersionIsTheLatest() {
        installed("1.0.0", 1);
        signIn(1);
        CurrentVersionInfoActivity a = launch(CurrentVersionInfoActivity.class, new Intent());
        a.findViewById(R.id.check_update_btn).performClick();
        waitUntil(() -> a.getString(R.string.already_new_version).equals(text(root(a), R.id.new_version_size)));
    }
}
