/*
 * Shows the outcome of a payment from the boolean "pay_result_status" extra, switching between a
 * success layout and a failure layout and changing the action text. On success it asks UserManager
 * to reload the user and returns RESULT_OK when the user leaves; tapping the action text after a
 * failure returns result code 1002 instead. The page name for analytics is chosen in initData, and
 * onPause uses it to end that page.
 */
package com.telrirex.movie.module.account;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class PayResultActivity extends RxBaseActivity {
    /**
     * Static, so it is shared by every instance; it is set in initData and read in onPause.
     */
    private static String pageName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.layout_pay_successed)
    LinearLayout mLayoutSuccessed;
    @BindView(R.id.layout_pay_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.tv_pay_result)
    TextView mTvPayResult;

    /**
     * The initial true is always replaced in initData, where a missing extra gives false, so the
     * failure layout is shown.
     */
    private boolean isPaySuccess = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        isPaySuccess = getIntent().getBooleanExtra("pay_result_status", false);
        // A successful payment also triggers a reload of the user from UserManager; its success
        // callback does nothing, and failures are shown as a toast or through showError.
        if (isPaySuccess) {
            mLayoutFailed.setVisibility(View.GONE);
            mLayoutSuccessed.setVisibility(View.VISIBLE);
            mTvPayResult.setText(R.string.pay_successed_text);
            //刷新用户信息
            UserManager.getInstance().loadUser(bean -> {
                // success
            }, ToastUtils::showToast, this::showError);
            // This name is closed again by MobclickAgent.onPageEnd in onPause.
            pageName = "paySuccess";
        } else {
            mLayoutSuccessed.setVisibility(View.GONE);
            mLayoutFailed.setVisibility(View.VISIBLE);
            mTvPayResult.setText(R.string.pay_failed_text);
            pageName = "payFailure";
        }
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        mToolbarTitle.setText(R.string.pay_result);
        mToolbarTitle.setTextColor(getResources().getColor(R.color.colorWhite));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick(R.id.tv_pay_result)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_result:
                // On success the tap goes through onBackPressed, so the caller gets RESULT_OK; on
                // failure it gets 1002, which lets the caller tell a retry tap apart from a plain
                // exit.
                if (isPaySuccess) {
                    MobclickAgent.onEvent(this, "backToHomePage");
                    onBackPressed();
                } else {
                    setResult(1002);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After a failure no result is set here, so leaving with Back gives the caller Android's
        // default RESULT_CANCELED.
        if (isPaySuccess) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like Back, including the RESULT_OK case.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
