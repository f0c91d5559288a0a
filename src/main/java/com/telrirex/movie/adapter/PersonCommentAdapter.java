/*
 * Lists SelectionEntity.DataBean posts in a RecyclerView, filling each row's item_dynamic layout
 * with DynamicBaseAdapter.bindDynamicItem. Each bind wires the row's buttons to the
 * CommentItemListener set through setItemClickListener, passing the bound position. The forward
 * button calls ForwardNavigator.forwardWithCheck itself rather than the listener. The options icon
 * opens an ActionPopupWindow whose choices go through PersonCommentMenuListener.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.module.community.forward.ForwardNavigator;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ActionPopupWindow;

import java.util.List;

public class PersonCommentAdapter extends RecyclerView.Adapter<DynamicBaseAdapter.ItemViewHolder> {
    /**
     * Left null until setItemClickListener is called; every tap handler checks it first, so taps
     * do nothing before a listener is set.
     */
    CommentItemListener listener;
    private Context context;
    private List<SelectionEntity.DataBean> dataList;

    public PersonCommentAdapter(Context context, List<SelectionEntity.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }


    public void setItemClickListener(CommentItemListener listener){
        this.listener=listener;
    }


    @Override
    public void onBindViewHolder(@NonNull DynamicBaseAdapter.ItemViewHolder holder, final int position) {
        final SelectionEntity.DataBean item = dataList.get(position);
        DynamicBaseAdapter.bindDynamicItem(context, item, holder);
        // Blanked after the shared binder runs, so rows in this adapter show no share text.
        holder.mTvShareText.setText("");

        // The listener is only checked here, never called. Unsynced posts get a toast and synced
        // ones go to ForwardNavigator, whose cast requires this adapter's context to be an
        // Activity.
        holder.mTvForwardNum.setOnClickListener(view -> {
            if (listener != null) {
                if (!item.isIs_sync()){
                    ToastUtils.showToast(context, R.string.msg_community_dynamic_not_sync);
                }else {
                    ForwardNavigator.forwardWithCheck((Activity) context, item);
                }
            }
        });

        holder.mTvCommentNum.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCommentClick(view, position);
            }
        });

        holder.mTvLikeNum.setOnClickListener(view -> {
            if (listener != null) {
                listener.onLikeClick(view, position);
            }
        });

        holder.mTvPublishContent.setOnClickListener(view -> {
            if (listener != null) {
                listener.onContentClick(view, position);
            }
        });

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onContentClick(view, position);
            }
        });

        if (holder.mLayoutActions != null) {
            holder.mLayoutActions.setOnClickListener(view -> {
                // Taps that ClickThrottle reports as rapid are ignored, so a quick double tap does
                // not fire onWantClick twice.
                if (listener != null && !ClickThrottle.isRapidClick()) {
                    listener.onWantClick(view, position);
                }
            });
        }

        // Only the last row hides its divider; with five items, only position 4 does.
        if (position == dataList.size() - 1) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }

        holder.mImgOptions.setOnClickListener(view -> {
            // A new popup is built on each tap from the item's isme and iscollectedbyme flags. Its
            // choices go to PersonCommentMenuListener along with this adapter and the bound
            // position.
            final ActionPopupWindow popupWindow = new ActionPopupWindow(context, 0,  item.isIsme(), item.isIscollectedbyme());
            popupWindow.setOnItemClickListener(new PersonCommentMenuListener(this, position));
            popupWindow.showAboveAnchor(holder.mImgOptions);
        });
    }

    @NonNull
    @Override
    public DynamicBaseAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses item_dynamic, so no view type is needed.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dynamic, viewGroup, false);
        return new DynamicBaseAdapter.ItemViewHolder(v);
    }

    /**
     * The View-taking callbacks come from taps on the row, the position-only ones from its action
     * popup through PersonCommentMenuListener.
     */
    public interface CommentItemListener {

        void onDeleteAt(int position);

        void onContentClick(View view, int position);

        void onCollectAt(int position);

        void onLikeClick(View view, int position);

        void onUncollectAt(int position);

        void onCommentClick(View view, int position);

        void onVisibilityAt(int position);

        void onWantClick(View view, int position);
    }
}
