/*
 * Routes a topic to its detail screen: each overload accepts a different topic model, ignores
 * null, and picks the destination by the topic's type. Type 200 opens SpecialPolisActivity and 300
 * opens FestivalPolisActivity, both keyed by source_id; every other type opens SubscribeActivity
 * keyed by topic_id, and all three receive the caller's chatId unchanged.
 */
package com.telrirex.movie.module.community;

import android.app.Activity;

import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.home.HomeTopicEntity;
import com.telrirex.movie.entity.movie.SubscribeListInfo;
import com.telrirex.movie.entity.user.ChatTopicEntity;
import com.telrirex.movie.module.community.findings.SubscribeActivity;

/**
 * Topic 路由
 */

public class TopicNavigator {

  /**
   * Called by TopicActivity with chatId 0 when a hot topic's detail is opened.
   */
  public static void openTopic(Activity activity, HotTopicBean hotTopic, int chatId) {
    if (hotTopic == null) return;

    // The type is passed on to the special and festival screens as well, so they receive 200 or
    // 300 respectively.
    if (hotTopic.getType() == 200) {
      SpecialPolisActivity.start(activity, hotTopic.getSource_id(), hotTopic.getType(), chatId);
    } else if (hotTopic.getType() == 300) {
      FestivalPolisActivity.launchWithDynamic(activity, hotTopic.getSource_id(), hotTopic.getType(), chatId);
    } else {
      // Any type other than 200 or 300, including 0 or an unknown code, lands here and uses
      // topic_id, not source_id.
      SubscribeActivity.start(activity, hotTopic.getTopic_id(), chatId);
    }
  }

  /**
   * Same branching as the other overloads; since the rule is repeated in each of the five, a
   * change to the type codes has to be made in all of them.
   */
  public static void openTopic(Activity activity, DynamicDataBean.DynamicTopicBean dynamicTopic,
                               int chatId) {
    if (dynamicTopic == null) return;

    if (dynamicTopic.getType() == 200) {
      SpecialPolisActivity.start(activity, dynamicTopic.getSource_id(),
              dynamicTopic.getType(), chatId);
    } else if (dynamicTopic.getType() == 300) {
      FestivalPolisActivity.launchWithDynamic(activity, dynamicTopic.getSource_id(),
              dynamicTopic.getType(), chatId);
    } else {
      SubscribeActivity.start(activity, dynamicTopic.getTopic_id(), chatId);
    }
  }

  public static void openTopic(Activity activity, HomeTopicEntity.DataBean topic, int chatId) {
    if (topic == null) return;

    if (topic.getType() == 200) {
      SpecialPolisActivity.start(activity, topic.getSource_id(), topic.getType(), chatId);
    } else if (topic.getType() == 300) {
      FestivalPolisActivity.launchWithDynamic(activity, topic.getSource_id(), topic.getType(), chatId);
    } else {
      SubscribeActivity.start(activity, topic.getTopic_id(), chatId);
    }
  }

  public static void openTopic(Activity activity, ChatTopicEntity topic, int chatId) {
    if (topic == null) return;

    if (topic.getType() == 200) {
      SpecialPolisActivity.start(activity, topic.getSource_id(), topic.getType(), chatId);
    } else if (topic.getType() == 300) {
      FestivalPolisActivity.launchWithDynamic(activity, topic.getSource_id(), topic.getType(), chatId);
    } else {
      SubscribeActivity.start(activity, topic.getTopic_id(), chatId);
    }
  }

  public static void openTopic(Activity activity, SubscribeListInfo.DataBean topic, int chatId) {
    if (topic == null) return;

    if (topic.getType() == 200) {
      SpecialPolisActivity.start(activity, topic.getSource_id(), topic.getType(), chatId);
    } else if (topic.getType() == 300) {
      FestivalPolisActivity.launchWithDynamic(activity, topic.getSource_id(),
              topic.getType(), chatId);
    } else {
      SubscribeActivity.start(activity, topic.getTopic_id(), chatId);
    }
  }
}
