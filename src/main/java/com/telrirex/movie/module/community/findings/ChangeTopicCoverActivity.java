/*
 * Screen for choosing a default cover for a topic. initData reads the topic id, builds a
 * two-column grid on the shared coverUrls list, then fetches cover URLs and appends them. Tapping
 * a cover moves the check mark and records the URL and adapter position; tapping its preview opens
 * the whole list at that index. The done item sends the chosen URL with the topic id, and a 200
 * reply shows a toast, broadcasts an update and finishes. onDataReady must run before
 * loadDefaultCovers because the load callback notifies coverAdapter.
 */
package com.telrirex.movie.module.community.findings;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.DefaultTopicCoverAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.community.DynamicBigImgActivity;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import rx.schedulers.Schedulers;

public class ChangeTopicCoverActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.default_cover_rv)
    RecyclerView defaultCoverRv;

    /**
     * Read from the "topicID" extra; it is 0 when the extra is absent.
     */
    private int topicId;
    /**
     * Empty until a cover is tapped; while empty the done button does nothing, so no request goes
     * out without a choice.
     */
    private String selectedCoverUrl = "";

    private DefaultTopicCoverAdapter coverAdapter;
    /**
     * Passed to the adapter and the preview screen as the same list, so filling it in
     * loadDefaultCovers is what makes covers appear.
     */
    private ArrayList<String> coverUrls = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_default_cover;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        topicId = getIntent().getIntExtra("topicID", 0);
        onDataReady();
        loadDefaultCovers();
    }

    @Override
    public void onDataReady() {
        coverAdapter = new DefaultTopicCoverAdapter(this, coverUrls);
        coverAdapter.setOnItemClickListener(new DefaultTopicCoverAdapter.OnCoverActionListener() {
            @Override
            public void onCoverClick(View view, int position) {
                // Unchecks the old holder only when a different item was selected before; a
                // selectedPosition of -1 or less counts as no selection. Example: with 2 selected,
                // tapping 5 unchecks 2 and checks 5, while tapping 2 again skips the uncheck.
                if (position != coverAdapter.selectedPosition && coverAdapter.selectedPosition > -1) {
                    DefaultTopicCoverAdapter.ItemViewHolder beforeHolder=(DefaultTopicCoverAdapter.ItemViewHolder)defaultCoverRv.findViewHolderForAdapterPosition(coverAdapter.selectedPosition);
                    // the previously selected item may be scrolled off screen
                    if (beforeHolder != null) {
                        beforeHolder.setChecked(false);
                    }
                }
                DefaultTopicCoverAdapter.ItemViewHolder afterHolder=(DefaultTopicCoverAdapter.ItemViewHolder)defaultCoverRv.findViewHolderForAdapterPosition(position);
                afterHolder.setChecked(true);
                selectedCoverUrl = coverUrls.get(position);
                // Stored after the views change so the next tap compares against this one.
                coverAdapter.selectedPosition = position;
            }

            @Override
            public void onPreviewClick(View view, int position) {
                DynamicBigImgActivity.start(ChangeTopicCoverActivity.this,coverUrls, position, "topic");
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        defaultCoverRv.setLayoutManager(gridLayoutManager);
        defaultCoverRv.setAdapter(coverAdapter);
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done_w, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.write_done:
                // Returning true consumes the click without reaching super, so nothing is
                // submitted.
                if(TextUtils.isEmpty(selectedCoverUrl)){
                    return true;
                }else{
                    submitCover(topicId, selectedCoverUrl);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void loadDefaultCovers() {
        ApiManager.getTopicApi().getDefaultCoverList()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Only a 200 code fills the grid; any other code leaves it unchanged with no
                    // message, and a thrown error goes to showError.
                    if (entity.getCode()==200) {
                        for(int i=0;i<entity.getData().size();i++){
                            coverUrls.add(entity.getData().get(i).getCover());
                        }
                        coverAdapter.notifyDataSetChanged();
                    }
                }, this::showError);
    }

    public void submitCover(int topic_id, String cover) {
        // When needLogin returns true the submit stops here, before any request or loading dialog.
        if(LoginChecker.needLogin(this, false)){
            return;
        }
        // The loading dialog opens on subscribe and is dismissed in the success callback; on error
        // only showError runs.
        ApiManager.getTopicApi().updateDefaultCover(topic_id, cover)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingDialog)
                .subscribe(entity -> {
                    dismissLoadingDialog();
                    if (entity.code==200) {
                        ToastUtils.showToast(this,getString(R.string.ok_modify));
                        // Other screens are told of the change before this one closes.
                        BroadcastSender.sendAllUpdate(this);
                        finish();
                    }else{
                        showToast(entity.code,entity.msg);
                    }
                }, this::showError);
    }
}
