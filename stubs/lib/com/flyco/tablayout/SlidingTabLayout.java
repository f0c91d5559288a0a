// Stand-in for FlycoTabLayout 2.1 com.flyco.tablayout.SlidingTabLayout (no artifact served): a
// scrollable strip with one title per page of a ViewPager (from the adapter's page titles), an
// indicator line under the current tab that follows the pager's scrolling, and taps that switch
// the pager and report to OnTabSelectListener. Attributes tl_indicator_color, tl_textSelectColor,
// tl_textUnselectColor and tl_textsize are read as the library does (values/stubs.xml).
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private int mTabCount;
    private float mIndicatorWidth = -1;
    private float mIndicatorHeight;
    private float mTabPadding;
    private int mTextSelectColor;
    private int mTextUnselectColor;
    private float mTextSize;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TypedArray ta = context.obtainStyledAttributes(attrs, com.telrirex.movie.R.styleable.SlidingTabLayout);
        mIndicatorPaint.setColor(ta.getColor(com.telrirex.movie.R.styleable.SlidingTabLayout_tl_indicator_color,
                Color.parseColor("#ffffff")));
        mTextSelectColor = ta.getColor(com.telrirex.movie.R.styleable.SlidingTabLayout_tl_textSelectColor,
                Color.parseColor("#ffffff"));
        mTextUnselectColor = ta.getColor(com.telrirex.movie.R.styleable.SlidingTabLayout_tl_textUnselectColor,
                Color.parseColor("#AAffffff"));
        mTextSize = ta.getDimension(com.telrirex.movie.R.styleable.SlidingTabLayout_tl_textsize, sp2px(14));
        ta.recycle();
        // Indicator height and tab padding are fixed at 2 dp and 20 dp in this stub; the library
        // reads them from the tl_indicator_height and tl_tab_padding attributes.
        mIndicatorHeight = dp2px(2);
        mTabPadding = dp2px(20);
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's page titles. */
    private void notifyDataSetChanged() {
        // This method is private here, so only setViewPager() rebuilds the tabs; in the library
        // notifyDataSetChanged() is public and can be called after the adapter's pages change.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        mTabCount = adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            TextView tab = new TextView(getContext());
            tab.setId(com.telrirex.movie.R.id.tv_tab_title);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection(mCurrentTab);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (mTabCount <= 0 || tab == null) {
            return;
        }
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int newScrollX = tab.getLeft() + offset - getWidth() / 2 + tab.getWidth() / 2;
        smoothScrollTo(newScrollX, 0);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabCount; i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? mTextSelectColor : mTextUnselectColor);
        }
    }

    /**
     * Only the indicator line is drawn in this stub; the library can also draw an underline across
     * the strip and dividers between tabs.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (isInEditMode() || mTabCount <= 0 || current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (mCurrentPositionOffset > 0 && next != null) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        if (mIndicatorWidth >= 0) {
            float center = (left + right) / 2;
            left = center - dp2px(mIndicatorWidth) / 2f;
            right = center + dp2px(mIndicatorWidth) / 2f;
        }
        int height = getHeight();
        canvas.drawRect(getPaddingLeft() + left, height - mIndicatorHeight, getPaddingLeft() + right, height,
                mIndicatorPaint);
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab);
    }

    /** Width of the indicator line in dp; below 0 it spans the tab. */
    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = indicatorWidth;
        invalidate();
    }

    public TextView getTitleView(int tab) {
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int sp2px(float sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
