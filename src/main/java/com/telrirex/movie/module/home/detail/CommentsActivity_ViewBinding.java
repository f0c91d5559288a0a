/*
 * Connects CommentsActivity's toolbar title and dropdown views to their ids in the given root, and
 * sends every click on them to the activity's single onClick, which tells them apart by view id.
 * Each of the five views is looked up, cast, kept in its own field and given a debouncing
 * listener. unbind, allowed once, nulls the activity's fields and removes those listeners.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telrirex.movie.R;

public final class CommentsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as released.
     */
    private CommentsActivity target;

    /**
     * This and the next four view fields are held only so that unbind can take their listeners
     * off.
     */
    private View toolbarTitleView;

    private View dropdownLayoutView;

    private View dropdownAllView;

    private View dropdownHottestView;

    private View dropdownLatestView;

    @UiThread
    public CommentsActivity_ViewBinding(final CommentsActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing from the layout, naming the field and method in the
        // message, so a layout change fails at binding time.
        view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle' and method 'onClick'");
        target.mToolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        toolbarTitleView = view;
        // The listener captures the activity and forwards to onClick, where toolbar_title toggles
        // the dropdown.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The dropdown layout is clickable too; onClick closes the dropdown for it.
        view = Utils.findRequiredView(source, R.id.comments_dropdown_layout, "field 'mDropdownLayout' and method 'onClick'");
        target.mDropdownLayout = Utils.castView(view, R.id.comments_dropdown_layout, "field 'mDropdownLayout'", RelativeLayout.class);
        dropdownLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each of the three entry texts also goes to onClick, which maps its id to a SortType.
        view = Utils.findRequiredView(source, R.id.comments_dropdown_all_text, "field 'mDropdownAllText' and method 'onClick'");
        target.mDropdownAllText = Utils.castView(view, R.id.comments_dropdown_all_text, "field 'mDropdownAllText'", TextView.class);
        dropdownAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.comments_dropdown_hottest_text, "field 'mDropdownHottestText' and method 'onClick'");
        target.mDropdownHottestText = Utils.castView(view, R.id.comments_dropdown_hottest_text, "field 'mDropdownHottestText'", TextView.class);
        dropdownHottestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.comments_dropdown_latest_text, "field 'mDropdownLatestText' and method 'onClick'");
        target.mDropdownLatestText = Utils.castView(view, R.id.comments_dropdown_latest_text, "field 'mDropdownLatestText'", TextView.class);
        dropdownLatestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Each listener is removed because it holds the activity through the captured target.
     */
    @Override
    public void unbind() {
        CommentsActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mDropdownLayout = null;
        target.mDropdownAllText = null;
        target.mDropdownHottestText = null;
        target.mDropdownLatestText = null;

        toolbarTitleView.setOnClickListener(null);
        toolbarTitleView = null;
        dropdownLayoutView.setOnClickListener(null);
        dropdownLayoutView = null;
        dropdownAllView.setOnClickListener(null);
        dropdownAllView = null;
        dropdownHottestView.setOnClickListener(null);
        dropdownHottestView = null;
        dropdownLatestView.setOnClickListener(null);
        dropdownLatestView = null;
    }
}
