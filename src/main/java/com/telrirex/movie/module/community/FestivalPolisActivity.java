/*
 * Shows a special topic page in one of two modes chosen by the "special_type" extra: 200 builds a
 * celebrity page and 300 a festival page, each followed by a page of dynamics. initData reads the
 * extras, wires the two fragments declared in the layout, registers the refresh receiver, loads
 * the tag list and calls reloadTopic. reloadTopic fetches the full detail, and onDataLoaded stores
 * the entity and its hotTopic, binds the header, then either builds the pager (first load) or
 * refreshes the current page. Pinning, unpinning, becoming owner and cover upload all end in
 * refreshTopicInfo, and most of them also set topicChanged so that onBackPressed broadcasts an
 * update. The cover flow runs from the permission check through showCoverPicker and
 * onActivityResult to cropImage, which stores its output path in coverPaths slot 0 for the crop
 * result to upload.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.telrirex.movie.entity.community.CelebrityEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.FestivalEntity;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.listener.AppBarOffsetListener;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.common.ShareFragment;
import com.telrirex.movie.module.community.findings.ChangeTopicCoverActivity;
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
import com.telrirex.movie.widget.NoScrollViewPager;
import com.telrirex.movie.widget.TagSelectDialog;
import com.telrirex.movie.widget.MessageDialog;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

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

/**
 * Overrides getLayoutId, initViews and initData from RxBaseActivity, and composes every request
 * with bindToLifecycle() from that base class. Server responses count as success only when their
 * code is 200. Other codes go to the base showToast(code, msg), and thrown errors go to the
 * overridden showError.
 */
public class FestivalPolisActivity extends RxBaseActivity {
  @BindView(R.id.image) ImageView mImageView;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.app_bar_layout) AppBarLayout mAppBarLayout;
  @BindView(R.id.layout_creator) LinearLayout mLayoutCreator;
  @BindView(R.id.head_layout) LinearLayout mHeadLayout;
  @BindView(R.id.img_topic_back) ImageView mImgTopicBack;
  @BindView(R.id.top_layout) FrameLayout mTopLayout;
  @BindView(R.id.custom_network_error_view) CustomNetworkExceptionView mCustomNetworkExceptionView;
  @BindView(R.id.elv) ExpandableListView mElv;
  @BindView(R.id.layout_toolbar_right) LinearLayout mLayoutToolbarRight;
  @BindView(R.id.iv_back_or_edit) ImageView mBackEditImg;
  @BindView(R.id.iv_user) ImageView mUserImg;
  @BindView(R.id.tv_user_name) TextView mUserNameTv;
  @BindView(R.id.tv_user) TextView mOwnerTv;
  @BindView(R.id.tv_watch_num) TextView mWatchNumTv;
  @BindView(R.id.tv_about_num) TextView mAboutNumTv;
  @BindView(R.id.tv_subscribe_num) TextView mSubscribeNumTv;
  @BindView(R.id.rv_tag) RecyclerView mTagRecyclerView;
  @BindView(R.id.v) View mView;
  @BindView(R.id.tv_become) TextView mTvBecome;
  @BindView(R.id.toolbar_title) TextView mToolbarTitle;
  @BindView(R.id.tv_subscribe_toolbar) TextView mSubscribeToolBarTv;
  @BindView(R.id.view_pager) NoScrollViewPager mViewPager;
  @BindView(R.id.iv_publish) ImageView mImgPublish;
  @BindView(R.id.layout_left) RelativeLayout mLeftLayout;
  @BindView(R.id.layout_right) RelativeLayout mRightLayout;
  @BindView(R.id.iv_back_arrow) ImageView mLeftImg;
  @BindView(R.id.iv_next_arrow) ImageView mRightImg;
  @BindView(R.id.tv_left) TextView mLeftTv;
  @BindView(R.id.tv_right) TextView mRightTv;
  private TopicLabelAdapter topicLabelAdapter;
  /**
   * 影谈标签
   */
  private List<Tag> topicTags = new ArrayList<>();
  /**
   * TopicLabelAdapter holds this exact list instance. updateTags therefore clears and refills it
   * instead of assigning a new list, so the adapter keeps seeing the current tags.
   */
  private List<Tag> displayedTags = new ArrayList<>();
  /**
   * Built lazily on the first showCoverPicker call and reused on later calls.
   */
  private ActionSheetDialog actionSheet;
  private BasePagerAdapter pagerAdapter;
  /**
   * Registered in initData and unregistered in onDestroy.
   */
  private RefreshReceiver refreshReceiver;
  private ShareFragment shareFragment;
  /**
   * Built once, with a reference to topicTags. Its callback reads the topicId field when a choice
   * is made, so it uses whatever topic is loaded at that moment, not the one loaded when the
   * dialog was created.
   */
  private TagSelectDialog tagSelectDialog;
  private CelebrityEntity celebrityEntity;
  private FestivalEntity festivalEntity;
  /**
   * 跳转过来的参数：不同的id决定不同的特殊专题
   */
  private int sourceId = 0;
  /**
   * 特殊专题类型：200：明星极（live）  300：电影节(order)
   */
  private int specialType = 0;
  /**
   * A value above 0 from the extras makes the page open on the dynamic tab (page 1). It is also
   * handed to PolisDynamicFragment.newInstance.
   */
  private int dynamicId = 0;
  /**
   * Stays 0 until onDataLoaded copies it from hotTopic. Pin, unpin, become owner, cover upload,
   * subscribe and the cover picker all send this value.
   */
  private int topicId = 0;
  private List<String> pageTitles = new ArrayList<>();
  /**
   * An empty list means the pager has not been built yet, and onDataLoaded uses size 0 as its
   * first-load test. After setup it always holds two pages: index 0 is the celebrity or festival
   * page, index 1 the dynamics page.
   */
  private List<Fragment> pageFragments = new ArrayList<>();
  private FestivalPolisFragment festivalPolisFragment;
  private PreviousFestivalFragment previousFestivalFragment;
  private PolisDynamicFragment polisDynamicFragment;
  /**
   * 0 is the info page and 1 the dynamics page. updateTabState keeps it in step with the pager,
   * and onDataLoaded reads it to choose what to refresh.
   */
  private int currentPage = 0;
  /**
   * The festival edition sent with both festival requests. It is set from the extras, from an item
   * picked in the previous-festival list, or reset to the current edition when that list opens.
   */
  private int awardNumber = 0;
  /**
   * MediaStore row inserted just before the camera starts. onActivityResult falls back to it when
   * the camera result carries no data URI.
   */
  private Uri cameraImageUri;
  private HotTopicBean hotTopic;
  /**
   * A one-slot list: initData puts "" at index 0, and cropImage overwrites that slot with the crop
   * output path before launching the cropper.
   */
  private List<String> coverPaths = new ArrayList<>();
  /**
   * Filled only once, the first time the previous-festival list is requested. It is reused on
   * later opens even if awardNumber has changed since.
   */
  private List<FestivalEntity.FestivalBean> festivalBeans = new ArrayList<>();
  /**
   * True until the first reloadTopic response arrives. While true, network exceptions show the
   * full-page error view instead of the base error handling.
   */
  private boolean firstLoad = true;
  private boolean topicChanged = false; // 打开话题详情是否修改了话题数据。
  /**
   * Set once a share starts. While true, onNewIntent ignores new intents, and it is cleared only
   * in onDestroy.
   */
  private boolean shareInProgress = false;
  /**
   * Set by a retry from the error view and cleared when reloadTopic succeeds. While set,
   * showLoadingDialog does nothing, so the retry runs without a loading dialog.
   */
  private boolean networkErrorShown = false;
  /**
   * 置顶话题
   */
  private void pinTopic() {
    // Shows the loading dialog while the request runs. On code 200 it marks the topic changed and
    // refetches the header and dynamics, then shows the server message.
    ApiManager.getTopicApi().topTopic(topicId)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(this::showLoadingDialog)
        .doAfterTerminate(this::dismissLoadingDialog)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.getCode() == 200) {
            markChangedAndReload();
            ToastUtils.showToast(this, response.getMsg());
          } else {
            showToast(response.getCode(), response.getMsg());
          }
        }, this::showError);
  }
  /**
   * 取消置顶
   */
  private void unpinTopic() {
    // Same flow as pinTopic but calls the cancel endpoint. Success also triggers
    // markChangedAndReload.
    ApiManager.getTopicApi().cancelTopTopic(topicId)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(this::showLoadingDialog)
        .doAfterTerminate(this::dismissLoadingDialog)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.getCode() == 200) {
            markChangedAndReload();
            ToastUtils.showToast(this, response.getMsg());
          } else {
            showToast(response.getCode(), response.getMsg());
          }

        }, this::showError);
  }
  /**
   * 隐藏网络异常视图
   */
  private void hideNetworkErrorView() {
    if (mCustomNetworkExceptionView != null) {
      mCustomNetworkExceptionView.setVisibility(View.GONE);
    }
  }
  /**
   * 设置viewpage
   */
  private void setupViewPager() {
    // Called only from onDataLoaded while pageFragments is empty. The matching entity
    // (celebrityEntity for type 200, festivalEntity otherwise) must already be set, because the
    // first page is built from it. Any type other than 200 gets the festival page.
    if (specialType == 200) {
      pageFragments.add(CelebrityPolisFragment.newInstance(celebrityEntity));
    } else {
      festivalPolisFragment = FestivalPolisFragment.newInstance(festivalEntity);
      festivalPolisFragment.setOnPreviousClickListener(() -> {
        // Lists editions newest first. For example, max_number 3 gives beans numbered 3, 2, 1,
        // each named from web_film_award with its number and the award name.
        if (festivalBeans.size() == 0) {
          for (int i = festivalEntity.getMax_number(); i > 0; i--) {
            FestivalEntity.FestivalBean bean = new FestivalEntity.FestivalBean();
            bean.setNumber(i);
            bean.setName(getString(R.string.web_film_award, i, festivalEntity.getAward().getAward_name()));
            festivalBeans.add(bean);
          }
        }
        // awardNumber is reset to the current edition every time the list opens, and that value is
        // passed along with the list.
        awardNumber = festivalEntity.getCurrent_number();
        previousFestivalFragment.showFestivals(festivalBeans, awardNumber);
      });
      festivalPolisFragment.setAwardClickListener(new FestivalPolisFragment.AwardClickListener() {
        @Override
        public void onAwardSelected(String name, String awardItem) {
          showAwardPopup(name, awardItem);
        }
      });
      pageFragments.add(festivalPolisFragment);
    }
    polisDynamicFragment = PolisDynamicFragment.newInstance(dynamicId, hotTopic);
    pageFragments.add(polisDynamicFragment);
    pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), pageTitles, pageFragments);
    mViewPager.setAdapter(pagerAdapter);
    // The limit equals the page count (two), so neither page is destroyed when the user switches
    // between them.
    mViewPager.setOffscreenPageLimit(pageFragments.size());
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      @Override
      public void onPageSelected(int position) {
        updateTabState(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {}
    });
    // setCurrentItem does not call onPageSelected when the item is already current, for example
    // page 0 on first setup. The tab styling is therefore applied directly here.
    mViewPager.setCurrentItem(currentPage);
    updateTabState(currentPage);
  }
  /**
   * 设置影谈分类列表
   */
  private void setupTagList() {
    // Runs in initData before any load, because updateTags, reached through bindTopicInfo, calls
    // notifyDataSetChanged on this adapter.
    topicLabelAdapter = new TopicLabelAdapter(this, mTagRecyclerView, displayedTags);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mTagRecyclerView.setLayoutManager(layoutManager);
    mTagRecyclerView.setAdapter(topicLabelAdapter);
  }
  /**
   * 判断是否订阅
   */
  private boolean isSubscribed() {
    // The topic's owner always counts as subscribed. When no topic is loaded yet, the result is
    // false.
    return hotTopic != null && (hotTopic.isIsme() || hotTopic.isIssubscribedbyme());
  }

  @Override public void initViews() {
    // Pushes the toolbar down by the status bar height, since initData enables immersion. The
    // offset listener has an empty body.
    FrameLayout.LayoutParams toolbarLayoutParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
    toolbarLayoutParams.setMargins(0, AppUtils.getStatusBarHeight(), 0, 0);
    mToolbar.setLayoutParams(toolbarLayoutParams);
    mToolbar.setTitle("");
    AppBarOffsetListener appBarListener = new AppBarOffsetListener() {
      @Override
      public void onStateChanged(AppBarLayout appBarLayout, AppBarState state, int verticalOffset) {
      }
    };
    mAppBarLayout.addOnOffsetChangedListener(appBarListener);
  }

  /**
   * 加载影谈专题标签
   */
  private void loadTopicTags() {
    // Replaces topicTags in place only on code 200, so the subscribe dialog, which shares this
    // list, sees the new tags. Any other code keeps the old tags.
    ApiManager.getTagApi().getTagList(300)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(tagEntity -> {
          if (tagEntity.getCode() == 200) {
            topicTags.clear();
            topicTags.addAll(tagEntity.getData());
          }
        }, this::showError);
  }

  /**
   * Request 1 is a gallery pick and request 2 a camera capture. Both hand an image path to
   * cropImage, whose result returns here as UCrop.REQUEST_CROP.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
      if (requestCode == 1) {
        // A provider without a file path gets its image copied to a cache file.
        String imagePath = UriUtils.getFilePath(data.getData(), this);
        if (TextUtils.isEmpty(imagePath)) {
          return;
        }
        // The crop branch below handles UCrop.REQUEST_CROP, and 8 by 5 is the crop box
        // aspect ratio, width to height.
        cropImage(FestivalPolisActivity.this, imagePath, UCrop.REQUEST_CROP, 8, 5, 1, coverPaths);
      } else {
        // With EXTRA_OUTPUT set, the camera result intent may be null or carry no URI. In either
        // case the URI inserted before capture is used.
        Uri uri = data == null ? cameraImageUri : data.getData();
        if (uri == null) {
          uri = cameraImageUri;
        }
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        // Reads the file path from the DATA column of the first row. The cursor is closed only
        // after the cropper has been started.
        Cursor c = getContentResolver().query(uri, filePathColumns, null, null, null);
        c.moveToFirst();
        int columnIndex = c.getColumnIndex(filePathColumns[0]);
        String imagePath = c.getString(columnIndex);
        cropImage(FestivalPolisActivity.this, imagePath, UCrop.REQUEST_CROP, 8, 5, 1, coverPaths);
        c.close();
      }
    }
    // This is the crop result. coverPaths[0] was set to the crop output path before the cropper
    // started. If no crop was launched from here it is still the initial empty string, and nothing
    // is uploaded.
    if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
      if (TextUtils.isEmpty(coverPaths.get(0))) return;
      File file = new File(coverPaths.get(0));
      // Shows the cropped file in the header right away, before the upload finishes.
      Glide.with(this).load(file).into(mImgTopicBack);
      String filename = file.getName();
      Map<String, RequestBody> params = new HashMap<>();
      // The key closes the quoted part name and appends a filename attribute, so the multipart
      // header names the field "cover" and carries the file's name. The MIME type comes from the
      // file name.
      params.put("cover\"; filename=\"" + filename, RequestBody.create(MediaType.parse(AppUtils.getMimeTypeFromUrl(filename)), file));
      uploadCover(params);
    }
  }

  @Override public void onBackPressed() {
    // The update broadcast is sent only when an action on this page changed the topic.
    if (topicChanged) {
      notifyTopicUpdated();
    }
    finish();
  }

  @OnClick({ R.id.tv_subscribe_toolbar, R.id.layout_left, R.id.layout_right, R.id.iv_back_or_edit, R.id.tv_become, R.id.iv_share, R.id.tv_back,
      R.id.iv_publish }) public void onClick(View view) {
    // The publish branch checks the click throttle, then login, then both blacklist directions.
    // Only after all of these does it open DynamicStateActivity with the topic id and title.
    switch (view.getId()) {
      case R.id.img_publish:
        if (ClickThrottle.isRapidClick()) {
          return;
        }
        if (LoginChecker.needLogin(this, false)) {
          return;
        }
        if (hotTopic.isBlack_type_to_ta()) {
          ToastUtils.showToast(this, R.string.user_blacked_forbidden_dynamic);
          return;
        }
        if (hotTopic.isBlack_type_to_me()) {
          ToastUtils.showToast(this, R.string.you_have_been_blacked_forbidden_dynamic);
          return;
        }
        Intent intent = new Intent(this, DynamicStateActivity.class);
        intent.putExtra("topic", new DynamicDataBean.DynamicTopicBean(hotTopic.getTopic_id(), hotTopic.getTopic()));
        startActivity(intent);
        break;
      case R.id.btn_extra_click:
        onBackPressed();
        break;
      case R.id.img_option_click:
        if (ClickThrottle.isRapidClick()) {
          return;
        }
        // shareInProgress is set after the share starts, so any intent arriving during sharing is
        // ignored by onNewIntent.
        shareFragment.checkAndShare("share_from_topic", hotTopic);
        shareInProgress = true;
        break;
      case R.id.img_back_edit:
        // Banned and transparent accounts both get the remaining-penalty text, and neither reaches
        // the permission check.
        if (UserManager.isBanned()) {
          showToast(UserManager.getDisposeRemain());
          break;
        }
        if (UserManager.isTransparent()) {
          showToast(UserManager.getDisposeRemain());
          break;
        }
        // Storage and camera permissions are all required. 102 is the request code passed to
        // EasyPermissions.
        String[] mPermissions = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
        setMessage(getString(R.string.permiss_for_set_topic_cover));
        if (EasyPermissions.hasPermissions(FestivalPolisActivity.this, mPermissions)) {
          showCoverPicker();
        } else {
          EasyPermissions.requestPermissions(FestivalPolisActivity.this, getString(R.string.setting_topic_cover), 102, mPermissions);
        }
        break;
      case R.id.left_layout:
        mViewPager.setCurrentItem(0);
        break;
      case R.id.right_layout:
        mViewPager.setCurrentItem(1);
        break;
      case R.id.tv_become:
        becomeOwner();
        break;
      case R.id.subscribe_tv:
        if (LoginChecker.needLogin(this, false)) {
          return;
        }
        if (hotTopic.isBlack_type_to_me()) {
          ToastUtils.showToast(this, R.string.you_have_been_blacked_forbidden_dynamic);
          return;
        }
        // A user not yet subscribed gets the tag dialog. A subscribed user or the owner gets the
        // options menu.
        if (!isSubscribed()) {
          showSubscribeDialog();
        } else {
          showOptionsMenu();
        }
        break;
      default:
        break;
    }
  }

  @Override public void onDestroy() {
    // Unregisters with the same receiver instance that initData created.
    super.onDestroy();
    shareInProgress = false;
    if (refreshReceiver != null) {
      unregisterReceiver(refreshReceiver);
    }
  }
  /**
   * 成为话题主
   */
  private void becomeOwner() {
    // Same flow as pinTopic. On success the header is refetched, so updateOwnerInfo shows the new
    // owner.
    ApiManager.getTopicApi().becomeOwner(topicId)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(this::showLoadingDialog)
        .doAfterTerminate(this::dismissLoadingDialog)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.getCode() == 200) {
            markChangedAndReload();
            ToastUtils.showToast(this, response.getMsg());
          } else {
            showToast(response.getCode(), response.getMsg());
          }
        }, this::showError);
  }
  /**
   * 展示操作菜单
   */
  private void showOptionsMenu() {
    // The owner gets a centred popup whose confirm button pins or unpins according to the checked
    // radio button, but only when an account is logged in. The popup closes in every case. Anyone
    // else gets a message dialog whose right button calls pinTopic.
    if (hotTopic.isIsme()) {
      View menuView = LayoutInflater.from(this).inflate(R.layout.popup_topic_options, null);
      RadioGroup radioGroup = (RadioGroup) menuView.findViewById(R.id.layout_radio_btn);
      //垂直布局
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      final PopupWindow popupWindow = new PopupWindow(this);
      popupWindow.setContentView(menuView);
      // The width is 80% of the screen; on a 1080-pixel-wide screen that is 864 pixels.
      popupWindow.setWidth((int) (0.8 * ImageUtils.getScreenWidth()));
      popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_pop_bg));
      popupWindow.setOutsideTouchable(true);
      popupWindow.setFocusable(true);
      popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
      TextView confirmTv = (TextView) menuView.findViewById(R.id.tv_confirm);
      TextView cancelTv = (TextView) menuView.findViewById(R.id.tv_cancel);
      confirmTv.setOnClickListener(v -> {
        if (UserManager.isAccountLogin()) {
          switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_pin_topic:
              pinTopic();
              break;
            case R.id.rb_cancel_pin:
              unpinTopic();
              break;
            default:
              break;
          }
        }
        popupWindow.dismiss();
      });
      cancelTv.setOnClickListener(v -> popupWindow.dismiss());
    } else {
      MessageDialog messageDialog = new MessageDialog(this, getString(R.string.collectText));
      messageDialog.setRightButtonListener(() -> {
        messageDialog.dismiss();
        pinTopic();
      });
      messageDialog.show();
    }
  }
  /**
   * 更新订阅结果
   */
  private void updateSubscribeButton() {
    // Uses isSubscribed, so the owner always sees the subscribed style.
    if (isSubscribed()) {
      mSubscribeToolBarTv.setBackgroundResource(R.drawable.shape_subscribe_2);
      mSubscribeToolBarTv.setText(getString(R.string.subscribed));
    } else {
      mSubscribeToolBarTv.setBackgroundResource(R.drawable.shape_subscribe_3);
      mSubscribeToolBarTv.setText(getString(R.string.subscribe));
    }
  }
  /**
   * 加载头图
   */
  private void loadCover() {
    // An empty cover shows the default drawable as the background. Otherwise the URL is built from
    // the cover value with "topic" and scale 1f, and loaded with Glide.
    if (TextUtils.isEmpty(hotTopic.getCover())) {
      mImgTopicBack.setBackgroundResource(R.drawable.ic_default_cover);
    } else {
      String imageUrl = ImageUrlBuilder.buildImageUrl(hotTopic.getCover(), "topic", 1f);
      Glide.with(this).load(imageUrl).into(mImgTopicBack);
    }
  }
  /**
   * 热门话题数据绑定并展示
   */
  private void bindTopicInfo() {
    // Does nothing until a topic is loaded. hotTopic.getTag() must not be null, because updateTags
    // passes it straight to addAll.
    if (hotTopic == null) {
      return;
    }
    mLayoutToolbarRight.setVisibility(View.VISIBLE);
    mToolbarTitle.setText(getString(R.string.movie_topic_txt, hotTopic.getTopic()));
    if (hotTopic.isIsme()) {
      mBackEditImg.setVisibility(View.VISIBLE);
    } else {
      mBackEditImg.setVisibility(View.GONE);
    }
    updateTags(hotTopic.getTag());
    updateOwnerInfo();
    updateSubscribeButton();
    updateCounts();
    loadCover();
  }
  /**
   * 更新数量
   */
  private void updateCounts() {
    if (hotTopic != null) {
      // Each count passes through CountFormatter.formatCount before it is inserted into its string
      // resource.
      mWatchNumTv.setText(getString(R.string.watch_num_count, CountFormatter.formatCount(hotTopic.getReadnum())));
      mAboutNumTv.setText(getString(R.string.about_dynamic_num, CountFormatter.formatCount(hotTopic.getRelevantnum())));
      mSubscribeNumTv.setText(getString(R.string.subscribe_num, CountFormatter.formatCount(hotTopic.getSubscribernum())));
    }
  }
  /**
   * 更新主的信息
   */
  private void updateOwnerInfo() {
    // With an owner, the owner's name and avatar both open the owner's home page. Without one, a
    // become-owner prompt and a placeholder avatar are shown.
    if (hotTopic.isHas_topic_owner()) {
      mTvBecome.setVisibility(View.GONE);
      mOwnerTv.setVisibility(View.VISIBLE);
      mView.setVisibility(View.VISIBLE);
      mImageView.setVisibility(View.VISIBLE);
      mUserNameTv.setText(hotTopic.getNick_name());
      mUserNameTv.setOnClickListener(v -> {
        HomePageActivity.start(this, hotTopic.getFans_id());
      });
      mUserImg.setOnClickListener(v -> {
        HomePageActivity.start(this, hotTopic.getFans_id());
      });
      String avatar = ApiRequestHelper.getAvatarUrl(hotTopic.getAvatar(), hotTopic.getHeadimgurl());
      ApiRequestHelper.loadAvatar(mUserImg, true, avatar);
    } else {
      mTvBecome.setVisibility(View.VISIBLE);
      mOwnerTv.setVisibility(View.GONE);
      mView.setVisibility(View.GONE);
      mImageView.setVisibility(View.GONE);
      mUserNameTv.setText(R.string.click_any_one_col);
      mUserImg.setImageResource(R.drawable.layer_take_owner_of_topic_avatar);
    }
  }
  /**
   * 标记话题改变并重新加载数据
   */
  private void markChangedAndReload() {
    // Setting the flag first makes a later back press broadcast the change even if the refetch
    // fails.
    topicChanged = true;
    refreshTopicInfo();
  }
  /**
   * 更新底部tab切换
   */
  private void updateTabState(int position) {
    // Only page 0 and page 1 change the styling. The publish button shows only on the dynamics
    // page.
    currentPage = position;
    switch (position) {
      case 0:
        mImgPublish.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftLayout.setBackgroundResource(R.drawable.selected_tab_left);
        mRightImg.setVisibility(View.INVISIBLE);
        mRightLayout.setBackgroundColor(getResources().getColor(R.color.white_F6F6F6));
        break;
      case 1:
        mImgPublish.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.VISIBLE);
        mRightLayout.setBackgroundResource(R.drawable.selected_tab_right);
        mLeftImg.setVisibility(View.INVISIBLE);
        mLeftLayout.setBackgroundColor(getResources().getColor(R.color.white_F6F6F6));
        break;
      default:
        break;
    }
  }

  @Override public void initData(Bundle savedInstanceState) {
    // Enables immersion, which is why initViews offsets the toolbar by the status bar height.
    immersionEnabled = true;
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      sourceId = bundle.getInt("special_source_id", 0);
      specialType = bundle.getInt("special_type", 0);
      dynamicId = bundle.getInt("special_dynamic_id", 0);
      awardNumber = bundle.getInt("special_award_number", 0);
      // A dynamic id in the extras opens the dynamics page first. The id is also sent to
      // PolisDynamicFragment when the pager is built.
      if (dynamicId > 0) {
        currentPage = 1;
      }
    }
    // Both fragments are looked up by id in the activity layout and used without a null check, so
    // the layout must declare them.
    shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentById(R.id.share_fragment);
    shareFragment.hideShareView();
    previousFestivalFragment = (PreviousFestivalFragment) getSupportFragmentManager().findFragmentById(R.id.festival_provider_fragment);
    // A picked edition reloads the page only in festival mode, where festivalPolisFragment exists.
    // The list is hidden either way.
    previousFestivalFragment.setOnItemClickListener(festivalNum -> {
      if (festivalPolisFragment != null) {
        awardNumber = festivalNum;
        reloadTopic();
      }
      previousFestivalFragment.hideWithFade();
    });
    previousFestivalFragment.hideWithFade();
    // The header height is width × 9 / 16 with integer division; a 1080-pixel width gives 607.
    mTopLayout.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, ImageUtils.getScreenWidth() * 9 / 16));
    // Creates the single coverPaths slot that cropImage later overwrites with set(0, …).
    coverPaths.add(0, "");
    refreshReceiver = new RefreshReceiver();
    IntentFilter filter = new IntentFilter();
    BroadcastSender.registerUpdateReceiver(this, refreshReceiver, filter);
    // Must come before reloadTopic so that the adapter exists when the first response is bound.
    setupTagList();
    loadTopicTags();
    reloadTopic();
  }
  /**
   * 自定义网络异常
   */
  private void setCustomNetworkError(int networkError) {
    // The text resource passed in picks the message. The retry button runs refreshPage.
    if (mCustomNetworkExceptionView != null) {
      mCustomNetworkExceptionView.setType(networkError);
      mCustomNetworkExceptionView.setOnButtonClickListener(() -> refreshPage());
      mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
    }
  }
  /**
   * 刷新页面
   */
  private void refreshPage() {
    // Suppresses the loading dialog for this retry. reloadTopic clears the flag again when a
    // response arrives.
    networkErrorShown = true;
    loadTopicTags();
    reloadTopic();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_festival_polis;
  }
  /**
   * 更新标签
   */
  private void updateTags(List<Tag> tags) {
    // Empties the shared list and refills it with the given tags, then tells the adapter to
    // redraw.
    displayedTags.clear();
    displayedTags.addAll(tags);
    topicLabelAdapter.notifyDataSetChanged();
  }

  /**
   * 跳转到专题并定位到动态
   */
  public static void launchWithDynamic(Context context, int sourceId, int specialType, int dynamicId) {
    // No award number is put in the extras, so the festival edition read in initData is 0.
    Intent intent = new Intent(context, FestivalPolisActivity.class);
    intent.putExtra("special_source_id", sourceId);
    intent.putExtra("special_type", specialType);
    intent.putExtra("special_dynamic_id", dynamicId);
    context.startActivity(intent);
  }

  /**
   * No dynamic id is put in the extras, so the page opens on the info tab.
   */
  public static void launch(Context context, int sourceId, int specialType, int awardNumber) {
    Intent intent = new Intent(context, FestivalPolisActivity.class);
    intent.putExtra("special_source_id", sourceId);
    intent.putExtra("special_type", specialType);
    intent.putExtra("special_award_number", awardNumber);
    context.startActivity(intent);
  }

  /**
   * Replaces the source, type and award number, but not the dynamic id, then reloads. The new
   * intent is skipped while a share is in progress.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (shareInProgress) {
      return;
    }
    sourceId = intent.getIntExtra("special_source_id", 0);
    specialType = intent.getIntExtra("special_type", 0);
    awardNumber = intent.getIntExtra("special_award_number", 0);
    reloadTopic();
  }

  @Override public void showError(Throwable throwable) {
    dismissLoadingDialog();
    // Only SocketTimeoutException, ConnectException and UnknownHostException before the first
    // response show the full-page view. The text depends on whether a network is available at all.
    // Everything else hides the view and uses the base handling.
    if (firstLoad
        && (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException || throwable instanceof UnknownHostException)) {
      if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
        setCustomNetworkError(R.string.no_net_work);
      } else {
        setCustomNetworkError(R.string.comment_net_error);
      }
    } else {
      hideNetworkErrorView();
      super.showError(throwable);
    }
  }

  @Override public void showLoadingDialog() {
    // A retry from the error view sets networkErrorShown, so no loading dialog appears until a
    // response clears it.
    if (!networkErrorShown) {
      super.showLoadingDialog();
    }
  }
  /**
   * 刷新话题信息并刷新动态列表
   */
  public void refreshTopicInfo() {
    // This refetches only the topic header for the current special type, rebinds
    // it and refreshes the dynamic list, with no loading dialog. It needs polisDynamicFragment,
    // which exists only after the first successful load has built the pager. Types other than 200
    // and 300 do nothing.
    if (specialType == 200) {
      ApiManager.getCelebrityApi().getTopicInfo(sourceId)
          .compose(bindToLifecycle())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(entity -> {
            if (entity.getCode() == 200) {
              hotTopic = entity.getInfo();
              bindTopicInfo();
              // polisDynamicFragment is created in setupViewPager, so this call needs the pager to
              // be built already.
              polisDynamicFragment.onRefresh();
            } else {
              ToastUtils.showToast(entity.getMsg());
            }
          }, this::showError);
    } else if (specialType == 300) {
      ApiManager.getFestivalApi().getFestivalTopicInfo(sourceId, awardNumber)
          .compose(bindToLifecycle())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(entity -> {
            if (entity.getCode() == 200) {
              hotTopic = entity.getInfo();
              bindTopicInfo();
              polisDynamicFragment.onRefresh();
            } else {
              ToastUtils.showToast(entity.getMsg());
            }
          }, this::showError);
    }
  }
  /**
   * 重新加载话题数据
   */
  public void reloadTopic() {
    // Only types 200 and 300 issue a request. Any response clears firstLoad and networkErrorShown
    // and hides the error view, even one whose code is not 200; only code 200 data reaches
    // onDataLoaded.
    if (specialType == 200) {
      ApiManager.getCelebrityApi().getCelebrityDetail(sourceId)
          .compose(bindToLifecycle())
          .subscribeOn(Schedulers.io())
          .doOnSubscribe(this::showLoadingDialog)
          .doAfterTerminate(this::dismissLoadingDialog)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(entity -> {
            firstLoad = false;
            networkErrorShown = false;
            hideNetworkErrorView();
            if (entity.getCode() == 200) {
              onDataLoaded(entity);
            } else {
              ToastUtils.showToast(entity.getMsg());
            }
          }, this::showError);
    } else if (specialType == 300) {
      // awardNumber selects the festival edition. With 0, as in launchWithDynamic, 0 is what gets
      // sent.
      ApiManager.getFestivalApi().getFestivalDetail(sourceId, awardNumber)
          .compose(bindToLifecycle())
          .subscribeOn(Schedulers.io())
          .doOnSubscribe(this::showLoadingDialog)
          .doAfterTerminate(this::dismissLoadingDialog)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(entity -> {
            firstLoad = false;
            networkErrorShown = false;
            hideNetworkErrorView();
            if (entity.getCode() == 200) {
              onDataLoaded(entity);
            } else {
              ToastUtils.showToast(entity.getMsg());
            }
          }, this::showError);
    }
  }
  /**
   * 通知更新话题数据
   */
  public void notifyTopicUpdated() {
    // A local broadcast with the action "refresh" and update_topic set to "yes".
    Intent syncTopic = new Intent("refresh");
    syncTopic.putExtra("update_topic", "yes");
    LocalBroadcastManager.getInstance(this).sendBroadcast(syncTopic);
  }
  /**
   * 展示封面选择器
   */
  public void showCoverPicker() {
    // The sheet is created once, but its divider and title colours are set through reflection on
    // every show. A reflection failure is only printed, and the sheet still appears.
    if (actionSheet == null) {
      String[] modelTitles = new String[] { getString(R.string.at_take_a_shot), getString(R.string.choose_picture_from_native), getString(R.string.cancel_in_chinese) };
      actionSheet = new ActionSheetDialog(this, modelTitles, mElv);
    }
    try {
      Field DividerColor = ActionSheetDialog.class.getDeclaredField("U");
      Field TitleTextColor = ActionSheetDialog.class.getDeclaredField("Z");
      DividerColor.setAccessible(true);
      TitleTextColor.setAccessible(true);
      DividerColor.set(actionSheet, getResources().getColor(R.color.black_35));
      TitleTextColor.set(actionSheet, getResources().getColor(R.color.black_35));
    } catch (Exception e) {
      e.printStackTrace();
    }
    actionSheet.isTitleShow(false);
    actionSheet.show();
    actionSheet.setOnOperItemClickL((view, item, position, id) -> {
      actionSheet.dismiss();
      // Position 0 opens ChangeTopicCoverActivity with the topic id. Position 1 starts the camera
      // with request 2. Position 2 starts a gallery pick with request 1.
      if (position == 0) {
        Intent intent = new Intent(this, ChangeTopicCoverActivity.class);
        intent.putExtra("topicID", topicId);
        startActivity(intent);
      } else if (position == 1) {
        // The camera starts only when external storage is mounted; otherwise choosing it does
        // nothing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
          Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
          String filename = dateFormat.format(new Date());
          ContentValues values = new ContentValues();
          values.put(MediaStore.Images.Media.TITLE, filename);
          // Inserts a MediaStore row titled with the current time and tells the camera to write
          // into it. The URI is kept in cameraImageUri for the result.
          cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
          cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
          startActivityForResult(cameraIntent, 2);
        }
      } else if (position == 2) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
      }
    });
  }
  /**
   * 展示订阅标签选择
   */
  public void showSubscribeDialog() {
    // The dialog is built once with the shared topicTags list. Its choice runs subscribe with the
    // current topicId.
    if (tagSelectDialog == null) {
      tagSelectDialog = new TagSelectDialog(this, topicTags, tags -> subscribe(topicId, tags));
    }
    tagSelectDialog.show();
  }
  /**
   * 裁剪图片，跳转到剪切的页面
   * @return 裁剪后图片的路径
   */
  public String cropImage(Activity ac, String path, int requestCode, float width, float height, int scale, List<String> coverPaths) {
    // Writes the crop to a file named with the current milliseconds in the public Pictures
    // directory, creating the folders if needed. Free-style cropping is off, so the box keeps
    // width:height; callers pass 8 and 5, so for example 1600×1000. The path is stored in
    // coverPaths slot 0 before the cropper starts, so the UCrop.REQUEST_CROP result can find it.
    Uri uri = Uri.fromFile(new File(path));
    File pictureFile = new File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg"
    );
    String cropImagePath = pictureFile.getAbsolutePath();
    if (!pictureFile.exists()) {
      pictureFile.getParentFile().mkdirs();
    }
    UCrop uCrop = UCrop.of(uri, Uri.fromFile(pictureFile));
    UCrop.Options options = new UCrop.Options();
    options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
    options.setFreeStyleCropEnabled(false);
    options.setStatusBarColor(ContextCompat.getColor(ac, R.color.black_1));
    options.setToolbarTitle(getString(R.string.ok));
    options.setToolbarColor(ContextCompat.getColor(ac, R.color.black_1));
    options.setHideBottomControls(false);
    uCrop.withOptions(options);
    uCrop.withAspectRatio(width, height); // 设置剪切框的比例
    coverPaths.set(0, cropImagePath);
    uCrop.start(ac, requestCode); // 跳转到剪切界面后返回OK
    return cropImagePath;
  }
  /**
   * 上传封面
   */
  public void uploadCover(Map<String, RequestBody> covers) {
    // On code 200 only the header is refetched, which refreshes the cover. Unlike pin and unpin, a
    // successful upload does not set topicChanged.
    ApiManager.getTopicApi().updateCustomCover(topicId, covers)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(this::showLoadingDialog)
        .doAfterTerminate(this::dismissLoadingDialog)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showLoadingDialog)
        .subscribe(response -> {
          int upCode = response.code;
          if (upCode != 200) {
            showToast(upCode, response.msg);
          } else {
            refreshTopicInfo();
          }
        }, this::showError);
  }
  /**
   * 订阅话题
   */
  public void subscribe(int topicId, ArrayList<String> tags) {
    // On success, the subscriber count rises by one only when the user was neither the owner nor
    // already subscribed; for example 99 becomes 100. The shown tags are replaced by the tags the
    // server returns, and the topic is marked changed.
    ApiManager.getTagApi().addSourceTags(300, topicId, tags)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(this::showLoadingDialog)
        .doAfterTerminate(this::dismissLoadingDialog)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(entity -> {
          if (entity.getCode() == 200) {
            if (!isSubscribed()) {
              hotTopic.setSubscribernum(hotTopic.getSubscribernum() + 1);
              hotTopic.setIssubscribedbyme(true);
              mSubscribeNumTv.setText(getString(R.string.subscribe_num, CountFormatter.formatCount(hotTopic.getSubscribernum())));
            }
            mSubscribeToolBarTv.setBackgroundResource(R.drawable.shape_subscribe_2);
            mSubscribeToolBarTv.setText(getString(R.string.subscribed));
            updateTags(entity.getData());
            topicChanged = true;
          } else {
            showToast(entity.getCode(), entity.getMsg());
          }
        }, this::showError);
  }
  /**
   * 展示奖项
   */
  private void showAwardPopup(String name, String awardItem) {
    // Dims the window to 0.9 while the popup is open. The dismiss listener restores it to 1.
    setWindowAlpha(this, 0.9f);
    View view = LayoutInflater.from(this).inflate(R.layout.popup_award_info, null);
    TextView tvName = (TextView) view.findViewById(R.id.tv_award_name);
    TextView tvAwardItem = (TextView) view.findViewById(R.id.tv_film_name);
    tvName.setText(name);
    tvAwardItem.setText(awardItem);
    // The width is 83% of the screen; 0.83 × 1080 = 896.4, cast down to 896 pixels.
    PopupWindow popupWindow = new PopupWindow(view, (int) (0.83 * ImageUtils.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_amplify);
    popupWindow.showAtLocation(findViewById(android.R.id.content).getRootView(), Gravity.CENTER, 0, 0);
    popupWindow.setOnDismissListener(() -> {
      setWindowAlpha(this, 1f);
    });
  }
  /**
   * 设置窗口透明度
   */
  private void setWindowAlpha(Activity activity, float alpha) {
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    lp.alpha = alpha;
    // Only an alpha of exactly 1 clears the dim flag. Any other value, such as 0.9, sets it.
    if (alpha == 1) {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    } else {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    activity.getWindow().setAttributes(lp);
  }
  /**
   * 根据不同的专题，进行数据的加载
   */
  private void onDataLoaded(Object o) {
    // Casts the entity by specialType, so the caller must pass a CelebrityEntity for type 200 and
    // a FestivalEntity for type 300. Other types return before topicId or the header change.
    if (o == null) {
      return;
    }
    if (specialType == 200) {
      celebrityEntity = (CelebrityEntity) o;
      hotTopic = celebrityEntity.getInfo();
    } else if (specialType == 300) {
      festivalEntity = (FestivalEntity) o;
      hotTopic = festivalEntity.getInfo();
    } else {
      return;
    }
    topicId = hotTopic.getTopic_id();
    bindTopicInfo();
    // The pager is built on the first load. Later loads refresh the dynamics when page 1 is shown,
    // or push the new festival data to the festival page. In celebrity mode on page 0, only the
    // header is rebound.
    if (pageFragments.size() == 0) {
      setupViewPager();
    } else {
      if (currentPage == 1) {
        polisDynamicFragment.onRefresh();
      } else {
        if (specialType == 300) {
          festivalPolisFragment.setFestivalData(festivalEntity);
        }
      }
    }
  }

  /**
   * Handles two actions: a full reload, and replacing one dynamic in the dynamics list. Any other
   * action is ignored.
   */
  public class RefreshReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (TextUtils.isEmpty(action)) return;
      switch (action) {
        case "com.telrirex.movie.update.all": // 更新所有
          reloadTopic();
          break;
        case "com.telrirex.movie.update.dynamic": // 更新动态
          // Passed to the fragment as received, even when the extra is missing. The fragment is
          // called only once the pager has created it.
          SelectionEntity.DataBean update_dynamic = (SelectionEntity.DataBean) intent.getSerializableExtra("update_dynamic");
          if (polisDynamicFragment != null) {
            polisDynamicFragment.updateDynamic(update_dynamic);
          }
          break;
        default:
          break;
      }
    }
  }

}
