/*
 * Downloads an APK through the system DownloadManager, reports progress to one bound listener,
 * then checks the finished file's MD5 against an expected value and launches the package
 * installer. Binding starts everything: onBind reads the URL and hash from the intent, clears the
 * target folder, enqueues the request and registers a content observer and a broadcast receiver.
 * Each change on the downloads provider schedules a once-per-second query whose byte counts travel
 * through the main-thread handler to the listener as a fraction. On the completion broadcast for
 * the stored id, polling stops, the file is hashed and installed, and the listener gets 2.
 * onDestroy unregisters both callbacks and stops polling.
 */
package com.telrirex.movie.module.home;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.telrirex.movie.R;
import com.telrirex.movie.util.AppConstants;
import com.telrirex.movie.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service {
    private DownloadManager downloadManager;
    private ServiceBinder binder;
    /**
     * Id returned by enqueue; the progress query, the completion check and cancelDownload all use
     * it, so it is set before the receiver is registered.
     */
    private long downloadId;
    private DownloadReceiver downloadReceiver;
    private DownloadObserver downloadObserver;
    private String downloadUrl;
    /**
     * Expected hash from the binding intent; verifyAndInstall compares it exactly, case included,
     * with the uppercase hex from computeMd5, and a null value never matches.
     */
    private String apkMd5;
    /**
     * Created by each DownloadObserver constructor and shut down by stopProgressPolling; once shut
     * down it accepts no new schedules.
     */
    private ScheduledExecutorService progressScheduler;
    private ProgressListener progressListener;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressListener != null && 1 == msg.what) {
                // Skips unknown or empty totals and so avoids dividing by zero; e.g. arg1 = 512
                // and arg2 = 2048 give 0.25, while the default reply of -1 and -1 is dropped.
                if (msg.arg1 >= 0 && msg.arg2 > 0) {
                    progressListener.onProgress((float) msg.arg1 / msg.arg2);

                }
            }
        }
    };

    /**
     * Scheduled by DownloadObserver.onChange; it runs on the scheduler thread, not the main
     * thread.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            reportProgress();
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Both extras are read at bind time and the download starts at once, so the caller must
        // put them on the Intent passed to bindService.
        downloadUrl = intent.getStringExtra("download_url");
        apkMd5 = intent.getStringExtra("apk_md5");
        startDownload(downloadUrl);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once here so each onBind returns the same binder.
        binder = new ServiceBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
        unregisterDownloadObserver();
        stopProgressPolling();
    }

    public class ServiceBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }

    }

    public void setOnProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }

    private void prepareDownloadDir(String downloadDirPath) {
        // The path is the external storage root plus downloadDirPath, the same folder that
        // setDestinationInExternalPublicDir later receives with that path.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + downloadDirPath);
        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
        } else {  //清空之前下载的文件
            // Only plain files directly inside are deleted; subfolders and their contents stay,
            // and a null listing is treated as empty.
            File[] files = file.listFiles();
            for (File file1 : files != null ? files : new File[0]) {
                if (file1.isFile()) {
                    file1.delete();
                }
            }
        }
    }

    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // onReceive filters completion broadcasts by downloadId, so other downloads' broadcasts
        // are ignored.
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        downloadReceiver = new DownloadReceiver();
        registerReceiver(downloadReceiver, intentFilter);
    }

    private void registerDownloadObserver() {
        if (downloadObserver != null) {
            // Watches the provider's download table without descendants; each row change calls
            // onChange on the handler's thread.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, downloadObserver);
        }
    }

    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    private void unregisterDownloadObserver() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    private class DownloadObserver extends ContentObserver {

        public DownloadObserver() {
            // Passing the main handler makes onChange run on the main thread; the constructor also
            // replaces progressScheduler with a fresh single-thread executor.
            super(handler);
            progressScheduler = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            if (!progressScheduler.isShutdown()) {
                // Starts reportProgress at once and repeats it every second until
                // stopProgressPolling shuts the executor down.
                progressScheduler.scheduleAtFixedRate(progressRunnable, 0, 1, TimeUnit.SECONDS);
            }
        }
    }

    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 marks a missing extra and is rejected below.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    if (downloadId == id && id != -1 && downloadManager != null) {
                        // Polling stops first so no queued progress messages reach the listener
                        // after the completion value.
                        stopProgressPolling();
                        // A null URI means DownloadManager has no finished file for this id, which
                        // is reported as a failure.
                        if (downloadManager.getUriForDownloadedFile(id) != null) {
                            verifyAndInstall(context, getFilePathFromUri(context, downloadManager.getUriForDownloadedFile(id)));
                        } else {
                            ToastUtils.showToast(R.string.download_failure);
                        }
                        if (progressListener != null) {
                            // 2 lies outside the 0 to 1 range of progress fractions and signals
                            // that the download ended, whether or not installation went ahead.
                            progressListener.onProgress(2f);
                        }
                    }
                    break;
                case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                    long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                    // remove cancels these downloads and deletes any file they produced, partial
                    // or complete.
                    downloadManager.remove(ids);
                    break;
            }
        }
    }

    private void reportProgress() {
        // Hands the result to the handler as message 1: arg1 bytes so far, arg2 total bytes, obj
        // the status code.
        int[] result = queryDownloadProgress(downloadId);
        handler.sendMessage(handler.obtainMessage(1, result[0], result[1], result[2]));
    }

    private void startDownload(String apkDownloadUrl) {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The observer, and with it a new scheduler, is registered before enqueue so the first
        // provider change is not missed.
        downloadObserver = new DownloadObserver();
        registerDownloadObserver();
        Uri uri = Uri.parse(apkDownloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription(getString(R.string.app_version_download));
        request.setMimeType("application/vnd.android.package-archive");
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE); // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setAllowedOverRoaming(false);   //漫游时不下载
        request.setVisibleInDownloadsUi(true);  //在下载中显示
        // The saved file takes the URL's last path segment as its name, e.g. a URL ending in
        // /app.apk gives app.apk.
        String filename = uri.getLastPathSegment();
        String downloadDirPath = AppConstants.downloadDirPath;
        // Clearing runs before enqueue so the new file is not deleted along with the old ones.
        prepareDownloadDir(downloadDirPath);
        request.setDestinationInExternalPublicDir(downloadDirPath, filename);
        downloadId = downloadManager.enqueue(request);
        // Registered after enqueue, once downloadId holds the id to match.
        registerDownloadReceiver();
    }

    private void stopProgressPolling() {
        if (progressScheduler != null && !progressScheduler.isShutdown()) {
            progressScheduler.shutdown();
        }
        if (handler != null) {
            // null removes every pending message and callback, including progress updates already
            // posted.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void cancelDownload() {
        downloadManager.remove(downloadId);
        stopProgressPolling();
    }

    //verified then install apk
    private void verifyAndInstall(Context context, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            String realMd5 = computeMd5(file);
            // Null from computeMd5 means hashing failed and is handled like a mismatch.
            if (realMd5 != null && realMd5.equals(apkMd5)) {
                installApk(file, context);
            } else {
                ToastUtils.showToast(R.string.file_integrity_damage);
            }
        } else {
            ToastUtils.showToast(R.string.download_failure);
        }
    }

    /**
     * A URI with no scheme or the file scheme yields its path, a content URI is queried for its
     * data column, and any other scheme, a missing row or a null URI gives null.
     */
    public String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String pathFile = null;

        if (scheme == null) {
            pathFile = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            pathFile = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnindex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnindex > -1) {
                        pathFile = cursor.getString(columnindex);
                    }
                }
                cursor.close();
            }
        }

        return pathFile;

    }

    // 计算MD5值
    public static String computeMd5(File file) {
        FileInputStream fis = null;
        String md5 = null;
        try {
            fis = new FileInputStream(file);
            // Maps the whole file read-only and feeds it to the digest in one update; any failure
            // in this block leaves the result null.
            MappedByteBuffer buffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(buffer);
            // Signum 1 reads the 16 digest bytes as a positive number; %032X then pads to 32
            // uppercase hex digits, so a digest starting with byte 00 keeps its leading zeros.
            BigInteger bi = new BigInteger(1, digest.digest());
            // 补足前导0，保持32位
            md5 = String.format(Locale.ENGLISH, "%032X", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return md5;
    }


    public static void installApk(File file, Context context) {
        // 创建Intent
        Intent intent = new Intent();
        // Needed because the context may not be an activity, such as the receiver's context passed
        // in here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // Android 7.0及以上通过FileProvider获取URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .provider, so the manifest's FileProvider
            // must declare that authority and a path covering the download folder.
            Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            // Lets the installer read the content URI without direct file access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        // 执行意图进行安装
        try {
            // A missing handler for the intent or any other failure is caught and shown as a
            // toast.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(R.string.open_file_program_error);
        }
    }

    // 通过Query查询下载状态，包括已下载数据和总大小
    private int[] queryDownloadProgress(long downloadId) {
        // Defaults stay when no row matches: -1 bytes and -1 total, which the handler ignores, and
        // status 0.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

}
