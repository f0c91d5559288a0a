/*
 * Shows a movie's detail screen: the movie id arrives as the "baseID" extra, createRequest fetches
 * the detail for it, and onDataLoaded hands the result to the three comment fragments and fills
 * the collect, comment and share counters. initData must run first, because it looks up every
 * child fragment, wires their callbacks back into this activity and registers two local broadcast
 * receivers that onDestroy removes. Until the first detail arrives, loading stays true: the error
 * view covers the screen, the loading dialog is suppressed, and network failures show a retry view
 * instead of the base error handling. Later reloads go through loadData(true, false), triggered by
 * score submits, activity results, the retry button and the watched broadcast.
 */
package com.telrirex.movie.module.home.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.common.ShareFragment;
import com.telrirex.movie.module.community.DynamicBigImgActivity;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public final class MovieDetailActivity extends BaseActivity<MovieDetail> {

    @BindView(R.id.load_all_comments)
    protected View mLoadAllCommentsLayout;

    @BindView(R.id.comment_layout)
    protected LinearLayout mCommentLayout;

    @BindView(R.id.tv_collect_number)
    TextView mCollectNum;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.tv_comment_number)
    TextView mCommentNum;
    @BindView(R.id.tv_share_number)
    TextView mShareNum;

    @BindView(R.id.nave)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.layout_header)
    LinearLayout mLayoutHeader;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.exception_view)
    CustomNetworkExceptionView mCustomNetworkExceptionView;


    @Override
    protected int getTitleResId() {
        return R.string.movie_detail;
    }

    private AddFavoriteFragment favoriteFragment;
    private MovieDetailSourceFragment sourceFragment;
    MovieDetailCommentsFragment myCommentsFragment;
    MovieDetailCommentsFragment hotCommentsFragment;
    MovieDetailCommentsFragment latestCommentsFragment;
    /**
     * Left package-private because MovieDetailCommentsFragment reaches shareFragment and
     * commentCatFragment directly when the user shares one of their own comments.
     */
    ShareFragment shareFragment;
    MovieDetailRecommendReasonFragment recommendReasonFragment;
    MovieDetailScoreFragment scoreFragment;
    CommentCatFragment commentCatFragment;

    /**
     * Null until the first onDataLoaded; the favorite, share and want callbacks and several click
     * cases read it, so they assume a detail has already loaded.
     */
    private MovieDetail movieDetail;
    private int movieId;
    /**
     * Local copy of the reply count, seeded from getReplynum on each load and bumped by a score
     * submission so the label changes before the reload returns.
     */
    private int commentCount;
    /**
     * True until the first detail arrives and never set back to true, so only failures of that
     * first load get the retry view and later ones go to the base error handling.
     */
    private boolean loading = true;

    public MovieDetail getMovieDetail() {
        return movieDetail;
    }

    private LocalBroadcastManager wantBroadcastManager;
    private LocalBroadcastManager watchedBroadcastManager;

    /**
     * Stores the id under "baseID", the same key initData reads back with a default of 0.
     */
    public static void start(final Context context, final int movieId) {
        Intent intent = new Intent(context, MovieDetailActivity.class);
        intent.putExtra("baseID", movieId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected Observable<Entity<MovieDetail>> createRefreshRequest() {
        // This screen supplies no separate refresh source; createRequest is its only request.
        return null;
    }

    @Override
    protected Observable<Entity<MovieDetail>> createRequest() {
        // Reads movieId, so it asks for the right movie only after initData has copied the id from
        // the intent.
        return ApiRequestHelper.service.getMovieDetail(movieId);
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // The error view is visible from the start and is hidden only once data loads or a
        // non-network error arrives, so it covers the empty layout until the first response.
        showErrorView();
        immersionEnabled = true;
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Pads the header by the status bar height so its content sits below the status bar once
        // immersion is enabled.
        mLayoutHeader.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);

        /*Collections*/
        favoriteFragment = (AddFavoriteFragment) getSupportFragmentManager().findFragmentById(R.id.favorite_fragment);

        /*Web source*/
        sourceFragment = (MovieDetailSourceFragment) getSupportFragmentManager().findFragmentById(R.id.source_fragment);
        // The play callback passes the chosen URL straight to the web fragment's loadUrl; the web
        // fragment is looked up once here and held only by this method reference.
        sourceFragment.setOnPlayVideoListener(((MovieDetailWebViewFragment) getSupportFragmentManager()
                .findFragmentById(R.id.web_fragment))::loadUrl);

        /*Comments*/
        myCommentsFragment = (MovieDetailCommentsFragment) getSupportFragmentManager().findFragmentById(R.id.my_comments_fragment);
        hotCommentsFragment = (MovieDetailCommentsFragment) getSupportFragmentManager().findFragmentById(R.id.hot_comments_fragment);
        latestCommentsFragment = (MovieDetailCommentsFragment) getSupportFragmentManager().findFragmentById(R.id.all_comments_fragment);
        commentCatFragment = (CommentCatFragment) getSupportFragmentManager().findFragmentById(R.id.comment_cat);
        commentCatFragment.hideCommentCat();

        shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentById(R.id.share);
        shareFragment.hideShareView();

        /*Recommend reason*/
        recommendReasonFragment = (MovieDetailRecommendReasonFragment) getSupportFragmentManager().findFragmentById(R.id.reason);
        recommendReasonFragment.hideFragment();

        /*Score*/
        scoreFragment = (MovieDetailScoreFragment) getSupportFragmentManager().findFragmentById(R.id.score_fragment);
        // A submitted comment only redraws the header's score and watch state, while a submitted
        // score also bumps the local comment count and reloads the whole detail.
        scoreFragment.setOnCommentSubmitListener(this::refreshHeader);
        scoreFragment.setOnScoreSubmitListener(() -> {
            commentCount++;
            mCommentNum.setText(String.valueOf(commentCount));
            loadData(true,false);
        });
        scoreFragment.hideFragment();

        // Yields 0 when the extra is missing; createRequest sends whatever value ends up here.
        movieId = getIntent().getIntExtra("baseID", 0);

        //Favorite
        favoriteFragment.setOnAddFavoriteFinishListener(() -> {
            // Bumps the collect count in memory instead of reloading, then picks the icon from the
            // new count and formats it for the label, the same way onDataLoaded does.
            movieDetail.setCollectnum(movieDetail.getCollectnum() + 1);
            if (movieDetail.getCollectnum() == 0) {
                mIvCollect.setImageResource(R.drawable.ic_collect_default);
            } else {
                mIvCollect.setImageResource(R.drawable.ic_collected);
            }
            mCollectNum.setText(CountFormatter.formatCount(movieDetail.getCollectnum()));

            favoriteFragment.hideFragment();
            ToastUtils.showToast(this, R.string.collect_success);

            // Analytics event recording a collect made from the film detail screen.
            MobclickAgent.onEvent(this, "collect", "filmDetail");
        });

        //Share
        shareFragment.setOnShareInfoFinishListener(() -> {
            // The share count is likewise bumped locally; the next load replaces it with the
            // server's value.
            movieDetail.setSharenum(movieDetail.getSharenum() + 1);
            mShareNum.setText(CountFormatter.formatCount(movieDetail.getSharenum()));
        });

        // Both receivers listen for the same "refresh" action and tell their broadcasts apart only
        // by the extras they read.
        registerWantReceiver();
        registerWatchedReceiver();
    }

    /**
     * Asks the header fragment to redraw its score and then its watch state; the fragment is found
     * by id for each call.
     */
    public void refreshHeader() {
        ((MovieDetailHeaderFragment) getSupportFragmentManager()
                .findFragmentById(R.id.header_fragment))
                .updateScore();

        ((MovieDetailHeaderFragment) getSupportFragmentManager()
                .findFragmentById(R.id.header_fragment))
                .updateWatchState();
    }

    @Override
    protected void onDataLoaded(final MovieDetail movieDetail) {
        loading = false;
        hideErrorView();
        // Qualified with the class name because the parameter has the same name as the field.
        MovieDetailActivity.this.movieDetail = movieDetail;

        //Pass the detail to the comment sections
        myCommentsFragment.setMovieDetail(MovieDetailActivity.this.movieDetail);
        hotCommentsFragment.setMovieDetail(MovieDetailActivity.this.movieDetail);
        latestCommentsFragment.setMovieDetail(MovieDetailActivity.this.movieDetail);
        // Also stores the detail in this activity's intent under "movie_detail", so code holding
        // the intent can read it back.
        getIntent().putExtra("movie_detail", movieDetail);

        //Hide comments entry when there are no comments
        mCommentLayout.setVisibility((movieDetail.getComment().hot.data.length + movieDetail.getComment().all.data.length + movieDetail
                .getComment().me.data.length) <= 0 ? View.GONE : View.VISIBLE);

        if (movieDetail.getComment().me.data.length == 0) {
            this.myCommentsFragment.hideFragment();
        } else {
            this.myCommentsFragment.showFragment();
        }

        if (movieDetail.getComment().hot.data.length == 0) {
            this.hotCommentsFragment.hideFragment();
        } else {
            this.hotCommentsFragment.showFragment();
        }

        if (movieDetail.getComment().all.data.length == 0) {
            this.latestCommentsFragment.hideFragment();
        } else {
            this.latestCommentsFragment.showFragment();
        }

        // Chooses the collected or default icon from the server's count, then formats the count
        // for the label.
        if (this.movieDetail.getCollectnum() == 0) {
            mIvCollect.setImageResource(R.drawable.ic_collect_default);
        } else {
            mIvCollect.setImageResource(R.drawable.ic_collected);
        }
        mCollectNum.setText(CountFormatter.formatCount(this.movieDetail.getCollectnum()));

        // The local count restarts from the server's reply count on every load, replacing any
        // increments made since the previous load.
        this.commentCount = this.movieDetail.getReplynum();
        mCommentNum.setText(String.valueOf(this.commentCount));

        mShareNum.setText(CountFormatter.formatCount(this.movieDetail.getSharenum()));
    }

    @Override
    @OnClick({R.id.load_all_comments, R.id.source_fragment, R.id.reason, R.id.layout_collect, R.id.comments
            , R.id.layout_share, R.id.score_fragment, R.id.poster})
    public void onClick(final View view) {
        // Handles clicks forwarded by the view binding; each case hides an overlay fragment, opens
        // another screen, or starts a collect, share or scoring flow.
        switch (view.getId()) {
            case R.id.source_fragment:
                sourceFragment.hideFragment();
                break;
            case R.id.reason:
                recommendReasonFragment.hideFragment();
                break;
            case R.id.layout_collect:
                // needLogin returning true ends the click, so collecting and the comments entry
                // both require a logged-in user.
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }

                // The favorite fragment takes a list of ids; this screen passes a list holding
                // only the current movie.
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(movieId);
                favoriteFragment.setSelectedIds(ids, null);
                break;
            case R.id.comments:
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }

                // Unlike the load_all_comments case below, this entry checks login first and
                // passes an extra true flag to the comments screen.
                MovieCommentsActivity.start(this, MovieCommentsActivity.CommentSortType.ALL, this.movieId, null, true);

                MobclickAgent.onEvent(this, "allComments");
                break;
            case R.id.layout_share:
                // Sharing needs the loaded detail, so clicks before the first load do nothing.
                if (movieDetail == null) {
                    return;
                }

                shareFragment.checkAndShare("share_from_movie_detail", movieDetail);
                break;
            case R.id.iv_movie_cover:
            case R.id.poster:
                // Opens the image viewer on a one-item list holding the poster URL, starting at
                // index 0; a missing detail or poster ignores the click.
                if (movieDetail != null && movieDetail.poster != null) {
                    ArrayList<String> picUrls = new ArrayList<>();
                    picUrls.add(movieDetail.poster);
                    DynamicBigImgActivity.start(this, picUrls, 0, "movie_detail");
                }
                break;
            case R.id.load_all_comments:
                MovieCommentsActivity.start(this, MovieCommentsActivity.CommentSortType.ALL, this.movieId, null);
                MobclickAgent.onEvent(this, "allComments");
                break;
            case R.id.ic_lollipop:
                recommendReasonFragment.showFragment();
                MobclickAgent.onEvent(this, "referrerList", "referrerList_filmDetail");
                break;
            case R.id.iv_recommender_avatar:
                if (movieDetail.isHasSource()) {
                    sourceFragment.showFragment();
                    MobclickAgent.onEvent(this, "playLink");
                }
                break;
            case R.id.tv_recommender_watched:
                // Scoring opens only for a movie marked as viewed by the user: without an own
                // score the fragment gets the film score alone, with one it also gets the own
                // score, unless it is already visible.
                if (!movieDetail.isviewedbyme) {
                    return;
                }

                if (movieDetail.getMyscore() == null) {
                    scoreFragment.setData(0, movieDetail.getFilmscore());
                    return;
                }

                if (!scoreFragment.isVisible()) {
                    scoreFragment.setDataWithMyScore(1, movieDetail.getFilmscore(),
                            movieDetail.getMyscore());
                }
                break;
            case R.id.score_count_layout:
                scoreFragment.setData(2, movieDetail.getFilmscore());
                MobclickAgent.onEvent(this, "grade");
                break;
            case R.id.score_fragment:
                // A click on the score overlay itself closes it.
                scoreFragment.hideFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(final Throwable e) {
        dismissLoadingDialog();

        // The retry view appears only during the first load and only for a timeout, refused
        // connection or unknown host; its message is network-unavailable when the device reports
        // no network, otherwise timeout.
        if (loading && ((e instanceof SocketTimeoutException) || (e instanceof ConnectException)
                || (e instanceof UnknownHostException))) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showNetworkError(R.string.network_unavailable);
            } else {
                showNetworkError(R.string.timeout);
            }
        } else {
            // Any other error, or any error after the first load, hides the custom view so the
            // base class's error handling is the only one shown.
            hideErrorView();
            super.showError(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from any child screen reloads the detail and, if the score panel is showing,
        // its comments too.
        if (resultCode == Activity.RESULT_OK) {
            loadData(true,false);
            //update
            if (scoreFragment.isVisible()) {
                scoreFragment.refreshComments();
            }
        }
        // Only these three request codes are passed on to the share fragment's own result
        // handling.
        if (shareFragment != null && (
                requestCode == 10103
                        || requestCode == 10104
                        || requestCode == 11103)
                ) {
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }

        // A result code of 2001 reloads as well; since RESULT_OK is -1, it never adds to the
        // reload above.
        if (resultCode == 2001) {
            loadData(true,false);
        }
    }

    @Override
    public void showLoadingDialog() {
        // Suppressed during the first load, when the error view already covers the screen.
        if (!loading) {
            super.showLoadingDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the "filmDetail" analytics page; onPause closes it in reverse order.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("filmDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("filmDetail");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields hold the same process-wide manager, since LocalBroadcastManager.getInstance
        // returns one instance per process; each receiver still has to be unregistered on its own.
        if (wantBroadcastManager != null) {
            wantBroadcastManager.unregisterReceiver(wantReceiver);
        }
        if (watchedBroadcastManager != null) {
            watchedBroadcastManager.unregisterReceiver(watchedReceiver);
        }
    }

    private void hideErrorView() {
        // Null checks guard against calls after the binding has cleared the view.
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    private void showErrorView() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void showNetworkError(@StringRes int type) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(type);
            // The retry button reloads with the same arguments as the other reloads; loading stays
            // true until one succeeds, so repeated network failures keep showing this view.
            mCustomNetworkExceptionView.setOnButtonClickListener(() -> loadData(true, false));
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates only the in-memory want flag, and only when the broadcast says "yes" and carries
     * this movie's id; nothing on screen is redrawn.
     */
    private BroadcastReceiver wantReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String update = intent.getStringExtra("want_status_update");
            int id = intent.getIntExtra("base_id", 0);
            boolean isWantedByMe = intent.getBooleanExtra("is_wanted_by_me", false);
            // The constant goes first so a missing extra (null) just fails the test.
            if ("yes".equals(update) && movieId == id) {
                movieDetail.iswantedbyme = isWantedByMe;
            }
        }
    };

    private void registerWantReceiver() {
        wantBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        wantBroadcastManager.registerReceiver(wantReceiver, intentFilter);
    }

    /**
     * Reloads when a watched update reports the movie as no longer viewed, or when the
     * "add_movie_still" flag is set, without checking which movie the broadcast is about.
     */
    private BroadcastReceiver watchedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String update = intent.getStringExtra("watched_update");
            boolean isViewedByMe = intent.getBooleanExtra("movie_viewed_by_me", false);
            boolean isShowView = intent.getBooleanExtra("add_movie_still", false);
            if ("yes".equals(update) && !isViewedByMe) {
                loadData(true,false);
            } else if (isShowView) {
                loadData(true,false);
            }
        }
    };

    private void registerWatchedReceiver() {
        watchedBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        watchedBroadcastManager.registerReceiver(watchedReceiver, intentFilter);
    }

    public CommentCatFragment getCommentCatFragment() {
        return commentCatFragment;
    }
}
