/*
 * Feeds a RecyclerView with a mixed list of posts, comments and separator rows for a detail
 * screen. getItemViewType maps each item's class and post kind to a number, and onCreateViewHolder
 * inflates the matching layout and holder, several of them borrowed from other adapters.
 * onBindViewHolder then fills the holder and wires tap, long-press and menu handlers that report
 * back through ItemClickListener or CommentActionListener. The list passed in is held by
 * reference, and separator taps and setGroupShrink change flags on its objects before a rebind.
 * listType and the owning screen's class name, both given at construction, switch parts of each
 * layout on or off.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.account.person.PersonReleaseFragment;
import com.telrirex.movie.module.community.CommunityFriendsFragment;
import com.telrirex.movie.module.community.findings.SelectionFragment;
import com.telrirex.movie.module.community.forward.ForwardNavigator;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.searchbar.SearchColligateFragment;
import com.telrirex.movie.util.AppConstants;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ActionPopupWindow;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.CommentPopupWindow;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 动态详情Adapter
 * 用于动态详情页面的数据展示，包含原创动态、转发动态等多种布局类型
 */
public class DynamicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflation, resources, toasts, starting screens and popups. It is also tested
     * against HomePageActivity to read that page's block values.
     */
    Activity activity;
    /**
     * Shared with the caller. Rows read and cast entries by position, and separator toggles and
     * setGroupShrink mutate the objects stored in it.
     */
    ArrayList<Object> items;
    /**
     * Picks layout variants while binding. Values 1 and 3 select popup style 0, value 1 adds a
     * copy popup on long press, and value 2 collapses most of each row.
     */
    private int listType;
    ItemClickListener itemClickListener;
    /**
     * Overwritten by getItemViewType with the fans_id of the last post queried, and set from a
     * comment's fans_id only while it is still 0.
     */
    private int fansId = 0;

    /**
     * Set once in the constructor as screen width minus the pixel size of 87dp. For example, a
     * 1080 px screen with 261 px for 87dp gives 819. Used as the layout width of mForwardContent
     * in listType 2 rows.
     */
    private int contentWidth = 0;
    /**
     * Set through setTopOffset. Only publish rows with listType 2 use it, adding 20 before it is
     * passed to bindDynamic.
     */
    private int topOffset = 0;
    /**
     * Passed unchanged to DynamicForwardAdapter.bindItem for forward rows. It stays 0 unless the
     * five-argument constructor is used.
     */
    private int forwardOffset = 0;
    /**
     * Receives like and reply events from comment rows. Click lambdas read this field when tapped,
     * so it may be set or replaced after binding.
     */
    CommentActionListener commentListener;

    /**
     * Callbacks for comment rows. This adapter calls onCommentLike and onCommentReply only after
     * its own login and block checks pass.
     */
    public interface CommentActionListener{
        void onCommentDelete(CommentEntity.DataBean comment);

        void onCommentReply(CommentEntity.DataBean comment);

        void onCommentLike(CommentEntity.DataBean comment);
    }

    /**
     * Callbacks for post and separator rows. Each receives the adapter position that was captured
     * when the row was bound.
     */
    public interface ItemClickListener {
        void onDeleteAt(int position);

        void onLocationClick(View view, double latitude, double longitude);

        void onItemClick(View view, int position);

        void onSeparationToggle(View view, int position, boolean shrink);

        void onCollectAt(int position);

        void onLikeClick(View view, int position);

        void onUncollectAt(int position);

        void onCommentClick(View view, int position);

        void onVisibilityAt(int position);

        void onWantClick(View view, int position);

        void onHideAt(int position);

        void onAttentionClick(View view, int position);
    }
    /**
     * Class name of the screen that owns the list. It is compared with known fragment and adapter
     * class names to choose date, follow-button and divider variants.
     */
    private String sourceFragmentName;

    /**
     * Stores the list without copying it and computes contentWidth from the screen width at this
     * moment. forwardOffset stays 0 on this path.
     */
    public DynamicDetailAdapter(Activity activity, ArrayList<Object> entityList, int listType, String className) {
        this.activity = activity;
        this.items = entityList;
        this.listType = listType;
        contentWidth = ImageUtils.getScreenWidth() - ImageUtils.dpToPx(87.0F);
        sourceFragmentName = className;
    }

    /**
     * 获取数据总数
     * @return 列表项数量
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * 获取指定位置项的视图类型
     * 根据数据类型和动态属性判断显示不同的布局
     * @param position 项位置
     * @return 视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // Returns 2 for comments, 5 for publish, 7 for share, 8 for comment-kind posts, 6 for
        // forward, a separator's own viewType, or 0 otherwise. Post kinds are tested in that
        // order, so a post that reports several kinds gets the first match.
        Object item = items.get(position);
        if (item instanceof CommentEntity.DataBean) {
            return 2;
        } else if (item instanceof DynamicDataBean) {
            DynamicDataBean dynamic = (DynamicDataBean) item;
            // Side effect: every type query for a post overwrites fansId.
            fansId = dynamic.getFans_id();
            if (dynamic.isPublishType()) {
                return 5;
            } else if (dynamic.isShareType()) {
                return 7;
            } else if (dynamic.isCommentType()) {
                    return 8;
            } else if(dynamic.isForwardType()){
                return 6;
            }
        } else if (item instanceof SeparationItem){
            // Separators carry their own type. onCreateViewHolder handles 9 and 3 for them, and
            // any other value falls through to the empty holder.
            return ((SeparationItem) item).viewType;
        }
        // Reached for unknown item classes and for posts matching none of the four kinds. Type 0
        // inflates an empty holder that binds nothing.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Publish posts, view type 5.
        if (holder instanceof SubscribeDynamicAdapter.PicViewHolder) {
            SubscribeDynamicAdapter.PicViewHolder picHolder = (SubscribeDynamicAdapter.PicViewHolder) holder;
            DynamicDataBean dynamic = (DynamicDataBean) items.get(position);
            // Only listType 2 passes an offset. For example, topOffset 40 gives 60; any other
            // listType passes 0.
            int offset = listType == 2 ? topOffset + 20 : 0;
            SubscribeDynamicAdapter.bindDynamic(activity, dynamic, picHolder, offset, false);
            // listType 1 switches to the second date view, shrinks the divider to 1 px and makes a
            // long press open a copy popup over the content text.
            if (listType == 1) {
                picHolder.dateTv.setVisibility(View.GONE);
                picHolder.dateTv2.setVisibility(View.VISIBLE);
                // The divider's parent must be a LinearLayout, or this cast throws.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picHolder.mDivider.getLayoutParams();
                params.height = 1;
                picHolder.mDivider.setLayoutParams(params);
                picHolder.itemView.setOnLongClickListener(v -> {
                    int[] location = new int[2];
                    TextView dynamicContent = picHolder.contentTv;
                    dynamicContent.setBackgroundColor(activity.getResources().getColor(R.color.comment_content_bg));
                    dynamicContent.getLocationOnScreen(location);
                    // The popup anchor's x is the horizontal middle of the text on screen and its
                    // y is the text's top edge. For example, left 100 and width 600 give x 400.
                    new CommentPopupWindow(dynamicContent.getContext()).show(dynamicContent, position, location[0] + dynamicContent.getWidth() / 2, location[1], AppConstants.OPTIONS_COPY,
                            new DynamicContentPopupListener(this, picHolder));
                    return true;
                });
            } else {
                // Outside listType 1, tapping the text reports an item click, the same as tapping
                // the row.
                picHolder.contentTv.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                });
            }

            // A post marked shrink is collapsed to zero size; otherwise it is restored to wrap
            // content.
            applyShrinkLayout(dynamic.isShrink(), picHolder.container);
            // The last list row never shows a divider. Other rows defer to setDividerVisibility,
            // and listType 2 hides the divider again below.
            if (position == items.size() - 1) {
                picHolder.mDivider.setVisibility(View.GONE);
            }else {
                setDividerVisibility(sourceFragmentName,dynamic.isLastItem(),picHolder.mDivider,picHolder.mHomePageDivider);
            }
            // listType 2 hides the header, date, divider, title and normal text. The post text
            // goes into mForwardContent, led by the author as creator, not expandable, and laid
            // out at contentWidth.
            if (listType == 2){
                picHolder.mLayoutAvatar.setVisibility(View.GONE);
                picHolder.dateTv.setVisibility(View.GONE);
                picHolder.mDivider.setVisibility(View.GONE);
                picHolder.mLayoutDynamicTitle.setVisibility(View.GONE);
                picHolder.contentTv.setVisibility(View.GONE);
                picHolder.mForwardContent.setVisibility(View.VISIBLE);
                picHolder.mForwardContent.setIsCanExpand(false);
                DynamicDataBean.DynamicAtBean creator = new DynamicDataBean.DynamicAtBean(dynamic.getFans_id(), dynamic.getNick_name());
                picHolder.mForwardContent.setContent(SpannableHelper.buildContentText(activity,creator,null, dynamic.getContent(), dynamic.getAt()),contentWidth);
                picHolder.mForwardContent.setOnClickListener(view -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                });
            }
            // listType 1 or 3 gives popup style 0; any other value gives style 1.
            boolean lightMode = listType == 3 || listType == 1;
            picHolder.mImgOptions.setOnClickListener(v -> {
                // The menu is built from the post's isme and collected flags, and its item clicks
                // go to DynamicDetailMenuHandler with this position and post.
                ActionPopupWindow actionPopupWindow = new ActionPopupWindow(activity, lightMode ? 0 : 1,  dynamic.isIsme(), dynamic.isIscollectedbyme());
                actionPopupWindow.setOnItemClickListener(new DynamicDetailMenuHandler(DynamicDetailAdapter.this, position, dynamic));
                actionPopupWindow.showAboveAnchor(picHolder.mImgOptions);
            });

            // On the selection and friends screens the second date view is used. The follow button
            // shows only when the post is neither followed nor the user's own; INVISIBLE still
            // keeps its space.
            if (SelectionFragment.class.getName().equals(sourceFragmentName) || CommunityFriendsFragment.class.getName().equals(sourceFragmentName)) {
                picHolder.dateTv.setVisibility(View.GONE);
                picHolder.dateTv2.setVisibility(View.VISIBLE);
                if (!dynamic.isIsfollowedbyme() && !dynamic.isIsme()) {
                    picHolder.attentionBtn.setVisibility(View.VISIBLE);
                } else {
                    picHolder.attentionBtn.setVisibility(View.INVISIBLE);
                }
            } else if (MessageCommentAdapter.class.getName().equals(sourceFragmentName)) {
                picHolder.dateTv.setVisibility(View.INVISIBLE);
                picHolder.dateTv2.setVisibility(View.INVISIBLE);
            }

            // A forward tap first requires login. It then stops with a toast when the post's
            // black_type_to_ta or black_type_to_me is positive, checked in that order, and then
            // the same two values of a HomePageActivity host. Only after that is the item handed
            // to ForwardNavigator.
            picHolder.forwardNumTv.setOnClickListener(v -> {
                if (LoginChecker.needLogin(activity, false)) return;
                if (dynamic.getBlack_type_to_ta()>0){
                    ToastUtils.showToast(activity,R.string.text_unblack_first);
                    return;
                }
                if (dynamic.getBlack_type_to_me()>0){
                    ToastUtils.showToast(activity,R.string.text_blacked);
                    return;
                }
                if (activity instanceof HomePageActivity){
                    if (((HomePageActivity) activity).getBlackTypeToTa()>0){
                        ToastUtils.showToast(activity,R.string.text_unblack_first);
                        return;
                    }
                    if (((HomePageActivity) activity).getBlackTypeToMe()>0){
                        ToastUtils.showToast(activity,R.string.text_blacked);
                        return;
                    }
                }
                // Reads the list again at tap time instead of using the captured post.
                ForwardNavigator.forwardWithCheck(activity, items.get(position));
            });

            picHolder.commentNumTv.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onCommentClick(view, position);
                }
            });

            // The like tap runs the two post block checks but no login check, and it still toasts
            // when no listener is set.
            picHolder.fabulousNumTv.setOnClickListener(view -> {
                if (dynamic.getBlack_type_to_ta()>0){
                    ToastUtils.showToast(activity,R.string.text_unblack_first);
                    return;
                }
                if (dynamic.getBlack_type_to_me()>0){
                    ToastUtils.showToast(activity,R.string.text_blacked);
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onLikeClick(view, position);
                }
            });

            // Does nothing without a listener. Otherwise it runs the same login and block sequence
            // as the forward tap before onAttentionClick.
            picHolder.attentionBtn.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    if (LoginChecker.needLogin(activity, false)) return;
                    if (dynamic.getBlack_type_to_ta()>0){
                        ToastUtils.showToast(activity,R.string.text_unblack_first);
                        return;
                    }
                    if (dynamic.getBlack_type_to_me()>0){
                        ToastUtils.showToast(activity,R.string.text_blacked);
                        return;
                    }
                    if (activity instanceof HomePageActivity){
                        if (((HomePageActivity) activity).getBlackTypeToTa()>0){
                            ToastUtils.showToast(activity,R.string.text_unblack_first);
                            return;
                        }
                        if (((HomePageActivity) activity).getBlackTypeToMe()>0){
                            ToastUtils.showToast(activity,R.string.text_blacked);
                            return;
                        }
                    }
                    itemClickListener.onAttentionClick(view, position);
                }
            });

            // In listType 1 this replaces nothing from the long-press setup, because tap and long
            // press are separate listeners.
            picHolder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            });
            picHolder.locationTv.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    // Latitude and longitude are parsed from strings at tap time. A null value
                    // throws NullPointerException, and a non-numeric one throws
                    // NumberFormatException.
                    itemClickListener.onLocationClick(view, Double.parseDouble(((DynamicDataBean) items.get(position)).getLatitude()), Double.parseDouble(((DynamicDataBean) items.get(position)).getLongitude()));
                }
            });
        } else if (holder instanceof CommentSecondViewHolder) {
            CommentSecondViewHolder commentHolder = (CommentSecondViewHolder) holder;
            CommentEntity.DataBean comment = (CommentEntity.DataBean) items.get(position);

            // Takes the commenter's id only if no post has set fansId yet.
            if (fansId==0){
                fansId = comment.getFans_id();
            }
            // Picks one avatar URL from the two source fields and loads it into the circular view.
            String avaUrl = ApiRequestHelper.getAvatarUrl(comment.getAvatar(),comment.getHeadimgurl());
            ApiRequestHelper.loadAvatar(commentHolder.mUserAvatar,true,avaUrl);
            commentHolder.mUserName.setText(comment.getNick_name());
            commentHolder.mCommentTime.setText(comment.getReadable_time());
            // With reply_id 0, only @ mentions are styled. Otherwise the replied-to user's name
            // and id fill the second person slot of buildContentText, the slot the listType 2 post
            // rows leave null.
            if (comment.getReply_id()==0){
                commentHolder.mCommentContent.setText(SpannableHelper.buildTextWithAt(activity, comment.getComment(), comment.getAt()));
            }else {
                DynamicDataBean.DynamicAtBean creator = new DynamicDataBean.DynamicAtBean();
                creator.setNick_name(comment.getReply_nick_name());
                creator.setFans_id(comment.getReply_fans_id());
                commentHolder.mCommentContent.setText(SpannableHelper.buildContentText(activity,null,creator, comment.getComment(), comment.getAt()));
            }
            commentHolder.mLikeNum.setText(String.valueOf(comment.getLikenum()));
            // The icon and the count colour follow the current user's like state for this comment.
            if (comment.isIslikedbyme()) {
                commentHolder.mTogLike.setImageResource(R.drawable.ic_like_on);
                commentHolder.mLikeNum.setTextColor(activity.getResources().getColor(R.color.text_highlight));
            } else {
                commentHolder.mTogLike.setImageResource(R.drawable.ic_like_off);
                commentHolder.mLikeNum.setTextColor(activity.getResources().getColor(R.color.like_num_normal));
            }
            // Like requires login, then stops on either block value with a toast, and only then
            // notifies the listener.
            commentHolder.mTogLike.setOnClickListener(view -> {
                if (LoginChecker.needLogin(activity, false)) return;
                if (comment.getBlack_type_to_ta()>0){
                    ToastUtils.showToast(activity,R.string.text_unblack_first);
                    return;
                }
                if (comment.getBlack_type_to_me()>0){
                    ToastUtils.showToast(activity,R.string.text_blacked);
                    return;
                }

                if (commentListener != null) {
                    commentListener.onCommentLike(comment);
                }
            });
            // Used for row taps. Without a listener nothing happens, not even the block toasts.
            View.OnClickListener onClickReply = view -> {
                if (commentListener != null) {
                    if (comment.getBlack_type_to_ta()>0){
                        ToastUtils.showToast(activity,R.string.text_unblack_first);
                        return;
                    }
                    if (comment.getBlack_type_to_me()>0){
                        ToastUtils.showToast(activity,R.string.text_blacked);
                        return;
                    }
                    commentListener.onCommentReply(comment);
                }
            };
            View.OnLongClickListener onLongClick = view -> {
                // Returns true even when login is required, so the long press is consumed and no
                // tap follows.
                if (LoginChecker.needLogin(activity, false)) return true;

                int[] location = new int[2];
                commentHolder.mCommentContent.setBackgroundColor(activity.getResources().getColor(R.color.comment_content_bg));
                commentHolder.mCommentContent.getLocationOnScreen(location);
                // The popup offers self or other options according to isme, centred over the
                // comment text like the post popups.
                new CommentPopupWindow(view.getContext()).show(commentHolder.mCommentContent, position, location[0] + commentHolder.mCommentContent.getWidth() / 2, location[1], comment.isIsme() ? AppConstants.OPTIONS_SELF : AppConstants.OPTIONS_OTHER,
                        new CommentPopupListener(this, commentHolder, comment));
                return true;
            };
            commentHolder.itemView.setOnClickListener(onClickReply);
            commentHolder.itemView.setOnLongClickListener(onLongClick);
            // The avatar and the name both open the commenter's home page and log the same
            // analytics event.
            commentHolder.mUserAvatar.setOnClickListener(v -> {
                HomePageActivity.start(activity,comment.getFans_id());
                MobclickAgent.onEvent(activity, "personHomePage", "comment");
            });
            commentHolder.mUserName.setOnClickListener(v -> {
                HomePageActivity.start(activity,comment.getFans_id());
                MobclickAgent.onEvent(activity, "personHomePage", "comment");
            });
        } else if (holder instanceof KStarOriginalReplyCommentAdapter.AllReplyViewHolder) {
            // All-comments header rows, view type 3. The title is formatted from the separator's
            // date string, and the top line is shown.
            KStarOriginalReplyCommentAdapter.AllReplyViewHolder viewHolder = (KStarOriginalReplyCommentAdapter.AllReplyViewHolder) holder;
            viewHolder.mAllReplyTitle.setText(activity.getString(R.string.dynamic_all_comments, ((SeparationItem) items.get(position)).date));
            viewHolder.mLineTop.setVisibility(View.VISIBLE);
        } else if (holder instanceof SeparationViewHolder) {
            // Separator rows, view type 9. The label comes from date and the arrow drawable from
            // shrunk.
            SeparationViewHolder separationViewHolder = (SeparationViewHolder) holder;
            separationViewHolder.mTag.setText(((SeparationItem) items.get(position)).date);
            separationViewHolder.imgPullDown.setImageDrawable(activity.getResources().getDrawable(((SeparationItem) items.get(position)).shrunk ? R.drawable.ic_pull_down : R.drawable.ic_pull_up));
            // A tap flips the separator's shrunk flag and then reports the new value. With no
            // listener set, the flag is left unchanged.
            separationViewHolder.container.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    ((SeparationItem) items.get(position)).toggleShrink();
                    itemClickListener.onSeparationToggle(view, position, ((SeparationItem) items.get(position)).shrunk);
                }
            });
        }else if (holder instanceof DynamicBaseAdapter.ItemViewHolder) {
            // Share and comment-kind posts, view types 7 and 8, which share one layout.
            DynamicBaseAdapter.ItemViewHolder creatingStarHolder = (DynamicBaseAdapter.ItemViewHolder) holder;
            DynamicDataBean dynamic = (DynamicDataBean) items.get(position);
            // listType 1 mirrors the publish branch: second date view, 1 px divider and a copy
            // popup on long press.
            if (listType == 1) {
                creatingStarHolder.mTvPublishTime.setVisibility(View.GONE);
                creatingStarHolder.mTvPublishTime2.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) creatingStarHolder.mDivider.getLayoutParams();
                params.height = 1;
                creatingStarHolder.mDivider.setLayoutParams(params);

                creatingStarHolder.itemView.setOnLongClickListener(v -> {
                    int[] location = new int[2];
                    TextView dynamicContent = creatingStarHolder.mTvPublishContent;
                    dynamicContent.setBackgroundColor(activity.getResources().getColor(R.color.comment_content_bg));
                    dynamicContent.getLocationOnScreen(location);
                    new CommentPopupWindow(dynamicContent.getContext()).show(dynamicContent, position, location[0] + dynamicContent.getWidth() / 2, location[1], AppConstants.OPTIONS_COPY,
                            new DynamicPublishPopupListener(this, creatingStarHolder));
                    return true;
                });
            }
            creatingStarHolder.mTvPublishContent.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            });
            DynamicBaseAdapter.bindDynamicItem(activity, dynamic, creatingStarHolder);
            // Runs after bindDynamicItem, so the shrink state sets the final container size.
            applyShrinkLayout(dynamic.isShrink(), creatingStarHolder.container);
            if (position == items.size() - 1) {
                creatingStarHolder.mDivider.setVisibility(View.GONE);
            }else {
                setDividerVisibility(sourceFragmentName,dynamic.isLastItem(),creatingStarHolder.mDivider,creatingStarHolder.mHomePageDivider);
            }
            // listType 2 collapses the row the same way as the publish branch, except that
            // expandability is left as the layout sets it.
            if (listType == 2){
                creatingStarHolder.mLayoutAvatar.setVisibility(View.GONE);
                creatingStarHolder.mTvPublishTime.setVisibility(View.GONE);
                creatingStarHolder.mDivider.setVisibility(View.GONE);
                creatingStarHolder.mLayoutDynamicTitle.setVisibility(View.GONE);
                creatingStarHolder.mTvPublishContent.setVisibility(View.GONE);
                creatingStarHolder.mForwardContent.setVisibility(View.VISIBLE);
                DynamicDataBean.DynamicAtBean creator = new DynamicDataBean.DynamicAtBean(dynamic.getFans_id(), dynamic.getNick_name());
                creatingStarHolder.mForwardContent.setContent(SpannableHelper.buildContentText(activity,creator,null, dynamic.getContent(), dynamic.getAt()),contentWidth);
                creatingStarHolder.mForwardContent.setOnClickListener(view -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                });
            }
            // This layout may lack mLayoutActions, hence the null check.
            // ClickThrottle.isRapidClick drops taps that come too close together.
            if (creatingStarHolder.mLayoutActions != null){
                creatingStarHolder.mLayoutActions.setOnClickListener(v -> {
                    if (itemClickListener != null && !ClickThrottle.isRapidClick()) {
                        itemClickListener.onWantClick(v, position);
                    }
                });
            }
            // Same popup style rule as the publish branch, but menu clicks go to
            // DynamicForwardMenuHandler.
            boolean lightMode = listType == 3||listType == 1;
            creatingStarHolder.mImgOptions.setOnClickListener(v -> {
                ActionPopupWindow actionPopupWindow = new ActionPopupWindow(activity, lightMode ? 0 : 1, dynamic.isIsme(), dynamic.isIscollectedbyme());
                actionPopupWindow.setOnItemClickListener(new DynamicForwardMenuHandler(DynamicDetailAdapter.this, position, dynamic));
                actionPopupWindow.showAboveAnchor(creatingStarHolder.mImgOptions);
            });

            if (SelectionFragment.class.getName().equals(sourceFragmentName) || CommunityFriendsFragment.class.getName().equals(sourceFragmentName)) {
                creatingStarHolder.mTvPublishTime.setVisibility(View.GONE);
                creatingStarHolder.mTvPublishTime2.setVisibility(View.VISIBLE);
                if (!dynamic.isIsfollowedbyme() && !dynamic.isIsme()) {
                    creatingStarHolder.mBtnAttention.setVisibility(View.VISIBLE);
                } else {
                    creatingStarHolder.mBtnAttention.setVisibility(View.INVISIBLE);
                }
            }else if (MessageCommentAdapter.class.getName().equals(sourceFragmentName)){
                creatingStarHolder.mTvPublishTime.setVisibility(View.INVISIBLE);
                creatingStarHolder.mTvPublishTime2.setVisibility(View.INVISIBLE);
            }

            creatingStarHolder.mTvForwardNum.setOnClickListener(v -> {
                if (LoginChecker.needLogin(activity, false)) return;
                if (dynamic.getBlack_type_to_ta()>0){
                    ToastUtils.showToast(activity,R.string.text_unblack_first);
                    return;
                }
                if (dynamic.getBlack_type_to_me()>0){
                    ToastUtils.showToast(activity,R.string.text_blacked);
                    return;
                }
                if (activity instanceof HomePageActivity){
                    if (((HomePageActivity) activity).getBlackTypeToTa()>0){
                        ToastUtils.showToast(activity,R.string.text_unblack_first);
                        return;
                    }
                    if (((HomePageActivity) activity).getBlackTypeToMe()>0){
                        ToastUtils.showToast(activity,R.string.text_blacked);
                        return;
                    }
                }
                ForwardNavigator.forwardWithCheck(activity, items.get(position));
            });
            creatingStarHolder.mTvCommentNum.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onCommentClick(view, position);
                }
            });
            // This like tap requires a listener and login before the block checks, unlike the
            // publish branch.
            creatingStarHolder.mTvLikeNum.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    if (LoginChecker.needLogin(activity, false)) return;
                    if (dynamic.getBlack_type_to_ta()>0){
                        ToastUtils.showToast(activity,R.string.text_unblack_first);
                        return;
                    }
                    if (dynamic.getBlack_type_to_me()>0){
                        ToastUtils.showToast(activity,R.string.text_blacked);
                        return;
                    }
                    itemClickListener.onLikeClick(view, position);
                }
            });
            // Follow here checks only the post's block values, not the HomePageActivity ones.
            creatingStarHolder.mBtnAttention.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    if (LoginChecker.needLogin(activity, false)) return;
                    if (dynamic.getBlack_type_to_ta()>0){
                        ToastUtils.showToast(activity,R.string.text_unblack_first);
                        return;
                    }
                    if (dynamic.getBlack_type_to_me()>0){
                        ToastUtils.showToast(activity,R.string.text_blacked);
                        return;
                    }
                    itemClickListener.onAttentionClick(view, position);
                }
            });
            creatingStarHolder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            });
        } else if (holder instanceof DynamicForwardAdapter.ItemViewHolder) {
            // Forward posts, view type 6.
            DynamicForwardAdapter.ItemViewHolder forwardHolder = (DynamicForwardAdapter.ItemViewHolder) holder;
            DynamicDataBean forward = (DynamicDataBean) items.get(position);
            // In listType 1 a row tap reports a comment click instead of an item click, and a long
            // press opens the copy popup over contentTv.
            if (listType == 1) {
                forwardHolder.dateTv.setVisibility(View.GONE);
                forwardHolder.dateTv2.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) forwardHolder.mDivider.getLayoutParams();
                params.height = 1;
                forwardHolder.mDivider.setLayoutParams(params);
                View.OnClickListener onclick = view -> {
                    if (itemClickListener != null) {
                        itemClickListener.onCommentClick(view, position);
                    }
                };
                View.OnLongClickListener onLongClick = view -> {
                    int[] location = new int[2];
                    forwardHolder.contentTv.setBackgroundColor(activity.getResources().getColor(R.color.comment_content_bg));
                    forwardHolder.contentTv.getLocationOnScreen(location);
                    new CommentPopupWindow(view.getContext()).show(forwardHolder.contentTv, position, location[0] + forwardHolder.contentTv.getWidth() / 2, location[1], AppConstants.OPTIONS_COPY,
                            new DynamicForwardPopupListener(this, forwardHolder));
                    return true;
                };
                forwardHolder.itemView.setOnClickListener(onclick);
                forwardHolder.itemView.setOnLongClickListener(onLongClick);
            } else {
                forwardHolder.contentTv.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                });
            }
            // listType 2 hides the avatar block and lets shrunk text show 2 lines instead of 7.
            if (listType == 2){
                forwardHolder.mLayoutAvatar.setVisibility(View.GONE);
                forwardHolder.contentTv.setMaxLinesOnShrink(2);
            }else {
                forwardHolder.mLayoutAvatar.setVisibility(View.VISIBLE);
                forwardHolder.contentTv.setMaxLinesOnShrink(7);
            }
            // Items reaching this branch must also be SelectionEntity.DataBean instances, or the
            // cast throws.
            DynamicForwardAdapter.bindItem(activity, forwardHolder, (SelectionEntity.DataBean) forward, forwardOffset);
            boolean lightMode = listType == 3 || listType == 1;

            // Unlike the other branches, the options tap goes to a separate listener object that
            // is given this adapter, the style flag, the item, the position and the holder.
            forwardHolder.mImgOptions.setOnClickListener(new DynamicDetailClickListener(this, lightMode, forward, position, forwardHolder));

            applyShrinkLayout(forward.isShrink(), forwardHolder.container);
            // wantLayout may be missing from this layout. Rapid repeat taps are dropped before
            // onWantClick.
            if (forwardHolder.wantLayout != null){
                forwardHolder.wantLayout.setOnClickListener(view -> {
                    if (itemClickListener != null && !ClickThrottle.isRapidClick()) {
                        itemClickListener.onWantClick(view, position);
                    }
                });
            }


            if (SelectionFragment.class.getName().equals(sourceFragmentName) || CommunityFriendsFragment.class.getName().equals(sourceFragmentName)) {
                forwardHolder.dateTv.setVisibility(View.GONE);
                forwardHolder.dateTv2.setVisibility(View.VISIBLE);
                if (!forward.isIsfollowedbyme() && !forward.isIsme()) {
                    forwardHolder.mBtnAttention.setVisibility(View.VISIBLE);
                } else {
                    forwardHolder.mBtnAttention.setVisibility(View.INVISIBLE);
                }
            }else if (MessageCommentAdapter.class.getName().equals(sourceFragmentName)){
                forwardHolder.dateTv.setVisibility(View.INVISIBLE);
                forwardHolder.dateTv2.setVisibility(View.INVISIBLE);
            }

            forwardHolder.forwardNumTv.setOnClickListener(v -> {
                if (LoginChecker.needLogin(activity, false)) return;

                if (forward.getBlack_type_to_ta()>0){
                    ToastUtils.showToast(activity,R.string.text_unblack_first);
                    return;
                }
                if (forward.getBlack_type_to_me()>0){
                    ToastUtils.showToast(activity,R.string.text_blacked);
                    return;
                }
                if (activity instanceof HomePageActivity){
                    if (((HomePageActivity) activity).getBlackTypeToTa()>0){
                        ToastUtils.showToast(activity,R.string.text_unblack_first);
                        return;
                    }
                    if (((HomePageActivity) activity).getBlackTypeToMe()>0){
                        ToastUtils.showToast(activity,R.string.text_blacked);
                        return;
                    }
                }
                ForwardNavigator.forwardWithCheck(activity, items.get(position));
            });

            forwardHolder.commentNumTv.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onCommentClick(view, position);
                }
            });

            // As in the publish branch, the like tap checks blocks but not login.
            forwardHolder.fabulousNumTv.setOnClickListener(view -> {
                if (forward.getBlack_type_to_ta()>0){
                    ToastUtils.showToast(activity,R.string.text_unblack_first);
                    return;
                }
                if (forward.getBlack_type_to_me()>0){
                    ToastUtils.showToast(activity,R.string.text_blacked);
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onLikeClick(view, position);
                }
            });
            // The order here is the block checks first, then the listener and login checks.
            forwardHolder.mBtnAttention.setOnClickListener(view -> {
                if (forward.getBlack_type_to_ta()>0){
                    ToastUtils.showToast(activity,R.string.text_unblack_first);
                    return;
                }
                if (forward.getBlack_type_to_me()>0){
                    ToastUtils.showToast(activity,R.string.text_blacked);
                    return;
                }
                if (itemClickListener != null) {
                    if (LoginChecker.needLogin(activity, false)) return;
                    itemClickListener.onAttentionClick(view, position);
                }
            });
            forwardHolder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            });

            // Divider handling runs last in this branch, after the screen-specific date and follow
            // settings.
            if (position == items.size() - 1) {
                forwardHolder.mDivider.setVisibility(View.GONE);
            }else {
                setDividerVisibility(sourceFragmentName,forward.isLastItem(),forwardHolder.mDivider,forwardHolder.mHomePageDivider);
            }
        }
        // After any branch, listType 2 hides the row's layout_item view and sets its height to 0.
        // Every layout bound here, the empty one included, must contain that id with LinearLayout
        // params, or this throws.
        if (listType == 2){
            View item = holder.itemView;
            if (item!=null){
                RelativeLayout layoutItem = item.findViewById(R.id.layout_item);
                layoutItem.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = layoutItem.getLayoutParams();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
                lp.height=0;
                layoutItem.setLayoutParams(params);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_detail_4, parent, false);
                return new EmptyViewHolder(v);
            case 9:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_detail_5, parent, false);
                return new SeparationViewHolder(v);
            case 7:
            case 8:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_detail_2, parent, false);
                return new DynamicBaseAdapter.ItemViewHolder(v);
            case 5:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_detail_6, parent, false);
                return new SubscribeDynamicAdapter.PicViewHolder(v);
            case 6:
                v = LayoutInflater.from(activity).inflate(R.layout.item_dynamic_detail_3, parent, false);
                return new DynamicForwardAdapter.ItemViewHolder(v);
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_detail_7, parent, false);
                return new CommentSecondViewHolder(v);
            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_detail, parent, false);
                return new KStarOriginalReplyCommentAdapter.AllReplyViewHolder(v);
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_detail_4, parent, false);
                return new EmptyViewHolder(v);
        }
    }

    /**
     * Click lambdas read this field when tapped, so a new listener also applies to rows already
     * bound. Null turns comment likes and replies into no-ops after their checks.
     */
    public void setOnCommentListener(CommentActionListener listener) {
        commentListener = listener;
    }

    /**
     * Read at tap time like commentListener. Null silences item, comment, follow and separator
     * callbacks.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Comment row holder. Its views are assigned by ButterKnife.bind through the matching
     * _ViewBinding class, so the fields stay non-private.
     */
    public static class CommentSecondViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.iv_user_heart)
        CircleImageView mUserAvatar;
        @BindView(R.id.tv_user_name)
        TextView mUserName;
        @BindView(R.id.tv_comment_time)
        TextView mCommentTime;
        @BindView(R.id.comment_content)
        ExpandTextView mCommentContent;
        @BindView(R.id.tog_like)
        ImageView mTogLike;
        @BindView(R.id.like_num)
        TextView mLikeNum;
        @BindView(R.id.view_line)
        View mLineView;
        @BindView(R.id.comment_layout)
        LinearLayout mCommentLayout;
        @BindView(R.id.tv_top_comment)
        TextView mTopComment;

        public CommentSecondViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * 设置可折叠条目：与分组日期相同的动态按shrink折叠，其余动态全部折叠
     */
    public void setGroupShrink(int position, boolean shrink) {
        // position must point at a SeparationItem, or the cast throws.
        String date = ((SeparationItem) items.get(position)).date;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DynamicDataBean) {
                DynamicDataBean dynamicDataBean = (DynamicDataBean) items.get(i);
                // Each post's getDate must be non-null. Posts whose date equals the separator's
                // take shrink and all others are collapsed, so with shrink false only that date's
                // posts can stay open.
                if (dynamicDataBean.getDate().equals(date)) {
                    dynamicDataBean.setShrink(shrink);
                }else {
                    dynamicDataBean.setShrink(true);
                }
            }
        }
        // Full rebind, so applyShrinkLayout runs again on every visible row. The shrunk flags of
        // the separators themselves are not changed here.
        notifyDataSetChanged();
    }

    /**
     * 弹出转发动态的操作菜单
     */
    public void showOptionsMenu(boolean lightMode, DynamicDataBean dataBean, int position, DynamicForwardAdapter.ItemViewHolder forwardHolder, View v) {
        // Same popup as the bind-time menus, but its item clicks go to DynamicBaseMenuHandler, and
        // it is anchored to the holder's options icon.
        ActionPopupWindow actionPopupWindow = new ActionPopupWindow(activity, lightMode ? 0 : 1,  dataBean.isIsme(), dataBean.isIscollectedbyme());
        actionPopupWindow.setOnItemClickListener(new DynamicBaseMenuHandler(DynamicDetailAdapter.this, position, dataBean));
        actionPopupWindow.showAboveAnchor(forwardHolder.mImgOptions);
    }

    public void applyShrinkLayout(boolean shrink, View container) {
        // container's params must be RecyclerView.LayoutParams, or this cast throws.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) container.getLayoutParams();
        // Expanded rows get wrap height, full width and VISIBLE. Collapsed rows get GONE plus a 0
        // by 0 size, so they take no space.
        if (!shrink) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            container.setVisibility(View.VISIBLE);

        } else {
            container.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        // Setting the params back makes the view request a new layout with the changed size.
        container.setLayoutParams(params);
    }

    public void setDividerVisibility(String sourceFragmentName,boolean mIsLastItem, View v,View vHome) {
        // On the personal release list, v shows only on the list's last item and vHome on the
        // rest.
        if (PersonReleaseFragment.class.getName().equals(sourceFragmentName)){
            if (mIsLastItem) {
                v.setVisibility(View.VISIBLE);
                vHome.setVisibility(View.GONE);
            }else {
                vHome.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
            }
        }else if (SearchColligateFragment.class.getName().equals(sourceFragmentName)){
            if (mIsLastItem) {
                v.setVisibility(View.GONE);
                vHome.setVisibility(View.GONE);
            }else {
                v.setVisibility(View.GONE);
                // vHome's parent must be a LinearLayout, or this cast throws.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vHome.getLayoutParams();
                lp.setMarginStart(0);
                vHome.setLayoutParams(lp);
                vHome.setVisibility(View.VISIBLE);
            }
        }else{
            v.setVisibility(View.VISIBLE);
            vHome.setVisibility(View.GONE);
        }

    }

    /**
     * Same as the four-argument form, plus the offset passed on to forward rows.
     */
    public DynamicDetailAdapter(Activity activity, ArrayList<Object> data, int listType, String strClassName, int offset) {
        this(activity, data, listType, strClassName);
        forwardOffset = offset;
    }
    /**
     * Holder for type 0 and unknown types. onBindViewHolder binds nothing into it except the
     * listType 2 collapse.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Takes effect the next time publish rows are bound with listType 2.
     */
    public void setTopOffset(int offset) {
        topOffset = offset;
    }

    /**
     * Holder for separator rows, view type 9.
     */
    static class SeparationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.tv_tag)
        TextView mTag;
        @BindView(R.id.pull_down)
        ImageView imgPullDown;

        SeparationViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * List entry that is not a post. date is the label for type 9 or the argument of the
     * all-comments title for type 3, shrunk chooses the arrow icon, and getItemViewType returns
     * viewType as it is.
     */
    public static class SeparationItem {
        public String date;
        public boolean shrunk;
        public int viewType;

        /**
         * shrunk starts false, so a new separator shows the pull-up arrow.
         */
        public SeparationItem(int viewType, String date) {
            this.viewType = viewType;
            this.date = date;
        }

        /**
         * Called on separator taps before the new value is reported to the listener.
         */
        public void toggleShrink() {
            this.shrunk = !this.shrunk;
        }

        public void setShrunk(boolean shrunk) {
            this.shrunk = shrunk;
        }
    }


}
