/*
 * Fills a NineGridLayout with Glide-loaded images, using width and height data from picture beans
 * supplied through setImgData to size the image given to loadSizedImage. loadSizedImage finds the
 * bean whose image url matches, picks a box from the image's aspect ratio and the column width,
 * applies it with setOneImageSize and then starts the load. loadImage loads with the same options
 * but sets no size. Clicking an image only shows a toast.
 */
package com.telrirex.movie.module.community;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.NineGridLayout;
import com.telrirex.movie.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class DynamicImgView extends NineGridLayout {
  /**
   * Accumulates across calls to setImgData and is never cleared here, so a second call appends to
   * the earlier beans.
   */
  List<DynamicDataBean.DynamicPicBean> picBeans = new ArrayList<>();

  public  DynamicImgView(Context context){super(context);}

  public DynamicImgView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


    @Override
  protected void loadImage(RatioImageView imageView, String url) {
    // Center-crops into the view, caches on disk with DiskCacheStrategy.ALL, shows the same
    // drawable while loading and on failure, and skips the fade-in.
    RequestOptions options = new RequestOptions()
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.img_load_error)
        .error(R.drawable.img_load_error)
        .dontAnimate();
      Glide.with(getContext())
              .load(url)
              .apply(options)
              .into(imageView);
  }

  @Override
  protected void showTip(int pos, String url, List<String> urlList) {
    ToastUtils.showToast(mContext, R.string.str_var_clicked_image);
  }

  // Returns true when no size data is known for the url.
  @Override
  protected boolean loadSizedImage(final RatioImageView imageView, String url, int columnWidth) {
      int index = 0;
    // Linear search for the first bean whose image equals url. getImage must not return null, or
    // equals throws.
    while (index < picBeans.size()) {
        if (picBeans.get(index).getImage().equals(url)) {
            break;
        }
        index++;
    }
    if (index == picBeans.size()) {
        return true;
    } else {
        // Height and width are truncated to whole pixels by intValue before the ratio tests.
        int height = Float.valueOf(picBeans.get(index).getHeight()).intValue();
        int width = Float.valueOf(picBeans.get(index).getWidth()).intValue();
        int imgWidth = 0;
        int imgHeight = 0;
        // Very tall images (more than three times as high as wide) get half the column width in a
        // 3:5 box. For example, columnWidth 600 gives 300 by 500.
        if (height > 3 * width) {
            imgWidth = columnWidth / 2;
            imgHeight = imgWidth * 5 / 3;
        }else if (height < width) {
            // Landscape images get two thirds of the column in a 3:2 box. For example, 600 gives
            // 400 by 266 after integer division.
            imgWidth = columnWidth * 2 / 3;
            imgHeight = imgWidth * 2 / 3;
        }else {
            // Otherwise the real ratio is kept at half the column. For example, an 800-high,
            // 400-wide image in a 600 column gives 300 by 800*300/400 = 600.
            imgWidth = columnWidth / 2;
            imgHeight = height * imgWidth / width;
        }

      RequestOptions options = new RequestOptions()
              .centerCrop()
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.drawable.img_load_error)
              .error(R.drawable.img_load_error)
              .dontAnimate();
        // The box is set before the load starts, so the crop targets the computed size.
        setOneImageSize(imageView,imgWidth,imgHeight);

      Glide.with(getContext())
              .load(url)
              .apply(options)
              .into(imageView);
    }
    // Reached only after a matched url has been sized and its load started.
    return false;
  }

  public void setImgData(List<DynamicDataBean.DynamicPicBean> data){
    picBeans.addAll(data);
  }
}
