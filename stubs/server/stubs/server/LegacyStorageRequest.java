// Stands in for the platform's DownloadManager.Request.setDestinationInExternalPublicDir on the host.
// Robolectric's own shadow refuses, from SDK 29 on, every directory that is not one of Environment's
// standard ones, whatever storage mode the app runs in. On a device an app below SDK 29 that runs
// in legacy external storage mode (the manifest's requestLegacyExternalStorage) has the directory
// made under the external storage root; every other app keeps that check.
package stubs.server;

import android.app.DownloadManager;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@Implements(DownloadManager.Request.class)
public class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
    @RealObject
    private DownloadManager.Request request;

    @Implementation
    @Override
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        if (app.targetSdkVersion >= Build.VERSION_CODES.Q || !app.hasRequestedLegacyExternalStorage()) {
            return super.setDestinationInExternalPublicDir(dirType, subPath);
        }
        File dir = new File(Environment.getExternalStorageDirectory(), dirType);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("Unable to create directory: " + dir);
        setDestinationFromBase(dir, subPath);
        return request;
    }
}
