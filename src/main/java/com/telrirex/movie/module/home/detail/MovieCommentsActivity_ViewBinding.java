/*
 * Connects MovieCommentsActivity's fields and click handling to the views under a root view. The
 * constructor finds seven views by id and stores them in the activity's fields. On five of them it
 * sets a debouncing click listener that passes each click to the activity's onClick. unbind clears
 * those fields and removes the five listeners, and it can run only once.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomViewPager;

public final class MovieCommentsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value there marks the bindings as already released.
     */
    private MovieCommentsActivity target;
    /**
     * Kept only so that unbind can detach the click listeners from these views.
     */
    private View toolbarTitleView;
    private View dropdownLayoutView;
    private View allTextView;
    private View hottestTextView;
    private View latestTextView;

    @UiThread
    public MovieCommentsActivity_ViewBinding(final MovieCommentsActivity target, final View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.movie_comments_toolbar, "field 'mToolbar'", Toolbar.class);
        // Looked up once as a plain View, so the same instance is cast for the field and also used
        // for the listener. findRequiredView fails with this description if the layout lacks the
        // id.
        View view = Utils.findRequiredView(source, R.id.movie_comments_toolbar_title, "field 'mToolbarTitle' and method 'onClick'");
        target.mToolbarTitle = Utils.castView(view, R.id.movie_comments_toolbar_title, "field 'mToolbarTitle'", TextView.class);
        toolbarTitleView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has finished
        // handling the current one, so a quick double tap runs onClick once. doClick passes the
        // clicked view on, and onClick uses its id to choose the action.
        toolbarTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onClick(clicked);
            }
        });
        // Same pattern for the dropdown layout; in onClick, a click on it closes the dropdown.
        view = Utils.findRequiredView(source, R.id.movie_comments_dropdown_layout, "field 'mDropdownLayout' and method 'onClick'");
        target.mDropdownLayout = Utils.castView(view, R.id.movie_comments_dropdown_layout, "field 'mDropdownLayout'", RelativeLayout.class);
        dropdownLayoutView = view;
        dropdownLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onClick(clicked);
            }
        });
        // The three dropdown entries follow the same pattern, each leading to a different sort
        // type in onClick.
        view = Utils.findRequiredView(source, R.id.movie_comments_dropdown_all, "field 'mDropdownAllText' and method 'onClick'");
        target.mDropdownAllText = Utils.castView(view, R.id.movie_comments_dropdown_all, "field 'mDropdownAllText'", TextView.class);
        allTextView = view;
        allTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.movie_comments_dropdown_hottest, "field 'mDropdownHottestText' and method 'onClick'");
        target.mDropdownHottestText = Utils.castView(view, R.id.movie_comments_dropdown_hottest, "field 'mDropdownHottestText'", TextView.class);
        hottestTextView = view;
        hottestTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.movie_comments_dropdown_latest, "field 'mDropdownLatestText' and method 'onClick'");
        target.mDropdownLatestText = Utils.castView(view, R.id.movie_comments_dropdown_latest, "field 'mDropdownLatestText'", TextView.class);
        latestTextView = view;
        latestTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onClick(clicked);
            }
        });
        // The pager gets no click listener, so it is cast directly and no separate reference is
        // kept.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.movie_comments_view_pager, "field 'mViewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        MovieCommentsActivity target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mDropdownLayout = null;
        target.mDropdownAllText = null;
        target.mDropdownHottestText = null;
        target.mDropdownLatestText = null;
        target.mViewPager = null;
        // Removing each listener drops its reference to the activity, so after unbind these views
        // no longer keep the activity reachable.
        toolbarTitleView.setOnClickListener(null);
        toolbarTitleView = null;
        dropdownLayoutView.setOnClickListener(null);
        dropdownLayoutView = null;
        allTextView.setOnClickListener(null);
        allTextView = null;
        hottestTextView.setOnClickListener(null);
        hottestTextView = null;
        latestTextView.setOnClickListener(null);
        latestTextView = null;
    }
}
