package com.telrirex.movie.module.account.setting;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telrirex.movie.R;
import com.telrirex.movie.module.home.DownloadService;
import com.telrirex.movie.util.AppConstants;
import com.telrirex.movie.util.ToastUtils;

import java.io.File;

/**
 * Downloads the new APK named by the "url" extra through DownloadManager into
 * AppConstants.downloadDirPath, checks it against the "md5" extra and opens the installer. Started
 * from CurrentVersionInfoActivity; it stops itself once the download has finished or failed.
 */
public class UpdateService extends Service {
    private DownloadManager downloadManager;
    private DownloadReceiver downloadReceiver;
    private long downloadId = -1;
    private String md5;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        // A second start while a download runs is ignored, so one tap gives one download.
        if (TextUtils.isEmpty(url) || downloadId != -1) {
            if (downloadId == -1) stopSelf();
            return START_NOT_STICKY;
        }
        md5 = intent.getStringExtra("md5");
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription(getString(R.string.app_version_download));
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConstants.downloadDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        request.setDestinationInExternalPublicDir(AppConstants.downloadDirPath, uri.getLastPathSegment());
        downloadReceiver = new DownloadReceiver();
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadId = downloadManager.enqueue(request);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != downloadId) {
                return;
            }
            Uri fileUri = downloadManager.getUriForDownloadedFile(id);
            File file = fileUri == null ? null : new File(getDownloadedPath(id));
            if (file == null || !file.exists()) {
                ToastUtils.showToast(R.string.download_failure);
            } else if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(DownloadService.computeMd5(file))) {
                // A damaged or replaced file is not offered for installation.
                ToastUtils.showToast(R.string.file_integrity_damage);
            } else {
                DownloadService.installApk(file, UpdateService.this);
            }
            stopSelf();
        }
    }

    private String getDownloadedPath(long id) {
        String path = null;
        android.database.Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (local != null) {
                    path = Uri.parse(local).getPath();
                }
            }
            cursor.close();
        }
        return path == null ? "" : path;
    }
}
