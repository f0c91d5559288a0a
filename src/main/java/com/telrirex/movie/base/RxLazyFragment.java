/*
 * Base for the app's fragments, which must be hosted by an RxBaseActivity. Loading-dialog and
 * error calls are forwarded to that host after a cast, and the host asks interceptBackPress while
 * the fragment is visible. The view is inflated from getLayoutId in onCreateView, bound in
 * onViewCreated just before initData, and unbound in onDestroyView. setUserVisibleHint records
 * visibility and calls onVisible, and so onLazyLoad, each time the fragment becomes visible, or
 * onInvisible otherwise. Permission results go through EasyPermissions as in the activity.
 */
package com.telrirex.movie.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ToastUtils;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class RxLazyFragment extends RxFragment implements
        EasyPermissions.PermissionCallbacks {
    private View rootView;
    private Unbinder unbinder;
    /**
     * Set in onAttach and cleared in onDetach; getAppContext prefers it over getActivity.
     */
    protected Activity attachedActivity;
    protected String message;

    protected boolean lazyLoaded;
    protected boolean isVisibleToUser;

    /**
     * Returns the application context of whichever activity reference is available, or null when
     * the fragment is not attached.
     */
    public Context getAppContext() {
        if (attachedActivity != null)
            return attachedActivity.getApplicationContext();
        if (getActivity() == null)
            return null;
        return getActivity().getApplicationContext();
    }

    protected void setMessage(String message) {
        this.message = message;
    }

    public ActionBar getActionBar() {
        // This is the framework ActionBar from android.app, which the activity returns as null
        // when its theme has none.
        return getSupportActivity().getActionBar();
    }

    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    /**
     * Each loading-dialog helper does nothing when detached, and throws ClassCastException if the
     * host is not an RxBaseActivity.
     */
    public void dismissLoadingDialog() {
        if (getActivity() != null) {
            (((RxBaseActivity) getActivity())).dismissLoadingDialog();
        }
    }

    protected void cancelLoadingDialog() {
        if (getActivity() != null) {
            (((RxBaseActivity) getActivity())).dismissLoadingDialog();
        }
    }

    public void showLoadingDialog() {
        if (getActivity() != null)
            (((RxBaseActivity) getActivity())).showLoadingDialog();
    }

    protected void displayLoadingDialog() {
        if (getActivity() != null) {
            (((RxBaseActivity) getActivity())).showLoadingDialog();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.attachedActivity = activity;
    }

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views bound in onViewCreated, so it relies on that having run for this view.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.attachedActivity = null;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Same dialog as RxBaseActivity.onPermissionsDenied, but built for this fragment; the
        // rationale is formatted with message.
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        builder.setTitle(R.string.permission_dialog_title);
        builder.setRationale(getString(R.string.permission_dialog_rationale, message));
        builder.setPositiveButton(getString(R.string.permission_dialog_open_settings));
        builder.setNegativeButton(getString(R.string.permission_dialog_cancel));
        builder.build().show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //empty
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before initData so annotated views are usable there.
        unbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
    }

    protected void onVisible() {
        // Runs each time setUserVisibleHint reports visible, not just the first time.
        onLazyLoad();
    }

    protected void onInvisible() {

    }

    protected void onLazyLoad(){

    }

    protected void onReload() {

    }

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from super rather than the parameter, then mirrors it into
        // isVisibleToUser before calling the hook.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            onVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    public void showToast(int duration, String message) {
        // Uses getSupportActivity, which is null once the fragment is detached.
        ToastUtils.showToast(getSupportActivity(), message);
    }

    public void showToast(String message) {
        showToast(Toast.LENGTH_SHORT, message);
    }

    public void showError(Throwable throwable) {
        // The host hides its loading dialog and shows the error toast; ignored when detached.
        if (getActivity() != null) {
            (((RxBaseActivity) getActivity())).showError(throwable);
        }
    }

    /**
     * Override and return true to consume a back press while this fragment is visible.
     */
    public boolean interceptBackPress() {
        return false;
    }
}
