package com.telrirex.movie.module.community;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrirex.movie.R;
import com.telrirex.movie.util.ImageSaveUtil;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Glide target that saves the loaded image once it arrives, after checking for storage write
 * permission.
 */
class SaveImageTarget extends SimpleTarget<Drawable> {

    final RollFilmActivity activity;

    SaveImageTarget(RollFilmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        final Bitmap bitmap = toBitmap(resource);
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        activity.setMessage(activity.getString(R.string.save_request));
        // Without the permission this call saves nothing; it only requests the permission with
        // code 101, and the activity receives that result.
        if (EasyPermissions.hasPermissions(activity, perms)) {

            ImageSaveUtil.saveImage(activity, bitmap);

        }else {
            EasyPermissions.requestPermissions(activity,activity.getString(R.string.write_external_storage),
                    101, perms);
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }
}
