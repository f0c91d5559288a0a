/*
 * Screen that lists a film's comments in one of three orders, chosen from a dropdown under the
 * toolbar title. initData reads the order and film id from the intent, prepares the expand and
 * collapse arrows and finds the CommentsFragment. loadComments then fetches the list for the
 * current order and hands it to that fragment through setData2. Tapping the title toggles the
 * dropdown, and picking an entry changes the order and reloads. Each load first recolours the
 * entries, retitles the toolbar and closes the dropdown, while a loading flag shared with the
 * callbacks keeps at most one request in flight.
 */
package com.telrirex.movie.module.home.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.entity.detail.databean.CommentGroup;
import com.telrirex.movie.module.home.kstar.CommentBarFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public final class CommentsActivity extends BaseActivity<CommentGroup> {
    /**
     * Film id from the "baseID" extra, 0 when absent; it is sent with every request.
     */
    private int baseId;
    /**
     * Current order. Its ordinal also picks the highlighted dropdown entry, so the enum order must
     * match the views array in updateDropdownColors.
     */
    private SortType sortType = SortType.ALL;
    private Drawable collapseDrawable;
    private Drawable expandDrawable;
    private int selectedColor;
    private int unselectedColor;

    /**
     * The last CommentsFragment found in initData; every successful load writes into it.
     */
    private CommentsFragment commentsFragment;
    @BindView(R.id.toolbar_title)
    protected TextView mToolbarTitle;
    @BindView(R.id.comments_dropdown_layout)
    protected RelativeLayout mDropdownLayout;
    @BindView(R.id.comments_dropdown_all_text)
    protected TextView mDropdownAllText;
    @BindView(R.id.comments_dropdown_hottest_text)
    protected TextView mDropdownHottestText;
    @BindView(R.id.comments_dropdown_latest_text)
    protected TextView mDropdownLatestText;

     @Override
     public int getLayoutId() {
          return R.layout.activity_comments;
     }

     @Override
     protected Observable<Entity<CommentGroup>> createRefreshRequest() {
          return null;
     }

     @Override
     protected Observable<Entity<CommentGroup>> createRequest() {
          return null;
     }

       @Override
    public void initData(Bundle savedInstanceState) {
        sortType = (SortType) getIntent().getSerializableExtra("type");
        baseId = getIntent().getIntExtra("baseID", 0);
        ((DetailCommentBarFragment) getSupportFragmentManager().findFragmentById(R.id.comments_fragment))
                .setReplyTypeProvider((CommentBarFragment.ReplyTypeProvider) () -> 1);

        // setCompoundDrawables uses each drawable's existing bounds, so both arrows get a fixed
        // width and height here before they are ever placed on the title.
        int iconSize = getResources().getDimensionPixelSize(R.dimen.comments_title_image_height);
        int totalIconWidth = getResources().getDimensionPixelSize(R.dimen.comments_title_image_width);

        expandDrawable = ContextCompat.getDrawable(this, R.drawable.ic_expand);
        if (expandDrawable != null) {
            expandDrawable.setBounds(0, 0, totalIconWidth, iconSize);
        }

        collapseDrawable = ContextCompat.getDrawable(this, R.drawable.ic_collapse);
        if (collapseDrawable != null) {
            collapseDrawable.setBounds(0, 0, totalIconWidth, iconSize);
        }
        mToolbarTitle.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.comments_title_image_padding));

        selectedColor = ContextCompat.getColor(this, R.color.text_emphasis);
        unselectedColor= ContextCompat.getColor(this, R.color.tab_text_unselected);

        // Starts with the dropdown closed and the expand arrow showing on the title.
        hideDropdown();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // If more than one CommentsFragment is attached, the last one in the list wins.
        for (Fragment f : fragments) {
            if (f instanceof CommentsFragment) {
                commentsFragment = (CommentsFragment) f;
            }
        }
    }
    @Override
    protected void onBeforeLoad() {
        updateDropdownColors();
        hideDropdown();
    }

    /**
     * Ordinals 0, 1 and 2 line up with the all, hottest and latest dropdown texts.
     */
    public enum SortType {
        ALL, HOTTEST, LATEST
    }
    /**
     * Only one request runs at a time. Calls made while one is loading are dropped, not queued.
     * isLoading is cleared in the success callbacks and on error.
     */
    public void loadComments(boolean forceRefresh) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        onBeforeLoad();

        // All three branches share the same chain. Work runs on the io thread and results arrive
        // on the main thread. A loading dialog spans subscription to termination, and the request
        // is tied to the activity lifecycle. A non-200 code clears the flag but changes nothing on
        // screen.
        switch (sortType) {
            case HOTTEST:
                // Offset 0 asks for the first page; CommentsFragment asks for later pages with the
                // count it already holds.
                ApiManager.getCommentService()
                        .getHotCommentData(0, baseId)
                        .compose(bindToLifecycle())
                        .doOnSubscribe(this::showLoadingDialog)
                        .doAfterTerminate(this::dismissLoadingDialog)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(e -> isLoading = false)
                        .subscribe(entity -> {
                            isLoading = false;
                            if (entity.code == 200) {
                                // hot comments are delivered as the group's "all" list
                                Entity comments = new Entity<>();
                                comments.data = entity.data;
                                CommentGroup group = new CommentGroup();
                                group.all = comments;
                                commentsFragment.setData2(group, entity.replynum, forceRefresh);
                            }
                        }, this::showError);
                break;
            case LATEST:
                // The second argument is the last comment id already shown. 0 is used when none is
                // shown yet, and CommentsFragment passes the real last id when paging.
                ApiManager.getCommentService()
                        .getCommentDataList(baseId, 0)
                        .compose(bindToLifecycle())
                        .doOnSubscribe(this::showLoadingDialog)
                        .doAfterTerminate(this::dismissLoadingDialog)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(e -> isLoading = false)
                        .subscribe(entity -> {
                            isLoading = false;
                            if (entity.code == 200) {
                                // As in the hot branch, the list goes into group.all and group.hot
                                // is left unset.
                                Entity comments = new Entity<>();
                                comments.data = entity.data;
                                CommentGroup group = new CommentGroup();
                                group.all = comments;
                                commentsFragment.setData2(group, entity.replynum, forceRefresh);
                            }
                        }, this::showError);
                break;
            default:
                // Only the default order receives a ready CommentGroup, which may carry both hot
                // and all lists; it is passed on unchanged.
                ApiManager.getCommentService()
                        .getDefaultCommentGroup(baseId)
                        .compose(bindToLifecycle())
                        .doOnSubscribe(this::showLoadingDialog)
                        .doAfterTerminate(this::dismissLoadingDialog)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(e -> isLoading = false)
                        .subscribe(listEntity -> {
                            isLoading = false;
                            if (listEntity.code == 200) {
                                commentsFragment.setData2(listEntity.data, listEntity.replynum, forceRefresh);
                            }
                        }, this::showError);
                break;
        }
    }

    private void updateDropdownColors() {
        mToolbarTitle.setText(getTitleResId());
        TextView[] views = new TextView[]{mDropdownAllText, mDropdownHottestText, mDropdownLatestText};
        // For example, with sortType HOTTEST (ordinal 1) only mDropdownHottestText gets
        // selectedColor, and the other two get unselectedColor.
        for (int i = 0; i < views.length; i++) {
            if (i == sortType.ordinal()) {
                views[i].setTextColor(selectedColor);
            } else {
                views[i].setTextColor(unselectedColor);
            }
        }

    }

    private void showDropdown() {
        mDropdownLayout.setVisibility(View.VISIBLE);
        mToolbarTitle.setCompoundDrawables(null, null, collapseDrawable, null);
    }

    private void hideDropdown() {
        mDropdownLayout.setVisibility(View.GONE);
        mToolbarTitle.setCompoundDrawables(null, null, expandDrawable, null);
    }

    /**
     * Reads the current visibility rather than a flag, so it stays correct after hideDropdown is
     * called from elsewhere.
     */
    private void toggleDropdown() {
        if (mDropdownLayout.getVisibility() == View.VISIBLE) {
            hideDropdown();
        } else {
            showDropdown();
        }
    }

    /**
     * Picking the current order does nothing and triggers no reload. Otherwise the order is stored
     * before loadComments, which reads it and closes the dropdown in onBeforeLoad when the load
     * starts.
     */
    private void setSortType(SortType type) {
        if (sortType != type) {
            sortType = type;
            loadComments(false);
        }
    }

    @Override
    protected int getTitleResId() {
        switch (sortType) {
            case ALL:
                return R.string.comments_all;
            case HOTTEST:
                return R.string.comments_hottest;
            case LATEST:
                return R.string.comments_latest;
            // Unreachable for the three enum values.
            default:
                return 0;
        }
    }

    @Override
    @OnClick({R.id.toolbar_title, R.id.comments_dropdown_all_text, R.id.comments_dropdown_hottest_text, R.id.comments_dropdown_latest_text, R.id.comments_dropdown_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_title:
                toggleDropdown();
                break;
            case R.id.comments_dropdown_all_text:
                setSortType(SortType.ALL);
                break;
            case R.id.comments_dropdown_hottest_text:
                setSortType(SortType.HOTTEST);
                break;
            case R.id.comments_dropdown_latest_text:
                setSortType(SortType.LATEST);
                break;
            // Tapping the layout itself closes the dropdown without changing the order.
            case R.id.comments_dropdown_layout:
                hideDropdown();
                break;
            default:
        }
    }
}
