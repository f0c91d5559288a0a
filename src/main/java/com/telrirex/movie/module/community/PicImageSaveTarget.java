/*
 * Glide target used by PicImageActivity to store a picture: the loaded drawable becomes a bitmap,
 * and ImageSaveUtil saves it only if write-storage permission is held; without it, EasyPermissions
 * shows the rationale and requests the permission.
 */
package com.telrirex.movie.module.community;

import android.Manifest;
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

/**
 * 下载照片handle
 */
class PicImageSaveTarget extends SimpleTarget<Drawable> {

  /**
   * Supplies the context for the permission check, the strings and the save call, and is the
   * activity that receives the message and the permission result.
   */
  final PicImageActivity activity;

  PicImageSaveTarget(PicImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
    Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);

    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    activity.setMessage(activity.getString(R.string.storage_permission));
    if (EasyPermissions.hasPermissions(activity, perms)) {
      ImageSaveUtil.saveImage(activity, bitmap);
    } else {
      // Nothing is saved in this branch; the result arrives at the activity with request code 101.
      EasyPermissions.requestPermissions(activity, activity.getString(
              R.string.str_var_access_phone_storage_permission),
              101, perms);
    }
  }
}
