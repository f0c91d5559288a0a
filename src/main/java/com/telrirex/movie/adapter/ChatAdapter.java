/*
 * Feeds a RecyclerView chat screen from a mixed list in which String items are date separators and
 * ChatMessageEntity items are messages. getItemViewType sorts each message by msg_type and sender
 * into a left bubble, a right bubble or a movie group notice row. onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it, with bubbles going through bindMessageLayout and
 * the static fillMessageContent, which parses the JSON content per msg_type and builds a card or a
 * fallback. Long presses open a popup whose choices go to the ChatItemActionListener, while
 * share-offer buttons call a static ShareMovieGroupListener shared by every instance.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.rank.MovieRankEntity;
import com.telrirex.movie.entity.rank.OriginalRankEntity;
import com.telrirex.movie.entity.rank.RecommendRankEntity;
import com.telrirex.movie.entity.user.ChatCalendarEntity;
import com.telrirex.movie.entity.user.ChatFilmmakerEntity;
import com.telrirex.movie.entity.user.ChatKstarEntity;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.ChatMovieEntity;
import com.telrirex.movie.entity.user.ChatMovieGroupEntity;
import com.telrirex.movie.entity.user.ChatShareMoveGroupEntity;
import com.telrirex.movie.entity.user.ChatTopicEntity;
import com.telrirex.movie.util.AppConstants;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ClipboardHelper;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.feedback.FeedbackActivity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.community.DynamicBigImgActivity;
import com.telrirex.movie.module.community.SpecialPolisActivity;
import com.telrirex.movie.module.community.TopicNavigator;
import com.telrirex.movie.module.home.SlideDetailActivity;
import com.telrirex.movie.module.home.calendar.CalendarActivity;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.module.home.rank.RankActivity;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.telrirex.movie.module.user.recommend.RecommendActivity;
import com.telrirex.movie.widget.CommentPopupWindow;
import com.telrirex.movie.widget.relation.HighlightMovementMethod;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating, strings and resources, and cast to Activity for most screen launches, so
     * those casts throw unless it is an Activity.
     */
    private Context context;
    /**
     * Kept as the caller's own list, not a copy. Changes made by the caller must therefore be
     * followed by the matching notify call.
     */
    private List<Object> entities;
    /**
     * Static so the static addShareGroupView can reach it. The last listener set applies to all
     * adapters, and while it is null the accept and refuse buttons do nothing.
     */
    private static ShareMovieGroupListener shareListener;
    /**
     * Receives recall, quote and delete choices from the long-press popup. While it is null those
     * choices are ignored, though copy still works because the adapter handles it itself.
     */
    private ChatItemActionListener itemActionListener;

    public ChatAdapter(Context context, List<Object> entities) {
        this.context = context;
        this.entities = entities;
    }

    /**
     * Replaces the one listener shared by every ChatAdapter, not just by this instance.
     */
    public static void setOnShareMovieGroupListener(ShareMovieGroupListener listener) {
        shareListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than throwing.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 0 for a left bubble from another user, 1 for a right bubble from the
        // current user, 2 for a date separator, and 3 and 4 for the movie group notice rows of
        // msg_type 30200 and 30201. For example, a text message with msg_type "30000" whose
        // fans_id equals UserManager.getFansId() gives 1. msg_type must be a numeric string,
        // because Integer.valueOf throws NumberFormatException otherwise.
        Object msg = entities.get(position);
        if (msg instanceof ChatMessageEntity) {
            int type = Integer.valueOf(((ChatMessageEntity) msg).getMsg_type());
            // The notice types are checked before the sender, so they never become bubbles,
            // whoever sent them.
            if (type == 30200) {
                return 3;
            } else if (type == 30201) {
                return 4;
            } else {
                if (((ChatMessageEntity) msg).getFans_id() == UserManager.getFansId()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
        // Anything that is not a ChatMessageEntity is typed as a date row, and onBindViewHolder
        // then casts it to String.
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the data rather than read from the holder. It matches the
        // holder as long as the item at this position has not changed kind since
        // onCreateViewHolder received the same value.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 2) {
            // A date row holds its display text itself, which is shown as is.
            String date = (String) entities.get(position);
            ChatDateHolder dateHolder = (ChatDateHolder) holder;
            dateHolder.mTvDate.setText(date);
        } else if (itemViewType == 0) {
            ChatMessageEntity chatMessageEntity = (ChatMessageEntity) entities.get(position);
            LeftChatHolder leftHolder = (LeftChatHolder) holder;
            // Left and right bubbles share bindMessageLayout. They differ only in the holder views
            // passed and in the error icon that the right one handles.
            bindMessageLayout(leftHolder.mLayoutContent, leftHolder.mImgLeftArrow, position);
            // ApiRequestHelper chooses the avatar URL from the message's two avatar fields.
            String url = ApiRequestHelper.getAvatarUrl(chatMessageEntity.getAvatar(), chatMessageEntity.getHeadimgurl());
            ApiRequestHelper.loadAvatar(leftHolder.mImgAvatar, true, url);
            // The listener is set again on every bind, so a recycled row opens the profile of its
            // current message's sender, not the one it showed before, and logs an analytics event.
            leftHolder.mImgAvatar.setOnClickListener(view -> {
                HomePageActivity.start((Activity) context, chatMessageEntity.getFans_id());
                MobclickAgent.onEvent(context, "personHomePage", "privateMessage");
            });
        } else if (itemViewType == 1) {
            ChatMessageEntity chatMessageEntity = (ChatMessageEntity) entities.get(position);
            RightChatHolder rightHolder = (RightChatHolder) holder;
            bindMessageLayout(rightHolder.mLayoutContent, rightHolder.mImgRightArrow, position);
            String url = ApiRequestHelper.getAvatarUrl(chatMessageEntity.getAvatar(), chatMessageEntity.getHeadimgurl());
            ApiRequestHelper.loadAvatar(rightHolder.mImgAvatar, true, url);
            rightHolder.mImgAvatar.setOnClickListener(view -> {
                HomePageActivity.start((Activity) context, chatMessageEntity.getFans_id());
                MobclickAgent.onEvent(context, "personHomePage", "privateMessage");
            });
            // Both branches set the visibility, because a recycled right row may still show the
            // icon from an earlier deleted message.
            if (chatMessageEntity.isDeleted()) {
                rightHolder.mImgError.setVisibility(View.VISIBLE);
            } else {
                rightHolder.mImgError.setVisibility(View.GONE);
            }
        } else if (itemViewType == 3 || itemViewType == 4) {
            ChatMessageEntity chatMessageEntity = (ChatMessageEntity) entities.get(position);
            MovieGroupHandleHolder handleHolder = (MovieGroupHandleHolder) holder;
            // A notice row carries its data as JSON in content. It is parsed into a
            // ChatShareMoveGroupEntity, whose name, type, group id and fans id feed the group
            // link.
            Gson gson = new Gson();
            ChatShareMoveGroupEntity entity = gson.fromJson(chatMessageEntity.getContent(), ChatShareMoveGroupEntity.class);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            // Type 4 (30201) always reads as an accepted-privileges notice, while type 3 (30200)
            // picks its wording from shareAction.
            if (itemViewType == 4) {
                spanBuilder.append(context.getString(R.string.hint_privileges_accept));
                spanBuilder.append(SpannableHelper.createGroupLink((Activity) context, entity.getName(), entity.getType(), entity.getMovie_group_id(), entity.getFans_id()));
                spanBuilder.append(context.getString(R.string.hint_privileges_accept_end));
            } else {
                // Both receive actions open with hint_your_movie_group, and both refuse actions
                // open with hint_you_refuse. Only share_receive adds hint_go_to_check. An unknown
                // action leaves the builder empty, so the row shows blank text.
                switch (entity.getShareAction()) {
                    case "share_receive":
                        spanBuilder.append(context.getString(R.string.hint_your_movie_group));
                        spanBuilder.append(SpannableHelper.createGroupLink((Activity) context, entity.getName(), entity.getType(), entity.getMovie_group_id(), entity.getFans_id()));
                        spanBuilder.append(context.getString(R.string.hint_already_been));
                        spanBuilder.append(context.getString(R.string.hint_go_to_check));
                        break;
                    case "share_to_receive":
                        spanBuilder.append(context.getString(R.string.hint_your_movie_group));
                        spanBuilder.append(SpannableHelper.createGroupLink((Activity) context, entity.getName(), entity.getType(), entity.getMovie_group_id(), entity.getFans_id()));
                        spanBuilder.append(context.getString(R.string.hint_already_been));
                        break;
                    case "share_to_refuse":
                        spanBuilder.append(context.getString(R.string.hint_you_refuse));
                        spanBuilder.append(SpannableHelper.createGroupLink((Activity) context, entity.getName(), entity.getType(), entity.getMovie_group_id(), entity.getFans_id()));
                        spanBuilder.append(context.getString(R.string.hint_already_been));
                        break;
                    case "share_refuse":
                        spanBuilder.append(context.getString(R.string.hint_you_refuse));
                        spanBuilder.append(SpannableHelper.createGroupLink((Activity) context, entity.getName(), entity.getType(), entity.getMovie_group_id(), entity.getFans_id()));
                        spanBuilder.append(context.getString(R.string.hint_already_been));
                        break;
                    default:
                        break;
                }
            }
            handleHolder.mTvMessage.setText(spanBuilder);
            // A movement method is what lets touches on the text reach the group link's span.
            handleHolder.mTvMessage.setMovementMethod(new HighlightMovementMethod());
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. An unexpected value falls back to the date layout,
        // so a holder is always returned, but onBindViewHolder then fills nothing in it.
        switch (viewType) {
            case 0:
                // 左边消息
                View leftView = LayoutInflater.from(context).inflate(R.layout.item_chat_left, parent, false);
                return new LeftChatHolder(leftView);
            case 1:
                // 右边消息
                View rightView = LayoutInflater.from(context).inflate(R.layout.item_chat_right, parent, false);
                return new RightChatHolder(rightView);
            case 2:
                // 日期
                View dateView = LayoutInflater.from(context).inflate(R.layout.item_chat_date, parent, false);
                return new ChatDateHolder(dateView);
            case 3:
            // Types 3 and 4 share one layout, and onBindViewHolder tells them apart only by their
            // wording.
            case 4:
                // 影单分享处理通知
                View groupHandleView = LayoutInflater.from(context).inflate(R.layout.item_share_handle_notice, parent, false);
                return new MovieGroupHandleHolder(groupHandleView);
            default:
                View defaultDateView = LayoutInflater.from(context).inflate(R.layout.item_chat_date, parent, false);
                return new ChatDateHolder(defaultDateView);
        }
    }

    /**
     * Stores the listener for the popup choices that appear after a long press on a bubble.
     * Passing null disables recall, quote and delete.
     */
    public void setOnItemLongClickListener(final ChatItemActionListener listener) {
        itemActionListener = listener;
    }

    /**
     * Builds one bubble. It picks the arrow and background by sender and type, refills the content
     * through fillMessageContent, wires the long press, and sets the arrow visibility last.
     */
    private void bindMessageLayout(LinearLayout layout, ImageView arrowImage, final int position) {
        final ChatMessageEntity chatMessageEntity = (ChatMessageEntity) entities.get(position);
        int code = Integer.valueOf(chatMessageEntity.getMsg_type());
        // sender is 1 for the current user's own message and 0 otherwise. This is the same test
        // getItemViewType uses, so it agrees with the holder side.
        int sender = chatMessageEntity.getFans_id() == UserManager.getFansId() ? 1 : 0;
        // The LinearLayout belongs to a recycled holder, so the previous message's children are
        // removed before new content is added.
        layout.removeAllViews();
        arrowImage.setVisibility(View.VISIBLE);
        // Only the user's own plain text (30000) gets the selector background and the
        // clicked-style arrow. Other own messages, and all incoming ones, get
        // bg_chat_content_right with a right or left arrow.
        if (sender == 1 && code == 30000) {
            arrowImage.setImageResource(R.drawable.ic_chat_messgae_arrow_clicked_right);
            layout.setBackgroundResource(R.drawable.bg_chat_selecter_right);
        } else if (sender == 1) {
            arrowImage.setImageResource(R.drawable.ic_chat_messgae_arrow_right);
            layout.setBackgroundResource(R.drawable.bg_chat_content_right);
        } else {
            arrowImage.setImageResource(R.drawable.ic_chat_messgae_arrow_left);
            layout.setBackgroundResource(R.drawable.bg_chat_content_right);
        }

        fillMessageContent(context, chatMessageEntity, layout);
        // Returning true consumes the long press, so it does not also fire the bubble's click. The
        // position passed is the one captured at this bind.
        layout.setOnLongClickListener(v -> {
            showPopupMenu(v, position);
            return true;
        });

        // Image (30010) and calendar (30020) bubbles hide the arrow but keep its space, because
        // INVISIBLE is used rather than GONE. This runs after fillMessageContent, so it overrides
        // the VISIBLE set at the start.
        if (code == 30010 || code == 30020) {
            arrowImage.setVisibility(View.INVISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for the notice rows of types 3 and 4. ButterKnife.bind fills mTvMessage through
     * ChatAdapter$MovieGroupHandleHolder_ViewBinding, which is why the field is package-visible.
     */
    static class MovieGroupHandleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_share_handle_message)
        TextView mTvMessage;

        public MovieGroupHandleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for date separator rows and for any unknown view type.
     */
    static class ChatDateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_chat_date)
        TextView mTvDate;

        ChatDateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds the content for one message into parent according to msg_type. Each case adds its own
     * child views, and the card types set parent's click listener, which is cleared first so a
     * recycled bubble keeps none from an earlier card. JSON-backed types show the
     * "not supported" view when parsing gives null or the key id is 0. Gson returns null for a
     * null or empty string.
     */
    static void fillMessageContent(final Context context, ChatMessageEntity chatMessageEntity, LinearLayout parent) {
        parent.setOnClickListener(null);
        // One Gson instance per call serves whichever JSON branch runs.
        Gson helper = new Gson();
        switch (Integer.valueOf(chatMessageEntity.getMsg_type())) {
            case 30000: {
                // Plain text shows content as is, in a 13sp grey TextView with 5dp padding on all
                // sides.
                TextView view = new TextView(context);
                String content = chatMessageEntity.getContent();
                int padding = ImageUtils.dpToPx(context, 5.0F);
                view.setPadding(padding, padding, padding, padding);
                view.setTextSize(13);
                parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                view.setTextColor(context.getResources().getColor(R.color.colorGrey3));
                view.setText(content);
            }
            break;
            case 30010: {
                String content = chatMessageEntity.getContent();
                DynamicDataBean.DynamicPicBean bean = helper.fromJson(content, DynamicDataBean.DynamicPicBean.class);
                // Width and height arrive as strings. Without both the picture can't be sized, so
                // the fallback is shown instead.
                if (bean == null || bean.getWidth() == null || bean.getHeight() == null) {
                    addFallbackView(context, parent);
                    break;
                }
                int distance = ImageUtils.dpToPx(context, 22.0F);
                int padding = ImageUtils.dpToPx(context, 4.0F);
                // size is the screen width less the side margin and twice the padding, and
                // maxWidth is two thirds of it. With a 1080 px screen, distance 66 px and padding
                // 12 px, size is 990 and maxWidth is 660.
                int size = context.getResources().getDisplayMetrics().widthPixels - distance - padding * 2;
                int maxWidth = size * 2 / 3;
                final ArrayList<String> images = new ArrayList<>();
                images.add(bean.getImage());
                final ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Scaling keeps the aspect ratio: first the width is capped at maxWidth, then the
                // height is capped at size. A 1320x880 picture becomes 660x440 (rate 0.667) and
                // then passes the height check. A 500x2000 picture keeps its width at first, then
                // becomes 247.5x990 (rate 0.25).
                if (Double.valueOf(bean.getWidth()) > maxWidth) {
                    double rate = Double.valueOf(bean.getHeight()) / Double.valueOf(bean.getWidth());
                    double tempHeight = rate * maxWidth;
                    // The scaled values are written back as strings into the parsed bean, so the
                    // second check and the layout params see them. The bean exists only for this
                    // call.
                    bean.setHeight(String.valueOf(tempHeight));
                    bean.setWidth(String.valueOf(maxWidth));
                }
                if (Double.valueOf(bean.getHeight()) > size) {
                    double rate = Double.valueOf(bean.getWidth()) / Double.valueOf(bean.getHeight());
                    double tempWidth = rate * size;
                    bean.setWidth(String.valueOf(tempWidth));
                    bean.setHeight(String.valueOf(size));
                }
                // intValue truncates, so a scaled width of 247.5 becomes 247 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        Double.valueOf(bean.getWidth()).intValue(),
                        Double.valueOf(bean.getHeight()).intValue());
                String url = ImageUrlBuilder.buildImageUrl(bean.getImage(), "chat", 0.67F);
                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.placeholder);
                Glide.with(context).load(url).apply(requestOptions).into(imageView);
                parent.addView(imageView, params);
                // The one-element list lets the full-screen viewer open this picture at index 0.
                parent.setOnClickListener(v -> DynamicBigImgActivity.start(context, images, 0, "chat"));
            }
            break;
            case 30020:
                ChatCalendarEntity calendarEntity = helper.fromJson(chatMessageEntity.getContent(), ChatCalendarEntity.class);
                // A calendar_id of 0 is treated as a missing or unusable payload.
                if (calendarEntity == null || calendarEntity.getCalendar_id() == 0) {
                    // Fallback
                    addFallbackView(context, parent);
                } else {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    String url = ImageUrlBuilder.buildImageUrl(calendarEntity.getPhoto(), "calendar", 0.33F);
                    // The calendar card has a fixed 100x177 dp size, whatever the picture's own
                    // size.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ImageUtils.dpToPx(context, 100.0F),
                            ImageUtils.dpToPx(context, 177.0F));
                    parent.addView(imageView, params);
                    Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5,
                            0, RoundedCornersTransformation.CornerType.ALL))).into(imageView);
                    parent.setOnClickListener(v -> {
                        CalendarActivity.start(context, calendarEntity.getCalendar_id());
                        MobclickAgent.onEvent(context, "linesDairy", "privateMessage");
                    });
                }
                break;

            case 30030:
                ChatMovieEntity movieEntity = helper.fromJson(chatMessageEntity.getContent(), ChatMovieEntity.class);
                if (movieEntity == null || movieEntity.getBase_id() == 0) {
                    // Fallback
                    addFallbackView(context, parent);
                } else {
                    View movieView = LayoutInflater.from(context).inflate(R.layout.card_chat_movie_share, parent, false);
                    SpannableString title = new SpannableString(AppUtils.getJoinedText(movieEntity.getReal_name(),
                            movieEntity.getYear()));
                    // The grey span starts at the length of the real name, so the joined text must
                    // begin with the real name. Everything after it, such as the year, is drawn
                    // grey.
                    title.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorGrey3)),
                            movieEntity.getReal_name().length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) movieView.findViewById(R.id.tv_movie_name)).setText(title);
                    ((TextView) movieView.findViewById(R.id.tv_movie_made_in)).setText(TextUtils.join("/",
                            movieEntity.getMade_in()));
                    ((TextView) movieView.findViewById(R.id.tv_brief_comment)).setText(movieEntity.getBrief_comment());
                    String url = ImageUrlBuilder.buildImageUrl(movieEntity.getPoster(), "poster", 0.2F);
                    Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10,
                            0, RoundedCornersTransformation.CornerType.ALL))).into((ImageView) movieView
                            .findViewById(R.id.img_movie_poster));
                    // Share cards use a fixed width from chat_share_msg_max_width with a
                    // wrap_content height.
                    parent.addView(movieView, new LinearLayout.LayoutParams(context.getResources()
                            .getDimensionPixelOffset(R.dimen.chat_share_msg_max_width),
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOnClickListener(v -> {
                        MovieDetailActivity.start(context, movieEntity.getBase_id());
                        MobclickAgent.onEvent(context, "filmDetail", "share");
                    });
                }
                break;

            case 30040:
                ChatKstarEntity kstarEntity = helper.fromJson(chatMessageEntity.getContent(), ChatKstarEntity.class);
                if (kstarEntity == null || kstarEntity.getMovie_id() == 0) {
                    // Fallback
                    addFallbackView(context, parent);
                } else {
                    View kstarView = LayoutInflater.from(context).inflate(R.layout.card_chat_kstar_share, parent, false);
                    String yearText;
                    // The year is added in brackets only when it is present; an empty or null year
                    // leaves the bare real name.
                    if (!TextUtils.isEmpty(kstarEntity.getYear())) {
                        yearText = String.format("%s (%s)", kstarEntity.getReal_name(), kstarEntity.getYear());
                    } else {
                        yearText = kstarEntity.getReal_name();
                    }
                    ((TextView) kstarView.findViewById(R.id.tv_kstar_name)).setText(yearText);
                    ((TextView) kstarView.findViewById(R.id.tv_kstar_description)).setText(kstarEntity.getName());
                    String url = ImageUrlBuilder.buildImageUrl(kstarEntity.getCover(), "movie", 0.5F);
                    Glide.with(context).load(url).into((ImageView) kstarView.findViewById(R.id.img_kstar_cover));
                    parent.addView(kstarView, new LinearLayout.LayoutParams(context.getResources()
                            .getDimensionPixelOffset(R.dimen.chat_share_msg_max_width),
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOnClickListener(v -> {
                        KStarOriginalDetailActivity.start((Activity) context, kstarEntity.getMovie_id(),
                                0, false, 0, 0, "", 0);
                        MobclickAgent.onEvent(context, "programPlay", "share");
                    });
                }
                break;

            case 30050:
                ChatFilmmakerEntity filmmakerEntity = helper.fromJson(chatMessageEntity.getContent(), ChatFilmmakerEntity.class);
                if (filmmakerEntity == null || filmmakerEntity.getCelebrity_id() == 0) {
                    // Fallback
                    addFallbackView(context, parent);
                } else {
                    View filmmakerView = LayoutInflater.from(context).inflate(R.layout.card_chat_filmmaker_share, parent, false);
                    ((TextView) filmmakerView.findViewById(R.id.tv_filmmaker_name)).setText(filmmakerEntity.getName());
                    TextView originTv = (TextView) filmmakerView.findViewById(R.id.tv_filmmaker_origin);
                    // An empty or null birthplace hides its row instead of leaving a blank line.
                    if (!TextUtils.isEmpty(filmmakerEntity.getBirthplace())) {
                        originTv.setVisibility(View.VISIBLE);
                        originTv.setText(filmmakerEntity.getBirthplace());
                    } else {
                        originTv.setVisibility(View.GONE);
                    }
                    ((TextView) filmmakerView.findViewById(R.id.tv_birthay)).setText(filmmakerEntity.getBirthday());
                    String url = ImageUrlBuilder.buildImageUrl(filmmakerEntity.getAvatar(), "celebrity", 0.25F);
                    Glide.with(context).load(url).into((ImageView) filmmakerView.findViewById(R.id.img_filmmaker_avatar));
                    parent.addView(filmmakerView, new LinearLayout.LayoutParams(context.getResources()
                            .getDimensionPixelOffset(R.dimen.chat_share_msg_max_width), LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOnClickListener(v -> {
                        SpecialPolisActivity.start(context, filmmakerEntity.getCelebrity_id(), 200, 0);
                        MobclickAgent.onEvent(context, "filmStaff", "share");
                    });
                }
                break;

            case 30060:
            case 30080:
                // 30060 and 30080 render identically, and their payload counts as valid only when
                // it has a non-zero fans_id.
                ChatMovieGroupEntity movieGroupEntity = helper.fromJson(chatMessageEntity.getContent(), ChatMovieGroupEntity.class);
                if (movieGroupEntity == null || movieGroupEntity.getFans_id() == 0) {
                    // Fallback
                    addFallbackView(context, parent);
                } else {
                    View groupView = LayoutInflater.from(context).inflate(R.layout.card_chat_movie_group_share, parent, false);
                    ((TextView) groupView.findViewById(R.id.tv_movie_group_name)).setText(movieGroupEntity.getName());
                    ((TextView) groupView.findViewById(R.id.tv_group_movie_count)).setText(context.getString(R.string.hint_movie_count, movieGroupEntity.getMovienum()));
                    ((TextView) groupView.findViewById(R.id.tv_group_user_nickname)).setText(movieGroupEntity.getNick_name());
                    // The nickname has its own listener, so tapping it opens the owner's profile,
                    // while the rest of the card opens the group.
                    groupView.findViewById(R.id.tv_group_user_nickname).setOnClickListener(v -> {
                        HomePageActivity.start((Activity) context, movieGroupEntity.getFans_id());
                        MobclickAgent.onEvent(context, "personHomePage", "privateMessage");
                    });
                    ImageUtils.loadPoster((ImageView) groupView.findViewById(R.id.img_poster), movieGroupEntity.getCover(), 0.2F);
                    parent.addView(groupView, new LinearLayout.LayoutParams(context.getResources()
                            .getDimensionPixelOffset(R.dimen.chat_share_msg_max_width),
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOnClickListener(v -> {
                        MovieGroupDetailActivity.start((Activity) context, movieGroupEntity.getType(),
                                movieGroupEntity.getMovie_group_id(), movieGroupEntity.getFans_id(), false);
                        MobclickAgent.onEvent(context, "filmListDetail", "share");
                    });
                }
                break;

            case 30070:
                ChatMovieGroupEntity userMovieGroupEntity = helper.fromJson(chatMessageEntity.getContent(), ChatMovieGroupEntity.class);
                if (userMovieGroupEntity == null || userMovieGroupEntity.getFans_id() == 0) {
                    // Fallback
                    addFallbackView(context, parent);
                } else {
                    // Inflated without a parent, so the root's layout attributes from the XML are
                    // not applied. The LayoutParams passed to addView decide its size.
                    View groupView = LayoutInflater.from(context).inflate(R.layout.card_chat_movie_group_share, null);
                    ((TextView) groupView.findViewById(R.id.tv_movie_group_name)).setText(userMovieGroupEntity.getName());
                    ((TextView) groupView.findViewById(R.id.tv_group_movie_count)).setText(context.getString(R.string.hint_movie_count, userMovieGroupEntity.getMovienum()));
                    ((TextView) groupView.findViewById(R.id.tv_group_user_nickname)).setText(userMovieGroupEntity.getNick_name());
                    groupView.findViewById(R.id.tv_group_user_nickname).setOnClickListener(v -> {
                        HomePageActivity.start((Activity) context, userMovieGroupEntity.getFans_id());
                        MobclickAgent.onEvent(context, "personHomePage", "privateMessage");
                    });
                    ImageUtils.loadPoster((ImageView) groupView.findViewById(R.id.img_poster), userMovieGroupEntity.getCover(), 0.2F);
                    parent.addView(groupView, new LinearLayout.LayoutParams(context.getResources()
                            .getDimensionPixelOffset(R.dimen.chat_share_msg_max_width),
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOnClickListener(v -> {
                        MovieGroupDetailActivity.start((Activity) context, userMovieGroupEntity.getType(),
                                userMovieGroupEntity.getMovie_group_id(), userMovieGroupEntity.getFans_id(), false);
                        MobclickAgent.onEvent(context, "filmListDetail", "share");
                    });
                }
                break;

            case 30090:
                ChatMovieGroupEntity movieGroupEntityShare = helper.fromJson(chatMessageEntity.getContent(), ChatMovieGroupEntity.class);
                // Here validity is judged by movie_group_id instead of by fans_id.
                if (movieGroupEntityShare == null || movieGroupEntityShare.getMovie_group_id() == 0) {
                    // Fallback
                    addFallbackView(context, parent);
                } else {
                    // A non-empty shareAction marks a share offer with a handling state, which
                    // addShareGroupView draws with its buttons. Otherwise a plain group card like
                    // 30060's is built, with a 0.33 poster scale instead of 0.2.
                    if (!TextUtils.isEmpty(movieGroupEntityShare.getShareAction())) {
                        addShareGroupView(context, chatMessageEntity, parent, movieGroupEntityShare);
                    } else {
                        View groupView = LayoutInflater.from(context).inflate(R.layout.card_chat_movie_group_share, parent, false);
                        ((TextView) groupView.findViewById(R.id.tv_movie_group_name)).setText(movieGroupEntityShare.getName());
                        ((TextView) groupView.findViewById(R.id.tv_group_movie_count)).setText(context.getString(R.string.hint_movie_count, movieGroupEntityShare.getMovienum()));
                        ((TextView) groupView.findViewById(R.id.tv_group_user_nickname)).setText(movieGroupEntityShare.getNick_name());
                        groupView.findViewById(R.id.tv_group_user_nickname).setOnClickListener(v -> {
                            HomePageActivity.start((Activity) context, movieGroupEntityShare.getFans_id());
                            MobclickAgent.onEvent(context, "personHomePage", "privateMessage");
                        });
                        ImageUtils.loadPoster((ImageView) groupView.findViewById(R.id.img_poster), movieGroupEntityShare.getCover(), 0.33F);
                        parent.addView(groupView, new LinearLayout.LayoutParams(context.getResources()
                                .getDimensionPixelOffset(R.dimen.chat_share_msg_max_width),
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        parent.setOnClickListener(v -> {
                            MovieGroupDetailActivity.start((Activity) context, movieGroupEntityShare.getType(),
                                    movieGroupEntityShare.getMovie_group_id(), movieGroupEntityShare.getFans_id(), false);
                            MobclickAgent.onEvent(context, "filmListDetail", "share");
                        });
                    }
                }
                break;

            case 30100:
            case 30110:
            case 30120:
                // The three rank types share one card. The inner switch fills title, cover URL,
                // rankType and rankId, or sets fallback, and the shared code below draws the
                // result.
                String title = "";
                String coverUrl = "";
                int rankType = 0;
                int rankId = 0;
                boolean fallback = false;
                switch (Integer.valueOf(chatMessageEntity.getMsg_type())) {
                    case 30100:
                        MovieRankEntity.MovieRankHistoryTime movieRankEntity = helper.fromJson(chatMessageEntity.getContent(), MovieRankEntity.MovieRankHistoryTime.class);
                        // A missing rank_basic_id marks the payload as unusable.
                        if (movieRankEntity == null || (movieRankEntity.getRank_basic_id() == null)) {
                            fallback = true;
                        } else {
                            title = context.getString(R.string.movie_hot_rank);
                            coverUrl = ImageUrlBuilder.buildImageUrl(movieRankEntity.getPoster(), "poster", 0.33F);
                            // Rank ids arrive as strings. Integer.parseInt throws
                            // NumberFormatException on a non-numeric one.
                            rankId = Integer.parseInt(movieRankEntity.getRank_basic_id());
                        }
                        break;
                    case 30110:
                        OriginalRankEntity.RankHistoryTime originalRankEntity = helper.fromJson(chatMessageEntity.getContent(), OriginalRankEntity.RankHistoryTime.class);
                        if (originalRankEntity == null || (originalRankEntity.getRank_movie_id() == null)) {
                            fallback = true;
                        } else {
                            title = context.getString(R.string.recommend_kstar_rank);
                            coverUrl = ImageUrlBuilder.buildImageUrl(originalRankEntity.getCover(), "movie", 0.33F);
                            // rankType is 0 for 30100, 1 for 30110 and 2 for 30120, and is passed
                            // to RankActivity together with rankId.
                            rankType = 1;
                            rankId = Integer.parseInt(originalRankEntity.getRank_movie_id());
                        }
                        break;
                    case 30120:
                        // This branch sets fallback only when parsing gives null and leaves rankId
                        // at 0. So a parsed 30120 shows the card and opens RankActivity with id 0.
                        RecommendRankEntity.DataBean recommendRankEntity = helper.fromJson(chatMessageEntity.getContent(), RecommendRankEntity.DataBean.class);
                        if (recommendRankEntity == null) {
                            fallback = true;
                            break;
                        }
                        title = context.getString(R.string.kstar_rank);
                        coverUrl = ImageUrlBuilder.buildImageUrl(recommendRankEntity.getPoster(), "poster", 0.33F);
                        rankType = 2;
                        break;
                    default:
                        break;
                }
                if (fallback) {
                    // Fallback
                    addFallbackView(context, parent);
                } else {
                    View rankView = LayoutInflater.from(context).inflate(R.layout.card_chat_rank_share, parent, false);
                    // Init views
                    ((TextView) rankView.findViewById(R.id.tv_rank_name)).setText(title);
                    ApiRequestHelper.loadAvatar((ImageView) rankView.findViewById(R.id.image_cover), false, coverUrl);
                    parent.addView(rankView, new LinearLayout.LayoutParams(context.getResources()
                            .getDimensionPixelOffset(R.dimen.chat_share_msg_max_width),
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    // The lambda can capture only effectively final locals, so the reassigned
                    // rankType and rankId are copied first.
                    int finalRankType = rankType;
                    int finalRankId = rankId;
                    parent.setOnClickListener(v -> {
                        RankActivity.start((Activity) context, finalRankType, finalRankId);
                        MobclickAgent.onEvent(context, "rankingList", "privateMessage");
                    });
                }
                break;

            case 30130:
            case 30131:
            case 30132:
                ChatTopicEntity chatTopicEntity = helper.fromJson(chatMessageEntity.getContent(), ChatTopicEntity.class);
                // 30130, 30131 and 30132 share the topic card, and a topic_id of 0 means the
                // fallback is shown.
                if (chatTopicEntity == null || (chatTopicEntity.getTopic_id() == 0)) {
                    // Fallback
                    addFallbackView(context, parent);
                } else {
                    // The description line passes relevantnum and subscribernum to %d, so both
                    // getters must return integer types; String.format throws for anything else.
                    View topicView = LayoutInflater.from(context).inflate(R.layout.card_chat_topic_share, parent, false);
                    ((TextView) topicView.findViewById(R.id.tv_topic_name)).setText(chatTopicEntity.getTopic());
                    ((TextView) topicView.findViewById(R.id.tv_topic_described)).setText(String.format("%d个想法  %d个人居住",
                            chatTopicEntity.getRelevantnum(), chatTopicEntity.getSubscribernum()));
                    String url = ImageUrlBuilder.buildImageUrl(chatTopicEntity.getCover(), "topic", 0.33F);
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.placeholder);
                    Glide.with(context).load(url).apply(requestOptions).into((ImageView) topicView.findViewById(R.id.img_cover));
                    parent.addView(topicView, new LinearLayout.LayoutParams(context.getResources()
                            .getDimensionPixelOffset(R.dimen.chat_share_msg_max_width),
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOnClickListener(v -> {
                        TopicNavigator.openTopic((Activity) context, chatTopicEntity, 0);
                        MobclickAgent.onEvent(context, "groupDetail", "share");
                    });
                }
                break;

            case 50000:
            case 50010:
            case 50060:
                // Link messages carry an HTML anchor in content. The URL is the text between the
                // first and second double quotes, with backslashes removed. The label runs from
                // the last ☞ (included) to the last </a> (excluded). For example, <a
                // href="p\/q">☞Go</a> gives the URL p/q and the label ☞Go.
                String text = chatMessageEntity.getContent();
                // content must contain a double quote, a ☞ and a later </a>. Without them the
                // array index or the substring bounds throw.
                String htmlStr = text.split("\"")[1].replaceAll("\\\\", "");
                String linkStr = text.substring(text.lastIndexOf("☞"), text.lastIndexOf("</a>"));
                TextView linkTextView = new TextView(context);
                linkTextView.setText(linkStr);
                int padding = ImageUtils.dpToPx(context, 5.0F);
                linkTextView.setPadding(padding, padding, padding, padding);
                linkTextView.setTextSize(13);
                linkTextView.setTextColor(context.getResources().getColor(R.color.colorBlue4));
                parent.addView(linkTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                // The click reads msg_type again. 50000 opens SlideDetailActivity with the
                // extracted URL as the "url" extra, 50010 opens RecommendActivity, and 50060 opens
                // FeedbackActivity. htmlStr is extracted for all three types but used only by
                // 50000.
                parent.setOnClickListener(v -> {
                    switch (Integer.valueOf(chatMessageEntity.getMsg_type())) {
                        case 50000:
                            Intent intent = new Intent(context, SlideDetailActivity.class);
                            intent.putExtra("url", htmlStr);
                            context.startActivity(intent);
                            break;
                        case 50010:
                            RecommendActivity.start((Activity) context, 0);
                            break;
                        case 50060:
                            FeedbackActivity.start((Activity) context);
                            break;
                        default:
                            break;
                    }

                });
                break;
            default:
                break;
        }

    }

    /**
     * Draws the bubble for payloads that can't be parsed or shown: a fixed-width TextView with its
     * own background and the not-supported hint.
     */
    private static void addFallbackView(Context context, LinearLayout parent) {
        TextView view = new TextView(context);
        view.setText(context.getString(R.string.hint_message_not_supported));
        int padding = ImageUtils.dpToPx(context, 15.0F);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(15);
        view.setTextColor(context.getResources().getColor(R.color.colorGrey3));
        view.setBackgroundResource(R.drawable.bg_chat_content_right);
        parent.addView(view, new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.chat_share_msg_max_width),
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Opens the long-press menu for the message at position, anchored at the horizontal centre of
     * the bubble's top edge on screen. Own messages that are already deleted get no menu.
     */
    private void showPopupMenu(View anchor, int position) {
        ChatMessageEntity entity = (ChatMessageEntity) entities.get(position);
        if (entity.isDeleted() && entity.isIsme()) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        CommentPopupWindow popupWindow = new CommentPopupWindow(this.context);
        // Recall is offered only for the user's own messages under two minutes old. getTime() is
        // read as epoch milliseconds and compared with 120000 ms, so a message sent 90 s ago gives
        // 90000 < 120000 and gets the recallable list.
        boolean recallable = (System.currentTimeMillis() - Long.valueOf(entity.getTime())) < 120000L;
        // Non-text messages have no copy option, so their ids map 0 to recall, 1 to quote and 2 to
        // delete. Text messages add copy at 1, shifting quote and delete to 2 and 3. The same id
        // switch serves both the recallable list and the plain one.
        if (Integer.valueOf(entity.getMsg_type()) != 30000) {
            List<String> optionList = entity.getFans_id() == UserManager.getFansId() && recallable ? AppConstants.OPTIONS_CHAT_NON_TEXT_RECALLABLE : AppConstants.OPTIONS_CHAT_NON_TEXT;
            popupWindow.show(anchor, position, location[0] + anchor.getWidth() / 2, location[1], optionList, new CommentPopupWindow.ChatPopupListener() {
                @Override
                public boolean shouldShowPopup(View anchor, View content, int position) {
                    return true;
                }

                @Override
                public void onItemClick(View view, int position, int id) {
                    switch (id) {
                        case 0:
                            if (itemActionListener != null) {
                                itemActionListener.onRecall(entity);
                            }
                            break;
                        case 1:
                            if (itemActionListener != null) {
                                itemActionListener.onQuote(entity);
                            }
                            break;
                        case 2:
                            if (itemActionListener != null) {
                                itemActionListener.onDelete(entity);
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        } else {
            // The same recall rule applies, with the text-message option lists.
            List<String> optionList = entity.getFans_id() == UserManager.getFansId() && recallable ? AppConstants.OPTIONS_CHAT_TEXT_RECALLABLE : AppConstants.OPTIONS_CHAT_TEXT;
            popupWindow.show(anchor, position, location[0] + anchor.getWidth() / 2, location[1], optionList, new CommentPopupWindow.ChatPopupListener() {
                @Override
                public boolean shouldShowPopup(View anchor, View content, int position) {
                    return true;
                }

                @Override
                public void onItemClick(View view, int position, int id) {
                    switch (id) {
                        case 0:
                            if (itemActionListener != null) {
                                itemActionListener.onRecall(entity);
                            }
                            break;
                        case 1:
                            // Copy is handled here directly and needs no listener.
                            ClipboardHelper.copyText(entity.getContent());
                            ToastUtils.showToast(context.getString(R.string.hint_already_copy));
                            break;
                        case 2:
                            if (itemActionListener != null) {
                                itemActionListener.onQuote(entity);
                            }
                            break;
                        case 3:
                            if (itemActionListener != null) {
                                itemActionListener.onDelete(entity);
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }

    }

    /**
     * Builds the interactive card for a movie group share offer: poster, counts, and either the
     * sender's status line or the receiver's hint with accept and refuse buttons, adjusted by
     * shareAction. The card is inflated fresh on every bind, so no listener or visibility from an
     * earlier message survives.
     */
    private static void addShareGroupView(Context context, ChatMessageEntity chatMessageEntity, LinearLayout parent, ChatMovieGroupEntity movieGroupEntityShare) {
        View groupShareView = LayoutInflater.from(context).inflate(R.layout.card_chat_group_share, parent, false);
        ((TextView) groupShareView.findViewById(R.id.tv_movie_group_name)).setText(movieGroupEntityShare.getName());
        ((TextView) groupShareView.findViewById(R.id.tv_share_group_movie_count)).setText(context.getString(R.string.hint_movie_count, movieGroupEntityShare.getMovienum()));
        ((TextView) groupShareView.findViewById(R.id.tv_share_count)).setText(context.getString(R.string.hint_share_count, movieGroupEntityShare.getSharenum()));
        ImageView posterView = (ImageView) groupShareView.findViewById(R.id.img_poster);
        // An empty cover shows a bundled placeholder instead of requesting an image.
        if (TextUtils.isEmpty(movieGroupEntityShare.getCover())) {
            posterView.setImageResource(R.drawable.ic_placeholder_group);
        } else {
            String url = ImageUrlBuilder.buildImageUrl(movieGroupEntityShare.getCover(), "poster", 0.33F);
            Glide.with(context).load(url).into(posterView);
        }

        TextView ownTv = (TextView) groupShareView.findViewById(R.id.tv_group_share_show);
        TextView handleTv = (TextView) groupShareView.findViewById(R.id.tv_share_state);
        Button acceptBtn = (Button) groupShareView.findViewById(R.id.btn_accept);
        Button refuseBtn = (Button) groupShareView.findViewById(R.id.btn_refuse);
        // own is true when the current user sent the offer. The sender sees only the status text,
        // while the receiver sees the hint and both buttons.
        boolean own = chatMessageEntity.getFans_id() == UserManager.getFansId();
        if (own) {
            ownTv.setVisibility(View.VISIBLE);
            handleTv.setVisibility(View.GONE);
            acceptBtn.setVisibility(View.GONE);
            refuseBtn.setVisibility(View.GONE);
        } else {
            ownTv.setVisibility(View.GONE);
            handleTv.setVisibility(View.VISIBLE);
            acceptBtn.setVisibility(View.VISIBLE);
            refuseBtn.setVisibility(View.VISIBLE);
        }

        // shareAction is non-empty here because fillMessageContent checks it first. Actions with
        // "to" use the to_decide hint, and the others use remain_proposed. Both unhandled states
        // give the receiver live buttons that call shareListener. The refused and received states
        // rename accept to i_know or go_to_check, restyle it and hide refuse, and set no button
        // listener. An unknown action keeps the defaults set above.
        switch (movieGroupEntityShare.getShareAction()) {
            case "share_to_refuse":
                if (!own) {
                    handleTv.setText(context.getString(R.string.to_decide, UserManager.getNickName()));
                    acceptBtn.setText(R.string.i_know);
                    acceptBtn.setBackgroundResource(R.drawable.bg_group_accept);
                    refuseBtn.setVisibility(View.GONE);
                }
                break;
            case "share_to_receive":
                if (!own) {
                    handleTv.setText(context.getString(R.string.to_decide, UserManager.getNickName()));
                    acceptBtn.setText(R.string.go_to_check);
                    acceptBtn.setBackgroundResource(R.drawable.bg_group_accept);
                    refuseBtn.setVisibility(View.GONE);
                }
                break;
            case "share_to_unhandled":
                if (own) {
                    ownTv.setText(R.string.other_party_processed);
                } else {
                    handleTv.setText(context.getString(R.string.to_decide, UserManager.getNickName()));
                    acceptBtn.setOnClickListener(v -> {
                        // shareListener is read when the button is clicked, so a listener
                        // registered after binding is still used.
                        if (shareListener != null) {
                            shareListener.onAccept(chatMessageEntity);
                        }
                    });

                    refuseBtn.setOnClickListener(v -> {
                        if (shareListener != null) {
                            shareListener.onRefuse(chatMessageEntity);
                        }
                    });
                }
                break;
            case "share_unhandled":
                if (own) {
                    ownTv.setText(R.string.other_party_processed);
                } else {
                    handleTv.setText(context.getString(R.string.remain_proposed, UserManager.getNickName()));
                    acceptBtn.setOnClickListener(v -> {
                        if (shareListener != null) {
                            shareListener.onAccept(chatMessageEntity);
                        }
                    });

                    refuseBtn.setOnClickListener(v -> {
                        if (shareListener != null) {
                            shareListener.onRefuse(chatMessageEntity);
                        }
                    });
                }
                break;
            case "share_refuse":
                if (!own) {
                    handleTv.setText(context.getString(R.string.remain_proposed, UserManager.getNickName()));
                    acceptBtn.setText(R.string.i_know);
                    acceptBtn.setBackgroundResource(R.drawable.bg_group_accept);
                    refuseBtn.setVisibility(View.GONE);
                }
                break;
            case "share_receive":
                if (!own) {
                    handleTv.setText(context.getString(R.string.remain_proposed, UserManager.getNickName()));
                    acceptBtn.setText(R.string.go_to_check);
                    acceptBtn.setBackgroundResource(R.drawable.bg_group_accept);
                    refuseBtn.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        parent.addView(groupShareView, new LinearLayout.LayoutParams(context.getResources()
                .getDimensionPixelOffset(R.dimen.chat_share_msg_max_width),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Taps on the card outside its buttons open the group detail screen.
        parent.setOnClickListener(v -> {
            MovieGroupDetailActivity.start((Activity) context, movieGroupEntityShare.getType(),
                    movieGroupEntityShare.getMovie_group_id(), movieGroupEntityShare.getFans_id(), false);
        });
    }

    /**
     * Holder for own-message rows (view type 1). Its fields stay package-visible so
     * ChatAdapter$RightChatHolder_ViewBinding can assign them.
     */
    static class RightChatHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        ImageView mImgAvatar;
        @BindView(R.id.img_right_arrow)
        ImageView mImgRightArrow;
        @BindView(R.id.layout_chat_content)
        LinearLayout mLayoutContent;
        @BindView(R.id.img_error)
        ImageView mImgError;

        RightChatHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for incoming rows (view type 0). It uses the same binding arrangement as
     * RightChatHolder, minus the error icon.
     */
    static class LeftChatHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_left_avatar)
        ImageView mImgAvatar;
        @BindView(R.id.img_left_arrow)
        ImageView mImgLeftArrow;
        @BindView(R.id.layout_left_chat_content)
        LinearLayout mLayoutContent;

        LeftChatHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called by the accept and refuse buttons of an unhandled share offer, with the message that
     * carried the offer. It is registered statically through setOnShareMovieGroupListener.
     */
    public interface ShareMovieGroupListener {
        void onAccept(ChatMessageEntity entity);

        void onRefuse(ChatMessageEntity entity);
    }

    /**
     * Called for the long-press menu choices. Copy is handled inside the adapter and never comes
     * through here.
     */
    public interface ChatItemActionListener {
        void onQuote(ChatMessageEntity entity);

        void onRecall(ChatMessageEntity entity);

        void onDelete(ChatMessageEntity entity);
    }
}
