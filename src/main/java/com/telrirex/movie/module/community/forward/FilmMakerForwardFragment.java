/*
 * Reads one serialized share item from the fragment arguments and fills a card with it.
 * newInstance stores the item, and initData reads it back and calls populateViews. populateViews
 * writes the sharer's text with its at-links, then either the filmmaker details or, when the share
 * carries no filmmaker, a placeholder built by the host activity.
 */
package com.telrirex.movie.module.community.forward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.detail.databean.Filmmaker;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;

/**
 * Shows a forwarded filmmaker share (type 600): the sharer's text and the filmmaker card (avatar,
 * name, birthplace and birthday); without a filmmaker, a placeholder from the host ForwardActivity.
 */
public class FilmMakerForwardFragment extends RxLazyFragment {

    @BindView(R.id.cover)
    ImageView mCover;
    @BindView(R.id.layout_multi)
    LinearLayout mLayoutMulti;
    @BindView(R.id.comment)
    ExpandTextView mComment;
    @BindView(R.id.movie_name)
    TextView mMovieName;
    @BindView(R.id.movie_intro)
    TextView mMovieIntro;
    @BindView(R.id.original_frame)
    FrameLayout mOriginalLayout;

    /**
     * Set only in initData from the arguments, and populateViews reads it, so that call must come
     * after this assignment.
     */
    private SelectionEntity.DataBean forwardData;

    public FilmMakerForwardFragment() {
    }

    public static FilmMakerForwardFragment newInstance(SelectionEntity.DataBean dataBean) {
        FilmMakerForwardFragment fragment = new FilmMakerForwardFragment();
        Bundle data = new Bundle();
        // The key must match the one initData reads back.
        data.putSerializable("forward_filmmaker", dataBean);
        fragment.setArguments(data);
        return fragment;
    }

    private void populateViews() {
        // The sharer's fans id and nickname are wrapped as at-data and passed with the content and
        // its at list to SpannableHelper, which builds the comment text.
        DynamicDataBean.DynamicAtBean atData = new DynamicDataBean.DynamicAtBean(forwardData.getFans_id(), forwardData.getNick_name());
        mComment.setText(SpannableHelper.buildContentText(getSupportActivity(), atData, null, forwardData.getContent(), forwardData.getAt()));
        Filmmaker filmmaker = forwardData.getCelebrity();
        if (filmmaker != null) {
            // The avatar URL is built with the "celebrity" kind and a 0.25 factor before it is
            // loaded into the cover view.
            String imageUrl = ImageUrlBuilder.buildImageUrl(filmmaker.avatar, "celebrity", 0.25f);
            ApiRequestHelper.loadAvatar(mCover, false, imageUrl);
            mMovieName.setText(filmmaker.name);
            // Birthplace and birthday share the intro line; an empty part is left out.
            StringBuilder intro = new StringBuilder();
            if (!TextUtils.isEmpty(filmmaker.birthplace)) {
                intro.append(filmmaker.birthplace);
            }
            if (!TextUtils.isEmpty(filmmaker.birthday)) {
                // The two-space separator goes in only when a birthplace came first. Birthplace B
                // with birthday D gives "B  D", D alone gives "D", and neither gives an empty
                // line.
                if (intro.length() > 0) {
                    intro.append("  ");
                }
                intro.append(filmmaker.birthday);
            }
            mMovieIntro.setText(intro.toString());
        } else if (getActivity() != null) {
            mLayoutMulti.setVisibility(View.GONE);
            mOriginalLayout.addView(((ForwardActivity) getActivity()).buildPlaceholderView(getContext()));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no arguments nothing is read and the views keep their layout defaults.
        if (getArguments() != null) {
            forwardData = (SelectionEntity.DataBean) getArguments().getSerializable("forward_filmmaker");
            populateViews();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kstar_forward;
    }
}
