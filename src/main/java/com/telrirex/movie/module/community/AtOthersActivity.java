/*
 * Lets the user pick one person to mention. The list starts with the user's followed accounts and
 * switches to a server search once text is typed into the search box. Typing is debounced through
 * a Handler: one second after the last edit it resets offset, bumps searchGeneration, clears the
 * list and calls searchUsers. Scrolling to the end pages in more rows through loadMoreStarUsers or
 * loadMoreSearchUsers while offset is below total, with a footer shown meanwhile. Tapping an
 * allowed row returns a DynamicAtBean under "atuser_userinfo" with RESULT_OK and finishes. The
 * users list, offset, total and keyword are shared by all these main-thread callbacks.
 */
package com.telrirex.movie.module.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.AtOthersAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AtOthersActivity extends RxBaseActivity {

    @BindView(R.id.at_user_lv)
    RecyclerView at_user_lv;
    @BindView(R.id.et_search_user)
    EditText et_search_user;

    /**
     * The RecyclerView holds headerAdapter, which wraps this adapter so the footer row comes after
     * its items.
     */
    private AtOthersAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;

    /**
     * Backing list handed to AtOthersAdapter at creation; loaders clear and refill it in place
     * rather than replacing it.
     */
    private List<AttentionedEntity.DataBean> users;
    private View footerView;

    /**
     * Number of rows already fetched from the current source, sent as the start of the next
     * request. Each successful page adds its size, and the debounce handler resets it to 0.
     * Example: two pages of 10 give 20, and onLoadMore asks again only while 20 < total.
     */
    private int offset = 0;
    private int total;
    /**
     * Only the followed-list request takes a page size; getAtList is given just offset and
     * keyword.
     */
    private int pageSize = 10;
    /**
     * An empty keyword means followed-list mode; any other value means search mode.
     */
    private String keyword = "";
    /**
     * Set while the search box holds a keyword. While set, responses from loadFollowedUsers are
     * not applied to the list.
     */
    private boolean searching = false;
    /**
     * Incremented each time a new search resets the list, so older load-more responses are ignored.
     */
    private int searchGeneration = 0;

    private Handler searchHandler = new SearchHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_at_user;
    }

    @Override
    public void initViews() {
    }

    /**
     * Static and holding the activity through a WeakReference, so a pending delayed message does
     * not keep the activity alive; if it has been collected the message is dropped.
     */
    private static class SearchHandler extends Handler {
        private final WeakReference<AtOthersActivity> activityRef;

        public SearchHandler(AtOthersActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AtOthersActivity activity = activityRef.get();
            // 0x001 is the debounce message posted from afterTextChanged.
            if (activity != null && msg.what == 0x001) {
                // Offset goes back to 0 so the first response clears and replaces the list; the
                // generation bump makes any load-more response still in flight discard itself.
                activity.offset = 0;
                activity.searchGeneration++;
                // Clearing here empties the screen right away, before the new request answers.
                activity.users.clear();
                activity.adapter.notifyDataSetChanged();
                activity.searchUsers();
                MobclickAgent.onEvent(activity, "search","atUserSearch");
            }
        }
    }

    @OnClick({R.id.rl_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Inflated with the RecyclerView as parent but not attached, so it gets suitable layout
     * params; it stays hidden until a load-more starts. headerAdapter must already exist when this
     * runs.
     */
    private void addFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.item_footer,
                at_user_lv, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is ended before the session pause; onResume mirrors this in the reverse order.
        MobclickAgent.onPageEnd("atUserSearch");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("atUserSearch");
    }

    /**
     * Picks the source by keyword: empty goes to the followed list, anything else to the search
     * endpoint starting at the current offset.
     */
    public void searchUsers() {
        if (keyword.equals("")) {
            loadFollowedUsers();
        } else {
            ApiManager.getUserStore().getAtList(offset, keyword)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.getCode() == 200) {
                            if (offset == 0) {
                                users.clear();
                            }
                            // Offset advances by the raw page size, before null entries are
                            // removed on the next line, so it follows the server position rather
                            // than users.size(). Example: 10 items with one null give offset +10
                            // but only 9 new rows.
                            offset = offset + result.getData().size();
                            total = result.getTotal();
                            users.addAll(AppUtils.removeNullItems(result.getData()));
                            adapter.updateFriends(users, true);
                        } else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    }, this::showError);
        }
    }

    public void loadFollowedUsers() {
        ApiManager.getUserStore().getAttentionedList(offset, pageSize, "star", UserManager.getFansId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Once the user has started typing, a successful followed-list response is
                    // dropped so it cannot overwrite search results. Only a non-200 code still
                    // shows a toast.
                    if (result.getCode() == 200 && !searching) {
                        if (offset == 0) {
                            users.clear();
                        }
                        offset = offset + result.getData().size();
                        total = result.getTotal();
                        users.addAll(AppUtils.removeNullItems(result.getData()));
                        adapter.updateFriends(users, false);
                    } else if (result.getCode() != 200) {
                        ToastUtils.showToast(result.getMsg());
                    }
                }, this::showError);
    }

    public void loadMoreSearchUsers() {
        // Captures the generation at request time; if a new search resets the list before the
        // response arrives, the result is ignored.
        final int generation = searchGeneration;
        ApiManager.getUserStore().getAtList(offset, keyword)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (generation != searchGeneration) return;
                    if (result.getCode() == 200) {
                        if (offset == 0) {
                            users.clear();
                        }
                        offset = offset + result.getData().size();
                        total = result.getTotal();
                        users.addAll(AppUtils.removeNullItems(result.getData()));
                        adapter.updateFriends(users, true);
                        footerView.setVisibility(View.GONE);
                    } else {
                        ToastUtils.showToast(result.getMsg());
                    }
                }, this::showError);
    }

    public void loadMoreStarUsers() {
        // Same generation guard as loadMoreSearchUsers, so a followed-list page that arrives after
        // a search reset is dropped.
        final int generation = searchGeneration;
        ApiManager.getUserStore().getAttentionedList(offset, pageSize, "star", UserManager.getFansId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (generation != searchGeneration) return;
                    if (result.getCode() == 200) {
                        if (offset == 0) {
                            users.clear();
                        }
                        offset = offset + result.getData().size();
                        total = result.getTotal();
                        users.addAll(AppUtils.removeNullItems(result.getData()));
                        adapter.updateFriends(users, false);
                        footerView.setVisibility(View.GONE);
                    } else {
                        ToastUtils.showToast(result.getMsg());
                    }
                }, this::showError);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must exist before the adapter is built, since the adapter receives this same list.
        users = new ArrayList<>();

        at_user_lv.setHasFixedSize(true);
        at_user_lv.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        at_user_lv.setLayoutManager(layoutManager);
        adapter = new AtOthersAdapter(at_user_lv, users);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        // Needs headerAdapter from the line above; the wrapped adapter is attached to the view
        // further down.
        addFooterView();
        adapter.setItemClickListener((nickName, fansId, position) -> {
            // A row cannot be picked if getBlack_type_to_ta() or getBlack_type_to_me() is above
            // zero; the first check that matches decides which toast is shown, and nothing is
            // returned.
            if (users.get(position).getBlack_type_to_ta() > 0) {
                ToastUtils.showToast(this, R.string.tip_can_not_follow_before_check_he_removed_your_followed_list);
            } else if (users.get(position).getBlack_type_to_me() > 0) {
                ToastUtils.showToast(this, R.string.tip_can_not_follow_before_remove_him_from_you_removed_list);
            } else {
                // The returned bean carries only the fans id and the nickname.
                DynamicDataBean.DynamicAtBean userInfo = new DynamicDataBean.DynamicAtBean();
                userInfo.setFans_id(fansId);
                userInfo.setNick_name(nickName);
                Intent intent = new Intent();
                intent.putExtra("atuser_userinfo", userInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        at_user_lv.setAdapter(headerAdapter);
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Paging is decided by offset against total, not by current_page. Example: total
                // 25 and offset 20 send one more request; at offset 25 the footer is hidden and
                // nothing is sent.
                if (offset < total) {
                    if (keyword.equals("")) {
                        loadMoreStarUsers();
                    } else {
                        loadMoreSearchUsers();
                    }
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        };
        at_user_lv.addOnScrollListener(scrollListener);
        et_search_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = et_search_user.getText().toString();
                // Set at once rather than after the debounce, so a followed-list response already
                // in flight is ignored as soon as typing begins.
                searching = !keyword.equals("");
                // Debounce: search one second after the last edit
                if (searchHandler.hasMessages(0x001)) {
                    // Dropping the pending message restarts the wait. Example: edits at 0 ms and
                    // 600 ms lead to a single search at 1600 ms.
                    searchHandler.removeMessages(0x001);
                }
                searchHandler.sendEmptyMessageDelayed(0x001, 1000);
            }
        });
        // First load runs with an empty keyword and offset 0.
        loadFollowedUsers();
    }
}
