/*
 * Shows the negotiation step of a report. initData styles part of a prompt string as a tappable,
 * colored link, then reads the report type, source id and report reason from the intent. Tapping
 * the obligee row passes those three values on to ObligeeActivity. The back row calls
 * onBackPressed and then finishAll on the same EventBusManager this screen registers with. start
 * writes the three extras under the keys initData reads, so the two must change together.
 */
package com.telrirex.movie.module.account.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.telrirex.movie.widget.relation.HighlightMovementMethod;

/**
 * 开始协商页面
 */
public class ReportNegotiationActivity extends RxBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_negotiation)
    TextView mTvNegotiation;
    @BindView(R.id.report_instru_tv)
    TextView mReportInstruTv;

    private int reportType;//举报类型
    private int sourceId;//举报来源id
    private int reportReason; //举报原因

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_negotation;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // The span range is fixed at indices 2 to 8 of this string resource. The text must
        // therefore be at least eight characters long, or setSpan throws
        // IndexOutOfBoundsException, and rewording it changes which characters become the link.
        SpannableString spannableString = new SpannableString(getString(R.string.start_negotation));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull final View widget) {
                AgreementActivity.start(ReportNegotiationActivity.this,102);

            }

            /**
             * 去掉下划线
             */
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link styling first, so the underline and shadow are
                // cleared after it rather than before.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();//去掉阴影

            }
        };
        // End index 8 is exclusive, so six characters, indices 2 through 7, get both the click
        // handler and the rate_yellow color. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge outside the spans.
        spannableString.setSpan(clickableSpan, 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rate_yellow)), 2, 8,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvNegotiation.setText(spannableString);//设置给TextView
        mTvNegotiation.setMovementMethod(new HighlightMovementMethod());//使ClickableSpan可以点击


        // A null bundle leaves all three ids at 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportType = bundle.getInt("report_type_key");
            sourceId = bundle.getInt("source_id_key");
            reportReason=bundle.getInt("report_reason_key");
        }
        // Makes the same AgreementActivity.start call with code 102 as the link span does.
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

    @OnClick({R.id.back, R.id.obligee})
    public void onClick(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                // onBackPressed is called before finishAll, not after it.
                onBackPressed();
                EventBusManager.getInstance().finishAll();
                break;
            case R.id.obligee:
                //权利人投诉
                ObligeeActivity.start(this,reportType,sourceId,reportReason);
                break;
            default:
                break;
        }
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
     * Example: start(a, 3, 42, 7) stores 3, 42 and 7, which initData reads into reportType,
     * sourceId and reportReason.
     */
    public static void start(Activity activity, int reportType,int sourceId,int reportReason) {
        Intent intent = new Intent(activity, ReportNegotiationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("report_type_key", reportType);
        bundle.putInt("source_id_key", sourceId);
        bundle.putInt("report_reason_key", reportReason);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
