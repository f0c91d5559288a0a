/*
 * Has no data to load. initViews sets up the toolbar, and onOptionsItemSelected maps the up arrow
 * to back.
 */
package com.telrirex.movie.module.home;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;

/**
 * Blank page with only a toolbar; the title comes from the "title" extra when given.
 */
public class EmptyActivity extends RxBaseActivity {

    Toolbar mToolbar;
    TextView mToolbarTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        // Clearing the toolbar's own title leaves mToolbarTitle as the only visible title. Without
        // the extra, mToolbarTitle keeps whatever text the layout gives it.
        mToolbar.setTitle("");
        String title = getIntent().getStringExtra("title");
        if (title != null) mToolbarTitle.setText(title);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled as back and consumed; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
