/*
 * Topic picker screen: it pages through topics from the dynamic service, shows them in a
 * RecyclerView through CommunityHotTopicAdapter, and returns the user's choice to the caller as an
 * activity result. Typing in the search box stores the keyword and schedules a reload through
 * TopicHandler one second after the last edit, while the change button fetches the next page for
 * the current keyword. loadTopics and the handler share pageOffset, which the handler resets
 * before each search so a new keyword starts from the first page.
 */
package com.telrirex.movie.module.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.CommunityHotTopicAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ByteLengthTextWatcher;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends RxBaseActivity {

  @BindView(R.id.topic_hot_topic_rv)
  RecyclerView hotTopicRv;

  @BindView(R.id.topic_topic_bottom)
  LinearLayout topicBottom;

  @BindView(R.id.topic_et_search_topic)
  EditText et_search_topic;

  @BindView(R.id.topic_btn_change)
  Button btn_change;

  @BindView(R.id.topic_layout_header)
  LinearLayout layoutHeader;

  @BindView(R.id.topic_view_divider)
  View viewDivider;
  @BindView(R.id.topic_tv_cancel)
  TextView tvCancel;

  private CommunityHotTopicAdapter adapter;
  private List<Object> topics;
  /**
   * Number of items already received in the current run of pages, sent as the offset of the next
   * request.
   */
  private int pageOffset = 0;
  private int pageSize = 10;
  private String keyword = "";
  /**
   * Created on the thread that builds the activity, so its delayed search messages are handled
   * there.
   */
  private Handler handler = new TopicHandler(this);

  @Override
  public int getLayoutId() {
    return R.layout.activity_topic;
  }

  @Override
  public void initViews() {
  }

  /**
   * Page tracking for groupSearch ends before the session pause and starts after the session
   * resume, so the page span sits inside the session.
   */
  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("groupSearch");
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    MobclickAgent.onPageStart("groupSearch");
  }

  /**
   * Each success replaces the list with the movie entry, if any, followed by the new page, instead
   * of appending to earlier pages.
   */
  public void loadTopics() {
    ApiManager.getDynamicService()
            .getTopicList(this.pageOffset, this.pageSize, this.keyword)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(movieListInfo -> {
              if (movieListInfo.getCode() == 200) {

                // 无搜索记录对全部展示
                topicBottom.setVisibility(TextUtils.isEmpty(this.keyword) ? View.VISIBLE : View.GONE);
                layoutHeader.setVisibility(TextUtils.isEmpty(this.keyword) ? View.VISIBLE : View.GONE);
                viewDivider.setVisibility(TextUtils.isEmpty(this.keyword) ? View.VISIBLE : View.GONE);
                // Example with pageSize 10: offset 0 and a full page give offset 10 for the next
                // press of the change button; a later page of 4 gives 14, then the short-page
                // check below resets it to 0 so paging wraps to the start.
                this.pageOffset += movieListInfo.getData().size();
                // With no keyword and nothing received yet, an empty first page leaves the list
                // untouched and stops here.
                if (topics.size() == 0 && pageOffset == 0 && TextUtils.isEmpty(this.keyword)) {
                  return;
                }
                if (movieListInfo.getData().size() < pageSize) {
                  pageOffset = 0;
                }
                topics.clear();
                if (movieListInfo.getMovie() != null) {
                  topics.add(movieListInfo.getMovie());
                }
                if (movieListInfo.getData().size() > 0) {
                  topics.addAll(movieListInfo.getData());
                }
                adapter.setItems(topics);
                // With no keyword, an empty page triggers an immediate reload; pageOffset was
                // already reset to 0 by the short-page check, so that reload asks for the first
                // page.
                if (TextUtils.isEmpty(this.keyword) && 0 == movieListInfo.getData().size()) {
                  loadTopics();
                }
              } else {
                ToastUtils.showToast(movieListInfo.getMsg());
              }
            }, this::showError);
  }

  @Override
  public void initData(Bundle savedInstanceState) {

    topics = new ArrayList<>();

    hotTopicRv.setHasFixedSize(true);
    hotTopicRv.setNestedScrollingEnabled(true);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    hotTopicRv.setLayoutManager(linearLayoutManager);

    adapter = new CommunityHotTopicAdapter(this, topics);

    adapter.setItemClickListener(new CommunityHotTopicAdapter.OnTopicActionListener() {
      @Override
      public void onTopicDetailClick(HotTopicBean topic) {
        if (topic == null) return;

        TopicNavigator.openTopic(TopicActivity.this, topic, 0);
      }


      @Override
      public void onTopicClick(int id, String topicName) {
        Intent intent = new Intent(TopicActivity.this, DynamicStateActivity.class);
        intent.putExtra("picked_topic", topicName);
        intent.putExtra("topic_id", id);
        // Every HotTopicBean whose name matches and whose topic_id is 0 marks the result as new;
        // items of other types are skipped.
        for (Object topic : topics) {
          if (topic instanceof HotTopicBean) {
            if (((HotTopicBean) topic).getTopic().equals(topicName)
                    && ((HotTopicBean) topic).getTopic_id() == 0) {
              intent.putExtra("new", true);
            }
          }
        }

        setResult(RESULT_OK, intent);
        finish();
      }

      @Override
      public void onMovieClick(int movieId, String name) {
        Intent intent = new Intent(TopicActivity.this, DynamicStateActivity.class);
        intent.putExtra("movie_name", name);
        intent.putExtra("base_id", movieId);
        intent.putExtra("is_movie", true);

        setResult(RESULT_OK, intent);
        finish();
      }
    });
    hotTopicRv.setAdapter(adapter);

    // Registered before the keyword watcher, so it runs first on each edit.
    et_search_topic.addTextChangedListener(
            new ByteLengthTextWatcher(30, et_search_topic));
    et_search_topic.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Each edit cancels any pending search and posts a new one 1000 ms later, so typing a word
        // quickly sends one request a second after the last keystroke.
        keyword = et_search_topic.getText().toString();
        if (handler.hasMessages(1)) {
          handler.removeMessages(1);
        }

        handler.sendEmptyMessageDelayed(1, 1000);
      }
    });

    // No reset here, so each press loads the page after the last one received for the current
    // keyword.
    btn_change.setOnClickListener(view -> loadTopics());
    loadTopics();

    tvCancel.setOnClickListener(view -> onBackPressed());
  }

  /**
   * Holds the activity only weakly, so a pending delayed message does not keep a finished activity
   * alive; if it has been collected the message is dropped.
   */
  private static class TopicHandler extends Handler {

    private final WeakReference<TopicActivity> activityRef;

    TopicHandler(TopicActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      TopicActivity activity = activityRef.get();
      if (activity != null) {
        if (msg.what == 1) {
          activity.pageOffset = 0;
          activity.loadTopics();
        }
      }
    }
  }

}
