package com.telrirex.movie.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;

/**
 * First-run guide, shown on the first start without a saved login and from the login screen's
 * "skip". Its only action, next, leads on to the login screen.
 */
public class GuideActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
