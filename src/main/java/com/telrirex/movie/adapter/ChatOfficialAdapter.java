/*
 * Shows an official chat conversation in a RecyclerView built from one mixed list that holds date
 * strings and ChatMessageEntity messages. getItemViewType turns each message's numeric msg_type,
 * and for unlisted codes its fans_id, into one of six row kinds. onCreateViewHolder inflates a
 * layout per kind, reusing ChatAdapter's bubble and date holders, and onBindViewHolder parses the
 * message's JSON content into a SystemContentEntity to fill text and wire taps that open other
 * screens. Long presses open a popup menu whose choices reach the host through
 * OnItemClickListener, but only while a listener is set.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.SystemContentEntity;
import com.telrirex.movie.module.account.certification.CertificationApplyActivity;
import com.telrirex.movie.module.account.certification.CertificationDetailActivity;
import com.telrirex.movie.module.account.feedback.FeedbackHistoryActivity;
import com.telrirex.movie.module.account.person.EvidenceActivity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.community.DynamicBigImgActivity;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.community.FestivalPolisActivity;
import com.telrirex.movie.module.community.SpecialPolisActivity;
import com.telrirex.movie.module.community.findings.SubscribeActivity;
import com.telrirex.movie.module.home.calendar.CalendarActivity;
import com.telrirex.movie.module.home.detail.MovieCommentsActivity;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.module.user.recommend.RecommendActivity;
import com.telrirex.movie.util.AppConstants;
import com.telrirex.movie.util.ClipboardHelper;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CommentPopupWindow;
import com.telrirex.movie.widget.relation.LinkClickableSpan;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChatOfficialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Most click handlers cast this to Activity, so the adapter must be built with an Activity
     * context or those taps throw ClassCastException.
     */
    private Context context;
    /**
     * Entries must be ChatMessageEntity or String, because every non-message entry gets view type
     * 5 and is cast to String when bound.
     */
    private List<Object> items;
    /**
     * May be null; each use checks it at click time, so a tap made while it is unset is dropped.
     */
    private OnItemClickListener itemClickListener;

    public ChatOfficialAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    // 0: official left bubble, 1: right bubble, 2: two-button notice, 3: notice card, 4: picture notice, 5: date
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof ChatMessageEntity) {
            ChatMessageEntity entity = (ChatMessageEntity) item;
            // msg_type is a string parsed here, so a non-numeric value throws
            // NumberFormatException. Unlisted codes take the default branch, where fans_id 0 gives
            // a left bubble and anything else a right bubble; for example "30000" with fans_id 0
            // gives 0, and with fans_id 52 gives 1.
            switch (Integer.valueOf(entity.getMsg_type())) {
                default:
                    if (entity.getFans_id() == 0) {
                        return 0;
                    } else {
                        return 1;
                    }
                case 10000:
                case 10010:
                case 10020:
                case 10030:
                case 10040:
                case 10050:
                case 10060:
                case 10070:
                case 10080:
                case 10090:
                    return 2;
                case 40010:
                case 40020:
                case 40030:
                case 40040:
                case 40050:
                case 40051:
                case 40052:
                case 40060:
                case 40070:
                case 40071:
                case 40072:
                case 40080:
                    return 3;
                // 40090 also uses the left-bubble type, but onBindViewHolder checks msg_type again
                // and draws a calendar image instead of normal content.
                case 40090:
                    return 0;
                case 20000:
                    return 4;
            }
        } else {
            // Any entry that is not a message is taken as a date row.
            return 5;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 3 share the left layout and holder class, so binding tells them apart by
        // calling getItemViewType again.
        switch (viewType) {
            case 0:
            case 3:
                View leftView = LayoutInflater.from(context).inflate(R.layout.item_chat_official_left, parent, false);
                return new ChatAdapter.LeftChatHolder(leftView);
            case 1:
                View rightView = LayoutInflater.from(context).inflate(R.layout.item_chat_official_right, parent, false);
                return new ChatAdapter.RightChatHolder(rightView);
            case 2:
                View twoRowView = LayoutInflater.from(context).inflate(R.layout.item_chat_official_two_row, parent, false);
                return new TwoNotifyViewHolder(twoRowView);
            case 4:
                View picRowView = LayoutInflater.from(context).inflate(R.layout.item_chat_official_pic_row, parent, false);
                return new PicNotifyViewHolder(picRowView);
            case 5:
                View dateView = LayoutInflater.from(context).inflate(R.layout.item_chat_official_date, parent, false);
                return new ChatAdapter.ChatDateHolder(dateView);
        }
        // getItemViewType only returns 0 to 5, so this line is reached only for a type it never
        // produces.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches are chosen by holder class; because LeftChatHolder serves both types 0 and 3,
        // those two branches also compare getItemViewType(position).
        if (holder instanceof ChatAdapter.ChatDateHolder) {
            String date = (String) items.get(position);
            ((ChatAdapter.ChatDateHolder) holder).mTvDate.setText(date);
        } else if (holder instanceof TwoNotifyViewHolder) {
            ChatMessageEntity entity = (ChatMessageEntity) items.get(position);
            // Gson is created on every bind; a null content string parses to null, and the
            // following setText call then throws NullPointerException.
            SystemContentEntity systemContent = new Gson().fromJson(entity.getContent(), SystemContentEntity.class);
            TwoNotifyViewHolder twoNotifyViewHolder = (TwoNotifyViewHolder) holder;
            twoNotifyViewHolder.mTvContent.setText(systemContent.getContent());
            // The buttons' texts and listeners are set on every bind, and setOnClickListener keeps
            // only the latest listener, so a recycled holder never keeps a previous row's targets.
            // The lambdas capture this bind's entity and systemContent.
            switch (Integer.valueOf(entity.getMsg_type())) {
                case 10000:
                case 10010:
                    twoNotifyViewHolder.mTvLeft.setText(R.string.menu_text_for_my_recommend);
                    twoNotifyViewHolder.mTvRight.setText(R.string.movie_detail);
                    twoNotifyViewHolder.mTvLeft.setOnClickListener(v -> RecommendActivity.start((Activity) context, 0));
                    twoNotifyViewHolder.mTvRight.setOnClickListener(v -> {
                        MovieDetailActivity.start(context, systemContent.getSource_id());
                    });
                    break;
                case 10020:
                    twoNotifyViewHolder.mTvLeft.setText(R.string.menu_text_for_my_recommend);
                    twoNotifyViewHolder.mTvRight.setText(R.string.text_kstar_title);
                    twoNotifyViewHolder.mTvLeft.setOnClickListener(v -> {
                        RecommendActivity.start((Activity) context, 0);
                    });
                    twoNotifyViewHolder.mTvRight.setOnClickListener(v -> {
                        KStarOriginalDetailActivity.start((Activity) context, systemContent.getSource_id(), 0, false, 0, 0, "", 0);
                    });
                    break;
                case 10030:
                case 10040:
                case 10050:
                case 10060:
                case 10070:
                case 10080:
                case 10090:
                    twoNotifyViewHolder.mTvLeft.setText(R.string.view);
                    twoNotifyViewHolder.mTvRight.setText(R.string.appeal);
                    twoNotifyViewHolder.mTvLeft.setOnClickListener(v -> {
                        // The left button's target depends on msg_type, read again at tap time,
                        // while the right button of every code in this group opens the appeal
                        // screen with source_id.
                        switch (Integer.valueOf(entity.getMsg_type())) {
                            case 10030:
                                // Passes the current user's fans id from UserManager together with
                                // second_source_id.
                                CertificationDetailActivity.start((Activity) context, UserManager.getFansId(),
                                        systemContent.getSecond_source_id());
                                break;
                            case 10040:
                                // 10040 opens nothing itself; it hands second_source_id to the
                                // host and is ignored when no listener is set.
                                if (itemClickListener != null) {
                                    itemClickListener.onSourceClick(systemContent.getSecond_source_id());
                                }
                                break;
                            case 10050:
                                HomePageActivity.start((Activity) context, systemContent.getSecond_source_id());
                                MobclickAgent.onEvent(context, "personHomePage", "privateMessage");
                                break;
                            case 10060:
                                // source_type selects the screen: 201 opens the comment list for
                                // third_source_id, 200 the KStar detail, 202 the dynamic detail;
                                // any other value makes the tap do nothing.
                                if (systemContent.getSource_type() == 201) {
                                    MovieCommentsActivity.start((Activity) context, MovieCommentsActivity.CommentSortType.ALL,
                                            systemContent.getThird_source_id(), null);
                                } else if (systemContent.getSource_type() == 200) {
                                    KStarOriginalDetailActivity.start((Activity) context, systemContent.getThird_source_id(), 0, false,
                                            systemContent.getSecond_source_id(), 0, "", 3);
                                } else if (systemContent.getSource_type() == 202) {
                                    DynamicDetailActivity.startById((Activity) context, systemContent.getSecond_source_id(),
                                            systemContent.getSource_type());
                                }
                                break;
                            case 10070:
                                DynamicDetailActivity.startById((Activity) context, systemContent.getSecond_source_id(),
                                        systemContent.getSource_type());
                                break;
                            case 10080: {
                                // The full-image viewer takes a list, so the cover is wrapped in a
                                // one-element list and shown from index 0; 10080 and 10090 differ
                                // only in the last string argument.
                                ArrayList<String> imgList = new ArrayList<>();
                                imgList.add(systemContent.getCover());
                                DynamicBigImgActivity.start((Activity) context, imgList, 0, "celebrityImage");
                                break;
                            }
                            case 10090: {
                                ArrayList<String> imgList = new ArrayList<>();
                                imgList.add(systemContent.getCover());
                                DynamicBigImgActivity.start((Activity) context, imgList, 0, "stillImage");
                                break;
                            }
                        }
                    });
                    twoNotifyViewHolder.mTvRight.setOnClickListener(v -> {
                        EvidenceActivity.startAppeal((Activity) context, true, systemContent.getSource_id());
                    });
                    break;
            }
            // position is captured when the row is bound, so the menu uses the index the row had
            // at bind time.
            twoNotifyViewHolder.itemView.setOnLongClickListener(v -> {
                showItemMenu(twoNotifyViewHolder.mLayoutContent, position);
                return true;
            });
        } else if (holder instanceof ChatAdapter.LeftChatHolder && getItemViewType(position) == 3) {
            ChatMessageEntity entity = (ChatMessageEntity) items.get(position);
            SystemContentEntity systemContent = new Gson().fromJson(entity.getContent(), SystemContentEntity.class);
            ChatAdapter.LeftChatHolder leftChatHolder = (ChatAdapter.LeftChatHolder) holder;
            leftChatHolder.mImgAvatar.setImageResource(R.drawable.ic_official_avatar);
            // Holders are recycled, so cards added by an earlier bind are removed before this
            // row's card is added.
            leftChatHolder.mLayoutContent.removeAllViews();
            switch (Integer.valueOf(entity.getMsg_type())) {
                case 40010:
                case 40040:
                case 40080:
                    // Inflating with a null parent drops the root's layout params from the XML,
                    // and addView then gives the card the container's default params.
                    View noticeView = LayoutInflater.from(context).inflate(R.layout.item_chat_official_notice, null);
                    TextView tvTitle = noticeView.findViewById(R.id.chat_official_tv_title_2);
                    TextView tvContent = noticeView.findViewById(R.id.chat_official_tv_content_3);
                    tvContent.setText(systemContent.getContent());
                    // The title is placed into the system_notice_title format string as its
                    // argument.
                    tvTitle.setText(context.getString(R.string.system_notice_title, systemContent.getTitle()));
                    leftChatHolder.mLayoutContent.addView(noticeView);
                    leftChatHolder.mLayoutContent.setOnLongClickListener(v -> {
                        showItemMenu(v, position);
                        return true;
                    });
                    break;
                case 40020:
                case 40030:
                case 40050:
                case 40051:
                case 40052:
                case 40060:
                case 40070:
                case 40071:
                case 40072:
                    View noticeLinkView = LayoutInflater.from(context).inflate(R.layout.item_chat_official_notice, null);
                    TextView tvLinkTitle = noticeLinkView.findViewById(R.id.chat_official_tv_title_2);
                    TextView tvLinkContent = noticeLinkView.findViewById(R.id.chat_official_tv_content_3);
                    tvLinkContent.setText(systemContent.getContent());
                    // Appends the click_to text as one clickable span; LinkMovementMethod is what
                    // routes taps on the text to that span.
                    tvLinkContent.append(buildLinkText(R.string.click_to, Integer.valueOf(entity.getMsg_type()), systemContent));
                    tvLinkContent.setMovementMethod(LinkMovementMethod.getInstance());
                    // setMovementMethod turns long-click on for the text, so it is switched off
                    // again here.
                    tvLinkContent.setLongClickable(false);
                    tvLinkTitle.setText(context.getString(R.string.system_notice_title, systemContent.getTitle()));
                    leftChatHolder.mLayoutContent.addView(noticeLinkView);
                    leftChatHolder.mLayoutContent.setOnLongClickListener(v -> {
                        showItemMenu(v, position);
                        return true;
                    });
                    break;
            }
        } else if (holder instanceof ChatAdapter.LeftChatHolder && getItemViewType(position) == 0) {
            ChatMessageEntity entity = (ChatMessageEntity) items.get(position);
            ChatAdapter.LeftChatHolder leftChatHolder = (ChatAdapter.LeftChatHolder) holder;
            leftChatHolder.mImgAvatar.setImageResource(R.drawable.ic_official_avatar);
            leftChatHolder.mLayoutContent.removeAllViews();
            // A 40090 message is drawn as a rounded calendar image, 100 by 177 dp and without the
            // bubble arrow, and tapping the container opens CalendarActivity for source_id and
            // logs an analytics event.
            if (Integer.valueOf(entity.getMsg_type()) == 40090) {
                leftChatHolder.mImgLeftArrow.setVisibility(View.INVISIBLE);
                SystemContentEntity sysContent = new Gson().fromJson(entity.getContent(), SystemContentEntity.class);
                ImageView imageView = new ImageView(context);
                String url = ImageUrlBuilder.buildImageUrl(sysContent.getCover(), "calendar", 0.33f);
                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5, 0,
                                RoundedCornersTransformation.CornerType.ALL)))
                        .into(imageView);
                leftChatHolder.mLayoutContent.addView(imageView, new LinearLayout.LayoutParams(ImageUtils.dpToPx(context, 100f),
                        ImageUtils.dpToPx(context, 177f)));
                leftChatHolder.mLayoutContent.setOnClickListener(v -> {
                    CalendarActivity.start(context, sysContent.getSource_id());
                    MobclickAgent.onEvent(context, "linesDairy", "privateMessage");
                });
            } else {
                // 30010 and 30020 hide the bubble arrow and every other code shows it; the arrow
                // is set on each bind because holders are reused.
                switch (Integer.valueOf(entity.getMsg_type())) {
                    case 30010:
                    case 30020:
                        leftChatHolder.mImgLeftArrow.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        leftChatHolder.mImgLeftArrow.setVisibility(View.VISIBLE);
                        break;
                }
                // ChatAdapter.fillMessageContent builds the bubble content from the message into
                // the container emptied above.
                ChatAdapter.fillMessageContent(context, entity, leftChatHolder.mLayoutContent);
            }
            // Messages of type 30000 get the text menu, which can copy the raw content; every
            // other message gets the item menu. The comparison is done on the string form of
            // msg_type.
            leftChatHolder.mLayoutContent.setOnLongClickListener(v -> {
                if (entity.getMsg_type().equals(String.valueOf(30000))) {
                    showTextMenu(v, position, entity.getContent());
                } else {
                    showItemMenu(v, position);
                }
                return true;
            });
        } else if (holder instanceof ChatAdapter.RightChatHolder) {
            ChatMessageEntity entity = (ChatMessageEntity) items.get(position);
            ChatAdapter.RightChatHolder rightChatHolder = (ChatAdapter.RightChatHolder) holder;
            // ApiRequestHelper picks the avatar URL from avatar and headimgurl; tapping it opens
            // that fans_id's home page and logs an analytics event.
            String avatar = ApiRequestHelper.getAvatarUrl(entity.getAvatar(), entity.getHeadimgurl());
            ApiRequestHelper.loadAvatar(rightChatHolder.mImgAvatar, true, avatar);
            rightChatHolder.mImgAvatar.setOnClickListener(v -> {
                HomePageActivity.start((Activity) context, entity.getFans_id());
                MobclickAgent.onEvent(context, "personHomePage", "privateMessage");
            });
            // The bubble container is emptied before filling, for the same recycling reason as the
            // left holder.
            rightChatHolder.mLayoutContent.removeAllViews();
            switch (Integer.valueOf(entity.getMsg_type())) {
                case 30010:
                case 30020:
                    rightChatHolder.mImgRightArrow.setVisibility(View.INVISIBLE);
                    break;
                default:
                    rightChatHolder.mImgRightArrow.setVisibility(View.VISIBLE);
                    break;
            }
            ChatAdapter.fillMessageContent(context, entity, rightChatHolder.mLayoutContent);
            rightChatHolder.mLayoutContent.setOnLongClickListener(v -> {
                if (entity.getMsg_type().equals(String.valueOf(30000))) {
                    showTextMenu(v, position, entity.getContent());
                } else {
                    showItemMenu(v, position);
                }
                return true;
            });
        } else if (holder instanceof PicNotifyViewHolder) {
            PicNotifyViewHolder picNotifyViewHolder = (PicNotifyViewHolder) holder;
            ChatMessageEntity entity = (ChatMessageEntity) items.get(position);
            SystemContentEntity sysContent = new Gson().fromJson(entity.getContent(), SystemContentEntity.class);
            String url = ImageUrlBuilder.buildImageUrl(sysContent.getCover(), "movie", 0.5f);
            picNotifyViewHolder.mTvTitle.setText(sysContent.getContent());
            picNotifyViewHolder.mTvContent.setText(sysContent.getDesc());
            // The card is as wide as the screen minus 30 dp, and its height keeps a 345:196 ratio
            // with integer division. For example, on a 1080 px screen where 30 dp is 90 px, the
            // width is 990 and the height is 990*196/345 = 562.
            ViewGroup.LayoutParams param = picNotifyViewHolder.mLayout.getLayoutParams();
            param.width = ImageUtils.getScreenWidth() - ImageUtils.dpToPx(30f);
            param.height = param.width * 196 / 345;
            picNotifyViewHolder.mLayout.setLayoutParams(param);
            Glide.with(context).load(url).into(picNotifyViewHolder.mImgNotify);
            picNotifyViewHolder.mLayout.setOnLongClickListener(v -> {
                showItemMenu(v, position);
                return true;
            });
            picNotifyViewHolder.mLayout.setOnClickListener(v -> {
                // Tapping the card opens the KStar detail for source_id, with the same fixed
                // arguments as the 10020 right button.
                KStarOriginalDetailActivity.start((Activity) context, sysContent.getSource_id(), 0, false, 0, 0, "", 0);
            });
        }
    }

    /**
     * The field can be replaced or cleared at any time, since handlers read it only when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Wraps the whole string resource textRes in one LinkClickableSpan whose tap opens a screen
     * chosen by msgType, using ids from sysContent. msgType and sysContent are captured per call,
     * so each notice row gets its own targets.
     */
    private SpannableString buildLinkText(int textRes, int msgType, SystemContentEntity sysContent) {
        SpannableString s = new SpannableString(context.getResources().getString(textRes));
        LinkClickableSpan linkClickableSpan = new LinkClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                switch (msgType) {
                    case 40020:
                        FeedbackHistoryActivity.startWithFeedbackId((Activity) context, sysContent.getSource_id());
                        break;
                    case 40030:
                        HomePageActivity.start((Activity) context, sysContent.getSource_id());
                        MobclickAgent.onEvent(context, "personHomePage", "privateMessage");
                        break;
                    case 40050:
                        SubscribeActivity.start(context, sysContent.getSource_id(), 0);
                        break;
                    case 40051:
                        SpecialPolisActivity.start(context, sysContent.getSource_id(), 200, 0);
                        break;
                    case 40052:
                        FestivalPolisActivity.launchWithDynamic(context, sysContent.getSource_id(), 300, 0);
                        break;
                    case 40060:
                        // A positive audit_status opens the current user's certification detail;
                        // zero or less opens the reapply form for source_id.
                        if (sysContent.getAudit_status() > 0) {
                            CertificationDetailActivity.start((Activity) context, UserManager.getFansId(), sysContent.getSource_id());
                        } else {
                            CertificationApplyActivity.startForReapply((Activity) context, true, sysContent.getSource_id());
                        }
                        break;
                    case 40070:
                        // 40070 to 40072 open the same screens as 40050 to 40052, but pass
                        // second_source_id where those pass 0.
                        SubscribeActivity.start(context, sysContent.getSource_id(), sysContent.getSecond_source_id());
                        break;
                    case 40071:
                        SpecialPolisActivity.start(context, sysContent.getSource_id(), 200, sysContent.getSecond_source_id());
                        break;
                    case 40072:
                        FestivalPolisActivity.launchWithDynamic(context, sysContent.getSource_id(), 300, sysContent.getSecond_source_id());
                        break;
                }
            }
        };
        // The span runs from 0 to the full length, so the whole appended text is tappable;
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of it.
        s.setSpan(linkClickableSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Anchors the popup at the horizontal centre and top edge of v, in screen coordinates; for
     * example, v at x 100 with width 300 gives x 250. Any option reports the message at position
     * to onMessageMenuClick, and the chosen index is ignored.
     */
    private void showItemMenu(View v, int position) {
        // The cast assumes position holds a message; only message rows install long-click handlers
        // that lead here.
        ChatMessageEntity entity = (ChatMessageEntity) items.get(position);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        CommentPopupWindow popupWindow = new CommentPopupWindow(context);
        List<String> list = AppConstants.OPTIONS_DELETE;
        popupWindow.show(v, position, location[0] + v.getWidth() / 2f,
                location[1], list, new CommentPopupWindow.ChatPopupListener() {
                    @Override
                    public void onItemClick(View view, int parentPos, int childPos) {
                        if (itemClickListener != null) {
                            itemClickListener.onMessageMenuClick(entity);
                        }
                    }

                    @Override
                    public boolean shouldShowPopup(View anchor, View content, int position) {
                        return true;
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    /**
     * Places the popup like showItemMenu but with OPTIONS_SELF. Option 0 copies content to the
     * clipboard and shows a toast, option 1 reports the message to the host, and any other index
     * does nothing.
     */
    private void showTextMenu(View v, int position, String content) {
        ChatMessageEntity entity = (ChatMessageEntity) items.get(position);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        CommentPopupWindow popupWindow = new CommentPopupWindow(context);
        List<String> list = AppConstants.OPTIONS_SELF;
        popupWindow.show(v, position, location[0] + v.getWidth() / 2f,
                location[1], list, new CommentPopupWindow.ChatPopupListener() {
                    @Override
                    public void onItemClick(View view, int parentPos, int childPos) {
                        switch (childPos) {
                            case 0:
                                ClipboardHelper.copyText(content);
                                ToastUtils.showToast(context.getString(R.string.has_copied));
                                break;
                            case 1:
                                if (itemClickListener != null) {
                                    itemClickListener.onMessageMenuClick(entity);
                                }
                                break;
                        }
                    }

                    @Override
                    public boolean shouldShowPopup(View anchor, View content, int position) {
                        return true;
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    /**
     * The fields are null until ButterKnife.bind fills them from itemView in the constructor; the
     * 100xx branch of onBindViewHolder relies on all four.
     */
    static class TwoNotifyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chat_official_tv_content)
        TextView mTvContent;
        @BindView(R.id.chat_official_tv_left)
        TextView mTvLeft;
        @BindView(R.id.chat_official_tv_right)
        TextView mTvRight;
        @BindView(R.id.chat_official_layout_content)
        LinearLayout mLayoutContent;

        TwoNotifyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor; the 20000 branch of
     * onBindViewHolder sizes mLayout and loads the cover into mImgNotify.
     */
    static class PicNotifyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chat_official_img_notify)
        ImageView mImgNotify;
        @BindView(R.id.chat_official_tv_title)
        TextView mTvTitle;
        @BindView(R.id.chat_official_tv_content_2)
        TextView mTvContent;
        @BindView(R.id.chat_official_layout)
        LinearLayout mLayout;
        @BindView(R.id.chat_official_img_back)
        ImageView mImgBack;

        PicNotifyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onMessageMenuClick receives the message picked in either popup menu; onSourceClick receives
     * second_source_id when the left button of a 10040 notice is tapped.
     */
    public interface OnItemClickListener {
        void onMessageMenuClick(ChatMessageEntity entity);

        void onSourceClick(int sourceId);
    }
}
