/*
 * Drives the K-star programme page. initData reads the programme, episode, autoplay flag and
 * comment status from the intent, and closes the page when no programme id came. initViews wires
 * the player cover, wifi alert, tab pager and retry view, then loadDetail fetches the programme,
 * one request at a time. bindDetail fills the counters, builds the detail and comment pages, picks
 * the first page from the status and starts playback if asked. Playback goes through
 * checkNetworkAndPlay, which may stop at the wifi alert, and then play, which creates the video
 * view on first use; likes, barrages, sharing and collecting are dispatched from onClick.
 */
package com.telrirex.movie.module.home.kstar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.pager.BasePagerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.movie.MovieDetailEntity;
import com.telrirex.movie.module.common.ShareFragment;
import com.telrirex.movie.module.home.detail.AddFavoriteFragment;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.PreferenceUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * K-star original programme page: the player area with the cover, barrage input and wifi alert on
 * top, then two pages, the programme detail and its comments, switched by the detail and comment
 * tabs, and a bottom bar with like, collect, share and the comment entry. The intent carries the
 * programme, the episode to play, and for a comment target (from messages) the comment, its child,
 * the nickname, the block flags and the status the comment page opens in (2 reply thread, 3 all
 * comments panel).
 */
public class KStarOriginalDetailActivity extends RxBaseActivity {

    /**
     * Views read by the handlers below; initViews uses several of them without null checks, so
     * they must be set before it runs.
     */
    FrameLayout mLayoutPlayer;
    TextView mNumber;
    TextView mAudience;
    EditText mEtBarrage;
    CustomViewPager mViewPager;
    ImageView mToggleLike;
    TextView mTvLikeNum;
    TextView mTvCommentNum;
    TextView mTvCollectNum;
    TextView mTvShareNum;
    LinearLayout mLayoutCommentBar;
    TextView mTvPublishComment;
    FrameLayout mLayoutBottomBar;
    FrameLayout alert_wifi_fl;
    TextView msg_setting_txt;
    Button btn_setting_txt;
    FrameLayout mLayoutCover;
    ImageView mCover;
    ImageView mCollect;
    RelativeLayout mLayoutDetail;
    ImageView mImgDetail;
    RelativeLayout mLayoutComment;
    ImageView mImgComment;
    CustomNetworkExceptionView mCustomNetworkExceptionView;

    /**
     * Extra keys shared with the comment fragments, which read the same strings from
     * getCommentArgs or the intent.
     */
    private static final String KEY_MOVIE_ID = "KStarOriginalDetailActivity_movieID";
    private static final String KEY_EPISODE_ID = "KStarOriginalDetailActivity_episodeID";
    private static final String KEY_AUTO_PLAY = "KStarOriginalDetailActivity_autoPlay";
    private static final String KEY_COMMENT_ID = "KStarOriginalDetailActivity_commentID";
    private static final String KEY_CHILD_ID = "KStarOriginalDetailActivity_childID";
    private static final String KEY_NICKNAME = "KStarOriginalDetailActivity_nickname";
    private static final String KEY_STATUS = "KStarOriginalDetailActivity_status";
    private static final String KEY_BLACK_TA = "KStarOriginalDetailActivity_blackta";
    private static final String KEY_BLACK_ME = "KStarOriginalDetailActivity_blackme";

    private int movieId;
    private int episodeId;
    private boolean autoPlay;
    /**
     * 0 opens on the detail page; any other value, such as 2 or 3, opens on the comments page.
     */
    private int status;
    /**
     * Null until the first successful load; loadDetail shows the network error view only while it
     * is still null.
     */
    private MovieDetailEntity.DataBean detail;
    private MovieDetailEntity.DataBean.Info info;
    private OriginalCommentFragment commentFragment;
    private ShareFragment shareFragment;
    private AddFavoriteFragment favoriteFragment;
    private VideoView videoView;
    /**
     * Local copy of the like state and count, changed only after the server accepts a like or
     * unlike.
     */
    private boolean liked;
    private int likeNum;
    /**
     * Guards loadDetail against a second request while one is running, for example a retry tap
     * during loading.
     */
    private boolean loading;

    /**
     * The shorter overloads fill autoPlay with false and both block flags with 0.
     */
    public static void start(Context context, int movieId, int episodeId, boolean replaceCurrent, int commentId,
                             int childId, String nickname, int status) {
        start(context, movieId, episodeId, replaceCurrent, commentId, childId, nickname, status, false);
    }

    public static void start(Context context, int movieId, int episodeId, boolean replaceCurrent, int commentId,
                             int childId, String nickname, int status, boolean autoPlay) {
        start(context, movieId, episodeId, replaceCurrent, commentId, childId, nickname, status, autoPlay, 0, 0);
    }

    /**
     * replaceCurrent finishes a programme page that starts another one, so related programmes do
     * not pile up.
     */
    public static void start(Context context, int movieId, int episodeId, boolean replaceCurrent, int commentId,
                             int childId, String nickname, int status, boolean autoPlay, int blackToTa, int blackToMe) {
        // The programme id is added by getStartIntent, so push intents and these starts use the
        // same key.
        Intent intent = getStartIntent(context, movieId);
        intent.putExtra(KEY_EPISODE_ID, episodeId);
        intent.putExtra(KEY_AUTO_PLAY, autoPlay);
        intent.putExtra(KEY_COMMENT_ID, commentId);
        intent.putExtra(KEY_CHILD_ID, childId);
        intent.putExtra(KEY_NICKNAME, nickname);
        intent.putExtra(KEY_STATUS, status);
        intent.putExtra(KEY_BLACK_TA, blackToTa);
        intent.putExtra(KEY_BLACK_ME, blackToMe);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Finishing only after startActivity lets the new page open on top before this one closes;
        // contexts other than a programme page are not finished.
        if (replaceCurrent && context instanceof KStarOriginalDetailActivity) {
            ((KStarOriginalDetailActivity) context).finish();
        }
    }

    /**
     * Intent for the programme page alone, e.g. for a push notification.
     */
    public static Intent getStartIntent(Context context, int movieId) {
        Intent intent = new Intent(context, KStarOriginalDetailActivity.class);
        intent.putExtra(KEY_MOVIE_ID, movieId);
        return intent;
    }

    /**
     * The comment target the comment page opens with: the extras of the launching intent.
     */
    public Bundle getCommentArgs() {
        // Falls back to an empty bundle so readers get defaults, such as status 0, without a null
        // check.
        Bundle bundle = getIntent().getExtras();
        return bundle == null ? new Bundle() : bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kstar_original_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        movieId = intent.getIntExtra(KEY_MOVIE_ID, 0);
        episodeId = intent.getIntExtra(KEY_EPISODE_ID, 0);
        autoPlay = intent.getBooleanExtra(KEY_AUTO_PLAY, false);
        status = intent.getIntExtra(KEY_STATUS, 0);
        // Without a programme id nothing can be loaded, so the page closes with an error toast.
        if (movieId == 0) {
            ToastUtils.showToast(R.string.toast_info_error);
            finish();
        }
    }

    @Override
    public void initViews() {
        // Share and favourite are fragments found by id in this activity's fragment manager. The
        // share view starts hidden, and the favourite fragment hides itself after an add finishes.
        shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentById(R.id.share);
        favoriteFragment = (AddFavoriteFragment) getSupportFragmentManager().findFragmentById(R.id.favorite_fragment);
        if (shareFragment != null) shareFragment.hideShareView();
        if (favoriteFragment != null) {
            favoriteFragment.setOnAddFavoriteFinishListener(() -> favoriteFragment.hideFragment());
        }
        alert_wifi_fl.setVisibility(View.GONE);
        // Confirming in the wifi alert plays over the mobile network without asking again this
        // time.
        btn_setting_txt.setOnClickListener(v -> {
            alert_wifi_fl.setVisibility(View.GONE);
            play();
        });
        mLayoutCover.setOnClickListener(v -> checkNetworkAndPlay());
        // Pages change only through the tabs and buttons, not by swiping.
        mViewPager.setScrollable(false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The retry button of the error view repeats the detail request.
        mCustomNetworkExceptionView.setOnButtonClickListener(this::loadDetail);
        // The tabs are set before data arrives; commentFragment is still null here, so only the
        // icons and the comment bar change.
        selectTab(0);
        loadDetail();
    }

    private void loadDetail() {
        if (loading) return;
        loading = true;
        ApiManager.getMovieApi().getMovieDetail(movieId)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    loading = false;
                    // A response without data is treated like a failed code: a toast only, and the
                    // previous content stays.
                    if (entity.getCode() == 200 && entity.getData() != null) {
                        mCustomNetworkExceptionView.setVisibility(View.GONE);
                        bindDetail(entity.getData());
                    } else {
                        showToast(entity.getMsg());
                    }
                }, throwable -> {
                    loading = false;
                    // Once a detail has been shown, a later failure keeps it on screen and only
                    // reports the error; the error type depends on whether any network is
                    // available.
                    if (detail == null) {
                        mCustomNetworkExceptionView.setType(AppUtils.isNetworkAvailable(this)
                                ? R.string.text_network_error_server_error : R.string.text_network_error_none_network);
                        mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
                    }
                    showError(throwable);
                });
    }

    /**
     * Called on every successful load, so a retry rebuilds the comment fragment and the pager
     * adapter.
     */
    private void bindDetail(MovieDetailEntity.DataBean data) {
        detail = data;
        info = data.getInfo();
        if (info != null) {
            mNumber.setText(info.getNumber());
            mAudience.setText(CountFormatter.formatCount(info.getPlaynum()));
            mTvCommentNum.setText(CountFormatter.formatCount(info.getReplynum()));
            // The counters are shown through CountFormatter, while the like state and count are
            // kept as raw values so toggleLike can adjust them.
            liked = info.isIslikedbyme();
            likeNum = info.getLikenum();
            mTvCollectNum.setText(CountFormatter.formatCount(info.getCollectnum()));
            mTvShareNum.setText(CountFormatter.formatCount(info.getForwardnum()));
            Glide.with(this).load(ImageUrlBuilder.buildImageUrl(info.getCover(), "movie", 1.0f)).into(mCover);
        }
        showLikeState();

        commentFragment = OriginalCommentFragment.newInstance(data);
        // After a send, the comment counter is redrawn from info's reply count.
        commentFragment.setOnFinshSendCommentListener(() -> {
            if (info != null) mTvCommentNum.setText(CountFormatter.formatCount(info.getReplynum()));
        });
        // While a reply thread is open, the bottom entry shows who the reply goes to; it returns
        // to the plain hint when the thread closes.
        commentFragment.setOnReplyFragmentStatusListener(new OriginalCommentFragment.OnReplyFragmentStatusListener() {
            @Override
            public void onShown(String nickname) {
                mTvPublishComment.setText(String.format(getString(R.string.hint_content_comment), nickname));
            }

            @Override
            public void onHidden() {
                mTvPublishComment.setText(R.string.write_comment_text);
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(OriginalDetailFragment.newInstance(data));
        fragments.add(commentFragment);
        mViewPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(),
                Arrays.asList(getString(R.string.text_comment_detail), getString(R.string.comment)), fragments));
        // A limit of 1 keeps both pages alive, since there are only two.
        mViewPager.setOffscreenPageLimit(1);
        // A comment target opens the comment page; otherwise the detail page shows first.
        int page = status == 0 ? 0 : 1;
        // selectTab is also called directly so the tab icons and comment bar match the chosen page
        // even if the pager reports no change. Example: status 3 gives page 1, the comments page.
        mViewPager.setCurrentItem(page);
        selectTab(page);
        // Autoplay still goes through the network check, so on a mobile network it stops at the
        // wifi alert.
        if (autoPlay) {
            checkNetworkAndPlay();
        }
    }

    private void selectTab(int position) {
        mImgDetail.setSelected(position == 0);
        mImgComment.setSelected(position == 1);
        // The comment entry is offered on the comment page only.
        mLayoutCommentBar.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        // Tells the comment fragment whether it is the page in view.
        if (commentFragment != null) commentFragment.setUserVisibleHint(position == 1);
    }

    private void showLikeState() {
        mToggleLike.setSelected(liked);
        mTvLikeNum.setText(CountFormatter.formatCount(likeNum));
    }

    /**
     * Playing over a mobile network asks first, in the wifi alert.
     */
    private void checkNetworkAndPlay() {
        // With no detail loaded there is no video URL, so the tap is ignored.
        if (info == null) return;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected non-wifi network asks first; with wifi, or with no reported network,
        // the video starts directly.
        if (active != null && active.isConnected() && active.getType() != ConnectivityManager.TYPE_WIFI) {
            alert_wifi_fl.setVisibility(View.VISIBLE);
        } else {
            play();
        }
    }

    /**
     * Plays the programme in the player area, records it in the play history and remembers it as
     * the last played programme for the home page.
     */
    private void play() {
        if (info == null) return;
        // An empty URL stops here with a toast, before the cover is hidden.
        if (TextUtils.isEmpty(info.getUrl())) {
            ToastUtils.showToast(R.string.toast_info_error);
            return;
        }
        mLayoutCover.setVisibility(View.GONE);
        // The video view is created on first play and put beneath the other player views at index
        // 0. stopPlayer removes it, so the next play creates a new one.
        if (videoView == null) {
            videoView = new VideoView(this);
            mLayoutPlayer.addView(videoView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        videoView.setVideoURI(Uri.parse(info.getUrl()));
        videoView.start();
        // Example: movie 12 without an episode stores "12:12", and with episode 5 it stores
        // "12:5". The key carries the fan id, so each account keeps its own entry.
        int playedEpisode = episodeId > 0 ? episodeId : movieId;
        PreferenceUtils.putString("KSTAR_PLAYBACKTIME" + UserManager.getFansId(), movieId + ":" + playedEpisode);
        // Both callbacks are empty, so the history call never affects playback or shows errors.
        ApiManager.getHistoryApi().playMovie(movieId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, throwable -> {
                });
    }

    private void stopPlayer() {
        if (videoView != null) {
            videoView.stopPlayback();
            mLayoutPlayer.removeView(videoView);
            videoView = null;
        }
        // The cover is shown again so that a tap can restart playback.
        mLayoutCover.setVisibility(View.VISIBLE);
    }

    private void toggleLike() {
        if (LoginChecker.needLogin(this, false)) return;
        // The request is chosen from the state the tap asks for, and the local state changes only
        // on a 200 response.
        boolean like = !liked;
        (like ? ApiManager.getMovieApi().likeMovie(movieId) : ApiManager.getMovieApi().dislikeMovie(movieId))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        liked = like;
                        // Clamped at zero: unliking at a count of 0 shows 0, not -1.
                        likeNum = Math.max(0, likeNum + (like ? 1 : -1));
                        showLikeState();
                        // Only likes are sent as an analytics event, not unlikes.
                        if (like) MobclickAgent.onEvent(this, "like", "program");
                    } else {
                        showToast(response.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Sends the typed barrage at the current play position.
     */
    private void sendBarrage() {
        if (LoginChecker.needLogin(this, false)) return;
        String content = mEtBarrage.getText().toString().trim();
        // Input made only of whitespace is rejected after the trim.
        if (content.isEmpty()) {
            ToastUtils.showToast(R.string.hint_user_askFor_text);
            return;
        }
        // The player position in milliseconds becomes seconds, for example 12500 gives 12.5;
        // without a player the barrage is placed at 0.
        float second = videoView == null ? 0f : videoView.getCurrentPosition() / 1000f;
        ApiManager.getMovieApi().storeBarrage(movieId, content, second, 1, 25, 0xFFFFFFL)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        // The input is cleared only after the server accepts the barrage, so a
                        // failed send keeps the text.
                        mEtBarrage.setText("");
                        ToastUtils.showToast(R.string.send_comment_success);
                    } else {
                        showToast(response.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Single click handler for the page's buttons, dispatched by view id; ids not listed are
     * ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_comment:
                if (commentFragment != null) {
                    // The publish entry switches to the comments page before showing the comment
                    // input there.
                    mViewPager.setCurrentItem(1);
                    commentFragment.showCommentBar(false);
                }
                break;
            case R.id.layout_detail:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.layout_comment:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.iv_barrage_share:
                if (info != null && shareFragment != null) {
                    shareFragment.checkAndShare("share_from_kstar", info);
                }
                break;
            case R.id.layout_like:
                toggleLike();
                break;
            case R.id.layout_collect:
                // Collecting requires login and passes the programme's base id as the only
                // selected id.
                if (info != null && favoriteFragment != null && !LoginChecker.needLogin(this, false)) {
                    ArrayList<Integer> ids = new ArrayList<>();
                    ids.add(info.getBase_id());
                    favoriteFragment.setSelectedIds(ids, null);
                }
                break;
            case R.id.fullscreen_btn:
                // Toggles between landscape and portrait; any other requested orientation goes to
                // landscape.
                setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.close:
                stopPlayer();
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.send:
                sendBarrage();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed on to the share fragment.
        if (shareFragment != null) {
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait and leaves the page open; a second back
        // closes it.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the page leaves the foreground; onResume does not restart it.
        if (videoView != null) videoView.pause();
        MobclickAgent.onPageEnd("programPlay");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("programPlay");
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the activity is destroyed.
        if (videoView != null) videoView.stopPlayback();
        super.onDestroy();
    }
}
