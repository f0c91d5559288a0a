/*
 * Shows a forwarded topic post inside ForwardActivity. newInstance stores the bean under
 * "forward_topic", initData reads it back, and bindContent sets the author comment. It also sets
 * the topic's name, counts and cover image from the bean's topic. With no topic, the card is
 * hidden and ForwardActivity's placeholder view is added, so the host must be a ForwardActivity.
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
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;

public class TopicForwardFragment extends RxLazyFragment {

    @BindView(R.id.layout_original)
    FrameLayout mOriginalLayout;

    @BindView(R.id.layout_multi)
    LinearLayout mLayoutMulti;

    @BindView(R.id.comment)
    ExpandTextView mComment;

    @BindView(R.id.topic_cover)
    ImageView mCover;

    @BindView(R.id.text_topic_name)
    TextView mTopicName;

    @BindView(R.id.text_topic_desc)
    TextView mTopicDesc;

    private SelectionEntity.DataBean dataBean;

    public static TopicForwardFragment newInstance(SelectionEntity.DataBean dataBean) {
        TopicForwardFragment fragment = new TopicForwardFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("forward_topic", dataBean);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void bindContent() {
        DynamicDataBean.DynamicAtBean author = new DynamicDataBean.DynamicAtBean(dataBean.getFans_id(), dataBean.getNick_name());
        // The poster's fans id and nickname become the author at-bean, which is combined with the
        // content and its at-list to build the comment text.
        mComment.setText(SpannableHelper.buildContentText(getSupportActivity(), author, null, dataBean.getContent(), dataBean.getAt()));

        HotTopicBean topic = dataBean.getStopic();
        if (topic != null) {
            // An empty topic name leaves the layout's existing text in place rather than clearing
            // it.
            if (!TextUtils.isEmpty(topic.getTopic())) {
                mTopicName.setText(topic.getTopic());
            }
            // getRelevantnum fills the first %d and getSubscribernum the second. For example, 12
            // and 3 give "12个想法  3个人居住", with digits formatted for the default locale.
            mTopicDesc.setText(String.format("%d个想法  %d个人居住", topic.getRelevantnum(), topic.getSubscribernum()));
            String url = ImageUrlBuilder.buildImageUrl(topic.getCover(), "topic", 0.33F);
            ApiRequestHelper.loadAvatar(mCover, false, url);
        } else if (getActivity() != null) {
            mLayoutMulti.setVisibility(View.GONE);
            mOriginalLayout.addView(((ForwardActivity)getActivity()).buildPlaceholderView(getContext()));
        }

    }

    @Override
    public void initData(Bundle bundle) {
        // Without arguments, dataBean stays null and bindContent is never called.
        if (getArguments() == null) {
            return;
        }
        dataBean = (SelectionEntity.DataBean) getArguments().getSerializable("forward_topic");
        bindContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forward_topic;
    }

}
