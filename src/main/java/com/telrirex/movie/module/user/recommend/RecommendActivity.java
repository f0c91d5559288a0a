/*
 * Shows a paged, pull-to-refresh list of the user's recommendations with a summary line of totals,
 * deletion behind a confirm dialog, and a network-error view. initData reads an optional starting
 * recommendId and direction, builds the list in onDataReady, then calls loadData. loadData asks
 * the recommend service for a page keyed by recommendId and dirType and appends it to dataList.
 * checkHasMore decides from each page whether scrolling should fetch more, and loadMore then uses
 * the last item's id as the next key. A local broadcast, the swipe gesture and the error view's
 * button all restart loading through the same shared fields.
 */
package com.telrirex.movie.module.user.recommend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.RecommendAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.recommend.RecommendItemInfo;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.kmail.KmailActivity;
import com.telrirex.movie.module.community.DynamicBigImgActivity;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendActivity extends RxBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rv_reminds)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.summary_tv)
    TextView summaryTv;
    @BindView(R.id.show_all_recommend_text)
    LinearLayout recommendText;
    @BindView(R.id.customNetworkException)
    CustomNetworkExceptionView mCustomNetworkExceptionView;
    @BindView(R.id.empty_data_layout)
    RelativeLayout emptyDataLayout;
    /**
     * Key sent with each page request; loadMore replaces it with the last loaded item's id, and a
     * refresh resets it to 0.
     */
    private int recommendId = 0;
    /**
     * Direction sent with recommendId. start passes 100, which makes checkHasMore look for
     * recommendId in the page; loadMore and the resets use 101.
     */
    private int dirType = 101;
    /**
     * rTotal and dTotal come from each successful response. A delete lowers dTotal when the item's
     * isIs_dialogue is true and rTotal otherwise, and updateSummary chooses its text from both.
     */
    private int rTotal = 0;
    private int dTotal = 0;

    private RecommendAdapter recommendAdapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private View footerView;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * True until the first successful page. That page alone scrolls to scrollPosition, and
     * refreshList keeps the starting key while this is still true.
     */
    private boolean needScrollToPosition = true;
    private boolean hasMoreData = true;
    /**
     * Index in the latest page of the item matching recommendId; it stays -1 when the id is not
     * found or dirType is not 100.
     */
    private int scrollPosition = -1;
    private int totalCount;
    private List<RecommendItemInfo.DataBean> dataList = new ArrayList<>();
    /**
     * Cleared by the first response of any code; only before that do connection errors show the
     * full-screen error view.
     */
    private boolean isInitialLoad = true;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Acts on action_refresh_recommend only when intent_status is status_ok. Unlike refreshList it
     * always restarts from 0 and 101, and it relies on onDataReady having created scrollListener
     * and recommendAdapter.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("status_ok".equals(intent.getStringExtra("intent_status"))) {
                recommendId = 0;
                dirType = 101;
                hasMoreData = true;
                scrollListener.reset();
                dataList.clear();
                recommendAdapter.notifyDataSetChanged();
                loadData();
                mRecyclerView.scrollTo(0, 0);
            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend;
    }


    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.menu_text_for_my_recommend);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * Called from initData after onDataReady, so the receiver never runs before the adapter and
     * scroll listener it touches exist.
     */
    private void registerRefreshReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_refresh_recommend");
        localBroadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    private void showNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs headerAdapter, so it runs after the adapter is wrapped; the footer starts hidden and
     * is shown while a page is being fetched.
     */
    private void addFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.item_polis_dynamic_load_more, mRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }


    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("WrongConstant")
    @Override
    public void onDataReady() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);
        // Twelve spans, with every position spanning all twelve, give one item per row.
        final GridLayoutManager manager = new GridLayoutManager(this, 12);
        manager.setOrientation(OrientationHelper.VERTICAL);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 12;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        recommendAdapter = new RecommendAdapter(mRecyclerView, this, dataList);
        // recommendAdapter is wrapped so a footer can follow the items. The RecyclerView shows
        // headerAdapter, while dataList changes are announced on recommendAdapter.
        headerAdapter = new HeaderViewRecyclerAdapter(recommendAdapter);
        mRecyclerView.setAdapter(headerAdapter);
        recommendAdapter.setOnRecommendListener(new RecommendAdapter.OnRecommendListener() {
            @Override
            public void onImageClick(ArrayList<String> urls, int position) {
                if (urls != null) {
                    DynamicBigImgActivity.start(RecommendActivity.this, urls, position, "dialogue_image");
                }
            }

            @Override
            public void onDelete(int position) {
                deleteRecommend(position);
            }
        });
        addFooterView();
        // When the listener asks for more, a fetch starts only if the last checkHasMore result
        // allowed it; otherwise the footer is hidden.
        scrollListener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (hasMoreData) {
                    loadMore();
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    private void loadMore() {
        dirType = 101;
        // With an empty list the previous recommendId is kept, so the request repeats the current
        // key.
        if (dataList.size() > 0) {
            recommendId = dataList.get(dataList.size() - 1).getRecommend_id();
        }
        footerView.setVisibility(View.VISIBLE);
        loadData();
    }

    @OnClick(R.id.recommend_click)
    public void onClick(View view) {
        Intent showIntent = new Intent(this, KmailActivity.class);
        startActivity(showIntent);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myRecommendations");
        MobclickAgent.onPause(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("myRecommendations");
    }

    public void showLoadedList() {
        footerView.setVisibility(View.GONE);
        updateSummary();
    }

    public void loadData() {
        // bindToLifecycle ties the request to this activity's lifecycle; the call runs on the io
        // scheduler and its results are handled on the main thread.
        ApiManager.getRecommendService().getRecommendListByDirection(recommendId, dirType)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recommendItemInfo -> {
                    // Any response clears the initial-load flag, the error view, the refresh
                    // spinner, the footer and the loading dialog; only code 200 changes the list.
                    isInitialLoad = false;
                    hideNetworkError();
                    mSwipeRefreshLayout.setRefreshing(false);
                    footerView.setVisibility(View.GONE);
                    dismissLoadingDialog();
                    if (recommendItemInfo.getCode() == 200) {
                        rTotal = recommendItemInfo.getRtotal();
                        dTotal = recommendItemInfo.getDtotal();
                        totalCount = rTotal + dTotal;
                        // The empty layout follows the server totals, not dataList, so a later
                        // page with no items does not show it while the totals are nonzero.
                        if(totalCount==0){
                            emptyDataLayout.setVisibility(View.VISIBLE);
                        }else{
                            emptyDataLayout.setVisibility(View.GONE);
                        }
                        // checkHasMore must run before addAll because it looks only at this page
                        // and its size.
                        hasMoreData = checkHasMore(recommendItemInfo.getData());
                        dataList.addAll(recommendItemInfo.getData());
                        showLoadedList();
                        // Only the first successful page scrolls; with dirType 100 this brings the
                        // requested item into view.
                        if (needScrollToPosition) {
                            mRecyclerView.scrollToPosition(scrollPosition);
                        }
                        needScrollToPosition = false;
                    }
                }, throwable -> {
                    // The error path stops the spinner and hides the footer, then showError
                    // chooses between the error view and the base handling.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    footerView.setVisibility(View.GONE);
                    showError(throwable);
                });
    }

    public void updateSummary() {
        recommendAdapter.notifyDataSetChanged();
        // Branches on the two totals: both positive, both zero, only dTotal zero, only rTotal
        // zero. The final else is reached only when both totals are nonzero and at least one is
        // negative. For example, rTotal 3 and dTotal 0 take the third branch and format 3 into
        // dialogue_is_null.
        if (rTotal > 0 && dTotal > 0) {
            SpannableString spannableString = new SpannableString(getString(R.string.total_movie_and_dialogue, rTotal, dTotal));
            // The span covers the whole string, so all of the text shows in text_highlight.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_highlight)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            summaryTv.setText(spannableString);
        } else if (rTotal == 0 && dTotal == 0) {
            summaryTv.setText(R.string.all_is_null);
            // Only this branch sets a text color. That color stays on summaryTv for later texts,
            // where the full-length span paints over it.
            summaryTv.setTextColor(getResources().getColor(R.color.text_nick_name));
        } else if (dTotal == 0) {
            SpannableString spannableString = new SpannableString(getString(R.string.dialogue_is_null, rTotal));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_highlight)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            summaryTv.setText(spannableString);
        } else if (rTotal == 0) {
            SpannableString spannableString = new SpannableString(getString(R.string.movie_is_null, dTotal));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_highlight)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            summaryTv.setText(spannableString);
        } else {
            summaryTv.setText(R.string.all_is_null);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void initData(Bundle savedInstanceState) {
        // The error layout is shown before the first request and is hidden by hideNetworkError
        // when a response arrives.
        showNetworkError();
        new com.flyco.animation.BounceEnter.BounceTopEnter();
        new com.flyco.animation.SlideExit.SlideBottomExit();
        Bundle bundle = getIntent().getExtras();
        // Without extras the defaults 0 and 101 stay. When extras exist but lack a key, getInt
        // yields 0 for it.
        if (bundle != null) {
            recommendId = bundle.getInt("recommend_id_key");
            dirType = bundle.getInt("recommend_dir_type");
        }
        // onDataReady must precede loadData and registerRefreshReceiver because their callbacks
        // use footerView, scrollListener and the adapters it creates.
        onDataReady();
        loadData();
        registerRefreshReceiver();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_highlight);
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshList());
    }

    private void refreshList() {
        // Until the first load succeeds, a refresh keeps the requested recommendId and direction.
        // After that it restarts from 0.
        if (!needScrollToPosition) {
            recommendId = 0;
            dirType = 101;
        }
        dataList.clear();
        recommendAdapter.notifyDataSetChanged();
        hasMoreData = true;
        scrollListener.reset();
        loadData();
    }

    // Decides whether another page can be loaded and records the position of the requested item.
    private boolean checkHasMore(List<RecommendItemInfo.DataBean> dataBeans) {
        scrollPosition = -1;
        // A page of fewer than 10 items with dirType 101 ends paging. With dirType 100 the
        // requested id is searched, and paging continues only if at least 5 items sit at or after
        // it. In a 10-item page with the id at index 3, 10 - 3 = 7 gives true; with the id at
        // index 7, 3 gives false.
        if (dirType == 101 && dataBeans.size() < 10) {
            return false;
        } else {
            if (dirType == 100) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (recommendId == dataBeans.get(i).getRecommend_id()) {
                        scrollPosition = i;
                        break;
                    }
                }
                // When the id is not found, scrollPosition stays -1 and the test becomes size + 1
                // >= 5: a 4-item page gives true and a 3-item page gives false.
                if (dataBeans.size() - scrollPosition >= 5) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    public void deleteRecommend(final int position) {
        // The delete request is sent only from this dialog's right button.
        MessageDialog messageDialog = new MessageDialog(this, getString(R.string.str_var_delete_recommend_yes_or_no));
        messageDialog.setRightButtonListener(() -> {
            // position was fixed when the dialog was built. The item at that index is kept so the
            // response acts on the same item.
            final RecommendItemInfo.DataBean item = dataList.get(position);
            ApiManager.getRecommendService().deleteRecommend(item.getRecommend_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // On success the item is removed only if it is still present, and only
                        // then is a total lowered, so the same item is not counted off twice.
                        if (response.getCode() == 200) {
                            if (dataList.remove(item)) {
                                if (item.isIs_dialogue()) {
                                    dTotal = dTotal - 1;
                                } else {
                                    rTotal = rTotal - 1;
                                }
                            }
                            updateSummary();
                            ToastUtils.showToast(getString(R.string.delete_successed));
                        } else {
                            // Non-200 codes are passed with the server message to showToast.
                            showToast(response.getCode(), response.getMsg());
                        }
                    }, (Throwable throwable) -> {
                        showError(throwable);
                    });
            // The dialog closes right after the request is started, without waiting for its
            // result.
            messageDialog.dismiss();
        });
        messageDialog.show();
    }

    /**
     * Opens the screen at a given recommendation: dirType 100 makes the first page locate that id
     * and scroll to it. The intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Activity context, int recommend_id) {
        Intent starter = new Intent(context, RecommendActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("recommend_id_key", recommend_id);
        bundle.putInt("recommend_dir_type", 100);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    private void showErrorView(int stringId) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(stringId);
            // Retry calls loadData with the current recommendId and dirType, so it repeats the
            // failed request.
            mCustomNetworkExceptionView.setOnButtonClickListener(() -> loadData());
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(Throwable e) {
        dismissLoadingDialog();
        // scrollListener is reset on every error, as refreshList does before it reloads.
        scrollListener.reset();
        // Only timeouts, refused connections and unknown hosts before any response use the
        // full-screen view, with a message chosen by whether a network is available. Other errors,
        // and any error after the first response, hide that view and go to the base showError.
        if (isInitialLoad && (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showErrorView(R.string.str_network_unavailable);
            } else {
                showErrorView(R.string.str_network_error);
            }
        } else {
            hideNetworkError();
            super.showError(e);
        }
    }
}
