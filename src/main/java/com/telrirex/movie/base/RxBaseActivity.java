/*
 * Base for the app's activities. onCreate sets the subclass layout, binds views, calls initData
 * and then initViews, and registers with the event bus; onDestroy undoes this. A five-minute
 * timeout alarm aimed at TimeoutService is armed on stop or screen-off and cancelled on resume or
 * screen-on, depending on ActivityMonitor.isAppForeground. Every arm and cancel builds the same
 * PendingIntent, so each call replaces or removes one shared alarm. The class also hosts one
 * reusable loading dialog that fragments reach through their host, offers back presses to visible
 * RxLazyFragment children first, and forwards permission results to EasyPermissions.
 */
package com.telrirex.movie.base;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telrirex.movie.R;
import com.telrirex.movie.module.common.ActivityMonitor;
import com.telrirex.movie.module.common.TimeoutService;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.EventBusManager;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class RxBaseActivity extends RxAppCompatActivity implements
        EasyPermissions.PermissionCallbacks {

    /**
     * Created in onCreate and released in onDestroy; its listener cancels or re-arms the timeout
     * alarm as the screen turns on or off.
     */
    protected ActivityMonitor screenMonitor;
    /**
     * Created lazily by showLoadingDialog and reused afterwards; null until the first show.
     */
    private Dialog loadingDialog;
    private Unbinder unbinder;
    /**
     * Formatted into the permission rationale by onPermissionsDenied, so set it with setMessage
     * before requesting permissions.
     */
    protected String message;
    protected Toast toast;

    /**
     * Read after initData and initViews in onCreate, and again on configuration change and in
     * onDestroy, so a subclass can switch it on as late as initViews.
     */
    protected boolean immersionEnabled = false;

    public void cancelToast() {
        if (toast != null)
            toast.cancel();
    }

    private void cancelTimeoutAlarm() {
        // Alarms are matched by intent, not by extras, so this intent without the action extra
        // still cancels the one from scheduleTimeoutAlarm, as long as request code 1024 and the
        // target service stay the same.
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, TimeoutService.class);
        PendingIntent operation = PendingIntent.getService(this, 1024, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(operation);
    }

    private void scheduleTimeoutAlarm() {
        Intent intent = new Intent(this, TimeoutService.class);
        intent.putExtra("action", "timeout");
        PendingIntent operation = PendingIntent.getService(this, 1024, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Fires once, 5 * 60 * 1000 = 300000 ms (five minutes) from now on the wall clock, waking
        // the device if it is asleep; setting an alarm with an equal PendingIntent replaces any
        // earlier one.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (5 * 60 * 1000), operation);
    }

    public void dismissLoadingDialog() {
        // Posted to the UI thread so callers on any thread can use it; it does nothing before the
        // first showLoadingDialog.
        runOnUiThread(() -> {
            if (null == loadingDialog)
                return;
            loadingDialog.dismiss();
        });
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    protected boolean isImmersionEnabled() {
        return immersionEnabled;
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Walks fragments from last added to first. The first visible RxLazyFragment whose
        // interceptBackPress returns true consumes the press; otherwise the default back handling
        // runs. A visible fragment that returns false does not stop the walk.
        for (int i = fragmentList.size() - 1; i >= 0; i--) {
            Fragment fragment = fragmentList.get(i);
            if (fragment instanceof RxLazyFragment && fragment.isVisible()) {
                if (((RxLazyFragment) fragment).interceptBackPress())
                    return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isImmersionEnabled()) {
            ImmersionBar.with(this).init();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initViews();
        if (isImmersionEnabled()) {
            initImmersionBar();
        }

        screenMonitor = new ActivityMonitor(this);
        // Both branches act only when the app is not in the foreground: screen-on clears a pending
        // timeout, and screen-off restarts the five-minute countdown by cancelling and then
        // scheduling.
        screenMonitor.setScreenStateListener(new ActivityMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                if (!ActivityMonitor.isAppForeground(RxBaseActivity.this)) {
                    cancelTimeoutAlarm();
                }
            }

            @Override
            public void onScreenOff() {
                if (!ActivityMonitor.isAppForeground(RxBaseActivity.this)) {
                    cancelTimeoutAlarm();
                    scheduleTimeoutAlarm();
                }
            }
        });

        EventBusManager.getInstance().register(this);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onDestroy() {
        cancelToast();
        // Dismissed before super.onDestroy, and only if it exists and is showing, since it may
        // never have been created.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        if (isImmersionEnabled()) {
            ImmersionBar.with(this).destroy();
        }
        unbinder.unbind();
        // On Samsung devices four reflective writes set fields to null: the context and paste
        // listener of the semclipboard service, the context of the persona service, and the static
        // instance of SemEmergencyManager. Each write sits in its own try, so a missing service or
        // field throws, is ignored, and does not skip the others.
        if (Build.MANUFACTURER.equals("samsung")) {
            try {
                Object service = getSystemService("semclipboard");
                Field field = Objects.requireNonNull(service).getClass().getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(service, null);
            } catch (Exception ignored) {
            }
            try {
                Object service = getSystemService("semclipboard");
                Field field = Objects.requireNonNull(service).getClass().getDeclaredField("mPasteListener");
                field.setAccessible(true);
                field.set(service, null);
            } catch (Exception ignored) {
            }
            try {
                Object service = getSystemService("persona");
                Field field = Objects.requireNonNull(service).getClass().getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(service, null);
            } catch (Exception ignored) {
            }
            try {
                Class clazz = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager");
                Field field = clazz.getDeclaredField("sInstance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (Exception ignored) {
            }
        }
        if (screenMonitor != null) {
            screenMonitor.release();
        }
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void onPause() {
        cancelToast();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground removes any pending timeout.
        cancelTimeoutAlarm();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Restarts the five-minute timeout only while ActivityMonitor still reports the app in the
        // foreground; the screen-off listener covers the background case.
        if (ActivityMonitor.isAppForeground(this)) {
            cancelTimeoutAlarm();
            scheduleTimeoutAlarm();
        }
    }

    public void showLoadingDialog() {
        runOnUiThread(() -> {
            // Built once: the back key cancels it, but touches outside it do not.
            if (null == loadingDialog) {
                loadingDialog = new LoadingDialog(RxBaseActivity.this);
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.show();
        });
    }

    public void showToast(int duration, String message) {
        // duration is not passed on; ToastUtils receives only this activity and the message.
        ToastUtils.showToast(this, message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void showToast(String message) {
        showToast(Toast.LENGTH_SHORT, message);
    }

    public void showError(Throwable throwable) {
        // Hides any loading dialog first, then lets AppUtils turn the throwable into a toast.
        dismissLoadingDialog();
        AppUtils.showNetworkErrorToast(throwable);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        builder.setTitle(R.string.permission_dialog_title);
        // The rationale is formatted with the message field; if setMessage was never called, null
        // is passed to the format.
        builder.setRationale(getString(R.string.permission_dialog_rationale, message));
        builder.setPositiveButton(getString(R.string.permission_dialog_open_settings));
        builder.setNegativeButton(getString(R.string.permission_dialog_cancel));
        builder.build().show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //empty
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initViews();

    public void onDataReady() {

    }

    public void onReload() {

    }
}
