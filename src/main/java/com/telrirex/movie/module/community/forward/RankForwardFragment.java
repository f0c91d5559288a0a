/*
 * Shows a forwarded ranking post inside ForwardActivity. newInstance stores the bean under
 * "forward_rank", initData reads it back, and bindContent sets the author comment, a date line and
 * a click handler that opens RankActivity. The bean's type decides which nested ranking object
 * supplies the date and id. If that object or its id is missing, the card is hidden and the
 * activity's placeholder view is added, so the host must be a ForwardActivity.
 */
package com.telrirex.movie.module.community.forward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.module.home.rank.RankActivity;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

public class RankForwardFragment extends RxLazyFragment {

    @BindView(R.id.layout_original)
    FrameLayout mOriginalLayout;

    @BindView(R.id.layout_multi)
    LinearLayout mLayoutMulti;

    @BindView(R.id.comment)
    ExpandTextView mComment;

    @BindView(R.id.refresh_info)
    TextView mRefreshInfo;

    private SelectionEntity.DataBean dataBean;

    /**
     * Set in initData before bindContent, which uses it for strings and casts it to Activity for
     * RankActivity.start. It stays null if there are no arguments.
     */
    private Context context;

    public static RankForwardFragment newInstance(SelectionEntity.DataBean dataBean) {
        RankForwardFragment fragment = new RankForwardFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("forward_rank", dataBean);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void bindContent() {
        DynamicDataBean.DynamicAtBean author = new DynamicDataBean.DynamicAtBean(dataBean.getFans_id(), dataBean.getNick_name());
        mComment.setText(SpannableHelper.buildContentText(getSupportActivity(), author, null, dataBean.getContent(), dataBean.getAt()));
        //get intent params for rank
        String info = "";
        // type and rank_mixed_id default to 0 and are passed as they are when a case leaves them
        // unset. For example, a basic rank keeps type 0 and a mixed rank keeps id 0.
        int type = 0;
        int rank_mixed_id = 0;
        // Every path clears this flag except the two early breaks. So only an 801 or 800 post with
        // a missing nested object or id reaches the placeholder branch, while unknown types still
        // get a click handler with an empty date line.
        boolean emptyContent = true;

        int dynamicType = dataBean.getType();
        switch (dynamicType) {
            case 801:
                //movie
                if (dataBean.getRmovie() == null || dataBean.getRmovie().getRank_movie_id() == null) {
                    break;
                }
                type = 1;
                info = context.getString(R.string.pre_text_rank_movie_date, dataBean.getRmovie().getDate());
                // parseInt throws NumberFormatException if the id string is not numeric, since
                // only null is checked above.
                rank_mixed_id = Integer.parseInt(dataBean.getRmovie().getRank_movie_id());
                emptyContent = false;
                break;
            case 800:
                //basic
                if (dataBean.getRbasic() == null || dataBean.getRbasic().getRank_basic_id() == null) {
                    break;
                }
                info = context.getString(R.string.pre_text_rank_basic_date, dataBean.getRbasic().getDate());
                rank_mixed_id = Integer.parseInt(dataBean.getRbasic().getRank_basic_id());
                emptyContent = false;
                break;
            case 802:
                //mixed
                info = context.getString(R.string.pre_text_rank_mixed_date);
                type = 2;
                emptyContent = false;
                break;
            default:
                emptyContent = false;
                break;
        }

        if (!emptyContent) {
            mRefreshInfo.setText(info);
            // The lambda can capture only effectively final locals, and type and rank_mixed_id are
            // reassigned inside the switch.
            final int finalType = type;
            final int finalRank_mixed_id = rank_mixed_id;
            mLayoutMulti.setOnClickListener(v -> {
                RankActivity.start((Activity) context, finalType, finalRank_mixed_id);
                MobclickAgent.onEvent(context, "rankingList", "thought");
            });
        } else if (getActivity() != null) {
            mLayoutMulti.setVisibility(View.GONE);
            mOriginalLayout.addView(((ForwardActivity)getActivity()).buildPlaceholderView(getContext()));
        }

    }

    @Override
    public void initData(Bundle bundle) {
        // Without arguments, dataBean and context stay null and nothing is bound.
        if (getArguments() == null) {
            return;
        }
        context = getContext();

        dataBean = (SelectionEntity.DataBean) getArguments().getSerializable("forward_rank");

        bindContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forward_ranking_list;
    }
}
