/*
 * Fills the Mine tab from a single person-default-list request and keeps it current through a
 * local "refresh" broadcast receiver. initData wires two fixed rows and the adapter, registers the
 * receiver and makes the first request. refreshData is also called by pull-to-refresh and by the
 * receiver. On code 200 it hands the response to showRows, which rebuilds the shared items list in
 * a fixed order and tags each part with the view type the adapter reads. The receiver is
 * unregistered in onDestroyView, so broadcasts only reload the tab while its view exists.
 */
package com.telrirex.movie.module.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.UserFragmentAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.user.PersonDefaultListEntity;
import com.telrirex.movie.module.home.detail.NewFavoriteActivity;
import com.telrirex.movie.module.user.card.CardActivity;
import com.telrirex.movie.module.user.dynamic.MyDynamicActivity;
import com.telrirex.movie.util.LoginChecker;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Mine tab: rows to my card and my dynamics, then my created and collected movie groups, groups
 * shared with me, my topics and the recommended groups and topics, one row each
 * (UserFragmentAdapter picks the row by view type: 0 created, 1 collected, 6 shared, 2 my topics,
 * 3 recommended groups, 4 recommended topics).
 */
public class UserFragment extends RxLazyFragment {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    /**
     * Shared with the adapter by reference; showRows clears and refills this same list and then
     * notifies the adapter.
     */
    private final List<Object> items = new ArrayList<>();
    private UserFragmentAdapter adapter;
    private LocalBroadcastManager broadcastManager;

    /**
     * Groups or topics changed elsewhere ("refresh" with one of these flags) reload the tab.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each flag must be exactly "yes"; any other extra on the "refresh" action is ignored,
            // so it does not reload this tab.
            if ("yes".equals(intent.getStringExtra("user_update"))
                    || "yes".equals(intent.getStringExtra("group_update"))
                    || "yes".equals(intent.getStringExtra("update_creation"))
                    || "yes".equals(intent.getStringExtra("update_collect"))
                    || "yes".equals(intent.getStringExtra("update_topic"))) {
                refreshData();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The rows above the lists: my card (its tag bubbles) and my dynamics.
        getView().findViewById(R.id.my_card).setOnClickListener(v -> startActivity(new Intent(getActivity(), CardActivity.class)));
        // Dynamics are opened for the current user's fans id.
        getView().findViewById(R.id.my_activity).setOnClickListener(v -> MyDynamicActivity.start(getActivity(), UserManager.getFansId()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UserFragmentAdapter(mRecyclerView, getActivity(), items);
        adapter.setmOnItemListener(new UserFragmentAdapter.ItemActionListener() {
            @Override
            public void onMoreRequested(boolean isCreate) {
                // Created groups (isCreate) or collected groups, both of the current user.
                UserMovieGroupActivity.start(getActivity(), UserManager.getFansId(), isCreate);
            }

            @Override
            public void onCreateRequested() {
                // When the check reports that a login is needed, nothing is opened and no
                // analytics event is sent.
                if (LoginChecker.needLogin(getActivity(), false)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), NewFavoriteActivity.class);
                // This extra tells the new-list screen that creation started from the user's group
                // section.
                intent.putExtra("create_from_type", "create_from_my_group");
                startActivity(intent);
                MobclickAgent.onEvent(attachedActivity, "createNewFilmList", "mineTab");
            }
        });
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshData);
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // The receiver is registered here and unregistered in onDestroyView; the null check there
        // covers a view destroyed before initData ran.
        broadcastManager.registerReceiver(refreshReceiver, new IntentFilter("refresh"));
        refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Reloads every row from the server.
     */
    public void refreshData() {
        // Without a bound list view there is nothing to show, so no request is made.
        if (mRecyclerView == null) {
            return;
        }
        ApiManager.getPersonApi().getPersonDefaultList()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // The refresh spinner stops on every outcome, success, server error or
                    // failure, before the result is handled.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (entity.getCode() == 200) {
                        showRows(entity);
                    } else {
                        // A code other than 200 leaves the current rows in place and only shows
                        // the server message.
                        showToast(entity.getMsg());
                    }
                }, throwable -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    showError(throwable);
                });
    }

    /**
     * Absent parts leave their row out; the types set here pick each row's layout.
     */
    private void showRows(PersonDefaultListEntity entity) {
        // The list is cleared before adding, so a part missing from this response also disappears
        // from the screen.
        items.clear();
        if (entity.getMoviegroup() != null) {
            // No type is set on the created-groups part, so it keeps the type it already holds,
            // which the adapter reads as the created row.
            items.add(entity.getMoviegroup());
        }
        if (entity.getCollectedmoviegroup() != null) {
            entity.getCollectedmoviegroup().setType(1);
            items.add(entity.getCollectedmoviegroup());
        }
        if (entity.getSharedmoviegroup() != null) {
            entity.getSharedmoviegroup().setType(6);
            items.add(entity.getSharedmoviegroup());
        }
        if (entity.getTopic() != null) {
            entity.getTopic().setType(2);
            items.add(entity.getTopic());
        }
        if (entity.getRecommendedmoviegroup() != null) {
            entity.getRecommendedmoviegroup().setType(3);
            items.add(entity.getRecommendedmoviegroup());
        }
        if (entity.getRecommendedtopic() != null) {
            entity.getRecommendedtopic().setType(4);
            items.add(entity.getRecommendedtopic());
        }
        // The rows keep this order on screen: created, collected, shared, my topics, recommended
        // groups, recommended topics.
        adapter.notifyDataSetChanged();
    }
}
