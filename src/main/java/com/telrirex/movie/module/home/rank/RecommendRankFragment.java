/*
 * Shows a paged recommendation rank list with a loading footer, a full-screen network error view
 * and item taps that open a movie detail screen. initData triggers onLazyLoad once: it queues the
 * first request through setupRefresh and builds the adapters in onReload. Scrolling near the end
 * calls loadRankList again, with offset set to the number of items already held. The shared
 * loading flag blocks touches while a request runs. The first page also sets the total that ends
 * paging and the header item used by buildShareEntity.
 */
package com.telrirex.movie.module.home.rank;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.RecommendRankFragmentAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.rank.RecommendRankEntity;
import com.telrirex.movie.entity.rank.ShareRankEntity;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class RecommendRankFragment extends RxLazyFragment {

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.network_exception_view)
  CustomNetworkExceptionView mCustomNetworkExceptionView;

  private HeaderViewRecyclerAdapter headerAdapter;
  private RecommendRankFragmentAdapter recommendAdapter;
  private RecommendRankEntity.DataBean headerBean;
  private List<RecommendRankEntity.DataBean> dataList = new ArrayList<>();
  private boolean loading = false;
  private int totalCount = 0;
  private int offset = 0;
  private ShareRankEntity shareEntity = null;
  private boolean firstLoad = true;
  private EndlessRecyclerOnScrollListener scrollListener;
  private View footerView;

  // The loading footer is attached once and then only shown or hidden
  private void addLoadingFooter() {
    footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_recycler, mRecyclerView,
        false);
    headerAdapter.addFooterView(footerView);

    footerView.setVisibility(View.GONE);
  }

  private void hideNetworkError() {
    if (mCustomNetworkExceptionView != null) mCustomNetworkExceptionView.setVisibility(View.GONE);
  }

  private void setupTouchBlock() {
    // Returning true consumes the touch, so the list ignores touches while loading is true and
    // receives them again once it is false.
    mRecyclerView.setOnTouchListener((v, e) -> loading);
  }

  private void showNetworkError() {
    if (mCustomNetworkExceptionView != null) {
      mCustomNetworkExceptionView.showErrorLayout();
      mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onReload() {
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(linearLayoutManager);
    recommendAdapter = new RecommendRankFragmentAdapter(mRecyclerView, dataList);
    headerAdapter = new HeaderViewRecyclerAdapter(recommendAdapter);
    mRecyclerView.setAdapter(headerAdapter);
    addLoadingFooter();
    scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
      @Override
      public void onLoadMore(int currentPage) {
        // Paging continues while totalCount exceeds the loaded count. With 20 items loaded and a
        // total of 45, the next request uses offset 20; at 45 of 45, the footer is hidden and
        // nothing is requested.
        if (totalCount > dataList.size()) {
          offset = dataList.size();
          loadRankList();
        } else {
          footerView.setVisibility(View.GONE);
        }
      }
    };
    mRecyclerView.addOnScrollListener(scrollListener);

    recommendAdapter.setOnItemClickListener((position, holder) -> {
      if (position > 0) {
        int baseId = dataList.get(position + 2).getBase_id();
        // A base id of zero or less shows a toast instead of opening the detail screen.
        if (baseId > 0) {
          MovieDetailActivity.start(getContext(), baseId);
          MobclickAgent.onEvent(attachedActivity, "filmDetail", "rankingList_Recommendation");
        } else {
          ToastUtils.showToast(getString(R.string.error_movie_rec));
        }
      }
    });

    setupTouchBlock();
  }

  @Override
  protected void onLazyLoad() {
    // initData sets lazyLoaded and this method clears it, so the body runs only on the first call
    // that finds the fragment visible.
    if (!lazyLoaded || !isVisibleToUser) return;
    showNetworkError();
    // setupRefresh only posts the first request, so onReload below has built the adapters and the
    // footer before that request runs or its reply arrives.
    setupRefresh();
    onReload();
    lazyLoaded = false; // 只加载一次
  }

  public ShareRankEntity buildShareEntity() {
    shareEntity = new ShareRankEntity();
    // Type 802 and source id "0" are fixed values. The poster URL comes from the first item of the
    // first page and stays unset when that page was empty or has not loaded yet.
    shareEntity.setType(802);
    String info = getContext().getString(R.string.share_rank);
    shareEntity.setInfo(info);
    shareEntity.setSourceID("0");
    if (headerBean != null) shareEntity.setUrl(headerBean.getPoster());
    return shareEntity;
  }

  protected void setupRefresh() {
    mSwipeRefreshLayout.setColorSchemeResources(R.color.red);
    mSwipeRefreshLayout.post(() -> {
      // Pull-to-refresh is switched off, so later requests come only from paging and from the
      // error view's retry button.
      mSwipeRefreshLayout.setEnabled(false);
      loadRankList();
    });
  }

  protected void loadRankList() {
    loading = true;
    // Offset 0 marks the initial load, so the footer appears only for later pages.
    if (offset > 0) footerView.setVisibility(View.VISIBLE);
    ApiManager.getRankService().getRecommendList(offset)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(entity -> {
          firstLoad = false; // 第一次加载完毕
          hideNetworkError();
          loading = false;
          // Success and non-200 replies both clear loading and the footer before the code check,
          // so touches are unblocked either way.
          footerView.setVisibility(View.GONE);
          if (entity.getCode() == 200) {
            // 无数据 移除 footerView
            if (entity.getData().size() == 0) headerAdapter.removeFooterView();
            // Only the first page sets totalCount and the header item; later pages are only
            // appended.
            if (offset == 0) {
              totalCount = entity.getTotal();
              headerBean = entity.getData().isEmpty() ? null : entity.getData().get(0);
            }
            recommendAdapter.appendItems(entity.getData());
          } else {
            ToastUtils.showToast(entity.getMsg());
          }
        }, this::showError);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    lazyLoaded = true;
    onLazyLoad();
  }

  @Override
  public void showError(Throwable e) {
    loading = false;
    footerView.setVisibility(View.GONE);
    scrollListener.reset();
    // 区分第一次加载和加载更多失败
    if (firstLoad && (e instanceof SocketTimeoutException ||
        e instanceof ConnectException || e instanceof UnknownHostException)) {
      // Only connection-type failures that happen before any reply has arrived get the full-screen
      // view, and its text depends on whether the device has a network. Other errors and failed
      // later pages go to the base class handler.
      if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
        showErrorView(R.string.no_network);
      } else {
        showErrorView(R.string.server_error);
      }
    } else {
      hideNetworkError();
      super.showError(e);
    }
  }

  private void showErrorView(int type) {
    if (mCustomNetworkExceptionView != null) {
      mCustomNetworkExceptionView.setType(type);
      // Retry calls loadRankList with the current offset, so it requests again whichever page
      // failed.
      mCustomNetworkExceptionView.setOnButtonClickListener(this::loadRankList);
      mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_simple_recycler;
  }
}
