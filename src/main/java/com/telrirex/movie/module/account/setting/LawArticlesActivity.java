/*
 * Shows a static list of legal-text rows under a toolbar with an up button. A click on any row,
 * unless ClickThrottle reports it as rapid, opens AgreementActivity with the number tied to that
 * row. Nothing is loaded, so initData is empty, and page start and end are reported to
 * MobclickAgent as "lawReference" around each resume and pause.
 */
package com.telrirex.movie.module.account.setting;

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
import com.telrirex.movie.module.common.AgreementActivity;
import com.telrirex.movie.util.ClickThrottle;
import com.umeng.analytics.MobclickAgent;

/**
 * 法律条款: the list of the app's legal texts reached from the account tab. Each row opens the
 * agreement page of its Common/get_link type in AgreementActivity.
 */
public class LawArticlesActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_law_articles;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.law_articles);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * These six ids must match both the switch below and the binding class, which attaches a
     * listener to each. An id found in only one place is either never clickable or never handled.
     * The mapping is: topic convention 101, infringement instructions 102, privacy 103,
     * intellectual property 104, registration 105, member service 106.
     */
    @OnClick({R.id.tv_register_agreement, R.id.tv_privacy_agreement, R.id.tv_intellectual_property_agreement,
            R.id.tv_infringement_instructions, R.id.tv_topic_convention, R.id.tv_member_service})
    public void onClick(View view) {
        // Drops the click when ClickThrottle reports a rapid click, so a quick double tap does not
        // open two agreement pages.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_topic_convention:
                AgreementActivity.start(this, 101);
                break;
            case R.id.tv_infringement_instructions:
                AgreementActivity.start(this, 102);
                break;
            case R.id.tv_privacy_agreement:
                AgreementActivity.start(this, 103);
                break;
            case R.id.tv_intellectual_property_agreement:
                AgreementActivity.start(this, 104);
                break;
            case R.id.tv_register_agreement:
                AgreementActivity.start(this, 105);
                break;
            case R.id.tv_member_service:
                AgreementActivity.start(this, 106);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back, and super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end comes before the session pause and page start after the resume, keeping each
        // start paired with an end.
        MobclickAgent.onPageEnd("lawReference");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("lawReference");
    }
}
