/*
 * Shows a bottom dialog listing the user's created movie groups so that the selected movies can be
 * added to one of them, or a new group created. showFavoriteDialog builds the dialog and assigns
 * recyclerView. onReload then puts the adapter, the footer spinner and endless scrolling onto it.
 * loadFavorites pages groups from the user service into the shared groups list that the adapter
 * renders. Tapping a row asks for confirmation and then calls addMovieToFavorite with the ids
 * given through setSelectedIds, and a successful add or a new group returned from
 * NewFavoriteActivity notifies the optional finish listener.
 */
package com.telrirex.movie.module.home.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.AddFavoriteFragmentAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加兴趣列表Fragment
 */

public final class AddFavoriteFragment extends BaseFragment {
    /**
     * Start index of the next page request; reset to 0 on a fresh load and moved to groups.size()
     * when scrolling for more.
     */
    private int offset = 0;
    private int pageSize = 10;
    /**
     * Server total of groups; more pages are requested only while it exceeds groups.size(), and it
     * grows by one when a new group is created.
     */
    private int totalCount;
    /**
     * movieIds are the movies to add; originalIds only add their count to originalnum after a
     * successful add. setSelectedIds replaces each list only when it gets a non-null one.
     */
    private ArrayList<Integer> movieIds = new ArrayList<>();
    private ArrayList<Integer> originalIds = new ArrayList<>();
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<MovieGroupEntity.DataBean> groups = new ArrayList<>();
    private AddFavoriteFragmentAdapter adapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private HeaderViewRecyclerAdapter headerAdapter;
    private View progressView;
    private AddFavoriteFinishListener finishListener;
    @BindView(R.id.layout_menu_favorite)
    protected RelativeLayout mAddFavoriteLayout;

    protected TextView createButton;
    protected RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu_favorite;
    }

    @Override
    protected void onReload() {
        // Needs recyclerView assigned by showFavoriteDialog first; the adapter is wrapped in a
        // header adapter so the loading footer can be appended.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AddFavoriteFragmentAdapter(recyclerView, groups, false, false);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        recyclerView.setAdapter(headerAdapter);
        addProgressView();
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // 滑到底部加载更多
                if (totalCount > groups.size()) {
                    // For example, with 20 groups loaded out of 25, the next request starts at
                    // offset 20; once all 25 are loaded no request is made.
                    offset = groups.size();
                    loadFavorites();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setOnItemClickListener((pos, vh) -> {
            // The prompt is the string resource followed by the group name; only the right button
            // starts the add, after closing the prompt.
            MessageDialog dialog = new MessageDialog(getContext(), getString(R.string.addto_movie_group) + groups.get(pos).getName());
            dialog.setRightButtonListener(() -> {
                dialog.dismiss();
                addMovieToFavorite(pos);
            });
            dialog.show();
        });
    }

    /**
     * 添加正在加载更多的view
     */
    private void addProgressView() {
        // Inflated against recyclerView without attaching, then added as footer and kept hidden
        // until a request starts.
        progressView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, recyclerView, false);
        headerAdapter.addFooterView(progressView);
        progressView.setVisibility(View.GONE);
    }

    @Override
    protected void onLazyLoad() {
        // While hidden it returns at once and leaves lazyLoaded as it was, so the pending branch
        // still runs on a later visible call.
        if (!isVisibleToUser) {
            return;
        }
        // Later visible calls clear the list, rewind offset and reset endless-scroll state before
        // reloading page one; the first pass from initData builds the dialog before onReload,
        // since onReload uses the recyclerView found in the dialog layout.
        if (!lazyLoaded) {
            offset = 0;
            groups.clear();
            adapter.notifyDataSetChanged();
            scrollListener.reset();
        } else {
            showFavoriteDialog();
            onReload();
        }
        loadFavorites();
        // Cleared so that only the initData pass takes the setup branch.
        lazyLoaded = false;
    }

    private void openNewFavoriteActivity() {
        Intent intent2 = new Intent(getActivity(), NewFavoriteActivity.class);
        // Request code 1 ties the result back to onActivityResult; the selected movie ids are
        // passed to the new-group screen.
        intent2.putExtra("create_from_type", "create_from_movie_detail");
        intent2.putIntegerArrayListExtra("new_favorite_base_id", movieIds);
        startActivityForResult(intent2, 1);
        MobclickAgent.onEvent(attachedActivity, "createNewFilmList", "collectToFilmList");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Only result code 3 with data carries a new group; it goes to the top, is counted in
            // totalCount so paging stays aligned, and the list scrolls to show it.
            if (resultCode == 3 && data != null) {
                Bundle result = data.getExtras();
                MovieGroupEntity.DataBean bean = (MovieGroupEntity.DataBean) result.getSerializable("movie_group_info");

                if (bean != null) {
                    totalCount++;
                    groups.add(0, bean);
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }
            }
        }
    }

    @Override
    public void onDetach() {
        // The inherited dialog built by showFavoriteDialog is dismissed so it does not stay open
        // once the fragment detaches.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDetach();
    }

    protected void showFavoriteDialog() {
        // Built once and reused, so later calls only show it again; a tap on the root view hides
        // the fragment.
        if (dialog == null) {
            LinearLayout global = new LinearLayout(getActivity());
            View view = getLayoutInflater().inflate(R.layout.dialog_menu_favorite, global);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            createButton = (TextView) view.findViewById(R.id.create_favorite);
            createButton.setOnClickListener(view12 -> openNewFavoriteActivity());
            view.setOnClickListener(view1 -> hideFragment());
            dialog = new Dialog(getActivity());
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.4f);
            window.getDecorView().setBackgroundColor(getResources().getColor(R.color.transparent));
            window.getDecorView().setMinimumWidth(ImageUtils.getScreenWidth());
            window.getDecorView().setPadding(0, 0, 0, 0);
            dialog.setContentView(view);
        }
        dialog.show();
        // Set after show() so the shown window spans the full screen width at wrap-content height.
        dialog.getWindow().setLayout(ImageUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 请求我的片单列表
     */
    protected void loadFavorites() {
        // The footer spinner shows during the request and hides on success and on error; results
        // arrive on the main thread and are bound to the fragment lifecycle.
        progressView.setVisibility(View.VISIBLE);
        ApiManager.getUserService().getCreatedMovieGroupPage(UserManager.getFansId(), offset, pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(movieGroupEntity -> {
                    progressView.setVisibility(View.GONE);
                    // Non-200 codes leave the list untouched. A page shorter than pageSize, for
                    // example 7 of 10, counts as the last one and removes the footer.
                    if (movieGroupEntity.getCode() == 200) {
                        totalCount = movieGroupEntity.getTotal();
                        groups.addAll(movieGroupEntity.getData());
                        if (movieGroupEntity.getData().size() < pageSize) {
                            progressView.setVisibility(View.GONE);
                            headerAdapter.removeFooterView();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                    progressView.setVisibility(View.GONE);
                    showError(throwable);
                });
    }

    public void setOnAddFavoriteFinishListener(AddFavoriteFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * 选择的电影base ids
     */
    public void setSelectedIds(ArrayList<Integer> ids, ArrayList<Integer> originalIds2) {
        // A null argument keeps the previous list; the list is then scrolled to the top, which
        // needs recyclerView to exist already.
        if (ids != null) {
            movieIds = ids;
        }
        if (originalIds2 != null) {
            originalIds = originalIds2;
        }
        showFragment();
        recyclerView.setScrollY(0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Forces the setup branch of onLazyLoad on first creation.
        lazyLoaded = true;
        onLazyLoad();
    }

    /**
     * 添加电影到我关注的电影片单
     *
     * @param pos 电影片单数组的下标
     */
    private void addMovieToFavorite(int pos) {
        progressView.setVisibility(View.VISIBLE);
        // Type 702 sends the group's movie_group_id as the id, while any other type sends its
        // fans_id; the type is sent with it.
        MovieGroupEntity.DataBean selectedGroup = groups.get(pos);
        int typeId = selectedGroup.getType();
        int groupId = typeId == 702 ? selectedGroup.getMovie_group_id() : selectedGroup.getFans_id();
        ApiManager.getMovieGroupService().addMovies(typeId, groupId, movieIds)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    progressView.setVisibility(View.GONE);
                    if (baseResponse.getCode() == 200) {
                        // A local broadcast with action refresh carries the group type so that
                        // listeners can reload that type.
                        Intent intent = new Intent("refresh");
                        intent.putExtra("user_update", "yes");
                        intent.putExtra("my_movie_movieGrouptype", typeId);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        // The count rises by one for each selected id, so three movies add three
                        // to movienum; originalnum rises by the size of originalIds.
                        for (int i = 0; i < movieIds.size(); i++) {
                            // 数量加1
                            movieIds.get(i).intValue();
                            groups.get(pos).setMovienum(groups.get(pos).getMovienum() + 1);
                        }
                        groups.get(pos).setOriginalnum(groups.get(pos).getOriginalnum() + originalIds.size());
                        adapter.notifyDataSetChanged();
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    } else {
                        // Server failures show a toast with their code and message; thrown errors
                        // go to showError.
                        showToast(baseResponse.getCode(), baseResponse.getMsg());
                    }
                }, throwable -> {
                    progressView.setVisibility(View.GONE);
                    showError(throwable);
                });
    }

    @Override
    protected boolean shouldHandleVisibility() {
        return true;
    }

    /**
     * Fired after a successful add, or when a new group comes back from NewFavoriteActivity.
     */
    public interface AddFavoriteFinishListener {
        void onFinish();
    }

}
