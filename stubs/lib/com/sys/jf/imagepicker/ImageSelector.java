// Stand-in for the photo picker com.sys.jf.imagepicker.ImageSelector (a repackaged PhotoPicker,
// me.iwf.photopicker.PhotoPicker; no artifact served; obfuscated alias a_2): builds the intent of
// PhotoPickerActivity, which lists the device's images and returns the chosen paths under
// "SELECTED_PHOTOS" with request code 233.
package com.sys.jf.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class ImageSelector {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    public static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";
    public static final String EXTRA_LIMIT_SIZE = "LIMIT_SIZE";
    public static final int DEFAULT_MAX_COUNT = 9;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Bundle mPickerOptionsBundle = new Bundle();
        private final Intent mPickerIntent = new Intent();

        public Builder setPhotoCount(int photoCount) {
            mPickerOptionsBundle.putInt(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            mPickerOptionsBundle.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        /** true: tapping a photo opens it large; its check mark selects it. */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            mPickerOptionsBundle.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        /** The paths already chosen; they start selected. */
        public Builder setSelected(ArrayList<String> imagesUri) {
            mPickerOptionsBundle.putStringArrayList(EXTRA_ORIGINAL_PHOTOS, imagesUri);
            return this;
        }

        /** true: images over PhotoPickerActivity.LIMIT_SIZE bytes are not offered. */
        public Builder isLimitSize(boolean limitSize) {
            mPickerOptionsBundle.putBoolean(EXTRA_LIMIT_SIZE, limitSize);
            return this;
        }

        public Intent getIntent(Context context) {
            mPickerIntent.setClass(context, PhotoPickerActivity.class);
            mPickerIntent.putExtras(mPickerOptionsBundle);
            return mPickerIntent;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), REQUEST_CODE);
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), REQUEST_CODE);
        }
    }
}
