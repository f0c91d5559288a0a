/*
 * Shows a list of community posts in a RecyclerView, with a header, tag chips, text with mentions,
 * a picture grid, a location and counters for each post. onCreateViewHolder inflates a row and
 * attaches click listeners that read the row index from the item view's tag. onBindViewHolder
 * stores that tag, wires the per-row options popup, and hands off to bindDynamic, which fills
 * every view and uses setupTopicGrid and fillPicGrid. The static contentWidth is shared by all
 * instances and is set on the first row creation or after the first layout of the content text.
 * Clicks go out through the two callback interfaces.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.community.DynamicBigImgActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.telrirex.movie.widget.ActionPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 影单动态(RV)的item适配器
 */

public class SubscribeDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives row clicks with the row index; all click handlers skip their call while it is null.
     */
    private ItemActionCallback itemClickListener;
    /**
     * Told about each bind with the row's container view.
     */
    ItemOptionsCallback itemOptionsListener;

    /**
     * Picks the popup type for the options button: 3 when true, 2 otherwise.
     */
    private boolean optionsMode;
    private List<DynamicDataBean> dynamics;
    Activity activity;
    /**
     * Width in pixels given to ExpandTextView.setContent; static, so the first value measured is
     * used by every adapter instance and every row.
     */
    public static int contentWidth;

    public SubscribeDynamicAdapter(Activity activity, List<DynamicDataBean> dynamics) {
        this.activity = activity;
        this.dynamics = dynamics;
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty list, so the adapter can be created before data arrives.
        if (dynamics == null) {
            return 0;
        } else {
            return dynamics.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final int pos = position;
        // Every holder is a PicViewHolder because onCreateViewHolder creates no other type.
        final PicViewHolder picHolder = (PicViewHolder) holder;
        final DynamicDataBean dataBean = dynamics.get(position);

        // This listener is rebuilt on every bind, so it captures this row's pos and dataBean
        // directly and needs no tag lookup.
        picHolder.mImgOptions.setOnClickListener(v -> {
            int type;
            type = optionsMode ? 3 : 2;
            // The popup gets whether the post is the user's own and whether it is already
            // collected.
            ActionPopupWindow actionPop = new ActionPopupWindow(activity, type, dataBean.isIsme(), dataBean.isIscollectedbyme());
            actionPop.setOnItemClickListener(new SubscribeDynamicMoreListener(SubscribeDynamicAdapter.this,
                    v, pos, dataBean));
            actionPop.showAboveAnchor(picHolder.mImgOptions);
        });

        if (itemOptionsListener != null) {
            itemOptionsListener.onItemBound(picHolder.container, pos);
        }
        // The row the click listeners below hand on (a wrapping header adapter's position would
        // count its header).
        picHolder.itemView.setTag(pos);
        // isLast is true only for the final row, so bindDynamic hides just that row's divider.
        bindDynamic(activity, dataBean, picHolder, 0, position == getItemCount() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_subscribe_dynamic, parent, false);
        // Set only while still 0, so only the first row created fixes it. If the parent has not
        // been laid out yet, its width is 0 and the value becomes negative, which sends
        // bindDynamic to its post-layout measuring branch.
        if (contentWidth == 0) {
            contentWidth = parent.getWidth() - ImageUtils.dpToPx(30);
        }
        final PicViewHolder holder = new PicViewHolder(view);
        holder.forwardNumTv.setOnClickListener(v -> {
            // When the login check reports true, the click stops before the block checks or the
            // callback.
            if (LoginChecker.needLogin(activity, false)) {
                return;
            }
            // Inside a home page screen, forwarding is refused with a toast when either side has a
            // positive block type. The block on the other user is checked first, so its message
            // wins when both apply.
            if (activity instanceof HomePageActivity) {
                if (((HomePageActivity) activity).getBlackTypeToTa() > 0) {
                    ToastUtils.showToast(activity, R.string.your_movie_list_forbidden_forward_when_lock_2);
                    return;
                } else if (((HomePageActivity) activity).getBlackTypeToMe() > 0) {
                    ToastUtils.showToast(activity, R.string.your_movie_list_forbidden_forward_when_lock);
                    return;
                }
            }

            if (itemClickListener != null) {
                // Listeners are made once per holder, so they read the row of the holder's last bind.
                itemClickListener.onForwardClick(v, (int) holder.itemView.getTag());
            }
        });
        holder.contentTv.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onContentClick(v, (int) holder.itemView.getTag());
            }
        });

        holder.commentNumTv.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onCommentClick(v, (int) holder.itemView.getTag());
            }
        });

        holder.fabulousNumTv.setOnClickListener(v -> {
            if (LoginChecker.needLogin(activity, false)) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onFabulousClick(v, (int) holder.itemView.getTag());
            }
        });
        // The coordinates are strings on the bean read at the tagged row; Double.parseDouble
        // throws on a null or non-numeric value.
        holder.locationLayout.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onLocationClick(v,
                        Double.parseDouble(dynamics.get((int) holder.itemView.getTag()).getLatitude()),
                        Double.parseDouble(dynamics.get((int) holder.itemView.getTag()).getLongitude()));
            }
        });
        // A tap anywhere else on the row is reported the same as a tap on the content text.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onContentClick(v, (int) holder.itemView.getTag());
            }
        });
        holder.attentionBtn.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onAttentionClick(v, (int) holder.itemView.getTag());
            }
        });
        return holder;
    }

    public void setItemOptionsListener(ItemOptionsCallback callback) {
        this.itemOptionsListener = callback;
    }

    public void setOnItemClickListener(ItemActionCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The span count is the free row width in pixels, and each topic's span size is its own pixel
     * width, so topics wrap like flowing text. Example: screen 1080px, offset 0, density 3 gives
     * 1080 - 210 = 870 spans.
     */
    public static void setupTopicGrid(final Context activity, RecyclerView tagRv, final List<DynamicDataBean.DynamicTopicBean> topic, int offset) {
        // The layout manager is set even when the topic list is null or empty; bindDynamic then
        // hides the list.
        tagRv.setHasFixedSize(true);

        final Paint paint = new Paint();
        // The paint only measures text; 12sp matches the chip text so measured widths line up with
        // the drawn chips.
        paint.setTextSize(ImageUtils.spToPx(activity, 12));
        final int textPadding = ImageUtils.dpToPx(activity, 16);
        final int spacing = ImageUtils.dpToPx(activity, 15);

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // offset is in dp and is added to the 70dp margin, so a larger offset means fewer spans,
        // and so less room per row.
        final int spanCount = outMetrics.widthPixels - ImageUtils.dpToPx(activity, 70 + offset);

        GridLayoutManager manager = new GridLayoutManager(activity, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemWidth;
                // Type 400 topics measure getTopic and add a fixed 38dp; the others measure
                // getWrapTopic plus 16dp of padding. Both add 15dp of spacing.
                if (topic.get(position).getType() == 400) {
                    itemWidth = (int) paint.measureText(topic.get(position).getTopic()) + ImageUtils.dpToPx(38)
                            + spacing;
                } else {
                    itemWidth = (int) paint.measureText(topic.get(position).getWrapTopic()) + textPadding + spacing;
                }
                // Clamped to spanCount, because GridLayoutManager rejects a span size larger than
                // its span count; an overlong topic takes a whole row.
                return itemWidth > spanCount ? spanCount : itemWidth;
            }
        });
        tagRv.setLayoutManager(manager);
    }

    /**
     * Rebuilds the picture grid from scratch. One picture gets its own size, capped at three
     * fifths of the screen width. Two or four pictures use two columns. Other counts use the
     * layout's column count.
     */
    private static void fillPicGrid(final Context activity, GridLayout picLayout, final List<DynamicDataBean.DynamicPicBean> pics, int offset) {
        // Views are removed first because recycled holders still hold the previous post's
        // pictures; with no pictures the grid stays empty.
        picLayout.removeAllViews();
        if (pics == null || pics.size() == 0) {
            return;
        }

        // All image names are collected for the full-screen viewer, which opens at the tapped
        // index.
        final ArrayList<String> imgsList = new ArrayList<>();
        int size = pics.size();

        for (int i = 0; i < size; i++) {
            imgsList.add(pics.get(i).getImage());
        }

        int gridMargin = ImageUtils.dpToPx(activity, 2);

        // Usable width: the screen minus 69dp plus offset dp. Example: 1080px at density 3 with
        // offset 0 gives 1080 - 207 = 873.
        int gridWidth = activity.getResources().getDisplayMetrics().widthPixels - ImageUtils.dpToPx(activity, 69 + offset);
        int columnCount = picLayout.getColumnCount();
        int maxLength = ImageUtils.getScreenWidth() * 3 / 5;

        String url;
        if (pics.size() == 1) {
            final DynamicDataBean.DynamicPicBean pic = pics.get(0);

            View picContainer = LayoutInflater.from(activity).inflate(R.layout.item_dynamic_pic_single, null);
            ImageView ivSinglePic = picContainer.findViewById(R.id.image_view);

            ivSinglePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Scales to fit a square of maxLength while keeping the aspect ratio, and writes the
            // result back into the bean. With maxLength 648 (1080px screen), 1296x972 becomes
            // 648x486. 500x1000 fails the width test but then becomes 324x648. A later rebind
            // reads the already-scaled values.
            if (Double.valueOf(pic.getWidth()) > maxLength) {
                pic.setHeight(String.valueOf(Double.valueOf(pic.getHeight()) / Double.valueOf(pic.getWidth())
                        * maxLength));
                pic.setWidth(String.valueOf(maxLength));
            }
            if (Double.valueOf(pic.getHeight()) > maxLength) {
                pic.setWidth(String.valueOf(Double.valueOf(pic.getWidth()) / Double.valueOf(pic.getHeight())
                        * maxLength));
                pic.setHeight(String.valueOf(maxLength));
            }
            GridLayout.LayoutParams picContainerLayoutParam = new GridLayout.LayoutParams(
                    new ViewGroup.LayoutParams(Double.valueOf(pic.getWidth()).intValue(),
                            Double.valueOf(pic.getHeight()).intValue()));
            picContainerLayoutParam.setMargins(gridMargin, gridMargin, gridMargin, gridMargin);

            url = ImageUrlBuilder.buildImageUrl(pic.getImage(), "dynamic", .67f);
            Glide.with(activity).load(url).into(ivSinglePic);

            ivSinglePic.setOnClickListener(view -> {
                DynamicBigImgActivity.start(activity, imgsList, 0, "dynamic");
            });
            picLayout.addView(picContainer, picContainerLayoutParam);

        } else {
            // Two and four pictures use a 2x1 or 2x2 grid at two thirds of the width, so they do
            // not look stretched next to a three-column layout.
            if (pics.size() == 4 || pics.size() == 2) {
                gridWidth = gridWidth * 2 / 3;
                columnCount = 2;
            }
            for (int i = 0; i < pics.size(); i++) {
                DynamicDataBean.DynamicPicBean pic = pics.get(i);
                int picIndex = i;
                // Row-major placement: with 2 columns, index 3 goes to row 1, column 1.
                GridLayout.Spec rowSpec = GridLayout.spec(i / columnCount);
                GridLayout.Spec columnSpec = GridLayout.spec(i % columnCount);


                View picContainer = LayoutInflater.from(activity).inflate(R.layout.item_dynamic_pic, null);
                ImageView ivMultiPic = picContainer.findViewById(R.id.image_view);

                // Ten elevenths of the width split across the columns; the margin is a fortieth of
                // a cell. Example: 873*2/3 = 582 with 2 columns gives 5820/22 = 264px cells and
                // 6px margins.
                int cellWidth = gridWidth * 10 / (11 * columnCount);
                int margin = cellWidth / 40;

                ivMultiPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GridLayout.LayoutParams picSingleLayoutParam = new GridLayout.LayoutParams(new ViewGroup
                        .LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                picSingleLayoutParam.rowSpec = rowSpec;
                picSingleLayoutParam.columnSpec = columnSpec;
                picSingleLayoutParam.setMargins(margin, margin, margin, margin);

                // The factor passed to ImageUrlBuilder follows the cell size: .5 for two-column
                // grids, .33 otherwise, and .67 for a single picture.
                if (pics.size() == 2 || pics.size() == 4) {
                    url = ImageUrlBuilder.buildImageUrl(pic.getImage(), "dynamic", .5f);
                    Glide.with(activity).load(url).into(ivMultiPic);
                } else {
                    url = ImageUrlBuilder.buildImageUrl(pic.getImage(), "dynamic", .33f);
                    Glide.with(activity).load(url).into(ivMultiPic);
                }
                // picIndex is a per-iteration copy of i so that each lambda opens the viewer at
                // its own picture.
                ivMultiPic.setOnClickListener(view -> {
                    DynamicBigImgActivity.start(activity, imgsList, picIndex, "dynamic");
                });
                picLayout.addView(picContainer, picSingleLayoutParam);
            }
        }
    }

    /**
     * Fills every view of a row from one post; static and package-visible so a holder can be
     * filled without an adapter instance. Each visibility, icon and color is set in both branches,
     * because recycled holders keep whatever the last post set.
     */
    static void bindDynamic(final Context context, final DynamicDataBean dataBean,
                            final PicViewHolder picHolder, int offset, boolean isLast) {
        // Runs before the topic check, so the layout manager is replaced on every bind even when
        // topics are absent.
        setupTopicGrid(context, picHolder.tagRv, dataBean.getTopic(), offset);
        if (dataBean.getTopic() != null && dataBean.getTopic().size() > 0) {
            picHolder.tagRv.setVisibility(View.VISIBLE);
            DynamicTopicAdapter topicAdapter = new DynamicTopicAdapter(context, dataBean.getTopic());
            picHolder.tagRv.setAdapter(topicAdapter);
        } else {
            picHolder.tagRv.setVisibility(View.GONE);
        }
        picHolder.dateTv.setText(dataBean.getReadable_time());
        picHolder.dateTv2.setText(dataBean.getReadable_time());
        picHolder.usernameTv.setText(dataBean.getNick_name());

        // The avatar click is rebound per post so it opens the current author's page and logs an
        // analytics event.
        picHolder.userImg.setOnClickListener(v -> {
            HomePageActivity.start((Activity) context, dataBean.getFans_id());
            MobclickAgent.onEvent(context, "personHomePage", "thought");
        });

        if (TextUtils.isEmpty(dataBean.getLocation())) {
            picHolder.locationLayout.setVisibility(View.GONE);
        } else {
            picHolder.locationTv.setText(dataBean.getLocation());
            picHolder.locationLayout.setVisibility(View.VISIBLE);
        }
        if (dataBean.isIslikedbyme()) {
            Drawable drawableLeft = context.getResources().getDrawable(R.drawable.film_club_like_s);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be
            // set first or the icon would not show.
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getMinimumHeight());
            picHolder.fabulousNumTv.setCompoundDrawables(drawableLeft, null, null, null);
            picHolder.fabulousNumTv.setTextColor(context.getResources().getColor(R.color.blue_text));
        } else {
            Drawable drawableLeft = context.getResources().getDrawable(R.drawable.film_club_like_n);
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getMinimumHeight());
            picHolder.fabulousNumTv.setCompoundDrawables(drawableLeft, null, null, null);
            picHolder.fabulousNumTv.setTextColor(context.getResources().getColor(R.color.grey_light_text));
        }

        String userImgUrl = ApiRequestHelper.getAvatarUrl(dataBean.getAvatar(), dataBean.getHeadimgurl());

        ApiRequestHelper.loadAvatar(picHolder.userImg, true, userImgUrl);
        picHolder.forwardNumTv.setText(CountFormatter.formatCount(dataBean.getForwardnum()));
        picHolder.commentNumTv.setText(CountFormatter.formatCount(dataBean.getReplynum()));
        picHolder.fabulousNumTv.setText(CountFormatter.formatCount(dataBean.getLikenum()));

        final SpannableStringBuilder contentFontStyle = SpannableHelper.buildTextWithAt(context,
                dataBean.getContent(),
                dataBean.getAt());
        // An empty text after mention formatting hides the content view instead of leaving a blank
        // gap.
        if (contentFontStyle.length() == 0) {
            picHolder.contentTv.setVisibility(View.GONE);
        } else {
            picHolder.contentTv.setVisibility(View.VISIBLE);
            picHolder.contentTv.setDataBean(dataBean);
            // width unknown until the view is laid out
            if (contentWidth <= 0) {
                // The posted runnable stores the measured width in the static field, so binds that
                // come after it take the direct branch.
                picHolder.contentTv.post(() -> {
                    contentWidth = picHolder.contentTv.getWidth();
                    picHolder.contentTv.setContent(contentFontStyle, SubscribeDynamicAdapter.contentWidth);
                });
            } else {
                picHolder.contentTv.setContent(contentFontStyle, contentWidth);
            }
        }

        final List<DynamicDataBean.DynamicPicBean> pics = dataBean.getImage();
        fillPicGrid(context, picHolder.picLayout, pics, offset);

        // INVISIBLE rather than GONE keeps the last row the same height as the others.
        if (isLast) {
            picHolder.mDivider.setVisibility(View.INVISIBLE);
        } else {
            picHolder.mDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fields are bound in the constructor through ButterKnife; mImgOptions and the item view's tag
     * are the only ones the adapter wires per bind.
     */
    static class PicViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.cl_container)
        LinearLayout container;
        @BindView(R.id.tv_username)
        TextView usernameTv;
        @BindView(R.id.tv_date)
        TextView dateTv;
        @BindView(R.id.tv_date2)
        TextView dateTv2;
        @BindView(R.id.tv_location)
        TextView locationTv;
        @BindView(R.id.tv_forward_num)
        TextView forwardNumTv;
        @BindView(R.id.tv_comment_num)
        TextView commentNumTv;
        @BindView(R.id.tv_fabulous_num)
        TextView fabulousNumTv;
        @BindView(R.id.img_options)
        LinearLayout mImgOptions;
        @BindView(R.id.tv_content)
        ExpandTextView contentTv;
        @BindView(R.id.img_user)
        ImageView userImg;
        @BindView(R.id.img_location)
        ImageView locationImg;
        @BindView(R.id.rv_tag)
        RecyclerView tagRv;
        @BindView(R.id.layout_pics)
        GridLayout picLayout;
        @BindView(R.id.layout_location)
        LinearLayout locationLayout;
        @BindView(R.id.tv_attention_btn)
        TextView attentionBtn;
        @BindView(R.id.tv_action)
        TextView actionTv;
        @BindView(R.id.tv_at_me_time)
        TextView atMeTimeTv;
        @BindView(R.id.layout_dynamic_title)
        RelativeLayout mLayoutDynamicTitle;
        @BindView(R.id.tv_forward_content)
        ExpandTextView mForwardContent;
        @BindView(R.id.layout_avatar)
        LinearLayout mLayoutAvatar;
        @BindView(R.id.divider)
        View mDivider;
        @BindView(R.id.divider_home_page)
        View mHomePageDivider;

        PicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Positions handed out are this adapter's row indices, read from the item view's tag at click
     * time.
     */
    public interface ItemActionCallback {
        void onContentClick(View view, int position);

        void onLocationClick(View view, double latitude, double longitude);

        void onCommentClick(View view, int position);

        void onFabulousClick(View view, int position);

        void onAttentionClick(View view, int position);

        void onForwardClick(View view, int position);
    }

    /**
     * Only onItemBound is called from this class, once per bind, with the row's container.
     */
    public interface ItemOptionsCallback {

        void onItemBound(View view, final int position);

        void onReportClick(View view, int position);

        void onUncollectClick(View view, int position);

        void onCollectClick(View view, int position);

        void onVisibilityClick(View view, int position);

        void onDeleteClick(View view, int position);

        void onOffTopicClick(View view, int position);

        void onOwnerOffTopicClick(View view, int position);
    }

    /**
     * Read when the options button is clicked, so a change applies to the next popup without
     * rebinding.
     */
    public void setOptionsMode(boolean optionsMode) {
        this.optionsMode = optionsMode;
    }
}
