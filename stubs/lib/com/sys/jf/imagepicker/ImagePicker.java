// Stand-in for the photo picker com.sys.jf.imagepicker.ImagePicker (a repackaged PhotoPicker
// preview, me.iwf.photopicker.PhotoPreview; no artifact served; obfuscated alias b_2): builds the
// intent of PhotoPagerActivity, which shows the given photos full screen, lets the user delete
// some, and returns the remaining paths under "SELECTED_PHOTOS" with request code 666.
package com.sys.jf.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class ImagePicker {
    public static final int REQUEST_CODE = 666;
    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_PHOTOS = "photos";
    /** false hides the delete button (the picker's own preview); default true. */
    public static final String EXTRA_SHOW_DELETE = "show_delete";

    public static PickerBuilder builder() {
        return new PickerBuilder();
    }

    public static class PickerBuilder {
        private final Bundle mPreviewOptionsBundle = new Bundle();
        private final Intent mPreviewIntent = new Intent();

        public PickerBuilder setPhotos(ArrayList<String> photoPaths) {
            mPreviewOptionsBundle.putStringArrayList(EXTRA_PHOTOS, photoPaths);
            return this;
        }

        public PickerBuilder setCurrentItem(int currentItem) {
            mPreviewOptionsBundle.putInt(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public Intent getIntent(Context context) {
            mPreviewIntent.setClass(context, PhotoPagerActivity.class);
            mPreviewIntent.putExtras(mPreviewOptionsBundle);
            return mPreviewIntent;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), REQUEST_CODE);
        }
    }
}
