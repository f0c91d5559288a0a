/*
 * Shows a forwarded post's comment text and, when a movie is attached, the movie's cover, title
 * and intro. newInstance stores a SelectionEntity.DataBean as a Serializable argument. initData
 * reads it back and calls populateViews, which fills the views that the matching _ViewBinding
 * class assigned. When the post has no movie, the movie row is hidden and a placeholder view built
 * by the hosting ForwardActivity is added instead.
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
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;

public class KstarForwardFragment extends RxLazyFragment {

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
     * Read once from the arguments in initData, then used only by populateViews.
     */
    private SelectionEntity.DataBean forwardData;

    public KstarForwardFragment() {
    }

    /**
     * The key "forward_kstar" must match the one read in initData, or the fragment has nothing to
     * show.
     */
    public static KstarForwardFragment newInstance(SelectionEntity.DataBean beans) {
        KstarForwardFragment fragment = new KstarForwardFragment();
        Bundle data = new Bundle();
        data.putSerializable("forward_kstar", beans);
        fragment.setArguments(data);
        return fragment;
    }

    private void populateViews() {
        // The author's fans id and nickname become the leading mention, and SpannableHelper
        // combines it with the content and its at-list.
        DynamicDataBean.DynamicAtBean atData = new DynamicDataBean.DynamicAtBean(forwardData.getFans_id(), forwardData.getNick_name());

        mComment.setText(SpannableHelper.buildContentText(getSupportActivity(), atData, null, forwardData.getContent(), forwardData.getAt()));
        DynamicDataBean.DynamicMovieBean movie = forwardData.getMovie();
        if (movie != null) {
            // The cover is requested through ImageUrlBuilder with the "movie" type and a 0.33
            // factor before ApiRequestHelper loads it into mCover.
            String imageUrl = ImageUrlBuilder.buildImageUrl(movie.getCover(), "movie", 0.33f);
            ApiRequestHelper.loadAvatar(mCover, false, imageUrl);
            String nameStr;
            // The year is added in parentheses only when it is non-empty. For example, name
            // "Alien" with year "1979" gives "Alien (1979)", and an empty year leaves just
            // "Alien".
            if (!TextUtils.isEmpty(movie.getYear())) {
                nameStr = String.format("%s (%s)", movie.getReal_name(), movie.getYear());
            } else {
                nameStr = movie.getReal_name();
            }
            mMovieName.setText(nameStr);
            mMovieIntro.setText(movie.getName());
        } else {
            // The host is cast to ForwardActivity to build the placeholder, so this fragment must
            // live in that activity. The null check skips the step while the fragment is detached.
            if (getActivity() != null) {
                mLayoutMulti.setVisibility(View.GONE);
                mOriginalLayout.addView(((ForwardActivity) getActivity()).buildPlaceholderView(getContext()));
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments, no data is read and every view keeps its layout defaults.
        if (getArguments() != null) {
            forwardData = (SelectionEntity.DataBean) getArguments().getSerializable("forward_kstar");
            populateViews();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kstar_forward;
    }
}
