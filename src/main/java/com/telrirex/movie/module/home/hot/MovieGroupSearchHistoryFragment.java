/*
 * Shows the user's saved search keywords as tappable tags, loads them from the search service when
 * the fragment initialises its data, and deletes them on the server after a confirmation dialog.
 * initData reads the search type from the arguments, sets the inherited lazyLoaded flag and calls
 * onLazyLoad, which shows a loading dialog and starts loadHistory. A successful load appends to
 * historyList and builds the tag adapter over that list, so clearHistory only has to empty the
 * list and notify. Tapping a tag hands its text to the listener from setKeywordListener, which has
 * to be set before any tag can be tapped.
 */
package com.telrirex.movie.module.home.hot;

import android.content.Context;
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
import com.telrirex.movie.widget.NewTagFlowLayout;
import com.telrirex.movie.widget.TagAdapter2;
import com.telrirex.movie.widget.MessageDialog;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MovieGroupSearchHistoryFragment extends RxLazyFragment {

    @BindView(R.id.tag_search_history)
    NewTagFlowLayout mTagSearchHistory;

    @BindView(R.id.layout_search_history)
    LinearLayout mLayoutSearchHistory;

    /**
     * Search type sent with every history request and delete; it is 103 unless the "type" argument
     * supplies another value.
     */
    private int searchType = 103;
    private TagAdapter2<String> tagAdapter;
    /**
     * Given to the tag adapter and also indexed by the tag click handler, so positions in the
     * layout map straight to entries here.
     */
    private List<String> historyList = new ArrayList<>();

    /**
     * Cached in initData and used both to inflate tag views and to build the confirmation dialog.
     */
    private Context context;
    private OnKeywordSelectListener keywordListener;

    // 点击清除历史记录删除数据
    private void deleteHistory() {
        // The loading dialog opens when the request is subscribed and closes after it terminates,
        // whether it succeeded or failed.
        ApiManager.getSearchService()
                .deleteSearchHistory(searchType)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> displayLoadingDialog())
                .doAfterTerminate(() -> cancelLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only code 200 counts as success; any other code shows the server's message
                    // and leaves the local list untouched.
                    if (result.getCode() == 200) {
                        clearHistory();
                        ToastUtils.showToast(getContext(), getString(R.string.delete_search_history_toast_message));
                    } else {
                        ToastUtils.showToast(result.getMsg());
                    }
                }, this::showError);
    }

    private void clearHistory() {
        historyList.clear();
        if (tagAdapter != null) {
            tagAdapter.notifyDataChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "type" key also yields 103, the same result as having no arguments at all.
            searchType = bundle.getInt("type", 103);
        }

        // 设置 context
        context = getContext();
        // Raising the flag just before the call makes onLazyLoad run its body now; onLazyLoad
        // lowers it again, so later calls do nothing until the flag is raised once more.
        lazyLoaded = true;
        onLazyLoad();
    }

    @Override
    protected void onLazyLoad() {
        if (!lazyLoaded) {
            return;
        }
        // The dialog opened here is closed in the success callback of loadHistory.
        displayLoadingDialog();
        loadHistory();
        lazyLoaded = false;
    }

    public void loadHistory() {
        ApiManager.getSearchService()
                .getSearchHistory(searchType)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    cancelLoadingDialog();
                    if (result.getCode() == 200) {
                        // The loaded keywords are added to whatever the list already holds.
                        historyList.addAll(result.getData());
                        // The adapter is only created here, so clearHistory skips the refresh
                        // until a load has succeeded.
                        initTagLayout();
                    } else {
                        ToastUtils.showToast(result.getMsg());
                    }
                }, this::showError);

    }

    @OnClick({R.id.img_delete_search_history})
    void onClick(View view) {
        if (view.getId() == R.id.img_delete_search_history) {
            // Deletion starts only after the user confirms with the right-hand button, and the
            // dialog is dismissed before the request begins.
            MessageDialog messageDialog = new MessageDialog(context, getString(R.string.delete_search_history_dialog_message));
            messageDialog.setRightButtonListener(() -> {
                messageDialog.dismiss();
                deleteHistory();
            });
            messageDialog.show();
        }
    }

    private void initTagLayout() {
        // Each tag is a freshly inflated tv_tag TextView that shows one entry of historyList.
        tagAdapter = new TagAdapter2<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String entity) {
                TextView tvTag = (TextView) LayoutInflater.from(context).inflate(R.layout.tv_tag, parent, false);
                tvTag.setText(entity);
                return tvTag;
            }
        };
        mTagSearchHistory.setAdapter(tagAdapter);
        // 点击列表关键词， 开始搜索
        mTagSearchHistory.setOnTagClickListener((view, position, parent) -> {
            keywordListener.onKeywordSelected(historyList.get(position));
            return false;
        });

    }

    /**
     * The hosting activity sets this before it adds the fragment, so the tag click handler has a
     * target.
     */
    public void setKeywordListener(OnKeywordSelectListener keywordListener) {
        this.keywordListener = keywordListener;
    }

    /**
     * Callback that hands a tapped history keyword to the hosting screen.
     */
    public interface OnKeywordSelectListener {
        void onKeywordSelected(String keyword);
    }
}
