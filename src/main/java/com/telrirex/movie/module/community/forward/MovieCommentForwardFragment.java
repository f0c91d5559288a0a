/*
 * Renders a forwarded movie comment: the forwarder's text, the poster, the name with its year, a
 * release line, a recommendation, the want and seen markers, and the user's scores in four
 * categories. newInstance puts a ForwardEntity<MovieForwardEntity> in the arguments as a
 * Parcelable, and initData reads it into forwardEntity and calls populateViews. Tapping the want
 * button calls toggleWantSeen. It asks the API to flip the want status on an io thread, then on
 * the main thread stores the new flag and redraws the buttons. It then announces the change
 * through BroadcastSender and a local "refresh" intent. With no movie data, the detail row is
 * replaced by a ForwardActivity placeholder and the score block is hidden.
 */
package com.telrirex.movie.module.community.forward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.detail.databean.MyScore;
import com.telrirex.movie.entity.forward.ForwardEntity;
import com.telrirex.movie.entity.forward.MovieForwardEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MovieCommentForwardFragment extends RxLazyFragment {

    @BindView(R.id.img_cover)
    ImageView mCover;
    @BindView(R.id.layout_multi)
    LinearLayout mLayoutMulti;
    @BindView(R.id.comment)
    ExpandTextView mComment;
    @BindView(R.id.tv_movie_name) TextView mMovieName;                         // 片名
    @BindView(R.id.tv_movie_intro) TextView mMovieIntro;                       // 简介
    @BindView(R.id.original_frame)
    FrameLayout mOriginalLayout;

    /**
     * The score row and its four category labels. A label is shown only for a positive score, and
     * the highest score or scores get the darker colour.
     */
    @BindView(R.id.score_layout) LinearLayout mScoreLayout;
    @BindView(R.id.score_story) TextView mScoreStory;
    @BindView(R.id.score_perform) TextView mScorePerform;
    @BindView(R.id.score_bgm) TextView mScoreBgm;
    @BindView(R.id.score_art) TextView mScoreArt;

    @BindView(R.id.layout_want_seen) RelativeLayout mLayoutWantSeen;          // 想看按钮
    @BindView(R.id.layout_i_want_seen) RelativeLayout mLayoutIWantSeen;        // 已想看
    @BindView(R.id.img_i_seen) ImageView mImgISeen;                            // 看过图标
    @BindView(R.id.recommend_text) TextView mRecommendText;

    /**
     * Shared by populateViews and the toggleWantSeen callback, which writes the server's new want
     * flag back into its data.
     */
    private ForwardEntity<MovieForwardEntity> forwardEntity;

    public MovieCommentForwardFragment() {
    }

    /**
     * The key "forward_movie_comment" must match the one initData reads.
     */
    public static MovieCommentForwardFragment newInstance(ForwardEntity<MovieForwardEntity> movieForwardEntity) {
        MovieCommentForwardFragment fragment = new MovieCommentForwardFragment();
        Bundle data = new Bundle();
        data.putParcelable("forward_movie_comment", movieForwardEntity);
        fragment.setArguments(data);
        return fragment;
    }

    private void populateViews() {
        DynamicDataBean.DynamicAtBean atData = new DynamicDataBean.DynamicAtBean(
                forwardEntity.getFansID(), forwardEntity.getNickname());

        mComment.setText(SpannableHelper.buildContentText(getSupportActivity(), atData, null, forwardEntity.getComment(), forwardEntity.getAt()));
        // Declared final so the click listener below can capture it and pass it to toggleWantSeen.
        final MovieForwardEntity data = forwardEntity.getData();
        if (data != null) {
            String imageUrl = ImageUrlBuilder.buildImageUrl(data.getCover(),"poster", 0.33f);
            ApiRequestHelper.loadAvatar(mCover, false, imageUrl);

            // The colour span runs from the name's length to the end of the joined text, so the
            // name keeps its default colour and everything after it turns orangeDefaultLight. For
            // a 5-character name and an 11-character joined text, characters 5 to 10 are coloured.
            SpannableString spanMovie = new SpannableString(AppUtils.getJoinedText(data.getName(), data.getYear()));
            spanMovie.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orangeDefaultLight)), data.getName().length(), spanMovie.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMovieName.setText(spanMovie);
            mMovieIntro.setText(data.getRelease());
            // 推荐语
            mRecommendText.setText(data.getBrief_comment());

            // 想看和看过
            if (data.isIsviewedbyme()) {
                // Seen takes priority over wanted: a seen movie hides both want buttons and shows
                // only the seen icon. toggleWantSeen repeats this same three-way choice after a
                // status change.
                mImgISeen.setVisibility(View.VISIBLE);
                mLayoutWantSeen.setVisibility(View.GONE);
                mLayoutIWantSeen.setVisibility(View.GONE);
            } else {
                mImgISeen.setVisibility(View.GONE);
                // iswantedbyme
                if (data.isIswantedbyme()) {
                    mLayoutIWantSeen.setVisibility(View.VISIBLE);
                    mLayoutWantSeen.setVisibility(View.GONE);
                } else {
                    mLayoutWantSeen.setVisibility(View.VISIBLE);
                    mLayoutIWantSeen.setVisibility(View.GONE);
                }
            }
            // 点击我要看
            mLayoutWantSeen.setOnClickListener(v -> {
                // Repeated taps in quick succession are dropped, so one burst of clicks sends only
                // one toggle request.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                toggleWantSeen(data);
            });
        } else {
            // The host must be a ForwardActivity for the cast to succeed. The null check skips
            // this while the fragment is detached.
            if (getActivity() != null) {
                mLayoutMulti.setVisibility(View.GONE);
                mOriginalLayout.addView(((ForwardActivity) getActivity()).buildPlaceholderView(getContext()));
            }
        }

        // 评分
        if (data != null && data.getMyScore() != null) {
            // The block shows only when movie data and a score object both exist. Otherwise the
            // else branch hides it.
            mScoreLayout.setVisibility(View.VISIBLE);
            MyScore myScore = data.getMyScore();

            // A score of zero or less counts as not given, so that category's label is hidden.
            if (myScore.getStory_score() > 0) {
                mScoreStory.setVisibility(View.VISIBLE);
                mScoreStory.setText(getString(R.string.my_story_score_x, myScore.getStory_score()));
            } else {
                mScoreStory.setVisibility(View.GONE);
            }
            if (myScore.getPerformance_score() > 0) {
                mScorePerform.setVisibility(View.VISIBLE);
                mScorePerform.setText(getString(R.string.my_perform_score_x, myScore.getPerformance_score()));
            } else {
                mScorePerform.setVisibility(View.GONE);
            }
            if (myScore.getBgm_score() > 0) {
                mScoreBgm.setVisibility(View.VISIBLE);
                mScoreBgm.setText(getString(R.string.my_bgm_score_x, myScore.getBgm_score()));
            } else {
                mScoreBgm.setVisibility(View.GONE);
            }
            if (myScore.getArt_score() > 0) {
                mScoreArt.setVisibility(View.VISIBLE);
                mScoreArt.setText(getString(R.string.my_art_score_x, myScore.getArt_score()));
            } else {
                mScoreArt.setVisibility(View.GONE);
            }

            // 计算高亮部分score color
            List<Integer> scores = new ArrayList<>();
            scores.add(myScore.getStory_score());
            scores.add(myScore.getPerformance_score());
            scores.add(myScore.getBgm_score());
            scores.add(myScore.getArt_score());
            // Indexes 0 to 3 map to story, performance, bgm and art in the order they were added.
            // If the result holds 1 and 2, for example from scores 4, 5, 5 and 3, the performance
            // and bgm labels get orangeDefault and the other two orangeDefaultLight. Hidden labels
            // are coloured too, which has no visible effect.
            List<Integer> highlightIds = AppUtils.getIndexesOfMax(scores);
            mScoreStory.setTextColor(highlightIds.contains(0) ? getResources().getColor(R.color.orangeDefault) : getResources().getColor(R.color.orangeDefaultLight));
            mScorePerform.setTextColor(highlightIds.contains(1) ? getResources().getColor(R.color.orangeDefault) : getResources().getColor(R.color.orangeDefaultLight));
            mScoreBgm.setTextColor(highlightIds.contains(2) ? getResources().getColor(R.color.orangeDefault) : getResources().getColor(R.color.orangeDefaultLight));
            mScoreArt.setTextColor(highlightIds.contains(3) ? getResources().getColor(R.color.orangeDefault) : getResources().getColor(R.color.orangeDefaultLight));
        } else {
            mScoreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Parcelable counterpart of newInstance. populateViews runs only when arguments exist.
            forwardEntity = getArguments().getParcelable("forward_movie_comment");
            populateViews();
        }
    }

    // 切换想看状态
    public void toggleWantSeen(final MovieForwardEntity data) {
        // The request runs on Schedulers.io and its result is handled on the main thread, where
        // views may be touched. bindToLifecycle ends the subscription with the fragment's
        // lifecycle, and errors go to showError.
        ApiManager.getApiService().updateWantStatus(data.getBase_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    // Only code 200 changes state. Any other code leaves the buttons unchanged and
                    // shows the server message.
                    if (rsp.code == 200) {
                        ToastUtils.showToast(getContext(), R.string.request_success);
                        // The new flag is stored on the entity's data before the buttons below are
                        // recomputed from data's seen and wanted flags.
                        forwardEntity.getData().setIswantedbyme(rsp.iswantedbyme);
                        if (data.isIsviewedbyme()) {
                            mImgISeen.setVisibility(View.VISIBLE);
                            mLayoutWantSeen.setVisibility(View.GONE);
                            mLayoutIWantSeen.setVisibility(View.GONE);
                        } else {
                            mImgISeen.setVisibility(View.GONE);
                            // iswantedbyme
                            if (data.isIswantedbyme()) {
                                mLayoutIWantSeen.setVisibility(View.VISIBLE);
                                mLayoutWantSeen.setVisibility(View.GONE);
                            } else {
                                mLayoutWantSeen.setVisibility(View.VISIBLE);
                                mLayoutIWantSeen.setVisibility(View.GONE);
                            }
                        }
                        // Both the BroadcastSender call and the local broadcast carry the base id
                        // and the new flag.
                        BroadcastSender.sendWantStatus(getContext(), data.getBase_id(), rsp.iswantedbyme);
                        // 发送本地刷新广播
                        sendWantStatusBroadcast(data.getBase_id(), rsp.iswantedbyme);
                    } else {
                        showToast(rsp.code, rsp.msg);
                    }
                }, this::showError);
    }

    // 本地广播想看状态变化
    public void sendWantStatusBroadcast(int baseID, boolean isWanted) {
        // The intent uses the "refresh" action. The "want_status_update" extra marks it as a
        // want-status change, alongside base_id and is_wanted_by_me.
        Intent intent = new Intent("refresh");
        intent.putExtra("want_status_update", "yes");
        intent.putExtra("base_id", baseID);
        intent.putExtra("is_wanted_by_me", isWanted);
        // LocalBroadcastManager delivers this intent only within the app's own process.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_movie_comment_forward;
    }
}
