/*
 * Lets the user pick one of five suspected-violation options, then opens EvidenceActivity with the
 * report type, the source id and a numeric code for the chosen option. The type and id come from
 * intent extras written by start, and onClick picks the code from the tapped view's id. The
 * activity is registered with EventBusManager from initData until onDestroy.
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

/**
 * 涉嫌违法行为投诉
 */
public class ViolateLawActivity extends RxBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.report_instru_tv)
    TextView mReportInstruTv;

    private int reportType;//举报类型
    /**
     * Read from the "fans_id" extra, which ReportActivity fills with its sourceId through start.
     */
    private int fansId;//举报来源id
    /**
     * Set only in onClick, and 0 until the first click gets past the throttle.
     */
    private int lawType;//违法


    @Override
    public int getLayoutId() {
        return R.layout.activity_violate_law;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportType = bundle.getInt("report_type_key");
            // The key here is "fans_id", not "source_id_key" as in the other report screens, so
            // start and initData must keep using the same string.
            fansId = bundle.getInt("fans_id");
        }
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

    @OnClick({R.id.law_option140, R.id.law_option141, R.id.law_option142, R.id.law_option143,
        R.id.law_option144})
    public void onClick(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        //选中的选项作为举报原因
        switch (view.getId()) {
            // Each option maps to the number in its id name. For example, tapping law_option142
            // sets lawType to 142 before the evidence screen opens.
            case R.id.law_option140:
                lawType=140;
                break;
            case R.id.law_option141:
                lawType=141;
                break;
            case R.id.law_option142:
                lawType=142;
                break;
            case R.id.law_option143:
                lawType=143;
                break;
            case R.id.law_option144:
                lawType=144;
                break;
            default:
                break;
        }
        // Runs after the switch for every click that gets past the throttle. In the default
        // branch, lawType keeps its previous value.
        EvidenceActivity.startReport(this, reportType, fansId, lawType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().removeActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Example: start(a, 3, 42) stores 3 and 42, which initData reads back as reportType 3 and
     * fansId 42.
     */
    public static void start(Activity activity, int reportType,int fansId) {
        Intent intent = new Intent(activity, ViolateLawActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("report_type_key", reportType);
        bundle.putInt("fans_id", fansId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
