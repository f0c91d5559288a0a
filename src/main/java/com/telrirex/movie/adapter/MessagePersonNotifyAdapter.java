/*
 * Drives a RecyclerView of personal notifications. getItemViewType maps each message's msg_type
 * code to one of four row kinds, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills the row and wires its clicks to other screens. Rows about a liked dynamic
 * use bindDynamicItem to choose their text or image. Rows for liked comments route their clicks
 * through openDynamicTarget. The held message list and RecyclerView are the shared state: every
 * bind and click reads the list by index, and the view supplies the Context for strings, text
 * widths, Glide loads and starting activities.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.Message.PersonBean;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.community.DynamicBigImgActivity;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.community.TopicNavigator;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.detail.MovieCommentsActivity;
import com.telrirex.movie.module.home.detail.ReplyActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.ExpandableTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessagePersonNotifyAdapter extends AbsRecyclerViewAdapter {

  /**
   * The caller's list is kept by reference, so getItemCount and every bind reflect its current
   * contents.
   */
  private List<PersonBean> messages;
  /**
   * Every click casts this view's Context to Activity, so the list must sit inside an Activity
   * context.
   */
  private RecyclerView recyclerView;

  public MessagePersonNotifyAdapter(RecyclerView rv, List<PersonBean> messages) {
    super(rv);
    this.messages = messages;
    recyclerView = rv;
  }

  /**
   * Dispatches on the holder's class, which onCreateViewHolder chose from getItemViewType. The
   * click listeners capture position, so each one reads the message at the index it was bound
   * with.
   */
  @Override public void onBindViewHolder(@NonNull ClickableViewHolder holder, final int position) {

    if (holder instanceof NotifyItemViewHolder) {
      NotifyItemViewHolder viewHolder = (NotifyItemViewHolder) holder;
      // Made visible again because a recycled holder may still hide it from an earlier follow row.
      viewHolder.notify_content.setVisibility(View.VISIBLE);
      String msg_type = messages.get(position).getMsg_type();
      // Only codes 100, 102 and 103 set text and a row click here. A null msg_type makes the
      // string switch throw a NullPointerException.
      switch (msg_type) {
        case "100":
          final PersonBean followerBean = messages.get(position);
          viewHolder.notify_action.setText(R.string.followed_you);
          // A follow notification has no body, so its content line is hidden.
          viewHolder.notify_content.setVisibility(View.GONE);
          viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              HomePageActivity.start((Activity) recyclerView.getContext(), followerBean.getFans_id());
              MobclickAgent.onEvent(recyclerView.getContext(), "personHomePage", "personalNotification");
            }
          });
          break;
        case "102":
          final PersonBean personBean = messages.get(position);
          viewHolder.notify_action.setText(R.string.liked_your_comment);
          viewHolder.notify_content.setText(SpannableHelper.buildTextWithAt(recyclerView.getContext(),
              personBean.getComment().getContent(), personBean.getComment().getAt()));
          viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // The comment's id goes in as the position argument and the comment itself as the
              // dynamic bean, so routing follows the comment's own ids and type.
              openDynamicTarget((Activity) recyclerView.getContext(), personBean.getComment().getComment_id(), personBean.getComment());

            }
          });
          break;
        case "103":
          final PersonBean movieGroupBean = messages.get(position);
          viewHolder.notify_action.setText(R.string.collected_your_movie_group);
          viewHolder.notify_content.setText(movieGroupBean.getMovie_group().getName());
          viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              MovieGroupDetailActivity.start(
                      (Activity) recyclerView.getContext(),
                      movieGroupBean.getMovie_group().getType(),
                      movieGroupBean.getMovie_group().getMovie_group_id(),
                      movieGroupBean.getMovie_group().getFans_id(),
                      false
              );
            }
          });
          break;
      }
      // Name, time and avatar are set for every code that reaches this holder, including codes
      // with no case above.
      viewHolder.nick_name.setText(messages.get(position).getNick_name());
      viewHolder.notify_time.setText(messages.get(position).getReadable_time());

      String avatarUrl = ApiRequestHelper.getAvatarUrl(messages.get(position).getAvatar(), messages.get(position).getHeadimgurl());
      // Passing the RecyclerView lets Glide tie the load to that view's lifecycle.
      Glide.with(recyclerView).load(avatarUrl).into(viewHolder.img_avatar);
      // The avatar click opens the sender's home page and logs the same analytics event used by
      // the follow row.
      viewHolder.img_avatar.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          HomePageActivity.start((Activity) recyclerView.getContext(), messages.get(position).getFans_id());
          MobclickAgent.onEvent(recyclerView.getContext(), "personHomePage", "personalNotification");
        }
      });
    } else if (holder instanceof NotifySubscribeItemViewHolder) {
      NotifySubscribeItemViewHolder viewHolder = (NotifySubscribeItemViewHolder) holder;
      // Visibilities are reset first: by default the text line shows and the image is hidden, and
      // only a dynamic with pictures flips them.
      viewHolder.notify_content.setVisibility(View.VISIBLE);
      viewHolder.iv_image.setVisibility(View.GONE);
      final PersonBean personBean = messages.get(position);

      // width left for the topic name after the other texts of the row
      float width = ImageUtils.getScreenWidth() - ImageUtils.dpToPx(138.0F)
              - viewHolder.notify_action.getPaint().measureText(recyclerView.getContext().getString(R.string.remove_text))
              - viewHolder.end_text.getPaint().measureText("#" + recyclerView.getContext().getString(R.string.end_text));
      // Worked example: on a 1080 px screen where 138 dp is 414 px, the remove_text string
      // measures 200 px and "#"+end_text 100 px, so 366 px remain for the topic.
      TextPaint paint = viewHolder.subscribe_name.getPaint();
      // If "#" plus the topic fits within width it is shown whole; otherwise it is cut at the end
      // with an ellipsis so it fits.
      String ellipsizedTopic = (String) TextUtils.ellipsize(
              "#".concat(personBean.getTopic().getTopic()), paint, width,
              TextUtils.TruncateAt.END);
      viewHolder.subscribe_name.setText(ellipsizedTopic);

      viewHolder.subscribe_name.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          TopicNavigator.openTopic((Activity) recyclerView.getContext(), personBean.getTopic(), 0);
        }
      });
      // Html.fromHtml gives the "#" its own colour, with the end_text string after it in the
      // view's normal colour.
      String topic = "<font color=\"#FFA53A\">#</font>" + recyclerView.getContext().getResources().getString(R.string.end_text);
      viewHolder.end_text.setText(Html.fromHtml(topic));

      viewHolder.nick_name.setText(messages.get(position).getNick_name());
      viewHolder.notify_time.setText(messages.get(position).getReadable_time());
      String avatarUrl = ApiRequestHelper.getAvatarUrl(messages.get(position).getAvatar(), messages.get(position).getHeadimgurl());
      Glide.with(recyclerView).load(avatarUrl).into(viewHolder.img_avatar);
      viewHolder.img_avatar.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          HomePageActivity.start((Activity) recyclerView.getContext(), messages.get(position).getFans_id());
          MobclickAgent.onEvent(recyclerView.getContext(), "personHomePage", "personalNotification");
        }
      });
      // With no dynamic, the defaults set above remain: content shown and image hidden.
      if (personBean.getDynamic() != null) {
        // getImage() is read without a null check once a dynamic exists. An empty list falls
        // through to the text branch.
        if (personBean.getDynamic().getImage().size() > 0) {
          viewHolder.notify_content.setVisibility(View.GONE);
          viewHolder.iv_image.setVisibility(View.VISIBLE);
          // Only the first picture becomes the thumbnail, but every picture's URL is collected so
          // the big-image screen opens at index 0 with the full set.
          DynamicDataBean.DynamicPicBean dynamicPicBean = personBean.getDynamic().getImage().get(0);
          final ArrayList<String> images = new ArrayList<String>();
          for (int i = 0, n = personBean.getDynamic().getImage().size(); i < n; i++) {
            images.add(personBean.getDynamic().getImage().get(i).getImage());
          }
          String imageUrl = ImageUrlBuilder.buildImageUrl(dynamicPicBean.getImage(), "dynamic", 0.67f);
          Glide.with(recyclerView.getContext()).load(imageUrl).into(viewHolder.iv_image);
          viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              DynamicBigImgActivity.start(recyclerView.getContext(), images, 0, "dynamic");
            }
          });
        } else {
          viewHolder.notify_content.setVisibility(View.VISIBLE);
          viewHolder.iv_image.setVisibility(View.GONE);
          viewHolder.notify_content.setText(SpannableHelper.buildTextWithAt(recyclerView.getContext(),
              personBean.getDynamic().getContent(), personBean.getDynamic().getAt()));
        }
      }
      // The row click is installed whether or not the message carries a dynamic.
      viewHolder.container.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          DynamicDetailActivity.startWithCommentId((Activity) recyclerView.getContext(), personBean.getDynamic(), 0, 0);

        }
      });
    } else if (holder instanceof NotifyDynamicItemViewHolder) {
      NotifyDynamicItemViewHolder viewHolder = (NotifyDynamicItemViewHolder) holder;
      final PersonBean personBean = messages.get(position);
      // Set before the check below, so even rows that return early show the liked-dynamic action.
      viewHolder.notify_action.setText(R.string.liked_your_dynamic);
      // A missing dynamic, or a dynamic_id of 0, ends the bind here. In that case the name, time,
      // avatar and listeners are not set for the row.
      if (personBean.getDynamic() == null || personBean.getDynamic().getDynamic_id() == 0) {
        return;
      }
      // The dynamic passed here is the same object as personBean.getDynamic(), already checked
      // non-null above.
      bindDynamicItem(viewHolder, personBean, position, personBean.getDynamic());

      viewHolder.nick_name.setText(messages.get(position).getNick_name());
      viewHolder.notify_time.setText(messages.get(position).getReadable_time());
      String avatarUrl = ApiRequestHelper.getAvatarUrl(messages.get(position).getAvatar(), messages.get(position).getHeadimgurl());
      Glide.with(recyclerView).load(avatarUrl).into(viewHolder.img_avatar);
      viewHolder.img_avatar.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          HomePageActivity.start((Activity) recyclerView.getContext(), messages.get(position).getFans_id());
          MobclickAgent.onEvent(recyclerView.getContext(), "personHomePage", "personalNotification");
        }
      });
    } else if (holder instanceof NotifyDynamicSubJoinViewHolder) {
      final NotifyDynamicSubJoinViewHolder viewHolder = (NotifyDynamicSubJoinViewHolder) holder;
      final PersonBean personBean = messages.get(position);
      viewHolder.notify_action.setText(R.string.subscribed_your_topic);
      // TextView.getLayout() is null until the view has been laid out, so a freshly created holder
      // always takes the else branch.
      Layout layout = viewHolder.tv_join.getLayout();
      // Expansion is turned off before the new text is set.
      viewHolder.tv_join.setIsCanExpand(false);
      // The line count comes from the text this view held at its last layout. Example: topic
      // "Rain" gives "#Rain#" in a fresh view, but only "#Rain" if the view last showed more than
      // 3 lines.
      if (layout != null && layout.getLineCount() > 3) {
        viewHolder.tv_join.setText("#".concat(personBean.getTopic().getTopic()));
      } else {
        viewHolder.tv_join.setText("#".concat(personBean.getTopic().getTopic()).concat("#"));
      }

      // The row and the topic text open the same topic screen, so a tap on either leads to the
      // same place.
      viewHolder.container.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          TopicNavigator.openTopic((Activity) recyclerView.getContext(), personBean.getTopic(), 0);
        }
      });
      viewHolder.tv_join.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          TopicNavigator.openTopic((Activity) recyclerView.getContext(), personBean.getTopic(), 0);
        }
      });

      viewHolder.nick_name.setText(messages.get(position).getNick_name());
      viewHolder.notify_time.setText(messages.get(position).getReadable_time());

      String avatarUrl = ApiRequestHelper.getAvatarUrl(messages.get(position).getAvatar(), messages.get(position).getHeadimgurl());
      Glide.with(recyclerView).load(avatarUrl).into(viewHolder.img_avatar);
      viewHolder.img_avatar.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          HomePageActivity.start((Activity) recyclerView.getContext(), messages.get(position).getFans_id());
          MobclickAgent.onEvent(recyclerView.getContext(), "personHomePage", "personalNotification");

        }
      });
    }
  }

  @Override public int getItemCount() {
    return messages.size();
  }

  // maps the message type code to a view type; other codes use the plain notification layout
  @Override public int getItemViewType(int position) {
    // Example: "105" gives 0, "104" gives 1, "101" gives 2, and "100" gives -1, which becomes 3
    // below. A null msg_type throws in the string switch.
    int type;
    String msg_type = messages.get(position).getMsg_type();
    switch (msg_type) {
      case "105":
        type = 0;
        break;
      case "104":
        type = 1;
        break;
      case "101":
        type = 2;
        break;
      default:
        type = -1;
        break;
    }
    // Passes 0, 1 and 2 through and turns -1 into 3, the value onCreateViewHolder sends to its
    // default branch.
    switch (type) {
      case 0:
        return 0;
      case 1:
        return 1;
      case 2:
        return 2;
    }
    return 3;
  }

  @NonNull @Override
  public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view;
    // viewType 0 inflates the subscribe row, 2 the dynamic row, 1 the topic-join row, and any
    // other value the plain row. Inflating with attachToRoot false leaves it to the RecyclerView
    // to add the row.
    switch (viewType) {
      case 0:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_person_notify_4, parent, false);
        return new NotifySubscribeItemViewHolder(view);
      case 2:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_person_notify_2, parent, false);
        return new NotifyDynamicItemViewHolder(view);
      case 1:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_person_notify_3, parent, false);
        return new NotifyDynamicSubJoinViewHolder(view);

      default:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_person_notify, parent, false);
        return new NotifyItemViewHolder(view);
    }
  }

  static class NotifyItemViewHolder extends ClickableViewHolder {
    @BindView(R.id.nick_name) TextView nick_name;
    @BindView(R.id.notify_action) TextView notify_action;
    @BindView(R.id.notify_content) TextView notify_content;
    @BindView(R.id.notify_time) TextView notify_time;
    @BindView(R.id.img_avatar) CircleImageView img_avatar;
    @BindView(R.id.container) RelativeLayout container;
    @BindView(R.id.mDivider) View mDivider;

    NotifyItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Row for code 105; it holds the topic name, the end text and an optional dynamic image.
   */
  static class NotifySubscribeItemViewHolder extends ClickableViewHolder {
    @BindView(R.id.nick_name) TextView nick_name;
    @BindView(R.id.notify_action) TextView notify_action;
    @BindView(R.id.subscribe_name) TextView subscribe_name;
    @BindView(R.id.end_text) TextView end_text;
    @BindView(R.id.notify_content) TextView notify_content;
    @BindView(R.id.notify_time) TextView notify_time;
    @BindView(R.id.img_avatar) CircleImageView img_avatar;
    @BindView(R.id.container) RelativeLayout container;
    @BindView(R.id.iv_image) ImageView iv_image;
    @BindView(R.id.layout) LinearLayout layout;
    @BindView(R.id.mDivider) View mDivider;

    NotifySubscribeItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Row for code 104; the topic is shown in tv_join, and the row has no content or image view.
   */
  static class NotifyDynamicSubJoinViewHolder extends ClickableViewHolder {
    @BindView(R.id.nick_name) TextView nick_name;
    @BindView(R.id.notify_action) TextView notify_action;
    @BindView(R.id.notify_time) TextView notify_time;
    @BindView(R.id.img_avatar) CircleImageView img_avatar;
    @BindView(R.id.container) RelativeLayout container;
    @BindView(R.id.tv_join) ExpandableTextView tv_join;
    @BindView(R.id.mDivider) View mDivider;

    NotifyDynamicSubJoinViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Row for code 101. bindDynamicItem switches it between the content text and a single image.
   */
  static class NotifyDynamicItemViewHolder extends ClickableViewHolder {
    @BindView(R.id.nick_name) TextView nick_name;
    @BindView(R.id.notify_action) TextView notify_action;
    @BindView(R.id.notify_content) TextView notify_content;
    @BindView(R.id.notify_time) TextView notify_time;
    @BindView(R.id.img_avatar) CircleImageView img_avatar;
    @BindView(R.id.container) RelativeLayout container;
    @BindView(R.id.iv_image) ImageView iv_image;
    @BindView(R.id.mDivider) View mDivider;

    NotifyDynamicItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Chooses the row body from the dynamic's category, testing isPublishType, isShareType and
   * isForwardType in that order, so a bean reporting more than one category takes the first match.
   * The row click is set after every branch.
   */
  private void bindDynamicItem(NotifyDynamicItemViewHolder viewHolder, final PersonBean personBean, int position, DynamicDataBean dynamicBean) {

    // The numeric type is read only in the share and forward branches.
    int type = dynamicBean.getType();
    if (dynamicBean.isPublishType()) {//原创动态----------------------------------------------------------------

      // When called from onBindViewHolder, personBean.getDynamic() is dynamicBean and is non-null,
      // so this check passes.
      if (personBean.getDynamic() != null) {
        if (personBean.getDynamic().getImage().size() > 0) {
          viewHolder.notify_content.setVisibility(View.GONE);
          viewHolder.iv_image.setVisibility(View.VISIBLE);
          DynamicDataBean.DynamicPicBean dynamicPicBean = dynamicBean.getImage().get(0);
          final ArrayList<String> images = new ArrayList<>();
          for (int i = 0, n = dynamicBean.getImage().size(); i < n; i++) {
            images.add(dynamicBean.getImage().get(i).getImage());
          }
          String imageUrl = ImageUrlBuilder.buildImageUrl(dynamicPicBean.getImage(), "dynamic", 0.67f);
          Glide.with(recyclerView.getContext()).load(imageUrl).into(viewHolder.iv_image);
          viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              DynamicBigImgActivity.start(recyclerView.getContext(), images, 0, "dynamic");
            }
          });
        } else {
          viewHolder.notify_content.setVisibility(View.VISIBLE);
          viewHolder.iv_image.setVisibility(View.GONE);

          viewHolder.notify_content.setText(SpannableHelper.buildTextWithAt(recyclerView.getContext(),
              personBean.getDynamic().getContent(), personBean.getDynamic().getAt()));
        }
      }

    } else if (dynamicBean.isShareType()) {//分享动态----------------------------------------------------------------

      // Share rows never show an image.
      viewHolder.notify_content.setVisibility(View.VISIBLE);
      viewHolder.iv_image.setVisibility(View.GONE);

      // Each type builds "label | name" from its sub-object, and a null sub-object gives empty
      // text. Example: type 400 with movie name "Heat" shows the text_kstar_title string, then " |
      // Heat".
      switch (type) {
        case 300:
          viewHolder.notify_content.setText(recyclerView.getContext().getString(R.string.calendar_image));
          break;
        case 400:
          if (personBean.getDynamic().getMovie() == null) {
            viewHolder.notify_content.setText("");
          } else {
            viewHolder.notify_content.setText(String.format("%s%s%s",
                recyclerView.getContext().getString(R.string.text_kstar_title),
                " | ",
                personBean.getDynamic().getMovie().getName()));
          }
          break;
        case 600:
          if (personBean.getDynamic().getCelebrity() == null) {
            viewHolder.notify_content.setText("");
          } else {
            viewHolder.notify_content.setText(String.format("%s%s%s",
                recyclerView.getContext().getString(R.string.filmmaker_info_text),
                " | ",
                personBean.getDynamic().getCelebrity().name));
          }
          break;
        case 500:
          if (personBean.getDynamic().getBasic() == null) {
            viewHolder.notify_content.setText("");
          } else {
            // Type 500 wraps the real name in 《》, for example "movie_detail text | 《Name》".
            viewHolder.notify_content.setText(String.format("%s%s%s%s",
                recyclerView.getContext().getString(R.string.movie_detail),
                " | 《",
                personBean.getDynamic().getBasic().getReal_name(),
                "》"));
          }
          break;
        case 800:
        case 801:
        case 802:
          // The outer cases admit only 800 to 802, so the inner default is never taken; it only
          // keeps where definitely assigned for Java.
          String where;
          switch (type) {
            case 800:
              where = recyclerView.getContext().getString(R.string.one_week_movie_rank);
              break;
            case 801:
              where = recyclerView.getContext().getString(R.string.one_week_original_rank);
              break;
            case 802:
              where = recyclerView.getContext().getString(R.string.one_week_recommend_rank);
              break;
            default:
              where = "";
              break;
          }
          viewHolder.notify_content.setText(String.format("%s%s%s",
              recyclerView.getContext().getString(R.string.text_rank_title),
              " | ",
              where));
          break;
        case 702:
          if (personBean.getDynamic().getMovie_group() == null) {
            viewHolder.notify_content.setText("");
          } else {
            viewHolder.notify_content.setText(String.format("%s%s%s",
                recyclerView.getContext().getString(R.string.tab_movie_group_title),
                " | ",
                personBean.getDynamic().getMovie_group().getName()));
          }
          break;
        case 700:
          if (personBean.getDynamic().getI_like_movie_group() == null) {
            viewHolder.notify_content.setText("");
          } else {
            viewHolder.notify_content.setText(String.format("%s%s%s",
                recyclerView.getContext().getString(R.string.tab_movie_group_title),
                " | ",
                personBean.getDynamic().getI_like_movie_group().getName()));
          }
          break;
        case 701:
          viewHolder.notify_content.setText(String.format("%s%s%s",
              recyclerView.getContext().getString(R.string.tab_movie_group_title),
              " | ",
              personBean.getDynamic().getI_view_movie_group().getName()));
          break;
      }
    } else if (dynamicBean.isForwardType()) {//转发----------------------------------------------------------------

      // Forward rows also show text only.
      viewHolder.notify_content.setVisibility(View.VISIBLE);
      viewHolder.iv_image.setVisibility(View.GONE);
      if (type == 900) {
        // The same dynamic object is read as a SelectionEntity.DataBean here so that its slash
        // list can be used.
        final SelectionEntity.DataBean dynamicEntity = messages.get(position).getDynamic();
        List<SelectionEntity.DataBean.SlashBean> slashBeans = new ArrayList<>();
        // The first entry is built from this dynamic's own content and @ list, credited with the
        // notifier's fans_id and nick_name. Existing slash entries follow, so a dynamic with 2
        // slash entries renders 3 items, this one first.
        SelectionEntity.DataBean.SlashBean bean = new SelectionEntity.DataBean.SlashBean();
        bean.setAt(personBean.getDynamic().getAt());
        bean.setContent(personBean.getDynamic().getContent());
        bean.setFans_id(personBean.getFans_id());
        bean.setNick_name(personBean.getNick_name());
        bean.setSlash_dynamic_id(personBean.getDynamic().getDynamic_id());
        slashBeans.add(bean);
        if (dynamicEntity.getSlash() != null && dynamicEntity.getSlash().size() > 0) {
          slashBeans.addAll(dynamicEntity.getSlash());
        }
        viewHolder.notify_content.setText(SpannableHelper.buildRetweetText(recyclerView.getContext(), slashBeans));
      } else {
        viewHolder.notify_content.setText(SpannableHelper.buildTextWithAt(recyclerView.getContext(),
            personBean.getDynamic().getContent(), personBean.getDynamic().getAt()));
      }

    } else {

      // Any other category shows the dynamic's text with @ mentions.
      viewHolder.notify_content.setVisibility(View.VISIBLE);
      viewHolder.iv_image.setVisibility(View.GONE);
      viewHolder.notify_content.setText(SpannableHelper.buildTextWithAt(recyclerView.getContext(),
          personBean.getDynamic().getContent(), personBean.getDynamic().getAt()));
    }

    // Opens the dynamic's detail page for every category, with both trailing arguments 0.
    viewHolder.container.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        DynamicDetailActivity.startWithCommentId((Activity) recyclerView.getContext(), personBean.getDynamic(), 0, 0);
      }
    });
  }

  /**
   * Routing order: a null bean shows a deleted toast. A non-zero dynamic_id goes to the dynamic
   * detail. Otherwise a non-zero comment_id routes by reply_id and type 200, 201 or 202. Both ids
   * 0, or any other type, open nothing.
   */
  private void openDynamicTarget(Activity activity, int position, DynamicDataBean dynamicBean) {
    if (dynamicBean == null) {
      ToastUtils.showToast(R.string.dynamic_is_deleted);
      return;
    }
    int type = dynamicBean.getType();
    // dynamic_id takes precedence, even when comment_id is also set.
    if (dynamicBean.getDynamic_id() != 0) {
      DynamicDetailActivity.startWithCommentId(activity, dynamicBean, position, 0);
    } else if (dynamicBean.getComment_id() != 0) {
      // A reply_id of 0 targets the comment itself; a non-zero reply_id targets the reply, passing
      // both reply_id and comment_id.
      if (dynamicBean.getReply_id() == 0) {
        if (type == 200) {
          // Type 200 needs a movie with a non-zero movie_id; otherwise a page-deleted toast is
          // shown.
          if (dynamicBean.getMovie() != null && dynamicBean.getMovie().getMovie_id() != 0) {
            KStarOriginalDetailActivity.start(
                activity,
                dynamicBean.getMovie().getMovie_id(),
                0,
                false,
                dynamicBean.getComment_id(),
                0,
                "",3);
          } else {
            // Clicks arrive on the UI thread, and runOnUiThread runs the toast right away on that
            // thread.
            activity.runOnUiThread(new Runnable() {
              @Override public void run() {
                ToastUtils.showToast(R.string.page_is_deleted);
              }
            });
          }
        } else if (type == 201) {
          // Example: dynamic_id 0, comment_id 55, reply_id 0, type 201 and base_id 9 open
          // MovieCommentsActivity with sort ALL for base 9.
          if (dynamicBean.getBasic() != null && dynamicBean.getBasic().getBase_id() != 0) {
            MovieCommentsActivity.start(activity,
                MovieCommentsActivity.CommentSortType.ALL,
                dynamicBean.getBasic().getBase_id(),
                dynamicBean);
          } else {
            activity.runOnUiThread(new Runnable() {
              @Override public void run() {
                ToastUtils.showToast(R.string.page_is_deleted);
              }
            });
          }
        } else if (type == 202) {
          // From a comment-like row, position here holds the comment id that onBindViewHolder
          // passed in.
          DynamicDetailActivity
              .startWithCommentId(activity, dynamicBean, position,0);
        }
      } else {
        if (type == 200) {
          if (dynamicBean.getMovie() != null && dynamicBean.getMovie().getMovie_id() != 0) {
            // Unlike the comment case above, the reply_id goes before the comment_id, followed by
            // 2 and both black_type values of the bean.
            KStarOriginalDetailActivity.start(
                activity,
                dynamicBean.getMovie().getMovie_id(),0,false,
                dynamicBean.getReply_id(),
                dynamicBean.getComment_id(),
                "",2,false,dynamicBean.getBlack_type_to_ta(),dynamicBean.getBlack_type_to_me());
          } else {
            activity.runOnUiThread(new Runnable() {
              @Override public void run() {
                ToastUtils.showToast(R.string.page_is_deleted);
              }
            });
          }
        } else if (type == 201) {
          if (dynamicBean.getBasic() != null && dynamicBean.getBasic().getBase_id() != 0) {
            // Opens the reply screen under the comments_all title, with the reply, its comment and
            // the base id.
            ReplyActivity.startMovieDetailReply(
                activity, R.string.comments_all,
                dynamicBean.getReply_id(), "", dynamicBean.getComment_id(),
                dynamicBean.getBasic().getBase_id());

          } else {
            activity.runOnUiThread(new Runnable() {
              @Override public void run() {
                ToastUtils.showToast(R.string.page_is_deleted);
              }
            });
          }

        } else if (type == 202) {
          DynamicDetailActivity
              .startWithCommentId(activity, dynamicBean, position,0);
        }
      }
    }
  }
}
