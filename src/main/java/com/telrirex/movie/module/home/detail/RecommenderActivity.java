/*
 * Opens a screen listing who recommended the given movies. start packs the ids into the launching
 * intent, and the activity itself only sets up the toolbar with a fixed title and an up arrow that
 * acts as back.
 */
package com.telrirex.movie.module.home.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;

import java.util.ArrayList;

/**
 * Lists the recommenders of one or more movies. The RecommenderListFragment in the layout reads
 * the "baseIDs" extra and pages through BasicMovie/get_referrer.
 */
public class RecommenderActivity extends RxBaseActivity {

    public static void start(Context context, ArrayList<Integer> baseIds) {
        Intent intent = new Intent(context, RecommenderActivity.class);
        intent.putIntegerArrayListExtra("baseIDs", baseIds);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommender;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.toolbar_title);
        // The toolbar's own title is cleared so that only the title text view in the layout shows
        // the heading.
        toolbar.setTitle("");
        title.setText(R.string.home_recommender_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
