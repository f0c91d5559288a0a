/*
 * Full-screen activity showing a vertical feed of image moments, centred on the moment passed in
 * its intent, between two side lists that scroll in step with it. initData makes the status bar
 * transparent, wires the three lists in onDataReady, then fetches a first random batch via
 * loadStills and places the launched moment in its middle. Reaching either end of the centre list
 * calls loadMore, which prepends or appends another batch. Every request sends the ids already
 * held, and mLoading keeps loadMore from overlapping a request. A long press opens an action sheet
 * to save the image or post a report request for it.
 */
package com.telrirex.movie.module.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.DynamicMomentFragmentAdapter;
import com.telrirex.movie.adapter.RollFilmLeftAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.calendar.MomentEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ToastUtils;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RollFilmActivity extends RxBaseActivity {

    @BindView(R.id.rvCenter)
    RecyclerView mRecyclerView;

    @BindView(R.id.rvLeft)
    RecyclerView mRvLeft;

    @BindView(R.id.rvRight)
    RecyclerView mRvRight;

    @BindView(R.id.elv)
    ExpandableListView mElv;

    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;

    /**
     * Backing list shared with the centre adapter; every load changes it in place and then
     * notifies the adapter.
     */
    private List<MomentEntity.DataBean> mMoments = new ArrayList<>();
    /**
     * Scratch buffer, cleared and refilled from mMoments before each request.
     */
    private List<Integer> mStillIds = new ArrayList<>();

    private DynamicMomentFragmentAdapter mAdapter;

    /**
     * Moment from the launch intent; when it is null, only fetched moments are shown.
     */
    private MomentEntity.DataBean mMoment;

    private ActionSheetDialog mOptionsDialog;

    /**
     * True from the start of a request until it terminates with success or error; loadMore returns
     * early while it is set.
     */
    private boolean mLoading;

    private void setTitleTopMargin(int topMargin) {
        // The cast requires layoutTitle's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutTitle.getLayoutParams();
        layoutParams.topMargin = topMargin;
        layoutTitle.setLayoutParams(layoutParams);
    }

    //获取状态栏高度
    private int getStatusBarHeight() {
        //默认为0
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource gives id 0, so the height stays 0 and the title gets no extra margin.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void loadStills() {
        // Unlike loadMore this does not check mLoading; it is only called from initData.
        mLoading = true;
        // mMoments is still empty here, so the first request carries an empty id list.
        mStillIds.clear();
        for (MomentEntity.DataBean dataBean : mMoments) {
            mStillIds.add(dataBean.getStill_id());
        }
        ApiManager.getMomentApi().getRandomList(mStillIds)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mLoading = false)
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        mMoments.addAll(entity.getData());
                        // The launched moment goes in the middle of the batch: 10 fetched moments
                        // give rollPos 5, so it becomes item 5 of 11 and the centre list starts
                        // there.
                        int rollPos = mMoments.size() / 2;
                        if (null != mMoment) {
                            mMoments.add(rollPos, mMoment);
                        }
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(rollPos);
                        // Both side lists jump to position Integer.MAX_VALUE / 2, which is
                        // 1073741823, the midpoint of the int range.
                        mRvLeft.scrollToPosition(Integer.MAX_VALUE / 2);
                        mRvRight.scrollToPosition(Integer.MAX_VALUE / 2);
                    } else {
                        ToastUtils.showToast(this, entity.getMsg());
                    }
                }, this::showError);
    }

    private void setStatusBarTransparent() {

        int sdk = Build.VERSION.SDK_INT;
        // From Lollipop on, content is laid out under a fully transparent status bar, which is why
        // initData pushes the title down by the bar height. KitKat only gets a translucent bar,
        // and older versions are left unchanged.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (sdk >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_roll_film;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onDataReady() {
        LinearLayoutManager layoutManagerCenter = new LinearLayoutManager(this);
        LinearLayoutManager layoutManagerLeft = new LinearLayoutManager(this);
        LinearLayoutManager layoutManagerRight = new LinearLayoutManager(this);
        layoutManagerCenter.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManagerLeft.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManagerRight.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManagerCenter);
        mAdapter = new DynamicMomentFragmentAdapter(this, mMoments);
        mAdapter.setOnItemLongClickListener(this::showOptionsDialog);
        mRecyclerView.setAdapter(mAdapter);

        // Both side lists use the same adapter class, told apart by the int argument: 1 for left,
        // 2 for right.
        RollFilmLeftAdapter leftAdapter = new RollFilmLeftAdapter(this, 1);
        RollFilmLeftAdapter rightAdapter = new RollFilmLeftAdapter(this, 2);
        mRvLeft.setLayoutManager(layoutManagerLeft);
        mRvRight.setLayoutManager(layoutManagerRight);
        mRvLeft.setAdapter(leftAdapter);
        mRvRight.setAdapter(rightAdapter);

        SizeProvider sizeProvider = new SizeProvider();
        ModelProvider modelProvider = new ModelProvider();
        RecyclerViewPreloader<String> preloader =
                new RecyclerViewPreloader<String>(this, modelProvider, sizeProvider, 1);
        mRecyclerView.addOnScrollListener(preloader);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Deltas are only copied while the centre list is dragging or settling, and the
                // side columns then move by the same pixels.
                if (RecyclerView.SCROLL_STATE_IDLE != recyclerView.getScrollState()) {
                    mRvLeft.scrollBy(dx, dy);
                    mRvRight.scrollBy(dx, dy);
                }
                // canScrollVertically(-1) being false means the top is reached, so items are
                // prepended; false for 1 means the bottom, so items are appended. A list too short
                // to scroll meets both tests, and the second call returns at once because mLoading
                // is already set.
                if (!mRecyclerView.canScrollVertically(-1)) {
                    loadMore(false);
                }
                if (!mRecyclerView.canScrollVertically(1)) {
                    loadMore(true);
                }
            }
        });
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setHasFixedSize(true);

        // Touches on the side columns are fed to the centre list, so dragging any column scrolls
        // all three through the listener above.
        mRvLeft.setOnTouchListener((v, event) -> mRecyclerView.onTouchEvent(event));
        mRvRight.setOnTouchListener((v, event) -> mRecyclerView.onTouchEvent(event));

    }

    @OnClick(R.id.close)
    public void onClick(View view) {
        onBackPressed();
    }

    /**
     * Every call made while no load is in flight sends the ids of all moments currently held.
     */
    private void loadMore(boolean isDown) {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mStillIds.clear();
        for (MomentEntity.DataBean dataBean : mMoments) {
            mStillIds.add(dataBean.getStill_id());
        }
        ApiManager.getMomentApi().getRandomList(mStillIds)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mLoading = false)
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        if (isDown) {
                            // Appending needs no scroll correction, since existing items keep
                            // their positions.
                            mMoments.addAll(entity.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Prepending shifts every item down, so the list scrolls to the
                            // inserted count: with 8 new moments the former first item is now at
                            // position 8 and stays in view.
                            mMoments.addAll(0, entity.getData());
                            mAdapter.notifyItemRangeInserted(0, entity.getData().size());
                            mRecyclerView.scrollToPosition(entity.getData().size());
                        }
                    } else {
                        ToastUtils.showToast(this, entity.getMsg());
                    }
                }, this::showError);
    }

    /**
     * setEnterTransition and setExitTransition need API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initData(Bundle savedInstanceState) {
        setStatusBarTransparent();

        int statusBarHeight = getStatusBarHeight();
        setTitleTopMargin(statusBarHeight);

        // Both the enter and the exit window transitions fade over 1000 ms.
        getWindow().setEnterTransition(new Fade().setDuration(1000));
        getWindow().setExitTransition(new Fade().setDuration(1000));

        // Reads the same key that start() writes.
        mMoment = (MomentEntity.DataBean) getIntent().getSerializableExtra("extra_data");

        // Must run before loadStills, whose response handler uses mAdapter and the three
        // lists.
        onDataReady();
        loadStills();

    }

    public void showOptionsDialog(int rollPos) {
        // The dialog is built once and reused. Only its item listener is replaced on each call, so
        // the latest rollPos is the one acted on.
        if (mOptionsDialog == null) {
            String[] dialogItems = new String[]{getString(R.string.save), getString(R.string.roll)};
            mOptionsDialog = new ActionSheetDialog(this, dialogItems, mElv);
        }

        // Set two private color fields of the dialog via reflection
        try {
            Field field1 = ActionSheetDialog.class.getDeclaredField("U");
            Field field2 = ActionSheetDialog.class.getDeclaredField("Z");
            field1.setAccessible(true);
            field2.setAccessible(true);
            field1.set(mOptionsDialog, getResources().getColor(R.color.colorPrimaryDark));
            field2.set(mOptionsDialog, getResources().getColor(R.color.colorPrimaryDark));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mOptionsDialog.isTitleShow(false);
        mOptionsDialog.show();
        mOptionsDialog.setOnOperItemClickL((parent, v, position, id) -> {
            mOptionsDialog.dismiss();
            if (position == 0) {
                // Saving loads the full-scale image (scale 1f, against 0.5f for preloading) into a
                // SaveImageTarget.
                String imageUrl = ImageUrlBuilder.buildImageUrl(mMoments.get(rollPos).getImage(),
                        "still", 1f);
                Glide.with(this).load(imageUrl).into(new SaveImageTarget(this));
            } else if (1 == position) {
                submitAction(106, mMoments.get(rollPos).getStill_id(), 150);
            }
        });
    }

    public void submitAction(int type, int entityId, int score) {
        // A loading dialog is shown on subscribe and dismissed after success or error. Code 200
        // shows the success text; any other code shows the server's message.
        ApiManager.getReportService().postReport(type, entityId, score)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (200 == response.getCode()) {
                        ToastUtils.showToast(RollFilmActivity.this, R.string.roll_success);
                    } else {
                        ToastUtils.showToast(response.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Launch entry point. The moment travels as a Serializable under extra_data and becomes the
     * centre item once the first batch arrives.
     */
    public static void start(Context context, MomentEntity.DataBean moment) {
        Intent intent = new Intent(context, RollFilmActivity.class);
        intent.putExtra("extra_data", moment);
        context.startActivity(intent);

    }

    /**
     * Uses the moment's own width and height at that adapter position as the preload target size.
     */
    class SizeProvider implements ListPreloader.PreloadSizeProvider<String> {

        @Override
        @Nullable
        public int[] getPreloadSize(@NonNull String item, int adapterPosition, int perItemPosition) {
            return new int[]{mMoments.get(adapterPosition).getWidth(), mMoments.get(adapterPosition).getHeight()};
        }
    }

    /**
     * Each position yields at most one URL, the half-scale still. An empty URL yields an empty
     * list, so nothing is preloaded for that position.
     */
    private class ModelProvider implements ListPreloader.PreloadModelProvider<String> {

        @Override
        @NonNull
        public List<String> getPreloadItems(int position) {
            String url = ImageUrlBuilder.buildImageUrl(mMoments.get(position).getImage(),
                    "still", .5f);
            if (TextUtils.isEmpty(url)) {
                return Collections.emptyList();
            }
            return Collections.singletonList(url);
        }

        @Override
        @Nullable
        public RequestBuilder<Drawable> getPreloadRequestBuilder(
                @NonNull String item) {
            // Preload requests use this activity as Glide's context, so they follow its lifecycle.
            return Glide.with(RollFilmActivity.this).load(item);
        }
    }

}
