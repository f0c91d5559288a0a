/*
 * Offers four report options, converts the chosen option into a numeric report reason, and opens
 * EvidenceActivity through startReport with that reason plus the reportType and fansId this screen
 * was started with. start writes both ints under fixed keys, initData reads them back, and onClick
 * forwards them unchanged. Registration with the event bus in initData is matched by
 * unregistration in onDestroy.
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
 * @Description: 垃圾广告信息
 */
public class JunkInformationActivity extends RxBaseActivity {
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
        return R.layout.activity_junk_information;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without extras, or without one of the keys, the value stays 0 and is forwarded as 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportType = bundle.getInt("report_type_key");
            fansId = bundle.getInt("fans_id");
        }

        // mReportInstruTv must already be bound at this point. The plain lambda gets neither
        // debouncing nor ClickThrottle.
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

    @OnClick({R.id.junk_option1, R.id.junk_option2, R.id.junk_option3, R.id.junk_option4})
    public void onClick(View view) {
        // A rapid click, as reported by ClickThrottle, leaves reportReason unchanged and opens
        // nothing.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // Each of the four bound ids maps to one value from 100 to 103. For example, junk_option3
        // gives 102 and leads to startReport(this, reportType, fansId, 102). Any other id would
        // keep the previous reason, which is 0 initially.
        switch (view.getId()) {
            case R.id.junk_option1:
                reportReason = 100;
                break;
            case R.id.junk_option2:
                reportReason = 101;
                break;
            case R.id.junk_option3:
                reportReason = 102;
                break;
            case R.id.junk_option4:
                reportReason = 103;
                break;
        }

        EvidenceActivity.startReport(this, reportType, fansId, reportReason);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and pairs with the register call in initData.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initViews acts as back, and the result still comes from super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These keys must match the ones initData reads, or both values arrive as 0.
     */
    public static void start(Activity activity, int reportType, int fansId) {
        Intent intent = new Intent(activity, JunkInformationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("report_type_key", reportType);
        bundle.putInt("fans_id", fansId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
