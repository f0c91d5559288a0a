/*
 * Reports a person on two evidence choices: it reads a report type and a fan id from the launching
 * intent's extras, shows a toolbar with an up button, and maps a tap on either evidence row to an
 * evidence code. It then forwards the report type, fan id and evidence code to EvidenceActivity.
 * The static start method writes the same extra keys that initData reads. The activity registers
 * with the event bus in initData and unregisters in onDestroy.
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

public class PersonalAttackActivity extends RxBaseActivity {

    /**
     * Both ids are 0 when the activity starts without extras, because the fields are then never
     * assigned.
     */
    private int reportType;
    private int fansId;

    /**
     * This is set on every accepted click, to 110 for the background row or 111 for the
     * pay-attention row, just before the evidence screen is launched.
     */
    private int evidenceType;

    @BindView(R.id.tv_report_instructions)
    TextView mReportInstruTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView mToolbarTitle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_attack;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportType  = bundle.getInt("report_type_key");
            fansId = bundle.getInt("fans_id");
        }
        mReportInstruTv.setOnClickListener(v -> AgreementActivity.start(PersonalAttackActivity.this, 102));
        // This pairs with the unregister in onDestroy; without that call the bus would keep
        // holding this finished activity.
        EventBusManager.getInstance().register(this);
    }

    @OnClick({R.id.ll_background, R.id.ll_pay_attention})
    public void onClick(View v) {

        // A tap arriving too soon after the previous one is dropped, so a double tap opens one
        // evidence screen, not two.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_background:
                evidenceType = 110;
                break;
            case R.id.ll_pay_attention:
                evidenceType = 111;
                break;
        }
        EvidenceActivity.startReport(this, reportType, fansId, evidenceType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.personal_attack);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            //显示返回按钮
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back key; the call still falls through to super.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 个人攻击
     *
     * @param context 上下文
     */
    public static void start(Activity context, int reportType, int friendId) {
        // The keys must match those read in initData, or the receiving screen gets 0 for both ids.
        Intent intent = new Intent(context, PersonalAttackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("report_type_key", reportType);
        bundle.putInt("fans_id", friendId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
