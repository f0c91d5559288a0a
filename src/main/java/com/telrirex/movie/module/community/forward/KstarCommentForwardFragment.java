/*
 * Shows a forwarded K-star comment inside the forward page. newInstance puts the parcelable entity
 * in the arguments, and initData reads it back and calls populateViews only when it is present.
 * populateViews writes the comment text, then the programme cover, name and intro, or the host's
 * placeholder.
 */
package com.telrirex.movie.module.community.forward;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.forward.ForwardEntity;
import com.telrirex.movie.entity.forward.KstarForwardEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;

/**
 * Shows a forwarded comment on a K-star programme: the commenter's text with its at-list, and the
 * programme card; without a card, a placeholder from the host ForwardActivity.
 */
public class KstarCommentForwardFragment extends RxLazyFragment {

    ExpandTextView mComment;
    ImageView mCover;
    TextView mMovieName;
    TextView mMovieIntro;
    FrameLayout mOriginalLayout;
    LinearLayout mLayoutMulti;

    /**
     * Read in initData; when the arguments lack the entity it stays null and the views keep their
     * layout defaults.
     */
    private ForwardEntity<KstarForwardEntity> forwardEntity;

    public KstarCommentForwardFragment() {
    }

    public static KstarCommentForwardFragment newInstance(ForwardEntity<KstarForwardEntity> kstarForwardEntity) {
        KstarCommentForwardFragment fragment = new KstarCommentForwardFragment();
        Bundle data = new Bundle();
        // Stored under the same key the forward page receives it with.
        data.putParcelable("forward_kstar_comment", kstarForwardEntity);
        fragment.setArguments(data);
        return fragment;
    }

    private void populateViews() {
        DynamicDataBean.DynamicAtBean atData = new DynamicDataBean.DynamicAtBean(
                forwardEntity.getFansID(), forwardEntity.getNickname());
        mComment.setText(SpannableHelper.buildContentText(getSupportActivity(), atData, null, forwardEntity.getComment(), forwardEntity.getAt()));
        KstarForwardEntity data = forwardEntity.getData();
        if (data != null) {
            // The cover URL is built with the "movie" kind and a 0.33 factor, unlike the 0.25 used
            // for filmmaker avatars.
            String imageUrl = ImageUrlBuilder.buildImageUrl(data.getCover(), "movie", 0.33f);
            ApiRequestHelper.loadAvatar(mCover, false, imageUrl);
            mMovieName.setText(data.getName());
            mMovieIntro.setText(data.getIntro());
        } else if (getActivity() != null) {
            mLayoutMulti.setVisibility(View.GONE);
            mOriginalLayout.addView(((ForwardActivity) getActivity()).buildPlaceholderView(getContext()));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            forwardEntity = getArguments().getParcelable("forward_kstar_comment");
            if (forwardEntity != null) {
                populateViews();
            }
        }
    }

    @Override
    public int getLayoutId() {
        // This is the same layout that FilmMakerForwardFragment uses.
        return R.layout.fragment_kstar_forward;
    }
}
