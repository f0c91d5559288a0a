/*
 * Connects the views of an inflated search-results layout to the fields of a
 * SearchColligateFragment, and sends clicks on seven "more" text views to its onClick method. The
 * constructor looks up each required view by id, casts it to the field's type and stores it.
 * unbind reverses this by nulling every field and detaching the click listeners. Seven sections
 * follow one pattern: a container layout, a title, a list and a clickable "more" label. After them
 * come an empty-state layout and its text. The constructor must run first, and unbind may run only
 * once per binding.
 */
package com.telrirex.movie.module.home.searchbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.HorizontalRecyclerView;

public class SearchColligateFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. Clearing it there is how a second unbind call is detected and
     * rejected.
     */
    private SearchColligateFragment target;

    /**
     * The "more" views are kept here, apart from the target's fields, so unbind can still remove
     * their listeners after it has nulled those fields.
     */
    private View viewTvBasicMore;

    private View viewTvMovieMore;

    private View viewTvMovieGroupMore;

    private View viewTvTopicMore;

    private View viewTvDynamicMore;

    private View viewTvUserMore;

    private View viewTvCelebrityMore;

    /**
     * Must run on the UI thread, with source being a root that holds every id used below. If any
     * id is absent, the lookup throws an IllegalStateException that names the field from its
     * description string. A layout change that drops a view therefore fails here rather than at a
     * later use.
     */
    @UiThread
    public SearchColligateFragment_ViewBinding(final SearchColligateFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: the raw view is found, cast into the field, kept for
        // unbind and given a listener.
        View view;
        target.mLayoutBasic = Utils.findRequiredViewAsType(source, R.id.layout_basic, "field 'mLayoutBasic'", LinearLayout.class);
        target.mTvBasicTitle = Utils.findRequiredViewAsType(source, R.id.tv_basic_title, "field 'mTvBasicTitle'", TextView.class);
        target.mBasicRecyclerView = Utils.findRequiredViewAsType(source, R.id.basic_recyclerview, "field 'mBasicRecyclerView'", HorizontalRecyclerView.class);
        // Found as a plain View before the cast, because the same object is both stored for
        // listener removal and cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.tv_basic_more, "field 'mTvBasicMore' and method 'onClick'");
        target.mTvBasicMore = Utils.castView(view, R.id.tv_basic_more, "field 'mTvBasicMore'", TextView.class);
        viewTvBasicMore = view;
        // The debouncing listener filters out rapid repeated clicks before calling doClick.
        // doClick passes the clicked view on, so the fragment's single onClick can tell the seven
        // sections apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutMovie = Utils.findRequiredViewAsType(source, R.id.layout_movie, "field 'mLayoutMovie'", LinearLayout.class);
        target.mTvMovieTitle = Utils.findRequiredViewAsType(source, R.id.tv_movie_title, "field 'mTvMovieTitle'", TextView.class);
        target.mMovieRecyclerView = Utils.findRequiredViewAsType(source, R.id.movie_recyclerview, "field 'mMovieRecyclerView'", HorizontalRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_movie_more, "field 'mTvMovieMore' and method 'onClick'");
        target.mTvMovieMore = Utils.castView(view, R.id.tv_movie_more, "field 'mTvMovieMore'", TextView.class);
        viewTvMovieMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutMovieGroup = Utils.findRequiredViewAsType(source, R.id.layout_movie_group, "field 'mLayoutMovieGroup'", LinearLayout.class);
        target.mTvMovieGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_movie_group_title, "field 'mTvMovieGroupTitle'", TextView.class);
        target.mMovieGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.movie_group_recyclerview, "field 'mMovieGroupRecyclerView'", HorizontalRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_movie_group_more, "field 'mTvMovieGroupMore' and method 'onClick'");
        target.mTvMovieGroupMore = Utils.castView(view, R.id.tv_movie_group_more, "field 'mTvMovieGroupMore'", TextView.class);
        viewTvMovieGroupMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutTopic = Utils.findRequiredViewAsType(source, R.id.layout_topic, "field 'mLayoutTopic'", LinearLayout.class);
        target.mTvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'mTvTopicTitle'", TextView.class);
        // The topic and dynamic lists are cast to plain RecyclerView, while the other five lists
        // use HorizontalRecyclerView. The layout must declare matching types, or the cast fails
        // with an IllegalStateException.
        target.mTopicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recyclerview, "field 'mTopicRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_topic_more, "field 'mTvTopicMore' and method 'onClick'");
        target.mTvTopicMore = Utils.castView(view, R.id.tv_topic_more, "field 'mTvTopicMore'", TextView.class);
        viewTvTopicMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutDynamic = Utils.findRequiredViewAsType(source, R.id.layout_dynamic, "field 'mLayoutDynamic'", LinearLayout.class);
        target.mTvDynamicTitle = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'mTvDynamicTitle'", TextView.class);
        target.mDynamicRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamic_recyclerview, "field 'mDynamicRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_dynamic_more, "field 'mTvDynamicMore' and method 'onClick'");
        target.mTvDynamicMore = Utils.castView(view, R.id.tv_dynamic_more, "field 'mTvDynamicMore'", TextView.class);
        viewTvDynamicMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'mLayoutUser'", LinearLayout.class);
        target.mTvUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'mTvUserTitle'", TextView.class);
        target.mUserRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_recyclerview, "field 'mUserRecyclerView'", HorizontalRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_more, "field 'mTvUserMore' and method 'onClick'");
        target.mTvUserMore = Utils.castView(view, R.id.tv_user_more, "field 'mTvUserMore'", TextView.class);
        viewTvUserMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutCelebrity = Utils.findRequiredViewAsType(source, R.id.layout_celebrity, "field 'mLayoutCelebrity'", LinearLayout.class);
        target.mTvCelebrityTitle = Utils.findRequiredViewAsType(source, R.id.tv_celebrity_title, "field 'mTvCelebrityTitle'", TextView.class);
        target.mCelebrityRecyclerView = Utils.findRequiredViewAsType(source, R.id.celebrity_recyclerview, "field 'mCelebrityRecyclerView'", HorizontalRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_celebrity_more, "field 'mTvCelebrityMore' and method 'onClick'");
        target.mTvCelebrityMore = Utils.castView(view, R.id.tv_celebrity_more, "field 'mTvCelebrityMore'", TextView.class);
        viewTvCelebrityMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The empty-state views get no listener, so they have no entry among the kept views and
        // unbind only nulls their fields.
        target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first, so this.target can be cleared before the fields are; a repeat
        // call then fails the check below.
        SearchColligateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the fragment from holding views of a discarded layout.
        // Code that reads these fields after unbind will see null.
        target.mLayoutBasic = null;
        target.mTvBasicTitle = null;
        target.mBasicRecyclerView = null;
        target.mTvBasicMore = null;
        target.mLayoutMovie = null;
        target.mTvMovieTitle = null;
        target.mMovieRecyclerView = null;
        target.mTvMovieMore = null;
        target.mLayoutMovieGroup = null;
        target.mTvMovieGroupTitle = null;
        target.mMovieGroupRecyclerView = null;
        target.mTvMovieGroupMore = null;
        target.mLayoutTopic = null;
        target.mTvTopicTitle = null;
        target.mTopicRecyclerView = null;
        target.mTvTopicMore = null;
        target.mLayoutDynamic = null;
        target.mTvDynamicTitle = null;
        target.mDynamicRecyclerView = null;
        target.mTvDynamicMore = null;
        target.mLayoutUser = null;
        target.mTvUserTitle = null;
        target.mUserRecyclerView = null;
        target.mTvUserMore = null;
        target.mLayoutCelebrity = null;
        target.mTvCelebrityTitle = null;
        target.mCelebrityRecyclerView = null;
        target.mTvCelebrityMore = null;
        target.mLayoutEmpty = null;
        target.mEmptyText = null;

        // Each listener captures the target passed to the constructor, so removing it breaks the
        // link from the view back to the fragment. The kept view reference is then dropped as
        // well.
        viewTvBasicMore.setOnClickListener(null);
        viewTvBasicMore = null;
        viewTvMovieMore.setOnClickListener(null);
        viewTvMovieMore = null;
        viewTvMovieGroupMore.setOnClickListener(null);
        viewTvMovieGroupMore = null;
        viewTvTopicMore.setOnClickListener(null);
        viewTvTopicMore = null;
        viewTvDynamicMore.setOnClickListener(null);
        viewTvDynamicMore = null;
        viewTvUserMore.setOnClickListener(null);
        viewTvUserMore = null;
        viewTvCelebrityMore.setOnClickListener(null);
        viewTvCelebrityMore = null;
    }
}
