/*
 * Glide target that turns a loaded drawable into a bitmap and saves it through ImageSaveUtil when
 * write-storage permission is already granted. Otherwise it asks for that permission through
 * EasyPermissions on the owning RollFilmActivity and leaves the bitmap unsaved.
 */
package com.telrirex.movie.module.community;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrirex.movie.R;
import com.telrirex.movie.util.BitmapUtils;
import com.telrirex.movie.util.ImageSaveUtil;

import pub.devrel.easypermissions.EasyPermissions;

class SaveImageTarget extends SimpleTarget<Drawable> {

    final RollFilmActivity activity;

    SaveImageTarget(RollFilmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        final Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // The status message is set before the permission check, so it appears whether the save
        // runs now or waits on the permission prompt.
        activity.setMessage(activity.getString(R.string.save_request));
        if (EasyPermissions.hasPermissions(activity, perms)) {

            ImageSaveUtil.saveImage(activity, bitmap);

        }else {
            // 101 is the request code handed to EasyPermissions with the rationale text.
            EasyPermissions.requestPermissions(activity,activity.getString(R.string.write_external_storage),
                    101, perms);
        }
    }
}
