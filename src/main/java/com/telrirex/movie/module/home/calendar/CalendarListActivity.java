/*
 * Shows a grid of calendar entries grouped under month headers, with a side drawer for choosing a
 * year and month, and hands the tapped entry's calendar_id back to the caller as a RESULT_OK
 * result. initData reads the oldest and latest year-month from the intent, builds the month list
 * and the grid, then calls loadCalendars. Scrolling to the end calls loadCalendars again from
 * lastCalendarId, while choosing a month in the drawer clears the list and calls loadMonth. Both
 * loaders share calendars, loadedMonths, lastCalendarId, lastDay and oldestDate: they drop a
 * trailing placeholder, add a header for each month not yet seen plus one item per entry, and add
 * a new placeholder while lastDay differs from oldestDate. Failures go through showError, which
 * shows a retry view only for network errors before the first response.
 */
package com.telrirex.movie.module.home.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.CalendarDetailAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.calendar.CalendarListInfo;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CalendarListActivity extends RxBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.dl)
    DrawerLayout dl;
    @BindView(R.id.rl)
    LinearLayout rl;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_remove)
    ImageView iv_remove;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.emptyLayout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.customNetworkExceptionView)
    CustomNetworkExceptionView mCustomNetworkExceptionView;

    /**
     * Flat list handed to the adapter: head items, entry items and, because each load removes the
     * old placeholder before adding a new one, at most one trailing placeholder with calendar_id
     * -1.
     */
    private List<CalendarListInfo.Calendar> calendars = new ArrayList<>();
    private CalendarDetailAdapter calendarAdapter;

    // 年份和月份数据
    private int oldestYear, oldestMonth;
    /**
     * With oldestYear and oldestMonth above, these bound the year stepper and the month filter;
     * currentYear is the year shown in the drawer and currentMonth the month shown in the header
     * text.
     */
    private int latestYear, latestMonth;
    private int currentYear, currentMonth;
    private List<String> monthNames;
    private List<String> visibleMonths;
    private MonthAdapter monthAdapter;

    /**
     * Id of the last entry received; loadCalendars passes it as the starting point, so it is 0 for
     * the very first request.
     */
    private int lastCalendarId = 0;
    /**
     * Passed to getListByYearMonth and set back to 0 before each month request from the drawer.
     */
    private int pageOffset;
    /**
     * oldestDate comes from the server and lastDay is the day of the last entry received; while
     * the two differ a placeholder is appended and onLoadMore keeps fetching.
     */
    private String oldestDate;
    private String lastDay;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Year-month prefixes such as "2019-03" that already have a header in calendars, so each month
     * gets a single header even when its entries span several pages.
     */
    private Set<String> loadedMonths = new HashSet<>();

    /**
     * Builds a three-column grid with a new adapter and endless-scroll listener; it runs at start
     * and again on every month switch, so any old listener is removed first and only one stays
     * attached.
     */
    private void setupRecyclerView() {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter decides how many of the three columns each position takes.
                return calendarAdapter.getSpanSize(position);
            }
        });
        rv.setLayoutManager(gridLayoutManager);
        rv.setFocusableInTouchMode(false);
        calendarAdapter = new CalendarDetailAdapter(this);
        // Tapping an entry puts its id in the result as calendar_id and closes this screen.
        calendarAdapter.setItemClickListener(calendarId -> {
            MobclickAgent.onEvent(CalendarListActivity.this, "linesDairy", "linesDairyList");
            Intent intent = new Intent(CalendarListActivity.this, CalendarActivity.class);
            intent.putExtra("calendar_id", calendarId);
            setResult(RESULT_OK, intent);
            finish();
        });
        rv.setAdapter(calendarAdapter);
        if (scrollListener != null) {
            rv.removeOnScrollListener(scrollListener);
        }
        scrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // When lastDay equals oldestDate no placeholder was added either, so there is
                // nothing more to fetch.
                if (!lastDay.equals(oldestDate)) {
                    // 最后一项是占位项，取倒数第二项的年月继续加载
                    CalendarListInfo.Calendar lastItem = calendars.get(calendars.size() - 2);
                    String[] split = lastItem.getDay().split("-");
                    String year = split[0];
                    String month = split[1];
                    int newYear = Integer.parseInt(year);
                    // When paging crosses into another year the drawer follows: stepper icons,
                    // visible months and the selection are recomputed for that year.
                    if (newYear != currentYear) {
                        currentYear = newYear;
                        iv_add.setImageResource(currentYear == latestYear ? R.drawable.icon_add_disable : R.drawable.icon_add);
                        iv_remove.setImageResource(currentYear == oldestYear ? R.drawable.icon_reduce_disable : R.drawable.icon_reduce);
                        filterMonths();
                        monthAdapter.setSelectedPosition(-1);
                    }
                    currentMonth = Integer.parseInt(month);
                    // Fetching continues from lastCalendarId, not from the month; currentMonth
                    // here only feeds the header text.
                    loadCalendars();
                }
            }
        };
        rv.addOnScrollListener(scrollListener);
    }


    // 根据当前年份过滤月份
    private void filterMonths() {
        // After the first setItems the adapter holds this same list, so it is cleared and refilled
        // in place before notifying.
        visibleMonths.clear();
        // 最新一年
        if (currentYear == latestYear) {
            // Takes the last latestMonth names; for example latestMonth 4 gives indices 8 to 11.
            for (int i = 12 - latestMonth; i < 12; i++) {
                visibleMonths.add(monthNames.get(i));
            }
            // 最早一年
        } else if (currentYear == oldestYear) {
            // Takes the first 13 - oldestMonth names; for example oldestMonth 3 gives 10 names,
            // indices 0 to 9.
            for (int i = 0; i < (12 - oldestMonth + 1); i++) {
                visibleMonths.add(monthNames.get(i));
            }
            // 其他年份显示全部月份
        } else {
            visibleMonths.addAll(monthNames);
        }
        // 更新适配器
        monthAdapter.setItems(visibleMonths);
    }

    /**
     * type is a string resource id for the message; the view's button retries through
     * loadCalendars.
     */
    private void showNetworkError(int type) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(type);
            mCustomNetworkExceptionView.setOnButtonClickListener(this::loadCalendars);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls showErrorLayout on the exception view and makes it visible; initData calls this before
     * the first request.
     */
    private void showNetworkLoading() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void hideError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {

        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.calendar_list);
        setSupportActionBar(mToolbar);

    }

    /**
     * Back first closes the drawer panel if it is showing; otherwise it returns RESULT_OK without
     * any calendar_id.
     */
    @Override
    public void onBackPressed() {
        if (rl.getVisibility() == View.VISIBLE) {
            dl.closeDrawer(rl);
        } else {
            Intent intent = new Intent(this, CalendarActivity.class);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick({R.id.fl_layout, R.id.img_back, R.id.iv_add, R.id.iv_remove})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fl_layout:
                // The drawer is locked closed by initData, so this click is the way to open it.
                if (!dl.isDrawerOpen(rl)) {
                    dl.openDrawer(rl);
                }

                break;

            case R.id.img_back:
                Intent intent = new Intent(this, CalendarActivity.class);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_add:
                // Stepping stops at latestYear and the add icon turns disabled on reaching it.
                // Example: latestYear 2020, currentYear 2019 gives the disabled icon, then
                // currentYear 2020; the remove icon is enabled because a step back is now
                // possible.
                if (currentYear == latestYear) {
                    return;
                } else if (currentYear + 1 == latestYear) {
                    iv_add.setImageResource(R.drawable.icon_add_disable);
                } else {
                    iv_add.setImageResource(R.drawable.icon_add);
                }

                currentYear++;
                tv_year.setText(String.valueOf(currentYear));
                iv_remove.setImageResource(R.drawable.icon_reduce);

                filterMonths();
                // The selected position referred to the previous year's month list, so it is
                // cleared.
                monthAdapter.setSelectedPosition(-1);
                break;
            case R.id.iv_remove:

                // Mirror of the add case: stops at oldestYear and disables the remove icon on
                // reaching it, while re-enabling add.
                if (currentYear == oldestYear) {
                    return;
                } else if (currentYear - 1 == oldestYear) {
                    iv_remove.setImageResource(R.drawable.icon_reduce_disable);
                } else {
                    iv_remove.setImageResource(R.drawable.icon_reduce);
                }

                currentYear--;
                tv_year.setText(String.valueOf(currentYear));
                iv_add.setImageResource(R.drawable.icon_add);

                filterMonths();
                monthAdapter.setSelectedPosition(-1);
                break;
            default:
                break;
        }
    }

    /**
     * True until any response reaches loadCalendars, even one with a non-200 code; showError uses
     * it to pick the full-screen retry view.
     */
    private boolean firstLoad = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        showNetworkLoading();
        immersionEnabled = true;
        img_back.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        mSwipeRefreshLayout.setEnabled(false);
        // Both extras must be present and begin with year and month split by "-"; for example
        // "2019-03" gives year 2019 and month 3. The list opens at the latest year-month.
        String oldest = getIntent().getStringExtra("oldest");
        String latest = getIntent().getStringExtra("latest");
        String[] oldestString = oldest.split("-");
        oldestYear = Integer.parseInt(oldestString[0]);
        oldestMonth = Integer.parseInt(oldestString[1]);
        String[] current = latest.split("-");
        latestYear = Integer.parseInt(current[0]);
        latestMonth = Integer.parseInt(current[1]);
        currentYear = latestYear;
        currentMonth = latestMonth;


        // Locked closed, the drawer can't be swiped open; it is unlocked while open so it can be
        // swiped shut, and relocked once closed.
        dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        dl.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // 初始化月份
        monthNames = Arrays.asList(getResources().getStringArray(R.array.months));
        // monthNames stays fixed; visibleMonths is the filtered list the month adapter shows.
        visibleMonths = new ArrayList<>();
        monthAdapter = new MonthAdapter();
        listView.setAdapter(monthAdapter);
        // monthNames, visibleMonths and monthAdapter must all be set before this call.
        filterMonths();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // 切换月份
            monthAdapter.setSelectedPosition(position);

            // Clearing loadedMonths together with calendars lets the new month's header be added
            // again.
            loadedMonths.clear();
            calendars.clear();

            // 重新创建adapter
            setupRecyclerView();

            // setupRecyclerView above gives the new month a fresh adapter and scroll listener
            // before any data arrives.
            pageOffset = 0;
            // 更新月份数据
            String monthName = visibleMonths.get(position);
            // The month name must start with its number followed by 月; for example "3月" gives 3.
            currentMonth = Integer.parseInt(monthName.split("月")[0].trim());

            // 加载新月份的数据
            loadMonth(currentYear, currentMonth);

            // The request is asynchronous, so the drawer closes before the new month's data
            // arrives.
            dl.closeDrawer(rl);

            MobclickAgent.onEvent(CalendarListActivity.this, "switchMonth");
        });

        // 初始化RecyclerView
        setupRecyclerView();

        // 加载初始数据
        loadCalendars();
    }

    // 以最后一个日历 id 为起点加载日历列表
    public void loadCalendars() {
        // Header texts are set from the current fields before each request.
        tv_year.setText(String.valueOf(currentYear));
        textView.setText(String.valueOf(currentMonth));

        // Requests entries that follow lastCalendarId on an io thread and handles the reply on the
        // main thread.
        ApiManager.getCalendarApi().getCalendarList(lastCalendarId, 101, 101)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(calendarListInfo -> {

                    // Set for every response, so later network failures skip the full-screen retry
                    // view.
                    firstLoad = false;

                    hideError();
                    if (calendarListInfo.getCode() == 200) {

                        dismissLoadingDialog();
                        int count = calendarListInfo.getData().size();
                        // 移除末尾的占位项
                        if (this.calendars.size() > 0) {

                            // The placeholder must leave the end before new items are appended, or
                            // it would sit between pages.
                            if (this.calendars.get(this.calendars.size() - 1).getCalendar_id() == -1) {
                                this.calendars.remove(this.calendars.size() - 1);
                            }
                        }

                        // 有新数据
                        if (count != 0) {
                            // Refreshed only when entries arrive, so an empty page keeps the
                            // previous paging state.
                            oldestDate = calendarListInfo.getOldest();
                            lastCalendarId = calendarListInfo.getData().get(calendarListInfo.getData().size() - 1).getCalendar_id();
                            lastDay = calendarListInfo.getData().get(calendarListInfo.getData().size() - 1).getDay();
                            for (CalendarListInfo.Calendar calendar : calendarListInfo.getData()) {

                                // Example: day "2019-03-15" gives key "2019-03"; the first entry
                                // with a new key adds a head item ahead of it.
                                String month = calendar.getDay().substring(0, 7); // 获取年月部分
                                if (!loadedMonths.contains(month)) {
                                    loadedMonths.add(month);

                                    CalendarListInfo.Calendar monthItem = new CalendarListInfo.Calendar();
                                    monthItem.setHead(true);
                                    // The head item carries the day of the first entry of that
                                    // month in this batch.
                                    monthItem.setDay(calendar.getDay()); // 存储为第一个item的日期
                                    calendars.add(monthItem);
                                }

                                // Each entry is copied into a new item marked as not a head,
                                // keeping only id, day and photo.
                                CalendarListInfo.Calendar c = new CalendarListInfo.Calendar();
                                c.setHead(false);
                                c.setCalendar_id(calendar.getCalendar_id());
                                c.setDay(calendar.getDay());
                                c.setPhoto(calendar.getPhoto());
                                calendars.add(c);
                            }

                            // The placeholder marks that more entries remain and is what
                            // onLoadMore steps over.
                            if (!lastDay.equals(oldestDate)){
                                CalendarListInfo.Calendar calendar = new CalendarListInfo.Calendar();
                                calendar.setCalendar_id(-1);
                                calendars.add(calendar);
                            }



                        }
                        // The adapter is refreshed even when nothing arrived, so the empty view
                        // below matches the list.
                        calendarAdapter.setCalendars(this.calendars);
                        if (calendars.size() == 0) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyLayout.setVisibility(View.GONE);
                        }

                    } else {
                        // A non-200 code goes through the same error path as a failed request.
                        showError(new IllegalStateException("Unexpected response code " + calendarListInfo.getCode()));
                    }
                }, this::showError);
    }


    /**
     * Same merge as loadCalendars but fetched by year and month at pageOffset, without touching
     * firstLoad or the loading dialog; the header texts use the fields, which the drawer click has
     * already set to these values.
     */
    public void loadMonth(int currentYear, int currentMonth) {

        tv_year.setText(String.valueOf(this.currentYear));
        textView.setText(String.valueOf(this.currentMonth));

        // Parameters, not fields, choose the month requested.
        ApiManager.getCalendarApi().getListByYearMonth(pageOffset, currentYear, currentMonth)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(calendarListInfo -> {

                    if (calendarListInfo.getCode() == 200) {

                        int count = calendarListInfo.getData().size();
                        // 移除末尾的占位项
                        if (this.calendars.size() > 0) {

                            if (this.calendars.get(this.calendars.size() - 1).getCalendar_id() == -1) {
                                this.calendars.remove(this.calendars.size() - 1);
                            }
                        }

                        // 有新数据
                        if (count != 0) {
                            // Setting lastCalendarId here makes later scrolling continue through
                            // loadCalendars from this month's last entry.
                            oldestDate = calendarListInfo.getOldest();
                            lastCalendarId = calendarListInfo.getData().get(calendarListInfo.getData().size() - 1).getCalendar_id();
                            lastDay = calendarListInfo.getData().get(calendarListInfo.getData().size() - 1).getDay();
                            for (CalendarListInfo.Calendar calendar : calendarListInfo.getData()) {

                                String month = calendar.getDay().substring(0, 7); // 获取年月部分
                                if (!loadedMonths.contains(month)) {
                                    loadedMonths.add(month);

                                    CalendarListInfo.Calendar monthItem = new CalendarListInfo.Calendar();
                                    monthItem.setHead(true);
                                    monthItem.setDay(calendar.getDay()); // 存储为第一个item的日期
                                    calendars.add(monthItem);
                                }

                                CalendarListInfo.Calendar c = new CalendarListInfo.Calendar();
                                c.setHead(false);
                                c.setCalendar_id(calendar.getCalendar_id());
                                c.setDay(calendar.getDay());
                                c.setPhoto(calendar.getPhoto());
                                calendars.add(c);
                            }

                            if (!lastDay.equals(oldestDate)){
                                CalendarListInfo.Calendar calendar = new CalendarListInfo.Calendar();
                                calendar.setCalendar_id(-1);
                                calendars.add(calendar);
                            }


                        }
                        calendarAdapter.setCalendars(this.calendars);
                        if (calendars.size() == 0) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyLayout.setVisibility(View.GONE);
                        }

                    } else {
                        showError(new IllegalStateException("Unexpected response code " + calendarListInfo.getCode()));
                    }
                }, this::showError);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("linesDairyList");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("linesDairyList");
    }

    @Override
    protected void onDestroy() {

        // Cleared before the base class runs its own teardown.
        calendars = null;
        super.onDestroy();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar_list;
    }

    /**
     * Overrides the base error handling: on the first load, network failures get the full-screen
     * retry view; everything else hides that view and falls back to the base class.
     */
    @Override
    public void showError(Throwable e) {
        dismissLoadingDialog();
        // Resets the endless-scroll listener's state after every failure, before choosing how to
        // report it.
        scrollListener.reset();

        if (firstLoad) {
            // Only timeouts, refused connections and unknown hosts qualify; device connectivity
            // then picks a network or server message.
            if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                    showNetworkError(R.string.network_error);
                } else {
                    showNetworkError(R.string.server_error);
                }
                return;
            }
        }
        hideError();
        super.showError(e);
    }

    // 月份适配器
    public class MonthAdapter extends BaseAdapter {
        /**
         * Starts empty and is replaced by the list passed to setItems.
         */
        private List<String> items = new ArrayList<>();
        /**
         * -1 means no month is highlighted.
         */
        private int selectedPosition = -1;

        private MonthAdapter() {
        }

        /**
         * Keeps the given list itself rather than a copy, then redraws.
         */
        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(CalendarListActivity.this)
                        .inflate(R.layout.item_month, parent, false);
            }

            TextView tvMonth = (TextView) convertView.findViewById(R.id.tv_month);
            tvMonth.setText(items.get(position));

            // Only the row at selectedPosition is marked selected; recycled rows are reset so no
            // stale highlight remains.
            if (selectedPosition == position) {
                convertView.findViewById(R.id.tv_month).setSelected(true);
            } else {
                convertView.findViewById(R.id.tv_month).setSelected(false);
            }

            return convertView;
        }

        /**
         * Redraws the list so the highlight moves at once.
         */
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }
}
