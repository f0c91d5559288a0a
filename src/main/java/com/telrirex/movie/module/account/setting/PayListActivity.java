/*
 * Shows the user's payment orders in a paged list. initRecyclerView wraps a PayListAdapter that
 * shares orderList with this activity in a HeaderViewRecyclerAdapter and installs an
 * endless-scroll listener. loadOrders requests one batch starting at pageIndex and appends it to
 * orderList. totalCount, taken from each response, decides whether scrolling may request more, and
 * the footer is added once every order is loaded.
 */
package com.telrirex.movie.module.account.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.PayListAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.pay.PayOrderEntity;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息--支付列表
 */

public class PayListActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;

    /**
     * Shared by reference with payAdapter, so appending here and then calling notifyDataSetChanged
     * is how new rows reach the screen; replacing this list object would disconnect the adapter.
     */
    private List<PayOrderEntity.DataBean> orderList = new ArrayList<>();

    private EndlessRecyclerOnScrollListener scrollListener;
    private HeaderViewRecyclerAdapter headerAdapter;
    private PayListAdapter payAdapter;
    /**
     * Sent as the first argument of getPayList: the first request uses 0 and later ones use the
     * count of orders already loaded.
     */
    private int pageIndex = 0;
    /**
     * Stays 0 until the first successful response, so no further batch is requested before then.
     */
    private int totalCount = 0;
    private View headerView;
    private View footerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_list;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.my_order);
        setSupportActionBar(mToolbar);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        showLoadingDialog();
        initRecyclerView();
        loadOrders();
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        payAdapter = new PayListAdapter(mRecyclerView, orderList);
        headerAdapter = new HeaderViewRecyclerAdapter(payAdapter);
        mRecyclerView.setAdapter(headerAdapter);

        // Must run before the scroll listener is installed, because onLoadMore and loadOrders use
        // headerView.
        initLoadingViews();

        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // 还有未加载的订单时，从已加载数量处继续请求
                if (totalCount > orderList.size()) {
                    // Example: with totalCount 25 and 10 orders loaded, the next request starts at
                    // 10; once 25 are loaded the guard is false and scrolling requests nothing
                    // more.
                    pageIndex = orderList.size();
                    headerView.setVisibility(View.VISIBLE);
                    loadOrders();
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    private void initLoadingViews() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_base_head, mRecyclerView, false);
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_base_foot, mRecyclerView, false);
        // Starts hidden; onLoadMore shows it and loadOrders hides it again on every response or
        // error.
        headerView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("purchaseRecord");
        MobclickAgent.onPause(PayListActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(PayListActivity.this);
        MobclickAgent.onPageStart("purchaseRecord");
    }

    public void loadOrders() {
        ApiManager.getPayApi()
                .getPayList(pageIndex, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payOrderEntity -> {
                    dismissLoadingDialog();
                    headerView.setVisibility(View.GONE);
                    // Any code other than 200 shows the server's message and leaves orderList,
                    // totalCount and the footer unchanged.
                    if (payOrderEntity.getCode() == 200) {
                        totalCount = payOrderEntity.getTotal();
                        orderList.addAll(payOrderEntity.getData());
                        // The footer is added once the list reaches totalCount; for example, 25 of
                        // 25 loaded adds it, while 20 of 25 does not.
                        if(orderList.size() >= totalCount){
                            headerAdapter.addFooterView(footerView);
                        }
                        payAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(payOrderEntity.getMsg());
                    }
                }, throwable -> {
                    headerView.setVisibility(View.GONE);
                    // Resetting the listener lets a later scroll retry the same offset, since
                    // pageIndex is recomputed from orderList.size(), which did not grow.
                    scrollListener.resetLoading();
                    showError(throwable);
                });
    }
}
