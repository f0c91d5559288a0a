/*
 * Shows a tag-filtered movie list that loads page by page from the search API, with a slide banner
 * above it. On start, loadInitialData runs three requests in a chain: the slides, the user's own
 * tags, then the first unfiltered page. After that, every filter change goes through loadMovies,
 * which builds the request from the selected flags of the four tag lists. Filter changes come from
 * own tags, the country, category and rank groups, and the switch. The three groups share one flow
 * layout through selectedTags, which holds whichever group is open. onDataReady must run before
 * any load, because the load callbacks use the adapters, the footer and allTag that it creates.
 */
package com.telrirex.movie.module.home.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.SearchMovieAdapter;
import com.telrirex.movie.adapter.SearchMovieTagAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.entity.movie.SlideListInfo;
import com.telrirex.movie.entity.search.MovieInfo;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.TextLengthUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.kmail.KmailActivity;
import com.telrirex.movie.module.community.FestivalPolisActivity;
import com.telrirex.movie.module.community.SpecialPolisActivity;
import com.telrirex.movie.module.community.findings.SubscribeActivity;
import com.telrirex.movie.module.home.SlideDetailActivity;
import com.telrirex.movie.module.home.detail.AddFavoriteFragment;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.module.home.searchbar.SearchBarActivity;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.NewTagFlowLayout;
import com.telrirex.movie.widget.TagAdapter2;
import com.telrirex.movie.widget.GlideImageLoader;
import com.telrirex.movie.widget.InputDialog;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.FlowLayout;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchMovieActivity extends RxBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_tag)
    RecyclerView mRvTag;
    @BindView(R.id.rv_movie)
    RecyclerView mRvMovie;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.tv_tag_all)
    TextView mTvTagAll;
    @BindView(R.id.view)
    View mLine;
    @BindView(R.id.layout_kind_tag)
    NewTagFlowLayout mLayoutKindTag;
    /**
     * Wrapped by headerAdapter so the loading footer can follow the movie rows. A toolbar tap or
     * any item click makes it leave its edit mode.
     */
    private SearchMovieAdapter movieAdapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private SearchMovieTagAdapter tagAdapter;
    /**
     * Calls onLoadMore as the list nears its end. It is reset on every reload, after each reload
     * result and in showError, so paging can fire again.
     */
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Looked up by id in initData. onCollect hands it the chosen movie id, and its finish listener
     * hides it again.
     */
    private AddFavoriteFragment favoriteFragment;
    /**
     * Created on the first tap of the add-tag button and reused after that. addTag dismisses it
     * only once a name passes every check.
     */
    private InputDialog tagInputDialog;
    /**
     * Total number of matches reported by the last search. Paging continues only while this
     * exceeds movies.size().
     */
    private int totalCount = 0;
    /**
     * Start index sent to searchMovies. It is 0 on a reload and is set to movies.size() just
     * before a next-page load.
     */
    private int offset = 0;
    /**
     * Counts rows removed by dislike or watched. On the third removal it goes back to 0 and may
     * fetch the next page.
     */
    private int scrollCounter = 0;
    /**
     * 1 when the switch or the adapter's original toggle is on, otherwise 0. It is sent as the
     * last argument of searchMovies.
     */
    private int filterMode = 0;
    /**
     * True while a loadMovies request is open. The list's touch listener returns this value, so
     * touches are consumed during a load.
     */
    private boolean loadingMovies = false;
    /**
     * Set while the country tag request runs. It is cleared on both success and error, so onClick
     * can ignore repeat taps in between.
     */
    private boolean countryLoading = false;
    private boolean categoryLoading = false;
    /**
     * Kept at index 0 of kindTags with id -1. When it is selected, no own-tag filter is sent.
     * resetData keeps the same object.
     */
    private Tag allTag;

    /**
     * The user's own tags, with allTag first. tagAdapter shows them in mRvTag and the popup shows
     * them in a flow layout.
     */
    private List<Tag> kindTags = new ArrayList<>();
    private List<Tag> countryTags = new ArrayList<>();
    private List<Tag> categoryTags = new ArrayList<>();
    private List<Tag> rankTags = new ArrayList<>();
    /**
     * Holds the tags of the open group (country, category or rank) and is empty when no group is
     * open. Every group list starts with its id -1 tag, so index 0 here is that tag whenever the
     * list is non-empty. The flow-layout click handler relies on this.
     */
    private List<Tag> selectedTags = new ArrayList<>();

    /**
     * Filled during loadInitialData; a banner click position indexes into this list.
     */
    private List<SlideListInfo.DataBean> slides = new ArrayList<>();
    /**
     * The list handed to movieAdapter. Its size sets the paging offset and is compared with
     * totalCount.
     */
    private List<MovieInfo.DataBean> movies = new ArrayList<>();
    /**
     * Loading row added as a footer. It is shown when a next page is requested and hidden when a
     * load ends or fails.
     */
    private View footerView;
    /**
     * Set in onWatched. onReload removes this row one second after the watched request succeeds.
     */
    private MovieInfo.DataBean pendingMovie;

    private TagAdapter2<Tag> kindTagAdapter;

    /**
     * Position from the adapter's last onMovieClick. A matching refresh broadcast updates the
     * watched state of that row.
     */
    private int selectedPosition;

    @BindView(R.id.img_search_movie_country)
    ImageView mImgCountry;
    @BindView(R.id.img_search_movie_category)
    ImageView mImgCategory;
    @BindView(R.id.img_search_movie_rank)
    ImageView mImgRankType;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.custom_exception)
    CustomNetworkExceptionView mCustomNetworkExceptionView;
    @BindView(R.id.layout_search_movie_category)
    LinearLayout mLayoutSearchMovieCategory;
    @BindView(R.id.layout_search_movie_country)
    LinearLayout mLayoutSearchMovieCountry;
    /**
     * Stays true until the initial chain succeeds. While true, network exceptions show the
     * full-screen exception view instead of the base error handling.
     */
    private boolean firstLoad = true;
    private LocalBroadcastManager broadcastManager;
    @BindView(R.id.switch_btn)
    SwitchButton mSwitchBtn;
    @BindView(R.id.movie_banner)
    Banner mMovieBanner;
    @BindView(R.id.layout_banner)
    RelativeLayout mBannerLayout;
    /**
     * Listens for local "refresh" broadcasts. Only when the extra watched_update equals "yes" does
     * it set the watched flag of the row at selectedPosition. A missing movie_viewed_by_me extra
     * counts as false.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String value = intent.getStringExtra("watched_update");
            boolean isWatched = intent.getBooleanExtra("movie_viewed_by_me", false);
            if ("yes".equals(value)) {
                updateWatched(selectedPosition, isWatched);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_movie;
    }

    @Override
    public void initViews() {
        // The title goes into the custom TextView, so the toolbar's own title is emptied.
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.search_movie_title);
        setSupportActionBar(mToolbar);
        // This listener reads movieAdapter, which onDataReady assigns later in the startup
        // sequence.
        mToolbar.setOnClickListener(v -> movieAdapter.exitEditMode());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Shows the exception view's error layout until the first load succeeds and calls
        // hideNetworkError.
        showNetworkError();
        //添加到片单
        favoriteFragment = (AddFavoriteFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_movie_search);

        // After a movie is added to a list, the fragment hides itself, a toast confirms the add
        // and a collect event is logged.
        favoriteFragment.setOnAddFavoriteFinishListener(() -> {
            favoriteFragment.hideFragment();
            ToastUtils.showToast(SearchMovieActivity.this, R.string.add_favorite_succeed);
            MobclickAgent.onEvent(SearchMovieActivity.this, "collect", "filmPost");
        });

        // The order matters: onDataReady builds the adapters, footer and allTag that
        // startRefresh's callbacks and every loadMovies call use.
        onDataReady();
        initKindTags();
        startRefresh();
        adjustFilterMargins();
        registerRefreshReceiver();
    }

    /**
     * 调整过滤条的间距
     */
    public void adjustFilterMargins() {
        LinearLayout.LayoutParams countryLp = (LinearLayout.LayoutParams) mLayoutSearchMovieCountry.getLayoutParams();
        LinearLayout.LayoutParams categoryLp = (LinearLayout.LayoutParams) mLayoutSearchMovieCategory.getLayoutParams();
        int screenWidth = ImageUtils.getScreenWidth();
        // Space left beside a 310 dp strip. For example, with 1 dp = 2 px, a 720 px screen leaves
        // 720 − 620 = 100 px, which reaches 50 dp, so each margin is 25 dp. A 700 px screen leaves
        // 80 px, so each margin is 40 px.
        int margin = screenWidth - ImageUtils.dpToPx(310);
        // With 50 dp or more to spare, the margins are a fixed 25 dp. With less, the space is
        // split evenly between the two layouts. On a screen narrower than 310 dp the split value
        // is negative.
        if (margin >= ImageUtils.dpToPx(50)) {
            countryLp.setMarginEnd(ImageUtils.dpToPx(25));
            categoryLp.setMarginEnd(ImageUtils.dpToPx(25));
            mLayoutSearchMovieCountry.setLayoutParams(countryLp);
            mLayoutSearchMovieCategory.setLayoutParams(categoryLp);
        } else {
            countryLp.setMarginEnd(margin / 2);
            categoryLp.setMarginEnd(margin / 2);
            mLayoutSearchMovieCountry.setLayoutParams(countryLp);
            mLayoutSearchMovieCategory.setLayoutParams(categoryLp);
        }
    }

    public void startRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted so it runs after layout. Swipe is disabled, so the spinner only reflects the load
        // started here; loadMovies and onMoviesLoaded turn it off.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
            loadInitialData();
        });
    }

    private void registerRefreshReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        broadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    private void initKindTags() {
        // This flow layout shows selectedTags, the open group's tags, not kindTags. Each item's
        // selected state mirrors Tag.isSelect.
        kindTagAdapter = new TagAdapter2<Tag>(selectedTags) {
            @Override
            public View getView(FlowLayout parent, int position, Tag o) {
                View view = getLayoutInflater().inflate(R.layout.item_tag, parent, false);
                TextView tagText = view.findViewById(R.id.tv_tag);
                tagText.setText(o.getTag());
                tagText.setSelected(o.isSelect());
                return view;
            }
        };
        mLayoutKindTag.setAdapter(kindTagAdapter);
        // Index 0 is the group's id -1 tag. Tapping it selects it and clears the rest; tapping any
        // other tag toggles that tag, and the first tag is then selected only if no other stays
        // selected. Example with [All, A, B] and All on: tapping A leaves All off and A on;
        // tapping A again turns A off and All back on.
        mLayoutKindTag.setOnTagClickListener((v, position, parent) -> {
            Tag tagAll = selectedTags.get(0);
            List<Tag> deleteTags = new ArrayList<>();
            for (int i = 1; i < selectedTags.size(); i++) {
                deleteTags.add(selectedTags.get(i));
            }
            Tag tag = selectedTags.get(position);
            tag.setSelect(!tag.isSelect());
            v.setSelected(!tag.isSelect());
            if (position == 0) {
                tag.setSelect(true);
                v.setSelected(true);
                for (Tag deleteTag : deleteTags) {
                    deleteTag.setSelect(false);
                }
            } else {
                boolean allSelect = true;
                for (Tag tag1 : deleteTags) {
                    if (tag1.isSelect()) {
                        allSelect = false;
                    }
                }
                tagAll.setSelect(allSelect);
            }
            kindTagAdapter.notifyDataChanged();
            // Every tap restarts the search from offset 0 with the new selection.
            loadMovies(true);
            return false;
        });
    }

    @OnClick({R.id.tv_tag_all, R.id.btn_input_tag, R.id.img_kind_tag, R.id.layout_search_movie_country, R.id.layout_search_movie_category, R.id.tv_search})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_input_tag) {
            // Stops here when LoginChecker.needLogin returns true.
            if (LoginChecker.needLogin(this, false)) return;
            if (tagInputDialog == null)
                tagInputDialog = new InputDialog(this, tagText -> addTag(tagText));
            tagInputDialog.setHint(getString(R.string.enter_tag));
            tagInputDialog.show();

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("tagType", "goodFilmSearch");
            MobclickAgent.onEvent(this, "beginTag", hashMap);
        } else if (id == R.id.tv_search) {

            // Opening one group resets the arrows of the other two. The rank group is built
            // locally, so it has no loading guard.
            mImgCategory.setImageResource(R.mipmap.ic_down);
            mImgCountry.setImageResource(R.mipmap.ic_down);
            toggleRankFilter();

        } else if (id == R.id.layout_search_movie_country) {

            mImgCategory.setImageResource(R.mipmap.ic_down);
            mImgRankType.setImageResource(R.mipmap.ic_down);

            // Ignores the tap while the country tags are still loading, so only one request is in
            // flight.
            if (countryLoading)
                return;

            toggleCountryFilter();

        } else if (id == R.id.layout_search_movie_category) {
            mImgCountry.setImageResource(R.mipmap.ic_down);
            mImgRankType.setImageResource(R.mipmap.ic_down);

            if (categoryLoading)
                return;
            toggleCategoryFilter();

        } else if (id == R.id.tv_tag_all) {
            // Selects index 0 (allTag) and clears every own tag. The tag row then scrolls to its
            // start and the list reloads without an own-tag filter.
            for (int i = 0; i < kindTags.size(); i++) {
                Tag tag = kindTags.get(i);
                if (i == 0) {
                    tag.setSelect(true);
                } else {
                    tag.setSelect(false);
                }
            }
            mRvTag.smoothScrollToPosition(0);
            tagAdapter.notifyDataSetChanged();
            loadMovies(true);
        } else if (id == R.id.img_kind_tag) {
            showTagPopup();
        }
    }

    /**
     * Fetches tag list 202 and builds categoryTags as a selected id -1 tag followed by the
     * returned tags. It opens the group by copying that list into selectedTags. A non-200 code
     * only shows the message and leaves categoryTags empty, so the next tap asks again.
     */
    private void loadCategories() {
        categoryLoading = true;
        ApiManager.getTagApi().getTagList(202)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    categoryLoading = false;
                    if (entity.getCode() != 200) {
                        ToastUtils.showToast(entity.getMsg());
                    } else {
                        Tag tagAll = new Tag(-1, getString(R.string.all_tag));
                        tagAll.setSelect(true);
                        categoryTags.add(tagAll);
                        categoryTags.addAll(entity.getData());

                        selectedTags.clear();
                        selectedTags.addAll(categoryTags);

                        mImgCategory.setImageResource(R.mipmap.ic_arrow_up);
                        refreshKindTagView();
                    }
                }, e -> {
                    categoryLoading = false;
                    showError(e);
                });
    }

    /**
     * Same flow as loadCategories, but for tag list 201 into countryTags. The list is filled only
     * on a 200 code, so a failed request is retried on the next tap.
     */
    private void loadCountries() {
        countryLoading = true;
        ApiManager.getTagApi().getTagList(201)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    countryLoading = false;
                    if (entity.getCode() != 200) {
                        ToastUtils.showToast(entity.getMsg());
                    } else {
                        Tag tagAll = new Tag(-1, getString(R.string.all_tag));
                        tagAll.setSelect(true);
                        countryTags.add(tagAll);
                        countryTags.addAll(entity.getData());

                        selectedTags.clear();
                        selectedTags.addAll(countryTags);

                        mImgCountry.setImageResource(R.mipmap.ic_arrow_up);
                        refreshKindTagView();
                    }
                }, e -> {
                    countryLoading = false;
                    showError(e);
                });
    }

    /**
     * Handles four cases. If the group is not loaded, it loads it and the group opens on success.
     * If nothing is open, this group opens. If every tag in selectedTags belongs to this group,
     * the group closes. If another group is open, this group replaces it. Example: with rank open,
     * a category tap finds the rank tags outside categoryTags and switches.
     */
    public void toggleCategoryFilter() {
        if (categoryTags.size() == 0) {

            loadCategories();
        } else {

            if (selectedTags.size() == 0) {

                selectedTags.addAll(categoryTags);
                mImgCategory.setImageResource(R.mipmap.ic_arrow_up);

                movieAdapter.notifyDataSetChanged();
            } else if (categoryTags.containsAll(selectedTags)) {

                selectedTags.clear();
                mImgCategory.setImageResource(R.mipmap.ic_down);
                movieAdapter.notifyDataSetChanged();
            } else {

                selectedTags.clear();
                selectedTags.addAll(categoryTags);
                mImgCategory.setImageResource(R.mipmap.ic_arrow_up);
                movieAdapter.notifyDataSetChanged();
            }
        }
        refreshKindTagView();
    }

    /**
     * Same open, close or switch rules as toggleCategoryFilter, applied to countryTags and the
     * country arrow.
     */
    public void toggleCountryFilter() {
        if (countryTags.size() == 0) {

            loadCountries();
        } else {

            if (selectedTags.size() == 0) {

                selectedTags.addAll(countryTags);
                mImgCountry.setImageResource(R.mipmap.ic_arrow_up);

                movieAdapter.notifyDataSetChanged();
            } else if (countryTags.containsAll(selectedTags)) {

                selectedTags.clear();
                mImgCountry.setImageResource(R.mipmap.ic_down);
                movieAdapter.notifyDataSetChanged();
            } else {

                selectedTags.clear();
                selectedTags.addAll(countryTags);
                mImgCountry.setImageResource(R.mipmap.ic_arrow_up);
                movieAdapter.notifyDataSetChanged();
            }
        }
        refreshKindTagView();
    }

    /**
     * On first use, builds four tags locally with ids -1, 100, 101 and 102 and preselects the last
     * one. The group then opens at once without a request or a reload. After that, the next
     * loadMovies sends rank id 102 until the selection changes. Later taps follow the same open,
     * close or switch rules as the other groups.
     */
    public void toggleRankFilter() {
        if (rankTags.size() == 0) {
            Tag tagAll = new Tag(-1, getString(R.string.all_tag));
            Tag popularTag = new Tag(100, getString(R.string.rank_type_popular));
            Tag scoreTag = new Tag(101, getString(R.string.rank_type_score));
            Tag latestTag = new Tag(102, getString(R.string.rank_type_latest));
            latestTag.setSelect(true);
            rankTags.add(tagAll);
            rankTags.add(popularTag);
            rankTags.add(scoreTag);
            rankTags.add(latestTag);

            selectedTags.clear();
            selectedTags.addAll(rankTags);
            mImgRankType.setImageResource(R.mipmap.ic_arrow_up);
            movieAdapter.notifyDataSetChanged();
        } else {

            if (selectedTags.size() == 0) {

                selectedTags.addAll(rankTags);
                mImgRankType.setImageResource(R.mipmap.ic_arrow_up);

                movieAdapter.notifyDataSetChanged();
            } else if (rankTags.containsAll(selectedTags)) {

                selectedTags.clear();
                mImgRankType.setImageResource(R.mipmap.ic_down);
                movieAdapter.notifyDataSetChanged();
            } else {

                selectedTags.clear();
                selectedTags.addAll(rankTags);
                mImgRankType.setImageResource(R.mipmap.ic_arrow_up);
                movieAdapter.notifyDataSetChanged();
            }
        }
        refreshKindTagView();
    }

    public void refreshKindTagView() {
        // With no group open, the flow layout and its divider line are hidden.
        if (selectedTags.size() == 0) {
            mLayoutKindTag.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else {
            mLayoutKindTag.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            kindTagAdapter.notifyDataChanged();
        }
    }

    /**
     * 加载中时屏蔽列表的触摸事件
     */

    private void initTouchListener() {
        // Returning true consumes the touch, so the list ignores touches while loadingMovies is
        // true.
        mRvMovie.setOnTouchListener((v, event) -> loadingMovies);

    }

    @Override
    public void onDataReady() {
        // The switch sets filterMode and reloads from the first page.
        mSwitchBtn.setOnCheckedChangeListener((view, isChecked) -> {
            filterMode = isChecked ? 1 : 0;
            loadMovies(true);
        });
        mRvMovie.setHasFixedSize(true);
        mRvMovie.setNestedScrollingEnabled(true);
        // Uses 12 spans; the adapter decides how many spans the item at each position takes.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return movieAdapter.getSpanSize(position);
            }
        });
        mRvMovie.setLayoutManager(layoutManager);
        movieAdapter = new SearchMovieAdapter(mRvMovie, movies, false);
        movieAdapter.setOnItemClickListener((position, holder) -> movieAdapter.exitEditMode());
        headerAdapter = new HeaderViewRecyclerAdapter(movieAdapter);
        mRvMovie.setAdapter(headerAdapter);
        initEmptyView();
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                // Requests the next page only while rows are still missing. For example, with
                // totalCount 45 and 20 rows loaded, offset becomes 20. With 45 of 45 loaded, only
                // the footer is hidden.
                if (totalCount > movies.size()) {
                    offset = movies.size();
                    loadMovies(false);
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        };
        mRvMovie.addOnScrollListener(scrollListener);

        movieAdapter.setOnSearchMovieListener(new SearchMovieAdapter.OnSearchMovieListener() {

            @Override
            public void onOriginalChanged(boolean isChecked) {
                filterMode = isChecked ? 1 : 0;
                loadMovies(true);
            }

            @Override
            public void onDislike(MovieInfo.DataBean item) {

                // The row is removed one second later whatever the server answers. Every third
                // removal, counted together with onReload, may fetch the next page to refill the
                // list.
                dislikeMovie(item, SearchMovieActivity.this);
                mRvMovie.postDelayed(() -> {
                    movieAdapter.removeMovie(item);
                    scrollCounter++;
                    if (scrollCounter == 3) {
                        scrollCounter = 0;
                        if (totalCount > movies.size()) {
                            offset = movies.size();
                            loadMovies(false);
                            footerView.setVisibility(View.VISIBLE);
                        } else {
                            footerView.setVisibility(View.GONE);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onWatched(MovieInfo.DataBean item) {
                // likeMovie calls onReload on success, and onReload removes pendingMovie. The
                // response is delivered on the main thread after this handler returns, so
                // pendingMovie is set by then.
                likeMovie(item, SearchMovieActivity.this, movieAdapter);
                pendingMovie = item;
            }

            @Override
            public void onCollect(MovieInfo.DataBean item) {
                if (LoginChecker.needLogin(SearchMovieActivity.this, false)) {
                    return;
                }

                ArrayList<Integer> ids = new ArrayList<>();
                // base_id is parsed with Integer.valueOf, so a non-numeric id throws
                // NumberFormatException.
                ids.add(Integer.valueOf(item.getBase_id()));
                favoriteFragment.setSelectedIds(ids, null);
            }

            @Override
            public void onMovieClick(int position) {
                selectedPosition = position;
            }
        });
        tagAdapter = new SearchMovieTagAdapter(this, kindTags);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTag.setLayoutManager(linearLayoutManager);
        mRvTag.setAdapter(tagAdapter);
        tagAdapter.setOnTagListener(new SearchMovieTagAdapter.OnTagListener() {

            @Override
            public void onTagSelectChanged() {
                //重置allTag
                boolean hasSelect = false;
                // Starts at 1 because index 0 is allTag. allTag and the "all" label become
                // selected exactly when no own tag is selected.
                for (int i = 1; i < kindTags.size(); i++) {
                    Tag deleteTag = kindTags.get(i);
                    if (deleteTag.isSelect()) {
                        hasSelect = true;
                        break;
                    }
                }
                allTag.setSelect(!hasSelect);
                mTvTagAll.setSelected(!hasSelect);
                loadMovies(true);
            }

            @Override
            public void onTagDelete(Tag tag) {
                removeTag(tag);
            }
        });
        initTouchListener();
        // kindTags is still empty here, so allTag lands at index 0. loadInitialData later appends
        // the fetched tags after it.
        allTag = new Tag(-1, getString(R.string.all_tag));
        allTag.setSelect(true);
        mTvTagAll.setSelected(true);
        kindTags.add(allTag);
    }

    /**
     * Finishes the initial chain: hides the footer, clears the loading flag and spinner, builds
     * the banner from slides, and redraws the movie list and the tag row.
     */
    public void onMoviesLoaded() {
        footerView.setVisibility(View.GONE);
        loadingMovies = false;
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        initBanner();
        movieAdapter.notifyDataSetChanged();
        tagAdapter.notifyDataSetChanged();
    }

    private void initBanner() {
        List<String> bannerUrls = new ArrayList<>();
        for (int i = 0; i < slides.size(); i++) {
            // Turns each slide photo into a URL through ImageUrlBuilder, with type "slide" and
            // scale 1.0f.
            bannerUrls.add(ImageUrlBuilder.buildImageUrl(slides.get(i).getPhoto(), "slide", 1.0f));
        }
        mMovieBanner.setBannerStyle(1);
        mMovieBanner.setIndicatorGravity(6);
        try {
            // Sets Banner's private fields l and m by reflection to the placeholder and error
            // slide images. If a field is missing the stack trace is printed and the banner still
            // starts.
            Field placeHolder = Banner.class.getDeclaredField("l");
            placeHolder.setAccessible(true);
            Field errorHolder = Banner.class.getDeclaredField("m");
            errorHolder.setAccessible(true);
            placeHolder.set(mMovieBanner, R.mipmap.placeholder_slide);
            errorHolder.set(mMovieBanner, R.mipmap.error_slide);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMovieBanner.isAutoPlay(true);
        mMovieBanner.setDelayTime(3000);
        mMovieBanner.setImageLoader(new GlideImageLoader());
        mMovieBanner.setImages(bannerUrls);
        // The slide's source type picks the screen to open, and sourceId is passed to it. Only
        // type 100 uses the slide's url instead. Any unlisted type does nothing. Example: type 120
        // opens MovieDetailActivity for that sourceId.
        mMovieBanner.setOnBannerListener(position -> {
            SlideListInfo.DataBean targetSlide = slides.get(position);
            MobclickAgent.onEvent(SearchMovieActivity.this, "goodFilmSearch_banner");

            switch (targetSlide.getSourceType()) {
                case 100:
                    Intent intent = new Intent(this, SlideDetailActivity.class);
                    intent.putExtra("url", targetSlide.getUrl());
                    startActivity(intent);
                    break;
                case 110:
                    startActivity(new Intent(this, KmailActivity.class));
                    break;
                case 120:
                    MovieDetailActivity.start(this, targetSlide.getSourceId());
                    break;
                case 130:
                    MovieGroupDetailActivity.start(this, 702, targetSlide.getSourceId(), 0, false);
                    break;
                case 140:
                    SubscribeActivity.start(this, targetSlide.getSourceId(), 0);
                    break;
                case 141:
                    SpecialPolisActivity.start(this, targetSlide.getSourceId(), 200, 0);
                    break;
                case 142:
                    FestivalPolisActivity.launchWithDynamic(this, targetSlide.getSourceId(), 300, 0);
                    break;
                case 150:
                    KStarOriginalDetailActivity.start(this, targetSlide.getSourceId(), 0, false, 0, 0, "", 0);
                    break;
                default:
                    break;
            }
        });
        mMovieBanner.start();
    }

    public void showTagPopup() {
        View view = getLayoutInflater().inflate(R.layout.popup_kind_tag, null, false);
        NewTagFlowLayout popupFlowLayout = view.findViewById(R.id.tag_flow_layout_popup);
        // The popup lists every own tag from kindTags, not the open group.
        TagAdapter2<Tag> tagAdapter2 = new TagAdapter2<Tag>(kindTags) {
            @Override
            public View getView(FlowLayout parent, int position, Tag o) {
                View view = getLayoutInflater().inflate(R.layout.item_tag, parent, false);
                TextView tagText = view.findViewById(R.id.tv_tag);
                tagText.setText(o.getTag());
                tagText.setSelected(o.isSelect());
                return view;
            }
        };
        popupFlowLayout.setAdapter(tagAdapter2);
        // Uses the same rule as the flow layout: index 0 is allTag and clears the others, while
        // any other tap toggles that tag and recomputes allTag. Both tag views and the movie
        // adapter are then redrawn and the list reloads from page one.
        popupFlowLayout.setOnTagClickListener((view1, position, parent) -> {
            Tag tagAll = kindTags.get(0);
            List<Tag> deleteTags = new ArrayList<>();
            for (int i = 1; i < kindTags.size(); i++) {
                deleteTags.add(kindTags.get(i));
            }
            Tag tag = kindTags.get(position);
            if (tag.isSelect()) {
                tag.setSelect(false);
                view1.setSelected(false);
            } else {
                tag.setSelect(true);
                view1.setSelected(true);
            }
            if (position == 0) {
                tag.setSelect(true);
                view1.setSelected(true);
                for (Tag deleteTag : deleteTags) {
                    deleteTag.setSelect(false);
                }
            } else {

                boolean allSelect = true;
                for (Tag deleteTag : deleteTags) {
                    if (deleteTag.isSelect()) {
                        allSelect = false;
                    }
                }
                tagAll.setSelect(allSelect);
            }

            tagAdapter2.notifyDataChanged();
            movieAdapter.notifyDataSetChanged();
            tagAdapter.notifyDataSetChanged();
            loadMovies(true);
            return true;
        });

        // Full width and 247 dp tall. Being focusable and outside-touchable with a background set,
        // it closes when touched outside.
        PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(247));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below the banner layout, or at the top of the window if that view is null.
        if (mBannerLayout == null) {
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        } else {
            popupWindow.showAsDropDown(mBannerLayout);
        }
    }

    /**
     * Runs three requests in order: slides 102, own tags from list 200, then the first search page
     * with no tag filters and mode 0. The flatMap steps run on the io thread and append to slides
     * and kindTags there; only the final result reaches the main thread. An error at any step
     * stops the chain and goes to showError.
     */
    public void loadInitialData() {
        ApiManager.getSlideApi().getSlideList(102)
                .compose(this.bindToLifecycle())
                .map(SlideListInfo::getData)
                .flatMap(slideData -> {
                    slides.addAll(slideData);
                    return ApiManager.getTagApi().getTagList(200);
                })
                .flatMap(tagEntity -> {
                    if (tagEntity.getCode() == 200) {
                        // Fetched tags go after allTag. On a non-200 code only allTag remains.
                        kindTags.addAll(tagEntity.getData());
                    }
                    return ApiManager.getSearchApi().searchMovies(0, null, null, null, null, 0);
                })
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(movieInfoEntity -> {
                    // firstLoad clears on any delivered result and the exception view hides even
                    // if the code is not 200, in which case no rows are added.
                    firstLoad = false;
                    hideNetworkError();
                    if (movieInfoEntity.getCode() == 200) {
                        totalCount = movieInfoEntity.getTotal();
                        offset += movieInfoEntity.getData().size();
                        movies.addAll(movieInfoEntity.getData());
                    }
                    onMoviesLoaded();
                }, this::showError);
    }

    /**
     * With isReLoad, the paging state, rows and offset are reset first. Otherwise the caller must
     * already have set offset to movies.size().
     */
    public void loadMovies(boolean isReLoad) {
        if (isReLoad) {
            scrollListener.reset();
            movies.clear();
            movieAdapter.clear();
            offset = 0;
        }
        mTvTagAll.setSelected(allTag.isSelect());
        List<Integer> kindTagIds = new ArrayList<>();
        List<Integer> countryTagIds = new ArrayList<>();
        List<Integer> categoryTagIds = new ArrayList<>();
        List<Integer> rankTagIds = new ArrayList<>();
        // In each group, the selected tags other than the id -1 tag become ids. Example: own tags
        // [All off, 5 on, 9 on, 12 off] give [5, 9]. With only All on the list is empty, the array
        // becomes null and that filter is not sent.
        for (Tag kindTag : kindTags) {
            if (kindTag.isSelect() && kindTag.getTag_id() != -1) {
                kindTagIds.add(kindTag.getTag_id());
            }
        }
        for (Tag tag : countryTags) {
            if (tag.isSelect() && tag.getTag_id() != -1) {
                countryTagIds.add(tag.getTag_id());
            }
        }
        for (Tag tag : categoryTags) {
            if (tag.isSelect() && tag.getTag_id() != -1) {
                categoryTagIds.add(tag.getTag_id());
            }
        }
        for (Tag tag : rankTags) {
            if (tag.isSelect() && tag.getTag_id() != -1) {
                rankTagIds.add(tag.getTag_id());
            }
        }

        int[] kindTagsIntArray;
        if (kindTagIds.size() == 0) {
            kindTagsIntArray = null;
        } else {
            kindTagsIntArray = new int[kindTagIds.size()];
            for (int i = 0; i < kindTagIds.size(); i++) {
                kindTagsIntArray[i] = kindTagIds.get(i);
            }
        }
        int[] countryTagsIntArray;
        if (countryTagIds.size() == 0) {
            countryTagsIntArray = null;
        } else {
            countryTagsIntArray = new int[countryTagIds.size()];
            for (int i = 0; i < countryTagIds.size(); i++) {
                countryTagsIntArray[i] = countryTagIds.get(i);
            }
        }
        int[] categoryTagsIntArray;
        if (categoryTagIds.size() == 0) {
            categoryTagsIntArray = null;
        } else {
            categoryTagsIntArray = new int[categoryTagIds.size()];
            for (int i = 0; i < categoryTagIds.size(); i++) {
                categoryTagsIntArray[i] = categoryTagIds.get(i);
            }
        }
        int[] rankTagsIntArray;
        if (rankTagIds.size() == 0) {
            rankTagsIntArray = null;
        } else {
            rankTagsIntArray = new int[rankTagIds.size()];
            for (int i = 0; i < rankTagIds.size(); i++) {
                rankTagsIntArray[i] = rankTagIds.get(i);
            }
        }
        loadingMovies = true;
        ApiManager.getSearchApi().searchMovies(offset, kindTagsIntArray, countryTagsIntArray, categoryTagsIntArray, rankTagsIntArray, filterMode)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loadingMovies = false;
                    totalCount = result.getTotal();
                    footerView.setVisibility(View.GONE);
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // A reload replaces the adapter's results and dismisses any loading dialog. A
                    // next page is appended after any scroll in progress is stopped.
                    if (isReLoad) {
                        dismissLoadingDialog();
                        scrollListener.reset();
                        movieAdapter.setResults(result.getData());
                    } else {
                        mRvMovie.stopScroll();
                        movieAdapter.addMovies(result.getData());
                    }
                }, e -> {
                    loadingMovies = false;
                    footerView.setVisibility(View.GONE);
                    showError(e);
                });
    }

    public void addTagRemote(String tagName) {
        // Creates the tag in list 200. On success it is inserted at index 1, right after allTag,
        // and an endTag event is logged.
        ApiManager.getTagApi().addTag(200, tagName)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tagEntity -> {
                    if (tagEntity.code == 200) {
                        kindTags.add(1, tagEntity.data);
                        tagAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(R.string.add_tag_succeed);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("tagType", "goodFilmSearch");
                        MobclickAgent.onEvent(this, "endTag", hashMap);
                    } else {
                        showToast(tagEntity.code, tagEntity.msg);
                    }
                }, this::showError);
    }


    /**
     * Checks, in order: an empty name, a length over 20 as TextLengthUtils counts it, and 30 or
     * more entries in kindTags (allTag included, so at most 29 own tags). It then rejects an exact
     * duplicate name, which includes the "all" label. Each failure shows a toast and keeps the
     * dialog open.
     */
    private void addTag(String addTagText) {
        if (addTagText.isEmpty()) {
            ToastUtils.showToast(this, R.string.emptyText);
            return;
        }

        if (TextLengthUtils.getTextLength(addTagText) > 20) {
            ToastUtils.showToast(this, R.string.tagNumError);
            return;
        }

        if (kindTags.size() >= 30) {
            ToastUtils.showToast(this, R.string.maxTagError);
            return;
        }
        for (int i = 0; i < kindTags.size(); i++) {
            if (addTagText.equals(kindTags.get(i).getTag())) {
                ToastUtils.showToast(this, getString(R.string.sameTagError));
                return;
            }
        }
        tagInputDialog.dismiss();
        addTagRemote(addTagText);
    }

    public void removeTag(Tag removeTag) {
        // The tag leaves kindTags only after the server returns 200, and the tag row then leaves
        // edit mode.
        ApiManager.getTagApi().deleteTag(200, removeTag.getTag_id())
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.code != 200) {
                        showToast(result.code, result.msg);
                    } else {
                        kindTags.remove(removeTag);
                        tagAdapter.setEditMode(false);
                        tagAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(this, R.string.remove_tag_succeed);
                    }
                }, this::showError);
    }

    /**
     * 看过
     */
    public static void likeMovie(MovieInfo.DataBean item, RxBaseActivity activity, RecyclerView.Adapter adapter) {
        if (LoginChecker.needLogin(activity, false)) {
            return;
        }

        ApiManager.getApiService().updateViewStatus(Integer.valueOf(item.getBase_id()))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(movieInfoEntity -> {
                    if (movieInfoEntity.getCode() != 200) {
                        activity.showToast(movieInfoEntity.getCode(), movieInfoEntity.getMsg());
                    } else {
                        ToastUtils.showToast(activity, R.string.watched_movie1);
                        item.setIsviewedbyme(true);
                        adapter.notifyDataSetChanged();
                        activity.onReload();
                    }
                }, activity::showError);

    }

    /**
     * 不喜欢
     */
    public static void dislikeMovie(MovieInfo.DataBean item, RxBaseActivity activity) {
        if (LoginChecker.needLogin(activity, false))
            return;

        ApiManager.getApiService().updateDislikeStatus(Integer.valueOf(item.getBase_id()))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.code != 200) {
                        activity.showToast(entity.code, entity.msg);
                    } else {
                        ToastUtils.showToast(activity, R.string.dislikeMovie1);

                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("filmId", item.getBase_id());
                        MobclickAgent.onEvent(activity, "dislike", hashMap);
                    }
                }, activity::showError);

    }

    private void updateWatched(int position, boolean isWatched) {
        // The position comes from the adapter's last onMovieClick.
        movieAdapter.setWatched(position, isWatched);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search) {
            // The search item opens SearchBarActivity with 101, an empty string and false.
            SearchBarActivity.launch(this, 101, "", false);
        } else if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the banner and unregisters the receiver. broadcastManager is set only once
        // registerRefreshReceiver has run.
        if (mMovieBanner != null)
            mMovieBanner.releaseBanner();

        if (broadcastManager != null)
            broadcastManager.unregisterReceiver(refreshReceiver);
    }

    private void resetData() {
        // Retry action of the exception view. It clears slides, own tags (re-adding allTag at
        // index 0), rows, the country and category groups and the open group, then repeats the
        // initial chain. rankTags and their selection are kept.
        slides.clear();
        kindTags.clear();
        kindTags.add(allTag);
        movies.clear();
        categoryTags.clear();
        countryTags.clear();
        selectedTags.clear();
        loadInitialData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page "goodFilmSearch", which onPause ends.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("goodFilmSearch");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("goodFilmSearch");
        MobclickAgent.onPause(this);
    }

    /**
     * Reads headerAdapter, so it runs after onDataReady has set the adapters.
     */
    private void initEmptyView() {
        // The loading view is added with addFooterView and stays hidden until a page load starts.
        footerView = LayoutInflater.from(this).inflate(R.layout.view_loading, mRvMovie, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void onReload() {
        // Reached from likeMovie after a successful watched update. One second later it removes
        // pendingMovie and counts toward the third-removal page fetch it shares with onDislike.
        super.onReload();
        mRvMovie.postDelayed(() -> {
            movieAdapter.removeMovie(pendingMovie);
            scrollCounter++;
            if (scrollCounter == 3) {
                scrollCounter = 0;
                if (totalCount > movies.size()) {
                    offset = movies.size();
                    loadMovies(false);
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    @Override
    public void showError(Throwable e) {
        dismissLoadingDialog();
        scrollListener.reset();
        if (firstLoad && ((e instanceof SocketTimeoutException) || (e instanceof ConnectException) || (e instanceof UnknownHostException))) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showErrorView(R.string.no_network_connection_toast);
            } else {
                showErrorView(R.string.network_timeout_toast);
            }
        } else {
            hideNetworkError();
            super.showError(e);
        }
    }

    private void showErrorView(int type) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(type);
            // The retry button runs resetData, which restarts the initial chain.
            mCustomNetworkExceptionView.setOnButtonClickListener(this::resetData);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void showNetworkError() {
        // Called at startup, so the exception view covers the screen until hideNetworkError runs.
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

}
