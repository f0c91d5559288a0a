package com.telrirex.movie.module.community;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrirex.movie.util.ImageSaveUtil;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Saves the loaded image to storage, or requests write permission when it is not granted.
 */
class DynamicBigImgDownloadTarget extends SimpleTarget<Drawable> {

  final DynamicBigImgActivity activity;

  DynamicBigImgDownloadTarget(DynamicBigImgActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
    Bitmap bitmap = resource instanceof BitmapDrawable
            ? ((BitmapDrawable) resource).getBitmap() : toBitmap(resource);

    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    activity.setMessage(activity.getString(2131690447));
    if (EasyPermissions.hasPermissions(activity, perms)) {
      ImageSaveUtil.saveImage(activity, bitmap);
    } else {
      EasyPermissions.requestPermissions(activity, activity.getString(
              2131690453),
              101, perms);
    }
  }

  private static Bitmap toBitmap(Drawable drawable) {
    int width = Math.max(1, drawable.getIntrinsicWidth());
    int height = Math.max(1, drawable.getIntrinsicHeight());
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Rect oldBounds = drawable.copyBounds();
    drawable.setBounds(0, 0, width, height);
    drawable.draw(new Canvas(bitmap));
    drawable.setBounds(oldBounds);
    return bitmap;
  }
}
