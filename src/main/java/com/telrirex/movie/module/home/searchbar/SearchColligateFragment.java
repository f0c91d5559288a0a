/*
 * Shows a combined search result page: one keyword goes into a single searchColligate request, and
 * the reply fills up to seven sections (basic, movie, movie group, topic, dynamic, user,
 * celebrity). Each section is a RecyclerView backed by its own list and adapter. initData reads
 * the keyword from the arguments, builds every list and adapter through onReload, and starts the
 * first request only for tab 0. Later keywords arrive through updateKeyword, which empties every
 * section before loading again. Row actions open detail screens or, in the dynamic section, like,
 * collect, mark as wanted, delete or follow, each patching the shared list in place and refreshing
 * its adapter; a local "refresh" receiver patches follow and block flags on user rows.
 */
package com.telrirex.movie.module.home.searchbar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.DynamicDetailAdapter;
import com.telrirex.movie.adapter.search.SearchCelebrityFragmentAdapter;
import com.telrirex.movie.adapter.search.SearchDiscussFragmentAdapter;
import com.telrirex.movie.adapter.search.SearchMovieFragmentAdapter;
import com.telrirex.movie.adapter.search.SearchMovieGroupFragmentAdapter;
import com.telrirex.movie.adapter.search.SearchOriginalFragmentAdapter;
import com.telrirex.movie.adapter.search.SearchUserFragmentAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.entity.movie.MovieListEntity;
import com.telrirex.movie.entity.search.CelebrityEntity;
import com.telrirex.movie.entity.search.MovieInfo;
import com.telrirex.movie.entity.search.SearchColligateEntity;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.community.DynamicPublishTypeActivity;
import com.telrirex.movie.module.community.DynamicStateActivity;
import com.telrirex.movie.module.community.SpecialPolisActivity;
import com.telrirex.movie.module.community.findings.SelectionFragment;
import com.telrirex.movie.module.community.TopicNavigator;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.telrirex.movie.widget.HorizontalRecyclerView;
import com.telrirex.movie.widget.SpacingItemDecoration;
import com.telrirex.movie.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment for one search tab that lays out every result category at once, each with a title, a
 * "more" link and a horizontal or vertical list.
 */
public class SearchColligateFragment extends RxLazyFragment {

    /**
     * The argument keys written here must match the ones initData reads back. An index of 0 makes
     * initData load results at once; any other index leaves loading to a later onLazyLoad call.
     */
    public static SearchColligateFragment newInstance(String keyword, int index) {
        SearchColligateFragment fragment = new SearchColligateFragment();
        Bundle args = new Bundle();
        args.putString("searchbar_activity_keyword", keyword);
        args.putInt("search_current_tab", index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Implemented by the host to switch to a single category. onClick passes 1 for the basic
     * section, 2 for the movie section, 3 for movie groups, 4 topics, 5 dynamics, 6 users and 7
     * celebrities.
     */
    public interface OnMoreClickListener {
        /**
         * @param type 1:电影 2:原创 3:影单 4:话题 5:动态 6:用户 7:影人
         */
        void onMoreClick(int type);
    }

    /*
    电影
     */
    @BindView(R.id.layout_basic)
    LinearLayout mLayoutBasic;

    @BindView(R.id.tv_basic_title)
    TextView mTvBasicTitle;

    @BindView(R.id.tv_basic_more)
    TextView mTvBasicMore;

    @BindView(R.id.basic_recyclerview)
    HorizontalRecyclerView mBasicRecyclerView;

    /*
    原创
     */
    @BindView(R.id.layout_movie)
    LinearLayout mLayoutMovie;

    @BindView(R.id.tv_movie_title)
    TextView mTvMovieTitle;

    @BindView(R.id.tv_movie_more)
    TextView mTvMovieMore;

    @BindView(R.id.movie_recyclerview)
    HorizontalRecyclerView mMovieRecyclerView;

    /*
    影单
     */
    @BindView(R.id.layout_movie_group)
    LinearLayout mLayoutMovieGroup;

    @BindView(R.id.tv_movie_group_title)
    TextView mTvMovieGroupTitle;

    @BindView(R.id.tv_movie_group_more)
    TextView mTvMovieGroupMore;

    @BindView(R.id.movie_group_recyclerview)
    HorizontalRecyclerView mMovieGroupRecyclerView;

    /*
    话题
     */
    @BindView(R.id.layout_topic)
    LinearLayout mLayoutTopic;

    @BindView(R.id.tv_topic_title)
    TextView mTvTopicTitle;

    @BindView(R.id.tv_topic_more)
    TextView mTvTopicMore;

    @BindView(R.id.topic_recyclerview)
    RecyclerView mTopicRecyclerView;

    /*
    动态
     */
    @BindView(R.id.layout_dynamic)
    LinearLayout mLayoutDynamic;

    @BindView(R.id.tv_dynamic_title)
    TextView mTvDynamicTitle;

    @BindView(R.id.tv_dynamic_more)
    TextView mTvDynamicMore;

    @BindView(R.id.dynamic_recyclerview)
    RecyclerView mDynamicRecyclerView;

    /*
    用户
     */
    @BindView(R.id.layout_user)
    LinearLayout mLayoutUser;

    @BindView(R.id.tv_user_title)
    TextView mTvUserTitle;

    @BindView(R.id.tv_user_more)
    TextView mTvUserMore;

    @BindView(R.id.user_recyclerview)
    HorizontalRecyclerView mUserRecyclerView;

    /*
    影人
     */
    @BindView(R.id.layout_celebrity)
    LinearLayout mLayoutCelebrity;

    @BindView(R.id.tv_celebrity_title)
    TextView mTvCelebrityTitle;

    @BindView(R.id.tv_celebrity_more)
    TextView mTvCelebrityMore;

    @BindView(R.id.celebrity_recyclerview)
    HorizontalRecyclerView mCelebrityRecyclerView;

    /*
    空页面
     */
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;

    @BindView(R.id.empty_text)
    TextView mEmptyText;

    /**
     * Cached from getContext() in initData and used for layout managers, toasts, broadcasts and
     * dialogs, so it is null until initData has run.
     */
    private Context context;

    private SearchMovieFragmentAdapter basicAdapter;

    private SearchOriginalFragmentAdapter movieAdapter;

    private SearchMovieGroupFragmentAdapter movieGroupAdapter;

    private SearchDiscussFragmentAdapter topicAdapter;

    private DynamicDetailAdapter dynamicAdapter;

    private SearchUserFragmentAdapter userAdapter;

    private SearchCelebrityFragmentAdapter celebrityAdapter;

    /**
     * Passed as the page argument of every search request; nothing in this fragment changes it, so
     * each request asks for page 0.
     */
    private int page = 0;

    /**
     * Starts empty so that any non-empty keyword from the arguments counts as a change. It is set
     * back to "" after a failed request, so the same keyword will be treated as new and fetched
     * again.
     */
    private String keyword = "";

    /**
     * Set whenever the keyword differs from the last one and cleared by onLazyLoad just before a
     * request, so repeated visibility changes with the same keyword do not send duplicate
     * searches.
     */
    private boolean keywordChanged = false;

    /**
     * Each result list is owned by this fragment and shared by reference with its adapter, so it
     * is only ever cleared or appended to, never replaced; a new list object would leave the
     * adapter showing the old one.
     */
    private List<MovieInfo.DataBean> basicList = new ArrayList<>();

    private List<MovieListEntity.ListBean> movieList = new ArrayList<>();

    private List<MovieGroupEntity.DataBean> movieGroupList = new ArrayList<>();

    private List<HotTopicBean> topicList = new ArrayList<>();

    /**
     * Typed as Object because the dynamic adapter takes an ArrayList<Object>; handlers cast its
     * rows to DynamicDataBean or SelectionEntity.DataBean depending on the action.
     */
    private ArrayList<Object> dynamicList = new ArrayList<>();

    private List<AttentionedEntity.DataBean> userList = new ArrayList<>();

    private List<CelebrityEntity.DataBean> celebrityList = new ArrayList<>();

    /**
     * Latest successful reply, replaced on each code-200 response and read by renderResults.
     */
    private SearchColligateEntity.DataBean searchData;

    private LocalBroadcastManager localBroadcastManager;

    private OnMoreClickListener moreClickListener;

    /**
     * Listens on the local "refresh" action and acts only when the action_update extra equals
     * "yes"; the constant-first equals keeps a missing extra from throwing. action_type selects
     * which flag to change on the user row whose fans_id matches fans_id.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String update = intent.getStringExtra("action_update");
            int fansId = intent.getIntExtra("fans_id", 0);
            String action_type = intent.getStringExtra("action_type");

            if ("yes".equals(update)) {
                // Every case scans userList and stops at the first row with the matching fans_id,
                // so if one user appears twice only the first row changes. An unrecognised
                // action_type changes nothing.
                switch (action_type) {
                    case "action_type_person_follow": {  //关注
                        for (int i = 0; i < userList.size(); i++) {
                            if (userList.get(i).getFans_id() == fansId) {
                                userList.get(i).setIsfollowedbyme(true);
                                userAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    }
                    case "action_type_person_unfollow": { //取消关注
                        for (int i = 0; i < userList.size(); i++) {
                            if (userList.get(i).getFans_id() == fansId) {
                                userList.get(i).setIsfollowedbyme(false);
                                userAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    }
                    // Blocking sets black_type_to_ta to 1 and the unblock case below sets it back
                    // to 0; notifyDataSetChanged redraws the whole user list because the row
                    // position is not tracked.
                    case "action_type_person_black": { //粉丝拉黑
                        for (int i = 0; i < userList.size(); i++) {
                            if (userList.get(i).getFans_id() == fansId) {
                                userList.get(i).setBlack_type_to_ta(1);
                                userAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    }
                    case "action_type_person_unblack": { //解除拉黑
                        for (int i = 0; i < userList.size(); i++) {
                            if (userList.get(i).getFans_id() == fansId) {
                                userList.get(i).setBlack_type_to_ta(0);
                                userAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_colligate;
    }

    /**
     * Order matters here: onReload must create all seven adapters before onLazyLoad can fill them
     * and before resetResults can be called through updateKeyword. The receiver is registered last
     * and removed again in onDestroy.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        this.context = getContext();
        MovieApp.getInstance();

        // index defaults to 0 when there are no arguments, so a fragment created without
        // newInstance still tries to load on the first tab, but with an unchanged empty keyword
        // onLazyLoad returns without a request.
        int index = 0;
        if (getArguments() != null) {
            String keyword = getArguments().getString("searchbar_activity_keyword", "");
            index = getArguments().getInt("search_current_tab");
            // Example: newInstance("abc", 0) gives keyword "abc", which differs from the initial
            // "", so keywordChanged becomes true and the request below can go out.
            if (!keyword.equals(this.keyword)) {
                this.keywordChanged = true;
                this.keyword = keyword;
            }
        }

        onReload();

        initEmptyText();

        // Only the first tab loads straight away. For any tab, onLazyLoad still does nothing
        // unless isVisibleToUser is set.
        if (index == 0) {
            onLazyLoad();
        }

        // Registered after the adapters exist, because onReceive calls
        // userAdapter.notifyDataSetChanged.
        registerRefreshReceiver();
    }

    @Override
    protected void onReload() {
        initBasicList();
        initMovieList();
        initMovieGroupList();
        initTopicList();
        initDynamicList();
        initUserList();
        initCelebrityList();
    }

    /**
     * Clears every section before a new keyword is searched, because renderResults appends with
     * addAll rather than replacing. Each section is hidden until a reply shows it again, and each
     * adapter is told its list is now empty. Requires onReload to have run, since every adapter is
     * dereferenced here.
     */
    private void resetResults() {

        basicList.clear();
        mLayoutBasic.setVisibility(View.GONE);
        basicAdapter.notifyDataSetChanged();

        movieList.clear();
        mLayoutMovie.setVisibility(View.GONE);
        movieAdapter.notifyDataSetChanged();

        movieGroupList.clear();
        mLayoutMovieGroup.setVisibility(View.GONE);
        movieGroupAdapter.notifyDataSetChanged();

        topicList.clear();
        mLayoutTopic.setVisibility(View.GONE);
        topicAdapter.notifyDataSetChanged();

        dynamicList.clear();
        mLayoutDynamic.setVisibility(View.GONE);
        dynamicAdapter.notifyDataSetChanged();

        userList.clear();
        mLayoutUser.setVisibility(View.GONE);
        userAdapter.notifyDataSetChanged();

        celebrityList.clear();
        mLayoutCelebrity.setVisibility(View.GONE);
        celebrityAdapter.notifyDataSetChanged();
    }

    /**
     * Horizontal list of basic results. Nested scrolling is turned off, so this list does not join
     * in nested scrolling with its parent.
     */
    private void initBasicList() {
        mBasicRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The margins are converted from dp to pixels by ImageUtils.dpToPx, so spacing scales with
        // screen density.
        SpacingItemDecoration spacing = new SpacingItemDecoration(0, ImageUtils.dpToPx(15.0F), ImageUtils.dpToPx(11.0F), 0);
        mBasicRecyclerView.addItemDecoration(spacing);
        mBasicRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps a reference to basicList, so later addAll and clear calls on that list
        // are what it displays after notifyDataSetChanged.
        basicAdapter = new SearchMovieFragmentAdapter(mBasicRecyclerView, basicList, true);
        mBasicRecyclerView.setAdapter(basicAdapter);
        basicAdapter.setOnItemClickListener((position, viewHolder) -> {

            // Returns early when ClickThrottle reports a rapid click, so a double tap cannot open
            // the detail screen twice.
            if (ClickThrottle.isRapidClick()) return;

            // Only item view holders open a detail screen; clicks on any other holder type the
            // adapter reports are ignored.
            if (viewHolder instanceof SearchMovieFragmentAdapter.ItemViewHolder) {

                // base_id arrives as a string and is parsed to an int for the detail screen, so it
                // must hold a decimal integer or parseInt throws NumberFormatException.
                MovieDetailActivity.start(context, Integer.parseInt(basicList.get(position).getBase_id()));

                MobclickAgent.onEvent(attachedActivity, "filmDetail", "search");
            }
        });
    }

    /**
     * Horizontal list fed by movieList; its "more" link is reported as category 2 in onClick.
     */
    private void initMovieList() {
        mMovieRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMovieRecyclerView.setLayoutManager(layoutManager);
        SpacingItemDecoration spacing = new SpacingItemDecoration(0, ImageUtils.dpToPx(15.0F), ImageUtils.dpToPx(11.0F), 0);
        mMovieRecyclerView.addItemDecoration(spacing);
        movieAdapter = new SearchOriginalFragmentAdapter(mMovieRecyclerView, movieList, false, true);
        mMovieRecyclerView.setAdapter(movieAdapter);
        movieAdapter.setOnItemClickListener((position, viewHolder) -> {
            if (ClickThrottle.isRapidClick()) return;
            if (viewHolder instanceof SearchOriginalFragmentAdapter.ItemViewHolder) {
                int movieId = movieList.get(position).getMovie_id();
                // Opens the detail screen with the row's movie_id; the remaining arguments are
                // fixed defaults passed as-is.
                KStarOriginalDetailActivity.start(getActivity(), movieId, 0, false, 0, 0, "", 0);
                MobclickAgent.onEvent(context, "programPlay", "search");
            }
        });
    }

    /**
     * Horizontal list of movie groups, spaced 15dp on both middle margins, unlike the 15/11 used
     * by the first two sections.
     */
    private void initMovieGroupList() {
        mMovieGroupRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMovieGroupRecyclerView.setLayoutManager(layoutManager);
        SpacingItemDecoration spacing = new SpacingItemDecoration(0, ImageUtils.dpToPx(15.0F), ImageUtils.dpToPx(15.0F), 0);
        mMovieGroupRecyclerView.addItemDecoration(spacing);
        movieGroupAdapter = new SearchMovieGroupFragmentAdapter(mMovieGroupRecyclerView, movieGroupList, true);
        mMovieGroupRecyclerView.setAdapter(movieGroupAdapter);
        movieGroupAdapter.setOnItemClickListener((position, viewHolder) -> {

            if (ClickThrottle.isRapidClick()) return;

            // Only SelectItemViewHolder clicks navigate. The row's type, group id and owner
            // fans_id are all passed because the detail screen takes all three.
            if (viewHolder instanceof SearchMovieGroupFragmentAdapter.SelectItemViewHolder) {
                int movieGroupId = movieGroupList.get(position).getMovie_group_id();
                int movieGroupType = movieGroupList.get(position).getType();
                int fansId = movieGroupList.get(position).getFans_id();
                MovieGroupDetailActivity.start(getActivity(), movieGroupType, movieGroupId, fansId, false);
                MobclickAgent.onEvent(context, "filmListDetail", "search");
            }
        });
    }

    /**
     * Vertical list of topics using the default LinearLayoutManager orientation, with no spacing
     * decoration.
     */
    private void initTopicList() {
        mTopicRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mTopicRecyclerView.setLayoutManager(layoutManager);
        topicAdapter = new SearchDiscussFragmentAdapter(mTopicRecyclerView, topicList);
        mTopicRecyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener((position, viewHolder) -> {

            if (ClickThrottle.isRapidClick()) return;

            if (viewHolder instanceof SearchDiscussFragmentAdapter.ItemViewHolder) {
                // TopicNavigator chooses the topic screen from the clicked HotTopicBean.
                TopicNavigator.openTopic(getActivity(), topicList.get(position), 0);
                MobclickAgent.onEvent(attachedActivity, "groupDetail", "search");
            }
        });
    }

    /**
     * Vertical list of dynamic rows. Unlike the other sections, its listener has many callbacks,
     * and each one works by position against dynamicList.
     */
    private void initDynamicList() {
        mDynamicRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mDynamicRecyclerView.setLayoutManager(layoutManager);
        dynamicAdapter = new DynamicDetailAdapter(getActivity(), dynamicList, 3, SearchColligateFragment.class.getName());
        mDynamicRecyclerView.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemClickListener(new DynamicDetailAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                if (ClickThrottle.isRapidClick()) return;

                // Casts the row to SelectionEntity.DataBean, so this handler expects every dynamic
                // row to be of that type.
                SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) dynamicList.get(position);
                DynamicDetailActivity.startWithCommentId(getActivity(), dataBean, 0, 0);
            }

            @Override
            public void onLikeClick(View view, int position) {
                // Picks the call from the row's current liked flag: a liked row is unliked and an
                // unliked row is liked. The SelectionFragment helpers receive the adapter so they
                // can refresh it, and the cast assumes the host activity is an RxBaseActivity.
                SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) dynamicList.get(position);
                if (dataBean.isIslikedbyme()) {
                    SelectionFragment.unlikeThought(((RxBaseActivity) getActivity()), dynamicAdapter, dataBean);
                } else {
                    SelectionFragment.likeThought(((RxBaseActivity) getActivity()), dynamicAdapter, dataBean);
                }
            }

            @Override
            public void onCommentClick(View view, int position) {

                if (ClickThrottle.isRapidClick()) return;

                // Opens the same detail screen as a row click, passing 0 for both trailing
                // arguments.
                DynamicDataBean dataBean = (DynamicDataBean) dynamicList.get(position);
                DynamicDetailActivity.startWithCommentId(getActivity(), dataBean, 0, 0);
            }

            @Override
            public void onVisibilityAt(int position) {
                // Only DynamicDataBean rows can change visibility. Passing this fragment lets
                // onActivityResult below handle the REQUEST_PUBLISH_TYPE result that carries
                // dynamicID and release_dynamic_type.
                if (dynamicList.get(position) instanceof DynamicDataBean) {
                    DynamicDataBean dataBean = (DynamicDataBean) dynamicList.get(position);
                    DynamicPublishTypeActivity.startFromFragment(getActivity(), SearchColligateFragment.this, dataBean.getDynamic_id(), AppUtils.getStatusText(dataBean.getPermission()), true);
                }
            }

            @Override
            public void onAttentionClick(View view, int position) {
                // needLogin returning true stops the follow request, for example when no user is
                // signed in.
                if (LoginChecker.needLogin(getActivity(), false)) {
                    return;
                }
                DynamicDataBean dataBean = (SelectionEntity.DataBean) dynamicList.get(position);
                followUser(dataBean.getFans_id());
            }

            @Override
            public void onSeparationToggle(View view, int position, boolean isSeparated) {

            }

            // Hands the coordinates to MapLocationActivity as double extras named latitude and
            // longitude.
            @Override
            public void onLocationClick(View view, double latitude, double longitude) {

                if (ClickThrottle.isRapidClick()) return;

                Intent intent = new Intent(getActivity(), MapLocationActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }

            // Both collect and uncollect go through toggleCollect, because the server reply, not
            // the callback, decides the new collected state.
            @Override
            public void onCollectAt(int position) {
                toggleCollect(position);
            }

            @Override
            public void onWantClick(View view, int position) {
                toggleWant(position);
            }

            @Override
            public void onHideAt(int position) {

            }

            @Override
            public void onUncollectAt(int position) {
                toggleCollect(position);
            }

            @Override
            public void onDeleteAt(int position) {
                confirmDelete(position);
            }
        });
    }

    /**
     * Horizontal list of users. This list is the one refreshReceiver patches when follow or block
     * state changes elsewhere.
     */
    private void initUserList() {
        mUserRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserRecyclerView.setLayoutManager(layoutManager);
        SpacingItemDecoration spacing = new SpacingItemDecoration(0, ImageUtils.dpToPx(15.0F), ImageUtils.dpToPx(15.0F), 0);
        mUserRecyclerView.addItemDecoration(spacing);
        userAdapter = new SearchUserFragmentAdapter(mUserRecyclerView, userList, true);
        mUserRecyclerView.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener((position, viewHolder) -> {

            if (ClickThrottle.isRapidClick()) return;

            // Opens the home page for the row's fans_id; unlike most sections, no view holder type
            // check is made first.
            HomePageActivity.start(getActivity(), userList.get(position).getFans_id());
            MobclickAgent.onEvent(attachedActivity, "personHomePage", "userList");
        });
    }

    /**
     * Horizontal list of celebrities with a single 10dp margin and no other spacing.
     */
    private void initCelebrityList() {
        mCelebrityRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCelebrityRecyclerView.setLayoutManager(layoutManager);
        SpacingItemDecoration spacing = new SpacingItemDecoration(0, ImageUtils.dpToPx(10.0F), 0, 0);
        mCelebrityRecyclerView.addItemDecoration(spacing);
        celebrityAdapter = new SearchCelebrityFragmentAdapter(mCelebrityRecyclerView, celebrityList, true);
        mCelebrityRecyclerView.setAdapter(celebrityAdapter);
        celebrityAdapter.setOnItemClickListener((position, viewHolder) -> {

            if (ClickThrottle.isRapidClick()) return;

            if (viewHolder instanceof SearchCelebrityFragmentAdapter.CelebrityViewHolder) {
                int celebrity_id = celebrityList.get(position).getCelebrity_id();
                // Opens the celebrity screen with the row's celebrity_id; 200 and 0 are fixed
                // arguments passed as-is.
                SpecialPolisActivity.start(getContext(), celebrity_id, 200, 0);
                MobclickAgent.onEvent(context, "filmStaff", "search");
            }
        });
    }

    /**
     * The empty view's text is set once here; its visibility is switched by onLazyLoad and
     * renderResults.
     */
    private void initEmptyText() {
        mEmptyText.setText(R.string.text_search_empty);
    }

    /**
     * Sends a request only when the fragment is visible and the keyword has changed since the last
     * load; either check failing makes this a no-op. The flag is cleared before the request, so a
     * failed load relies on loadSearchResults resetting the keyword to allow a retry.
     */
    @Override
    protected void onLazyLoad() {
        if (!isVisibleToUser || !keywordChanged) return;
        keywordChanged = false;
        // Hides any empty view left from a previous keyword before the new reply arrives.
        mLayoutEmpty.setVisibility(View.GONE);
        loadSearchResults();
    }

    /**
     * Runs the search on the io scheduler and delivers results on the main thread. bindToLifecycle
     * ends the subscription with the fragment's lifecycle, and the loading dialog shown on
     * subscribe is cancelled after either success or error.
     */
    protected void loadSearchResults() {
        ApiManager.getSearchService().searchColligate(page, keyword, 100)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::displayLoadingDialog)
                .doAfterTerminate(this::cancelLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // A non-200 code shows the server message and leaves the current sections and
                    // searchData unchanged.
                    if (entity.getCode() == 200) {
                        searchData = entity.getData();
                        renderResults();
                    } else {
                        ToastUtils.showToast(entity.getMsg());
                    }
                }, e -> {
                    // Clearing the keyword makes the next updateKeyword call see a change even
                    // with the same text. Example: "abc" fails, keyword becomes "", then
                    // updateKeyword("abc") resets and loads again.
                    keyword = "";
                    SearchColligateFragment.this.showError(e);
                });
    }

    /**
     * Appends each non-null category from searchData to its list and shows that section with the
     * server's title. A null category leaves its section as it was, which after resetResults means
     * hidden.
     */
    protected void renderResults() {
        // The empty view is shown only when the reply's data itself is null; a non-null reply
        // whose categories are all null leaves every section and the empty view hidden.
        if (searchData == null) {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            return;
        }

        if (searchData.getBasic() != null) {
            // addAll appends to whatever the list already holds, so correct output depends on
            // resetResults having cleared the list before a new keyword loads.
            basicList.addAll(searchData.getBasic().getData());
            basicAdapter.notifyDataSetChanged();

            mTvBasicTitle.setText(searchData.getBasic().getTitle());
            mTvBasicMore.setText(getString(R.string.view_more));
            mLayoutBasic.setVisibility(View.VISIBLE);
        }

        if (searchData.getMovie() != null) {
            movieList.addAll(searchData.getMovie().getData());
            movieAdapter.notifyDataSetChanged();

            mTvMovieTitle.setText(searchData.getMovie().getTitle());
            mTvMovieMore.setText(getString(R.string.view_more));
            mLayoutMovie.setVisibility(View.VISIBLE);
        }

        if (searchData.getMoviegroup() != null) {
            movieGroupList.addAll(searchData.getMoviegroup().getData());
            movieGroupAdapter.notifyDataSetChanged();

            mTvMovieGroupTitle.setText(searchData.getMoviegroup().getTitle());
            mTvMovieGroupMore.setText(getString(R.string.view_more));
            mLayoutMovieGroup.setVisibility(View.VISIBLE);
        }

        if (searchData.getTopic() != null) {
            topicList.addAll(searchData.getTopic().getData());
            topicAdapter.notifyDataSetChanged();

            mTvTopicTitle.setText(searchData.getTopic().getTitle());
            mTvTopicMore.setText(getString(R.string.view_more));
            mLayoutTopic.setVisibility(View.VISIBLE);
        }

        if (searchData.getDynamic() != null) {
            dynamicList.addAll(searchData.getDynamic().getData());
            dynamicAdapter.notifyDataSetChanged();

            mTvDynamicTitle.setText(searchData.getDynamic().getTitle());
            mTvDynamicMore.setText(getString(R.string.view_more));
            mLayoutDynamic.setVisibility(View.VISIBLE);
        }

        if (searchData.getUser() != null) {
            userList.addAll(searchData.getUser().getData());
            userAdapter.notifyDataSetChanged();

            mTvUserTitle.setText(searchData.getUser().getTitle());
            mTvUserMore.setText(getString(R.string.view_more));
            mLayoutUser.setVisibility(View.VISIBLE);
        }

        if (searchData.getCelebrity() != null) {
            celebrityList.addAll(searchData.getCelebrity().getData());
            celebrityAdapter.notifyDataSetChanged();

            mTvCelebrityTitle.setText(searchData.getCelebrity().getTitle());
            mTvCelebrityMore.setText(getString(R.string.view_more));
            mLayoutCelebrity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers refreshReceiver for the "refresh" action on the local broadcast manager, which
     * delivers only within this app's process. The manager is kept so onDestroy can unregister the
     * same receiver.
     */
    private void registerRefreshReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilters = new IntentFilter();
        intentFilters.addAction("refresh");
        localBroadcastManager.registerReceiver(refreshReceiver, intentFilters);
    }

    /**
     * Sends "refresh" with group_update set to "yes". This fragment's own receiver also matches
     * the action, but finds no action_update extra and changes nothing.
     */
    public void sendRefreshBroadcast() {
        Intent intent = new Intent("refresh");
        intent.putExtra("group_update", "yes");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Applies a visibility change made in the publish-type screen to the matching dynamic row,
     * without reloading the search.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: the request code, RESULT_OK and non-null data. A
        // cancelled screen returns without touching the list.
        if (requestCode == DynamicStateActivity.REQUEST_PUBLISH_TYPE && resultCode == Activity.RESULT_OK && data != null) {
            int permission;
            // A missing dynamicID extra gives 0, and the returned type string is converted to a
            // numeric permission by AppUtils.parseStatusCode.
            int dynamicId = data.getIntExtra("dynamicID", 0);
            permission = AppUtils.parseStatusCode(data.getStringExtra("release_dynamic_type"));
            // Non-DynamicDataBean rows are skipped, and the loop stops at the first row whose
            // dynamic_id matches.
            for (int i = 0; i < dynamicList.size(); i++) {
                if (dynamicList.get(i) instanceof DynamicDataBean) {
                    if (((DynamicDataBean) dynamicList.get(i)).getDynamic_id() == dynamicId) {
                        ((DynamicDataBean) dynamicList.get(i)).setPermission(permission);
                        dynamicAdapter.notifyDataSetChanged();
                        HashMap<String, String> map = new HashMap<>();
                        // The permission code becomes an analytics label: 100 maps to "public",
                        // 200 to "onlyFollowCanComment", 300 to "onlyFollowCanSee", 400 to
                        // "private", and any other value to an empty string.
                        map.put("postType",
                                permission == 100 ? "public" :
                                        permission == 200 ? "onlyFollowCanComment" :
                                                permission == 300 ? "onlyFollowCanSee" :
                                                        permission == 400 ? "private" : "");
                        MobclickAgent.onEvent(attachedActivity, "resetThoughtRange", map);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Routes every section's "more" link to the host listener with that section's category number.
     */
    @OnClick({R.id.tv_basic_more, R.id.tv_movie_more, R.id.tv_movie_group_more, R.id.tv_topic_more, R.id.tv_dynamic_more, R.id.tv_user_more, R.id.tv_celebrity_more})
    public void onClick(View view) {
        // With no listener set, the "more" links do nothing.
        if (moreClickListener != null) {
            switch (view.getId()) {
                case R.id.tv_basic_more:
                    moreClickListener.onMoreClick(1);
                    break;
                case R.id.tv_movie_more:
                    moreClickListener.onMoreClick(2);
                    break;
                case R.id.tv_movie_group_more:
                    moreClickListener.onMoreClick(3);
                    break;
                case R.id.tv_topic_more:
                    moreClickListener.onMoreClick(4);
                    break;
                case R.id.tv_dynamic_more:
                    moreClickListener.onMoreClick(5);
                    break;
                case R.id.tv_user_more:
                    moreClickListener.onMoreClick(6);
                    break;
                case R.id.tv_celebrity_more:
                    moreClickListener.onMoreClick(7);
                    break;
            }
        }
    }

    /**
     * localBroadcastManager stays null if initData never ran, and the null check keeps
     * unregistering from throwing in that case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(refreshReceiver);
        }
    }

    // 想看
    public void toggleWant(int position) {
        // Toggles the want mark for the movie attached to the dynamic row at position. The reply's
        // iswantedbyme becomes the row's new state rather than flipping the local flag.
        ApiManager.getApiService().updateWantStatus(((DynamicDataBean) dynamicList.get(position)).getBasic().getBase_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.code == 200) {
                        ToastUtils.showToast(context, R.string.marked_for_you);
                        ((DynamicDataBean) dynamicList.get(position)).getBasic().setIswantedbyme(entity.iswantedbyme);
                        // Tells other screens about the new want state for this base_id;
                        // sendRefreshBroadcast follows, and then this list is redrawn.
                        BroadcastSender.sendWantStatus(
                                context,
                                ((DynamicDataBean) dynamicList.get(position)).getBasic().getBase_id(),
                                entity.iswantedbyme);
                        sendRefreshBroadcast();
                        dynamicAdapter.notifyDataSetChanged();
                    } else {
                        SearchColligateFragment.this.showToast(entity.code, entity.msg);
                    }
                }, this::showError);
    }

    /**
     * Entry point for a new keyword from the host. A keyword equal to the current one is ignored,
     * which avoids a reload when the host repeats a search.
     */
    public void updateKeyword(String keyword) {
        if (!keyword.equals(this.keyword)) {
            keywordChanged = true;
            this.keyword = keyword;
            // Clears old results before onLazyLoad, because renderResults only appends. If the tab
            // is not visible, the sections stay empty and keywordChanged remains true until a
            // later onLazyLoad call.
            resetResults();
            onLazyLoad();
        }
    }

    /**
     * 切换收藏
     */
    public void toggleCollect(int position) {
        // Comment-type rows are collected by comment_id through CommentStore, and other rows by
        // dynamic_id through DynamicService. The return keeps the second request from also being
        // sent. The reply's iscollectedbyme gives the new state.
        if (((DynamicDataBean) dynamicList.get(position)).isCommentType()) {
            ApiManager.getCommentService().updateCommentCollectStatus(((DynamicDataBean) dynamicList.get(position)).getComment_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        if (entity.code == 200) {
                            if (entity.iscollectedbyme) {
                                ToastUtils.showToast(R.string.collect_success);
                                MobclickAgent.onEvent(attachedActivity, "collect", "thought");
                            } else {
                                ToastUtils.showToast(R.string.cancel_collect_success);
                            }
                            // The broadcast reports comment_id for comment rows, while the dynamic
                            // branch reports dynamic_id, so listeners get the id that matches the
                            // row type.
                            BroadcastSender.sendFoundCollected(
                                    context,
                                    ((DynamicDataBean) dynamicList.get(position)).getComment_id(),
                                    entity.iscollectedbyme);
                            ((DynamicDataBean) dynamicList.get(position)).setIscollectedbyme(entity.iscollectedbyme);
                            dynamicAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(entity.msg);
                        }
                    }, this::showError);
            return;
        }
        ApiManager.getDynamicService().updateDynamicCollectStatus(((DynamicDataBean) dynamicList.get(position)).getDynamic_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.code == 200) {
                        if (entity.iscollectedbyme) {
                            ToastUtils.showToast(R.string.collect_success);
                            MobclickAgent.onEvent(attachedActivity, "collect", "thought");
                        } else {
                            ToastUtils.showToast(R.string.cancel_collect_success);
                        }
                        BroadcastSender.sendFoundCollected(
                                context,
                                ((DynamicDataBean) dynamicList.get(position)).getDynamic_id(),
                                entity.iscollectedbyme);
                        ((DynamicDataBean) dynamicList.get(position)).setIscollectedbyme(entity.iscollectedbyme);
                        dynamicAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(entity.msg);
                    }
                }, this::showError);
    }

    /**
     * Only DynamicDataBean rows get the confirmation dialog; other rows are ignored. The request
     * is sent only after the right dialog button is pressed.
     */
    public void confirmDelete(int position) {
        if (dynamicList.get(position) instanceof DynamicDataBean) {
            MessageDialog messageDialog = new MessageDialog(context, getString(R.string.dialog_content_text_for_delete));
            // position is captured when the dialog opens, so the removal after a successful
            // request drops whatever row is at that index by then.
            messageDialog.setRightButtonListener(() -> {
                messageDialog.dismiss();
                // Comment-type rows are deleted by comment_id through the comment service, and all
                // other rows by dynamic_id through the dynamic service.
                if (((DynamicDataBean) dynamicList.get(position)).isCommentType()) {
                    ApiManager.getCommentService().deleteComment(((DynamicDataBean) dynamicList.get(position)).getComment_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                if (response.getCode() == 200) {
                                    ToastUtils.showToast(R.string.delete_successed);
                                    // The id is read from the row before dynamicList.remove,
                                    // because after removal the same index would point at the next
                                    // row.
                                    BroadcastSender.sendFoundDeleted(context, ((DynamicDataBean) dynamicList.get(position)).getComment_id());
                                    dynamicList.remove(position);
                                    dynamicAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showToast(response.getMsg());
                                }
                            }, this::showError);
                } else {
                    //删除动态
                    ApiManager.getDynamicService().deleteDynamic(((DynamicDataBean) dynamicList.get(position)).getDynamic_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(entity -> {
                                if (entity.code == 200) {
                                    ToastUtils.showToast(R.string.delete_successed);
                                    // Same order as the comment branch: broadcast the deleted
                                    // dynamic_id first, then remove the row and redraw the list.
                                    BroadcastSender.sendFoundDeleted(context, ((DynamicDataBean) dynamicList.get(position)).getDynamic_id());
                                    dynamicList.remove(position);
                                    dynamicAdapter.notifyDataSetChanged();
                                    MobclickAgent.onEvent(attachedActivity, "deleteThought");
                                } else {
                                    ToastUtils.showToast(entity.msg);
                                }
                            }, this::showError);
                }
            });
            messageDialog.show();
        }
    }

    /*
    关注用户
     */
    private void followUser(int fansId) {
        ApiManager.getUserStore().followUser(fansId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(SearchColligateFragment.this::displayLoadingDialog)
                .doAfterTerminate(SearchColligateFragment.this::cancelLoadingDialog)
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        // On success, marks every row with the same fans_id as followed, not just
                        // the clicked one. Example: three rows by fans_id 42 all switch to
                        // followed. Each row is cast to SelectionEntity.DataBean.
                        for (int i = 0; i < dynamicList.size(); i++) {
                            SelectionEntity.DataBean data = (SelectionEntity.DataBean) dynamicList.get(i);
                            if (fansId == data.getFans_id()) {
                                data.setIsfollowedbyme(true);
                            }
                        }
                        dynamicAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(R.string.toast_text_follow_succeed);
                    } else {
                        // A non-200 reply passes both code and message to the inherited showToast,
                        // and the rows are left unchanged.
                        SearchColligateFragment.this.showToast(entity.getCode(), entity.getMsg());
                    }
                }, this::showError);
    }

    /**
     * The listener is stored as given; passing null turns the "more" links off.
     */
    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        moreClickListener = onMoreClickListener;
    }
}
