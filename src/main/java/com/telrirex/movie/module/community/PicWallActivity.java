/*
 * Shows one celebrity's images in a grid and reloads them when another screen reports a change.
 * initData reads the celebrity id and isMe flag that start put in the launch intent, then fetches
 * the images. It also sets up a 12-span grid whose span sizes come from the adapter, and registers
 * a local "refresh" receiver. Any refresh broadcast with a true add or remove extra calls
 * loadImages again. imageList is shared by the loader, which rebuilds it in place, and the item
 * click handler, which passes it with the tapped position to PicImageActivity; the add button
 * opens PicAddImageActivity.
 */
package com.telrirex.movie.module.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import com.telrirex.movie.R;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.adapter.PicWallListAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.community.CelebrityEntity;
import com.telrirex.movie.entity.community.ImageEntity;
import com.telrirex.movie.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片墙
 */

public class PicWallActivity extends RxBaseActivity {
    /**
     * These four views are assigned by PicWallActivity_ViewBinding and set back to null by its
     * unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.add) TextView add;
    @BindView(R.id.pic_wall_recycler_view) protected RecyclerView mRecyclerView;
    private PicWallListAdapter picAdapter;
    private int celebrityId;
    /**
     * The same list instance is cleared and refilled on every load, so the click handler always
     * wraps the most recently loaded images.
     */
    private List<CelebrityEntity.ImageBeanX.ImageBean> imageList = new ArrayList<>();
    private LocalBroadcastManager broadcastManager;

    /**
     * Reloads only when at least one of the two extras is true; both default to false, so a
     * "refresh" broadcast that carries neither extra is ignored.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean addResult = intent.getBooleanExtra("add_celebrity_pic", false);
            boolean deleteResult = intent.getBooleanExtra("remove_celebrity_pic", false);
            if (addResult || deleteResult) {
                loadImages();
            }
        }
    };

    /**
     * Fetches the celebrity's images and rebuilds imageList. The loading
     * dialog opens on subscribe and closes after success or error. bindToLifecycle drops the
     * result once the activity is gone.
     */
    private void loadImages() {
        ApiManager.getCelebrityApi().getImageList(celebrityId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Only code 200 counts as success; any other code shows the server message and
                    // leaves imageList and the grid as they were.
                    if (entity.getCode() == 200) {
                        List<ImageEntity.DataBean> list = entity.getData();
                        // Clearing first makes a reload replace the list instead of appending,
                        // e.g. three images followed by a removal that returns two leaves exactly
                        // two entries.
                        imageList.clear();
                        for (ImageEntity.DataBean dataBean : list) {
                            // Each ImageEntity.DataBean is converted into the ImageBean type the
                            // adapter and PicImageActivity work with; only the map id and the
                            // image are copied.
                            CelebrityEntity.ImageBeanX.ImageBean imageBean = new CelebrityEntity.ImageBeanX.ImageBean();
                            imageBean.setCelebrity_image_map_id(dataBean.getCelebrity_image_map_id());
                            imageBean.setImage(dataBean.getImage());
                            imageList.add(imageBean);
                        }
                        picAdapter.setImages(imageList);
                    } else {
                        ToastUtils.showToast(entity.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Registers the refresh receiver for action "refresh" on the in-process
     * LocalBroadcastManager. onDestroy undoes it.
     */
    private void registerRefreshReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh");
        broadcastManager.registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.text_pic);
        setSupportActionBar(mToolbar);
        // The navigation arrow goes through onBackPressed, which just finishes this activity.
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // broadcastManager is set only in registerRefreshReceiver, so it is null if the activity is
        // destroyed before initData reaches that call.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to 0 when the intent has no "celebrityID" extra; the value is used for
        // fetching, viewing and adding images.
        celebrityId = getIntent().getIntExtra("celebrityID", 0);
        boolean isMe = getIntent().getBooleanExtra("isMe", false);
        loadImages();
        picAdapter = new PicWallListAdapter(this);
        // The row has 12 spans and each item's width in spans comes from the adapter, e.g. a span
        // size of 4 fits three items per row and 6 fits two.
        GridLayoutManager manager = new GridLayoutManager(this, 12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return picAdapter.getSpanSize(position);
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(position -> {
            // A new wrapper is built on every click, so total always equals the list size at the
            // moment of the tap.
            CelebrityEntity.ImageBeanX imageBeanX = new CelebrityEntity.ImageBeanX();
            imageBeanX.setImage(imageList);
            imageBeanX.setTotal(imageList.size());
            PicImageActivity.start(this, imageBeanX, position, isMe, celebrityId);
        });
        add.setOnClickListener(view -> {
            PicAddImageActivity.start(PicWallActivity.this, celebrityId);
        });
        // Registered last in initData; onDestroy unregisters it only if this call was reached.
        registerRefreshReceiver();
    }

    /**
     * Launches this activity; the "celebrityID" and "isMe" extra keys must match the ones initData
     * reads.
     */
    public static void start(Context context, int celebrityId, boolean isMe) {
        Intent intent = new Intent(context, PicWallActivity.class);
        intent.putExtra("celebrityID", celebrityId);
        intent.putExtra("isMe", isMe);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_wall;
    }
}
