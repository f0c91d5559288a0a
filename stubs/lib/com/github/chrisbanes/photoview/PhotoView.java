// Stand-in for PhotoView 2.x com.github.chrisbanes.photoview.PhotoView (no artifact served): an
// ImageView that fits the photo in its bounds; the app uses it only as an ImageView.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
