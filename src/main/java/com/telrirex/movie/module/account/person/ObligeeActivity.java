/*
 * Lets the user pick personal or company evidence and opens the matching screen, passing on the
 * report type, source id and report reason this screen received. start stores the three ints in
 * the intent, and initData reads them back under the same keys. onClick forwards the reason
 * unchanged to PersonalEvidenceActivity, or remaps it for CompanyEvidenceActivity. Registration
 * with the event bus in initData is undone in onDestroy.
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
 * @Description: 权利人类型选择（个人或企业）
 */
public class ObligeeActivity extends RxBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.report_instru_tv)
    TextView mReportInstruTv;

    /**
     * All three come from the intent extras and stay 0 when the extras or a key are missing.
     */
    private int reportType;
    private int reportReason;
    private int sourceId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_obligee;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportType = bundle.getInt("report_type_key");
            sourceId = bundle.getInt("source_id_key");
            reportReason = bundle.getInt("report_reason_key");
        }

        // mReportInstruTv must be bound before this runs. Being a plain lambda, it is not
        // throttled.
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

    @OnClick({R.id.personal_evidence, R.id.company_evidence})
    public void onClick(View view) {
        // A rapid click, as reported by ClickThrottle, opens neither evidence screen.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.personal_evidence:
                // The personal path always receives the reason exactly as it arrived.
                PersonalEvidenceActivity.start(this, reportType, sourceId, reportReason);
                break;
            case R.id.company_evidence:
                //企业权利人使用对应的举报理由
                int companyReason = reportReason;
                // Only 120, 121 and 122, the same values InfringementActivity assigns, are
                // remapped, each to its value plus 3. For example, 121 becomes 124. Any other
                // reason, including 0 when extras were absent, reaches CompanyEvidenceActivity
                // unchanged.
                if (reportReason == 120) {
                    companyReason = 123;
                } else if (reportReason == 121) {
                    companyReason = 124;
                } else if (reportReason == 122) {
                    companyReason = 125;
                }
                CompanyEvidenceActivity.start(this, reportType, sourceId, companyReason);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData and runs after super.onDestroy.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initViews acts as back, and the method still returns super's
        // result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The id is stored under source_id_key rather than the fans_id key used by the other report
     * screens, so initData here must read that same key.
     */
    public static void start(Activity activity, int reportType, int sourceId, int reportReason) {
        Intent intent = new Intent(activity, ObligeeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("report_type_key", reportType);
        bundle.putInt("source_id_key", sourceId);
        bundle.putInt("report_reason_key", reportReason);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
