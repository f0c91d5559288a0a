/*
 * Lets the user search for points of interest around a given location and returns the chosen one
 * to the caller. The starting intent supplies a city and latitude and longitude strings. Typed
 * text is debounced through SearchHandler and submitted text is searched at once, and both restart
 * from page 0 with a new list. Scrolling to the end of the list fetches the next page.
 * onPoiSearched appends results to the shared locations list only when they answer the latest
 * query, then advances pageNum and clears the loading flags. Tapping a row finishes with RESULT_OK
 * and a "locInfo" array of text, longitude and latitude.
 */
package com.telrirex.movie.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.LocationSearchAdapter;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.map.LocationInfo;
import com.telrirex.movie.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchPositionActivity extends RxBaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.et_search)
    SearchView mSearchView;
    @BindView(R.id.listview)
    ListView listView;
    private Context context;
    private String keyword = "";
    /**
     * Replaced with a new list when a search restarts and appended to by onPoiSearched; the item
     * click handler indexes into it.
     */
    private List<LocationInfo> locations = new ArrayList<>();
    /**
     * True from a debounced search until its result arrives. Further debounced searches are
     * deferred meanwhile.
     */
    private boolean searching = false;
    private Handler handler = new SearchHandler(this);
    private LocationSearchAdapter adapter;
    /**
     * The most recent query. onPoiSearched ignores a result whose query is not equal to it, so a
     * late answer to an older search is dropped.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    private View footerView;
    private LatLonPoint location;
    private String city;
    private InputMethodManager inputMethodManager;
    /**
     * Next page to request; it is reset to 0 on a new search and incremented only after a matching
     * result has been added.
     */
    private int pageNum = 0;
    /**
     * Set while a next-page fetch is running so further scroll stops do not start another.
     */
    private boolean loadingMore = false;
    /**
     * Updated by onScroll and compared with totalCount in onScrollStateChanged to detect that the
     * last row, footer included, is on screen.
     */
    private int visibleEnd;
    private int totalCount;

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery() {
        // Each call replaces query and builds a new PoiSearch, so only the newest request can
        // match in onPoiSearched; the category is empty and the city narrows the search.
        query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);//设置查询页码
        poiSearch = new PoiSearch(context, query);
        poiSearch.setBound(new PoiSearch.SearchBound(location, 1000));//设置搜索围绕给定的参考点
        poiSearch.setOnPoiSearchListener(this);//设置数据返回的监听器
        poiSearch.searchPOIAsyn();//开始搜索

    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        context = this;
        Intent intent = getIntent();
        city = intent.getStringExtra("city");
        // Both coordinate extras must be present numeric strings, because Double.parseDouble
        // throws on null or malformed text.
        location = new LatLonPoint(Double.parseDouble(intent.getStringExtra("latitude")), Double.parseDouble(intent.getStringExtra("longitude")));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, null);
        // The footer is added as not selectable, so it shows the loading state without acting as a
        // result row.
        listView.addFooterView(footerView, null, false);
        footerView.setVisibility(View.GONE);

        adapter = new LocationSearchAdapter(locations);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions at or past the list size are the footer and are ignored.
            if (position >= locations.size()) {
                return;
            }
            Intent resultIntent = new Intent();
            // The array order is text, longitude, latitude, and the caller must read it in that
            // order.
            resultIntent.putExtra("locInfo", new String[]{locations.get(position).getText(), locations.get(position).getLongitude(), locations.get(position).getLatitude()});
            setResult(RESULT_OK, resultIntent);
            finish();
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 50 results plus the footer give 51 items; with the first visible row at
                // 41 and 10 rows on screen, visibleEnd is 51, equal to totalCount.
                visibleEnd = firstVisibleItem + visibleItemCount;
                totalCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (visibleEnd == totalCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (!loadingMore) {
                        loadingMore = true;
                        footerView.setVisibility(View.VISIBLE);
                        // Paging stops when exactly 120 entries are loaded: no request is made,
                        // loadingMore is cleared and the footer's foot view is hidden.
                        if (locations.size() == 120) {
                            loadingMore = false;
                            footerView.findViewById(R.id.foot).setVisibility(View.GONE);
                        } else {
                            doSearchQuery();
                        }
                    }
                }
            }
        });

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                //软件盘隐藏 searchView的焦点取消
                hideSoftInput();
                // Empty submissions are ignored after the keyboard is hidden; otherwise the search
                // restarts at page 0 with a new list, bypassing the debounce.
                if (s != null && s.length() > 0) {
                    keyword = s;
                    locations = new ArrayList<>();
                    pageNum = 0;
                    doSearchQuery();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change cancels the pending message and posts a new one 50 ms later, so a
                // search starts only after typing pauses; the trimmed keyword may be empty.
                keyword = s.trim();
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
                handler.sendEmptyMessageDelayed(1, 50);
                return false;
            }
        });
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // On rCode 1000 with a result carrying a query, only a result for the current query
        // changes the list; any other rCode just clears the loading state and redraws the existing
        // list.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();
                    for (PoiItem item : poiItems) {
                        LatLonPoint point = item.getLatLonPoint();
                        double lon = point.getLongitude();
                        double lat = point.getLatitude();
                        String title = item.getTitle();
                        String text = item.getSnippet();
                        String province = item.getProvinceName();
                        String city = item.getCityName();
                        String area = item.getAdName();
                        // Coordinates are stored as strings, longitude first, matching the order
                        // in which the item click handler reads them back.
                        locations.add(new LocationInfo(String.valueOf(lon), String.valueOf(lat), title, text, province, city, area));

                    }
                    pageNum++;
                    loadingMore = false;
                    adapter.updateLocations(locations, keyword);
                    footerView.setVisibility(View.GONE);
                }
            } else {
                // A null result or query counts as no results: a toast is shown and the list is
                // left as it was.
                loadingMore = false;
                footerView.setVisibility(View.GONE);
                ToastUtils.showToast(getString(R.string.no_result));
            }
        } else {
            loadingMore = false;
            footerView.setVisibility(View.GONE);
            adapter.updateLocations(locations, keyword);
        }
        // Cleared on every path, so a deferred SearchHandler message can start the next search.
        searching = false;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Uses the search view's window token to close the keyboard and drops its focus; before the
     * view is bound it does nothing.
     */
    public void hideSoftInput() {
        if (mSearchView != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
            mSearchView.clearFocus();
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_position;
    }

    // 关键字变化后从第一页重新搜索
    private static class SearchHandler extends Handler {
        /**
         * The weak reference keeps a delayed message from holding a finished activity; a message
         * that arrives after the activity is collected is dropped.
         */
        private final WeakReference<SearchPositionActivity> activityRef;

        public SearchHandler(SearchPositionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchPositionActivity activity = activityRef.get();
            if (activity != null) {
                // Message 1 is the debounced keyword change. It restarts from page 0 with a new
                // list, or waits while a search is still running.
                if (msg.what == 1) {
                    if (!activity.searching) {
                        activity.searching = true;
                        activity.pageNum = 0;
                        activity.locations = new ArrayList<>();
                        activity.doSearchQuery();
                    } else if (!hasMessages(1)) {
                        sendEmptyMessageDelayed(1, 50);
                    }

                }
            }
        }
    }

}
