/*
 * Shows the installed version and, on demand, asks the config API for the newest build, then
 * offers to download it. A single button drives a two-step flow held in updateState. The first tap
 * fetches version info; if the server's version code is higher than the installed one, it stores
 * the name, URL and md5 and moves to step two. The next tap checks storage permissions, shows a
 * confirmation dialog and starts UpdateService with that URL and md5.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.animation.BaseAnimatorSet;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.MessageDialog;

import pub.devrel.easypermissions.EasyPermissions;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class CurrentVersionInfoActivity extends RxBaseActivity {

    @BindView(R.id.current_version_size) TextView current_version_size;
    @BindView(R.id.new_version_size) TextView new_version_size;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    /**
     * 0 means the next tap checks for updates, and 1 means a newer build was found so the next tap
     * offers the download; only checkVersion changes it.
     */
    private int updateState = 0;
    private int currentVersionCode;//当前版本号
    /**
     * newVersionCode, downloadUrl, md5 and versionName keep their defaults until a response with
     * code 200 arrives.
     */
    private int newVersionCode;
    private String downloadUrl;
    private String md5;
    private String versionName;
    private BaseAnimatorSet showAnimation;
    private BaseAnimatorSet dismissAnimation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_current_version_info;
    }

    private void checkVersion() {
        ApiManager.getConfigApi().getApkInstallConfig()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Responses with any other code are dropped without a message, while network
                    // errors go to showError.
                    if (info.getCode() == 200) {
                        try {
                            versionName = info.getData().getVersion_name();
                            newVersionCode = info.getData().getVersion_code();
                            downloadUrl = info.getData().getDownload_url();
                            md5 = info.getData().getMd5();
                            // For example, an installed code of 5 and a server code of 6 shows the
                            // server's version name and arms the download. A server code of 5 or
                            // lower shows the already-up-to-date text and keeps state 0.
                            if (newVersionCode > currentVersionCode) {
                                new_version_size.setText(versionName);
                                updateState = 1;
                                ToastUtils.showToast(R.string.update_version);
                            } else {
                                new_version_size.setText(R.string.already_new_version);
                                updateState = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, this::showError);
    }

    private void startDownload() {
        // Uses whatever downloadUrl and md5 the last successful check stored.
        Intent updateIntent = new Intent(this, UpdateService.class);
        updateIntent.putExtra("url", downloadUrl);
        updateIntent.putExtra("md5", md5);
        startService(updateIntent);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        showAnimation = new com.flyco.animation.BounceEnter.BounceTopEnter();
        dismissAnimation = new com.flyco.animation.SlideExit.SlideBottomExit();
        // currentVersionCode must be set here, before any check, because checkVersion compares the
        // server's code against it.
        current_version_size.setText(UserManager.getVersionName());
        currentVersionCode = UserManager.getVersionCode();
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.title_current_version_info);
        setSupportActionBar(mToolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick(R.id.check_update_btn)
    public void onClick(View view) {
        switch (updateState) {
            case 0:
                checkVersion();
                break;
            case 1:
                // Both storage permissions must be held before the dialog appears. Without them
                // the user is asked for the permissions and must tap again, since updateState
                // stays 1.
                String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                setMessage(getString(R.string.need_storage));
                if (EasyPermissions.hasPermissions(this, perms)) {
                    final MessageDialog dialog = new MessageDialog(this,
                            getString(R.string.MessageDialog_content, current_version_size.getText(), versionName));
                    dialog.setRightButtonListener(() -> {
                        startDownload();
                        dialog.dismiss();
                    });
                    dialog.showAnim(showAnimation);
                    dialog.dismissAnim(dismissAnimation);
                    dialog.show();

                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_rationale_storage), 102,
                            perms);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
