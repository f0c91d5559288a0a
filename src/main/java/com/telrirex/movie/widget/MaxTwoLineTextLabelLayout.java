/*
 * Positions exactly three children in a row that may wrap: a TextView, then xImg, then btn, spaced
 * by their margins. onMeasure and onLayout choose among the same five branches with the same
 * tests. The first test compares the text-plus-icon width with 70% of the container. Then one-line
 * text is checked against 90%, and multi-line text is checked for room after its second line. Any
 * other child count, or a first child that is not a TextView, gets the spec size and no child
 * layout. Height is decided in onMeasure and positions in onLayout, so a change to one branch
 * needs the matching change in the other.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MaxTwoLineTextLabelLayout extends ViewGroup {
    public MaxTwoLineTextLabelLayout(Context context) {
        super(context);
    }

    private int getLineWidthPx(TextView textView, int line) {
        Layout layout = textView.getLayout();
        int lineCount = textView.getLineCount();
        if (layout != null && line >= 0 && line < lineCount) {
            double lineWidth = layout.getLineWidth(line);
            return (int) (lineWidth + 0.5);
        }
        return 0;
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches always reach the children, including btn.
        return false;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives inflated children the MarginLayoutParams that onMeasure and onLayout cast to;
        // children added from code need the same params type.
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() != 3) {
            return;
        }

        if ((getChildAt(0) instanceof TextView)) {
            int containerWidth = right - left;
            TextView textDescView = (TextView) getChildAt(0);
            int textDescViewWidth = textDescView.getMeasuredWidth();
            int textDescViewHeight = textDescView.getMeasuredHeight();
            View xImg = getChildAt(1);
            int xImgWidth = xImg.getMeasuredWidth();
            MarginLayoutParams xMarginLayoutParams = (MarginLayoutParams) xImg.getLayoutParams();
            int xImgHeight = xImg.getMeasuredHeight();

            View btn = getChildAt(2);
            int btnWidth = btn.getMeasuredWidth();
            MarginLayoutParams btnMarginLayoutParams = (MarginLayoutParams) btn.getLayoutParams();
            int btnHeight = btn.getMeasuredHeight();
            // Example with containerWidth 1000: text 650, xImg 40 and left margin 20 need 710,
            // which is above 700, so wrapping is considered. With a right margin of 20 the total
            // 730 is below 900, so the icon stays beside the text and btn takes a full-width row
            // below it.
            if (textDescViewWidth + xImgWidth + xMarginLayoutParams.leftMargin > containerWidth * 0.7f) {
                if (textDescView.getLineCount() == 1) {
                    textDescView.layout(0, 0, textDescViewWidth, textDescViewHeight);
                    if (textDescViewWidth + xImgWidth + xMarginLayoutParams.leftMargin + xMarginLayoutParams.rightMargin < containerWidth * 0.9f) {
                        xImg.layout(textDescViewWidth + xMarginLayoutParams.leftMargin,
                                (textDescViewHeight - xImgHeight) / 2,
                                textDescViewWidth + xMarginLayoutParams.leftMargin + xImgWidth,
                                (textDescViewHeight - xImgHeight) / 2 + xImgHeight);
                        btn.layout(0, textDescViewHeight + btnMarginLayoutParams.topMargin, containerWidth, textDescViewHeight + btnMarginLayoutParams.topMargin + btnHeight);
                    } else {
                        // The icon starts a new row at the left under the text, and btn fills the
                        // rest of that row at the icon's height.
                        xImg.layout(0, textDescViewHeight + xMarginLayoutParams.topMargin, xImgWidth, textDescViewHeight + xMarginLayoutParams.topMargin + xImgHeight);
                        btn.layout(xMarginLayoutParams.leftMargin + xImgWidth + xMarginLayoutParams.rightMargin + btnMarginLayoutParams.leftMargin,
                                textDescViewHeight + xMarginLayoutParams.topMargin,
                                containerWidth,
                                textDescViewHeight + xMarginLayoutParams.topMargin + xImgHeight);
                    }
                } else {

                    textDescView.layout(0, 0, textDescViewWidth, textDescViewHeight);
                    int secondLineWidth = this.getLineWidthPx(textDescView, 1);
                    if (secondLineWidth + xMarginLayoutParams.leftMargin + xImgWidth < containerWidth) {
                        // The vertical position centres the icon on three quarters of the text
                        // height, which is the middle of the second line when two lines are equal.
                        // For example, text height 80 and icon 30 give top 45 and bottom 75,
                        // centred on 60.
                        xImg.layout(secondLineWidth + xMarginLayoutParams.leftMargin,
                                (textDescViewHeight + textDescViewHeight / 2 - xImgHeight) / 2,
                                secondLineWidth + xMarginLayoutParams.leftMargin + xImgWidth,
                                (textDescViewHeight + textDescViewHeight / 2 - xImgHeight) / 2 + xImgHeight);
                        btn.layout(secondLineWidth + xMarginLayoutParams.leftMargin + xImgWidth + xMarginLayoutParams.rightMargin + btnMarginLayoutParams.leftMargin,
                                (textDescViewHeight + textDescViewHeight / 2 - xImgHeight) / 2,
                                containerWidth,
                                (textDescViewHeight + textDescViewHeight / 2 - xImgHeight) / 2 + xImgHeight);
                    } else {
                        xImg.layout(0, textDescViewHeight + xMarginLayoutParams.topMargin, xImgWidth, textDescViewHeight + xMarginLayoutParams.topMargin + xImgHeight);
                        btn.layout(xMarginLayoutParams.leftMargin + xImgWidth + xMarginLayoutParams.rightMargin + btnMarginLayoutParams.leftMargin,
                                textDescViewHeight + xMarginLayoutParams.topMargin,
                                containerWidth,
                                textDescViewHeight + xMarginLayoutParams.topMargin + xImgHeight);
                    }

                }

            } else {

                // Everything fits on one row: the icon is centred on the text height, and btn
                // stretches from after the icon to the right edge at the icon's height.
                textDescView.layout(0, 0, textDescViewWidth, textDescViewHeight);
                xImg.layout(textDescViewWidth + xMarginLayoutParams.leftMargin,
                        (textDescViewHeight - xImgHeight) / 2,
                        textDescViewWidth + xMarginLayoutParams.leftMargin + xImgWidth,
                        (textDescViewHeight - xImgHeight) / 2 + xImgHeight);
                btn.layout(textDescViewWidth + xMarginLayoutParams.leftMargin + xImgWidth + xMarginLayoutParams.rightMargin + btnMarginLayoutParams.leftMargin,
                        (textDescViewHeight - xImgHeight) / 2,
                        containerWidth,
                        (textDescViewHeight - xImgHeight) / 2 + xImgHeight);


            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        int containerHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (getChildCount() != 3) {
            setMeasuredDimension(containerWidth,containerHeight);
            return;
        }
        if ((!(getChildAt(0) instanceof TextView))) {
            setMeasuredDimension(containerWidth,containerHeight);
            return;
        }
        TextView textDescView = (TextView) getChildAt(0);
        // measureChild passes the parent's specs without subtracting child margins, so margins
        // enter only through the arithmetic below.
        measureChild(textDescView, widthMeasureSpec, heightMeasureSpec);
        int textDescViewWidth = textDescView.getMeasuredWidth();
        int textDescViewHeight = textDescView.getMeasuredHeight();
        View xImg = getChildAt(1);
        measureChild(xImg, widthMeasureSpec, heightMeasureSpec);
        int xImgWidth = xImg.getMeasuredWidth();
        MarginLayoutParams xMarginLayoutParams = (MarginLayoutParams) xImg.getLayoutParams();
        int xImgHeight = xImg.getMeasuredHeight();

        View btn = getChildAt(2);
        measureChild(btn, widthMeasureSpec, heightMeasureSpec);
        MarginLayoutParams btnMarginLayoutParams = (MarginLayoutParams) btn.getLayoutParams();
        int btnHeight = btn.getMeasuredHeight();

        // The line count used below comes from the text layout built by measureChild above, so the
        // text must be measured before these tests.
        int needWidth = textDescViewWidth + xImgWidth + xMarginLayoutParams.leftMargin;
        // A wrapped single line adds a row: the button row when the icon stays beside the text,
        // otherwise top margin plus icon height. Multi-line text keeps the text height while the
        // icon fits beside its second line, and otherwise adds an icon row.
        if (needWidth > containerWidth*0.7f) {
            if (textDescView.getLineCount() == 1) {
                if (needWidth + xMarginLayoutParams.rightMargin < containerWidth * 0.9f) {
                    setMeasuredDimension(containerWidth, textDescViewHeight + btnMarginLayoutParams.topMargin + btnHeight);
                } else {
                    setMeasuredDimension(containerWidth, textDescViewHeight + xMarginLayoutParams.topMargin + xImgHeight);
                }
            } else {

                int secondLineWidth = this.getLineWidthPx(textDescView, 1);
                if (secondLineWidth + xMarginLayoutParams.leftMargin + xImgWidth < containerWidth) {
                    // Multi-line width is at least the text's measured width, even when that
                    // exceeds the spec size.
                    setMeasuredDimension(Math.max(textDescViewWidth,containerWidth), textDescViewHeight);
                } else {
                    setMeasuredDimension(Math.max(textDescViewWidth,containerWidth), textDescViewHeight + xMarginLayoutParams.topMargin + xImgHeight);
                }
            }

        } else {
            // Below the 70% threshold the measured height is the text height alone.
            setMeasuredDimension(containerWidth, textDescViewHeight);
        }
    }



    public MaxTwoLineTextLabelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
