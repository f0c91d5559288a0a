/*
 * Shows SelectionEntity.DataBean posts in a RecyclerView, choosing one of four row kinds from each
 * item's type flags. getItemViewType maps publish, share and comment posts to types 1, 3 and 4,
 * and everything else to 2. onCreateViewHolder turns these into a SubscribeDynamicAdapter picture
 * holder, a DynamicBaseAdapter holder (shared by types 3 and 4) or a DynamicForwardAdapter holder.
 * onBindViewHolder fills each with that adapter's static binder. Every branch forwards taps, with
 * the bound position, to the FabulousItemListener set through setOnItemClickListener, and each
 * branch's options popup uses its own PersonFabulous*Listener class.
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
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ActionPopupWindow;

import java.util.List;

public class PersonFabulousAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Stays null until setOnItemClickListener is called; every tap handler checks it first, so
     * taps are ignored before then.
     */
    FabulousItemListener listener;
    private List<SelectionEntity.DataBean> dataList;

    public PersonFabulousAdapter(Context context, List<SelectionEntity.DataBean> dataList) {
        this.context=context;
        this.dataList=dataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Stored items are SelectionEntity.DataBean, and this assignment shows that type is a
        // DynamicDataBean. The checks run in order, so an item flagged as both publish and share
        // becomes type 1. An item with none of the three flags becomes type 2, the forward layout.
        DynamicDataBean itemData = dataList.get(position);
        if (itemData.isPublishType()) {
            return 1;
        }else if(itemData.isShareType()) {
            return 3;
        }else if (itemData.isCommentType()) {
            return 4;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Types 3 and 4 share one holder class, so each branch tests the view type as well as the
        // holder class to pick the right binding.
        if (holder instanceof SubscribeDynamicAdapter.PicViewHolder&&getItemViewType(position)==1){
            SelectionEntity.DataBean item = dataList.get(position);
            final SubscribeDynamicAdapter.PicViewHolder vh = (SubscribeDynamicAdapter.PicViewHolder) holder;
            SubscribeDynamicAdapter.bindDynamic(context, item, vh, 0, false);
            // Forward, comment, like and content taps pass the bound position unchanged. Tapping
            // the text or anywhere else on the row both call onContentClick.
            vh.forwardNumTv.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onForwardClick(view, position);
                }
            });
            vh.commentNumTv.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onCommentClick(view, position);
                }
            });

            vh.fabulousNumTv.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onLikeClick(view, position);
                }
            });

            vh.contentTv.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onContentClick(view, position);
                }
            });

            vh.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onContentClick(view, position);
                }
            });

            vh.locationTv.setOnClickListener(view -> {
                if (listener != null) {
                    // Coordinates are read from the list and parsed only when tapped.
                    // Double.parseDouble throws NumberFormatException for text that is not a
                    // number and NullPointerException for null.
                    listener.onLocationClick(view, Double.parseDouble(dataList.get(position).getLatitude()), Double.parseDouble(dataList.get(position).getLongitude()));
                }
            });

            // Only the last row hides its divider; with three items, that is position 2.
            if (position == dataList.size() - 1) {
                vh.mDivider.setVisibility(View.GONE);
            } else {
                vh.mDivider.setVisibility(View.VISIBLE);
            }

            vh.mImgOptions.setOnClickListener(view -> {
                final ActionPopupWindow popupWindow = new ActionPopupWindow(context, 0, item.isIsme(), item.isIscollectedbyme());
                // The primary listener receives this adapter, the position and the item captured
                // at bind time.
                popupWindow.setOnItemClickListener(new PersonFabulousPrimaryListener(this, position, item));
                popupWindow.showAboveAnchor(vh.mImgOptions);
            });

        }else if (holder instanceof DynamicBaseAdapter.ItemViewHolder
                && getItemViewType(position) == 3) {
            final SelectionEntity.DataBean item = dataList.get(position);
            final DynamicBaseAdapter.ItemViewHolder vh = (DynamicBaseAdapter.ItemViewHolder) holder;
            // Share posts keep whatever share text bindDynamicItem writes, unlike comment posts
            // below.
            DynamicBaseAdapter.bindDynamicItem(context, item, vh);

            vh.mTvForwardNum.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onForwardClick(view, position);
                }
            });

            vh.mTvCommentNum.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onCommentClick(view, position);
                }
            });

            vh.mTvLikeNum.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onLikeClick(view, position);
                }
            });

            vh.mTvPublishContent.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onContentClick(view, position);
                }
            });

            vh.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onContentClick(view, position);
                }
            });

            // The action area may be absent from the layout, hence the null check. Taps that
            // ClickThrottle reports as rapid are dropped.
            if (vh.mLayoutActions != null) {
                vh.mLayoutActions.setOnClickListener(view -> {
                    if (listener != null && !ClickThrottle.isRapidClick()) {
                        listener.onWantClick(view, position);
                    }
                });
            }

            if (position == dataList.size() - 1) {
                vh.mDivider.setVisibility(View.GONE);
            } else {
                vh.mDivider.setVisibility(View.VISIBLE);
            }

            vh.mImgOptions.setOnClickListener(view -> {
                final ActionPopupWindow popupWindow = new ActionPopupWindow(context, 0,  item.isIsme(), item.isIscollectedbyme());
                // Same popup as in the publish branch, but routed to the secondary listener class.
                popupWindow.setOnItemClickListener(new PersonFabulousSecondaryListener(this, position, item));
                popupWindow.showAboveAnchor(vh.mImgOptions);
            });
        }else if (holder instanceof DynamicForwardAdapter.ItemViewHolder) {
            final SelectionEntity.DataBean item = dataList.get(position);
            DynamicForwardAdapter.ItemViewHolder vh = (DynamicForwardAdapter.ItemViewHolder) holder;
            // DynamicForwardAdapter.bindItem takes the holder before the item, unlike the other
            // two binders.
            DynamicForwardAdapter.bindItem(context, vh, item);
            vh.forwardNumTv.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onForwardClick(view, position);
                }
            });

            vh.commentNumTv.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onCommentClick(view, position);
                }
            });

            vh.fabulousNumTv.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onLikeClick(view, position);
                }
            });

            vh.contentTv.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onContentClick(view, position);
                }
            });

            vh.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onContentClick(view, position);
                }
            });

            // wantLayout may be absent from the forward layout; rapid taps are filtered as in the
            // share branch.
            if (vh.wantLayout != null) {
                vh.wantLayout.setOnClickListener(view -> {
                    if (listener != null && !ClickThrottle.isRapidClick()) {
                        listener.onWantClick(view, position);
                    }
                });
            }

            if (position == dataList.size() - 1) {
                vh.mDivider.setVisibility(View.GONE);
            } else {
                vh.mDivider.setVisibility(View.VISIBLE);
            }

            vh.mImgOptions.setOnClickListener(view -> {
                final ActionPopupWindow popupWindow = new ActionPopupWindow(context, 0,  item.isIsme(), item.isIscollectedbyme());
                // Forward rows use the tertiary listener class, built with the same adapter,
                // position and item.
                popupWindow.setOnItemClickListener(new PersonFabulousTertiaryListener(this, position, item));
                popupWindow.showAboveAnchor(vh.mImgOptions);
            });
        }else if (holder instanceof DynamicBaseAdapter.ItemViewHolder
                && getItemViewType(position) == 4) {
            final SelectionEntity.DataBean item = dataList.get(position);
            final DynamicBaseAdapter.ItemViewHolder vh = (DynamicBaseAdapter.ItemViewHolder) holder;

            DynamicBaseAdapter.bindDynamicItem(context, item, vh);
            // Comment posts overwrite the share text with a fixed string after the shared binder
            // runs.
            vh.mTvShareText.setText(R.string.msg_comment_dynamic_content);
            vh.mTvForwardNum.setOnClickListener(view -> {
                if (listener != null) {
                    // Unlike the other branches, forwarding an unsynced comment post shows a toast
                    // and never reaches the listener.
                    if (!item.isIs_sync()){
                        ToastUtils.showToast(context, R.string.msg_community_dynamic_not_sync);
                    }else {
                        listener.onForwardClick(view, position);
                    }
                }
            });

            vh.mTvCommentNum.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onCommentClick(view, position);
                }
            });

            vh.mTvLikeNum.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onLikeClick(view, position);
                }
            });

            vh.mTvPublishContent.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onContentClick(view, position);
                }
            });

            vh.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onContentClick(view, position);
                }
            });

            if (position == dataList.size() - 1) {
                vh.mDivider.setVisibility(View.GONE);
            } else {
                vh.mDivider.setVisibility(View.VISIBLE);
            }
            vh.mImgOptions.setOnClickListener(view -> {
                final ActionPopupWindow popupWindow = new ActionPopupWindow(context, 0,  item.isIsme(), item.isIscollectedbyme());
                // Comment rows use the quaternary listener class.
                popupWindow.setOnItemClickListener(new PersonFabulousQuaternaryListener(this, position, item));
                popupWindow.showAboveAnchor(vh.mImgOptions);
            });
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Types 3 and 4 inflate the same item_dynamic layout; onBindViewHolder tells them apart by
        // view type.
        switch (viewType) {
            case 1: {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dynamic_media_pic, viewGroup, false);
                return new SubscribeDynamicAdapter.PicViewHolder(v);
            }
            case 3:
            case 4: {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dynamic, viewGroup, false);
                return new DynamicBaseAdapter.ItemViewHolder(v);
            }
            case 2: {
                // This case inflates with the adapter's own context, while the others use the
                // parent's.
                View v = LayoutInflater.from(context).inflate(R.layout.item_dynamic_forward, viewGroup, false);
                return new DynamicForwardAdapter.ItemViewHolder(v);
            }
            default:
                break;
        }
        // getItemViewType only returns 1 to 4, so this null is reached only for a type this
        // adapter never produces.
        return null;
    }

    /**
     * Replaces any previous listener. Rows already bound pick it up because their handlers read
     * the field at tap time.
     */
    public void setOnItemClickListener(FabulousItemListener listener) {
        this.listener = listener;
    }

    /**
     * The View-taking callbacks come from taps on the row, the position-only ones from its action
     * popup through the PersonFabulous*Listener classes. onLocationClick receives the already
     * parsed coordinates.
     */
    public interface FabulousItemListener {
        void onCommentClick(View view, int position);

        void onUncollectAt(int position);

        void onForwardClick(View view, int position);

        void onReportAt(int position);

        void onLikeClick(View view, int position);

        void onCollectAt(int position);

        void onWantClick(View view, int position);

        void onVisibilityAt(int position);

        void onContentClick(View view, int position);

        void onDeleteAt(int position);

        void onLocationClick(View view,
                             double latitude, double longitude);
    }
}
