/*
 * Shows a movie's four category scores (story, performance, bgm, art) as bars in a list header,
 * and below them one of three bodies chosen by scoreMode: a rating form, the viewer's own score,
 * or a paged list of short reviews. setData, or setDataWithMyScore, is the entry point: it stores
 * the mode and score data, rebuilds the adapter and header in onReload, sizes the bars in
 * bindScores, clears the entered scores and starts the first page load. The adapter calls back
 * through a ScoreListener, which feeds score picks into four int fields. submitComment posts those
 * fields with the comment text, the anonymity flag and the ids of mentioned users. Likes and
 * forwards made on other screens arrive as local broadcasts that change the matching comment's
 * counters in place. A weakly held Handler reopens the keyboard after the mention picker returns.
 */
package com.telrirex.movie.module.home.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.MovieDetailScoreAdapter;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.detail.databean.FilmScore;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.entity.detail.databean.MyScore;
import com.telrirex.movie.entity.forward.ForwardEntity;
import com.telrirex.movie.entity.forward.MovieForwardEntity;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.TextLengthUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.module.community.AtOthersActivity;
import com.telrirex.movie.module.community.forward.ForwardActivity;
import com.telrirex.movie.widget.edittext.RichEditText;
import com.telrirex.movie.widget.edittext.MentionEditHelper;
import com.telrirex.movie.widget.LoadingDialog;
import com.telrirex.movie.widget.ByteLengthTextWatcher;
import com.shuyu.textutillib.model.UserModel;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The inherited data field holds the MovieDetail being shown; its base_id goes into every load and
 * submit request, so it must be set before setData or submitComment runs.
 */
public class MovieDetailScoreFragment extends BaseFragment<MovieDetail> {

    @BindView(R.id.rv_score)
    protected RecyclerView mScoreRecyclerView;
    @BindView(R.id.img_close)
    protected ImageView mImgClose;

    /**
     * Rebuilt on every onReload call, so listeners and comment lists must be attached to the
     * current instance, never to one kept from an earlier call.
     */
    private MovieDetailScoreAdapter scoreAdapter;

    /**
     * Wraps scoreAdapter and puts the score header at position 0, so its item count is the
     * adapter's count plus one; the scroll and auto-scroll logic uses that total.
     */
    private HeaderViewRecyclerAdapter headerAdapter;
    private ScoreSubmitListener scoreSubmitListener;
    private CommentSubmitListener commentSubmitListener;
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Handed to MentionEditHelper in onJudgeViewBound; this class never adds to it itself.
     */
    private List<UserModel> atUserList = new ArrayList<>();
    /**
     * These header views are replaced each time onReload inflates a new header, so bindScores must
     * run after onReload to write into the views that are on screen.
     */
    private View storyBar, performanceBar, bgmBar, artBar;
    private ImageView storyIcon, performanceIcon, bgmIcon, artIcon;
    private TextView storyScoreText, performanceScoreText, bgmScoreText, artScoreText, scoreNumText;
    // 评分模式：0 打分，1 我的评分，2 短评列表
    private int scoreMode;
    // 我的评分页面的数据
    private MyScore myScore;
    // 电影总体分数
    private FilmScore filmScore;
    // 分数参数
    private int storyScore, performanceScore, bgmScore, artScore;
    /**
     * Set in submitComment: 0 when the anonymous box is checked, 1 when it is not.
     */
    private int anonymousFlag;
    /**
     * Null until the adapter calls onJudgeViewBound; submitComment, toggleSoftInput and
     * onActivityResult dereference it, so they depend on the form view having been bound first.
     */
    private RichEditText commentInput;
    private CheckBox anonymousCheckBox;

    /**
     * Message what == 1 is the only one handled, and it shows the keyboard; it is posted with a
     * 100 ms delay from onActivityResult and afterTextChanged.
     */
    private Handler handler = new RefreshHandler(this);

    /**
     * Set to true when a picked user comes back, and cleared by the next afterTextChanged, which
     * is fired by the insertion itself.
     */
    private boolean atUserPending = false;  //从@用户界面选中用户返回后为true，插入后据此恢复输入法

    /**
     * In mode 2 this same list object goes to the adapter's constructor and to setComments, so
     * clearing or appending here changes what the adapter shows.
     */
    private List<CommentEntity.DataBean> comments = new ArrayList<>();
    /**
     * loadedCount is the offset sent for the next page and grows by each page's size; totalCount
     * is the server's reported total, and paging stops once loadedCount reaches it.
     */
    private int totalCount, loadedCount = 0;
    /**
     * Set by the scroll listener before a page request and cleared on success, server error or
     * failure, so only one page request runs at a time.
     */
    private boolean loadingMore = false;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Listens on "forward_action" broadcasts. A single intent may carry a forward result, a like
     * result, or both; each one is checked on its own.
     */
    private BroadcastReceiver forwardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String forwardStatus = intent.getStringExtra("forward_status");
            // The same forward_id extra picks the target comment for both the forward and the like
            // update.
            int forwardId = intent.getIntExtra("forward_id", 0);
            // 1 means the forward was also posted as a reply, so the reply count goes up as well.
            int syncComment = intent.getIntExtra("forward_sync_comment", 0);

            String likeStatus = intent.getStringExtra("comment_like_status");
            boolean likeBoolean = intent.getBooleanExtra("comment_like_boolean", false);

            if ("forward_success".equals(forwardStatus)) {
                onForwardSuccess(forwardId, syncComment);
            }
            if ("comment_like_success".equals(likeStatus)){
                onCommentLikeChanged(forwardId, likeBoolean);
            }
        }
    };

    /**
     * Safe to call before showLoading has ever run, because the dialog is created lazily.
     */
    private void hideLoading() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * this.activity comes from the base class; if it is null, nothing is registered and
     * localBroadcastManager stays null, which onDetach checks before unregistering.
     */
    private void registerForwardReceiver() {
        Activity hostActivity = this.activity;
        if (hostActivity == null) {
            return;
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(hostActivity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("forward_action");
        localBroadcastManager.registerReceiver(forwardReceiver, filter);
    }

    /**
     * Creates the dialog on first use and reuses it after that; it cannot be cancelled by back or
     * by an outside touch, so only hideLoading closes it.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bottom_sheet;
    }


    /**
     * Request code 1 is the mention picker started from onTextChanged when "@" is typed. On
     * success the picked user replaces the typed "@"; on cancel or any other result, only the
     * keyboard is reopened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            atUserPending = true;
            DynamicDataBean.DynamicAtBean dynamicAtBean = (DynamicDataBean.DynamicAtBean) data.getSerializableExtra("atuser_userinfo");
            UserModel atOtherMember = new UserModel(dynamicAtBean.getNick_name(), String.valueOf(dynamicAtBean.getFans_id()));
            int cursorPosition = commentInput.getSelectionStart();
            // Removes the single character before the cursor, which is the "@" that opened the
            // picker, so the inserted mention does not end up with a doubled "@".
            commentInput.getText().delete(cursorPosition - 1, cursorPosition);
            commentInput.insertUser(atOtherMember);
        } else {
            // The 100 ms delay gives the window time to regain focus before the keyboard is shown
            // again.
            handler.sendEmptyMessageDelayed(1, 100L);
        }
    }

    @Override
    public void onDetach() {
        // Pairs with the registration done in initData, so the receiver no longer gets broadcasts
        // after the fragment leaves its activity.
        super.onDetach();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(forwardReceiver);
        }
    }

    /**
     * Only mode 2 pages comments; in other modes this does nothing, including when it is called
     * from setData or refreshComments.
     */
    public void loadMoreComments() {
        if (scoreMode == 2) {
            // loadedCount is the offset, so the first call after a reset asks for the first page.
            ApiManager.getApiService().getAllScores(loadedCount, data.getBase_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> showLoading())
                    .doAfterTerminate(() -> hideLoading())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(filmCommentEntity -> {
                        if (filmCommentEntity.code == 200) {
                            MovieDetailScoreFragment.this.totalCount = filmCommentEntity.total;
                            // For example, with totalCount 25 and pages of 10, loadedCount goes
                            // 10, 20, 30, and the scroll trigger stops once 30 is not below 25.
                            MovieDetailScoreFragment.this.loadedCount += filmCommentEntity.data.size();
                            MovieDetailScoreFragment.this.comments.addAll(filmCommentEntity.data);
                            // comments already holds the new rows in place; passing it again tells
                            // the adapter to redraw.
                            scoreAdapter.setComments(comments);
                        } else {
                            showToast(filmCommentEntity.code, filmCommentEntity.msg);
                        }
                        // Cleared on both server-error and success paths so the next scroll to the
                        // bottom can try again.
                        loadingMore = false;
                    }, (Throwable throwable) -> {
                        loadingMore = false;
                        showError(throwable);
                    });
        }
    }

    /**
     * Posts the four category scores, anonymity flag, text and mentioned fan ids in one request.
     * Scores not picked since the last setData are still 0.
     */
    public void submitComment() {
        String commentContent = commentInput.getText().toString();
        anonymousFlag = anonymousCheckBox.isChecked() ? 0 : 1;
        // getRealUserList gives the mentions still present in the text, so mentions the user
        // deleted are not sent.
        List<UserModel> checkedContents = commentInput.getRealUserList();
        List<String> checkedAtFansId = new ArrayList<>();
        for (UserModel checkedContent : checkedContents) {
            checkedAtFansId.add(checkedContent.getUser_id());
        }
        ApiManager.getApiService().postScore(data.base_id,
                storyScore, performanceScore, bgmScore, artScore, anonymousFlag, commentContent, checkedAtFansId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> showLoading())
                .doAfterTerminate(this::hideLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // On code 200 the movie's filmscore and myscore are replaced with the server's
                    // values before the listeners run, so they read the updated data.
                    if (entity.code == 200) {
                        ToastUtils.showToast(context, entity.msg);
                        // 更新评分数据
                        data.setFilmscore(entity.data.getFilmscore());
                        data.setMyscore(entity.data.getMyscore());
                        // 通知评分已提交
                        scoreSubmitListener.onScoreSubmitted();
                        // 刷新短评
                        if (commentSubmitListener != null) {
                            commentSubmitListener.onCommentSubmitted();
                        }
                        // Hiding happens only on success; on a server error the form stays open
                        // with its input kept.
                        hideFragment();
                    } else {
                        showToast(entity.code, entity.msg);
                    }
                }, this::showError);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        context = getContext();
        // scoreMode is still 0 here unless set earlier, so the first build uses the rating-form
        // adapter; bindScores is not called at this point.
        onReload();

        // 注册评论点赞和转发接收器
        registerForwardReceiver();
    }

    /**
     * Mode 2 starts again from the first page. Mode 1 closes the sheet instead, and mode 0 does
     * nothing.
     */
    public void refreshComments() {
        if (scoreMode == 2) {
            comments.clear();
            loadedCount = 0;
            // totalCount is zeroed too, so the scroll trigger stays off until the reload reports a
            // new total.
            totalCount = 0;
            loadMoreComments();
        } else if (scoreMode == 1) {
            hideFragment();
        }
    }

    public void setOnScoreSubmitListener(ScoreSubmitListener scoreSubmitListener) {
        this.scoreSubmitListener = scoreSubmitListener;
    }

    /**
     * Order matters: onReload uses scoreMode (and myScore in mode 1) to build the adapter and
     * creates the header views; bindScores then needs filmScore and those views; the load after
     * that uses the fresh comments list.
     */
    public void setData(int scoreMode, FilmScore filmScore) {
        this.scoreMode = scoreMode;
        this.filmScore = filmScore;
        onReload();
        bindScores();

        // 加载短评数据
        loadedCount = 0;
        comments.clear();

        // 清空评分
        storyScore = 0;
        performanceScore = 0;
        bgmScore = 0;
        artScore = 0;
        loadMoreComments();
        super.showFragment();
    }

    /**
     * Both branches use commentInput, so this must not run before the form view is bound.
     */
    public void toggleSoftInput(boolean shouldOpenKeyBoard) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (shouldOpenKeyBoard) {
                imm.showSoftInput(commentInput, 0);
            } else {
                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
            }
        }
    }

    /**
     * myScore is stored before setData because setData's onReload reads it when mode is 1.
     */
    public void setDataWithMyScore(int scoreMode, FilmScore filmScore, MyScore myScore) {
        this.myScore = myScore;
        setData(scoreMode, filmScore);
    }

    /**
     * Sizes and styles the four header bars from filmScore. Scores are on a 0–5 scale, and the
     * highest-scoring category or categories get the selected icon and bar background.
     */
    public void bindScores() {
        LinearLayout.LayoutParams storyScoreBarLp = (LinearLayout.LayoutParams) storyBar.getLayoutParams();
        LinearLayout.LayoutParams performanceScoreBarLp = (LinearLayout.LayoutParams) performanceBar.getLayoutParams();
        LinearLayout.LayoutParams bgmScoreBarLp = (LinearLayout.LayoutParams) bgmBar.getLayoutParams();
        LinearLayout.LayoutParams artScoreBarLp = (LinearLayout.LayoutParams) artBar.getLayoutParams();
        // 进度条长度 width = 单位长度 * 分数 / 5，5分满分；
        // 分数<5时单位长度为162dp，且分数>0时右边距为7dp；=5时单位长度为169dp，无右边距
        double score;
        // If dpToPx(162f) returned 324, a story score of 3 gives 972, and 972 / 5 = 194.4, cast to
        // 194 px. A score of 5 uses the 169 dp unit instead, so the bar fills the full width.
        score = ImageUtils.dpToPx(filmScore.getStory_score() < 5 ? 162f : 169f) * filmScore.getStory_score();
        storyScoreBarLp.width = (int) (score / 5);
        // The 7 dp margin is only for partial bars (0 < score < 5); empty and full bars get 0.
        storyScoreBarLp.rightMargin = ImageUtils.dpToPx((filmScore.getStory_score() > 0 && filmScore.getStory_score() < 5) ? 7f : 0f);

        score = ImageUtils.dpToPx(filmScore.getPerformance_score() < 5 ? 162f : 169f) * filmScore.getPerformance_score();
        performanceScoreBarLp.width = (int) (score / 5);
        performanceScoreBarLp.rightMargin = ImageUtils.dpToPx((filmScore.getPerformance_score() > 0 && filmScore.getPerformance_score() < 5) ? 7f : 0f);

        score = ImageUtils.dpToPx(filmScore.getBgm_score() < 5 ? 162f : 169f) * filmScore.getBgm_score();
        bgmScoreBarLp.width = (int) (score / 5);
        bgmScoreBarLp.rightMargin = ImageUtils.dpToPx((filmScore.getBgm_score() > 0 && filmScore.getBgm_score() < 5) ? 7f : 0f);

        score = ImageUtils.dpToPx(filmScore.getArt_score() < 5 ? 162f : 169f) * filmScore.getArt_score();
        artScoreBarLp.width = (int) (score / 5);
        artScoreBarLp.rightMargin = ImageUtils.dpToPx((filmScore.getArt_score() > 0 && filmScore.getArt_score() < 5) ? 7f : 0f);


        // A zero score leaves the label at the visibility set by the freshly inflated header
        // layout; only scores above 0 make it visible.
        if (filmScore.getStory_score() > 0) {
            storyScoreText.setVisibility(View.VISIBLE);
            storyScoreText.setText(getString(R.string.text_score, String.valueOf(filmScore.getStory_score())));
        }
        if (filmScore.getPerformance_score() > 0) {
            performanceScoreText.setVisibility(View.VISIBLE);
            performanceScoreText.setText(getString(R.string.text_score, String.valueOf(filmScore.getPerformance_score())));
        }
        if (filmScore.getBgm_score() > 0) {
            bgmScoreText.setVisibility(View.VISIBLE);
            bgmScoreText.setText(getString(R.string.text_score, String.valueOf(filmScore.getBgm_score())));
        }
        if (filmScore.getArt_score() > 0) {
            artScoreText.setVisibility(View.VISIBLE);
            artScoreText.setText(getString(R.string.text_score, String.valueOf(filmScore.getArt_score())));
        }
        scoreNumText.setText(getString(R.string.text_score_num, filmScore.getScore_num()));

        // The order story, performance, bgm, art sets indices 0–3 that the checks below depend on.
        List<Float> scoreBar = new ArrayList<>();
        scoreBar.add(filmScore.getStory_score());
        scoreBar.add(filmScore.getPerformance_score());
        scoreBar.add(filmScore.getBgm_score());
        scoreBar.add(filmScore.getArt_score());
        // 分数最高的项使用选中样式的图标和背景
        List<Integer> maxScoreIndex = getMaxScoreIndices(scoreBar);
        storyIcon.setImageDrawable(maxScoreIndex.contains(0) ?
                getResources().getDrawable(R.drawable.all_liebiao_icon_good1_s)
                : getResources().getDrawable(R.drawable.all_liebiao_icon_good1_n));
        storyBar.setBackground(maxScoreIndex.contains(0) ?
                getResources().getDrawable(R.drawable.all_bg_progressbar_light_red_s)
                : getResources().getDrawable(R.drawable.all_bg_progressbar_light_red_n));

        performanceIcon.setImageDrawable(maxScoreIndex.contains(1) ?
                getResources().getDrawable(R.drawable.all_liebiao_icon_good2_s)
                : getResources().getDrawable(R.drawable.all_liebiao_icon_good2_n));
        performanceBar.setBackground(maxScoreIndex.contains(1) ?
                getResources().getDrawable(R.drawable.all_bg_progressbar_light_red_s)
                : getResources().getDrawable(R.drawable.all_bg_progressbar_light_red_n));

        bgmIcon.setImageDrawable(maxScoreIndex.contains(2) ?
                getResources().getDrawable(R.drawable.all_liebiao_icon_good3_s)
                : getResources().getDrawable(R.drawable.all_liebiao_icon_good3_n));
        bgmBar.setBackground(maxScoreIndex.contains(2) ?
                getResources().getDrawable(R.drawable.all_bg_progressbar_light_red_s)
                : getResources().getDrawable(R.drawable.all_bg_progressbar_light_red_n));

        artIcon.setImageDrawable(maxScoreIndex.contains(3) ?
                getResources().getDrawable(R.drawable.all_liebiao_icon_good4_s)
                : getResources().getDrawable(R.drawable.all_liebiao_icon_good4_n));
        artBar.setBackground(maxScoreIndex.contains(3) ?
                getResources().getDrawable(R.drawable.all_bg_progressbar_light_red_s)
                : getResources().getDrawable(R.drawable.all_bg_progressbar_light_red_n));
    }

    // 获取列表中最大值的下标,有相同的最大值则返回多个下标,按从小到大顺序排列
    private List<Integer> getMaxScoreIndices(List<Float> scoreBar) {
        // The map is filled from indices 0 to 3, so the input list must have at least four
        // entries.
        Map<Integer, Float> hashMap = new HashMap<>();
        hashMap.put(0, scoreBar.get(0));
        hashMap.put(1, scoreBar.get(1));
        hashMap.put(2, scoreBar.get(2));
        hashMap.put(3, scoreBar.get(3));

        // Starting from 0 means that if all four scores are 0, the max stays 0 and every index
        // matches, so all four categories get the selected style.
        float maxValue = 0;
        for (int j : hashMap.keySet()) {
            if (maxValue < (hashMap.get(j))) {
                maxValue = (hashMap.get(j));
            }
        }
        List<Integer> maxIndexList = getIndicesWithValue(hashMap, maxValue);
        // HashMap key order is not something the code relies on, so the result is sorted to give
        // ascending indices.
        Collections.sort(maxIndexList);
        return maxIndexList;
    }

    /**
     * Returns every key whose value equals maxValue exactly. That works because maxValue was
     * copied from these same map values.
     */
    private List getIndicesWithValue(Map<Integer, Float> hashMap, float maxValue) {
        List<Integer> indexList = new ArrayList<>();
        for (int i : hashMap.keySet()) {
            if (maxValue == hashMap.get(i)) {
                indexList.add(i);
            }
        }
        return indexList;
    }

    /**
     * Rebuilds the list: a new layout manager, an adapter chosen by scoreMode, and a newly
     * inflated header whose views are stored in the fields bindScores writes to. It also attaches
     * the scroll pager and the adapter listener.
     */
    @Override
    public void onReload() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mScoreRecyclerView.setLayoutManager(layoutManager);

        // Mode 0 gets the plain form, mode 1 gets myScore, and mode 2 gets the shared comments
        // list.
        if (scoreMode == 0) {
            scoreAdapter = new MovieDetailScoreAdapter(context, scoreMode);
        } else if (scoreMode == 1){
            scoreAdapter = new MovieDetailScoreAdapter(context, scoreMode, myScore);
        } else if (scoreMode == 2){
            scoreAdapter = new MovieDetailScoreAdapter(context, scoreMode, comments);
        }
        headerAdapter = new HeaderViewRecyclerAdapter(scoreAdapter);
        // 添加头布局
        View header = LayoutInflater.from(context).inflate(R.layout.rv_movie_detail_header, mScoreRecyclerView, false);
        LinearLayout storyLayout, performanceLayout, bgmLayout, artLayout;
        storyLayout = (LinearLayout) header.findViewById(R.id.ll_story);
        performanceLayout = (LinearLayout) header.findViewById(R.id.ll_performance);
        bgmLayout = (LinearLayout) header.findViewById(R.id.ll_bgm);
        artLayout = (LinearLayout) header.findViewById(R.id.ll_art);

        storyScoreText = (TextView) header.findViewById(R.id.tv_story_score);
        performanceScoreText = (TextView) header.findViewById(R.id.tv_performance_score);
        bgmScoreText = (TextView) header.findViewById(R.id.tv_bgm_score);
        artScoreText = (TextView) header.findViewById(R.id.tv_art_score);
        scoreNumText = (TextView) header.findViewById(R.id.tv_score_num);

        storyBar = header.findViewById(R.id.view_story);
        performanceBar = header.findViewById(R.id.view_performance);
        bgmBar = header.findViewById(R.id.view_bgm);
        artBar = header.findViewById(R.id.view_art);

        storyIcon = (ImageView) header.findViewById(R.id.img_story);
        performanceIcon = (ImageView) header.findViewById(R.id.img_performance);
        bgmIcon = (ImageView) header.findViewById(R.id.img_bgm);
        artIcon = (ImageView) header.findViewById(R.id.img_art);

        headerAdapter.addHeaderView(header);
        mScoreRecyclerView.setAdapter(headerAdapter);
        // The listener reads the layout manager from the view on each event, so it works with
        // whichever manager is currently set.
        mScoreRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mScoreRecyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                //state==0表示静止时
                if (state == RecyclerView.SCROLL_STATE_IDLE
                        //判断当前所在位置的Item是否是整个列表的最后一个可视Item（即最后一个Item显示在屏幕上的时候）
                        && layoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount - 1
                        && loadedCount < totalCount
                        && !loadingMore) {
                    // Set before the request starts, so a second idle event during loading cannot
                    // start a duplicate.
                    loadingMore = true;
                    loadMoreComments();
                }
            }
        });

        scoreAdapter.setmOnScoreListener(new MovieDetailScoreAdapter.ScoreListener() {
            @Override
            public void onScoreSelected(int scoreId, int score) {
                // Ids 0–3 map to story, performance, bgm and art; any other id is ignored.
                switch (scoreId) {
                    case 0:
                        // 故事分数
                        storyScore = score;
                        break;
                    case 1:
                        // 表演分数
                        performanceScore = score;
                        break;
                    case 2:
                        // 配乐分数
                        bgmScore = score;
                        break;
                    case 3:
                        // 艺术分数
                        artScore = score;
                        break;
                }
            }

            @Override
            public void onForwardClick(View forwardBtn, CommentEntity.DataBean comment) {
                // Returns early when LoginChecker reports that login is needed.
                if(LoginChecker.needLogin(getActivity(), false))
                    return;
                // Comments without the is_sync flag cannot be forwarded, and the user gets a toast
                // instead.
                if (!comment.isIs_sync()) {
                    ToastUtils.showToast(getContext(), R.string.text_no_forward_authority);
                    return;
                }
                if (data != null) {
                    ForwardEntity<MovieForwardEntity> movieForwardEntity = new ForwardEntity<>();
                    movieForwardEntity.setAvatar(comment.getAvatar());
                    movieForwardEntity.setHeadimgurl(comment.getHeadimgurl());
                    movieForwardEntity.setNickname(comment.getNick_name());
                    movieForwardEntity.setComment(comment.getComment());
                    movieForwardEntity.setAt(comment.getAt());
                    MovieForwardEntity movie = new MovieForwardEntity();
                    movie.setCover(data.poster);
                    movie.setName(data.real_name);
                    // Joins made_in with "/" and then appends length and release date, each
                    // separated by two spaces, into one release line.
                    movie.setRelease(TextUtils.join("/", data.made_in) + "  " + data.length + "  " + data.getRelease_date());
                    movie.setCategory(TextUtils.join("/", data.category));
                    movie.setMyScore(comment.getScore());
                    movie.setBase_id(data.base_id);
                    movie.setIsviewedbyme(data.isviewedbyme);
                    movie.setIswantedbyme(data.iswantedbyme);
                    movie.setBrief_comment(data.getBrief_comment());
                    movie.setYear(data.getYear());
                    movieForwardEntity.setData(movie);

                    Bundle bundle = new Bundle();
                    bundle.putInt("forward_type", 1003);
                    // The comment's id travels as forward_id, and the forward broadcast uses it to
                    // find which comment to update.
                    bundle.putInt("forward_id", comment.getComment_id());
                    bundle.putParcelable("forward_movie_comment", movieForwardEntity);
                    ForwardActivity.start(activity, bundle);
                }
            }

            @Override
            public void onCommentClick(View commentBtn, CommentEntity.DataBean comment) {
                ReplyActivity.startCommentReply(getActivity(), comment, R.string.text_comment_detail);
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onJudgeViewBound(View judgeView) {
                // Called when the adapter binds the form view; it rebinds the input fields and
                // rebuilds the listeners on that view.
                commentInput = (RichEditText) judgeView.findViewById(R.id.et_comment);
                anonymousCheckBox = (CheckBox) judgeView.findViewById(R.id.cb_comment_anonymous);
                anonymousCheckBox.setChecked(false);
                TextView tvInputCount = (TextView) judgeView.findViewById(R.id.tv_comment_count);

                MentionEditHelper helper = new MentionEditHelper();
                Button btnSend = (Button) judgeView.findViewById(R.id.btn_submit);
                // Starts disabled; nothing in this method enables it.
                btnSend.setEnabled(false);
                helper.setEditText(commentInput);
                helper.setUserList(atUserList);
                helper.setUserColor(getString(R.string.text_at_mention_view_bg));
                helper.build();
                // Returns false so the EditText still handles the touch for cursor and scrolling;
                // the listener only changes parent interception.
                commentInput.setOnTouchListener((view, motionEvent) -> {
                    if (view.getId() == R.id.et_comment) {
                        if (canScrollText(commentInput)) {
                            // 输入框内容可以滚动时, 不让父布局拦截触摸事件, 抬起手指后恢复.
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // Releasing on ACTION_UP gives scroll control back to the list after the
                        // finger lifts.
                        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                    }
                    return false;
                });
                // A second watcher limits the text to 1000 (ByteLengthTextWatcher); the watcher
                // below only updates the counter and handles "@".
                commentInput.addTextChangedListener(new ByteLengthTextWatcher(1000, commentInput));
                commentInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Keeps the last item, the form, in view while typing; getItemCount
                        // already includes the header.
                        mScoreRecyclerView.smoothScrollToPosition(headerAdapter.getItemCount() - 1);
                        // count == 1 means one character was inserted at start, so pasting text
                        // that contains "@" does not open the picker; only a single typed "@"
                        // does.
                        if (count == 1 && !TextUtils.isEmpty(s)
                                && s.toString().charAt(start) == '@') {
                            // 当用户输入@符号，跳转到选择@用户界面
                            Intent topicIntent = new Intent(context, AtOthersActivity.class);
                            // Uses the fragment's own startActivityForResult so the result comes
                            // back to this fragment's onActivityResult with request code 1.
                            MovieDetailScoreFragment.this.startActivityForResult(topicIntent,
                                    1);
                            MobclickAgent.onEvent(context, "at", "comment");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Lengths above 1000 only show a toast and leave the counter as it was.
                        // Exactly 1000 turns the counter red, and anything below shows it in gray.
                        int textLength = TextLengthUtils.getTextLength(s.toString());
                        if (textLength > 1000) {
                            ToastUtils.showToast(context, R.string.text_short_comment_max_1000_ch);
                        } else {
                            int textColor = TextLengthUtils.getTextLength(s.toString()) == 1000 ?
                                    R.color.text_input_count_red : R.color.text_input_count_gray;
                            tvInputCount.setTextColor(ContextCompat
                                    .getColor(context, textColor));
                            tvInputCount.setText(String.valueOf(TextLengthUtils.toDisplayLength(textLength)));
                        }
                        // The mention insertion from onActivityResult changes the text, so this
                        // runs right after a user is picked and reopens the keyboard once.
                        if (atUserPending) {
                            atUserPending = false;
                            // 选择@用户信息归来, 恢复输入法
                            handler.sendEmptyMessageDelayed(1, 100L);
                        }
                    }
                });

                btnSend.setOnClickListener((view) -> {
                    // Rapid repeat taps are dropped, so a double tap cannot post the score twice.
                    if (ClickThrottle.isRapidClick()) {
                        return;
                    }
                    submitComment();
                });

            }

            @Override
            public void onLikeClick(View likeBtn, CommentEntity.DataBean comment) {
                // The current like state decides the call: liked items are unliked, and others are
                // liked. The local count and icon change only after the server returns 200.
                if (comment.isIslikedbyme()) {
                    // 取消点赞
                    ApiManager.getCommentService().dislikeComment(comment.getComment_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(() -> showLoading())
                            .doAfterTerminate(() -> hideLoading())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(entity -> {
                                if (entity.getCode() == 200) {
                                    // Marks the host activity's result as OK so the screen that
                                    // opened it can see that a like changed.
                                    activity.setResult(Activity.RESULT_OK);
                                    comment.setIslikedbyme(!comment.isIslikedbyme());
                                    comment.setLikenum(comment.getLikenum() - 1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.comment_icon_like_off_n);
                                    // setCompoundDrawables draws nothing without bounds, so they
                                    // are set from the drawable's own size first.
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                                    ((TextView) likeBtn.findViewById(R.id.fabulous_num)).setCompoundDrawables(drawable, null, null, null);
                                    ((TextView) likeBtn.findViewById(R.id.fabulous_num)).setTextColor(getResources().getColor(R.color.dyk_text_gray4));
                                    ((TextView) likeBtn.findViewById(R.id.fabulous_num)).setText(CountFormatter.formatCount(comment.getLikenum()));
                                } else {
                                    showToast(entity.getCode(), entity.getMsg());
                                }
                            }, MovieDetailScoreFragment.this::showError);
                } else {
                    // 点赞
                    ApiManager.getCommentService().likeComment(comment.getComment_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(() -> showLoading())
                            .doAfterTerminate(() -> hideLoading())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(entity -> {
                                if (entity.getCode() == 200) {
                                    activity.setResult(Activity.RESULT_OK);
                                    comment.setIslikedbyme(!comment.isIslikedbyme());
                                    comment.setLikenum(comment.getLikenum() + 1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.comment_icon_like_on_n);
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                                    ((TextView) likeBtn.findViewById(R.id.fabulous_num)).setCompoundDrawables(drawable, null, null, null);
                                    ((TextView) likeBtn.findViewById(R.id.fabulous_num)).setTextColor(getResources().getColor(R.color.dyk_text_red3));
                                    ((TextView) likeBtn.findViewById(R.id.fabulous_num)).setText(CountFormatter.formatCount(comment.getLikenum()));

                                    MobclickAgent.onEvent(activity, "like", "comment");
                                } else {
                                    showToast(entity.getCode(), entity.getMsg());
                                }
                            }, MovieDetailScoreFragment.this::showError);
                }


            }
        });
    }

    /**
     * Mode 2 updates the first comment whose id matches and stops; if there is no match, nothing
     * changes. Mode 1 updates the single comment in myScore. Mode 0 does nothing.
     */
    public void onForwardSuccess(int forwardId, int syncComment) {
        // 收到转发成功的广播后，增加对应评论的转发数
        if (scoreMode == 2) {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getComment_id() == forwardId) {
                    comments.get(i).setForwardnum(comments.get(i).getForwardnum() + 1);
                    // A synced forward also counts as one reply.
                    if (syncComment == 1) {
                        comments.get(i).setReplynum(comments.get(i).getReplynum() + 1);
                    }
                    scoreAdapter.setComments(comments);
                    break;
                }
            }
        } else if (scoreMode == 1) {
            // Assumes myScore and its comment were supplied through setDataWithMyScore before mode
            // 1 was shown.
            myScore.getComment().setForwardnum(myScore.getComment().getForwardnum() + 1);
            if (syncComment == 1) {
                myScore.getComment().setReplynum(myScore.getComment().getReplynum() + 1);
            }
            scoreAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Same lookup as onForwardSuccess, but likeBoolean true adds one like and false removes one,
     * and the liked flag is set to match.
     */
    public void onCommentLikeChanged(int forwardId, boolean likeBoolean){
        if (scoreMode == 2) {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getComment_id() == forwardId) {
                    // 点赞操作
                    comments.get(i).setLikenum(likeBoolean ?
                            comments.get(i).getLikenum() + 1 : comments.get(i).getLikenum() - 1);
                    comments.get(i).setIslikedbyme(likeBoolean);
                    scoreAdapter.setComments(comments);
                    break;
                }
            }
        } else if (scoreMode == 1) {
            // 点赞操作
            myScore.getComment().setLikenum(likeBoolean ?
                    myScore.getComment().getLikenum() + 1 : myScore.getComment().getLikenum() - 1);
            myScore.getComment().setIslikedbyme(likeBoolean);
            scoreAdapter.notifyDataSetChanged();
        }
    }

    public void setOnCommentSubmitListener(CommentSubmitListener commentSubmitListener) {
        this.commentSubmitListener = commentSubmitListener;
    }

    /**
     * Called after a score is posted successfully, once the movie's score data has been replaced.
     */
    public interface ScoreSubmitListener {
        void onScoreSubmitted();
    }

    /**
     * Optional; called after the score listener on a successful submit.
     */
    public interface CommentSubmitListener {
        void onCommentSubmitted();
    }

    /**
     * @return true ：text内容超出了边界，scroll操作为text的滚动.
     */
    public static boolean canScrollText(EditText text) {
        int scrollY = text.getScrollY();
        int innerHeight = text.getLayout().getHeight();
        innerHeight += text.getCompoundPaddingTop() + text.getCompoundPaddingBottom();
        // scrollRange is content height plus vertical padding minus view height. For example, 300
        // + 20 − 200 = 120, and scrollY 0 is below 119, so it returns true. When content fits, the
        // range is 0 or negative and it returns false.
        int scrollRange = innerHeight - (text.getHeight());
        if (scrollRange == 0) return false;
        return ((scrollY > 0) || (scrollY < scrollRange - 1));
    }

    /**
     * Static with a weak reference, so delayed messages waiting in the queue do not keep the
     * fragment alive.
     */
    private static final class RefreshHandler extends Handler {

        private final WeakReference<MovieDetailScoreFragment> fragmentRef;

        public RefreshHandler(MovieDetailScoreFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MovieDetailScoreFragment fragment = fragmentRef.get();
            // 1：恢复输入法
            if (fragment != null && msg.what == 1) {
                fragment.toggleSoftInput(true);
            }
        }
    }

}
