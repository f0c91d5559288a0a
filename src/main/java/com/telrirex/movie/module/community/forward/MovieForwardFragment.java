/*
 * Shows a forwarded film review: the forwarder's comment, a card for the film, the user's watch
 * status for it and any sub-scores the review gave. newInstance stores the entry in the arguments,
 * and initData reads it back and calls showContent once to fill the bound views; without arguments
 * nothing is drawn. The want-to-see layout gets a click listener that calls updateWantStatus. That
 * method posts the change, redraws the three status views from the answer and announces the new
 * status through two broadcasts.
 */
package com.telrirex.movie.module.community.forward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.detail.databean.MyScore;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 *  转发影评视图
 */
public class MovieForwardFragment extends RxLazyFragment {
    @BindView(R.id.comment)
    ExpandTextView mComment;
    @BindView(R.id.iv_cover)
    ImageView mCover;
    @BindView(R.id.tv_name)
    TextView mMovieName;
    @BindView(R.id.tv_intro)
    TextView mMovieIntro;
    /**
     * Container that receives a placeholder view when the entry has no film data.
     */
    @BindView(R.id.layout_original)
    FrameLayout mOriginalLayout;
    /**
     * Film card, hidden when the entry has no film data.
     */
    @BindView(R.id.layout_multi)
    LinearLayout mLayoutMulti;

    @BindView(R.id.layout_score)
    LinearLayout mScoreLayout;
    @BindView(R.id.score_story)
    TextView mScoreStory;
    @BindView(R.id.score_perform)
    TextView mScorePerform;
    @BindView(R.id.score_bgm)
    TextView mScoreBgm;
    @BindView(R.id.score_art)
    TextView mScoreArt;
    /**
     * mLayoutWantSeen, mLayoutIWantSeen and mImgISeen show the watch status; showContent and
     * updateWantStatus keep exactly one of them visible.
     */
    @BindView(R.id.layout_want_to_see)
    RelativeLayout mLayoutWantSeen;
    @BindView(R.id.layout_want_to_see_ed)
    RelativeLayout mLayoutIWantSeen;
    @BindView(R.id.img_watched)
    ImageView mImgISeen;
    @BindView(R.id.tv_recommend)
    TextView mRecommendText;

    /**
     * Forwarded entry read from the arguments; showContent and updateWantStatus read it, and
     * updateWantStatus writes the new wanted flag into its film data.
     */
    private SelectionEntity.DataBean bean;

    /**
     * The entry goes in under the key forward_movie, which initData must use to read it back; it
     * has to be Serializable to fit in the Bundle.
     */
    public static MovieForwardFragment newInstance(SelectionEntity.DataBean bean) {
        MovieForwardFragment fragment = new MovieForwardFragment();
        Bundle args = new Bundle();
        args.putSerializable("forward_movie", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_movie_forward;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments bean stays null and no view is filled.
        if (getArguments() != null) {
            bean = (SelectionEntity.DataBean) getArguments().getSerializable("forward_movie");
            showContent();
        }
    }

    private void showContent() {
        // The forwarder is wrapped as an at-bean and passed to SpannableHelper with the content
        // and the mentioned users to build the comment text.
        DynamicDataBean.DynamicAtBean user = new DynamicDataBean.DynamicAtBean(bean.getFans_id(), bean.getNick_name());
        mComment.setText(SpannableHelper.buildContentText(getSupportActivity(), user,
                null, bean.getContent(), bean.getAt()));
        final MovieGroupDetailEntity.DataBean basic = bean.getBasic();

        // No film data: the card is hidden and the host activity supplies a placeholder view. The
        // cast assumes the host is a ForwardActivity, and the getActivity check skips this when
        // the fragment is detached.
        if (basic == null) {
            if (getActivity() != null) {
                mLayoutMulti.setVisibility(View.GONE);
                mOriginalLayout.addView(((ForwardActivity) getActivity()).buildPlaceholderView(getContext()));
            }
        } else {
            String cover = ImageUrlBuilder.buildImageUrl(basic.getPoster(), "poster", 0.33f);
            ApiRequestHelper.loadAvatar(mCover, false, cover);

            // The colour span starts right after the name, so only what getJoinedText adds after
            // it is recoloured. This assumes the formatted text begins with the name and is at
            // least as long as it.
            SpannableString str = new SpannableString(AppUtils.getJoinedText(basic.getReal_name(), basic.getYear()));
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_secondary)), basic.getReal_name().length(),
                    str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMovieName.setText(str);

            // Countries are joined with slashes, e.g. US and UK give US/UK.
            String typeIntro = TextUtils.join("/", basic.getMade_in());
            mMovieIntro.setText(typeIntro);

            mRecommendText.setText(basic.getBrief_comment());
            // Watched wins over wanted: a watched film shows only the watched icon; otherwise the
            // wanted layout or the want-to-see layout is shown.
            if (basic.isIsviewedbyme()) {
                mImgISeen.setVisibility(View.VISIBLE);
                mLayoutWantSeen.setVisibility(View.GONE);
                mLayoutIWantSeen.setVisibility(View.GONE);
            } else {
                mImgISeen.setVisibility(View.GONE);
                if (basic.isIswantedbyme()) {
                    mLayoutIWantSeen.setVisibility(View.VISIBLE);
                    mLayoutWantSeen.setVisibility(View.GONE);
                } else {
                    mLayoutWantSeen.setVisibility(View.VISIBLE);
                    mLayoutIWantSeen.setVisibility(View.GONE);
                }
            }
            // The listener is set even while this layout is hidden, and taps that ClickThrottle
            // reports as rapid are dropped.
            mLayoutWantSeen.setOnClickListener(view -> {
                if (!ClickThrottle.isRapidClick()) {
                    // 这个地方调用更新"我想看"的状态
                    updateWantStatus(basic);
                }
            });
        }

        //评分
        if (bean.getScore() != null) {
            // Each sub-score line is shown only when its score is greater than zero.
            mScoreLayout.setVisibility(View.VISIBLE);
            MyScore score = bean.getScore();
            if (score.getStory_score() > 0) {
                mScoreStory.setVisibility(View.VISIBLE);
                mScoreStory.setText(getString(R.string.story_score, score.getStory_score()));
            } else {
                mScoreStory.setVisibility(View.GONE);
            }
            if (score.getPerformance_score() > 0) {
                mScorePerform.setVisibility(View.VISIBLE);
                mScorePerform.setText(getString(R.string.perform_score, score.getPerformance_score()));
            } else {
                mScorePerform.setVisibility(View.GONE);
            }
            if (score.getBgm_score() > 0) {
                mScoreBgm.setVisibility(View.VISIBLE);
                mScoreBgm.setText(getString(R.string.bgm_score, score.getBgm_score()));
            } else {
                mScoreBgm.setVisibility(View.GONE);
            }
            if (score.getArt_score() > 0) {
                mScoreArt.setVisibility(View.VISIBLE);
                mScoreArt.setText(getString(R.string.art_score, score.getArt_score()));
            } else {
                mScoreArt.setVisibility(View.GONE);
            }

            // Order matters: indexes 0 to 3 stand for story, performance, bgm and art in the
            // contains checks below. Every index in maxList is highlighted, so with scores 7, 9,
            // 9, 5 and maxList holding 1 and 2, both performance and bgm get the highlight colour.
            // Hidden lines are coloured too.
            List<Integer> scoreList = new ArrayList<>();
            scoreList.add(score.getStory_score());
            scoreList.add(score.getPerformance_score());
            scoreList.add(score.getBgm_score());
            scoreList.add(score.getArt_score());
            List<Integer> maxList = AppUtils.getIndexesOfMax(scoreList);
            mScoreStory.setTextColor(maxList.contains(0) ? getResources().getColor(R.color.text_highlight) :
                    getResources().getColor(R.color.text_secondary));
            mScorePerform.setTextColor(maxList.contains(1) ? getResources().getColor(R.color.text_highlight) :
                    getResources().getColor(R.color.text_secondary));
            mScoreBgm.setTextColor(maxList.contains(2) ? getResources().getColor(R.color.text_highlight) :
                    getResources().getColor(R.color.text_secondary));
            mScoreArt.setTextColor(maxList.contains(3) ? getResources().getColor(R.color.text_highlight) :
                    getResources().getColor(R.color.text_secondary));
        } else {
            mScoreLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Parameter bean is the film data, not the entry field of the same name. From the click
     * listener it is the same object as this.bean.getBasic(), so the flag written there is read
     * back through bean below. The request is tied to the fragment lifecycle and runs on the io
     * scheduler; its result is handled on the main thread, where views may be touched.
     */
    public void updateWantStatus(MovieGroupDetailEntity.DataBean bean) {
        ApiManager.getApiService()
                .updateWantStatus(bean.getBase_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Code 200 means success; any other code shows the server message through
                    // showToast, and a failed request goes to showError.
                    if (entity.code == 200) {
                        ToastUtils.showToast(getContext(), R.string.marked_for_you);
                        this.bean.getBasic().setIswantedbyme(entity.iswantedbyme);
                        // Same three-way status rule as in showContent.
                        if (bean.isIsviewedbyme()) {
                            mImgISeen.setVisibility(View.VISIBLE);
                            mLayoutWantSeen.setVisibility(View.GONE);
                            mLayoutIWantSeen.setVisibility(View.GONE);
                        } else {
                            mImgISeen.setVisibility(View.GONE);

                            if (bean.isIswantedbyme()) {
                                mLayoutIWantSeen.setVisibility(View.VISIBLE);
                                mLayoutWantSeen.setVisibility(View.GONE);
                            } else {
                                mLayoutWantSeen.setVisibility(View.VISIBLE);
                                mLayoutIWantSeen.setVisibility(View.GONE);
                            }
                        }

                        // Two notices go out: one through BroadcastSender and one as an in-process
                        // local broadcast.
                        BroadcastSender.sendWantStatus(getContext(), bean.getBase_id(), entity.iswantedbyme);
                        sendWantStatusBroadcast(bean.getBase_id(), entity.iswantedbyme);
                    } else {
                        showToast(entity.code, entity.msg);
                    }
                }, this::showError);
    }

    /**
     * Sends a local broadcast with action refresh: want_status_update is yes, base_id names the
     * film and is_wanted_by_me carries the new flag, so receivers must use these keys.
     * LocalBroadcastManager delivers only inside this app process.
     */
    public void sendWantStatusBroadcast(int base_id, boolean iswantedbyme) {
        Intent intent = new Intent("refresh");
        intent.putExtra("want_status_update", "yes");
        intent.putExtra("base_id", base_id);
        intent.putExtra("is_wanted_by_me", iswantedbyme);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
