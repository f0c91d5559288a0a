/*
 * A custom ViewGroup that shows up to nine pictures as square ImageViews in rows of three, loading
 * each one with Glide. setImageList rebuilds the children and the url list. onMeasure and onLayout
 * then size and place the children, using cellSize, which depends on the url count and the
 * available width. A single picture gets one larger square; otherwise the width is split into
 * three equal cells. Taps report the picture's position to the optional listener.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine pictures, three in a row (one picture is shown larger). The picture urls are
 * built from the stored names in the given image folder.
 */
public class MultiImageView extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds one entry per child view, in the same order; its size is what cellSize uses to choose
     * the single-picture size.
     */
    private final List<String> urls = new ArrayList<>();
    private final int spacing;
    private OnItemClickListener listener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = ImageUtils.dpToPx(context, 4);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setImageList(List<DynamicDataBean.DynamicPicBean> pictures, String dir) {
        urls.clear();
        removeAllViews();
        if (pictures == null) {
            return;
        }
        // Pictures beyond the ninth are ignored, but the full list size still decides the scale
        // argument on the next line.
        for (int i = 0; i < pictures.size() && i < MAX_COUNT; i++) {
            // The third argument is 0.5 only when the whole list has exactly one picture, and 0.33
            // otherwise.
            String url = ImageUrlBuilder.buildImageUrl(pictures.get(i).getImage(), dir, pictures.size() == 1 ? 0.5f : 0.33f);
            urls.add(url);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The index is captured per view, so a tap reports that picture's position and not the
            // final loop value.
            final int position = i;
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
        }
        // A new layout pass is requested because the child count, and therefore the rows and the
        // cell size, may have changed.
        requestLayout();
    }

    /**
     * For one picture the cell is two thirds of the content width, for example 308 gives 205.
     * Otherwise three cells share the width minus two gaps: with 308 and a 4px gap, (308 - 8) / 3
     * = 100.
     */
    private int cellSize(int width) {
        if (urls.size() == 1) {
            return width * 2 / 3;
        }
        return (width - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // With no pictures, or no usable width, the view takes only its vertical padding as its
        // height.
        if (count == 0 || width <= 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getPaddingTop() + getPaddingBottom());
            return;
        }
        int cell = cellSize(width);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Rows are the count divided by three, rounded up: five pictures give 2 rows, so the
        // height is 2 cells plus one gap plus padding.
        int rows = count == 1 ? 1 : (count + COLUMNS - 1) / COLUMNS;
        int height = rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell is worked out again from the final bounds. Each child then goes to column i % 3
        // and row i / 3, with each step being one cell plus the gap.
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int cell = cellSize(width);
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            int left = getPaddingLeft() + column * (cell + spacing);
            int top = getPaddingTop() + row * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
