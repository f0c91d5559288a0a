/*
 * Shows celebrity results for a keyword in a paged list with a loading footer, and opens a detail
 * screen on tap. initData builds the list, the adapters and the scroll listener through onReload,
 * then tries onLazyLoad. A load runs only when the fragment is visible and setKeyword has marked a
 * new keyword. page holds the item offset, and totalCount, the server total, decides whether more
 * can load.
 */
package com.telrirex.movie.module.home.searchbar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.adapter.search.SearchCelebrityFragmentAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.search.CelebrityEntity;
import com.telrirex.movie.module.community.SpecialPolisActivity;
import com.telrirex.movie.util.ClickThrottle;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchCelebrityFragment extends RxLazyFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private List<CelebrityEntity.DataBean> celebrities = new ArrayList<>();
    private SearchCelebrityFragmentAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private int totalCount = 0;
    private int page = 0;
    private String keyword = "";
    private boolean needsReload = false;
    private View loadingView;

    public static SearchCelebrityFragment newInstance(){
        return new SearchCelebrityFragment();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_celebrity;
    }
    /**
     * Runs on a first-page success before setData, so items and the scroll listener's page count
     * do not carry over from an earlier keyword.
     */
    private void resetPaging() {
        page = 0;
        totalCount = 0;
        scrollListener.reset();
        adapter.clear();
    }
    /**
     * The footer stays hidden until load-more shows it, and every reply hides it again.
     */
    private void addLoadingFooter() {
        loadingView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_loading, mRecyclerView, false);
        headerAdapter.addFooterView(loadingView);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onReload() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new SearchCelebrityFragmentAdapter(mRecyclerView,celebrities);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);
        addLoadingFooter();
        scrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager){
            @Override
            public void onLoadMore(int currentPage) {
                // Loads more only while the total exceeds the entries held. Example: with 20
                // entries and a total of 45, the next request sends page 20.
                if (totalCount > celebrities.size()){
                    page = celebrities.size();
                    loadingView.setVisibility(View.VISIBLE);
                    loadCelebrities();
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);

        adapter.setOnItemClickListener((position, holder) -> {
            if (ClickThrottle.isRapidClick()) return;// 防止快速点击秒开多个页面
            if(holder instanceof SearchCelebrityFragmentAdapter.ItemViewHolder){
                // Id from the clicked position; other holder types are ignored.
                int id = celebrities.get(position).getCelebrity_id();
                SpecialPolisActivity.start(getContext(), id,200,0);
                MobclickAgent.onEvent(attachedActivity,"filmStaff","search");
            }
        });
    }
    @Override
    protected void onLazyLoad() {
        // Both conditions are needed: setKeyword may run while the fragment is hidden, and the
        // load then waits until onLazyLoad runs while it is visible.
        if (isVisibleToUser && needsReload){
            needsReload = false;
            displayLoadingDialog();
            loadCelebrities();
        }
    }

    protected void loadCelebrities(){
        // Sends page as it is, so 0 fetches the first batch. The reply is handled on the main
        // thread and dropped once the fragment's lifecycle ends.
        ApiManager.getSearchService().getCelebrityListByKeyword(page,keyword, 107)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(celebrityEntity -> {
                    cancelLoadingDialog();
                    loadingView.setVisibility(View.GONE);
                    // page is 0 for a new keyword, and also when load-more fires with no entries
                    // held; in both cases the list is replaced.
                    if (page == 0) {
                        resetPaging();
                        adapter.setData(celebrityEntity.getData());
                    } else {
                        adapter.appendData(celebrityEntity.getData());
                    }
                    // Refreshed after every success and read by onLoadMore.
                    totalCount = celebrityEntity.getTotal();
                },throwable -> {
                    // Clearing the keyword after a first-page failure lets setKeyword with the
                    // same word trigger a retry. Resetting the scroll listener lets load-more fire
                    // again.
                    if (page == 0) keyword = "";
                    loadingView.setVisibility(View.GONE);
                    scrollListener.reset();
                    showError(throwable);
                });
    }
    public void setKeyword(String keyword) {
        // The same keyword is ignored, so repeated submits do not refetch. A new keyword resets
        // the offset and loads at once if the fragment is visible.
        if (!keyword.equals(this.keyword)) {
            needsReload = true;
            this.keyword = keyword;
            page = 0;
            onLazyLoad();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views and listeners must exist before the first load, because the reply handlers use
        // loadingView, adapter and scrollListener.
        onReload();
        onLazyLoad();
    }
}
