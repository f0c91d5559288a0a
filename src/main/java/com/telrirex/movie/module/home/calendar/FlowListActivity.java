/*
 * Shows collected entries as a paged, pull-to-refresh list with date header rows, lets the user
 * edit an entry's text in place, and deletes entries through a long-press popup. loadFlowList
 * fetches the page at offset, and showData appends it to items, inserting a type 103 header
 * whenever a new leading date part appears, then hands the whole list to the adapter. Scrolling to
 * the end advances offset by pageSize and reloads, while refresh resets offset and the seen date
 * keys. Edits are submitted when the keyboard hides or before opening the calendar screen, and
 * successful deletes update items and send a local broadcast.
 */
package com.telrirex.movie.module.home.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.FlowListAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.calendar.FlowListInfo;
import com.telrirex.movie.util.AppConstants;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.KeyboardWatcher;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CommentPopupWindow;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class FlowListActivity extends RxBaseActivity {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.network_failed)
  CustomNetworkExceptionView mCustomNetworkExceptionView;

  /**
   * pageSize is the step for offset; total is taken from the first page's response and bounds
   * further loads.
   */
  private int pageSize = 10;
  /**
   * Start index of the page being requested; rolled back by pageSize when a later page fails.
   */
  private int offset;
  private int total;
  private int calendarId;
  /**
   * editPosition, editingItem and editText record the row whose EditText last gained focus;
   * submitEdit uses them when the keyboard hides or a row is tapped.
   */
  private int editPosition;
  /**
   * True while a page request runs; the RecyclerView touch listener returns it, so touches on the
   * list are consumed during a load.
   */
  private boolean loading = false;
  /**
   * Set when a tap needs a pending edit saved first; submitEdit then opens the calendar screen and
   * finishes whatever the result, and the keyboard watcher stops submitting.
   */
  private boolean returnPending = false;
  private FlowListInfo.DataBean editingItem;
  private EditText editText;

  private FlowListAdapter adapter;
  private HeaderViewRecyclerAdapter headerAdapter;
  private EndlessRecyclerOnScrollListener scrollListener;
  private View footerView;
  /**
   * items is the full displayed list including header rows; pageItems holds only the latest page.
   */
  private List<FlowListInfo.DataBean> items = new ArrayList<>();
  private List<FlowListInfo.DataBean> pageItems = new ArrayList<>();
  /**
   * Leading date parts that already have a header row; clearing it lets headers be rebuilt when
   * items is cleared at offset 0.
   */
  private List<String> dateKeys = new ArrayList<>();
  /**
   * Stays true until a page arrives; only while it is true do network errors show the full-screen
   * error view.
   */
  private boolean firstLoad = true;

  private void initFooterView() {
    // The footer is the loading row, appended through the wrapping adapter and hidden until a
    // further page is requested.
    footerView = LayoutInflater.from(this).inflate(R.layout.footerview_cell, mRecyclerView, false);
    headerAdapter.addFooterView(footerView);
    footerView.setVisibility(View.GONE);
  }

  private void hideNetworkError() {
    if (mCustomNetworkExceptionView != null) {
      mCustomNetworkExceptionView.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only ACTION_DOWN goes through normal dispatch and the keyboard check; other events go to the
    // window first, then to onTouchEvent if the window does not consume them.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      // hide the soft keyboard when the touch lands outside the focused EditText
      View v = getCurrentFocus();
      if (isTouchOutsideEditText(v, ev)) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
      }
      return super.dispatchTouchEvent(ev);
    } else {
      if (getWindow().superDispatchTouchEvent(ev)) {
        return true;
      } else {
        return onTouchEvent(ev);
      }
    }
  }

  @Override
  public void onDataReady() {
    mSwipeRefreshLayout.setColorSchemeResources(R.color.brand_primary);
    mSwipeRefreshLayout.setOnRefreshListener(() -> {
      // Reloads from the first page; clearing dateKeys makes showData add date headers again after
      // items is cleared.
      offset = 0;
      dateKeys.clear();
      loadFlowList();
    });

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
        0, ImageUtils.dpToPx(this, 8.0F),
        ContextCompat.getColor(this, R.color.theme_divider)));
    adapter = new FlowListAdapter(mRecyclerView, this);
    // The adapter is wrapped so the footer row can follow the list items.
    headerAdapter = new HeaderViewRecyclerAdapter(adapter);
    mRecyclerView.setAdapter(headerAdapter);

    initFooterView();
    scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
      @Override
      public void onLoadMore(int currentPage) {
        // Example with total 25 and pageSize 10: offset 0 moves to 10 and loads, offset 10 moves
        // to 20 and loads since 25 > 20, and at offset 20 the check 25 > 30 fails so only the
        // footer is hidden.
        if (total > offset + pageSize) {
          offset += pageSize;
          footerView.setVisibility(View.VISIBLE);
          loadFlowList();
        } else {
          footerView.setVisibility(View.GONE);
        }
      }
    };
    mRecyclerView.addOnScrollListener(scrollListener);
    mRecyclerView.setOnTouchListener((view, motionEvent) -> loading);
    adapter.setOnEditListener(new FlowListAdapter.OnEditListener() {
      @Override
      public void onItemEditSubmit(int position, FlowListInfo.DataBean dataBean, String content) {
        submitEdit(position, dataBean, content);
      }

      @Override
      public void onItemEditFocus(int position, FlowListInfo.DataBean dataBean,
          EditText editText) {
        // Only remembered here; no request is sent on focus alone.
        editPosition = position;
        editingItem = dataBean;
        FlowListActivity.this.editText = editText;
      }
    });
    adapter.setOnItemClickListener((itemPosition, holder) -> {
      int position = holder.getAdapterPosition();
      // A negative adapter position means the holder is no longer bound, so the tap is ignored.
      if (position < 0) return;
      FlowListInfo.DataBean bean = items.get(position);
      calendarId = bean.getCalendar_id();
      // Only type 100 and 101 rows open the calendar screen; other rows, including type 103
      // headers, just set calendarId.
      if (bean.getType() == 100 || bean.getType() == 101) {
        MobclickAgent.onEvent(this, "linesDairy", "dairyCollectionList");
        // If the focused row's text differs from its saved content, the edit is sent first and
        // navigation happens in submitEdit's callback.
        if (editingItem != null && !editingItem.getContent()
            .equals(editText.getText().toString().trim())) {
          // if dataBean has changed, change the bean content
          // jump to cal detail activity after the network call finished
          returnPending = true;
          submitEdit(editPosition, editingItem, editText.getText().toString().trim());
        } else {
          CalendarActivity.start(this, calendarId);
          finish();
        }
      }
    });
    adapter.setOnItemLongClickListener((position, holder) -> {
      FlowListInfo.DataBean bean = items.get(position);
      int[] location = new int[2];
      // The row's view is looked up by position; type 101 popups are placed from its on-screen y,
      // type 100 popups from its bottom.
      View anchor = linearLayoutManager.findViewByPosition(position);
      anchor.getLocationOnScreen(location);
      CommentPopupWindow dropPopupWindow = new CommentPopupWindow(this);
      // Type 100 rows get the single delete entry with a calendar delete; type 101 rows get the
      // same entry with a barrage delete. The position is fixed now and used later when the
      // delete completes.
      if (bean.getType() == 100) {
        dropPopupWindow.show(anchor, 0,
            anchor.getWidth() / 2 + ImageUtils.dpToPx(15.0F),
            anchor.getBottom(), AppConstants.OPTIONS_DELETE,
            new CalendarDeleteListener(this, position, bean));
      } else if (bean.getType() == 101) {
        dropPopupWindow.show(anchor, 0,
            anchor.getWidth() / 2 + ImageUtils.dpToPx(15.0F),
            location[1] + ImageUtils.dpToPx(22.0F), AppConstants.OPTIONS_DELETE,
            new BarrageDeleteListener(this, position, bean));
      }
      return false;
    });
  }

  @Override
  public void initViews() {
    mToolbar.setTitle("");
    mToolbarTitle.setText(R.string.collection);
    setSupportActionBar(mToolbar);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    dateKeys.clear();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("dairyCollectionList");
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    MobclickAgent.onPageStart("dairyCollectionList");
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_feedback;
  }

  public void loadFlowList() {
    // Emptied up front; showData replaces it with the response's list on success.
    loading = true;
    pageItems.clear();
    ApiManager.getCalendarApi()
        .getFlowList(offset)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          firstLoad = false;
          hideNetworkError();
          loading = false;
          dismissLoadingDialog();
          footerView.setVisibility(View.GONE);
          mSwipeRefreshLayout.setRefreshing(false);
          showData(response);
        }, e -> {
          // Undoes the advance made by onLoadMore so the same page is requested again next time;
          // offset 0 is left alone.
          if (offset > 0) {
            offset -= pageSize;
          }
          showError(e);
        });
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, FlowListActivity.class);
    context.startActivity(intent);
  }

  private void showData(FlowListInfo data) {
    // Any code other than 200 leaves items and the adapter untouched, though the loading state was
    // already cleared by the caller.
    if (data.getCode() == 200) {
      pageItems = data.getData();
      int count = pageItems.size();
      // Only the first page sets total and clears items; later pages append.
      if (offset == 0) {
        total = data.getTotal();
        items.clear();
      }
      for (int i = 0; i < count; i++) {
        FlowListInfo.DataBean bean = pageItems.get(i);
        // add a header row the first time a leading date part shows up
        String[] split = bean.getDate().split("-");
        if (!dateKeys.contains(split[0])) {
          dateKeys.add(split[0]);
          // Header row: type 103 with the key as its content.
          FlowListInfo.DataBean dateItem = new FlowListInfo.DataBean();
          dateItem.setType(103);
          dateItem.setContent(split[0]);
          items.add(dateItem);
        }
        items.add(bean);
      }
      adapter.setData(items);
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Views and listeners are set up before the first load, since loadFlowList's callbacks use
    // footerView and the adapter.
    onDataReady();
    KeyboardWatcher keyboardWatcher = new KeyboardWatcher(this);
    keyboardWatcher.listenKeyboardVisibility(visible -> {
      // Hiding the keyboard saves the focused row's text, unless a tap has already started the
      // save-then-navigate path.
      if (!visible && editingItem != null && !returnPending) {
        submitEdit(editPosition, editingItem, editText.getText().toString().trim());
      }
    }, this);
    showLoadingDialog();
    loadFlowList();
  }

  private void updateItemContent(int position, FlowListInfo.DataBean dataBean, String content) {
    // update every entry that shares the edited source id
    for (int i = 0; i < items.size(); i++) {
      FlowListInfo.DataBean it = items.get(i);
      // Every entry with the same source id gets the new text and the edited flag, and each of
      // those rows is told to redraw.
      if (dataBean.getSource_id() == it.getSource_id()) {
        it.setContent(content);
        it.setIs_edited(1);
        adapter.notifyItemChanged(i);
      }
    }
  }

  private void submitEdit(int position, FlowListInfo.DataBean dataBean, String content) {
    // Identical text sends nothing; the row-tap path sets returnPending only after finding the
    // text differs, so it always reaches the request.
    if (content.equals(dataBean.getContent())) return;
    ApiManager.getCalendarApi()
        .updateCollectContent(dataBean.getType(), dataBean.getSource_id(), content)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(this::showLoadingDialog)
        .doAfterTerminate(this::dismissLoadingDialog)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          // With returnPending the screen is left whether or not the server accepted the edit, and
          // items are not updated.
          if (returnPending) {
            CalendarActivity.start(FlowListActivity.this, calendarId);
            finish();
          } else if (response.getCode() == 200) {
            updateItemContent(position, dataBean, content);
          } else {
            showToast(response.getCode(), response.getMsg());
          }
        }, e -> {
          if (returnPending) {
            CalendarActivity.start(FlowListActivity.this, calendarId);
            finish();
          } else {
            showError(e);
          }
        });
  }

  void deleteCalendarItem(int position, int source_id, int calId) {
    ApiManager.getCalendarApi()
        .deleteBarrage(source_id)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(this::showLoadingDialog)
        .doAfterTerminate(this::dismissLoadingDialog)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.getCode() == 200) {
            ToastUtils.showToast(R.string.delete_success);
            // position indexes items directly as captured when the popup opened; later rows shift
            // down and notifyItemRangeChanged rebinds them.
            items.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, items.size() - position);
            // Local broadcast with action cal_call_back carrying type 1, the calendar id and the
            // source id as barrageId.
            Intent intent = new Intent("cal_call_back");
            intent.putExtra("type", 1);
            intent.putExtra("calId", calId);
            intent.putExtra("barrageId", source_id);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
          } else {
            showToast(response.getCode(), response.getMsg());
          }
        }, this::showError);
  }

  void deleteBarrageItem(int position, int source_id) {
    ApiManager.getCalendarApi()
        .updateCollectStatus(source_id)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(this::showLoadingDialog)
        .doAfterTerminate(this::dismissLoadingDialog)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.getCode() == 200) {
            ToastUtils.showToast(R.string.delete_barrage);
            items.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, items.size() - position);

            // broadcast the removal locally
            Intent intent = new Intent("cal_call_back");
            // Type 2 carries the source id under the calId key.
            intent.putExtra("type", 2);
            intent.putExtra("calId", source_id);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
          } else {
            showToast(response.getCode(), response.getMsg());
          }
        }, this::showError);
  }

  public boolean isTouchOutsideEditText(View v, MotionEvent event) {
    if (v instanceof EditText) {
      // Bounds are strict, so a touch exactly on an edge counts as outside; a null or non-EditText
      // focus returns false and the keyboard stays.
      int[] location = { 0, 0 };
      v.getLocationInWindow(location);
      int left = location[0], top = location[1], bottom = top + v.getHeight(),
          right = left + v.getWidth();
      if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
        return false;
      } else {
        return true;
      }
    }
    return false;
  }

  @Override
  public void showError(Throwable e) {
    dismissLoadingDialog();
    // Resets the endless-scroll listener and clears every loading indicator so a later scroll,
    // refresh or retry can run.
    scrollListener.reset();
    loading = false;
    mSwipeRefreshLayout.setRefreshing(false);
    footerView.setVisibility(View.GONE);
    // Only before any page has loaded do timeouts, refused connections and unknown hosts show the
    // error view, with the message chosen by whether a network is available.
    if (firstLoad && (e instanceof SocketTimeoutException || e instanceof ConnectException
        || e instanceof UnknownHostException)) {
      if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
        showNetworkError(R.string.string_network_not_connected);
      } else {
        showNetworkError(R.string.string_timeout_error);
      }
    } else {
      hideNetworkError();
      // Every other error, or any error after the first page, goes to the base handling.
      super.showError(e);
    }
  }

  private void showNetworkError(int type) {
    if (mCustomNetworkExceptionView != null) {
      mCustomNetworkExceptionView.setType(type);
      // The retry button reloads at the current offset.
      mCustomNetworkExceptionView.setOnButtonClickListener(this::loadFlowList);
      mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
    }
  }
}
