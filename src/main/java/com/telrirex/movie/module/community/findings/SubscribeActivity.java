/*
 * Shows one topic's page: a collapsing header with cover, owner, tags, counters and subscribe
 * controls above a paged list of posts sorted by hot or latest. initData and onDataReady build the
 * adapters and the endless scroll listener. loadTopic then fetches the first page together with
 * the topic info, and bindTopicInfo fills the header only while firstLoad is true. Later pages
 * come through loadMore and loadTabDynamics, which use the last loaded post id in dynamicId as a
 * cursor and append to dynamicList, the list shared with the adapter. Subscribing, leaving,
 * ownership, deletions, collections and cover uploads call the APIs on an IO thread and update
 * that shared state on the main thread. refreshList resets the state when the whole page must be
 * rebuilt.
 */
package com.telrirex.movie.module.community.findings;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.flyco.dialog.widget.ActionSheetDialog;
import com.telrirex.movie.MovieApp;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.SubscribeDynamicAdapter;
import com.telrirex.movie.adapter.TopicLabelAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.listener.AppBarOffsetListener;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.community.SubscribeTopicEntity;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.account.person.ReportActivity;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.common.ShareFragment;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.community.DynamicPublishTypeActivity;
import com.telrirex.movie.module.community.DynamicStateActivity;
import com.telrirex.movie.module.community.forward.ForwardNavigator;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.UriUtils;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.MessageDialog;
import com.telrirex.movie.widget.TagSelectDialog;
import com.telrirex.movie.R;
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
 * Activity whose topic comes from the topicID extra and an optional dynamicID extra; a nonzero
 * dynamicID opens the latest tab, scrolls to that post and flashes its row once it is bound.
 */
public class SubscribeActivity extends RxBaseActivity {

    @BindView(R.id.ab_layout) AppBarLayout mAppBarLayout;
    @BindView(R.id.rv_dynamic) RecyclerView dynamicRv;
    @BindView(R.id.rv_label) RecyclerView labelRv;
    @BindView(R.id.topLayout) FrameLayout topLayout;
    @BindView(R.id.retry_view) CustomNetworkExceptionView mCustomNetworkExceptionView;
    @BindView(R.id.elv) ExpandableListView mElv;
    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.tv_user_name) TextView userNameTv;
    @BindView(R.id.img_user) ImageView userImg;
    @BindView(R.id.img_topic_back) ImageView mImgTopicBack;
    @BindView(R.id.img_back_edit) ImageView backEditImg;
    @BindView(R.id.tv_subscribe) TextView subscribeTv;
    @BindView(R.id.tv_subscribe_2) TextView subscribeToolBarTv;
    @BindView(R.id.tv_watch_num) TextView watchNumTv;
    @BindView(R.id.tv_about_num) TextView aboutNumTv;
    @BindView(R.id.tv_subscribe_num) TextView subscribeNumTv;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_latest_dynamic) RelativeLayout latestDynamicLayout;
    @BindView(R.id.rl_hot_dynamic) RelativeLayout hotDynamicLayout;
    @BindView(R.id.img_latest_dynamic) ImageView latestDynamicImg;
    @BindView(R.id.img_hot_dynamic) ImageView hotDynamicImg;
    @BindView(R.id.tv_latest_dynamic) TextView latestDynamicTv;
    @BindView(R.id.tv_hot_dynamic) TextView hotDynamicTv;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.ll_creator) LinearLayout mLayoutCreator;
    @BindView(R.id.tv_become) TextView mTvBecome;
    @BindView(R.id.tv_topic_owner) TextView ownerTv;
    @BindView(R.id.cl_head) ConstraintLayout mHeadLayout;
    @BindView(R.id.rl_empty_data) RelativeLayout emptyDataLayout;
    @BindView(R.id.view) View view;
    @BindView(R.id.image) ImageView imageView;
    /**
     * MediaStore row created just before the camera is launched; onActivityResult uses it as the
     * image location when the camera result carries no data Uri.
     */
    private Uri cameraImageUri;
    private EndlessRecyclerOnScrollListener scrollListener;
    private HeaderViewRecyclerAdapter headerAdapter;
    private SubscribeDynamicAdapter dynamicAdapter;
    private TopicLabelAdapter labelAdapter;
    /**
     * Shared by reference with dynamicAdapter, so every change here must be followed by a notify
     * call on that adapter; pages are appended in the order the server returns them.
     */
    private List<DynamicDataBean> dynamicList;
    /**
     * Tab clicks compare against this value first, so tapping the tab that is already selected
     * does not reload the list.
     */
    private int tabType = 1;    // 1 hot 2 latest
    private View headerView;
    private int topicId = 0;
    /**
     * Starts as the post to jump to, then doubles as the paging cursor: loadMore sets it to the id
     * of the last loaded post, and reloadList and refreshList reset it to 0.
     */
    private int dynamicId = 0;
    /**
     * While true, bindTopicInfo rebinds the whole header from the response; loadTopic clears it
     * after the first successful page and refreshList sets it again.
     */
    private boolean firstLoad = true;
    private TagSelectDialog tagDialog;
    /**
     * Becomes false once a page comes back empty, which stops the scroll listener from asking for
     * more until a reload sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * Set after a successful subscribe or a full refresh; onBackPressed then broadcasts
     * update_topic before finishing.
     */
    private boolean needRefresh = false;
    private RefreshReceiver refreshReceiver;
    private ActionSheetDialog optionsDialog;
    private HotTopicBean hotTopic;
    /**
     * Set when a share starts; while it is true, onNewIntent keeps the current topic and ignores
     * the new intent's extras.
     */
    private boolean sharing = false;
    /**
     * Sent with every list request: 100 when the page is opened for a specific post, 101 for plain
     * paging, tab changes and reloads.
     */
    private int requestType = 100;
    /**
     * Slot 0 holds the destination path of the current crop, written by cropImage and read when
     * the crop result arrives.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Three action sheet entries, in the same order as the cover picker's positions 0, 1 and 2.
     */
    private String[] tabTitles = new String[3];
    private ShareFragment shareFragment;
    /**
     * Tags offered by the subscribe dialog; loadTopicTags fills it asynchronously after replacing
     * it with a new list.
     */
    private List<Tag> tagList = new ArrayList<>();
    private Context activityContext;
    /**
     * Stays true until loadTopic gets any response; until then, network failures in showError
     * replace the page with the full error view.
     */
    private boolean isFirstPage = true;
    /**
     * Topic tags shown in the horizontal label row; bindTopicInfo appends to it, so a rebind needs
     * it cleared first, as refreshList does.
     */
    private List<Tag> labelList = new ArrayList<>();
    private AppBarOffsetListener appBarListener;
    /**
     * Armed by loadTopic when a target post is given, and cleared by the first onItemBound that
     * binds that post, so the flash runs only once.
     */
    private boolean scrollToDynamic = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe;
    }

    @Override
    public void initData(Bundle bundle) {
        // Used later by deleteDynamic and removeFromTopic to build their dialogs and toasts from
        // inside callbacks.
        activityContext = this;
        immersionEnabled = true;
        FrameLayout.LayoutParams headLayoutParams = (FrameLayout.LayoutParams)
                mHeadLayout.getLayoutParams();
        // Header and toolbar are pushed down by the status bar height so their content starts
        // below it.
        headLayoutParams.setMargins(0, AppUtils.getStatusBarHeight(), 0, 0);
        mHeadLayout.setLayoutParams(headLayoutParams);

        FrameLayout.LayoutParams toolbarParams = (FrameLayout.LayoutParams)
                mToolbar.getLayoutParams();
        toolbarParams.setMargins(0, AppUtils.getStatusBarHeight(), 0, 0);
        mToolbar.setLayoutParams(toolbarParams);

        // Must exist before onDataReady runs, because that method hands this same list object to
        // the adapter.
        dynamicList = new ArrayList<>();
        topicId = getIntent().getIntExtra("topicID", 0);
        dynamicId = getIntent().getIntExtra("dynamicID", 0);
        // 100 when a target post was given, otherwise 101; loadTopic sends this value with the
        // first request.
        requestType = dynamicId != 0 ? 100 : 101;

        // Position 0 opens ChangeTopicCoverActivity, position 1 the camera, position 2 the
        // gallery, as handled in showCoverPicker.
        tabTitles[0] = getString(R.string.str_var_kstar_cover);
        tabTitles[1] = getString(R.string.take_photo);
        tabTitles[2] = getString(R.string.phone_gallery);

        // Reserves index 0 so that cropImage can call set(0, ...) and the crop result can call
        // get(0); both would throw on an empty list.
        imagePaths.add(0, "");

        // Cover area height is 9/16 of the screen width in integer arithmetic, e.g. width 1080
        // gives 9720 / 16 = 607 pixels. The area stays invisible until bindTopicInfo has topic
        // data.
        topLayout.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ImageUtils.getScreenWidth() * 9 / 16));
        topLayout.setVisibility(View.INVISIBLE);

        // 让头布局保持正常比例
        CollapsingToolbarLayout.LayoutParams layoutParams =
                new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT,
                        (int) (ImageUtils.getScreenWidth() / 3.13));
        // These new params replace the earlier ones on mHeadLayout: height is screen width / 3.13
        // truncated, e.g. 1080 / 3.13 ≈ 345.05 so 345 pixels, pinned to the bottom of the
        // collapsing area and lifted 20 dp.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = ImageUtils.dpToPx(20.0F);
        mHeadLayout.setLayoutParams(layoutParams);

        // Order matters: onDataReady creates dynamicAdapter, labelAdapter and scrollListener,
        // which the callbacks of loadTopic and the later reloads use. The tag list request runs
        // alongside the topic request.
        onDataReady();
        loadTopicTags();
        loadTopic();

        // Receives the update broadcasts handled in RefreshReceiver; onDestroy unregisters it.
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        BroadcastSender.registerUpdateReceiver(this, refreshReceiver, intentFilter);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_highlight);
        // Pull to refresh reloads only the list of the current tab; the header is not rebound
        // because firstLoad stays false.
        mSwipeRefreshLayout.setOnRefreshListener(this::reloadList);

        // Share UI stays hidden until the share branch of onClick starts a share.
        shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_share);
        shareFragment.hideShareView();
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        // Toolbar content follows the app bar state. Expanded shows the full header. Collapsed
        // hides it, puts #topic# in the toolbar and shows the compact subscribe button only for
        // users who neither own nor subscribe to the topic. Any in-between state shows the header
        // with no toolbar title.
        appBarListener = new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state, int verticalOffset) {
                if (state == AppBarState.EXPANDED) {
                    mToolbarTitle.setText("");
                    mHeadLayout.setVisibility(View.VISIBLE);
                    if (hotTopic != null && hotTopic.isIsme()) {
                        backEditImg.setVisibility(View.VISIBLE);
                        subscribeTv.setVisibility(View.VISIBLE);
                    }
                    subscribeToolBarTv.setVisibility(View.GONE);
                } else if (state == AppBarState.COLLAPSED) {
                    String topicStr = "";
                    if (hotTopic != null) {
                        topicStr = hotTopic.getTopic();
                    }
                    // e.g. topic "Movies" gives "#Movies#"; before the topic is loaded, topicStr
                    // stays empty and the title reads "##".
                    mToolbarTitle.setText(String.format("%c%s%c", '#', topicStr, '#'));
                    mHeadLayout.setVisibility(View.GONE);
                    backEditImg.setVisibility(View.GONE);
                    // Owners get the edit button in the collapsed bar instead of the subscribe
                    // button.
                    if (hotTopic != null && hotTopic.isIsme()) {
                        subscribeToolBarTv.setVisibility(View.GONE);
                        backEditImg.setVisibility(View.VISIBLE);
                    } else if (isSubscribed()) {
                        subscribeToolBarTv.setVisibility(View.GONE);
                    } else {
                        subscribeToolBarTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    mToolbarTitle.setText("");
                    mHeadLayout.setVisibility(View.VISIBLE);
                    subscribeToolBarTv.setVisibility(View.GONE);
                }
            }
        };
        mAppBarLayout.addOnOffsetChangedListener(appBarListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 (gallery) and 2 (camera) are the ones showCoverPicker starts; both lead to
        // cropImage with a fixed 8:5 ratio, whose output path lands in imagePaths slot 0.
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
            Uri imageUri = null;
            if (requestCode == 1) {
                // A provider without a file path gets its image copied to a cache file.
                String imagePath = UriUtils.getFilePath(data.getData(), this);
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                cropImage(this, imagePath, UCrop.REQUEST_CROP, 8, 5, 1, imagePaths);
            } else {
                // When the result carries no Uri, the MediaStore row created before launching the
                // camera is used instead.
                if (data != null) {
                    imageUri = data.getData();
                }
                if (imageUri == null) {
                    imageUri = cameraImageUri;
                }
                // Reads the file path from the DATA column of the image row, because cropImage
                // builds its source Uri from a filesystem path.
                String[] filePathColumns = new String[]{MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(imageUri, filePathColumns, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                String imagePath = c.getString(columnIndex);
                cropImage(this, imagePath, UCrop.REQUEST_CROP, 8, 5, 1, imagePaths);
                c.close();
            }

        }
        // Runs once the crop screen returns: the cropped file is shown at once from disk, then
        // uploaded as the topic cover.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (TextUtils.isEmpty(imagePaths.get(0))) {
                return;
            }
            File imageFile = new File(imagePaths.get(0));

            Glide.with(this).load(imageFile).into(mImgTopicBack);

            String filename = imageFile.getName();

            Map<String, RequestBody> params = new HashMap<>();
            params.put("cover\"; filename=\"" + filename,
                    RequestBody.create(MediaType.parse(AppUtils.getMimeTypeFromUrl(filename)), imageFile));
            uploadCover(topicId, params);
        }
        // Result of the visibility screen: the new permission is written into the matching post
        // and the list redrawn. The analytics postType is public, onlyFollowCanComment,
        // onlyFollowCanSee or private for codes 100, 200, 300 or 400, and empty for any other
        // code.
        if (requestCode == DynamicStateActivity.REQUEST_PUBLISH_TYPE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            int updateDynamicID = data.getIntExtra("dynamicID", 0);
            int permission = AppUtils.parseStatusCode(data.getStringExtra("release_dynamic_type"));

            // Only the first post with the returned id is updated; null slots are skipped, and no
            // match leaves the list untouched.
            for (int i = 0; i < dynamicList.size(); i++) {
                if (dynamicList.get(i) != null) {
                    if (dynamicList.get(i).getDynamic_id() == updateDynamicID) {
                        dynamicList.get(i).setPermission(permission);
                        dynamicAdapter.notifyDataSetChanged();
                        HashMap<String, String> map = new HashMap<>();
                        String status = "";
                        if (permission == 100) {
                            status = "public";
                        } else if (permission == 200) {
                            status = "onlyFollowCanComment";
                        } else if (permission == 300) {
                            status = "onlyFollowCanSee";
                        } else if (permission == 400) {
                            status = "private";
                        }
                        map.put("postType", status);
                        MobclickAgent.onEvent(this, "resetThoughtRange", map);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // needRefresh is set only by subscribeTopic and refreshList; without it the activity
        // finishes without the update_topic broadcast.
        if (needRefresh) {
            sendUpdateTopicBroadcast();
        }
        finish();
    }

    @OnClick({R.id.img_back, R.id.tv_subscribe, R.id.tv_subscribe_2, R.id.rl_latest_dynamic,
            R.id.rl_hot_dynamic, R.id.img_back_edit, R.id.tv_become, R.id.img_share, R.id.btn_push_dynamic})
    public void onClick(View view) {
        switch (view.getId()) {
            // Subscribe branch: login and both block checks come first. It reads hotTopic, so the
            // topic must already have been bound. A user who is not subscribed picks tags in the
            // dialog; a subscriber or owner gets the leave menu.
            case R.id.special_polis_subscribe_tool_bar_tv:
            case R.id.subscribe_tv:
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }
                if (hotTopic.isBlack_type_to_ta()) {
                    ToastUtils.showToast(this, R.string.text_unblack_first);
                    return;
                }

                if (hotTopic.isBlack_type_to_me()) {
                    ToastUtils.showToast(this, R.string.text_blacked);
                    return;
                }

                if (!isSubscribed()) {
                    showTagDialog();
                } else {
                    showMoreMenu();
                }
                break;
            // Publish branch: after the rapid-click throttle, login and block checks, opens the
            // post editor with this topic preset as a DynamicTopicBean.
            case R.id.empty_data_return_to_refresh:
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }
                if (hotTopic.isBlack_type_to_ta()) {
                    ToastUtils.showToast(this, R.string.text_unblack_first);
                    return;
                }

                if (hotTopic.isBlack_type_to_me()) {
                    ToastUtils.showToast(this, R.string.text_blacked);
                    return;
                }
                Intent intent = new Intent(this, DynamicStateActivity.class);
                DynamicDataBean.DynamicTopicBean topicBean = new DynamicDataBean.DynamicTopicBean(
                        hotTopic.getTopic_id(), hotTopic.getTopic());
                intent.putExtra("topic", topicBean);
                startActivity(intent);
                break;
            // Both tab branches return early when that tab is already selected; otherwise they
            // switch tabType and restart the list from its first page.
            case R.id.hot_dynamic_layout:
                if (tabType == 1) {
                    return;
                }
                tabType = 1;
                reloadList();
                break;
            case R.id.latest_dynamic_layout:
                if (tabType == 2) {
                    return;
                }
                tabType = 2;
                reloadList();
                break;
            case R.id.layout_status_bar:
                onBackPressed();
                break;
            // Cover edit branch: when UserManager.isBanned or isTransparent is true, only the
            // remaining disposal message is shown. Otherwise storage and camera permissions must
            // all be granted before the picker opens; if any is missing they are requested with
            // code 102.
            case R.id.back_edit_img:
                if (UserManager.isBanned()) {
                    showToast(UserManager.getDisposeRemain());
                    break;
                } else if (UserManager.isTransparent()) {
                    showToast(UserManager.getDisposeRemain());
                    break;
                }
                String[] permissions = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA};
                setMessage(getString(R.string.camera_permission));
                if (EasyPermissions.hasPermissions(this, permissions)) {
                    showCoverPicker();
                } else {
                    EasyPermissions.requestPermissions(this,
                            getString(R.string.get_permission),
                            102, permissions);
                }
                break;
            case R.id.tv_become:
                becomeGroupOwner();
                break;
            // Share branch: sets sharing before handing hotTopic to the share fragment, which
            // makes onNewIntent ignore intents from then on.
            case R.id.img_topic_delete:
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }
                sharing = true;
                shareFragment.checkAndShare("share_from_topic", hotTopic);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        sharing = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this instance for another topic or post: reads the same extras as initData and
        // rebuilds the page through refreshList, unless a share has been started.
        if (sharing) {
            return;
        }
        topicId = intent.getIntExtra("topicID", 0);
        dynamicId = intent.getIntExtra("dynamicID", 0);
        requestType = dynamicId != 0 ? 100 : 101;
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The groupDetail page name is paired: onPageStart in onResume, onPageEnd here.
        MobclickAgent.onPageEnd("groupDetail");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("groupDetail");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen hides the load-more header and resets the endless scroll listener.
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }

        if (scrollListener != null) {
            scrollListener.reset();
        }
    }

    /**
     * Owners count as subscribed; false while hotTopic is not loaded yet.
     */
    private boolean isSubscribed() {
        return hotTopic != null && (hotTopic.isIsme() || hotTopic.isIssubscribedbyme());
    }

    /**
     * Load-more row added as the list header; it starts hidden, and showLoading and hideLoading
     * toggle it around tab requests.
     */
    private void addHeaderView() {
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.item_polis_dynamic_load_more, dynamicRv, false);
        headerAdapter.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
    }

    /**
     * Sent after each successful first-page load as action refresh with notification_update set to
     * yes, through LocalBroadcastManager.
     */
    public void sendNotificationUpdateBroadcast() {
        Intent intent = new Intent("refresh");
        intent.putExtra("notification_update", "yes");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Fades the row background from item_flash_bg to bg_white over 2000 ms; ArgbEvaluator blends
     * each color channel separately, which a plain integer interpolation of the packed color would
     * not do.
     */
    public void showItemAnimation(View view) {
        ValueAnimator colorAnim = ObjectAnimator.ofInt(view, "backgroundColor",
                new int[]{getResources().getColor(R.color.item_flash_bg),
                        getResources().getColor(R.color.bg_white)
                }
        );
        colorAnim.setDuration(2000);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.start();
    }

    public void loadTopic() {
        // With a target post the latest tab is highlighted and the request asks for latest from
        // that id; otherwise the hot tab is highlighted and hottest is requested.
        tabType = (dynamicId > 0) ? 2 : 1;
        if (dynamicId > 0) {
            scrollToDynamic = true;
            hotDynamicImg.setVisibility(View.INVISIBLE);
            hotDynamicLayout.setBackgroundColor(getResources().getColor(R.color.bg_white));
            latestDynamicImg.setVisibility(View.VISIBLE);
            latestDynamicLayout.setBackgroundResource(R.drawable.bg_dynamic_tab_hot);
        } else {
            latestDynamicImg.setVisibility(View.INVISIBLE);
            latestDynamicLayout.setBackgroundColor(getResources().getColor(R.color.bg_white));
            hotDynamicImg.setVisibility(View.VISIBLE);
            hotDynamicLayout.setBackgroundResource(R.drawable.bg_dynamic_tab_hot);
        }

        // This request returns both the first page and the topic info, and it blocks with a
        // loading dialog instead of the list header spinner.
        showLoadingDialog();
        ApiManager.getTopicApi().getDefaultTopicList(topicId,
                (dynamicId > 0 ? "latest" : "hottest"),
                dynamicId, requestType)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicEntity -> {
                    // Cleared on any response, so later network failures go to the base error
                    // handling instead of the full-page error view.
                    isFirstPage = false;
                    dismissLoadingDialog();
                    hideErrorView();
                    if (topicEntity.getCode() == 200) {
                        // An empty page marks the end: e.g. a page of 10 items keeps paging on, a
                        // page of 0 stops it.
                        hasMore = topicEntity.getData().size() != 0;
                        dynamicList.addAll(topicEntity.getData());
                        if (dynamicList.size() == 0) {
                            emptyDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyDataLayout.setVisibility(View.GONE);
                        }
                        // Must run before firstLoad is cleared below, since the header binds only
                        // while firstLoad is true.
                        bindTopicInfo(topicEntity);
                        if (firstLoad) {
                            firstLoad = false;

                            if (dynamicId > 0) {
                                // Finds the target post's index in the loaded list; if it is not
                                // in the first page, index stays 0 and the list stays at its top.
                                // E.g. a target at index 3 puts that row at the top edge with
                                // offset 0.
                                int index = 0;
                                for (int i = 0; i < dynamicList.size(); i++) {
                                    if (dynamicList.get(i).getDynamic_id() == dynamicId) {
                                        index = i;
                                        break;
                                    }
                                }
                                LinearLayoutManager llm = (LinearLayoutManager) dynamicRv.getLayoutManager();
                                llm.scrollToPositionWithOffset(index, 0);
                                llm.setStackFromEnd(false);
                            }
                        }
                        // Sent on every successful first page, including pages loaded through
                        // refreshList.
                        sendNotificationUpdateBroadcast();
                    } else {
                        ToastUtils.showToast(this, R.string.load_failed);
                    }
                }, this::showError);
    }

    /**
     * Called by the scroll listener only while hasMore is true. Uses the last loaded post as the
     * cursor, e.g. ids 90, 85, 80 give dynamicId 80, then restyles the current tab and appends the
     * next page.
     */
    public void loadMore() {
        requestType = 101;
        if (dynamicList.size() > 0) {
            dynamicId = dynamicList.get(dynamicList.size() - 1).getDynamic_id();
        }
        if (tabType == 1) {
            showHotTab();
        } else {
            showLatestTab();
        }
    }

    /**
     * Restarts the current tab from its first page while keeping the header: firstLoad stays
     * false, so bindTopicInfo only retags posts. The adapter is notified right after clearing so
     * it never points at removed rows.
     */
    public void reloadList() {
        dynamicId = 0;
        dynamicList.clear();
        dynamicAdapter.notifyDataSetChanged();
        hasMore = true;
        requestType = 101;
        // Restarts the scroll listener's state for the emptied list.
        scrollListener.reset();
        if (tabType == 1) {
            showHotTab();
        } else {
            showLatestTab();
        }
    }

    /**
     * Run by the error view's retry button: reloads the tag list and the topic with its first
     * page.
     */
    public void reloadAll() {
        loadTopicTags();
        loadTopic();
    }

    public void sendUpdateTopicBroadcast() {
        Intent intent = new Intent("refresh");
        intent.putExtra("update_topic", "yes");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void showCoverPicker() {
        // Built once and reused for later taps.
        if (optionsDialog == null) optionsDialog = new ActionSheetDialog(this, tabTitles, mElv);
        try {
            // Sets ActionSheetDialog's private fields U and Z by reflection to the
            // action_sheet_text color; if either lookup or set fails, the exception is printed and
            // the sheet still shows.
            Field mBgColor = ActionSheetDialog.class.getDeclaredField("U");
            Field mTextColor = ActionSheetDialog.class.getDeclaredField("Z");
            mBgColor.setAccessible(true);
            mTextColor.setAccessible(true);

            mBgColor.set(optionsDialog, getResources().getColor(R.color.action_sheet_text));
            mTextColor.set(optionsDialog, getResources().getColor(R.color.action_sheet_text));
        } catch (Exception e) {
            e.printStackTrace();
        }

        optionsDialog.isTitleShow(false);
        optionsDialog.show();

        // The item listener is replaced on each call, and every choice dismisses the sheet before
        // acting.
        optionsDialog.setOnOperItemClickL((parent, view, position, id) -> {
            optionsDialog.dismiss();
            if (position == 0) {
                Intent intent = new Intent(this, ChangeTopicCoverActivity.class);
                intent.putExtra("topicID", topicId);
                startActivity(intent);
            } else if (position == 1) {
                // The camera is offered only when external storage is mounted; otherwise this
                // choice does nothing.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The new MediaStore row is titled with the current time as
                    // yyyy_MM_dd_HH_mm_ss, and its Uri goes to the camera as EXTRA_OUTPUT and into
                    // cameraImageUri for the result handler.
                    String timeStamp = new SimpleDateFormat(
                            "yyyy_MM_dd_HH_mm_ss",
                            Locale.getDefault()).format(new Date());
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE,
                            timeStamp);
                    cameraImageUri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            cameraImageUri);
                    startActivityForResult(intent, 2);
                }
            } else if (position == 2) {
                // Gallery pick returns under request code 1.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Both tab methods restyle the tab pair and then fetch with the matching sort string; they
     * serve tab changes, reloads and load-more alike.
     */
    public void showHotTab() {
        hotDynamicImg.setVisibility(View.VISIBLE);
        hotDynamicLayout.setBackgroundResource(R.drawable.bg_dynamic_tab_hot);
        latestDynamicImg.setVisibility(View.INVISIBLE);
        latestDynamicLayout.setBackgroundColor(getResources().getColor(R.color.bg_white));
        loadTabDynamics("hottest");
    }

    public void showLatestTab() {
        latestDynamicImg.setVisibility(View.VISIBLE);
        latestDynamicLayout.setBackgroundResource(R.drawable.bg_dynamic_tab_latest);
        hotDynamicImg.setVisibility(View.INVISIBLE);
        hotDynamicLayout.setBackgroundColor(getResources().getColor(R.color.bg_white));
        loadTabDynamics("latest");
    }

    /**
     * Its retry button runs reloadAll, which starts the tag and topic requests over.
     */
    private void showErrorView(int error) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(error);
            mCustomNetworkExceptionView.setOnButtonClickListener(this::reloadAll);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches one page for the sort named in type using the shared cursor fields dynamicId and
     * requestType, and appends it. Unlike loadTopic it shows only the header spinner, and
     * bindTopicInfo only retags because firstLoad is already false.
     */
    public void loadTabDynamics(String type) {
        ApiManager.getTopicApi().getTopicDynamicList(topicId, type, dynamicId, requestType)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideLoading)
                .subscribe(topicEntity -> {
                    if (topicEntity.getCode() == 200) {
                        hasMore = topicEntity.getData().size() != 0;
                        dynamicList.addAll(topicEntity.getData());
                        if (dynamicList.size() == 0) {
                            emptyDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyDataLayout.setVisibility(View.GONE);
                        }
                        bindTopicInfo(topicEntity);
                    } else {
                        ToastUtils.showToast(this, R.string.load_failed);
                    }
                }, this::showError);
    }

    /**
     * The header spinner shows only when pull-to-refresh is not already showing its own indicator.
     */
    private void showLoading() {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideLoading() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the saved state of the post at position: comment items use the comment API with
     * comment_id, others the dynamic API with dynamic_id. The server's new state is written into
     * the item captured before the call, so a shift of positions during the request does not
     * change a different row.
     */
    public void toggleCollect(final int position) {
        final DynamicDataBean item = dynamicList.get(position);
        if (dynamicList.get(position).isCommentType()) {
            ApiManager.getCommentService().updateCommentCollectStatus(dynamicList.get(position).getComment_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.code == 200) {
                            if (response.iscollectedbyme) {
                                ToastUtils.showToast(R.string.collect_success);
                                MobclickAgent.onEvent(this, "collect", "thought");
                            } else {
                                ToastUtils.showToast(R.string.cancel_collect_success);
                            }
                            item.setIscollectedbyme(response.iscollectedbyme);
                            dynamicAdapter.notifyDataSetChanged();
                        } else {
                            showToast(response.code, response.msg);
                        }
                    }, this::showError);
        } else {
            ApiManager.getDynamicService().updateDynamicCollectStatus(dynamicList.get(position).getDynamic_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.code == 200) {
                            if (response.iscollectedbyme) {
                                ToastUtils.showToast(R.string.collect_success);
                                MobclickAgent.onEvent(this, "collect", "thought");
                            } else {
                                ToastUtils.showToast(R.string.cancel_collect_success);
                            }
                            item.setIscollectedbyme(response.iscollectedbyme);
                            dynamicAdapter.notifyDataSetChanged();
                        } else {
                            showToast(response.code, response.msg);
                        }
                    }, this::showError);
        }
    }

    @Override
    public void onDataReady() {
        // Wires the list once, from initData, before any data arrives: item callbacks, a header
        // wrapper for the load-more row, the horizontal label row and the endless scroll listener.
        dynamicAdapter = new SubscribeDynamicAdapter(this, dynamicList);
        dynamicAdapter.setOnItemClickListener(new SubscribeDynamicAdapter.ItemActionCallback() {
            @Override
            public void onFabulousClick(View view, int position) {
                // Likes are refused when either side has blocked the other. The item is cast to
                // SelectionEntity.DataBean, so every post in the list must be of that type.
                if (dynamicList.get(position).getBlack_type_to_ta() > 0) {
                    ToastUtils.showToast(SubscribeActivity.this, R.string.text_unblack_first);
                    return;
                }
                if (dynamicList.get(position).getBlack_type_to_me() > 0) {
                    ToastUtils.showToast(SubscribeActivity.this, R.string.text_blacked);
                    return;
                }
                DynamicDataBean dataBean = dynamicList.get(position);
                if (dataBean.isIslikedbyme()) {
                    SelectionFragment.unlikeThought(SubscribeActivity.this, dynamicAdapter,
                            ((SelectionEntity.DataBean) dataBean));
                } else {
                    SelectionFragment.likeThought(SubscribeActivity.this, dynamicAdapter,
                            ((SelectionEntity.DataBean) dataBean));
                }
            }

            @Override
            public void onCommentClick(View view, int position) {
                DynamicDetailActivity.startWithCommentId(SubscribeActivity.this,
                        dynamicList.get(position), 0, 0);
            }

            @Override
            public void onForwardClick(View view, int position) {
                // Forwarding needs a login and no block in either direction before the cast item
                // goes to ForwardNavigator.
                if (LoginChecker.needLogin(SubscribeActivity.this, false)) {
                    return;
                }
                if (dynamicList.get(position).getBlack_type_to_ta() > 0) {
                    ToastUtils.showToast(SubscribeActivity.this, R.string.text_unblack_first);
                    return;
                }
                if (dynamicList.get(position).getBlack_type_to_me() > 0) {
                    ToastUtils.showToast(SubscribeActivity.this, R.string.text_blacked);
                    return;
                }
                SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) dynamicList.get(position);
                ForwardNavigator.forwardWithCheck(SubscribeActivity.this, dataBean);
            }

            @Override
            public void onContentClick(View view, int position) {
                DynamicDetailActivity.startWithCommentId(SubscribeActivity.this,
                        dynamicList.get(position), 0, 0);
            }

            @Override
            public void onLocationClick(View view, double latitude, double longitude) {
                Intent intent = new Intent(SubscribeActivity.this, MapLocationActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }

            @Override
            public void onAttentionClick(View view, int position) {

            }
        });
        dynamicAdapter.setItemOptionsListener(new SubscribeDynamicAdapter.ItemOptionsCallback() {

            @Override
            public void onDeleteClick(View view, int position) {
                deleteDynamic(position);
            }

            @Override
            public void onCollectClick(View view, int position) {
                toggleCollect(position);
            }

            @Override
            public void onVisibilityClick(View view, int position) {
                // Null slots are ignored; otherwise the visibility screen opens with the post's
                // current permission converted to text.
                if (dynamicList.get(position) == null) {
                    return;
                }
                DynamicPublishTypeActivity.start(SubscribeActivity.this,
                        dynamicList.get(position).getDynamic_id(),
                        AppUtils.getStatusText(dynamicList.get(position).getPermission()), true);
            }

            @Override
            public void onOwnerOffTopicClick(View view, int position) {
                removeFromTopic(position);
            }

            @Override
            public void onReportClick(View view, int position) {
                ReportActivity.start(SubscribeActivity.this, 104,
                        dynamicList.get(position).getDynamic_id());
                MobclickAgent.onEvent(SubscribeActivity.this, "report", "thought");
            }

            @Override
            public void onUncollectClick(View view, int position) {
                toggleCollect(position);
            }

            @Override
            public void onOffTopicClick(View view, int position) {
                removeFromTopic(position);
            }

            @Override
            public void onItemBound(View view, int position) {
                // Flashes the target post when its row is first bound; the flag is cleared before
                // animating, so a later rebind does not flash again.
                if (scrollToDynamic && dynamicList != null &&
                        dynamicList.get(position).getDynamic_id() == dynamicId) {
                    scrollToDynamic = false;
                    showItemAnimation(view);
                }
            }
        });
        // The post adapter is wrapped so the load-more header can sit above the posts.
        headerAdapter = new HeaderViewRecyclerAdapter(dynamicAdapter);
        dynamicRv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        dynamicRv.setLayoutManager(llm);
        dynamicRv.setAdapter(headerAdapter);

        labelList = new ArrayList<>();
        labelAdapter = new TopicLabelAdapter(this, labelRv, labelList);
        // Label taps check only the two block flags of hotTopic and show the matching message.
        labelAdapter.setOnItemClickListener((position, view) -> {
            if (hotTopic.isBlack_type_to_ta()) {
                ToastUtils.showToast(this, R.string.text_unblack_first);
                return;
            } else if (hotTopic.isBlack_type_to_me()) {
                ToastUtils.showToast(this, R.string.text_blacked);
                return;
            }
        });
        LinearLayoutManager tagLlm = new LinearLayoutManager(this);
        tagLlm.setOrientation(LinearLayoutManager.HORIZONTAL);
        labelRv.setLayoutManager(tagLlm);
        labelRv.setAdapter(labelAdapter);

        addHeaderView();

        // The next page is requested only while the last page was non-empty.
        scrollListener = new EndlessRecyclerOnScrollListener(llm) {
            @Override
            public void onLoadMore(int current_page) {
                if (hasMore) {
                    loadMore();
                }
            }
        };
        dynamicRv.addOnScrollListener(scrollListener);
    }

    /**
     * An empty cover string falls back to the bg_topic_back drawable as background; otherwise
     * Glide loads the URL that ImageUrlBuilder builds for kind topic at scale 1.
     */
    public void loadCover() {
        if (TextUtils.isEmpty(hotTopic.getCover())) {
            mImgTopicBack.setBackgroundResource(R.drawable.bg_topic_back);
        } else {
            String coverUrl = ImageUrlBuilder.buildImageUrl(hotTopic.getCover(), "topic", 1f);
            Glide.with(this)
                    .load(coverUrl)
                    .into(mImgTopicBack);
        }
    }

    /**
     * Asks for confirmation, then deletes through the comment or the dynamic API depending on the
     * item type; a null slot opens no dialog.
     */
    public void deleteDynamic(final int position) {
        if (dynamicList.get(position) != null) {
            MessageDialog dialog = new MessageDialog(activityContext, getString(R.string.dialog_content_text_for_delete));
            dialog.setRightButtonListener(() -> {
                dialog.dismiss();
                final DynamicDataBean item = dynamicList.get(position);

                if (dynamicList.get(position).isCommentType()) {
                    ApiManager.getCommentService().deleteComment(dynamicList.get(position).getComment_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                if (response.getCode() == 200) {
                                    ToastUtils.showToast(R.string.delete_successed);
                                    // This removes the item captured when the dialog was
                                    // confirmed, so a list changed while the request was in flight
                                    // loses no other row.
                                    dynamicList.remove(item);
                                    dynamicAdapter.notifyDataSetChanged();
                                } else {
                                    showToast(response.getCode(), response.getMsg());
                                }
                            }, this::showError);
                } else {
                    ApiManager.getDynamicService().deleteDynamic(dynamicList.get(position).getDynamic_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(statusEntity -> {
                                if (statusEntity.code == 200) {
                                    ToastUtils.showToast(R.string.delete_successed);
                                    dynamicList.remove(item);
                                    dynamicAdapter.notifyDataSetChanged();
                                    MobclickAgent.onEvent(SubscribeActivity.this, "deleteThought");
                                } else {
                                    showToast(statusEntity.code, statusEntity.msg);
                                }
                            }, this::showError);
                }

            });
            dialog.show();
        }
    }

    /**
     * On success the topic is marked unsubscribed and the page is rebuilt through refreshList,
     * which also sets needRefresh.
     */
    private void quitGroup() {
        ApiManager.getTopicApi().leaveTopic(topicId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusEntity -> {
                    if (statusEntity.getCode() == 200) {
                        hotTopic.setIssubscribedbyme(false);
                        refreshList();
                        ToastUtils.showToast(this, statusEntity.getMsg());
                        MobclickAgent.onEvent(SubscribeActivity.this, "leaveGroup");
                    } else {
                        showToast(statusEntity.getCode(), statusEntity.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Same flow as quitGroup but through dislikeTopic; both log the leaveGroup event.
     */
    private void cancelSubscribe() {
        ApiManager.getTopicApi().dislikeTopic(topicId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        hotTopic.setIssubscribedbyme(false);
                        refreshList();
                        ToastUtils.showToast(this, entity.getMsg());
                        MobclickAgent.onEvent(SubscribeActivity.this, "leaveGroup");
                    } else {
                        showToast(entity.getCode(), entity.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Owners get a popup with two radio options: confirm runs quitGroup or cancelSubscribe for the
     * checked one, or nothing if none is checked. Other users confirm a message and leave through
     * quitGroup.
     */
    private void showMoreMenu() {
        if (hotTopic.isIsme()) {
            View menuView = LayoutInflater.from(this).inflate(R.layout.item_subscribe_menu, null);
            RadioGroup group = (RadioGroup) menuView.findViewById(R.id.rg_options);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);

            PopupWindow permissionWindow = new PopupWindow(this);
            permissionWindow.setContentView(menuView);
            // 80% of the screen width, e.g. 1080 gives 864 pixels; focusable and outside-touchable
            // so a tap outside closes it.
            permissionWindow.setWidth((int) (ImageUtils.getScreenWidth() * 0.8));
            permissionWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            permissionWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_permission_window));
            permissionWindow.setOutsideTouchable(true);
            permissionWindow.setFocusable(true);
            permissionWindow.showAtLocation(getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);

            TextView btnSure = (TextView) menuView.findViewById(R.id.btn_sure);
            TextView btnCancel = (TextView) menuView.findViewById(R.id.btn_cancel);

            btnSure.setOnClickListener(view -> {
                // Without a logged-in account, confirm only closes the popup.
                if (UserManager.isAccountLogin()) {
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.subscribe_click:
                            quitGroup();
                            break;
                        case R.id.subscribe_click_2:
                            cancelSubscribe();
                            break;
                        default:
                            break;
                    }
                }
                permissionWindow.dismiss();
            });

            btnCancel.setOnClickListener(view -> permissionWindow.dismiss());
        } else {
            MessageDialog dialog = new MessageDialog(this, getString(R.string.str_var_leave_to_unsubscribe_message));
            dialog.setRightButtonListener(() -> {
                dialog.dismiss();
                quitGroup();
            });
            dialog.show();
        }
    }

    /**
     * When the topic's fans_id equals the current user's, the prompt is a removal; otherwise a
     * different prompt is shown, and the same call only records a report. Only in the first case
     * is the post removed locally and an all-update broadcast sent.
     */
    public void removeFromTopic(final int position) {
        String reason = hotTopic.getFans_id() == UserManager.getFansId() ?
                getString(R.string.confirm_remove_topic_dynamic) :
                getString(R.string.confirm_post_remind);
        MessageDialog dialog = new MessageDialog(activityContext, reason);
        dialog.setRightButtonListener(() -> {
            dialog.dismiss();
            if (hotTopic == null || dynamicList == null) {
                return;
            }
            final DynamicDataBean item = dynamicList.get(position);
            ApiManager.getTopicApi().disMatchDynamic(hotTopic.getTopic_id(), dynamicList.get(position).getDynamic_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        if (entity.getCode() == 200) {
                            ToastUtils.showToast(activityContext, entity.getMsg());
                            if (hotTopic.getFans_id() == UserManager.getFansId()) {
                                dynamicList.remove(item);
                                dynamicAdapter.notifyDataSetChanged();
                                BroadcastSender.sendAllUpdate(activityContext);
                                MobclickAgent.onEvent(this, "removeThoughtInGroup");
                            } else {
                                MobclickAgent.onEvent(this, "reportInappropriateThoughtInGroup");
                            }
                        } else {
                            showToast(entity.getCode(), entity.getMsg());
                        }
                    }, this::showError);
        });
        dialog.show();
    }


    /**
     * Starts a fresh list and fills it only on code 200; other codes leave it empty without a
     * message. showTagDialog passes the list held at the moment it first builds the dialog.
     */
    private void loadTopicTags() {
        tagList = new ArrayList<>();
        ApiManager.getTagApi().getTagList(300)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        tagList.addAll(entity.getData());
                    }
                }, this::showError);
    }

    public void showTagDialog() {
        // The dialog is built once and reused. Its confirm callback subscribes with the selected
        // tag names.
        if (tagDialog == null) {
            tagDialog = new TagSelectDialog(this, tagList, tags -> {
                subscribeTopic(topicId, tags);
                MobclickAgent.onEvent(this, "deliverTagToGroup", "groupDetail");
            });
        }
        tagDialog.show();
    }

    public void bindTopicInfo(SubscribeTopicEntity topicEntity) {
        // Marks every topic entry of every loaded post with this page's topicId, including posts
        // from earlier pages.
        for (DynamicDataBean dynamic : dynamicList) {
            if (dynamic.getTopic() != null) {
                for (DynamicDataBean.DynamicTopicBean topicBean : dynamic.getTopic()) {
                    topicBean.setLocateTopic(topicId);
                }
            }
        }
        dynamicAdapter.notifyDataSetChanged();

        // Only the list tagging above runs on every page. The header, labels, counters and
        // subscribe buttons bind only while firstLoad is true. loadTopic clears
        // firstLoad right after this call, so this happens once per full refresh.
        if (!firstLoad) {
            return;
        }
        topLayout.setVisibility(View.VISIBLE);
        // hotTopic is assigned only here; options mode turns on owner actions in the adapter when
        // the user owns the topic.
        hotTopic = topicEntity.getInfo();

        dynamicAdapter.setOptionsMode(hotTopic.isIsme());

        // Appends, so rebinding without clearing labelList first would show each tag twice.
        labelList.addAll(hotTopic.getTag());
        labelAdapter.notifyDataSetChanged();

        titleTv.setText(String.format("%c%s%c", '#', hotTopic.getTopic(), '#'));

        //如果有星球灵魂则显示，否则显示申请成为星球灵魂
        if (hotTopic.isHas_topic_owner()) {
            mTvBecome.setVisibility(View.GONE);
            ownerTv.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // Name and avatar both open the owner's home page; the avatar URL is picked from
            // avatar or headimgurl by ApiRequestHelper.
            userNameTv.setText(hotTopic.getNick_name());
            userNameTv.setOnClickListener(view -> {
                HomePageActivity.start(SubscribeActivity.this, hotTopic.getFans_id());
                MobclickAgent.onEvent(SubscribeActivity.this, "personHomePage", "groupDetail");
            });
            userImg.setOnClickListener(view -> {
                HomePageActivity.start(SubscribeActivity.this, hotTopic.getFans_id());
                MobclickAgent.onEvent(SubscribeActivity.this, "personHomePage", "groupDetail");
            });
            String url = ApiRequestHelper.getAvatarUrl(hotTopic.getAvatar(), hotTopic.getHeadimgurl());
            ApiRequestHelper.loadAvatar(userImg, true, url);
        } else {
            ownerTv.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            mTvBecome.setVisibility(View.VISIBLE);
            userNameTv.setText(R.string.become_owner_hint);
            userImg.setImageResource(R.drawable.ic_default_user);
        }

        // The owner sees the edit button and the subscribed style. For others the toolbar
        // subscribe button shows only when the toolbar title is non-empty, which happens only
        // while the app bar is collapsed.
        if (hotTopic != null && hotTopic.isIsme()) {
            backEditImg.setVisibility(View.VISIBLE);
            subscribeTv.setVisibility(View.VISIBLE);
            subscribeTv.setBackgroundResource(R.drawable.bg_subscribe_on);
            subscribeTv.setText(getString(R.string.has_subscribe));
            subscribeToolBarTv.setVisibility(View.GONE);
        } else {
            backEditImg.setVisibility(View.GONE);
            subscribeTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mToolbarTitle.getText().toString())) {
                subscribeToolBarTv.setVisibility(View.GONE);
            } else {
                subscribeToolBarTv.setVisibility(View.VISIBLE);
            }
        }

        // Both buttons read subscribed for owners and subscribers, and subscribe for everyone
        // else.
        if (isSubscribed()) {
            subscribeTv.setBackgroundResource(R.drawable.bg_subscribe_on);
            subscribeTv.setText(getString(R.string.has_subscribe));
            subscribeToolBarTv.setBackgroundResource(R.drawable.bg_subscribe_on);
            subscribeToolBarTv.setText(getString(R.string.has_subscribe));
        } else {
            subscribeTv.setBackgroundResource(R.drawable.bg_subscribe_off);
            subscribeTv.setText(getString(R.string.subscribe));
            subscribeToolBarTv.setBackgroundResource(R.drawable.bg_subscribe_off);
            subscribeToolBarTv.setText(getString(R.string.subscribe));
        }

        // The toolbar title is refreshed only while it is showing, keeping the collapsed text in
        // step with the topic name.
        if (!TextUtils.isEmpty(mToolbarTitle.getText().toString())) {
            mToolbarTitle.setText(String.format("%c%s%c", '#', hotTopic.getTopic(), '#'));
        } else {
            mToolbarTitle.setText("");
        }
        // Counters go through CountFormatter before being placed into the formatted strings.
        watchNumTv.setText(getString(R.string.watch_num, CountFormatter.formatCount(hotTopic.getReadnum())));
        aboutNumTv.setText(getString(R.string.about_num, CountFormatter.formatCount(hotTopic.getRelevantnum())));
        subscribeNumTv.setText(getString(R.string.subscribe_num, CountFormatter.formatCount(hotTopic.getSubscribernum())));
        loadCover();
    }

    /**
     * Subscribes by attaching the chosen tags to the topic; the response data, the tags the server
     * holds, replaces the label row.
     */
    public void subscribeTopic(int id, ArrayList<String> tags) {
        ApiManager.getTagApi().addSourceTags(300, id, tags)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        // The counter goes up locally only on a new subscription, e.g. 99 becomes
                        // 100; a subscriber who sends tags again changes only the labels.
                        if (!isSubscribed()) {
                            hotTopic.setSubscribernum(hotTopic.getSubscribernum() + 1);
                            hotTopic.setIssubscribedbyme(true);
                            subscribeNumTv.setText(getString(R.string.subscribe_num,
                                    CountFormatter.formatCount(hotTopic.getSubscribernum())));
                        }
                        subscribeTv.setBackgroundResource(R.drawable.bg_subscribe_on);
                        subscribeTv.setText(getString(R.string.has_subscribe));
                        subscribeToolBarTv.setBackgroundResource(R.drawable.bg_subscribe_on);
                        subscribeToolBarTv.setText(getString(R.string.has_subscribe));

                        labelList.clear();
                        labelList.addAll(entity.getData());
                        labelAdapter.notifyDataSetChanged();
                        needRefresh = true;
                        MobclickAgent.onEvent(this, "joinGroup");
                    } else {
                        showToast(entity.getCode(), entity.getMsg());
                    }
                }, this::showError);
    }

    /**
     * On success the page is rebuilt, so the owner section and options mode reflect the new owner.
     */
    private void becomeGroupOwner() {
        ApiManager.getTopicApi().becomeOwner(topicId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        refreshList();
                        ToastUtils.showToast(this, response.getMsg());
                        MobclickAgent.onEvent(SubscribeActivity.this, "becomeGroupOwner");
                    } else {
                        showToast(response.getCode(), response.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Full rebuild. Without network it returns at once and leaves everything as it is. Otherwise
     * it resets paging, clears posts and labels, and sets firstLoad so loadTopic rebinds the
     * header; needRefresh makes the back press broadcast the change.
     */
    private void refreshList() {
        if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
            return;
        }
        firstLoad = true;
        dynamicId = 0;
        dynamicList.clear();
        dynamicAdapter.notifyDataSetChanged();
        labelList.clear();
        labelAdapter.notifyDataSetChanged();
        hasMore = true;
        requestType = 101;
        scrollListener.reset();
        loadTopic();
        needRefresh = true;
    }

    /**
     * topicID and dynamicID are the extras initData and onNewIntent read; a dynamicId of 0 opens
     * the hot tab with no target post.
     */
    public static void start(Context context, int topicId, int dynamicId) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        intent.putExtra("topicID", topicId);
        intent.putExtra("dynamicID", dynamicId);
        context.startActivity(intent);
    }

    /**
     * update.all rebuilds the page; update.dynamic swaps in the post from the update_dynamic extra
     * at the first position with the same id, and needs that extra present. Empty and other
     * actions are ignored.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            switch (action) {
                case "com.telrirex.movie.update.all":
                    refreshList();
                    break;
                case "com.telrirex.movie.update.dynamic":
                    SelectionEntity.DataBean dynamicData =
                            (SelectionEntity.DataBean) intent.getSerializableExtra("update_dynamic");
                    for (int i = 0; i < dynamicList.size(); i++) {
                        if (dynamicList.get(i).getDynamic_id() == dynamicData.getDynamic_id()) {
                            dynamicList.set(i, dynamicData);
                            dynamicAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Launches the crop screen from imagePath into a new <millis>.jpg in the public Pictures
     * folder, created if absent. The path is recorded in imagePaths slot 0 before starting, so the
     * crop result can find the file. Free-style cropping is off, so the box keeps
     * widthAspectRatio:heightAspectRatio, 8:5 for covers here.
     */
    public String cropImage(Activity activity, String imagePath, int requestCode, float widthAspectRatio, float heightAspectRatio, int PHOTO_COUNT, List<String> imagePaths) {
        Uri sourceUri = Uri.fromFile(new File(imagePath));
        String pictureFileName = null;

        File pictureFile;
        File pictureFileDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        if (!pictureFileDir.exists()) {
            pictureFileDir.mkdirs();
        }
        pictureFile = new File(pictureFileDir, System.currentTimeMillis() + ".jpg");
        pictureFileName = pictureFile.getAbsolutePath();
        Uri destinationUri = Uri.fromFile(pictureFile);
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);

        UCrop.Options options = new UCrop.Options();
        // Scale, rotate and all gestures are allowed; status bar and toolbar take the
        // text_highlight color.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setFreeStyleCropEnabled(false);
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.text_highlight));
        options.setToolbarTitle(getString(R.string.crop));
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.text_highlight));
        options.setHideBottomControls(false);
        uCrop.withOptions(options);
        // 长宽比例
        uCrop.withAspectRatio(widthAspectRatio, heightAspectRatio);

        imagePaths.set(0, pictureFileName);
        uCrop.start(activity, requestCode);
        return pictureFileName;
    }

    /**
     * Needs a login. The loading dialog closes on any response and through showError on failure;
     * on code 200 the cover is reloaded, otherwise the server message is shown and the local
     * preview stays.
     */
    public void uploadCover(int topicId, Map<String, RequestBody> params) {
        if (LoginChecker.needLogin(this, false)) {
            return;
        }
        ApiManager.getTopicApi().updateCustomCover(topicId, params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingDialog)
                .subscribe(response -> {
                    dismissLoadingDialog();
                    if (response.code != 200) {
                        showToast(response.code, response.msg);
                    } else {
                        loadCover();
                    }
                }, this::showError);
    }

    /**
     * Resets the scroll listener so paging can be retried. Only timeouts, refused connections and
     * unknown hosts before any response to loadTopic show the full error view, with the
     * unavailable message when the device has no network. Everything else hides that view and goes
     * to the base handler.
     */
    @Override
    public void showError(Throwable e) {
        dismissLoadingDialog();
        scrollListener.reset();
        if (isFirstPage && (e instanceof SocketTimeoutException ||
                e instanceof ConnectException ||
                e instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showErrorView(R.string.str_network_unavailable);
            } else {
                showErrorView(R.string.str_network_error);
            }
        } else {
            hideErrorView();
            super.showError(e);
        }
    }
}
