/*
 * Confirms a submitted report. It shows the report title with no up arrow, and its one action, the
 * go_other_tv text, simply goes back. It reads no extras, so initData has nothing to do.
 */
package com.telrirex.movie.module.account.person;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;

/**
 * 举报成功页面
 */

public class ReportSuccessActivity extends RxBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.go_other_tv)
    TextView goOtherTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_success;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.report);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Passing false hides the up arrow, and this class has no onOptionsItemSelected
            // override to handle one.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @OnClick(R.id.go_other_tv)
    public void onClick(View view) {
        onBackPressed();
    }
}
