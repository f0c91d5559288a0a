/*
 * Shows a screen of popular movie groups made of a banner pager of featured groups, a horizontal
 * strip of filter tags and a paged grid list. initData prepares the list, hides the content and
 * calls loadHomeData, whose reply fills the banner, tag and movie lists and then builds the banner
 * and tag widgets. Any change of tag selection, from the strip, the "all" label or the popup,
 * rebuilds selectedTagIds and reloads from offset zero through loadMovieGroups. The endless scroll
 * listener asks for later pages, using the loaded count as the offset. A connection error during
 * the first load shows a retry view that calls loadHomeData again.
 */
package com.telrirex.movie.module.home.hot;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.HotMovieListAdapter;
import com.telrirex.movie.adapter.SearchMovieTagAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.util.TextLengthUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.searchbar.SearchBarActivity;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.NewTagFlowLayout;
import com.telrirex.movie.widget.TagAdapter2;
import com.telrirex.movie.widget.InputDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotMovieGroupActivity extends RxBaseActivity {

    @BindView(R.id.coordinator_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tag_recycler_view)
    RecyclerView mTagRecyclerView;
    @BindView(R.id.tag_layout)
    LinearLayout mTagLayout;
    @BindView(R.id.img_add_tag)
    ImageView mImgAddTag;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.custom_network_exception)
    CustomNetworkExceptionView mCustomNetworkExceptionView;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_tag_all)
    TextView mTvTagAll;
    @BindView(R.id.img_all_tag)
    ImageView mImgAllTag;
    @BindView(R.id.img_view_type)
    ImageView mImgViewType;
    @BindView(R.id.recycle_linear_layout)
    LinearLayout mRecycleLinearLayout;
    /**
     * Adapter for the horizontal tag strip. It is created in initTagList, which runs only after
     * the first successful loadHomeData reply.
     */
    private SearchMovieTagAdapter tagAdapter;
    /**
     * Grid adapter built in onDataReady over the movies list. It also decides each item's span in
     * the 12-column grid.
     */
    private HotMovieListAdapter movieAdapter;
    /**
     * Wraps movieAdapter and carries the load-more footer. This is the adapter actually attached
     * to mRecyclerView, so notifying it refreshes the movie items too.
     */
    private HeaderViewRecyclerAdapter headerAdapter;
    /**
     * Replaced by refreshMovies to restart its page tracking. showError calls reset on it, so
     * onDataReady must create it before any request can fail.
     */
    private EndlessRecyclerOnScrollListener scrollListener;
    private View loadMoreView;
    private GridLayoutManager layoutManager;

    /**
     * Total number of groups the server reports for the current filter. Compared with
     * movies.size() to decide whether another page exists.
     */
    private int totalCount = 0;
    /**
     * Start index for the next getMovieGroups call. Zero makes the reply replace the list, and any
     * other value appends to it.
     */
    private int offset = 0;
    /**
     * Layout type stamped onto each page as it arrives. The view-type button switches it between 2
     * and 3.
     */
    private int landType = 2;
    /**
     * While true, the grid's touch listener consumes every touch.
     */
    private boolean loading = false;
    /**
     * Created lazily by the first showTagDialog call and reused after that.
     */
    private InputDialog tagDialog = null;
    //list
    private List<MovieGroupEntity.DataBean> movies = new ArrayList<>();
    /**
     * Shared by the tag strip and the filter popup. Index 0 holds the synthetic "all" tag with id
     * -1, added by loadHomeData.
     */
    private List<Tag> tags = new ArrayList<>();
    /**
     * Tag ids sent with getMovieGroups. Rebuilt from the selection flags in tags, leaving out the
     * -1 "all" tag.
     */
    private List<Integer> selectedTagIds = new ArrayList<>();
    /**
     * Ids of the banner groups currently held. They are passed to getSlideList and used to spot
     * repeats in its reply.
     */
    private List<Integer> groupIds = new ArrayList<>();
    /**
     * Backing list of the banner pager. BannerPagerAdapter reads and removes from this same list.
     */
    private List<MovieGroupEntity.DataBean> bannerGroups = new ArrayList<>();
    private BannerPagerAdapter bannerAdapter;
    /**
     * True until loadHomeData gets any reply. While it is true, connection-type errors show the
     * full-screen network view instead of the base error handling.
     */
    private boolean firstLoad = true;

    /**
     * Adds the load-more footer to headerAdapter, so headerAdapter must already exist. The footer
     * starts hidden and is shown only while a later page is being fetched.
     */
    private void initHeaderView() {
        loadMoreView = LayoutInflater.from(this)
                .inflate(R.layout.view_footer_load_more, mRecyclerView, false);
        headerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_movie_group;
    }

    private void hideErrorView() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    private void initTouchListener() {
        // Returning loading makes the listener consume touches while a load is flagged, which
        // blocks scrolling and taps on items.
        mRecyclerView.setOnTouchListener((v, event) -> loading);
    }

    private void showErrorView() {
        // Guarded because the bound view may be null. showErrorView only reveals the error layout;
        // the loadHomeData reply hides it again.
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early when LoginChecker reports that a login is needed. Text the dialog confirms
     * goes to addTag. A "beginTag" analytics event marks the start of the flow.
     */
    public void showTagDialog() {
        if (LoginChecker.needLogin(this, false)) {
            return;
        }
        if (tagDialog == null) {
            tagDialog = new InputDialog(this, content -> addTag(content));
        }
        tagDialog.setHint(getString(R.string.tag_dialog_hint));
        tagDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("tagType", "hotFilmList");
        MobclickAgent.onEvent(this, "beginTag", map);
    }

    public void refreshMovies() {
        // The old listener is swapped for a fresh one so its page tracking starts over. The rule
        // is the same as in onDataReady: with totalCount 45 and 20 loaded, the next page is
        // requested at offset 20; with 45 loaded, only the footer is hidden.
        mRecyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (totalCount > movies.size()) {
                    offset = movies.size();
                    loadMovieGroups();
                    loadMoreView.setVisibility(View.VISIBLE);
                } else {
                    loadMoreView.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);

        // Offset zero makes the loadMovieGroups reply go through setMovieGroups and replace the
        // list.
        offset = 0;
        selectedTagIds.clear();
        movieAdapter.clearData();
        movieAdapter.notifyDataSetChanged();
        for (Tag tag : tags) {
            // Skips the -1 "all" tag. When only "all" is selected the id list is empty.
            if (tag.isSelect() && tag.tag_id != -1) {
                selectedTagIds.add(tag.getTag_id());
            }
        }
        loadMovieGroups();
    }

    /**
     * Shows every tag in a flow-layout popup. Each click toggles one tag, keeps "all" selected
     * exactly when no other tag is, and reloads the first page for the new selection.
     */
    public void showTagFilterPopup() {
        View popUpWindow = getLayoutInflater().inflate(R.layout.popup_hot_tag_filter, null, false);
        NewTagFlowLayout tfLayout = popUpWindow.findViewById(R.id.fl_tag);
        TagAdapter2<Tag> adapter2 = new TagAdapter2<Tag>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, Tag tag) {
                View view = getLayoutInflater().inflate(R.layout.item_hot_tag, parent, false);
                TextView textView = (TextView) view.findViewById(R.id.tv_tag);
                textView.setText(tag.getTag());
                textView.setSelected(tag.isSelect());
                return view;
            }
        };
        tfLayout.setAdapter(adapter2);
        tfLayout.setOnTagClickListener((view, position, parent) -> {
            // Relies on tags being non-empty with "all" at index 0. The popup button is wired only
            // in initTagList, after loadHomeData has filled tags.
            Tag all = tags.get(0);
            List<Tag> others = new ArrayList<>();
            for (int i = 1; i < tags.size(); i++) {
                others.add(tags.get(i));
            }
            Tag tag = tags.get(position);
            if (tag.isSelect()) {
                tag.setSelect(false);
                view.setSelected(false);
            } else {
                tag.setSelect(true);
                view.setSelected(true);
            }
            // Clicking "all" always leaves it selected, overriding the toggle above, and clears
            // every other tag.
            if (position == 0) {
                tag.setSelect(true);
                mTvTagAll.setSelected(true);
                view.setSelected(true);
                for (Tag other : others) {
                    other.setSelect(false);
                }
            } else {
                // Clicking another tag recomputes "all". For example, deselecting the only
                // selected tag leaves no others selected, so "all" and its label become selected
                // again.
                boolean othersUnselect = true;
                for (Tag other : others) {
                    if (other.isSelect()) {
                        othersUnselect = false;
                    }
                }
                all.setSelect(othersUnselect);
                mTvTagAll.setSelected(othersUnselect);
            }
            adapter2.notifyDataChanged();
            movieAdapter.notifyDataSetChanged();

            // Clearing offset and movies makes the next reply a fresh first page for the new
            // selection.
            offset = 0;
            selectedTagIds.clear();
            movies.clear();
            for (Tag selectTag : tags) {
                if (selectTag.isSelect() && selectTag.tag_id != -1) {
                    selectedTagIds.add(selectTag.getTag_id());
                }
            }

            loadMovieGroups();
            return true;
        });
        PopupWindow tagFilterWindow = new PopupWindow(popUpWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                ImageUtils.dpToPx(246));
        tagFilterWindow.setOutsideTouchable(true);
        tagFilterWindow.setFocusable(true);
        // With a background set, the focusable, outside-touchable popup closes when the user
        // touches outside it.
        tagFilterWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops down below the banner pager when it is bound; otherwise the popup is shown at the
        // top of the window.
        if (mViewPager == null) {
            tagFilterWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        } else {
            tagFilterWindow.showAsDropDown(mViewPager);
        }
    }

    /**
     * Shared success path. It clears loading, hides the footer, stops the spinner, shows the
     * content and redraws the tag strip and the list through headerAdapter.
     */
    public void onLoadFinished() {
        loading = false;
        loadMoreView.setVisibility(View.GONE);
        if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
        showContent();
        tagAdapter.notifyDataSetChanged();
        headerAdapter.notifyDataSetChanged();
    }


    /**
     * Used by initData to keep the empty list and tag bar hidden until data arrives.
     */
    public void hideContent() {
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setVisibility(View.GONE);
        mTagLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataReady() {
        mRecyclerView.setHasFixedSize(true);
        // A 12-span grid lets the adapter choose columns per row: a span size of 6 gives two items
        // per row, and 4 gives three.
        layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // movieAdapter is assigned below. The lookup only runs during layout, after the
                // adapter is attached.
                return movieAdapter.getSpanSize(position);
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);

        movieAdapter = new HotMovieListAdapter(mRecyclerView, movies);
        headerAdapter = new HeaderViewRecyclerAdapter(movieAdapter);
        mRecyclerView.setAdapter(headerAdapter);
        // Must follow the creation of headerAdapter, which receives the footer.
        initHeaderView();
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (totalCount > movies.size()) {
                    offset = movies.size();
                    loadMovieGroups();
                    loadMoreView.setVisibility(View.VISIBLE);
                } else {
                    loadMoreView.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        initTouchListener();
    }


    @Override
    public void initViews() {
        // The built-in title is blanked so that only the custom toolbar TextView shows the
        // heading.
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.hot_movie);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hot, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow behaves like back, and the search item opens SearchBarActivity.
            case android.R.id.home:
                HotMovieGroupActivity.this.onBackPressed();
                break;
            case R.id.search:
                SearchBarActivity.launch(HotMovieGroupActivity.this, 103, "", false);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking is paired with onResume under the same "hotFilmList" page name.
        MobclickAgent.onPageEnd("hotFilmList");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("hotFilmList");
    }

    /**
     * Fetches another batch of banner slides, sending the ids held so far. If any returned id is
     * already in groupIds, the batch is dropped and requested again. Otherwise it is appended and
     * its ids are recorded. For example, with groupIds [5, 7] a reply of [7, 9] is dropped, and
     * the retry sends an empty list.
     */
    public void loadBanners() {
        ApiManager.getHotMovieGroupApi().getSlideList(0, groupIds)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        // request again if the server returned a group that was already shown
                        boolean bannerIsDelete = false;
                        List<MovieGroupEntity.DataBean> groups = entity.getData();
                        for (MovieGroupEntity.DataBean group : groups) {
                            if (groupIds.contains(group.getMovie_group_id())) {
                                bannerIsDelete = true;
                                break;
                            }
                        }
                        // Clearing before either branch means a retry sends no ids, and after
                        // success groupIds holds only this batch.
                        groupIds.clear();
                        if (bannerIsDelete) {
                            loadBanners();
                        } else {
                            bannerGroups.addAll(entity.getData());
                            for (MovieGroupEntity.DataBean dataBean : entity.getData()) {
                                groupIds.add(dataBean.getMovie_group_id());
                            }
                            bannerAdapter.notifyDataSetChanged();
                        }
                    }
                }, this::showError);
    }

    public void loadMovieGroups() {
        // The offset is captured so a reply meant for an older offset can be recognised. If a
        // filter change resets offset to 0 while the request for offset 20 is in flight, that
        // reply sees 20 != 0 and is discarded.
        final int requestOffset = offset;
        ApiManager.getHotMovieGroupApi().getMovieGroups(offset, selectedTagIds)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // loading is cleared even when the reply is discarded below.
                    loading = false;
                    if (requestOffset != offset) {
                        return;
                    }
                    if (200 == entity.getCode()) {
                        totalCount = entity.getTotal();

                        // Stamps the current view type so that new pages match the toggle state.
                        for (MovieGroupEntity.DataBean data : entity.getData()) {
                            data.setLandType(landType);
                        }
                        // A first page replaces the list. Later pages stop any fling before
                        // appending, so the grid does not keep scrolling while items are added.
                        if (offset == 0) {
                            movieAdapter.setMovieGroups(entity.getData());
                        } else {
                            mRecyclerView.stopScroll();
                            movieAdapter.appendData(entity.getData());
                        }
                        onLoadFinished();
                    } else {
                        // On a non-200 code the list stays as it was and only the footer is
                        // hidden.
                        loadMoreView.setVisibility(View.GONE);
                    }
                }, error -> {
                    // The error path hides the footer and goes through showError, which resets the
                    // scroll listener so that scrolling can trigger the request again.
                    loading = false;
                    loadMoreView.setVisibility(View.GONE);
                    showError(error);
                });
    }

    public void showContent() {
        mAppBarLayout.setVisibility(View.VISIBLE);
        mTagLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes the pager to 150dp with a 70dp top margin and unequal side margins, leaves 15dp
     * between pages, and keeps up to three pages on each side alive. The adapter shares the
     * bannerGroups list.
     */
    public void initBanner() {
        FrameLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(150));
        params.topMargin = ImageUtils.dpToPx(70);
        params.leftMargin = ImageUtils.dpToPx(15);
        params.rightMargin = ImageUtils.dpToPx(55);
        mViewPager.setLayoutParams(params);
        mViewPager.setPageMargin(ImageUtils.dpToPx(15));
        mViewPager.setOffscreenPageLimit(3);

        bannerAdapter = new BannerPagerAdapter(this, bannerGroups);
        mViewPager.setAdapter(bannerAdapter);

        // Selects the first page only when there is at least one banner.
        if (bannerGroups.size() > 0) {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Pulls the list area 15dp in on the start side and stretches it past the end edge by a
     * computed negative margin. For example, if the screen is 1080 px, dpToPx(25) gives 75 and
     * dpToPx(11) gives 33, then (1080 - 75) * 4 / 35 = 114 with integer division, minus 33 gives
     * 81, so the end margin is -81 px.
     */
    public void initSwipeRefresh() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecycleLinearLayout
                .getLayoutParams();
        int screenWidth = ImageUtils.getScreenWidth();
        int endMargin = (screenWidth - ImageUtils.dpToPx(25)) * 4 / 35 - ImageUtils.dpToPx(11);

        layoutParams.setMarginStart(ImageUtils.dpToPx(15));
        layoutParams.setMarginEnd(-endMargin);
        mRecycleLinearLayout.setLayoutParams(layoutParams);


        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted so that it runs after the current setup. The spinner shows at once, but the pull
        // gesture is disabled, so only code can stop the refresh.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        });
    }

    /**
     * Called once from the loadHomeData reply, after tags has been filled. It wires the strip, the
     * "all" label and the three header buttons.
     */
    public void initTagList() {
        tagAdapter = new SearchMovieTagAdapter(this, tags);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagRecyclerView.setAdapter(tagAdapter);
        mTagRecyclerView.setLayoutManager(layoutManager);

        tagAdapter.setOnTagListener(new SearchMovieTagAdapter.OnTagListener() {
            @Override
            public void onTagSelectChanged() {
                // Selects "all" exactly when no tag after index 0 is selected, then reloads from
                // the first page.
                boolean allUnselect = true;
                for (int i = 1; i < tags.size(); i++) {
                    if (tags.get(i).isSelect()) {
                        allUnselect = false;
                        break;
                    }
                }
                if (tags.size() > 0) {
                    tags.get(0).setSelect(allUnselect);
                }
                mTvTagAll.setSelected(allUnselect);
                refreshMovies();
            }

            @Override
            public void onTagDelete(Tag tag) {
                deleteTag(tag);
            }
        });

        // The "all" label reflects and controls tag 0. Clicking it selects only "all", scrolls the
        // strip to its start and reloads.
        if (tags.size() > 0) {
            final Tag tag = tags.get(0);
            mTvTagAll.setSelected(tag.isSelect());
            mTvTagAll.setOnClickListener(v -> {
                for (int i = 0; i < tags.size(); i++) {
                    Tag current = tags.get(i);
                    if (i == 0) {
                        current.setSelect(true);
                    } else {
                        current.setSelect(false);
                    }
                }
                mTagRecyclerView.smoothScrollToPosition(0);
                tagAdapter.notifyDataSetChanged();
                refreshMovies();
                mTvTagAll.setSelected(true);
            });
        }

        mImgAddTag.setOnClickListener(v -> showTagDialog());

        mImgAllTag.setOnClickListener(v -> showTagFilterPopup());

        // Switches between view types 2 and 3, reading the current type from the first loaded
        // item. Only that item is changed here; setLandType stores the value so that pages loaded
        // later are stamped with it in loadMovieGroups.
        mImgViewType.setOnClickListener(view -> {
            // Does nothing while no movies are loaded.
            if (movies.size() == 0) {
                return;
            }
            if (movies.get(0).getLandType() == 2) {
                movies.get(0).setLandType(3);
                mImgViewType.setImageResource(R.drawable.ic_vertical);
                setLandType(3);
                movieAdapter.notifyDataSetChanged();
            } else {
                movies.get(0).setLandType(2);
                mImgViewType.setImageResource(R.drawable.ic_horizontal);
                setLandType(2);
                movieAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * First request of the screen, and the retry action of the network error view. A 200 reply
     * fills the banner ids, tags and first page, then builds the banner and tag UI and shows the
     * content.
     */
    public void loadHomeData() {
        ApiManager.getHotMovieGroupApi().getDefaultList()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Cleared on any reply, even a non-200 one, so later connection errors use the
                    // base handling.
                    firstLoad = false;
                    hideErrorView();
                    if (entity.getCode() == 200) {
                        totalCount = entity.getTotal();
                        if (entity.getSlide() != null) {
                            bannerGroups.addAll(entity.getSlide());
                        }
                        // Records the banner ids for the repeat check in loadBanners.
                        for (MovieGroupEntity.DataBean bean : bannerGroups) {
                            groupIds.add(bean.getMovie_group_id());
                        }
                        for (MovieGroupEntity.DataBean data : entity.getData()) {
                            data.setLandType(2);
                        }
                        // The synthetic "all" tag takes index 0 with id -1 and starts selected;
                        // the server's tags follow it.
                        Tag tag = new Tag(-1, getString(R.string.hot_all));
                        tag.setSelect(true);
                        tags.add(tag);
                        tags.addAll(entity.getTag());

                        // Order matters: both initializers read the filled lists, and
                        // onLoadFinished notifies tagAdapter, which initTagList creates.
                        initBanner();
                        initTagList();
                        movies.addAll(entity.getData());
                        onLoadFinished();
                    }
                }, this::showError);
    }

    /**
     * Checks run in this order: empty text, length over 20 as TextLengthUtils measures it, a full
     * tag list, then a duplicate name. Each failure shows a toast and leaves the dialog open. Only
     * input that passes every check closes the dialog and goes to the server.
     */
    private void addTag(String content) {
        if (content.isEmpty()) {
            ToastUtils.showToast(this, R.string.error_empty_tag);
            return;
        }
        if (TextLengthUtils.getTextLength(content) > 20) {
            ToastUtils.showToast(this, R.string.error_tag_length);
            return;
        }
        // The count includes the synthetic "all" tag, so adding is refused once 29 real tags are
        // present.
        if (tags.size() >= 30) {
            ToastUtils.showToast(this, R.string.error_too_many_tags);
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            // The comparison also covers the "all" tag's display text.
            if (content.equals(tags.get(i).getTag())) {
                ToastUtils.showToast(this, getString(R.string.error_duplicate_tag));
                return;
            }
        }

        tagDialog.dismiss();
        requestAddTag(content);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: the list and scroll listener must exist before loadHomeData, whose reply
        // or error uses them. The error view shown first is hidden again by any reply.
        showErrorView();
        initSwipeRefresh();
        onDataReady();
        hideContent();
        loadHomeData();
    }

    /**
     * Sends the new tag to the server. On success the returned tag is inserted at index 1, just
     * after "all", and an "endTag" analytics event closes the flow started in showTagDialog.
     * Otherwise the response code and message are shown.
     */
    public void requestAddTag(String content) {
        ApiManager.getTagApi().addTag(100, content)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (200 == res.code) {
                        tags.add(1, res.data);
                        tagAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(R.string.succeed_add_tag);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("tagType", "hotFilmList");
                        MobclickAgent.onEvent(this, "endTag", map);
                    } else {
                        showToast(res.code, res.msg);
                    }
                }, this::showError);
    }

    /**
     * Shows the given message in the error view and wires its button to rerun loadHomeData.
     */
    private void showNetworkError(int errorId) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(errorId);
            mCustomNetworkExceptionView.setOnButtonClickListener(() -> loadHomeData());
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server to delete the tag. On success it is removed from tags by object and the
     * strip leaves edit mode; otherwise the response code and message are shown.
     */
    public void deleteTag(Tag tag) {
        ApiManager.getTagApi().deleteTag(100, tag.getTag_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (200 == res.code) {
                        tags.remove(tag);
                        tagAdapter.setEditMode(false);
                        tagAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(this, R.string.succeed_delete_tag);
                    } else {
                        showToast(res.code, res.msg);
                    }
                }, this::showError);
    }


    /**
     * Affects only pages loaded after the call, through the stamping in loadMovieGroups.
     */
    public void setLandType(int landType) {
        this.landType = landType;
    }

    /**
     * Builds one inflated page per banner group. Each page shows the cover, owner avatar, name,
     * movie counts and nickname, plus delete and open actions.
     */
    class BannerPagerAdapter extends PagerAdapter {

        private Context context;
        private List<MovieGroupEntity.DataBean> groups;

        BannerPagerAdapter(Context context, List<MovieGroupEntity.DataBean> bannerGroups) {
            this.context = context;
            this.groups = bannerGroups;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reads the outer bannerGroups, the same list that initBanner passes in as groups.
            return bannerGroups.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int finalPosition) {
            View bannerItem = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            ImageView imgBg = bannerItem.findViewById(R.id.iv_bg);
            ImageView imgDel = bannerItem.findViewById(R.id.iv_del);
            TextView tvMovieGroupName = bannerItem.findViewById(R.id.tv_movie_group_name);
            TextView tvMovieGroupDesc = bannerItem.findViewById(R.id.tv_movie_group_desc);
            CircleImageView imgAvatar = bannerItem.findViewById(R.id.civ_avatar);
            TextView tvNickName = bannerItem.findViewById(R.id.tv_nick_name);

            // finalPosition is captured by the delete listener below. It stays correct because
            // getItemPosition forces every page to be rebuilt after a change.
            MovieGroupEntity.DataBean bannerGroup = groups.get(finalPosition);

            String hcover = ImageUrlBuilder.buildImageUrl(bannerGroup.getHcover(), "moviegroup", 1.0F);
            Glide.with(context)
                    .load(hcover)
                    .into(imgBg);

            String avatar = ApiRequestHelper.getAvatarUrl(bannerGroup.getAvatar(), bannerGroup.getHeadimgurl());
            Glide.with(context)
                    .load(avatar)
                    .into(imgAvatar);

            tvMovieGroupName.setText(bannerGroup.getName());
            // When originalnum is above zero the text shows both counts; otherwise it shows the
            // movie count alone.
            if (bannerGroup.getOriginalnum() > 0) {
                tvMovieGroupDesc.setText(context.getString(R.string.movie_group_origin_movie_count,
                        bannerGroup.getMovienum(), bannerGroup.getOriginalnum()));
            } else {
                tvMovieGroupDesc.setText(context.getString(R.string.movie_group_movie_count,
                        bannerGroup.getMovienum()));
            }

            tvNickName.setText(bannerGroup.getNick_name());

            imgDel.setOnClickListener(v -> {
                // Removing the last banner fetches a fresh batch through loadBanners.
                bannerGroups.remove(finalPosition);
                bannerAdapter.notifyDataSetChanged();
                if (bannerGroups.size() == 0) {
                    loadBanners();
                }
            });
            imgBg.setOnClickListener(view -> {
                // Opens the group's detail screen and logs which entry point was used.
                MovieGroupDetailActivity.start((Activity) context, bannerGroup.getType(),
                        bannerGroup.getMovie_group_id(), bannerGroup.getFans_id(), false);
                MobclickAgent.onEvent(HotMovieGroupActivity.this, "filmListDetail", "hotFilmList_banner");

            });
            container.addView(bannerItem);
            return bannerItem;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager destroy and recreate every page on
            // notifyDataSetChanged, so pages and their captured positions match the list after a
            // delete.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so the key object and the view are
            // compared by identity.
            return view == object;
        }

    }

    @Override
    public void showError(Throwable t) {
        dismissLoadingDialog();
        scrollListener.reset();
        if (firstLoad && (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof UnknownHostException)) {
            boolean isNetworkAvailable;
            isNetworkAvailable = AppUtils.isNetworkAvailable(MovieApp.getInstance());
            if (!isNetworkAvailable) {
                showNetworkError(R.string.error_network);
            } else {
                showNetworkError(R.string.error_server_not_available);
            }
        } else {
            hideErrorView();
            super.showError(t);
        }
    }
}
