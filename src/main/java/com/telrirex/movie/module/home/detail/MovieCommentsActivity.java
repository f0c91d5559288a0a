/*
 * Shows a movie's comments on three pages, all, hottest and latest, which are switched through a
 * toolbar dropdown rather than by swiping. initData reads the intent, wires the bottom comment
 * bar, prepares the arrow drawables, builds the pages and registers a local broadcast receiver,
 * and onDestroy unregisters that receiver. Likes and forwards from any page, and comments sent
 * from the bar, are routed through this activity, which updates state and then informs the pages.
 * The CommentSortType ordinal, currentIndex, the page order in fragments and the order of the
 * dropdown TextViews all share the same numbering: 0, 1, 2.
 */
package com.telrirex.movie.module.home.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.pager.BasePagerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.entity.forward.ForwardEntity;
import com.telrirex.movie.entity.forward.MovieForwardEntity;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.module.community.forward.ForwardActivity;
import com.telrirex.movie.util.AppConstants;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class MovieCommentsActivity extends RxBaseActivity {

    /**
     * refreshTabs uses the ordinal as the index of the dropdown entry to highlight, so reordering
     * these constants would highlight the wrong entry.
     */
    public enum CommentSortType {
        ALL, HOTTEST, LATEST
    }

    @BindView(R.id.movie_comments_toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.movie_comments_toolbar_title)
    protected TextView mToolbarTitle;
    @BindView(R.id.movie_comments_dropdown_layout)
    protected RelativeLayout mDropdownLayout;
    @BindView(R.id.movie_comments_dropdown_all)
    protected TextView mDropdownAllText;
    @BindView(R.id.movie_comments_dropdown_hottest)
    protected TextView mDropdownHottestText;
    @BindView(R.id.movie_comments_dropdown_latest)
    protected TextView mDropdownLatestText;
    @BindView(R.id.movie_comments_view_pager)
    CustomViewPager mViewPager;
    /**
     * Arrows shown at the end of the toolbar title: down while the dropdown is hidden, up while it
     * is shown. initData sets their bounds, which setCompoundDrawables needs in order to draw
     * them.
     */
    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;
    private CommentSortType currentType = CommentSortType.ALL;
    /**
     * Movie id taken from the intent; a value of 0 means it was missing, and initData then closes
     * the activity.
     */
    private int baseId = 0;
    private boolean openedFromBottom; // 判断是否是从底部的评论跳转到评论页面的
    /**
     * movieDetail or dynamicBasicInfo may be null. forwardComment prefers movieDetail, and the
     * receiver keeps the wanted flag in sync on whichever of them is set.
     */
    private MovieDetail movieDetail = null;
    private DynamicDataBean dynamicBasicInfo = null;
    private MovieGroupDetailEntity.DataBean basicData;
    /**
     * Built on the first forward and reused after that, so later changes reach it only through the
     * receiver.
     */
    private MovieForwardEntity forwardMovie;
    private MovieCommentsFragment allFragment;
    private MovieCommentsFragment hottestFragment;
    private MovieCommentsFragment latestFragment;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private DetailCommentBarFragment commentBar;
    /**
     * A single payload reused for every forward; each call overwrites its comment fields.
     */
    private ForwardEntity<MovieForwardEntity> forwardEntity = new ForwardEntity<>();
    private LocalBroadcastManager broadcastManager; // 本地广播管理
    /**
     * selectCurrentTypePage keeps this in step with currentType. It is also passed to updateLike and
     * read by onCommentSent.
     */
    private int currentIndex = 0; // 三个Fragment中某个的下标
    /**
     * Acts only when the extra want_status_update is "yes". It then sets the wanted flag on each
     * cached movie object whose id equals base_id, so a later forward carries the current flag. A
     * missing base_id reads as 0.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String wStatus = intent.getStringExtra("want_status_update");
            int changedBaseId = intent.getIntExtra("base_id", 0);
            boolean isWantedByMe = intent.getBooleanExtra("is_wanted_by_me", false);
            if ("yes".equals(wStatus)) {
                if ((movieDetail != null) && movieDetail.getBase_id() == changedBaseId) {
                    movieDetail.setIswantedbyme(isWantedByMe);
                }
                if ((dynamicBasicInfo != null) && (dynamicBasicInfo.getBasic().getBase_id() == changedBaseId)) {
                    dynamicBasicInfo.getBasic().setIswantedbyme(isWantedByMe);
                }
                if ((forwardMovie != null) && (forwardMovie.getBase_id() == changedBaseId)) {
                    forwardMovie.setIswantedbyme(isWantedByMe);
                }
            }
        }
    };

    @OnClick({R.id.movie_comments_toolbar_title, R.id.movie_comments_dropdown_all,
            R.id.movie_comments_dropdown_hottest, R.id.movie_comments_dropdown_latest, R.id.movie_comments_dropdown_layout})
    public void onClick(View view) {
        // The dropdown entries pick a sort type. A tap on the dropdown layout itself closes the
        // dropdown.
        switch (view.getId()) {
            case R.id.movie_comments_toolbar_title:
                toggleDropdown();
                break;
            case R.id.movie_comments_dropdown_all:
                setCurrentType(CommentSortType.ALL);
                break;
            case R.id.movie_comments_dropdown_hottest:
                setCurrentType(CommentSortType.HOTTEST);
                break;
            case R.id.movie_comments_dropdown_latest:
                setCurrentType(CommentSortType.LATEST);
                break;
            case R.id.movie_comments_dropdown_layout:
                hideDropdown();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until registerReceiver runs at the end of initData, so unregistering happens only
        // if registration did.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like back; super is still called afterward.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        // selectCurrentTypePage also moves the pager to the page for currentType, besides
        // returning the title.
        mToolbarTitle.setText(selectCurrentTypePage());
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 初始化 ViewPager
     */
    private void setupPages() {
        titles.add(getString(R.string.comment_all));
        titles.add(getString(R.string.comment_hot));
        titles.add(getString(R.string.comment_newest));

        // Each page is created with its own sort type.
        allFragment = MovieCommentsFragment.newInstance(CommentSortType.ALL);
        hottestFragment = MovieCommentsFragment.newInstance(CommentSortType.HOTTEST);
        latestFragment = MovieCommentsFragment.newInstance(CommentSortType.LATEST);

        allFragment.setOnLikeChangeListener((fragment, adapter, item)
                -> onLikeClicked(fragment, adapter, item));
        allFragment.setOnForwardListener(this::forwardComment);
        // Only the all page gets header callbacks: a sort type tapped in its header switches the
        // page, and a plain header tap opens the movie detail.
        allFragment.setOnHeaderClickListener(new MovieCommentsFragment.OnHeaderClickListener() {
            @Override
            public void onHeaderTypeClick(final CommentSortType type) {
                selectSortType(type);
            }

            @Override
            public void onHeaderClick() {
                MovieDetailActivity.start(MovieCommentsActivity.this, baseId);
            }
        });

        hottestFragment.setOnLikeChangeListener((fragment, adapter, item)
                -> onLikeClicked(fragment, adapter, item));
        hottestFragment.setOnForwardListener(this::forwardComment);

        latestFragment.setOnLikeChangeListener((fragment, adapter, item)
                -> onLikeClicked(fragment, adapter, item));
        latestFragment.setOnForwardListener(this::forwardComment);

        // This order must match the CommentSortType ordinals and currentIndex: 0 all, 1 hottest, 2
        // latest.
        fragments.add(allFragment);
        fragments.add(hottestFragment);
        fragments.add(latestFragment);

        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), titles, fragments);

        // A limit equal to the page count keeps all three fragments alive, so like changes and new
        // comments can reach pages that are off screen.
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setAdapter(adapter);
        // Swiping is disabled; the page changes only through the dropdown, by way of
        // selectCurrentTypePage.
        mViewPager.setScrollable(false);

        // Brings the title, the highlighted entry and the current page in line with the type read
        // from the intent.
        refreshTabs();
    }

    private void toggleDropdown() {
        if (mDropdownLayout.getVisibility() == View.VISIBLE) {
            hideDropdown();
        } else {
            showDropdown();
        }
    }

    private void hideDropdown() {
        mDropdownLayout.setVisibility(View.GONE);
        mToolbarTitle.setCompoundDrawables(null, null, arrowDownDrawable, null);
    }

    private void showDropdown() {
        mDropdownLayout.setVisibility(View.VISIBLE);
        mToolbarTitle.setCompoundDrawables(null, null, arrowUpDrawable, null);
    }

    private void refreshTabs() {
        mToolbarTitle.setText(selectCurrentTypePage());
        TextView[] views = new TextView[]{mDropdownAllText, mDropdownHottestText, mDropdownLatestText};
        for (int i = 0, len = views.length; i < len; i++) {
            final TextView view = views[i];
            // Highlights the entry whose array index equals currentType's ordinal. For example,
            // HOTTEST has ordinal 1, so mDropdownHottestText gets the accent colour and the other
            // two get the muted colour.
            view.setTextColor(i == currentType.ordinal() ? AppConstants.colorAccent : AppConstants.colorMuted);
        }
        // Any selection closes the dropdown.
        hideDropdown();
    }

    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // Only the refresh action reaches the receiver.
        intentFilter.addAction("refresh");
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * Maps currentType to its title string and page index, stores the index in currentIndex and
     * moves the pager there. For example, LATEST gives comment_newest and page 2. The default
     * branch leaves currentIndex unchanged.
     */
    public int selectCurrentTypePage() {
        int stringRes;
        switch (currentType) {
            case ALL:
                stringRes = R.string.comment_all;
                currentIndex = 0;
                break;
            case HOTTEST:
                stringRes = R.string.comment_hot;
                currentIndex = 1;
                break;
            case LATEST:
                stringRes = R.string.comment_newest;
                currentIndex = 2;
                break;
            default:
                stringRes = R.string.comment_all;
                break;
        }
        mViewPager.setCurrentItem(currentIndex);
        return stringRes;
    }

    /**
     * Opens the page without popping up the comment dialog.
     */
    public static void start(Activity activity, CommentSortType type, int baseId, DynamicDataBean dynamicBasicInfo) {
        start(activity, type, baseId, dynamicBasicInfo, false);
    }

    /**
     * Copies movie_detail from the caller's own intent, so it is present only if the caller was
     * itself started with one. With isDetail true, initData opens the comment dialog at once. The
     * activity is started for a result with request code 0, and onCommentSent sets RESULT_OK.
     */
    public static void start(Activity activity, CommentSortType type, int baseId, DynamicDataBean dynamicBasicInfo, boolean isDetail) {
        activity.startActivityForResult(
                new Intent(activity, MovieCommentsActivity.class)
                        .putExtra("type", type)
                        .putExtra("baseID", baseId)
                        .putExtra("movie_detail_basic_info", dynamicBasicInfo)
                        .putExtra("movie_detail", activity.getIntent().getSerializableExtra(
                                "movie_detail"))
                        .putExtra("movie_detail_bottom_boolean", isDetail), 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_movie_comments;
    }

    /**
     * For each of the three types this amounts to setCurrentType with that type.
     */
    private void selectSortType(CommentSortType type) {
        switch (type) {
            case ALL:
                setCurrentType(CommentSortType.ALL);
                break;
            case HOTTEST:
                setCurrentType(CommentSortType.HOTTEST);
                break;
            case LATEST:
                setCurrentType(CommentSortType.LATEST);
                break;
        }
    }

    @Override
    public void initData(Bundle state) {
        currentType = (CommentSortType) getIntent().getSerializableExtra("type");
        baseId = getIntent().getIntExtra("baseID", 0);
        openedFromBottom = getIntent().getBooleanExtra("movie_detail_bottom_boolean", false);
        movieDetail = (MovieDetail) getIntent().getSerializableExtra("movie_detail");
        dynamicBasicInfo = (DynamicDataBean) getIntent().getSerializableExtra("movie_detail_basic_info");

        // finish only schedules the activity to close; the rest of initData still runs.
        if (baseId == 0) {
            ToastUtils.showToast(R.string.toast_info_error);
            finish();
        }
        commentBar = (DetailCommentBarFragment) getSupportFragmentManager().findFragmentById(
                R.id.movie_comments_comment_bar);
        // Every comment sent from this bar uses reply type 1 and reply id 0.
        commentBar.setReplyTypeProvider(() -> 1);
        commentBar.setReplyIdProvider(() -> 0);
        commentBar.setFinishSendCommentListener((replyType, replyData, position) ->
                onCommentSent(replyType, replyData, position));

        // When the caller asked for it, the comment input dialog opens as soon as the page starts.
        if (openedFromBottom) {
            commentBar.showCommentDialog(false);
        }

        // setCompoundDrawables draws a drawable at its current bounds, so both arrows get an
        // explicit size from the dimension resources before they are first used.
        int height = getResources().getDimensionPixelSize(R.dimen.movie_comments_dropdown_arrow_height);
        int width = getResources().getDimensionPixelSize(R.dimen.movie_comments_dropdown_arrow_width);
        arrowDownDrawable = ContextCompat.getDrawable(this, R.drawable.movie_comments_dropdown_arrow_down);
        if (arrowDownDrawable != null) {
            arrowDownDrawable.setBounds(0, 0, width, height);
        }
        arrowUpDrawable = ContextCompat.getDrawable(this, R.drawable.movie_comments_dropdown_arrow_up);
        if (arrowUpDrawable != null) {
            arrowUpDrawable.setBounds(0, 0, width, height);
        }
        mToolbarTitle.setCompoundDrawablePadding(
                getResources().getDimensionPixelSize(R.dimen.movie_comments_dropdown_arrow_padding));
        // The page starts with the dropdown closed and the down arrow showing.
        hideDropdown();

        // setupPages relies on the currentType read above to choose the first page.
        setupPages();
        registerReceiver();
    }

    private void setCurrentType(CommentSortType sortType) {
        // Reselecting the current type does nothing, so the page and colours refresh only on a
        // real change.
        if (currentType != sortType) {
            currentType = sortType;
            refreshTabs();
        }
    }

    /**
     * Toggles one comment's like state on the server: likeComment if it is not yet liked,
     * dislikeComment otherwise. The request runs on the io scheduler and its result is handled on
     * the main thread. bindToLifecycle ties the subscription to this activity's lifecycle. Only a
     * response code of 200 changes the item; other codes show the server message, and errors go to
     * showError.
     */
    private void onLikeClicked(RxLazyFragment fragment, RecyclerView.Adapter adapter, final CommentEntity.DataBean item) {
        showLoadingDialog();
        if (!item.isIslikedbyme()) {
            ApiManager.getCommentService().likeComment(item.getComment_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        dismissLoadingDialog();
                        if (response.getCode() == 200) {
                            // For example, likenum 4 becomes 5 and the flag turns true; the change
                            // is then passed on to all three pages.
                            item.setLikenum(item.getLikenum() + 1);
                            item.setIslikedbyme(true);
                            adapter.notifyDataSetChanged();
                            notifyLikeChanged(true, item.getComment_id());

                            // Only likes are reported to analytics, not unlikes.
                            MobclickAgent.onEvent(this, "like", "comment");
                        } else {
                            showToast(response.getCode(), response.getMsg());
                        }
                    }, this::showError);
        } else {
            ApiManager.getCommentService().dislikeComment(item.getComment_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        dismissLoadingDialog();
                        if (response.getCode() == 200) {
                            // The count drops by one and the flag turns false, for example 5
                            // becomes 4.
                            item.setLikenum(item.getLikenum() - 1);
                            item.setIslikedbyme(false);
                            adapter.notifyDataSetChanged();
                            notifyLikeChanged(false, item.getComment_id());
                        } else {
                            showToast(response.getCode(), response.getMsg());
                        }
                    }, this::showError);
        }
    }

    private void notifyLikeChanged(boolean isLike, int commentId) {
        // Ids of 0 or below are skipped. All three pages are told, including the one where the
        // click happened, and each also receives currentIndex.
        if (commentId > 0) {
            allFragment.updateLike(isLike, commentId, currentIndex);
            hottestFragment.updateLike(isLike, commentId, currentIndex);
            latestFragment.updateLike(isLike, commentId, currentIndex);
        }
    }

    /**
     * Fills the shared forwardEntity with the comment's author and text, attaches the movie
     * summary and opens ForwardActivity with forward type 1001 and the comment id.
     */
    private void forwardComment(CommentEntity.DataBean item) {
        forwardEntity.setAvatar(item.getAvatar());
        forwardEntity.setHeadimgurl(item.getHeadimgurl());
        forwardEntity.setNickname(item.getNick_name());
        forwardEntity.setComment(item.getComment());
        forwardEntity.setAt(item.getAt());

        // The movie summary is built once. If both movieDetail and dynamicBasicInfo are null, it
        // stays an empty MovieForwardEntity.
        if (forwardMovie == null) {
            forwardMovie = new MovieForwardEntity();
            if (movieDetail != null) {
                forwardMovie.setCover(movieDetail.poster);
                forwardMovie.setName(movieDetail.real_name);
                // The release line is made_in joined with "/", then the length, then the release
                // date, separated by two spaces each. For example, made_in [A, B] and length 120
                // give "A/B  120  " followed by the date.
                String release = TextUtils.join("/", movieDetail.made_in) + "  " + movieDetail.length
                        + "  " + movieDetail.getRelease_date();
                forwardMovie.setRelease(release);
                forwardMovie.setCategory(TextUtils.join("/", movieDetail.category));
                forwardMovie.setBase_id(movieDetail.base_id);
                forwardMovie.setIsviewedbyme(movieDetail.isviewedbyme);
                forwardMovie.setIswantedbyme(movieDetail.iswantedbyme);
                forwardMovie.setBrief_comment(movieDetail.getBrief_comment());
                forwardMovie.setYear(movieDetail.getYear());
            } else if (dynamicBasicInfo != null) {
                basicData = dynamicBasicInfo.getBasic();
                forwardMovie.setCover(basicData.getPoster());
                forwardMovie.setName(basicData.getReal_name());
                // Same release format as above, built from the dynamic basic info.
                String release = TextUtils.join("/", basicData.getMade_in()) + "  " + basicData.getLength()
                        + "  " + basicData.getRelease_date();
                forwardMovie.setRelease(release);
                forwardMovie.setCategory(TextUtils.join("/", basicData.getCategory()));
                forwardMovie.setBase_id(dynamicBasicInfo.getBasic().getBase_id());
                forwardMovie.setIsviewedbyme(dynamicBasicInfo.getBasic().isIsviewedbyme());
                forwardMovie.setIswantedbyme(dynamicBasicInfo.getBasic().isIswantedbyme());
                forwardMovie.setBrief_comment(dynamicBasicInfo.getBasic().getBrief_comment());
                forwardMovie.setYear(dynamicBasicInfo.getBasic().getYear());
            }
        }

        forwardEntity.setData(forwardMovie);

        Bundle bundle = new Bundle();
        bundle.putInt("forward_type", 1001);
        bundle.putInt("forward_id", item.getComment_id());
        bundle.putParcelable("forward_movie_comment", forwardEntity);
        ForwardActivity.start(this, bundle);
    }

    /**
     * Adds the new comment to the all and latest pages only. If the hottest page (index 1) is
     * showing, it switches to all, which did receive the comment. RESULT_OK tells the caller that
     * started this activity that a comment was sent.
     */
    private void onCommentSent(final int replyType, final Object replyData, final int position) {
        CommentEntity.DataBean dataBean = (CommentEntity.DataBean) replyData;
        allFragment.addComment(dataBean);
        latestFragment.addComment(dataBean);
        if (currentIndex == 1) {
            selectSortType(CommentSortType.ALL);
        }
        setResult(RESULT_OK);
    }
}
