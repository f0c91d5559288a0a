/*
 * Shows a person's movie page in three sections: a horizontally paged list of recommended movies,
 * the movie groups the person created and the movie groups the person collected. newInstance packs
 * a fans id and a preloaded default list into the arguments. initData then registers a local
 * broadcast receiver and copies that list into the backing lists, and onLazyLoad builds the
 * recyclers once while the fragment is visible to the user. Further recommend pages come from
 * loadRecommendPage, guarded by the shared loading flag, and a "refresh" broadcast reloads only
 * the two group sections through loadPersonData and bindDefaultList. Item taps are refused with a
 * toast whenever the host HomePageActivity reports a block type above 0 in either direction.
 */
package com.telrirex.movie.module.account.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.AddFavoriteFragmentAdapter;
import com.telrirex.movie.adapter.CollectedMovieGroupAdapter;
import com.telrirex.movie.adapter.PersonRecommendMovieAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.movie.CollectedMovieGroupEntity;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.entity.recommend.PersonRecommendEntity;
import com.telrirex.movie.entity.user.PersonDefaultListEntity;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.telrirex.movie.widget.RecommendRecyclerView;
import com.telrirex.movie.widget.PopupBuilder;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonMovieFragment extends RxLazyFragment {
    /**
     * Page size for recommend requests. It is also the threshold for the short-page check and the
     * no-more-data toast.
     */
    private int pageSize = 10;
    /**
     * Set to the current list size just before each page request, so the next page starts after
     * the items already held.
     */
    private int pageOffset = 0;
    /**
     * Server total of recommend items. Paging stops once the list reaches it.
     */
    private int totalRecommend = 0;
    private int createdCount = 0;
    private int collectedCount = 0;

    private int fansId = 0;
    /**
     * True while a recommend page request is in flight. The scroll listener, the item click and
     * the touch listener all read it so that a second request is not started.
     */
    private boolean loading = false;
    /**
     * True means onClick last hid the matching list. Both flags start false, with the lists shown.
     */
    private boolean createdExpanded = false;
    private boolean collectedExpanded = false;
    @BindView(R.id.recommended_movie_recycler_view) RecommendRecyclerView mRecommendRecyclerView;
    @BindView(R.id.movieGroup_recycler_view) RecyclerView mMovieGroupRecyclerView;
    @BindView(R.id.collected_movie_recycler_view) RecyclerView mCollectedMovieRecyclerView;
    @BindView(R.id.recommend_movie_title) TextView mRecommendMovieTitle;
    @BindView(R.id.creation_movie_title) TextView mCreatedMovieTitle;
    @BindView(R.id.collection_movie_title) TextView mCollectedMovieTitle;
    @BindView(R.id.img_created_movie_group) ImageView mImgCreatedMovieGroup;
    @BindView(R.id.img_collected_movie) ImageView mImgCollectedMovie;
    @BindView(R.id.linear_created_movie_group) LinearLayout mLinearCreatedMovieGroup;
    @BindView(R.id.linear_collected_movie) LinearLayout mLinearCollectedMovie;
    @BindView(R.id.linear_recommend_movie) LinearLayout mLinearRecommendMovie;
    @BindView(R.id.movie_layout) FrameLayout mMovieLayout;

    private PersonRecommendMovieAdapter recommendAdapter;
    private AddFavoriteFragmentAdapter movieGroupAdapter;
    private CollectedMovieGroupAdapter collectedAdapter;
    private LocalBroadcastManager localBroadcastManager;

    private List<PersonRecommendEntity.DataBean> recommendList = new ArrayList<>();
    private List<MovieGroupEntity.DataBean> movieGroupList = new ArrayList<>();
    private List<CollectedMovieGroupEntity.DataBean> collectedList = new ArrayList<>();
    /**
     * Description text keyed by movie base id. It is filled on the first successful detail
     * request, so later taps on the same icon need no request.
     */
    private HashMap <Integer , String > titleCache = new HashMap<>();

    /**
     * Registered for the "refresh" action. Calling equals on "yes" makes a missing extra count as
     * no.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String isCreationUpdate = intent.getStringExtra("update_creation");
            String isCollectionUpdate = intent.getStringExtra("update_collect");
            if ("yes".equals(isCreationUpdate)||"yes".equals(isCollectionUpdate)) {
                loadPersonData();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.person_movie_fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set before the argument check, so the flag is true even when the arguments are missing
        // and nothing else runs.
        lazyLoaded = true;
        if(getArguments() == null) {
            return;
        }
        // Registered before the lists are filled. The receiver is removed in onDetach.
        registerUpdateReceiver();
        fansId = getArguments().getInt("PersonMovieFragment_fansID", 0);
        PersonDefaultListEntity personDefaultListEntity = getArguments().getParcelable("PersonMovieFragment_defaultList");
        applyDefaultList(personDefaultListEntity);
        // Builds the recyclers at once only if the fragment is already visible to the user.
        // Otherwise nothing is set up here.
        onLazyLoad();
    }

    private void applyDefaultList(PersonDefaultListEntity personDefaultListEntity) {
        // A null default list leaves movie_layout's visibility untouched and all counts at 0.
        if (personDefaultListEntity == null) {
            return;
        }
        if (personDefaultListEntity.getRecommend() == null && personDefaultListEntity.getMoviegroup() == null
                && personDefaultListEntity.getCollectedmoviegroup() == null) {
            // When all three sections are absent, the whole movie area is hidden.
            mMovieLayout.setVisibility(View.GONE);
        } else {
            mMovieLayout.setVisibility(View.VISIBLE);
            if (personDefaultListEntity.getRecommend() != null) {
                totalRecommend = personDefaultListEntity.getRecommend().getTotal();
                // The lists are filled before any adapter exists. The adapters later receive these
                // same list objects, so no notify call is needed here.
                recommendList.addAll(personDefaultListEntity.getRecommend().getData());
            }
            if (personDefaultListEntity.getMoviegroup() != null) {
                // The created count is the number of items delivered, while the other two counts
                // use the server total.
                createdCount = personDefaultListEntity.getMoviegroup().getData().size();
                movieGroupList.addAll(personDefaultListEntity.getMoviegroup().getData());
            }
            if (personDefaultListEntity.getCollectedmoviegroup() != null) {
                collectedCount = personDefaultListEntity.getCollectedmoviegroup().getTotal();
                collectedList.addAll(personDefaultListEntity.getCollectedmoviegroup().getData());
            }
        }
    }

    private void notifyRecommendChanged() {
        recommendAdapter.notifyDataSetChanged();
    }

    private void setupCollectedRecycler() {
        mCollectedMovieRecyclerView.setFocusable(false);
        mCollectedMovieRecyclerView.setHasFixedSize(true);
        mCollectedMovieRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mCollectedMovieRecyclerView.setLayoutManager(layoutManager);
        collectedAdapter = new CollectedMovieGroupAdapter(mCollectedMovieRecyclerView, collectedList, false, true);
        mCollectedMovieRecyclerView.setAdapter(collectedAdapter);
        collectedAdapter.setOnItemClickListener(((position, holder) -> {
            // The host activity is cast to HomePageActivity, so the host must be that class.
            // getBlackTypeToTa is checked first, so when both values are above 0 the blacked_toast
            // message is shown.
            if (((HomePageActivity) getSupportActivity()).getBlackTypeToTa() > 0){
                ToastUtils.showToast(getContext(),R.string.blacked_toast);
                return;
            }
            if (((HomePageActivity) getSupportActivity()).getBlackTypeToMe() > 0){
                ToastUtils.showToast(getContext(),R.string.followed_toast);
                return;
            }
            int id = collectedList.get(position).getMovie_group_id();
            int type = collectedList.get(position).getType();
            // This local fansId shadows the field, so the detail screen opens with the item's own
            // fans_id, not the id of the page being shown.
            int fansId = collectedList.get(position).getFans_id();
            MovieGroupDetailActivity.start(getActivity(), type,id, fansId,false);

        }));
    }

    private void setupMovieGroupRecycler() {
        mMovieGroupRecyclerView.setFocusable(false);
        mMovieGroupRecyclerView.setHasFixedSize(true);
        mMovieGroupRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mMovieGroupRecyclerView.setLayoutManager(layoutManager);

        movieGroupAdapter = new AddFavoriteFragmentAdapter(mMovieGroupRecyclerView,
                movieGroupList, false, true);
        mMovieGroupRecyclerView.setAdapter(movieGroupAdapter);

        movieGroupAdapter.setOnItemClickListener((position, holder) -> {
            if (((HomePageActivity) getSupportActivity()).getBlackTypeToTa() > 0){
                ToastUtils.showToast(getContext(),R.string.blacked_toast);
                return;
            }
            if (((HomePageActivity) getSupportActivity()).getBlackTypeToMe() > 0){
                ToastUtils.showToast(getContext(),R.string.followed_toast);
                return;
            }
            int id = movieGroupList.get(position).getMovie_group_id();
            int type = movieGroupList.get(position).getType();
            int fansId = movieGroupList.get(position).getFans_id();
            MovieGroupDetailActivity.start(getActivity(), type,id, fansId,false);
            MobclickAgent.onEvent(attachedActivity, "filmListDetail", "personalHomepage");

        });
    }

    private void setupRecommendRecycler() {
        mRecommendRecyclerView.setFocusable(false);
        mRecommendRecyclerView.setHasFixedSize(true);
        mRecommendRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecommendRecyclerView.setLayoutManager(layoutManager);

        recommendAdapter = new PersonRecommendMovieAdapter(mRecommendRecyclerView,
                recommendList, totalRecommend);
        mRecommendRecyclerView.setAdapter(recommendAdapter);

        mRecommendRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // reached the right end: load the next page, or tell there is no more
                if (!recyclerView.canScrollHorizontally(1) && !loading) {
                    // Example: with a total of 25 and 10 items held, pageOffset becomes 10 and a
                    // page is requested. With 25 of 25 held, no request is made and, since 25 >=
                    // pageSize, the no_more_data toast appears. A list of 3 with a total of 3
                    // shows no toast.
                    if (totalRecommend > recommendList.size()) {
                        pageOffset = recommendList.size();
                        loading = true;
                        loadRecommendPage();
                    } else if (recommendList.size() >= pageSize) {
                        ToastUtils.showToast(getContext(), R.string.no_more_data);
                    }
                }
            }
        });

        recommendAdapter.setIconClickListener(((position, holder) -> {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            if (((HomePageActivity) getSupportActivity()).getBlackTypeToTa() > 0){
                ToastUtils.showToast(getContext(),R.string.blacked_toast);
                return;
            }
            if (((HomePageActivity) getSupportActivity()).getBlackTypeToMe() > 0){
                ToastUtils.showToast(getContext(),R.string.followed_toast);
                return;
            }
            // Only item rows open the description; a tap on any other holder type is ignored.
            if (holder instanceof PersonRecommendMovieAdapter.ItemViewHolder) {
                PersonRecommendEntity.DataBean data = recommendList.get(position);
                showMovieDescription(data.getBase_id());
            }

        }));

        recommendAdapter.setOnItemClickListener((position, holder) -> {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            if (((HomePageActivity) getSupportActivity()).getBlackTypeToTa() > 0){
                ToastUtils.showToast(getContext(),R.string.blacked_toast);
                return;
            }
            if (((HomePageActivity) getSupportActivity()).getBlackTypeToMe() > 0){
                ToastUtils.showToast(getContext(),R.string.followed_toast);
                return;
            }
            // A position at or past the list size has no movie behind it. Tapping it requests the
            // next page unless a page is already loading.
            if ((position >= recommendList.size()) && !loading) {
                pageOffset = recommendList.size();
                loading = true;
                loadRecommendPage();
            } else if (position < recommendList.size()) {
                PersonRecommendEntity.DataBean data = recommendList.get(position);
                MovieDetailActivity.start(getActivity(), data.getBase_id());
                MobclickAgent.onEvent(attachedActivity, "filmDetail", "personalHomepage");
            }
        });
        setupRecommendTouch();
    }

    /**
     * Section visibility and titles are set first, from the counts gathered in applyDefaultList.
     */
    private void setupRecyclers() {
        updateSectionVisibility();
        setupRecommendRecycler();
        setupMovieGroupRecycler();
        setupCollectedRecycler();
    }

    private void loadRecommendPage() {
        // The adapter's load state is set to 3 for the request and reset to 0 on any reply. It
        // becomes 2 when a page brings fewer than pageSize items, and 1 on failure.
        recommendAdapter.setLoadState(3);
        // bindToLifecycle ties the request to the fragment's lifecycle. The work runs on the io
        // scheduler and the result is handled on the main thread.
        ApiManager.getUserService().getRecommendListByTab(fansId, pageOffset, pageSize,"success").compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(personRecommendEntity -> {
                    // loading is cleared on both success and error, so touches and further page
                    // loads work again. A non-200 reply leaves the list unchanged, so the next
                    // right-end scroll retries the same offset.
                    loading = false;
                    recommendAdapter.setLoadState(0);
                    if (personRecommendEntity.getCode() == 200) {
                        totalRecommend = personRecommendEntity.getTotal();
                        recommendList.addAll(personRecommendEntity.getData());
                        // A page shorter than pageSize marks the end; for example, 7 items with a
                        // pageSize of 10 sets state 2.
                        if (personRecommendEntity.getData().size() < pageSize) {
                            recommendAdapter.setLoadState(2);
                        }
                        notifyRecommendChanged();
                    } else {
                        ToastUtils.showToast(personRecommendEntity.getMsg());
                    }
                }, throwable -> {
                    loading = false;
                    recommendAdapter.setLoadState(1);
                    showError(throwable);
                });
    }

    private void registerUpdateReceiver() {
        // Without an activity no manager is kept, so onDetach has nothing to unregister.
        if (getActivity()==null)
            return;
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        localBroadcastManager.registerReceiver(updateReceiver,intentFilter);
    }

    private void setupRecommendTouch() {
        // swallow touches while a page is loading
        mRecommendRecyclerView.setOnTouchListener((v, event) -> {
            // Returning true consumes the touch event, so the list neither scrolls nor passes taps
            // to its items while a page is loading.
            if (loading) {
                return true;
            }
            return false;
        });
    }

    private void updateSectionVisibility() {
        // Each section is shown only when its count is above 0, and its title is formatted with
        // that count.
        if (totalRecommend > 0) {
            mLinearRecommendMovie.setVisibility(View.VISIBLE);
            mRecommendMovieTitle.setText(
                    getString(R.string.recommended_movie_count_format, totalRecommend));
        } else {
            mLinearRecommendMovie.setVisibility(View.GONE);
        }

        if (createdCount > 0) {
            mLinearCreatedMovieGroup.setVisibility(View.VISIBLE);
            mCreatedMovieTitle.setText(getString(R.string.creation_movie_group_count, createdCount));
        } else {
            mLinearCreatedMovieGroup.setVisibility(View.GONE);
        }

        if (collectedCount > 0) {
            mLinearCollectedMovie.setVisibility(View.VISIBLE);
            mCollectedMovieTitle.setText(getString(R.string.collection_movie_group_count, collectedCount));
        } else {
            mLinearCollectedMovie.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLazyLoad() {
        // lazyLoaded is reset after setup, so later calls do nothing unless the flag is set again.
        if(lazyLoaded && isVisibleToUser){
            setupRecyclers();
            lazyLoaded = false;
        }
    }

    /**
     * Reloads only the created and collected groups; the recommend list is left as is.
     * Before setupRecyclers has run, bindDefaultList only refills the lists the adapters get.
     */
    public void loadPersonData() {
        // Fetches the default list again for fansId. Failures go to showError and leave the
        // current lists as they were.
        ApiManager.getUserService().getDefaultList(fansId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(personDefaultListEntity ->{
                    bindDefaultList(personDefaultListEntity);
                },this::showError);
    }

    @OnClick({R.id.linear_created_movie_group, R.id.linear_collected_movie})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearMovieGroup:
                // A true flag means the list is currently hidden. Each tap flips the flag, the
                // arrow icon and the list's visibility together.
                if (createdExpanded) {
                    createdExpanded = false;
                    mImgCreatedMovieGroup.setImageResource(R.drawable.expand_02);
                    mMovieGroupRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    createdExpanded = true;
                    mImgCreatedMovieGroup.setImageResource(R.drawable.expand_01);
                    mMovieGroupRecyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.linearCollectedMovie:
                if (collectedExpanded) {
                    collectedExpanded = false;
                    mImgCollectedMovie.setImageResource(R.drawable.expand_02);
                    mCollectedMovieRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    collectedExpanded = true;
                    mImgCollectedMovie.setImageResource(R.drawable.expand_01);
                    mCollectedMovieRecyclerView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The manager is null when registration was skipped, so unregistering depends on it.
        if (localBroadcastManager!=null)
            localBroadcastManager.unregisterReceiver(updateReceiver);
    }

    private void bindDefaultList(PersonDefaultListEntity personDefaultListEntity) {
        // Both lists are cleared and the adapters notified before refilling, so the views never
        // show stale rows. A section missing from the reply stays empty but keeps its previous
        // count.
        movieGroupList.clear();
        collectedList.clear();
        if (movieGroupAdapter != null && collectedAdapter != null) {
            movieGroupAdapter.notifyDataSetChanged();
            collectedAdapter.notifyDataSetChanged();
        }

        if (personDefaultListEntity.getMoviegroup() != null) {
            createdCount = personDefaultListEntity.getMoviegroup().getTotal();
            movieGroupList.addAll(personDefaultListEntity.getMoviegroup().getData());
        }

        if (personDefaultListEntity.getCollectedmoviegroup() != null) {
            collectedCount = personDefaultListEntity.getCollectedmoviegroup().getTotal();
            collectedList.addAll(personDefaultListEntity.getCollectedmoviegroup().getData());
        }

        // Titles and section visibility follow the refreshed counts before the adapters redraw.
        updateSectionVisibility();
        if (movieGroupAdapter != null && collectedAdapter != null) {
            movieGroupAdapter.notifyDataSetChanged();
            collectedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * These argument keys must match the ones read in initData.
     */
    public static PersonMovieFragment newInstance(int fansID, PersonDefaultListEntity personDefaultListEntity){
        PersonMovieFragment personMovieFragment = new PersonMovieFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PersonMovieFragment_fansID", fansID);
        bundle.putParcelable("PersonMovieFragment_defaultList", personDefaultListEntity);
        personMovieFragment.setArguments(bundle);
        return personMovieFragment ;
    }

    private void showMessageDialog(String data) {
        PopupBuilder builder = PopupBuilder.create(getContext());
        builder.setContentLayout(R.layout.popup_view_txt);
        // The popup closes when the ok button is tapped or when the user touches outside it.
        builder.setCancelOnTouchOutside(true);
        builder.setOnChildClickListener(R.id.ok_button, (popup, view) -> popup.dismiss());
        TextView textView = (TextView) builder.findView(R.id.description);
        textView.setText(data);
        builder.show();
    }
    private void showMovieDescription(int movie_id) {
        // A cached description is shown without a request.
        if (titleCache.containsKey(movie_id)){
            showMessageDialog(titleCache.get(movie_id));
        }else{
            // On a cache miss, the loading dialog appears when the request is subscribed and is
            // cancelled when a reply arrives.
            ApiManager.getUserService()
                    .getRecommendDetail(fansId, movie_id)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> {displayLoadingDialog();})
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        cancelLoadingDialog();
                        if (entity.getCode() == 200) {
                            showMessageDialog(entity.getData());
                            // Only a 200 reply is cached, so a failed lookup is requested again on
                            // the next tap.
                            titleCache.put(movie_id,entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMsg());
                        }
                    },this::showError);
        }

    }
}
