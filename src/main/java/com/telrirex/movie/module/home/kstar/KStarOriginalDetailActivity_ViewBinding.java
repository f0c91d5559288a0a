/*
 * Uses ButterKnife to attach the detail activity's player, counters, comment, cover and error
 * views to its fields, and routes taps on ten views to the activity's single onClick method. The
 * constructor wires everything at once from the root view; unbind then clears the fields and
 * removes each listener, and the two must be called in that order, once each. Because one handler
 * serves every clickable view, onClick receives the tapped view and must tell them apart by id.
 */
package com.telrirex.movie.module.home.kstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.CustomViewPager;

public class KStarOriginalDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; cleared in unbind so a second unbind can be detected.
     */
    private KStarOriginalDetailActivity target;

    /**
     * Keeps each clickable view so unbind can remove its listener; views bound only to a field
     * need no such reference.
     */
    private View publishCommentView;
    private View detailView;
    private View commentView;
    private View barrageShareView;
    private View likeView;
    private View collectView;
    private View fullscreenView;
    private View closeView;
    private View backView;
    private View sendView;

    /**
     * Every lookup here is required: a missing id or a view of the wrong type throws, naming the
     * field or method in the message, so the layout must contain all of them.
     */
    @UiThread
    public KStarOriginalDetailActivity_ViewBinding(KStarOriginalDetailActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, or only a listener.
        View view;
        target.mLayoutPlayer = Utils.findRequiredViewAsType(source, R.id.layout_player, "field 'mLayoutPlayer'", FrameLayout.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
        target.mAudience = Utils.findRequiredViewAsType(source, R.id.audience, "field 'mAudience'", TextView.class);
        target.mEtBarrage = Utils.findRequiredViewAsType(source, R.id.et_barrage, "field 'mEtBarrage'", EditText.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
        target.mToggleLike = Utils.findRequiredViewAsType(source, R.id.toggle_like, "field 'mToggleLike'", ImageView.class);
        target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
        target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
        target.mTvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'mTvCollectNum'", TextView.class);
        target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTvShareNum'", TextView.class);
        target.mLayoutCommentBar = Utils.findRequiredViewAsType(source, R.id.layout_comment_bar, "field 'mLayoutCommentBar'", LinearLayout.class);
        // Looked up once and then cast, because the same view both fills a field and gets the
        // click listener; the message names both uses.
        view = Utils.findRequiredView(source, R.id.tv_publish_comment, "field 'mTvPublishComment' and method 'onClick'");
        target.mTvPublishComment = Utils.castView(view, R.id.tv_publish_comment, "field 'mTvPublishComment'", TextView.class);
        publishCommentView = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // first, so rapid double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLayoutBottomBar = Utils.findRequiredViewAsType(source, R.id.layout_bottom_bar, "field 'mLayoutBottomBar'", FrameLayout.class);
        // These fields keep their snake_case names because the binding writes to the activity's
        // fields exactly as they are declared.
        target.alert_wifi_fl = Utils.findRequiredViewAsType(source, R.id.alert_wifi_fl, "field 'alert_wifi_fl'", FrameLayout.class);
        target.msg_setting_txt = Utils.findRequiredViewAsType(source, R.id.msg_setting_txt, "field 'msg_setting_txt'", TextView.class);
        target.btn_setting_txt = Utils.findRequiredViewAsType(source, R.id.btn_setting_txt, "field 'btn_setting_txt'", Button.class);
        target.mLayoutCover = Utils.findRequiredViewAsType(source, R.id.layout_cover, "field 'mLayoutCover'", FrameLayout.class);
        target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
        target.mCollect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'mCollect'", ImageView.class);
        // Like the publish-comment view, the detail and comment layouts are both stored in fields
        // and clickable.
        view = Utils.findRequiredView(source, R.id.layout_detail, "field 'mLayoutDetail' and method 'onClick'");
        target.mLayoutDetail = Utils.castView(view, R.id.layout_detail, "field 'mLayoutDetail'", RelativeLayout.class);
        detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mImgDetail = Utils.findRequiredViewAsType(source, R.id.img_detail, "field 'mImgDetail'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_comment, "field 'mLayoutComment' and method 'onClick'");
        target.mLayoutComment = Utils.castView(view, R.id.layout_comment, "field 'mLayoutComment'", RelativeLayout.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'mImgComment'", ImageView.class);
        target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.custom_network_exception_view, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
        // The share icon and the views after it have no field, so they are looked up only to
        // receive the listener.
        view = Utils.findRequiredView(source, R.id.iv_barrage_share, "method 'onClick'");
        barrageShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_like, "method 'onClick'");
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_collect, "method 'onClick'");
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fullscreen_btn, "method 'onClick'");
        fullscreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The close, back and send views use the same onClick as the rest, so their behaviour
        // depends entirely on how the activity branches on the view id.
        view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.send, "method 'onClick'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Each binding instance can be unbound only once; afterwards the activity's view fields are
     * null.
     */
    @Override
    @CallSuper
    public void unbind() {
        KStarOriginalDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared first, then the listeners below.
        target.mLayoutPlayer = null;
        target.mNumber = null;
        target.mAudience = null;
        target.mEtBarrage = null;
        target.mViewPager = null;
        target.mToggleLike = null;
        target.mTvLikeNum = null;
        target.mTvCommentNum = null;
        target.mTvCollectNum = null;
        target.mTvShareNum = null;
        target.mLayoutCommentBar = null;
        target.mTvPublishComment = null;
        target.mLayoutBottomBar = null;
        target.alert_wifi_fl = null;
        target.msg_setting_txt = null;
        target.btn_setting_txt = null;
        target.mLayoutCover = null;
        target.mCover = null;
        target.mCollect = null;
        target.mLayoutDetail = null;
        target.mImgDetail = null;
        target.mLayoutComment = null;
        target.mImgComment = null;
        target.mCustomNetworkExceptionView = null;

        // Each listener holds a reference to the activity, so removing it from the still-existing
        // view lets the activity be released.
        publishCommentView.setOnClickListener(null);
        publishCommentView = null;
        detailView.setOnClickListener(null);
        detailView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        barrageShareView.setOnClickListener(null);
        barrageShareView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        fullscreenView.setOnClickListener(null);
        fullscreenView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        backView.setOnClickListener(null);
        backView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
