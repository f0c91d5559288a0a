package com.telrirex.movie.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrirex.movie.MovieApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of pictures to upload or share: compressed copies in a temp folder of the cache, saved
 * bitmaps, and a blurred background loader.
 */
public class FilePathUtils {

    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 80;

    private FilePathUtils() {
    }

    private static File tempDir() {
        File dir = new File(MovieApp.getInstance().getCacheDir(), "upload_temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A JPEG copy of the picture, scaled down to at most 1920 px on its longer side, in the temp
     * folder. The picture is a file path or a file:// or content:// uri. Returns the copy's path,
     * or null when the picture cannot be read.
     */
    public static String compressImage(String path) {
        if (path != null && (path.startsWith("content://") || path.startsWith("file://"))) {
            path = UriUtils.getFilePath(Uri.parse(path), MovieApp.getInstance());
        }
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File out = new File(tempDir(), System.currentTimeMillis() + "_" + new File(path).getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    /** Deletes the compressed copies. */
    public static void clearTempFiles() {
        File[] files = tempDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /** Saves the bitmap as a PNG in the app's picture cache and returns its path (null on error). */
    public static String saveBitmap(Activity activity, Bitmap bitmap) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File out = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Cuts the bitmap to the given height, keeping its width: from the middle when centered, from
     * the top otherwise. A bitmap not taller than that is returned as it is.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int height, boolean centered) {
        if (height <= 0 || bitmap.getHeight() <= height) {
            return bitmap;
        }
        int top = centered ? (bitmap.getHeight() - height) / 2 : 0;
        return Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), height);
    }

    /** Loads the picture blurred with the given radius (1 to 25) into the view. */
    public static void loadImage(Context context, String url, ImageView imageView, int blurRadius) {
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Bitmap copy = resource.copy(Bitmap.Config.ARGB_8888, true);
                imageView.setImageBitmap(StackBlur.blur(copy, Math.max(1, Math.min(25, blurRadius)), true));
            }
        });
    }
}
