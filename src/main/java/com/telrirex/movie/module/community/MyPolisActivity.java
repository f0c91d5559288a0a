package com.telrirex.movie.module.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;

/**
 * My topics (groups): hosts CommunitySubscriptionFragment, which reads this activity's extras
 * (for example "fixedTagID" to preselect a fixed tag).
 */
public class MyPolisActivity extends RxBaseActivity {
    Toolbar mToolbar;
    TextView mToolbarTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_polis;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The fragment is added once; after a configuration change the manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_my_polis, new CommunitySubscriptionFragment())
                    .commit();
        }
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.activity_my_group);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The bundle travels as the intent's extras.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, MyPolisActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
