/*
 * Measures and clears the app's Glide image disk cache and formats byte counts for display. A size
 * comes from walking a directory tree with getDirectorySize and turning the total into a B/K/M/G/T
 * string with formatSize. Failures are caught and printed, which leaves 0 bytes or an empty
 * string. clearCache runs the Glide clear on a worker thread when called on the main thread, then
 * calls back into a CacheClearActivity on the UI thread. deleteRecursive removes files bottom-up
 * with plain File calls.
 */
package com.telrirex.movie.util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.module.account.setting.CacheClearActivity;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /** 清空本地缓存 */
    public void clearCache(final Activity activity) {
        try {
            // Glide's clearDiskCache has to run off the main thread, so a main-thread caller gets
            // a new worker thread for it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(activity).clearDiskCache();
                        activity.runOnUiThread(() -> {
                            ((CacheClearActivity) activity).showCacheSizes();
                            ToastUtils.showToast(R.string.clear_successed);
                        });
                    }
                }).start();
            } else {
                // Off the main thread this runs inline, with no showCacheSizes callback and no
                // toast.
                Glide.get(activity).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 获取缓存大小 */
    public String getCacheSize(Context context) {
        try {
            // Glide's default internal disk cache directory name, under the app cache directory.
            String path = context.getCacheDir() + "/" + "image_manager_disk_cache";
            File appDir = new File(path);
            return formatSize(getDirectorySize(appDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getCacheSize(String path) {
        try {
            File appDir = new File(path);
            return formatSize(getDirectorySize(appDir));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }

    /** 递归获取文件和文件夹的大小 */
    private long getDirectorySize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a missing path or a plain file, and the exception that
            // follows is caught, so such a path counts as 0 bytes. A subdirectory that fails
            // partway adds only what it summed before failing.
            for (File f : file.listFiles()) {
                size += f.isDirectory() ? getDirectorySize(f) : f.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /** 递归删除文件和文件夹 */
    public void deleteRecursive(String path, boolean isDeleteSelf) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                // Children are removed first, each with isDeleteSelf true, so the directory is
                // already emptied by the time it is checked below.
                if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    for (File f : files) {
                        deleteRecursive(f.getAbsolutePath(), true);
                    }
                }
                if (isDeleteSelf) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        // A directory is deleted only if it is now empty, so it stays if any child
                        // could not be deleted. With isDeleteSelf false the contents go but the
                        // top directory remains.
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 格式化单位 */
    private static String formatSize(double size) {
        // Example: 1536 bytes gives 1.5 KB, which is under 1 MB, so the result is "1.50K". 500
        // bytes gives "500.0B", because the double is concatenated as is.
        double kiloByte = size / 1024;
        // Zero bytes is shown as "0M", not "0B".
        if (kiloByte == 0) {
            return "0M";
        }

        if (kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps the decimal text as it prints, so HALF_UP
            // rounding to two places works on that value.
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }
        BigDecimal result = new BigDecimal(teraBytes);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
    }
}
