/*
 * An abstract ViewGroup that lays out up to nine pictures, but places children itself. refresh
 * creates RatioImageViews, gives each fixed LayoutParams, and stores its left/top offset as an
 * int[] tag, which onMeasure and onLayout read back. refresh needs the grid width, so it runs
 * inside post() after setUrlList or notifyDataSetChanged. If that width is still 0, onLayout
 * records the first real width and runs refresh again. Loading pictures, sizing a lone picture and
 * handling taps are left to subclasses through the three abstract methods.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine pictures, three a row. A single picture is sized by loadSizedImage
 * (subclass; it returns true when the size is not known, and the picture then fills two thirds
 * of the width). Tapping a picture calls showTip.
 */
public abstract class NineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final float SPACING_DP = 3f;

    protected Context mContext;
    private final float spacing;
    private int columns;
    private int rows;
    private int totalWidth;
    private final List<String> urlList = new ArrayList<>();

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Spacing is in pixels: 3dp times the screen density, kept as a float so the grid math
        // below stays fractional until it is cast.
        spacing = SPACING_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setUrlList(List<String> urls) {
        urlList.clear();
        if (urls != null) {
            // Only the first nine urls are copied; a null list leaves the grid empty.
            urlList.addAll(urls.subList(0, Math.min(urls.size(), MAX_COUNT)));
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Posting defers refresh until the view may have been laid out. If getWidth is still 0,
        // onLayout later fills in totalWidth and refreshes again.
        post(() -> {
            totalWidth = getWidth();
            refresh();
        });
    }

    private void refresh() {
        removeAllViews();
        int size = urlList.size();
        if (size == 0) {
            return;
        }
        // Four pictures use a 2x2 grid; other counts use up to three columns. For example, 5
        // pictures give 3 columns and (5 + 2) / 3 = 2 rows.
        columns = size == 4 ? 2 : Math.min(size, 3);
        rows = (size + columns - 1) / columns;
        if (size == 1) {
            String url = urlList.get(0);
            RatioImageView imageView = createImageView(0, url);
            addView(imageView);
            // When the subclass reports that the size is unknown, the picture becomes a square two
            // thirds of the width (300 gives 200), and it is loaded normally.
            if (loadSizedImage(imageView, url, totalWidth)) {
                int side = totalWidth * 2 / 3;
                setOneImageSize(imageView, side, side);
                loadImage(imageView, url);
            }
            return;
        }
        // The cell is always a third of the width minus two gaps, even for the 2x2 case. For
        // example, a width of 309 and a spacing of 3 give (309 - 6) / 3 = 101.
        int cell = (int) ((totalWidth - spacing * 2) / 3);
        for (int i = 0; i < size; i++) {
            String url = urlList.get(i);
            RatioImageView imageView = createImageView(i, url);
            int row = i / columns;
            int column = i % columns;
            int left = (int) ((cell + spacing) * column);
            int top = (int) ((cell + spacing) * row);
            LayoutParams lp = new LayoutParams(cell, cell);
            imageView.setLayoutParams(lp);
            // onLayout reads this offset pair back, because this class has no LayoutParams
            // carrying positions.
            imageView.setTag(new int[]{left, top});
            addView(imageView);
            loadImage(imageView, url);
        }
        LayoutParams params = getLayoutParams();
        if (params != null) {
            // The grid height is the rows times the cell plus the gaps between rows, written into
            // this view's own LayoutParams.
            params.height = (int) (cell * rows + spacing * (rows - 1));
            setLayoutParams(params);
        }
    }

    private RatioImageView createImageView(final int position, final String url) {
        RatioImageView imageView = new RatioImageView(mContext);
        imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(v -> showTip(position, url, urlList));
        return imageView;
    }

    /** Sizes the single picture and this grid to it. */
    protected void setOneImageSize(RatioImageView imageView, int width, int height) {
        // The tag puts the lone picture at the top-left corner.
        imageView.setLayoutParams(new LayoutParams(width, height));
        imageView.setTag(new int[]{0, 0});
        LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Only children with positive fixed sizes are measured. super.onMeasure then sizes the
            // grid itself from the parent's specs.
            if (lp != null && lp.width > 0 && lp.height > 0) {
                child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child without an offset tag is placed at 0,0.
            int[] position = child.getTag() instanceof int[] ? (int[]) child.getTag() : new int[]{0, 0};
            child.layout(position[0], position[1], position[0] + child.getMeasuredWidth(),
                    position[1] + child.getMeasuredHeight());
        }
        // This runs only while totalWidth is still 0. It records the first real width and posts
        // refresh, so children are not rebuilt in the middle of this layout pass.
        if (totalWidth == 0 && r - l > 0 && !urlList.isEmpty()) {
            totalWidth = r - l;
            post(this::refresh);
        }
    }

    protected abstract void loadImage(RatioImageView imageView, String url);

    /** Loads the single picture with its own size; true when its size is not known. */
    protected abstract boolean loadSizedImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void showTip(int position, String url, List<String> urlList);
}
