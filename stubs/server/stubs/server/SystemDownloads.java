// Stands in for the device's download service and its downloads provider on the host, which
// Robolectric's DownloadManager only queues: finish(id) fetches a queued download's URL to its
// destination, marks it successful and broadcasts ACTION_DOWNLOAD_COMPLETE; the provider answers
// the finished file's path (_data) for content://downloads/all_downloads/<id>.
package stubs.server;

import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

public class SystemDownloads extends ContentProvider {

    private static ShadowDownloadManager.ShadowRequest download(long id) {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf(shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id));
    }

    public static void finish(long id) throws IOException {
        ShadowDownloadManager.ShadowRequest download = download(id);
        // Every HTTP response, error statuses included, has its body saved and is then marked
        // successful, whereas the platform's download manager records a failed status for error
        // responses.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(download.getUri().toString()).build()).execute()) {
            byte[] body = response.body().bytes();
            Files.write(new File(download.getDestination().getPath()).toPath(), body);
            download.setTotalSize(body.length);
            download.setBytesSoFar(body.length);
        }
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Robolectric.setupContentProvider(SystemDownloads.class, "downloads");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort order are ignored and only the _data column is returned,
        // while the platform's downloads provider applies them.
        ShadowDownloadManager.ShadowRequest download = download(ContentUris.parseId(uri));
        MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
        if (download.getStatus() == DownloadManager.STATUS_SUCCESSFUL) cursor.addRow(new Object[]{download.getDestination().getPath()});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
