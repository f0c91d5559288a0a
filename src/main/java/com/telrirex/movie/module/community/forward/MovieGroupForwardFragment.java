/*
 * Shows a forwarded film list: the forwarder's comment plus a card with the list's cover, name,
 * film count and creator. newInstance stores the entry in the arguments under forward_movie_group,
 * and initData reads it back, caches the context and has showContent fill the views once. The list
 * may sit in one of four fields of the entry, and the first non-null one is shown. If all four are
 * null, the card is replaced by a placeholder from the host activity.
 */
package com.telrirex.movie.module.community.forward;

import android.content.Context;
import android.os.Bundle;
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
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;

/**
 *  转发影单视图
 */
public class MovieGroupForwardFragment extends RxLazyFragment {
    @BindView(R.id.comment)
    ExpandTextView mComment;
    @BindView(R.id.movie_group_forward_cover)
    ImageView mCover;
    @BindView(R.id.movie_group_forward_name)
    TextView mName;
    @BindView(R.id.tv_num)
    TextView mNumber;
    @BindView(R.id.tv_creater)
    TextView mCreater;
    @BindView(R.id.layout_original)
    FrameLayout mOriginalLayout;
    @BindView(R.id.layout_multi)
    LinearLayout mLayoutMulti;

    /**
     * Entry read from the arguments; stays null when there are none.
     */
    private SelectionEntity.DataBean forwardData;
    /**
     * Context cached in initData and used by showContent for string formatting.
     */
    private Context context;

    public static MovieGroupForwardFragment newInstance(SelectionEntity.DataBean bean) {
        MovieGroupForwardFragment fragment = new MovieGroupForwardFragment();
        Bundle args = new Bundle();
        args.putSerializable("forward_movie_group", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_movie_group_forward;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            context = getContext();
            forwardData = (SelectionEntity.DataBean) getArguments().getSerializable("forward_movie_group");
            showContent();
        }
    }

    private void showContent() {
        DynamicDataBean.DynamicAtBean user = new DynamicDataBean.DynamicAtBean(forwardData.getFans_id(), forwardData.getNick_name());
        mComment.setText(SpannableHelper.buildContentText(getSupportActivity(), user,
                null, forwardData.getContent(), forwardData.getAt()));

        // The first non-null of i_like_movie_group, movie_group, i_view_movie_group and
        // i_want_movie_group wins, in that order.
        MovieGroupDetailEntity.InfoBean bean = forwardData.getI_like_movie_group();
        if (bean == null) {
            bean = forwardData.getMovie_group();
        }
        if (bean == null) {
            bean = forwardData.getI_view_movie_group();
        }
        if (bean == null) {
            bean = forwardData.getI_want_movie_group();
        }
        if (bean != null) {
            ImageUtils.loadPoster(mCover, bean.getCover(), 0.33f);
            mName.setText(bean.getName());
            // With an original count above zero, both counts go into text_movie_number, e.g.
            // movienum 12 and originalnum 30; otherwise only movienum fills text_all_movie_number.
            if (bean.getOriginalnum() > 0) {
                mNumber.setText(context.getString(R.string.text_movie_number, bean.getMovienum(), bean.getOriginalnum()));
            } else {
                mNumber.setText(context.getString(R.string.text_all_movie_number, bean.getMovienum()));
            }
            mCreater.setText(bean.getNick_name());
        } else {
            // Placeholder path: hides the list card and asks the host, which must be a
            // ForwardActivity, for a placeholder view; skipped when the fragment is detached.
            if (getActivity() != null) {
                mLayoutMulti.setVisibility(View.GONE);
                mOriginalLayout.addView(((ForwardActivity) getActivity()).buildPlaceholderView(getContext()));
            }
        }
    }
}
