/*
 * Shows the report-category menu. It receives a report type and a source id through intent extras,
 * and when one of five category rows is tapped it opens the matching category screen with those
 * same two values. start builds the intent that initData unpacks, so the two must agree on the key
 * strings. The activity is registered with EventBusManager from initData until onDestroy, and its
 * visible period is reported to MobclickAgent under the page name "report".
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
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.EventBusManager;
import com.telrirex.movie.module.common.AgreementActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 举报页面
 */
public class ReportActivity extends RxBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.report_instru_tv)
    TextView mReportInstruTv;

    /**
     * Both ids stay 0 when the intent carries no extras, because initData then leaves them
     * untouched.
     */
    private int reportType;//举报类型
    private int sourceId;//举报来源id

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for an absent key, so a bundle missing one key still yields
            // 0 for that field.
            reportType = bundle.getInt("report_type_key");
            sourceId = bundle.getInt("source_id_key");
        }
        // Passes the fixed code 102 to AgreementActivity; the other report screens make the same
        // call.
        mReportInstruTv.setOnClickListener(v -> AgreementActivity.start(this, 102));
        EventBusManager.getInstance().addActivity(this);
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.report);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick({R.id.junk_information, R.id.personal_attack, R.id.infringement, R.id.evidence,
        R.id.violate_law})
    public void onClick(View view) {
        // A click judged too soon after the previous one is dropped before any screen opens.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.junk_information://营销信息
                JunkInformationActivity.start(this, reportType, sourceId);
                break;
            case R.id.personal_attack://个人攻击
                PersonalAttackActivity.start(this, reportType, sourceId);
                break;
            case R.id.infringement://侵权
                InfringementActivity.start(this, reportType, sourceId);
                break;
            case R.id.evidence://个人证件举报
                // Only this branch passes a fourth argument, 130. ViolateLawActivity fills the
                // same position with its codes 140 to 144.
                EvidenceActivity.startReport(this, reportType, sourceId, 130);
                break;
            case R.id.violate_law://涉嫌违法行为投诉
                ViolateLawActivity.start(this, reportType, sourceId);
                break;
            default:
                break;
        }
    }

    /**
     * Example: start(a, 3, 42) stores 3 under "report_type_key" and 42 under "source_id_key".
     * initData reads these back as reportType 3 and sourceId 42.
     */
    public static void start(Activity activity, int reportType, int sourceId) {
        Intent intent = new Intent(activity, ReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("report_type_key", reportType);
        bundle.putInt("source_id_key", sourceId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().removeActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts as back, but the item is still handed to super and super's
        // result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end is recorded before the session pause, mirroring onResume, which resumes
        // first and then starts the page.
        MobclickAgent.onPageEnd("report");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("report");
    }
}
