/*
 * Builds a FlycoDialog alert with a hidden title, a message and either one button or two, with
 * rounded corners and a width scale of 0.8. The constructors fill inherited colour, size and
 * button-text fields; onCreateView() stacks the title, message and button row in mLlContainer;
 * setUiBeforShow() passes the look through the base class setters, lets the base class apply them,
 * then sets padding, visibility and backgrounds directly on the views. The title string given to a
 * constructor is shown as the message text, not in the title view.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class MessageDialog extends BaseAlertDialog<MessageDialog> {
    /**
     * Kept so setUiBeforShow() can read colour resources.
     */
    private Context context;
    /**
     * Passed to content() in setUiBeforShow(), so it becomes the body text while the title view
     * stays hidden.
     */
    private String title;
    /**
     * default is center
     */
    private int messageGravity = Gravity.CENTER;
    /**
     * 0 or 1, selects the padding and gravity of the title and message
     */
    private int layoutMode = 0;
    /**
     * if true, only the middle button is shown
     */
    private boolean singleButton = false;

    public MessageDialog(Context context, String title) {
        super(context);

        this.context = context;
        this.title = title;

        // These are base class fields; setUiBeforShow() later passes its own content colour and
        // button colours through the setters.
        mTitleTextColor = Color.parseColor("#61AEDC");
        mTitleTextSize = 22f;
        mContentTextColor = Color.parseColor("#CECECE");
        mContentTextSize = 13f;
        mLeftBtnTextColor = Color.parseColor("#BDBDBD");
        mRightBtnTextColor = Color.parseColor("#FFA53A");

    }

    public MessageDialog(Context context, String title, String btleft, String btright) {
        super(context);

        this.context = context;
        this.title = title;

        // A null text leaves the base class's own button text in place.
        if (btright != null) mBtnRightText = btright;
        if (btleft != null) mBtnLeftText = btleft;


        mTitleTextColor = Color.parseColor("#61AEDC");
        mTitleTextSize = 22f;
        mContentTextColor = Color.parseColor("#CECECE");
        mContentTextSize = 13f;
        mLeftBtnTextColor = Color.parseColor("#BDBDBD");
        mRightBtnTextColor = Color.parseColor("#FFA53A");
    }

    /**
     * Single-button dialog. mMiddleBtnTextColor is set here in place of mLeftBtnTextColor and mRightBtnTextColor.
     */
    public MessageDialog(Context context, String title, String bt) {
        super(context);
        this.context = context;
        this.title = title;
        // This flag decides both whether onCreateView() adds mTvBtnMiddle to the row and whether
        // setUiBeforShow() calls btnNum(1).
        this.singleButton = true;

        if (bt != null) mBtnMiddleText = bt;

        mTitleTextColor = Color.parseColor("#61AEDC");
        mTitleTextSize = 22f;
        mContentTextColor = Color.parseColor("#CECECE");
        mContentTextSize = 13f;
        mMiddleBtnTextColor = Color.parseColor("#BDBDBD");
    }

    public void setMessageGravity(int gravity) {
        // Read in setUiBeforShow(), so a change shows on the next display.
        messageGravity = gravity;
    }

    public void setLeftButtonListener(OnBtnClickL listener) {
        mOnBtnLeftClickL = listener;
    }

    public void setRightButtonListener(OnBtnClickL listener) {
        mOnBtnRightClickL = listener;
    }


    @Override
    public View onCreateView() {
        // Views are added as title, message, button row, which is their top-to-bottom order.
        mTvTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLlContainer.addView(mTvTitle);
        mTvContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLlContainer.addView(mTvContent);

        // Width 0 with weight 1 makes the buttons split the row equally; 52dp is the row height.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, dp2px(52f), 1);
        // The 38dp padding on the facing sides pushes the two labels away from the row's centre.
        mTvBtnLeft.setPadding(0, 0, dp2px(38f), 0);
        mTvBtnLeft.setLayoutParams(leftParams);
        mLlBtns.addView(mTvBtnLeft);

        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, dp2px(52f), 1);
        mTvBtnRight.setPadding(dp2px(38f), 0, 0, 0);
        mTvBtnRight.setLayoutParams(rightParams);
        mLlBtns.addView(mTvBtnRight);

        // mTvBtnMiddle only joins the row in single-button mode, but setUiBeforShow() still styles it in either mode.
        if (singleButton) {
            // Three weighted buttons end up in the row, but setUiBeforShow() hides left and right
            // with GONE, so the middle one gets the full width.
            LinearLayout.LayoutParams middleParams = new LinearLayout.LayoutParams(0, dp2px(52f), 1);
            mTvBtnMiddle.setPadding(0, 0, 0, 0);
            mTvBtnMiddle.setLayoutParams(middleParams);
            mLlBtns.addView(mTvBtnMiddle);
        }

        mLlContainer.addView(mLlBtns);

        return mLlContainer;
    }

    @Override
    public void setUiBeforShow() {
        isTitleShow(false);
        //白色
        bgColor(context.getResources().getColor(com.telrirex.movie.R.color.white));
        cornerRadius(8f);

        // The constructor's title string is what appears as the message.
        content(title);
        contentGravity(messageGravity);

        contentTextColor(context.getResources().getColor(com.telrirex.movie.R.color.black_35));
        btnTextSize(new float[]{13, 13});

        btnPressColor(context.getResources().getColor(com.telrirex.movie.R.color.white));
        widthScale(0.8f);
        
        if (singleButton) {
            btnNum(1);
            btnTextColor(new int[]{context.getResources().getColor(com.telrirex.movie.R.color.green)});
            btnText(new String[]{mBtnMiddleText});
        } else {
            btnTextColor(new int[]{context.getResources().getColor(com.telrirex.movie.R.color.black_50), context.getResources().getColor(com.telrirex.movie.R.color.green)});
            btnText(new String[]{mBtnLeftText, mBtnRightText});
        }

        // Values set before this call are passed in first. The adjustments after it are the last
        // ones applied to mTvTitle and mTvContent.
        super.setUiBeforShow();

        // In mode 0, mTvTitle is padded on the left and shown only when mIsTitleShow is true. Mode 1 centres it and
        // pads only the top.
        if (layoutMode == 0) {
            mTvTitle.setMinHeight(dp2px(48f));
            mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
            mTvTitle.setPadding(dp2px(15f), dp2px(5f), dp2px(0f), dp2px(5f));
            mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        } else if (layoutMode == 1) {
            mTvTitle.setGravity(Gravity.CENTER);
            mTvTitle.setPadding(dp2px(0f), dp2px(15f), dp2px(0f), dp2px(0f));
        }

        if (layoutMode == 0) {
            mTvContent.setPadding(dp2px(15f), dp2px(10f), dp2px(15f), dp2px(10f));
            mTvContent.setMinHeight(dp2px(68f));
            mTvContent.setGravity(mContentGravity);
        } else if (layoutMode == 1) {
            mTvContent.setPadding(dp2px(15f), dp2px(7f), dp2px(15f), dp2px(20f));
            mTvContent.setMinHeight(dp2px(56f));
            mTvContent.setGravity(Gravity.CENTER);
        }

        // mBtnNum == 1 leaves only mTvBtnMiddle visible. mBtnNum == 2 leaves mTvBtnLeft and mTvBtnRight visible.
        if (mBtnNum == 1) {
            mTvBtnLeft.setVisibility(View.GONE);
            mTvBtnRight.setVisibility(View.GONE);
        } else if (mBtnNum == 2) {
            mTvBtnMiddle.setVisibility(View.GONE);
        }

        // Converted from dp to pixels once and shared by the container and all three button
        // backgrounds below.
        float radius = dp2px(mCornerRadius);

        mLlContainer.setBackgroundDrawable(CornerUtils.cornerDrawable(mBgColor, radius));
        mTvBtnLeft.setBackgroundDrawable(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, 0));
        mTvBtnRight.setBackgroundDrawable(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, 1));
        // mTvBtnMiddle gets rounded corners only when it is the sole button.
        mTvBtnMiddle.setBackgroundDrawable(CornerUtils.btnSelector(mBtnNum == 1 ? radius : 0, mBgColor, mBtnPressColor, -1));

    }
}
