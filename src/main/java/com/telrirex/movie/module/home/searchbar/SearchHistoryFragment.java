/*
 * Shows hot searches and past searches as two tag groups, and passes the text of a tapped tag to
 * the listener given to setSearchListener. initData reads the search type from the arguments,
 * defaulting to 100, and runs the lazy load once. That load fetches both term lists for the type
 * in one request and builds the tag adapters. The delete button asks for confirmation, deletes the
 * server-side history for the type, and only then empties the local list.
 */
package com.telrirex.movie.module.home.searchbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.MessageDialog;
import com.telrirex.movie.widget.NewTagFlowLayout;
import com.telrirex.movie.widget.TagAdapter2;
import com.zhy.view.flowlayout.FlowLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * <p>
 * Description：搜索页面的搜索历史版块
 */

public class SearchHistoryFragment extends RxLazyFragment {
    @BindView(R.id.tag_hot_search)
    NewTagFlowLayout mTagHotSearch;
    @BindView(R.id.tag_search_history)
    NewTagFlowLayout mTagSearchHistory;
    @BindView(R.id.layout_search_history)
    LinearLayout mLayoutSearchHistory;
    @BindView(R.id.layout_hot_search)
    LinearLayout mLayoutHotSearch;
    @BindView(R.id.view_line_history)
    View mViewLineHistory;

    private TagAdapter2<String> hotSearchAdapter;
    private TagAdapter2<String> historyAdapter;
    private ArrayList<String> hotSearchList = new ArrayList<>();
    private ArrayList<String> historyList = new ArrayList<>();
    /**
     * Must be set before any tag is tapped, since both tag click handlers call it directly.
     */
    protected OnSearchListener listener;
    /**
     * Sent with every history request. It is replaced by the "search_type_key" argument when
     * arguments exist.
     */
    private int searchType = 100;
    private Context context;

    /**
     * Clears only the local view and list. clearSearchHistory calls this after the server confirms
     * the deletion.
     */
    private void clearLocalHistory() {
        mLayoutSearchHistory.setVisibility(View.GONE);
        historyList.clear();
        historyAdapter.notifyDataChanged();
    }

    private void clearSearchHistory() {
        ApiManager.getSearchService().deleteSearchHistory(searchType)
                .compose(bindToLifecycle())
                .doOnSubscribe(() -> {
                    displayLoadingDialog();
                })
                .doAfterTerminate(() -> {
                    cancelLoadingDialog();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        clearLocalHistory();
                        ToastUtils.showToast(getContext(), getString(R.string.hint_delete_history));
                    } else {
                        ToastUtils.showToast(response.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Rebuilds each tag group from its list and hides a group whose list is empty. A fresh adapter
     * is created on each call over the same list objects.
     */
    private void refreshTags() {
        if (hotSearchList.size() > 0) {
            mLayoutHotSearch.setVisibility(View.VISIBLE);
            hotSearchAdapter = new TagAdapter2<String>(hotSearchList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.tag_text_view, parent, false);
                    tv.setText(s);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_hot_recommend);
                    // setCompoundDrawables draws nothing without bounds, so the bounds are set to
                    // the drawable's minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // Only the first three hot terms get the icon. The others have their compound
                    // drawables set to none.
                    if (position == 0 || position == 1 || position == 2) {
                        tv.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        tv.setCompoundDrawables(null, null, null, null);
                    }
                    return tv;
                }
            };
            mTagHotSearch.setAdapter(hotSearchAdapter);
            mTagHotSearch.setOnTagClickListener((view, position, parent) -> {
                listener.onSearch(hotSearchList.get(position));
                return false;
            });
        } else {
            mLayoutHotSearch.setVisibility(View.GONE);
        }

        if (historyList.size() > 0) {
            mLayoutSearchHistory.setVisibility(View.VISIBLE);
            mViewLineHistory.setVisibility(View.VISIBLE);
            historyAdapter = new TagAdapter2<String>(historyList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context)
                            .inflate(R.layout.tag_text_view, parent, false);
                    tv.setText(s);
                    return tv;
                }
            };
            mTagSearchHistory.setAdapter(historyAdapter);
            mTagSearchHistory.setOnTagClickListener((view, position, parent) -> {
                listener.onSearch(historyList.get(position));
                return false;
            });
        } else {
            mLayoutSearchHistory.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLazyLoad() {
        // lazyLoaded acts as a one-shot flag here. initData sets it, and clearing it after
        // loadHotSearch stops later lazy-load calls from fetching again.
        if (!lazyLoaded)
            return;

        loadHotSearch();
        lazyLoaded = false;
    }

    /**
     * One request returns both hot terms and the user's history for searchType. A null hot list is
     * skipped, and both lists are appended to before refreshTags builds the views.
     */
    public void loadHotSearch() {
        ApiManager.getSearchService().getSearchHistory(searchType)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        if (response.getHot() != null) {
                            hotSearchList.addAll(response.getHot());
                        }

                        historyList.addAll(response.getData());
                        refreshTags();
                    } else {
                        ToastUtils.showToast(response.getMsg());
                    }
                }, this::showError);
    }

    /**
     * The server request to clear history starts only from the confirmation dialog's right button.
     */
    @OnClick(R.id.layout_delete)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_delete:
                MessageDialog dialog = new MessageDialog(context, getString(R.string.hint_clear_history));
                dialog.setRightButtonListener(() -> {
                    dialog.dismiss();
                    clearSearchHistory();
                });
                dialog.show();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_search_history;
    }


    public void setSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Stored before the load, because the history tag views are inflated with it.
        context = getContext();
        if (getArguments() != null) {
            searchType = getArguments().getInt("search_type_key", 100);
        }

        lazyLoaded = true;
        onLazyLoad();
    }

    public interface OnSearchListener {
        void onSearch(String text);
    }
}
