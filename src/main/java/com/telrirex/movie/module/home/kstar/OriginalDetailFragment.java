/*
 * Shows the detail page of one original title: a header with poster, names, play count, summary
 * and originator avatars, followed by a list that switches between two tabs, the title's programme
 * entries and random movies. The data bean arrives through the fragment arguments. initData stores
 * it, and onLazyLoad runs bindData once the fragment is visible; bindData builds the list with its
 * header and footer, fills the header views, then calls onReload for the originator row. The list
 * is backed by displayList, while programmeList and randomMovieList keep each tab's own items, and
 * switching tabs reloads the adapter from one of them. Scrolling near the end calls
 * loadMoreProgramme or loadMoreRandomMovies for the active tab, which append pages until that tab
 * returns an empty page.
 */
package com.telrirex.movie.module.home.kstar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.KStarDetailAdapter;
import com.telrirex.movie.adapter.MovieDetailAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.detail.databean.Recommender;
import com.telrirex.movie.entity.movie.MovieDetailEntity;
import com.telrirex.movie.entity.movie.MovieListEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.widget.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OriginalDetailFragment extends RxLazyFragment {


    private TextView nameView;
    private LinearLayout originatorLayout;
    private RecyclerView originatorRecyclerView;
    private ImageView posterView;
    private TextView playNumView;
    private TextView realNameView;
    private TextView foreignNameView;
    private TextView summaryView;
    private LinearLayout infoLayout;
    private TextView programmeTab;
    private TextView randomTab;

    private View footerView;

    /**
     * Deserialized from the arguments in initData; bindData does nothing while it is null.
     */
    private MovieDetailEntity.DataBean bean;
    private MovieDetailEntity.DataBean.Info info;
    private List<Recommender> originators;
    private MovieDetailAdapter<Recommender> originatorAdapter;
    private KStarDetailAdapter programmeAdapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    /**
     * Backing list handed to the adapter; it starts as a copy of the programme entries, and load
     * callbacks append to it only for the tab currently shown.
     */
    private List<MovieListEntity.ListBean> displayList = new ArrayList<>();
    /**
     * Both tab lists are replaced in bindData by the bean's own lists, so later appends also grow
     * those lists inside bean.
     */
    private List<MovieListEntity.ListBean> programmeList = new ArrayList<>();
    private List<MovieListEntity.ListBean> randomMovieList = new ArrayList<>();
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Number of programme entries held so far, passed as the offset of the next programme request
     * and raised by each non-empty page; 10 initial entries plus a page of 10 make the next offset
     * 20.
     */
    private int programmeCount;
    private int selectedTab = 0;  //0 is programme, 1 is random movie
    /**
     * Kept in step with selectedTab by showProgramme and showRandomMovies; the scroll listener and
     * the load callbacks read this flag rather than selectedTab.
     */
    private boolean showingProgramme = true;
    /**
     * Set once a tab's request returns an empty page and never cleared, so that tab stops loading
     * for the fragment's lifetime.
     */
    private boolean programmeExhausted;
    /**
     * Every random movie id received so far, the initial ones plus each loaded page, sent as a
     * whole with each random request.
     */
    private List<Integer> randomMovieIds = new ArrayList<>();
    private boolean randomMovieExhausted;


    @BindView(R.id.rv_programme)
    RecyclerView mProgrammeRecyclerView;


    /**
     * Inflates the header with the list as layout parent but without attaching it, looks up the
     * header widgets and adds the header to headerAdapter, so headerAdapter must already exist;
     * initRecyclerView calls this only after creating it.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(getSupportActivity())
                .inflate(R.layout.item_original_detail_head, mProgrammeRecyclerView, false);
        infoLayout = headerView.findViewById(R.id.movie_info_ll);
        nameView = headerView.findViewById(R.id.movie_name_tv);
        originatorLayout = headerView.findViewById(R.id.originator_ll);
        originatorRecyclerView = headerView.findViewById(R.id.original_recycler_view);
        playNumView = headerView.findViewById(R.id.play_count_tv);
        posterView = headerView.findViewById(R.id.poster_iv);
        realNameView = headerView.findViewById(R.id.real_name_tv);
        foreignNameView = headerView.findViewById(R.id.foreign_name_tv);
        summaryView = headerView.findViewById(R.id.info_tv);
        programmeTab = headerView.findViewById(R.id.programme_tab_tv);
        randomTab = headerView.findViewById(R.id.random_tab_tv);

        // Both tabs share onClick, which tells them apart by view id.
        programmeTab.setOnClickListener(this::onClick);
        randomTab.setOnClickListener(this::onClick);

        headerAdapter.addHeaderView(headerView);
    }

    /**
     * Adds a loading footer that stays hidden until a load-more request starts; its callbacks hide
     * it again.
     */
    private void initFooterView() {
        footerView = LayoutInflater.from(attachedActivity)
                .inflate(R.layout.item_recyclerview_footer, mProgrammeRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Wires KStarDetailAdapter over displayList, wraps it in HeaderViewRecyclerAdapter so a header
     * and footer can surround the items, then adds the header, footer and endless scroll listener;
     * the header and footer need headerAdapter, so this order matters.
     */
    private void initRecyclerView() {
        mProgrammeRecyclerView.setHasFixedSize(true);
        mProgrammeRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mProgrammeRecyclerView.setLayoutManager(layoutManager);
        programmeAdapter = new KStarDetailAdapter(mProgrammeRecyclerView, displayList);
        headerAdapter = new HeaderViewRecyclerAdapter(programmeAdapter);
        mProgrammeRecyclerView.setAdapter(headerAdapter);
        mProgrammeRecyclerView.addItemDecoration(new DividerItemDecoration(this.getContext(),
                0, ImageUtils.dpToPx(10.0f),
                0, ContextCompat.getColor(this.getContext(), R.color.bg_color), true));
        //handle item click
        programmeAdapter.setOnItemClickListener((position, holder) -> {
            if (ClickThrottle.isRapidClick()) return;
            // Only column item rows open a title; other view types ignore the click. position
            // indexes displayList directly.
            if (holder instanceof KStarDetailAdapter.ColumnItemViewHolder) {
                int movieId = displayList.get(position).getMovie_id();
                KStarOriginalDetailActivity.start(getActivity(), movieId, 0, true, 0, 0, "", 0, true);
                MobclickAgent.onEvent(attachedActivity, "programPlay", "programPlay");
            }
        });
        initHeaderView();
        initFooterView();
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int loadPos) {
                // Loads the next page only for the tab being shown and only while that tab is not
                // exhausted; otherwise the footer is hidden.
                if (showingProgramme && !programmeExhausted) {
                    loadMoreProgramme();
                    footerView.setVisibility(View.VISIBLE);
                } else if (!showingProgramme && !randomMovieExhausted) {
                    loadMoreRandomMovies();
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        }; //end scroll listener
        mProgrammeRecyclerView.addOnScrollListener(scrollListener);

    }

    /**
     * Runs once from onLazyLoad. initRecyclerView must come before the header widgets are used,
     * because it inflates them, and onReload comes last because it reads originators.
     */
    private void bindData() {
        if (bean == null) return;

        programmeCount = bean.getProgramme().size();
        // Seeds the random id list with the initial random movies, so the first random request
        // already carries them.
        randomMovieIds.addAll(extractMovieIds(bean.getRandomMovie()));

        // displayList gets a copy of the programme entries, while programmeList becomes the bean's
        // list itself.
        displayList.addAll(bean.getProgramme());
        programmeList = bean.getProgramme();
        randomMovieList = bean.getRandomMovie();
        initRecyclerView();

        info = bean.getInfo();
        originators = bean.getOriginator();

        nameView.setText(info.getName());
        playNumView.setText(CountFormatter.formatCount(info.getPlaynum()));
        String url = ImageUrlBuilder.buildImageUrl(info.getPoster(), "poster", 0.33F);
        ApiRequestHelper.loadAvatar(posterView, false, url);
        String realName;
        // With a year, the shown text is the real name followed by the year in parentheses;
        // without one it is the bare real name.
        if (!TextUtils.isEmpty(info.getYear())) {
            realName = String.format("%s (%s)", info.getReal_name(), info.getYear());
        } else {
            realName = info.getReal_name();
        }
        realNameView.setText(realName);
        // TextUtils.isEmpty treats null and empty alike, so either hides the foreign name line.
        if (TextUtils.isEmpty(info.getForeign_name())) {
            foreignNameView.setVisibility(View.GONE);
        } else {
            foreignNameView.setVisibility(View.VISIBLE);
            foreignNameView.setText(info.getForeign_name());
        }
        // Every instance of the character with code 12288 becomes a plain space, then leading and
        // trailing whitespace is trimmed.
        String summary = info.getSummary().replace((char) 12288, ' ').trim();
        summaryView.setText(summary);

        // Tapping the info block opens the base movie's detail only when base_id is positive;
        // otherwise the tap does nothing.
        infoLayout.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick()) return;
            int baseId = info.getBase_id();
            if (baseId > 0) {
                MovieDetailActivity.start(getContext(), baseId);
                MobclickAgent.onEvent(attachedActivity, "filmDetail", "programPlay");
            }
        });
        onReload();
    }

    /**
     * Highlights the programme tab, refills the adapter from programmeList and resets the scroll
     * listener for the new content; showRandomMovies mirrors this for the random tab.
     */
    private void showProgramme() {
        showingProgramme = true;
        selectedTab = 0;
        programmeTab.setTextColor(getResources().getColor(R.color.cinzano));
        programmeTab.setBackground(getResources().getDrawable(R.drawable.tab_selected_corner));
        randomTab.setTextColor(getResources().getColor(R.color.bottomsheet_gray));
        randomTab.setBackground(getResources().getDrawable(R.drawable.tab_unselected_corner));
        programmeAdapter.clear();
        programmeAdapter.appendMovies(programmeList);
        scrollListener.reset();
    }

    private void showRandomMovies() {
        showingProgramme = false;
        selectedTab = 1;
        randomTab.setTextColor(getResources().getColor(R.color.cinzano));
        randomTab.setBackground(getResources().getDrawable(R.drawable.tab_selected_corner));
        programmeTab.setTextColor(getResources().getColor(R.color.bottomsheet_gray));
        programmeTab.setBackground(getResources().getDrawable(R.drawable.tab_unselected_corner));
        programmeAdapter.clear();
        programmeAdapter.appendMovies(randomMovieList);
        scrollListener.reset();
    }

    /**
     * Builds a horizontal originator row in which each avatar opens that recommender's home page
     * by fans_id. It reads originators set by bindData, and shows the row only when that list is
     * non-empty.
     */
    @Override
    protected void onReload() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        originatorRecyclerView.setLayoutManager(layoutManager);
        originatorAdapter = new MovieDetailAdapter<>(R.layout.item_recommender);
        originatorAdapter.setOnBindViewListener((view, recommender, position) -> {
            ImageView imageView = (ImageView) view.findViewById(R.id.original_avatar_iv);
            String avatarUrl = ApiRequestHelper.getAvatarUrl(
                    recommender.avatar, recommender.headimgurl);
            ApiRequestHelper.loadAvatar(imageView, true, avatarUrl);
            //handle click
            imageView.setOnClickListener(v -> {
                // Casts the context to Activity, which assumes the fragment is hosted by an
                // Activity.
                HomePageActivity.start(((Activity) getContext()), recommender.fans_id);
                MobclickAgent.onEvent(attachedActivity, "personHomePage", "programPlay");
            });
        });
        originatorRecyclerView.setAdapter(originatorAdapter);
        if (originators.size() > 0) {
            originatorAdapter.setItems(originators);
            originatorLayout.setVisibility(View.VISIBLE);
        } else {
            originatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds only when initData has armed lazyLoaded and the fragment is visible; clearing the flag
     * afterwards keeps bindData from running twice, while an invisible fragment keeps the flag set
     * for a later call.
     */
    @Override
    protected void onLazyLoad() {
        if (lazyLoaded && isVisibleToUser) {
            bindData();
            lazyLoaded = false;
        }
    }

    /**
     * Requests programme entries starting at offset programmeCount for this title, bound to the
     * fragment lifecycle, fetched on the io scheduler and handled on the main thread.
     */
    public void loadMoreProgramme() {
        ApiManager.getMovieApi().getProgrammeList(programmeCount, info.getMovie_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    footerView.setVisibility(View.GONE);
                    if (entity.getCode() == 200) {
                        // An empty page marks the tab exhausted. Otherwise the page joins
                        // programmeList, and joins displayList only if that tab is showing, so a
                        // page arriving after a tab switch is kept for later without appearing
                        // under the wrong tab.
                        if (entity.getData().size() == 0) {
                            programmeExhausted = true;
                        } else {
                            programmeCount += entity.getData().size();
                            programmeList.addAll(entity.getData());
                            if (showingProgramme) {
                                displayList.addAll(entity.getData());
                                programmeAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A non-200 code resets the scroll listener, as a tab switch does, instead
                        // of marking the tab exhausted.
                        scrollListener.reset();
                    }
                }, throwable -> {
                    // On error the footer is hidden, the scroll listener reset and the error
                    // shown.
                    footerView.setVisibility(View.GONE);
                    scrollListener.reset();
                    showError(throwable);
                });
    }

    /**
     * Sends every collected id as an array; 3 initial ids plus one page of 4 make the next request
     * carry 7 ids. New pages extend randomMovieList and randomMovieIds, and extend displayList
     * only while the random tab is shown.
     */
    public void loadMoreRandomMovies() {
        Integer[] ids = new Integer[randomMovieIds.size()];
        ids = randomMovieIds.toArray(ids);
        ApiManager.getMovieApi().getRandomMovies(ids)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    footerView.setVisibility(View.GONE);
                    if (entity.getCode() == 200) {
                        if (entity.getData().size() == 0) {
                            randomMovieExhausted = true;
                        } else {
                            randomMovieList.addAll(entity.getData());
                            randomMovieIds.addAll(extractMovieIds(entity.getData()));
                            if (!showingProgramme) {
                                displayList.addAll(entity.getData());
                                programmeAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        scrollListener.reset();
                    }
                }, throwable -> {
                    footerView.setVisibility(View.GONE);
                    scrollListener.reset();
                    showError(throwable);
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kstar_original_detail;
    }

    /**
     * Stores the bean as a Serializable argument under the same key initData reads back.
     */
    public static OriginalDetailFragment newInstance(MovieDetailEntity.DataBean bean) {
        OriginalDetailFragment fragment = new OriginalDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OriginalDetailFragment_info", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 使用 Arguments 传值
    @Override
    public void initData(Bundle bundle) {
        // Without arguments nothing is loaded and bean stays null.
        if (getArguments() == null) {
            return;
        }
        bean = (MovieDetailEntity.DataBean) getArguments().getSerializable("OriginalDetailFragment_info");

        // Arms lazy loading and tries it at once; it binds now only if the fragment is already
        // visible.
        lazyLoaded = true;
        onLazyLoad();
    }

    /**
     * Taps on the tab already selected are ignored, so the list is not rebuilt.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.programme_tab_tv:
                if (selectedTab != 0) {
                    showProgramme();
                }
                break;
            case R.id.random_tab_tv:
                if (selectedTab != 1) {
                    showRandomMovies();
                }
                break;
        }
    }

    /**
     * Returns the movie ids in list order with duplicates kept; an empty list gives an empty
     * result, and a null list throws NullPointerException in the loop.
     */
    public List<Integer> extractMovieIds(List<MovieListEntity.ListBean> beanList) {
        List<Integer> ids = new ArrayList<>();
        for (MovieListEntity.ListBean bean : beanList) {
            ids.add(bean.getMovie_id());
        }
        return ids;
    }
}
