/*
 * Writes a bitmap as a full-quality JPEG into a "movie" folder under the public Pictures
 * directory, then asks the media scanner to index it. A toast reports success or failure.
 */
package com.telrirex.movie.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.telrirex.movie.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture into the public Pictures folder and tells the gallery about it.
 */
public class ImageSaveUtil {

    private ImageSaveUtil() {
    }

    public static void saveImage(Activity activity, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "movie");
        // The write is skipped when the folder neither exists nor can be created.
        if (!dir.exists() && !dir.mkdirs()) {
            ToastUtils.showToast(activity, R.string.savefailure);
            return;
        }
        // Files are named by the current milliseconds, so saves made in different milliseconds do
        // not overwrite each other.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            ToastUtils.showToast(activity, R.string.savefailure);
            return;
        }
        // The scanner is only asked after the stream closes without error.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtils.showToast(activity, R.string.save_image_success);
    }
}
