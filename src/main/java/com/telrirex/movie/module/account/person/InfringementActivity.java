/*
 * Shows three report options, turns the chosen option into a numeric report reason, and opens
 * ReportNegotiationActivity with that reason plus the reportType and fansId this screen was
 * started with. start packs those two ints into the intent, initData reads them back under the
 * same keys, and onClick forwards them unchanged. The screen registers with the event bus in
 * initData and unregisters in onDestroy.
 */
package com.telrirex.movie.module.account.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.EventBusManager;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.module.common.AgreementActivity;

/**
 * @Description: 侵权信息举报
 */
public class InfringementActivity extends RxBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.report_instru_tv)
    TextView mReportInstruTv;

    //举报理由
    private int reportReason;

    private int reportType;

    private int fansId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_infringement;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both values stay 0 when the intent has no extras or lacks a key, and in that case 0 is
        // passed on.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportType = bundle.getInt("report_type_key");
            fansId = bundle.getInt("fans_id");
        }

        // mReportInstruTv must already be bound at this point. This is a plain lambda, so neither
        // debouncing nor ClickThrottle applies to it.
        mReportInstruTv.setOnClickListener(view -> AgreementActivity.start(this, 102));
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.infringement_information);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick({R.id.infringement_option1, R.id.infringement_option2, R.id.infringement_option3})
    public void onClick(View view) {
        // Returns before reportReason or navigation is touched whenever ClickThrottle reports a
        // rapid click.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // Only the three bound ids reach this switch. With no default branch, any other id would
        // keep the previous reportReason, which is 0 before the first pick. For example, option2
        // sets 121 and then opens the next screen with (reportType, fansId, 121).
        switch (view.getId()) {
            case R.id.infringement_option1:
                reportReason = 120;
                break;
            case R.id.infringement_option2:
                reportReason = 121;
                break;
            case R.id.infringement_option3:
                reportReason = 122;
                break;
        }

        ReportNegotiationActivity.start(this, reportType, fansId, reportReason);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData and runs after the base class has finished its
        // own teardown.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initViews acts as back, but the call still falls through to
        // super and returns super's result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These keys must match the ones initData reads; otherwise the new screen sees 0 for both
     * values.
     */
    public static void start(Activity activity, int reportType, int fansId) {
        Intent intent = new Intent(activity, InfringementActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("report_type_key", reportType);
        bundle.putInt("fans_id", fansId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
