/*
 * Base activity for detail screens that fetch one Entity<T> and pass it to subclasses and attached
 * fragments. onCreate wires optional pull-to-refresh and calls loadData, which runs createRequest,
 * or createRefreshRequest on a pull, through ApiRequestHelper. Acting as request listener, the
 * activity uses onRequestStart and onRequestFinish to toggle a loading indicator, and useDialog
 * picks which one is shown.
 */
package com.telrirex.movie.module.home.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.widget.LoadingDialog;
import com.telrirex.movie.widget.PopupBuilder;

import rx.Observable;

import java.io.Serializable;

/**
 * 详情页面的基类Activity
 */

public abstract class BaseActivity<T extends Serializable> extends RxBaseActivity implements ApiRequestHelper.RequestListener, View.OnClickListener {
    private SwipeRefreshLayout refreshLayout = null;
    private Dialog blockingDialog;
    /**
     * Starts true so the first load blocks with a dialog; dismissLoadingDialog clears it, and
     * later loads use the popup and swipe spinner.
     */
    protected boolean useDialog = true;
    protected boolean isLoading = false;

    @Override
    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            TextView mTitle = (TextView) toolbar.findViewById(R.id.middle_title);
            // A zero id, the default from getTitleResId, leaves the middle title unset.
            if (mTitle != null && getTitleResId() != 0) {
                mTitle.setText(getTitleResId());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow acts as back; the menu_extra item goes to onExtraMenuClick, which is empty
        // by default.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (menuItem.getItemId() == R.id.menu_extra) {
            onExtraMenuClick();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    protected void onExtraMenuClick() {
    }

    /**
     * 加载数据的请求，返回null时不加载
     */
    protected abstract Observable<Entity<T>> createRequest();

    /**
     * 下拉刷新时使用的请求，为null时使用createRequest()的请求
     */
    protected abstract Observable<Entity<T>> createRefreshRequest();

    @Override
    public final void onRequestStart() {
        // 代表正在加载中
        showLoadingDialog();
    }

    protected void onBeforeLoad() {
    }

    /**
     * 数据加载
     *
     * @param silent 是否暗中加载
     * @param pullRefresh 是否为下拉刷新
     */
    public void loadData(boolean silent, boolean pullRefresh) {
        // Ignores calls while a request is running; each of the three outcome callbacks clears
        // isLoading again.
        if (isLoading) {
            return;
        }
        // A null request means nothing to load and turns the blocking dialog off for later
        // indicators.
        if (createRequest() == null) {
            useDialog = false;
            return;
        }
        isLoading = true;
        onBeforeLoad();
        Observable<Entity<T>> observable = createRequest();
        // The refresh request is used only when pullRefresh is set and createRefreshRequest is
        // non-null; a silent load passes null instead of this activity as listener.
        ApiRequestHelper.requestEntity(this,
                this, createRefreshRequest() != null && pullRefresh ? createRefreshRequest() : observable,
                silent ? null : this,
                (entity, total) -> {
                    // 请求成功
                    isLoading = false;
                    // The subclass hook runs first, then every attached BaseFragment gets the
                    // entity, the total and the silent flag.
                    onDataLoaded(entity);
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof BaseFragment) {
                            ((BaseFragment) fragment).setData2(entity, total, silent);
                        }
                    }
                }, (errcode, msg) -> {
                    // An error code from the server closes the activity, while a thrown error only
                    // shows a message.
                    isLoading = false;
                    finish();
                }, throwable -> {
                    isLoading = false;
                    showError(throwable);
                });
    }

    protected void onDataLoaded(T entity) {
    }

    /**
     * 请求结束后调用
     */
    @Override
    public final void onRequestFinish() {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View refresh = findViewById(R.id.refresh_view);
        // Pull-to-refresh is wired only when the layout has a SwipeRefreshLayout with id
        // refresh_view; the first load is neither silent nor a refresh.
        if (refresh instanceof SwipeRefreshLayout) {
            refreshLayout = (SwipeRefreshLayout) refresh;
            refreshLayout.setColorSchemeResources(R.color.red_text_color_selected);
            refreshLayout.setOnRefreshListener(this::onRefresh);
        }
        loadData(false, false);
    }

    /**
     * 在刷新的时候重新加载数据
     */
    protected void onRefresh() {
        loadData(false, true);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each attached BaseFragment sends its clicks to onClick, which is empty unless a subclass
        // overrides it.
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setOnClickListener(this);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Example: the first load shows the LoadingDialog, and dismissing it sets useDialog false,
        // so a later pull-to-refresh shows the singleton popup and the swipe spinner, and the end
        // of that load hides both.
        if (useDialog) {
            useDialog = false;
            if (blockingDialog == null) {
                return;
            }
            blockingDialog.dismiss();
        } else {
            PopupBuilder.SingletonPopup.dismiss();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        if (useDialog) {
            if (blockingDialog == null) {
                blockingDialog = new LoadingDialog(this);
                blockingDialog.setCancelable(false);
                blockingDialog.setCanceledOnTouchOutside(false);
            }
            blockingDialog.show();
        } else {
            PopupBuilder.SingletonPopup.show(this, true);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        }
    }

    protected int getTitleResId() {
        return 0;
    }
}
