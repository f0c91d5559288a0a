/*
 * Shows another user's forwarded post: the comment text, an image grid that opens a full-size
 * viewer, a location line that opens a map, and a row of topic tags. newInstance stores the post
 * under forward_publish, and initData reads it back and calls showContent once. showContent shows
 * or hides each section depending on whether its data is present. A tap on the location goes
 * through openMap, which passes the coordinates to a map activity.
 */
package com.telrirex.movie.module.community.forward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.DynamicTopicAdapter;
import com.telrirex.movie.adapter.SubscribeDynamicAdapter;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.community.DynamicBigImgActivity;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.MultiImageView;
import com.telrirex.movie.widget.relation.SpannableHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *  转发别人动态的视图
 */
public class PublishForwardFragment extends RxLazyFragment {
    @BindView(R.id.comment)
    ExpandTextView mComment;
    @BindView(R.id.multi_img_view)
    MultiImageView mMultiImageView;
    @BindView(R.id.layout_multi)
    LinearLayout mLayoutMulti;
    @BindView(R.id.dynamic_tag)
    RecyclerView mDynamicTag;
    @BindView(R.id.layout_location)
    LinearLayout mLocationLayout;
    @BindView(R.id.location)
    TextView mLocationTv;

    private DynamicDataBean dynamicData;
    /**
     * Images of the post; a null or empty list hides the grid.
     */
    private List<DynamicDataBean.DynamicPicBean> picList;

    public static PublishForwardFragment newInstance(DynamicDataBean dynamicDataBean) {
        PublishForwardFragment fragment = new PublishForwardFragment();
        Bundle args = new Bundle();
        args.putSerializable("forward_publish", dynamicDataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish_forward;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments dynamicData stays null and nothing is drawn.
        if (getArguments() != null) {
            dynamicData = (DynamicDataBean) getArguments().getSerializable("forward_publish");
            showContent();
        }
    }

    private void showContent() {
        DynamicDataBean.DynamicAtBean user = new DynamicDataBean.DynamicAtBean(dynamicData.getFans_id(),
                dynamicData.getNick_name());
        mComment.setText(SpannableHelper.buildContentText(getSupportActivity(), user, null, dynamicData.getContent(),
                dynamicData.getAt()));

        picList = dynamicData.getImage();
        // A null or empty list hides the grid, and no click listener is set.
        if (picList == null || picList.size() == 0) {
            mMultiImageView.setVisibility(View.GONE);
        } else {
            mMultiImageView.setVisibility(View.VISIBLE);
            mMultiImageView.setImageList(picList, "dynamic");
            // URLs are collected in picList order, so the position a tap reports on the grid picks
            // the same image in the viewer.
            ArrayList<String> images = new ArrayList<>();
            for (DynamicDataBean.DynamicPicBean bean : picList) {
                images.add(bean.getImage());
            }
            mMultiImageView.setOnItemClickListener((view, position) ->
                    DynamicBigImgActivity.start(getContext(), images, position, "dynamic"));
        }

        // A null or empty location hides the line. Latitude and longitude are parsed only on tap,
        // so they must hold numeric text by then.
        if (TextUtils.isEmpty(dynamicData.getLocation())) {
            mLocationLayout.setVisibility(View.GONE);
        } else {
            mLocationTv.setText(dynamicData.getLocation());
            mLocationLayout.setVisibility(View.VISIBLE);
            // 点击定位文字进入到地图
            mLocationTv.setOnClickListener(v -> openMap(Double.parseDouble(dynamicData.getLatitude()),
                    Double.parseDouble(dynamicData.getLongitude())));
        }

        // Null or empty topics hide the tag list; otherwise the grid is set up before the adapter
        // is attached.
        if (dynamicData.getTopic() == null || dynamicData.getTopic().size() <= 0) {
            mDynamicTag.setVisibility(View.GONE);
        } else {
            SubscribeDynamicAdapter.setupTopicGrid(getContext(), mDynamicTag, dynamicData.getTopic(), 0);
            mDynamicTag.setVisibility(View.VISIBLE);
            DynamicTopicAdapter adapter = new DynamicTopicAdapter(getContext(), dynamicData.getTopic());
            mDynamicTag.setAdapter(adapter);
        }
    }

    /**
     * Opens MapLocationActivity with the coordinates as the double extras latitude and longitude.
     */
    public void openMap(double latitude, double longitude) {
        Intent mapIntent = new Intent(getActivity(), MapLocationActivity.class);
        mapIntent.putExtra("latitude", latitude);
        mapIntent.putExtra("longitude", longitude);
        startActivity(mapIntent);
    }
}
