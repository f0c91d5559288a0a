/*
 * Loads the guide list once from initData and shows it in a RecyclerView with sticky headers.
 * loadGuides runs the request on the io scheduler behind a loading dialog and replaces guides with
 * the result on the main thread. showGuides then builds the adapter with one fixed height per
 * guide and the requested guide id, and scrolls to the matching guide. A response without code 200
 * and data only shows its message.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.KstarGuideAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.webpage.PageEntity;
import com.telrirex.movie.util.ToastUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * K-star guide: every guide of Common/get_guide_list2 under its own sticky header, each one an
 * expandable page. The guide whose id is passed in the "guide_id" extra (for example "vip" from a
 * link in a dynamic) starts expanded and scrolled into view.
 */
public class KstarGuideActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Read from the "guide_id" extra. It is null when the extra is absent, and then no guide
     * matches.
     */
    private String guideId;
    /**
     * Holds the last successful response; it is cleared before refilling, so a repeated load never
     * duplicates rows.
     */
    private final List<PageEntity.GuideInfo> guides = new ArrayList<>();

    /**
     * Puts guideId in the "guide_id" extra that initData reads back.
     */
    public static void start(Context context, String guideId) {
        Intent intent = new Intent(context, KstarGuideActivity.class);
        intent.putExtra("guide_id", guideId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kstar_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        guideId = getIntent().getStringExtra("guide_id");
        loadGuides();
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.kstar_guide);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadGuides() {
        // bindToLifecycle ties the request to the activity's lifecycle. doAfterTerminate hides the
        // dialog after success and after error alike, so it does not stay up while showError runs.
        ApiManager.getConfigApi().getGuideList()
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // A 200 code with null data counts as a failure and only shows the message.
                    if (entity.getCode() == 200 && entity.getData() != null) {
                        guides.clear();
                        guides.addAll(entity.getData());
                        showGuides();
                    } else {
                        ToastUtils.showToast(entity.getMsg());
                    }
                }, this::showError);
    }

    private void showGuides() {
        // Each guide opens to two thirds of the screen height; its page scrolls inside that.
        int height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        // Has one entry per guide, all equal: on a 1920-pixel-high screen each entry is 1280.
        List<Integer> heights = new ArrayList<>();
        int selected = -1;
        // The loop does not break, so if two guides share the id, the last one is selected.
        for (int i = 0; i < guides.size(); i++) {
            heights.add(height);
            if (guides.get(i).getId() != null && guides.get(i).getId().equals(guideId)) {
                selected = i;
            }
        }
        // The adapter always gets a non-null id, because a null guideId is passed as an empty
        // string.
        KstarGuideAdapter adapter = new KstarGuideAdapter(this, guides, guideId == null ? "" : guideId, heights);
        mRecyclerView.setAdapter(adapter);
        // The header decoration is built from the same adapter, so the headers follow its data.
        mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        // When nothing matched there is no scroll, and the list stays at the top.
        if (selected >= 0) {
            mRecyclerView.scrollToPosition(selected);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is reported before the session pause and page start after the resume, so each
        // start pairs with an end.
        MobclickAgent.onPageEnd("kstarGuide");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("kstarGuide");
    }
}
