/*
 * Base fragment that keeps a payload, a reply count and a shown flag across the fragment
 * lifecycle, and shows or hides itself through fragment transactions. showFragment and
 * hideFragment act at once only while resumed; otherwise they just record the choice in shown,
 * which onCreate and onResume apply and onPause refreshes from actual visibility. It serves as the
 * request listener for ApiRequestHelper, mapping request start and finish onto a shared popup that
 * subclasses may replace. The requestEntity helpers pass a successful Entity result on to a
 * SuccessCallback.
 */
package com.telrirex.movie.module.home.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.widget.PopupBuilder;

import rx.Observable;

import java.io.Serializable;

public abstract class BaseFragment<T extends Serializable> extends RxLazyFragment implements ApiRequestHelper.RequestListener {
    protected FragmentActivity activity;
    protected T data;
    protected int replyNum = 0;
    protected Dialog dialog = null;
    private View.OnClickListener clickListener;
    protected boolean shown = true;

    /**
     * Stores the new payload and reply count, then passes the visibility on to
     * onVisibilityChanged, where subclasses reload.
     */
    public final void setData2(T data, int replyNum, boolean visible) {
        this.data = data;
        this.replyNum = replyNum;
        onVisibilityChanged(visible);
    }

    @Override
    public final void onRequestFinish() {
        cancelLoadingDialog();
    }

    @Override
    protected void cancelLoadingDialog() {
        PopupBuilder.SingletonPopup.dismiss();
    }

    @Override
    public boolean interceptBackPress() {
        // Only subclasses that opt in through shouldHandleVisibility consume back while visible,
        // hiding themselves instead of letting the activity handle it.
        if (shouldHandleVisibility() && isVisible()) {
            hideFragment();
            return true;
        }
        return super.interceptBackPress();
    }

    @Override
    protected void displayLoadingDialog() {
        PopupBuilder.SingletonPopup.show(getContext());
    }

    protected boolean shouldHandleVisibility() {
        return false;
    }

    /**
     * The dialog is hidden in either case; while resumed the hide is committed at once, otherwise
     * only shown is cleared and onResume hides the fragment later.
     */
    public final void hideFragment() {
        if (dialog != null) {
            dialog.hide();
        }
        if (isResumed()) {
            setUserVisibleHint(false);
            activity.getSupportFragmentManager().beginTransaction()
                    .hide(this)
                    .commit();
        } else {
            shown = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    protected void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the keys written by onSaveInstanceState; without saved state, shown keeps the
        // value set in onInflate, or true by default.
        if (savedInstanceState != null) {
            data = (T) savedInstanceState.getSerializable("data");
            replyNum = savedInstanceState.getInt("replyNum");
            shown = savedInstanceState.getBoolean("shown", true);
        }

        if (shown) {
            showFragment();
        } else {
            hideFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        // Reads android:visibility from the fragment's layout tag: any value other than visible,
        // such as gone, starts the fragment hidden.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.visibility});
        shown = a.getInt(0, View.VISIBLE) == View.VISIBLE;
        a.recycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records actual visibility so onResume restores it after the pause.
        shown = isVisible();
    }

    @Override
    public final void onRequestStart() {
        displayLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shown) {
            showFragment();
        } else {
            hideFragment();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written under the keys onCreate reads; "shown" stores current visibility rather than the
        // field.
        outState.putSerializable("data", data);
        outState.putSerializable("replyNum", replyNum);
        outState.putSerializable("shown", isVisible());
        super.onSaveInstanceState(outState);
    }

    public final void showFragment() {
        if (dialog != null) {
            dialog.show();
        }
        if (isResumed()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .show(this)
                    .commit();
            setUserVisibleHint(true);
        } else {
            shown = true;
        }
    }

    public final void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    protected interface SuccessCallback<T> {
        void onSuccess(T t);
    }

    /**
     * Always shows the loading indicator and passes no failure or error callback.
     */
    protected final <E> void requestEntity(Observable<Entity<E>> observable, SuccessCallback<E> successCallback) {
        requestEntityFull(observable, true, successCallback, null, null);
    }

    protected final <E> void requestEntityWithFlag(Observable<Entity<E>> observable, boolean showLoadingView, SuccessCallback<E>
            successCallback) {
        requestEntityFull(observable, showLoadingView, successCallback, null, null);
    }

    protected final <E> void requestEntityFull(Observable<Entity<E>> observable, boolean showLoadingView, SuccessCallback<E> successCallback,
                                               ApiRequestHelper.FailureCallback failureCallback, ApiRequestHelper.ErrorCallback errorCallback) {
        // This fragment is passed as the request listener only when showLoadingView is set, since
        // its onRequestStart and onRequestFinish drive the loading indicator. A null success callback is
        // ignored.
        ApiRequestHelper.requestEntity(this, getContext(), observable, showLoadingView ? this : null,
                (entity, replyNum) -> {
                    if (successCallback != null) {
                        successCallback.onSuccess(entity);
                    }
                }, failureCallback, errorCallback);
    }

    protected final <E> void requestEntityWithCallbacks(Observable<Entity<E>> observable, final SuccessCallback<E> successCallback,
                                                        final ApiRequestHelper.FailureCallback failureCallback, ApiRequestHelper.ErrorCallback errorCallback) {
        // Like requestEntityFull with the loading indicator always on, keeping the caller's
        // failure and error callbacks.
        ApiRequestHelper.requestEntity(this, getContext(), observable, this,
                (result, replyNum) -> {
                    if (successCallback != null) {
                        successCallback.onSuccess(result);
                    }
                }, failureCallback, errorCallback);
    }
}
