/*
 * Shows one celebrity (type 200) or festival (type 300) topic and lets the user follow it, manage
 * it, change its cover, share it and post to it. initData reads the source id and type from the
 * intent, registers a refresh receiver, then requests the tag catalogue and the detail. The first
 * good detail response sets topicBean and topicId, fills the header through bindTopicInfo and
 * builds a two-page pager: the detail page first, the dynamics page second. Later responses only
 * refresh the header and the current page. Changing the cover runs from the picker through the
 * camera or gallery result and the crop screen to uploadCover, with cropPaths index 0 carrying the
 * cropped file path between the steps.
 */
package com.telrirex.movie.module.community;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.TopicLabelAdapter;
import com.telrirex.movie.adapter.pager.BasePagerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.listener.AppBarOffsetListener;
import com.telrirex.movie.entity.community.CelebrityEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.FestivalEntity;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.detail.databean.Filmmaker;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.UriUtils;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.common.ShareFragment;
import com.telrirex.movie.module.community.findings.ChangeTopicCoverActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.NoScrollViewPager;
import com.telrirex.movie.widget.TagSelectDialog;
import com.telrirex.movie.widget.MessageDialog;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 明星或电影节的管理页面
 */
public class SpecialPolisActivity extends RxBaseActivity {

    @BindView(R.id.top_layout)
    FrameLayout mTopLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.top_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.layout_toolbar_right)
    LinearLayout mLayoutToolbarRight;
    @BindView(R.id.subscribe_toolbar_tv)
    TextView mSubscribeToolBarTv;
    @BindView(R.id.tag_recycler_view)
    RecyclerView mTagRecyclerView;

    @BindView(R.id.user_img)
    ImageView mUserImg;
    @BindView(R.id.user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.about_num_tv)
    TextView mAboutNumTv;
    @BindView(R.id.subscribe_num_tv)
    TextView mSubscribeNumTv;
    @BindView(R.id.watch_num_tv)
    TextView mWatchNumTv;

    @BindView(R.id.layout_creator)
    LinearLayout mLayoutCreator;
    @BindView(R.id.tv_become)
    TextView mTvBecome;
    /**
     * Banner that shows the topic cover; loadCover fills it from the server, and a finished crop
     * puts the local file in it right away, before the upload is done.
     */
    @BindView(R.id.banner_img)
    ImageView mImgTopicBack;
    /**
     * Shown only when topicBean.isIsme() is true; tapping it starts the cover change.
     */
    @BindView(R.id.back_edit_img)
    ImageView mBackEditImg;
    @BindView(R.id.owner_tv)
    TextView mOwnerTv;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.image)
    ImageView mImageView;

    // 图片选择框
    private ActionSheetDialog coverDialog;
    /**
     * Passed to the ActionSheetDialog constructor in showCoverPicker.
     */
    @BindView(R.id.elv)
    ExpandableListView mElv;

    // 网络错误页面
    @BindView(R.id.custom_network_exception_view)
    CustomNetworkExceptionView mCustomNetworkExceptionView;

    // 电影节或明星的不同页面
    private PreviousFestivalFragment previousFestivalFragment;
    /**
     * Created only for festival topics, so it stays null on a celebrity topic; the
     * previous-festival click listener checks it before reloading.
     */
    private FestivalPolisFragment festivalFragment;
    /**
     * Created only when specialType is 200; onSubscribeChanged checks it for null before
     * refreshing.
     */
    private CelebrityPolisFragment celebrityFragment;
    /**
     * Always the second page of the pager; it is null until setupViewPager has run.
     */
    private PolisDynamicFragment dynamicFragment;
    /**
     * Static fragment looked up in initData and kept hidden until a share starts.
     */
    private ShareFragment shareFragment;

    // 话题添加标签对话框
    private TagSelectDialog tagDialog;

    // 话题
    private HotTopicBean topicBean;
    private int sourceId = 0; // 明星id或电影节id
    /**
     * Any other value makes loadDetail and refreshTopicInfo send no request, and bindData ignores
     * the data.
     */
    private int specialType = 0; // 200 明星，300 电影节
    /**
     * A value above zero makes initData open the dynamics tab (index 1) first.
     */
    private int dynamicId = 0;  // 动态id
    /**
     * Copied from topicBean in bindData; it stays 0 until the first detail is bound, and every
     * topic request sends it.
     */
    private int topicId = 0;      // 话题id
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    /**
     * Nothing is ever added to this list; it goes to BasePagerAdapter empty.
     */
    private List<String> pageTitles = new ArrayList<>();
    /**
     * Being empty is the sign that the pager has not been built; bindData checks its size to
     * choose between building and refreshing.
     */
    private List<Fragment> pageFragments = new ArrayList<>();
    /**
     * Created once in setupViewPager over pageTitles and pageFragments.
     */
    private BasePagerAdapter pagerAdapter;
    @BindView(R.id.left_img)
    ImageView mLeftImg;
    @BindView(R.id.left_tv)
    TextView mLeftTv;
    @BindView(R.id.left_layout)
    RelativeLayout mLeftLayout;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.right_layout)
    RelativeLayout mRightLayout;
    @BindView(R.id.img_publish)
    ImageView mImgPublish;
    @BindView(R.id.head_layout)
    LinearLayout mHeadLayout;

    // 标签
    private TopicLabelAdapter tagAdapter;
    /**
     * The same list object backs tagAdapter, so updateTagList changes it in place instead of
     * replacing it.
     */
    private List<Tag> tagList = new ArrayList<>();
    /**
     * Catalogue loaded by loadTopicTags; TagSelectDialog gets this list object once, so the
     * in-place refill reaches a dialog that already exists.
     */
    private List<Tag> topicTags = new ArrayList<>();

    // 电影节和明星的数据
    private CelebrityEntity celebrityEntity;
    private FestivalEntity festivalEntity;

    // 当前tab
    private int currentTab = 0;

    // 当前电影节期数，从1开始
    private int awardNumber = 0;

    // 裁剪图片
    private List<String> cropPaths = new ArrayList<>();
    /**
     * MediaStore entry made before the camera starts; onActivityResult uses it when the camera
     * returns no data URI.
     */
    private Uri cameraImageUri;
    /**
     * Built on the first tap on previous festivals and reused after that.
     */
    private List<FestivalEntity.FestivalBean> festivalBeans = new ArrayList<>();

    // 首次加载失败时显示网络错误页面
    private boolean firstLoad = true;
    // 话题是否有修改及关注等操作
    private boolean topicChanged = false;
    // 是否从分享界面返回（防止在分享界面重新打开本界面）
    private boolean shareOpened = false;

    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private RefreshReceiver refreshReceiver;
    /**
     * True only during a retry from the network error view; it hides the loading dialog, and the
     * next detail response clears it.
     */
    private boolean reloading = false;


    /**
     * Null-checked because the error view is optional.
     */
    private void hideExceptionView() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加页面fragment并初始化ViewPager
     */
    private void setupViewPager() {
        // Only types 200 and 300 reach this method, because bindData returns on any other type; so
        // the else branch is always the festival case.
        if (specialType == 200) {
            // 明星
            celebrityFragment = CelebrityPolisFragment.newInstance(celebrityEntity);
            // The source id is what the celebrity page receives as its page index.
            celebrityFragment.setPageIndex(sourceId);
            pageFragments.add(celebrityFragment);
        } else {
            // 电影节
            festivalFragment = FestivalPolisFragment.newInstance(festivalEntity);
            // Fills the previous-festival list and shows it when the festival page asks for it.
            festivalFragment.setOnPreviousClickListener(new FestivalPolisFragment.PreviousClickListener() {
                @Override
                public void onPreviousClicked() {
                    // 往届颁奖典礼
                    if (festivalBeans.size() == 0) {
                        // Counts down from the highest number to 1, so a max of 3 gives the list
                        // 3, 2, 1; the size check above means this runs only once.
                        for (int i = festivalEntity.getMax_number(); i > 0; i--) {
                            FestivalEntity.FestivalBean bean = new FestivalEntity.FestivalBean();
                            bean.setNumber(i);
                            // Each label is R.string.second formatted with the number and the
                            // award name.
                            bean.setName(getString(R.string.second, i, festivalEntity.getAward().getAward_name()));
                            festivalBeans.add(bean);
                        }
                    }

                    // awardNumber is reset to the current number from the detail before the list
                    // opens, and that number is passed along to it.
                    awardNumber = festivalEntity.getCurrent_number();
                    previousFestivalFragment.showFestivals(festivalBeans, awardNumber);
                }
            });
            pageFragments.add(festivalFragment);
        }

        // The dynamics page gets the dynamic id from the intent and the topic that bindData has
        // just set.
        dynamicFragment = PolisDynamicFragment.newInstance(dynamicId, topicBean);
        pageFragments.add(dynamicFragment);

        pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), pageTitles, pageFragments);
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so neither page is torn down when the user swipes.
        mViewPager.setOffscreenPageLimit(pageFragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 处理tab变化
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int status) {

            }
        });
        // setCurrentItem does not call onPageSelected when the item does not change (currentTab 0
        // on a fresh pager), so switchTab is also called directly to style the tabs.
        mViewPager.setCurrentItem(currentTab);
        switchTab(currentTab);
    }

    private void initTagList() {
        // Must run before any detail is bound, because updateTagList notifies this adapter;
        // initData calls it before loadDetail.
        tagAdapter = new TopicLabelAdapter(this, mTagRecyclerView, tagList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal layout, so the tags sit in one scrolling row.
        mTagRecyclerView.setLayoutManager(linearLayoutManager);
        mTagRecyclerView.setAdapter(tagAdapter);
    }

    /**
     * True when the user owns the topic or follows it; false while no topic is loaded.
     */
    private boolean canManageTopic() {
        return this.topicBean != null && (this.topicBean.isIsme() || this.topicBean.isIssubscribedbyme());
    }

    /**
     * Requests the tag catalogue for type 300; on code 200 its contents replace topicTags in
     * place, other codes are ignored, and errors go to showError.
     */
    private void loadTopicTags() {
        ApiManager
                .getTagApi()
                .getTagList(300)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        topicTags.clear();
                        topicTags.addAll(entity.getData());
                    }
                }, this::showError);
    }

    /**
     * Called by the error view's button; it sets reloading first so that the two requests do not
     * show the loading dialog.
     */
    private void retryLoad() {
        reloading = true;
        loadTopicTags();
        loadDetail();
    }

    /**
     * When isIsme() is false, a confirm dialog is shown whose right button calls deleteTopic. When
     * it is true, a centered popup lets the user pick a radio option and confirm with the delete
     * text.
     */
    private void showTopicMenu() {
        if (!topicBean.isIsme()) {
            MessageDialog messageDialog = new MessageDialog(this, getString(R.string.delete_topic_dialog_default));
            messageDialog.setRightButtonListener(() -> {
                messageDialog.dismiss();
                deleteTopic();
            });
            messageDialog.show();
        } else {
            View topicMenuView = LayoutInflater.from(this).inflate(R.layout.dialog_topic_menu, null);
            RadioGroup radioGroup = (RadioGroup) topicMenuView.findViewById(R.id.rg_menu);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            final PopupWindow pop_window = new PopupWindow(this);
            pop_window.setContentView(topicMenuView);
            // Width is 80% of the screen, for example 1080 px gives 864 px.
            pop_window.setWidth((int) (ImageUtils.getScreenWidth() * 0.8));
            pop_window.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            pop_window.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
            pop_window.setOutsideTouchable(true);//设置点击菜单外可关闭
            // Focusable, so the popup takes input while it is open.
            pop_window.setFocusable(true);
            pop_window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            TextView textViewDelete = (TextView) topicMenuView.findViewById(R.id.tv_delete);
            TextView textViewCancel = (TextView) topicMenuView.findViewById(R.id.tv_cancel);
            textViewDelete.setOnClickListener(view -> {
                // The picked option runs only for a logged-in account, and only when a radio
                // button is checked; the popup closes in every case.
                if (UserManager.isAccountLogin()) {
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case R.id.rb_cancel:
                            deleteTopic();
                            break;
                        case R.id.rb_report:
                            reportTopic();
                            break;
                    }
                }
                pop_window.dismiss();
            });
            textViewCancel.setOnClickListener(view -> pop_window.dismiss());
        }

    }

    /**
     * Red "manage" when canManageTopic is true, gray "subscribe" otherwise; addTagsToTopic sets
     * the same red state directly.
     */
    private void updateSubscribeButton() {
        if (canManageTopic()) {
            // 管理
            mSubscribeToolBarTv.setBackgroundResource(R.drawable.btn_subscribe_red_bg);
            mSubscribeToolBarTv.setText(getString(R.string.manage));
        } else {
            // 关注
            mSubscribeToolBarTv.setBackgroundResource(R.drawable.btn_subscribe_gray_bg);
            mSubscribeToolBarTv.setText(getString(R.string.subscribe));
        }
    }

    /**
     * An empty cover falls back to the bundled header drawable as background; otherwise the URL is
     * built with the "topic" type and a factor of 1.
     */
    private void loadCover() {
        if (TextUtils.isEmpty(topicBean.getCover())) {
            mImgTopicBack.setBackgroundResource(R.drawable.polis_head_bg);
        } else {
            String url = ImageUrlBuilder.buildImageUrl(topicBean.getCover(), "topic", 1f);
            Glide
                    .with(this)
                    .load(url)
                    .into(mImgTopicBack);
        }
    }

    /**
     * Does nothing until a topic is loaded. It is called after each detail or topic-info response,
     * so every header field is set again from topicBean.
     */
    private void bindTopicInfo() {
        if (topicBean == null) {
            return;
        }

        // The toolbar's right area appears only once a topic exists.
        mLayoutToolbarRight.setVisibility(View.VISIBLE);

        // 话题内容
        mToolbarTitle.setText(getString(R.string.string_topic, topicBean.getTopic()));
        if (topicBean.isIsme()) {
            mBackEditImg.setVisibility(View.VISIBLE);
        } else {
            mBackEditImg.setVisibility(View.GONE);
        }

        // topicBean.getTag() must not be null, because updateTagList passes it to addAll.
        updateTagList(topicBean.getTag());
        updateOwnerInfo();

        updateSubscribeButton();
        updateCounts();

        loadCover();
    }

    /**
     * Each count goes through CountFormatter before it is put into its string resource.
     */
    private void updateCounts() {
        if (topicBean != null) {
            mWatchNumTv.setText(getString(R.string.read_count_tip, CountFormatter.formatCount(topicBean.getReadnum())));
            mAboutNumTv.setText(getString(R.string.about_num, CountFormatter.formatCount(topicBean.getRelevantnum())));
            mSubscribeNumTv.setText(getString(R.string.subscriber_num, CountFormatter.formatCount(topicBean.getSubscribernum())));
        }
    }

    /**
     * With an owner, the owner's name and avatar are shown and both open that user's home page by
     * fans_id. Without one, the "become" action is shown with an invite text and the default
     * avatar.
     */
    private void updateOwnerInfo() {
        if (topicBean.isHas_topic_owner()) {
            mTvBecome.setVisibility(View.GONE);
            mOwnerTv.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.VISIBLE);
            mUserNameTv.setText(topicBean.getNick_name());
            mUserNameTv.setOnClickListener(view -> {
                HomePageActivity.start(this, topicBean.getFans_id());
            });
            mUserImg.setOnClickListener(view -> {
                HomePageActivity.start(this, topicBean.getFans_id());
            });
            // The avatar URL is picked by ApiRequestHelper from the two avatar fields of the
            // topic.
            String userAvatar = ApiRequestHelper.getAvatarUrl(topicBean.getAvatar(), topicBean.getHeadimgurl());
            ApiRequestHelper.loadAvatar(mUserImg, true, userAvatar);
        } else {
            mTvBecome.setVisibility(View.VISIBLE);
            mOwnerTv.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
            mUserNameTv.setText(R.string.become_official_tip);
            mUserImg.setImageResource(R.drawable.new_user_male);
        }
    }

    /**
     * Marks the topic as changed, so going back sends the refresh broadcast, then reloads the
     * topic header; a celebrity topic also refreshes its detail page.
     */
    private void onSubscribeChanged() {
        topicChanged = true;
        refreshTopicInfo();

        // 刷新明星页面
        if (specialType == 200 && celebrityFragment != null) {
            celebrityFragment.refreshCelebrity(false);
        }
    }

    /**
     * Same shape as deleteTopic and reportTopic: the loading dialog wraps the request, code 200
     * leads to onSubscribeChanged and a toast of the server message, any other code goes to
     * showToast with code and message, and errors go to showError.
     */
    private void becomeOwner() {
        ApiManager
                .getTopicApi()
                .becomeOwner(topicId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                            if (entity.getCode() == 200) {
                                onSubscribeChanged();
                                ToastUtils.showToast(this, entity.getMsg());
                            } else {
                                showToast(entity.getCode(), entity.getMsg());
                            }
                        }
                        ,
                        this::showError
                );
    }

    /**
     * Calls the dislikeTopic endpoint for the current topicId; the result is handled as in
     * becomeOwner.
     */
    private void deleteTopic() {
        ApiManager
                .getTopicApi()
                .dislikeTopic(topicId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                            if (entity.getCode() == 200) {
                                onSubscribeChanged();
                                ToastUtils.showToast(this, entity.getMsg());
                            } else {
                                showToast(entity.getCode(), entity.getMsg());
                            }
                        }
                        ,
                        this::showError
                );
    }

    /**
     * Calls the downgradeTopic endpoint for the current topicId; the result is handled as in
     * becomeOwner.
     */
    private void reportTopic() {
        ApiManager
                .getTopicApi()
                .downgradeTopic(topicId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                            if (entity.getCode() == 200) {
                                onSubscribeChanged();
                                ToastUtils.showToast(this, entity.getMsg());
                            } else {
                                showToast(entity.getCode(), entity.getMsg());
                            }
                        }
                        ,
                        this::showError
                );
    }

    @Override
    public int getLayoutId() {
        // Layout of the whole screen, with the pager, toolbar, error view and the share and
        // previous-festival fragments.
        return R.layout.fragment_polis;
    }

    @Override
    public void initViews() {
        // 顶部layout
        FrameLayout.LayoutParams toolbarParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        // The top margin equal to the status bar height keeps the toolbar below the status bar.
        toolbarParams.setMargins(0, AppUtils.getStatusBarHeight(), 0, 0);
        mToolbar.setLayoutParams(toolbarParams);
        // The built-in title is cleared; the topic text goes into mToolbarTitle instead.
        mToolbar.setTitle("");

        AppBarOffsetListener offsetListener = new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state, int offset) {
            }
        };
        mAppBarLayout.addOnOffsetChangedListener(offsetListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the gallery and 2 is the camera; both lead to the crop screen, and the
        // crop result comes back here under UCrop.REQUEST_CROP and is then uploaded.
        super.onActivityResult(requestCode, resultCode, data);
        // 1 相册，2 相机
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // A provider without a file path gets its image copied to a cache file.
                String imagePath = UriUtils.getFilePath(data.getData(), this);
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                // The crop screen's request code must match the case below. 8
                // and 5 reach withAspectRatio in that order, so the crop box is 8:5.
                cropImage(this, imagePath, UCrop.REQUEST_CROP, 8, 5, 1, cropPaths);
            } else {
                // The camera may return no data when EXTRA_OUTPUT was given, so the URI saved in
                // showCoverPicker is used, and its DATA column gives the file path.
                String imagePath;
                Uri uri = null;
                if (data != null) {
                    uri = data.getData();
                }
                if (uri == null) {
                    uri = cameraImageUri;
                }
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(uri, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                imagePath = c.getString(columnIndex);
                cropImage(this, imagePath, UCrop.REQUEST_CROP, 8, 5, 1, cropPaths);
                c.close();
            }
        }

        // This block also runs on results 1 and 2, but those codes match no case, so only a
        // finished crop goes on.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    // 裁剪完成
                    if (TextUtils.isEmpty(cropPaths.get(0))) {
                        return;
                    }
                    final File photoFile = new File(cropPaths.get(0));
                    // The crop shows in the banner at once; refreshTopicInfo after the upload
                    // replaces it with the server's cover.
                    Glide
                            .with(this)
                            .load(photoFile)
                            .into(mImgTopicBack);
                    String name = photoFile.getName();
                    // Used as a multipart part name inside quotes, this key becomes name="cover";
                    // filename="<name>", for example filename="123.jpg" for a file named 123.jpg.
                    String partName = "cover\"; filename=\"" + name;
                    Map<String, RequestBody> params = new HashMap<>();
                    // The part's MIME type comes from the file name's extension.
                    String mimeString = AppUtils.getMimeTypeFromUrl(name);
                    RequestBody fileBody = RequestBody.create(MediaType.parse(mimeString), photoFile);
                    params.put(partName, fileBody);
                    uploadCover(params);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The broadcast goes out only after a follow, ownership, tag or similar change; the
        // activity then finishes without calling super.
        if (topicChanged) {
            sendRefreshBroadcast();
        }
        finish();
    }

    /**
     * Each branch below checks its own login, mute and throttle rules before acting.
     */
    @OnClick({R.id.subscribe_toolbar_tv, R.id.left_layout, R.id.right_layout, R.id.back_edit_img, R.id.tv_become,
            R.id.share_img, R.id.img_back, R.id.img_publish})
    public void onClick(View v) {
        switch (v.getId()) {
            // Index 0 is the detail page, because setupViewPager adds it first.
            case R.id.left_layout:
                //明星详情
                mViewPager.setCurrentItem(0);

                break;
            // Index 1 is the dynamics page.
            case R.id.right_layout:
                //最新动态
                mViewPager.setCurrentItem(1);

                break;
            case R.id.tv_become:
                // 点击成为官方
                becomeOwner();
                break;
            case R.id.special_polis_subscribe_tool_bar_tv:
                // needLogin returns true when the user must log in first, and then the click stops
                // here.
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }
                // A user with black_type_to_me set gets the mute tip instead of the follow or
                // manage action.
                if (topicBean.isBlack_type_to_me()) {
                    ToastUtils.showToast(this, R.string.mute_tip);
                } else {
                    // A user who does not follow or own the topic follows it by choosing tags; one
                    // who does gets the manage menu.
                    if (!canManageTopic()) {
                        // 关注操作
                        showTagDialog();
                    } else {
                        // 管理
                        showTopicMenu();
                    }
                }

                break;

            case R.id.back_edit_img:
                // 编辑或上传头图
                if (UserManager.isBanned()) {
                    showToast(UserManager.getDisposeRemain());
                } else if (UserManager.isTransparent()) {
                    showToast(UserManager.getDisposeRemain());
                } else {
                    final String[] permissions = {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA};

                    setMessage(getString(R.string.select_photo_tip));

                    // The picker opens at once only when storage read, storage write and camera
                    // access are all granted; otherwise the permissions are requested with code
                    // 102.
                    if (EasyPermissions.hasPermissions(this, permissions)) {
                        showCoverPicker();
                    } else {
                        EasyPermissions.requestPermissions(this, getString(R.string.rationale_select_photo),
                                102, permissions);
                    }
                }

                break;
            case R.id.chat_official_img_back:
                onBackPressed();
                break;

            case R.id.img_publish:
                //动态发布
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }

                // black_type_to_ta is checked first, so a user with both flags sees the publish
                // toast, not the mute tip.
                if (topicBean.isBlack_type_to_ta()) {
                    ToastUtils.showToast(this, R.string.publish_dynamic_toast);
                    return;
                }
                if (topicBean.isBlack_type_to_me()) {
                    ToastUtils.showToast(this, R.string.mute_tip);
                } else {
                    // 发动态
                    Intent intent = new Intent(this, DynamicStateActivity.class);
                    // The new post is tied to this topic by its id and its text.
                    intent.putExtra("topic", new DynamicDataBean.DynamicTopicBean(topicBean.getTopic_id(), topicBean.getTopic()));
                    startActivity(intent);
                }
                break;

            case R.id.share_img:
                // 分享电影节或明星
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                // A celebrity share sends a Filmmaker built from celebrityEntity and the topic
                // ids; this needs the detail to be loaded, since celebrityEntity is set only in
                // bindData.
                if (specialType == 200) {
                    Filmmaker filmmaker = new Filmmaker();
                    filmmaker.celebrity_id = celebrityEntity.getCelebrity().getCelebrity_id();
                    filmmaker.topic_id = topicBean.getTopic_id();
                    filmmaker.type = topicBean.getType();
                    filmmaker.source_id = topicBean.getSource_id();
                    filmmaker.name = celebrityEntity.getCelebrity().getName();
                    filmmaker.birthday = celebrityEntity.getCelebrity().getBirthday();
                    filmmaker.birthplace = celebrityEntity.getCelebrity().getBirthplace();
                    filmmaker.avatar = celebrityEntity.getCelebrity().getAvatar();
                    shareFragment.checkAndShare("share_from_filmmaker", filmmaker);
                } else {
                    shareFragment.checkAndShare("share_from_topic", topicBean);
                }
                // Set after a share starts, so onNewIntent ignores new intents from then on.
                shareOpened = true;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy; a new instance starts with false anyway.
        shareOpened = false;
        // Null-checked because the receiver is created only in initData.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // While a share has been opened, a new intent does not reload this screen.
        if (shareOpened) {
            // 分享那边长按重复打开
            return;
        }

        // Only the source, type and award number are taken from the new intent; the dynamic id and
        // tab stay as they were.
        sourceId = intent.getIntExtra("special_source_id", 0);
        specialType = intent.getIntExtra("special_type", 0);
        awardNumber = intent.getIntExtra("special_award_number", 0);

        // The pager already exists by now, so bindData refreshes the current page instead of
        // building new pages.
        loadDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the "filmStaff" page before the activity pause is reported, the mirror of
        // onResume's order.
        MobclickAgent.onPageEnd("filmStaff");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("filmStaff");
    }

    @Override
    public void showLoadingDialog() {
        // Every request here shows the dialog through doOnSubscribe; a retry from the error view
        // skips it because reloading is set.
        if (!reloading) {
            super.showLoadingDialog();
        }
    }

    /**
     * Reloads only the topic header, not the whole detail: by source id for celebrities, by source
     * id and awardNumber for festivals. Code 200 rebinds the header and refreshes the dynamics
     * page; other codes toast the message. No loading dialog is shown.
     */
    public void refreshTopicInfo() {
        if (specialType == 200) {
            ApiManager
                    .getCelebrityApi()
                    .getTopicInfo(sourceId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        if (entity.getCode() == 200) {
                            topicBean = entity.getInfo();
                            bindTopicInfo();
                            dynamicFragment.onRefresh();
                        } else {
                            ToastUtils.showToast(entity.getMsg());
                        }
                    }, this::showError);
        } else if (specialType == 300) {
            ApiManager
                    .getFestivalApi()
                    .getFestivalTopicInfo(sourceId, awardNumber)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                                if (entity.getCode() == 200) {
                                    topicBean = entity.getInfo();
                                    bindTopicInfo();
                                    dynamicFragment.onRefresh();
                                } else {
                                    ToastUtils.showToast(entity.getMsg());
                                }
                            }
                            , this::showError);
        }
    }

    /**
     * Loads the full detail for the current type. Any response clears firstLoad and reloading and
     * hides the error view, even a code other than 200; only code 200 is bound.
     */
    public void loadDetail() {
        if (specialType == 200) {
            ApiManager
                    .getCelebrityApi()
                    .getCelebrityDetail(sourceId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(this::showLoadingDialog)
                    .doAfterTerminate(this::dismissLoadingDialog)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        firstLoad = false;
                        reloading = false;
                        hideExceptionView();
                        if (entity.getCode() == 200) {
                            bindData(entity);
                        } else {
                            ToastUtils.showToast(entity.getMsg());
                        }
                    }, this::showError);
        } else if (specialType == 300) {
            ApiManager
                    .getFestivalApi()
                    .getFestivalDetail(sourceId, awardNumber)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(this::showLoadingDialog)
                    .doAfterTerminate(this::dismissLoadingDialog)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                                firstLoad = false;
                                reloading = false;
                                hideExceptionView();
                                if (entity.getCode() == 200) {
                                    bindData(entity);
                                } else {
                                    ToastUtils.showToast(entity.getMsg());
                                }
                            }
                            , this::showError);
        }
    }

    /**
     * Sent through LocalBroadcastManager with action "refresh" and update_topic set to "yes".
     */
    public void sendRefreshBroadcast() {
        Intent intent = new Intent("refresh");
        intent.putExtra("update_topic", "yes");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The dialog is built on first use and reused. Option 0 opens the cover screen with topicID, 1
     * opens the camera with request code 2, and 2 opens the gallery with request code 1.
     */
    public void showCoverPicker() {
        // 初始化图片选择对话框
        if (coverDialog == null) {
            String[] arrays = new String[]{getString(R.string.change_cover_tip), getString(R.string.upload_camera), getString(R.string.choose_from_gallery)};
            coverDialog = new ActionSheetDialog(this, arrays, mElv);
        }
        // Writes the white color into two private fields of the dialog by reflection; if that
        // fails, the trace is printed and the dialog is still shown.
        try {
            Field uMessageTextColor = ActionSheetDialog.class.getDeclaredField("U");
            Field uMessageBackgroundColor = ActionSheetDialog.class.getDeclaredField("Z");
            uMessageTextColor.setAccessible(true);
            uMessageBackgroundColor.setAccessible(true);
            uMessageTextColor.set(coverDialog, getResources().getColor(R.color.white));
            uMessageBackgroundColor.set(coverDialog, getResources().getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }

        coverDialog.isTitleShow(false);
        coverDialog.show();

        coverDialog.setOnOperItemClickL((parent, view, position, id) -> {
                    coverDialog.dismiss();
                    if (position == 0) {
                        Intent intent = new Intent(this, ChangeTopicCoverActivity.class);
                        intent.putExtra("topicID", topicId);
                        startActivity(intent);
                    } else if (position == 1) {
                        // The camera is started only when external storage is mounted; otherwise
                        // the tap does nothing.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                            // The MediaStore title is the current time in the pattern with
                            // underscores, so each capture gets its own title.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
                            String imageName = format.format(new Date());
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.Images.Media.TITLE, imageName);
                            // Saved in a field so that onActivityResult can read the photo when
                            // the camera returns no data URI.
                            cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                            startActivityForResult(getImageByCamera, 2);
                        }
                    } else if (position == 2) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, 1);
                    }
        });
    }

    public void showTagDialog() {
        // Built once over topicTags; the callback reads the topicId field at the time tags are
        // confirmed, not at the time the dialog is built.
        if (tagDialog == null) {
            tagDialog = new TagSelectDialog(this, topicTags, tags -> addTagsToTopic(topicId, tags));
        }
        tagDialog.show();
    }

    /**
     * Index 0 hides the publish button and highlights the left tab; index 1 shows the button and
     * highlights the right tab. Any other index only sets currentTab.
     */
    private void switchTab(int index) {
        currentTab = index;
        switch (index) {
            case 0:
                mImgPublish.setVisibility(View.GONE);
                mLeftImg.setVisibility(View.VISIBLE);
                mLeftLayout.setBackgroundResource(R.drawable.submeun_left_pressed);
                mRightImg.setVisibility(View.INVISIBLE);
                mRightLayout.setBackgroundColor(getResources().getColor(R.color.color_eee));
                break;
            case 1:
                mImgPublish.setVisibility(View.VISIBLE);
                mRightImg.setVisibility(View.VISIBLE);
                mRightLayout.setBackgroundResource(R.drawable.submeun_right_pressed);
                mLeftImg.setVisibility(View.INVISIBLE);
                mLeftLayout.setBackgroundColor(getResources().getColor(R.color.color_eee));
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set before the base class uses it.
        immersionEnabled = true;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sourceId = bundle.getInt("special_source_id", 0);
            specialType = bundle.getInt("special_type", 0);
            dynamicId = bundle.getInt("special_dynamic_id", 0);
            awardNumber = bundle.getInt("special_award_number", 0);
            // A given dynamic id opens the dynamics tab; setupViewPager reads currentTab later.
            if (dynamicId > 0) {
                currentTab = 1;
            }
        }

        // The share and previous-festival fragments are declared in the layout, so they exist
        // before any request returns.
        shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentById(R.id.share_fragment);
        shareFragment.hideShareView();

        previousFestivalFragment = (PreviousFestivalFragment) getSupportFragmentManager().findFragmentById(R.id.previous_fragment);
        // hideWithFade runs after every pick, whether a reload started or not.
        previousFestivalFragment.setOnItemClickListener(festivalNum -> {
            // 点击第几届奖项
            if (festivalFragment != null) {
                // The picked festival number becomes the award number and the detail is reloaded.
                // This only happens once the festival page exists.
                awardNumber = festivalNum;
                loadDetail();
            }
            previousFestivalFragment.hideWithFade();
        });
        // The previous-festival list starts hidden.
        previousFestivalFragment.hideWithFade();

        // The header height is 9/16 of the screen width, for example 1080 px gives 607 px after
        // integer division.
        CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(
                CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, ImageUtils.getScreenWidth() * 9 / 16);

        mTopLayout.setLayoutParams(layoutParams);

        // Index 0 must exist before cropImage calls set(0) on this list, and the empty string
        // marks that no crop has finished.
        cropPaths.add(0, "");

        // The IntentFilter is passed empty, and BroadcastSender takes care of the registration.
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // 注册广播
        BroadcastSender.registerUpdateReceiver(this, refreshReceiver, intentFilter);

        // initTagList must come before loadDetail, because binding the detail updates the tag
        // adapter.
        initTagList();
        loadTopicTags();
        loadDetail();
    }

    /**
     * The message comes from the given resource id, and the retry button calls retryLoad.
     */
    private void showNetworkError(int messageId) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(messageId);
            mCustomNetworkExceptionView.setOnButtonClickListener(this::retryLoad);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes the shared list in place, so tagAdapter keeps its reference and only needs
     * notifying.
     */
    private void updateTagList(List<Tag> tagList) {
        this.tagList.clear();
        this.tagList.addAll(tagList);
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * The data is cast by specialType, and any other type is ignored. The first call builds the
     * pager. Later calls refresh the dynamics page when it is the current tab, or hand the new
     * festival data to the festival page when it is not; the celebrity detail page is not
     * refreshed here.
     */
    private void bindData(Object data) {
        if (data == null) {
            return;
        }
        if (specialType == 200) {
            celebrityEntity = (CelebrityEntity) data;
            topicBean = celebrityEntity.getInfo();
        } else if (specialType == 300) {
            festivalEntity = (FestivalEntity) data;
            topicBean = festivalEntity.getInfo();
        } else {
            return;
        }
        // topicId comes from the new topic, so later topic requests act on it.
        topicId = topicBean.getTopic_id();
        bindTopicInfo();

        if (pageFragments.size() == 0) {
            setupViewPager();
        } else {
            if (currentTab == 1) {
                // 更新动态
                dynamicFragment.onRefresh();
            } else {
                // 更新电影节数据
                if (specialType == 300) {
                    festivalFragment.setFestivalData(festivalEntity);
                }
            }
        }
    }

    /**
     * 给话题添加标签
     */
    public void addTagsToTopic(int topicId, ArrayList<String> tags) {
        // Sends the picked tags with type 300. On code 200, a user who did not yet follow is
        // counted once locally and marked as following, the button turns to manage, and the tag
        // row is replaced with the tags from the server response.
        ApiManager
                .getTagApi()
                .addSourceTags(300, topicId, tags)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        // 添加标签
                        if (!canManageTopic()) {
                            // The count is raised on the screen without a new request, for example
                            // 41 becomes 42.
                            topicBean.setSubscribernum(topicBean.getSubscribernum() + 1);
                            topicBean.setIssubscribedbyme(true);
                            mSubscribeNumTv.setText(getString(R.string.subscriber_num, CountFormatter.formatCount(topicBean.getSubscribernum())));
                        }

                        mSubscribeToolBarTv.setBackgroundResource(R.drawable.btn_subscribe_red_bg);
                        mSubscribeToolBarTv.setText(getString(R.string.manage));

                        updateTagList(entity.getData());
                        // Marked as changed, so leaving the screen sends the refresh broadcast.
                        topicChanged = true;
                    } else {
                        showToast(entity.getCode(), entity.getMsg());
                    }
                }, this::showError);

    }

    /**
     * Starts the crop screen and returns the output path. That path is a new .jpg in the public
     * Pictures folder, named by the current time in milliseconds.
     */
    public String cropImage(Activity context, String sourcePath, int requestCode, float ratioX, float ratioY,
                            int mode, List<String> outPaths) {
        Uri sourceUri = Uri.fromFile(new File(sourcePath));

        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The Pictures folder is created when missing, so the crop output has a place to go.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File fileToSave = new File(folder, System.currentTimeMillis() + ".jpg");
        String outputPath = fileToSave.getAbsolutePath();
        Uri outputUri = Uri.fromFile(fileToSave);

        UCrop uCrop = UCrop.of(sourceUri, outputUri);
        UCrop.Options options = new UCrop.Options();
        //设置裁剪图片可操作的手势
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        // Free-style cropping is off, so the crop box keeps the ratio given below.
        options.setFreeStyleCropEnabled(false);

        // Status bar and toolbar of the crop screen use the transparent color.
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.color_transparent));
        options.setToolbarTitle(getString(R.string.top_title));

        options.setToolbarColor(ContextCompat.getColor(context, R.color.color_transparent));
        options.setHideBottomControls(false);
        uCrop.withOptions(options);

        // 设置宽高比
        uCrop.withAspectRatio(ratioX, ratioY);
        // The output path is stored before the crop screen starts, because onActivityResult reads
        // it back from index 0 when the crop request returns.
        outPaths.set(0, outputPath);
        // 跳转
        uCrop.start(context, requestCode);

        // The same path is already in outPaths; onActivityResult reads it from there.
        return outputPath;
    }

    /**
     * Uploads the multipart cover for the current topicId. A code other than 200 shows the server
     * message; errors go to showError.
     */
    public void uploadCover(Map<String, RequestBody> coverMap) {
        ApiManager
                .getTopicApi()
                .updateCustomCover(topicId, coverMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingDialog)
                .subscribe(entity -> {
                    if (entity.code != 200) {
                        showToast(entity.code, entity.msg);
                    } else {
                        // On success the topic is reloaded, so the cover comes from the server's new value.
                        refreshTopicInfo();
                    }
                }, this::showError);
    }

    /**
     * Puts no award number in the intent, so a festival opened this way has awardNumber 0.
     */
    public static void start(Context context, int sourceId, int specialType, int dynamicId) {
        Intent intent = new Intent(context, SpecialPolisActivity.class);
        intent.putExtra("special_source_id", sourceId);
        intent.putExtra("special_type", specialType);
        intent.putExtra("special_dynamic_id", dynamicId);
        context.startActivity(intent);
    }

    @Override
    public void showError(Throwable throwable) {
        // The dialog is closed first, because a failed request may leave it open.
        dismissLoadingDialog();
        // The full-screen error view is used only before any detail response has come in, and only
        // for a timeout, refused connection or unknown host; the message tells offline apart from
        // an unreachable service.
        if (firstLoad && (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException || throwable instanceof UnknownHostException) ) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showNetworkError(R.string.network_unavailable_status);
            } else {
                showNetworkError(R.string.service_unavailable_status);
            }
        } else {
            // Any other error, or any error after the first response, hides the error view and is
            // handled by the base class.
            hideExceptionView();
            super.showError(throwable);
        }
    }

    /**
     * Inner class, so it can call loadDetail and reach dynamicFragment on this activity.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action is ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                // A full update runs loadDetail, which rebinds the header and refreshes the
                // current page.
                case "com.telrirex.movie.update.all":
                    // 刷新所有
                    loadDetail();
                    break;
                case "com.telrirex.movie.update.dynamic":
                    // 刷新单条动态
                    SelectionEntity.DataBean dynamicEntity = (SelectionEntity.DataBean) intent.getSerializableExtra("update_dynamic");
                    if (dynamicFragment != null) {
                        dynamicFragment.updateDynamic(dynamicEntity);
                    }
                    break;
            }
        }
    }
}
