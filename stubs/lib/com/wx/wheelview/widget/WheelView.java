// Stand-in for WheelView (wx) 1.3 com.wx.wheelview.widget.WheelView (no artifact served): a
// ListView that shows wheelSize rows, snaps the row nearest the middle into the middle when
// scrolling stops, tints and zooms the middle row's text by the WheelViewStyle, and, when
// clickable, selects a tapped row and reports it to OnWheelItemClickListener.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * Keeps mCurrentPosition as a data index, and the matching adapter row is that index plus
 * wheelSize/2, which skips the blank rows. Scrolling, setSelection and taps update it, then
 * restyle the visible rows. Row height is measured once from the adapter and cached in mItemH,
 * which setWheelSize and setWheelData reset to zero. setWheelAdapter must come before
 * setWheelData.
 */
public class WheelView<T> extends ListView {
    private int mWheelSize = 3;
    private boolean mClickable;
    private int mCurrentPosition = -1;
    private int mItemH;
    private BaseWheelAdapter<T> mWheelAdapter;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemClickListener<T> mOnWheelItemClickListener;

    /** The wheel's background; the app uses None (no background), the only one rebuilt here. */
    public enum Skin {
        None
    }

    public interface OnWheelItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    /** Colours and zoom of the rows; -1 keeps the row's own value. */
    public static class WheelViewStyle {
        public int textColor = -1;
        public int selectedTextColor = -1;
        public float selectedTextZoom = -1;
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setScrollingCacheEnabled(false);
        setCacheColorHint(Color.TRANSPARENT);
        setFadingEdgeLength(0);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDividerHeight(0);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    View first = getChildAt(0);
                    if (first != null && mItemH != 0 && first.getY() != 0) {
                        float deltaY = first.getY();
                        int distance = (int) (Math.abs(deltaY) < mItemH / 2f ? deltaY : mItemH + deltaY);
                        smoothScrollBy(distance, 50);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (visibleItemCount != 0) {
                    refreshCurrentPosition();
                }
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            int real = position - mWheelSize / 2;
            if (!mClickable || mWheelAdapter == null || real < 0 || real >= mWheelAdapter.getDataCount()) {
                return;
            }
            setSelection(real);
            if (mOnWheelItemClickListener != null) {
                mOnWheelItemClickListener.onItemClick(real, getSelectionItem());
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        mWheelAdapter.setWheelSize(mWheelSize);
        super.setAdapter(adapter);
    }

    /** An odd number of visible rows, at least 3. */
    public void setWheelSize(int wheelSize) {
        if ((wheelSize & 1) == 0 || wheelSize < 3) {
            throw new IllegalArgumentException("wheel size error , must be 3,5,7,9...");
        }
        mWheelSize = wheelSize;
        if (mWheelAdapter != null) {
            mWheelAdapter.setWheelSize(wheelSize);
        }
        mItemH = 0;
        requestLayout();
    }

    public void setWheelClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setWheelData(List<T> list) {
        if (mWheelAdapter == null) {
            throw new IllegalArgumentException("please invoke setWheelAdapter method first");
        }
        mWheelAdapter.setData(list);
        mItemH = 0;
        setSelection(0);
    }

    public void setSkin(Skin skin) {
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        refreshVisibleItems();
    }

    @Override
    public void setSelection(int position) {
        mCurrentPosition = position;
        super.setSelection(position);
        refreshVisibleItems();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    private T getSelectionItem() {
        if (mWheelAdapter == null || mCurrentPosition < 0 || mCurrentPosition >= mWheelAdapter.getDataCount()) {
            return null;
        }
        return mWheelAdapter.getItem(mCurrentPosition + mWheelSize / 2);
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener<T> onWheelItemClickListener) {
        mOnWheelItemClickListener = onWheelItemClickListener;
    }

    /** The wheel is exactly wheelSize rows high, a row being as high as the adapter's rows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mItemH == 0 && mWheelAdapter != null && mWheelAdapter.getDataCount() > 0) {
            View row = mWheelAdapter.getView(mWheelSize / 2, null, this);
            row.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemH = row.getMeasuredHeight();
        }
        if (mItemH > 0) {
            setMeasuredDimension(getMeasuredWidth(), mItemH * mWheelSize + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        refreshVisibleItems();
    }

    private void refreshCurrentPosition() {
        View first = getChildAt(0);
        if (first == null || mItemH == 0) {
            return;
        }
        int firstPosition = getFirstVisiblePosition();
        int position = Math.abs(first.getY()) <= mItemH / 2f ? firstPosition : firstPosition + 1;
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            refreshVisibleItems();
        }
    }

    /** Styles the text of the visible rows: the middle row selected, the others normal. */
    private void refreshVisibleItems() {
        int middle = mCurrentPosition + mWheelSize / 2;
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = findText(getChildAt(i));
            if (text == null) {
                continue;
            }
            boolean selected = getFirstVisiblePosition() + i == middle;
            int color = selected ? mStyle.selectedTextColor : mStyle.textColor;
            if (color != -1) {
                text.setTextColor(color);
            }
            float zoom = selected && mStyle.selectedTextZoom > 0 ? mStyle.selectedTextZoom : 1f;
            text.setScaleX(zoom);
            text.setScaleY(zoom);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
