/*
 * Shows the "at me" message list in a RecyclerView by reusing the view holders and bind routines
 * of three community adapters. getItemViewType sorts each entry into a code (5 publish, 7 share, 8
 * comment, 6 otherwise), onCreateViewHolder maps that code to a layout and holder class, and
 * onBindViewHolder picks its branch by the holder's class, runs the shared bind routine and then
 * adjusts the row for this list. Item and location taps go to one optional listener, which can be
 * set at any time because each click handler reads the field only when it fires.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;

import java.util.List;

public class MessageAtMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, kept by reference. A null list counts as empty in getItemCount, but
     * getItemViewType and onBindViewHolder index it directly.
     */
    private List<SelectionEntity.DataBean> data;

    private Context context;

    public MessageAtMeAdapter(Context context, List<SelectionEntity.DataBean> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each SelectionEntity.DataBean is read here through its DynamicDataBean type. The checks
        // run in order, so an entry flagged as both publish and share gets 5.
        DynamicDataBean dynamicDataBean = data.get(position);
        if (dynamicDataBean.isPublishType()) {
            return 5;
        } else if (dynamicDataBean.isShareType()) {
            return 7;
        } else if (dynamicDataBean.isCommentType()) {
            return 8;
        }
        return 6;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        SelectionEntity.DataBean dataBean = data.get(position);
        // The branch is chosen by holder class, not by view type: type 5 yields a PicViewHolder,
        // types 7 and 8 a DynamicBaseAdapter holder, and type 6 a DynamicForwardAdapter holder.
        if (holder instanceof SubscribeDynamicAdapter.PicViewHolder) {
            SubscribeDynamicAdapter.PicViewHolder viewHolder = (SubscribeDynamicAdapter.PicViewHolder) holder;
            SubscribeDynamicAdapter.bindDynamic(context, dataBean, viewHolder, 0, false);
            viewHolder.atMeTimeTv.setVisibility(View.VISIBLE);
            viewHolder.atMeTimeTv.setText(dataBean.getReadable_time());

            // Action and date are made INVISIBLE so they keep their space in the row, while the
            // three counters use GONE and collapse.
            viewHolder.actionTv.setVisibility(View.INVISIBLE);
            viewHolder.dateTv.setVisibility(View.INVISIBLE);
            viewHolder.forwardNumTv.setVisibility(View.GONE);
            viewHolder.commentNumTv.setVisibility(View.GONE);
            viewHolder.fabulousNumTv.setVisibility(View.GONE);

            // position is the value captured when this row was bound, and the listener receives
            // that value.
            viewHolder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            });

            viewHolder.locationTv.setOnClickListener( v -> {
                if (itemClickListener != null) {
                    // Coordinates are stored as strings and parsed only when tapped.
                    // Double.parseDouble throws on null or non-numeric text.
                    itemClickListener.onLocationClick(v,  Double.parseDouble(data.get(position).getLatitude()), Double.parseDouble(data.get(position).getLongitude()));
                }
            });

            viewHolder.contentTv.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            });

            // The last row drops its divider, so with 3 items only position 2 hides it. Holders
            // are rebound on reuse, so the else branch must restore it.
            if (position == getItemCount() - 1) {
                viewHolder.mDivider.setVisibility(View.GONE);
            } else {
                viewHolder.mDivider.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof DynamicBaseAdapter.ItemViewHolder) {
            DynamicBaseAdapter.ItemViewHolder viewHolder = (DynamicBaseAdapter.ItemViewHolder) holder;
            DynamicBaseAdapter.bindDynamicItem(context, dataBean, viewHolder);

            viewHolder.mTvAtMeTime.setVisibility(View.VISIBLE);
            viewHolder.mTvAtMeTime.setText(dataBean.getReadable_time());

            viewHolder.mTvShareText.setVisibility(View.INVISIBLE);
            viewHolder.mTvPublishTime.setVisibility(View.INVISIBLE);
            viewHolder.mTvForwardNum.setVisibility(View.GONE);
            viewHolder.mTvCommentNum.setVisibility(View.GONE);
            viewHolder.mTvLikeNum.setVisibility(View.GONE);

            viewHolder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            });

            viewHolder.mTvPublishContent.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            });

            // Types 7 and 8 share this holder, and only comment entries (8) hide the embedded
            // shared item. RecyclerView pools holders per view type, so a type-7 row never reuses
            // a holder hidden here.
            if (getItemViewType(position) == 8) {
                viewHolder.mLayoutShareItemView.setVisibility(View.GONE);
            }

            if (position == getItemCount() - 1) {
                viewHolder.mDivider.setVisibility(View.GONE);
            } else {
                viewHolder.mDivider.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof DynamicForwardAdapter.ItemViewHolder) {
            DynamicForwardAdapter.ItemViewHolder viewHolder = (DynamicForwardAdapter.ItemViewHolder) holder;
            // This bind routine takes the holder before the data, unlike the other two.
            DynamicForwardAdapter.bindItem(context, viewHolder, dataBean);
            viewHolder.atMeTimeTv.setVisibility(View.VISIBLE);
            viewHolder.atMeTimeTv.setText(dataBean.getReadable_time());

            viewHolder.action_Tv.setVisibility(View.INVISIBLE);
            viewHolder.dateTv.setVisibility(View.INVISIBLE);
            viewHolder.forwardNumTv.setVisibility(View.GONE);
            viewHolder.commentNumTv.setVisibility(View.GONE);
            viewHolder.fabulousNumTv.setVisibility(View.GONE);

            viewHolder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            });

            viewHolder.contentTv.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            });

            if (position == getItemCount() - 1) {
                viewHolder.mDivider.setVisibility(View.GONE);
            } else {
                viewHolder.mDivider.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Every code that getItemViewType returns is handled here. Each branch also hides the
        // comment icon in the inflated row before wrapping it in a holder.
        if (viewType == 5) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_community_subscribe_dynamic, viewGroup, false);
            view.findViewById(R.id.iv_community_comment).setVisibility(View.GONE);
            return new SubscribeDynamicAdapter.PicViewHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_community_eight_dynamic, viewGroup, false);
            view.findViewById(R.id.iv_community_comment).setVisibility(View.GONE);
            return new DynamicForwardAdapter.ItemViewHolder(view);
        } else if (viewType == 7 || viewType == 8) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_community_five_dynamic, viewGroup, false);
            view.findViewById(R.id.iv_community_comment).setVisibility(View.GONE);
            return new DynamicBaseAdapter.ItemViewHolder(view);
        }
        return null;
    }

    /**
     * Null until setOnItemClickListener is called. Every click handler checks it, so taps made
     * before then are ignored.
     */
    private OnItemClickListener itemClickListener;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLocationClick(View view, double latitude, double longitude);
    }

    /**
     * Replaces any earlier listener, and passing null turns off click delivery. Rows that are
     * already bound pick up the change on their next tap.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
  }
}
