/*
 * Shows a user's profile page: avatar, cover, follow counts, certification title and a two-page
 * pager of content lists, with follow, chat, remark, report and block actions. The static start
 * and launchForResult fetch the profile first and pass it in the intent. initData reads it, paints
 * the header through onReload, then loadUserInfo fetches the default list and builds the pager in
 * setupPager. The shared userInfo field drives every view. Actions update userInfo directly or
 * through refreshUserInfo, which refetches and calls onReload again. Changes go out as local
 * "refresh" broadcasts, and block changes also go out as chat control messages; both receivers
 * registered in initData are unregistered in onDestroy.
 */
package com.telrirex.movie.module.account.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.pager.PersonHomePagerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.user.ChatActionEntity;
import com.telrirex.movie.entity.user.ChatBaseInfoEntity;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.PersonDefaultListEntity;
import com.telrirex.movie.entity.user.PersonInfoEntity;
import com.telrirex.movie.listener.AppBarOffsetListener;
import com.telrirex.movie.model.ChatMessageStore;
import com.telrirex.movie.module.account.certification.CertificationDetailActivity;
import com.telrirex.movie.module.account.message.ChatWithPersonActivity;
import com.telrirex.movie.module.account.message.SendToFriendsActivity;
import com.telrirex.movie.module.account.setting.UserInfoSettingActivity;
import com.telrirex.movie.module.community.DynamicBigImgActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.service.ChatService2;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ActionPopup;
import com.telrirex.movie.widget.AppbarZoomBehavior;
import com.telrirex.movie.widget.ByteLengthTextWatcher;
import com.telrirex.movie.widget.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity : 用户个人首页
 */
public class HomePageActivity extends RxBaseActivity {

    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.linear_head)
    LinearLayout mHeadLayout;
    @BindView(R.id.img_background)
    ImageView mBackground;
    @BindView(R.id.layout_background)
    FrameLayout mLayoutBg;
    @BindView(R.id.img_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_nick_name)
    TextView mNickName;
    @BindView(R.id.tv_signature)
    TextView mSignature;
    @BindView(R.id.tv_follow)
    TextView mFollow;
    @BindView(R.id.tv_followed)
    TextView mFollowed;
    @BindView(R.id.layout_follow_num)
    LinearLayout mLayoutFollowNum;
    @BindView(R.id.tv_auth_title)
    TextView mAuthTitle;
    @BindView(R.id.layout_title)
    LinearLayout mLayoutTitle;
    @BindView(R.id.layout_edit)
    LinearLayout mLayoutEdit;
    @BindView(R.id.tv_edit)
    TextView mEdit;
    @BindView(R.id.layout_follow)
    LinearLayout mLayoutFollow;
    @BindView(R.id.btn_chat)
    Button mBtnMessage;
    @BindView(R.id.btn_follow)
    Button mBtnFollow;
    @BindView(R.id.img_group)
    ImageView mImgGroup;
    @BindView(R.id.layout_group)
    RelativeLayout mLayoutGroup;
    @BindView(R.id.img_idea)
    ImageView mImgIdea;
    @BindView(R.id.layout_idea)
    RelativeLayout mLayoutIdea;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.elv)
    ExpandableListView mElv;

    /**
     * Fragment declared in the layout. initData hides it at start, blockUser is its callback, and
     * it is shown only when the user picks the block entry of the overflow menu.
     */
    PersonBehaviorFragment behaviorFragment;

    /**
     * Set only in registerReceivers; onDestroy null-checks it so destruction before registration
     * does not fail.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * Id of the user whose page this is, read from the intent with default 0; it keys every API
     * call and filters the chat status broadcasts.
     */
    private int fansId = 0;
    /**
     * Chat-service destination of the profile user, taken from the intent's userInfo;
     * sendControlMessage sends to it.
     */
    private String chatUid;
    /**
     * Starts true and is overwritten by onReload from userInfo; it is passed to
     * AttentionedActivity.
     */
    private boolean isMe = true;
    /**
     * Shown as the toolbar title when the app bar collapses; empty until onReload runs.
     */
    private String nickName = "";
    /**
     * Overflow item captured in onCreateOptionsMenu so that onReload can hide it later for
     * transparent or disabled users.
     */
    private MenuItem menuItem;
    /**
     * Set just before each sendActionUpdate call, so receivers can tell whether a follow,
     * unfollow, black or unblack happened.
     */
    private String actionType = "";
    /**
     * Both popup and edit field are recreated on each showInputPopup; submitInputText reads the
     * field of the latest popup.
     */
    private PopupWindow inputPopup;
    private EditText inputEdit;
    /**
     * Always two labels. The second switches between add-to-blacklist and remove-blacklist, and
     * onOptionsItemSelected compares it with the remove string to choose between unblocking and
     * blocking.
     */
    private String[] menuItems;//三个点按钮中的列表选项
    private List<String> tabTitles = new ArrayList<>();
    PersonHomePagerAdapter pagerAdapter;
    /**
     * Profile of the shown user. Set from the intent, replaced by refreshUserInfo, and patched in
     * place by block, unblock and the chat status receiver.
     */
    private PersonInfoEntity.DataBean userInfo;
    /**
     * Result of loadUserInfo, handed to the pager adapter when setupPager builds it.
     */
    private PersonDefaultListEntity defaultList;
    private ChatService2 chatService;
    private SendToFriendsActivity.ChatRefreshReceiver chatRefreshReceiver;

    /**
     * 接收用户信息更新的广播
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Several senders share the "refresh" action, including this activity's own
            // sendActionUpdate and onBackPressed. Only intents with user_update "yes" cause a
            // refetch, so those person_update and action_update broadcasts do not trigger a reload
            // here.
            if ("yes".equals(intent.getStringExtra("user_update"))) {
                refreshUserInfo();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        /*状态栏透明和间距处理*/
        immersionEnabled = true;
        // The header and the toolbar are each pushed down by the status bar height, so neither
        // sits under the transparent status bar.
        FrameLayout.LayoutParams headParams = (FrameLayout.LayoutParams) mHeadLayout.getLayoutParams();
        headParams.setMargins(0, AppUtils.getStatusBarHeight(), 0, 0);
        mHeadLayout.setLayoutParams(headParams);

        FrameLayout.LayoutParams toolbarParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        toolbarParams.setMargins(0, AppUtils.getStatusBarHeight(), 0, 0);
        mToolbar.setLayoutParams(toolbarParams);

        // Chat connection held by the app; sendControlMessage uses it to send block and unblock
        // notices.
        chatService = MovieApp.getChatService();

        //初始化 menu 菜单标题
        menuItems = new String[]{getString(R.string.action_user_report), getString(R.string.add_to_blacklist)};
        // The cast relies on the layout declaring a PersonBehaviorFragment at this id. The
        // fragment starts hidden, and its listener sends the chosen block type into blockUser.
        behaviorFragment = (PersonBehaviorFragment) getSupportFragmentManager().findFragmentById(R.id.behavior_fragment);
        behaviorFragment.hideFragment();
        behaviorFragment.setListener(this::blockUser);

        //拿到上一个页面传过来的用户id
        fansId = getIntent().getIntExtra("PersonHomePageActivity_fansID", 0);
        // Present when the activity was opened through start or launchForResult, which fetch the
        // profile before launching. If the extra is missing, the header is not painted here and
        // only loadUserInfo runs.
        userInfo = (PersonInfoEntity.DataBean) getIntent().getSerializableExtra("PersonHomePageActivity_user_info");
        if (userInfo != null) {
            chatUid = userInfo.getChat_uid();
            // A positive black_type_to_ta means the current user has blocked this person, so the
            // menu offers removal from the blacklist instead of adding.
            if (userInfo.getBlack_type_to_ta() > 0) {
                menuItems = new String[]{getString(R.string.action_user_report), getString(R.string.remove_blacklist_action)};
            }

            mViewPager.setBlackType(userInfo.getBlack_type_to_ta(), userInfo.getBlack_type_to_me());
            onReload();
        }
        // Runs whether or not userInfo was supplied; the pager is built only when this request
        // succeeds.
        loadUserInfo();
        registerReceivers(); // 注册广播接收器
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Replaces the app bar's layout params with new MATCH_PARENT by WRAP_CONTENT params that
        // carry AppbarZoomBehavior, so any params from the layout file are dropped.
        CoordinatorLayout.LayoutParams appBarParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        appBarParams.setBehavior(new AppbarZoomBehavior());
        mAppBarLayout.setLayoutParams(appBarParams);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarOffsetListener.AppBarState state, int verticalOffset) {

                // Only the fully collapsed state puts the nickname in the toolbar and hides the
                // header. The expanded and the in-between states both clear the title and show the
                // header.
                if (state == AppBarOffsetListener.AppBarState.EXPANDED) {
                    mToolbarTitle.setText("");
                    mHeadLayout.setVisibility(View.VISIBLE);
                } else if (state == AppBarOffsetListener.AppBarState.COLLAPSED) {
                    mToolbarTitle.setText(nickName);
                    mHeadLayout.setVisibility(View.INVISIBLE);
                } else {
                    mToolbarTitle.setText("");
                    mHeadLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onReload() {
        //头像
        String avatarUrl = ApiRequestHelper.getAvatarUrl(userInfo.getAvatar(), userInfo.getHeadimgurl());
        // avatarUrl is captured at reload time, so a click opens the single-image viewer on the
        // URL from the most recent onReload.
        mAvatar.setOnClickListener(v -> {
            if (userInfo == null) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            list.add(avatarUrl);
            DynamicBigImgActivity.start(this, list, 0, "home_page");
        });

        //顶部背景图
        String url = userInfo.getCover();
        // An empty cover falls back to the local bg_person drawable; otherwise the URL goes
        // through ImageUrlBuilder with "cover" and 1f before Glide loads it.
        if (TextUtils.isEmpty(url)) {
            mBackground.setImageResource(R.drawable.bg_person);
        } else {
            url = ImageUrlBuilder.buildImageUrl(url, "cover", 1f);
            Glide.with(this)
                    .load(url)
                    .into(mBackground);
        }

        // Kept in a field so the collapsing toolbar listener in initViews can show it.
        nickName = userInfo.getNick_name();
        isMe = userInfo.isIsme();

        //昵称
        mNickName.setText(nickName);
        //我的关注
        mFollow.setText(getString(R.string.mine_follow_count, CountFormatter.formatCount(userInfo.getFollowedbymenum())));
        //关注我的
        mFollowed.setText(getString(R.string.follow_mine_count, CountFormatter.formatCount(userInfo.getFollowmenum())));
        //个人说明
        mSignature.setText(userInfo.getInterest());

        // On one's own page the edit entry replaces follow and chat. A banned or transparent
        // account gets the blocking dialog, which finishes the activity when closed.
        if (userInfo.isIsme()) {
            mLayoutEdit.setVisibility(View.VISIBLE);
            mLayoutFollow.setVisibility(View.GONE);
            mBtnMessage.setVisibility(View.GONE);
            mBtnFollow.setVisibility(View.GONE);

            if (userInfo.isIs_banned()) {
                // 封号
                showMessageDialog(userInfo.getDispose_remain());
            } else if (userInfo.isIs_transparent()) {
                // 禁言
                showMessageDialog(userInfo.getDispose_remain());
            }
            //头像
            Glide.with(this)
                    .load(avatarUrl)
                    .into(mAvatar);
        } else {
            mLayoutEdit.setVisibility(View.GONE);
            mLayoutFollow.setVisibility(View.VISIBLE);
            mBtnMessage.setVisibility(View.VISIBLE);
            mBtnFollow.setVisibility(View.VISIBLE);

            if (userInfo.getBlack_type_to_ta() > 0) {
                //屏蔽用户
                //关注按钮状态
                mBtnFollow.setText(R.string.remove_blacklist_action);
                mBtnFollow.setBackground(getResources().getDrawable(R.drawable.pink_hollow_corner_solid_bg));
            } else {
                if (userInfo.getBlack_type_to_me() > 0) {
                    //关注按钮状态
                    mBtnFollow.setText(getString(R.string.action_follow));
                    mBtnFollow.setBackground(getResources().getDrawable(R.drawable.pink_hollow_corner_solid_bg));
                } else {
                    if (userInfo.isIsfollowedbyme()) {//是否关注
                        mBtnFollow.setText(getString(R.string.action_el_follow));
                        if (userInfo.isIsfollowme()) { //是否关注我
                            mBtnFollow.setBackground(getResources().getDrawable(R.drawable.mutual_hollow_corner_solid_bg));
                        } else {
                            mBtnFollow.setBackground(getResources().getDrawable(R.drawable.mutual_hollow_corner_solid_bg));
                        }
                    } else {
                        mBtnFollow.setText(getString(R.string.action_follow));
                        mBtnFollow.setBackground(getResources().getDrawable(R.drawable.pink_hollow_corner_solid_bg));
                    }
                }
            }

            // A transparent or disabled user has counts, title, signature, buttons and menu
            // hidden, and a default avatar instead of the remote one. INVISIBLE keeps the layout
            // space.
            if (userInfo.isIs_transparent() || userInfo.isIs_disabled()) {
                mLayoutFollow.setVisibility(View.INVISIBLE);
                mBtnMessage.setVisibility(View.INVISIBLE);
                mBtnFollow.setVisibility(View.INVISIBLE);
                mLayoutFollowNum.setVisibility(View.INVISIBLE);
                mLayoutTitle.setVisibility(View.INVISIBLE);
                // menuItem is still null when onReload runs from initData before the menu exists;
                // onCreateOptionsMenu applies the same hiding rule when it runs later.
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
                mSignature.setVisibility(View.INVISIBLE);
                //头像
                mAvatar.setImageResource(R.drawable.pic_user_avatar_default);
            } else {
                //头像
                Glide.with(this)
                        .load(avatarUrl)
                        .into(mAvatar);
            }
        }

        //设置认证信息
        if (!TextUtils.isEmpty(userInfo.getTitle()) && userInfo.getAuth_id() > 0) {
            // Shown only for a non-empty title with a positive auth_id. Because this step runs
            // last, it sets mLayoutTitle's final visibility even after the transparent or disabled
            // branch above.
            mLayoutTitle.setVisibility(View.VISIBLE);
            mAuthTitle.setText(userInfo.getTitle());
        } else {
            mLayoutTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the two tab titles and builds the adapter from fansId and the loaded defaultList.
     * The offscreen limit equals the tab count, so both pages stay alive. The final
     * updateTabIndicator(0) paints the first state, because the listener fires only on later page
     * changes.
     */
    private void setupPager() {
        tabTitles.add(getString(R.string.activity_user_paste_tab_idea));
        tabTitles.add(getString(R.string.activity_user_paste_tab_group));

        pagerAdapter = new PersonHomePagerAdapter(getSupportFragmentManager(),
                tabTitles, fansId, defaultList);
        mViewPager.setOffscreenPageLimit(tabTitles.size());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        updateTabIndicator(0);
    }

    /**
     * Position 0 highlights the group header view and whitens the idea view; position 1 does the
     * reverse. Any other position leaves both unchanged.
     */
    private void updateTabIndicator(int position) {
        switch (position) {
            case 0:
                mImgGroup.setVisibility(View.VISIBLE);
                mLayoutGroup.setBackgroundResource(R.drawable.drawable_status_bg);
                mImgIdea.setVisibility(View.INVISIBLE);
                mLayoutIdea.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                mImgIdea.setVisibility(View.VISIBLE);
                mLayoutIdea.setBackgroundResource(R.drawable.drawable_status_bg_idea);
                mImgGroup.setVisibility(View.INVISIBLE);
                mLayoutGroup.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Rapid repeat clicks are dropped, and nothing happens until userInfo is known, because every
     * branch reads it.
     */
    @OnClick({R.id.layout_edit, R.id.tv_follow, R.id.tv_followed,
            R.id.btn_follow, R.id.btn_chat, R.id.layout_title, R.id.layout_group, R.id.layout_idea})
    void onClick(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_edit://修改资料
                // Request code 2 is matched in onActivityResult to refetch the profile after
                // editing.
                Intent intent = new Intent(this, UserInfoSettingActivity.class);
                intent.putExtra("single", true);
                startActivityForResult(intent, 2);
                MobclickAgent.onEvent(this, "informationEdit", "personalHomepage");
                break;
            case R.id.btn_follow://关注

                if (LoginChecker.needLogin(this, false)) {
                    return;
                }

                // Same priority as the label in onReload. My own block is undone first, a block
                // against me only toasts, and otherwise the follow menu or a direct follow runs.
                if (userInfo.getBlack_type_to_ta() > 0) {
                    unblockUser();
                } else if (userInfo.getBlack_type_to_me() > 0) {
                    //已屏蔽用户
                    ToastUtils.showToast(this, R.string.remove_blacklist_tip);
                } else {
                    onFollowClicked(view);
                }
                break;
            case R.id.btn_message://聊天
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }
                openChat();
                break;
            case R.id.follow://我的关注
                AttentionedActivity.start(this, fansId, isMe, "star");
                MobclickAgent.onEvent(this, "personHomePage_following");
                break;
            case R.id.followed://关注我的

                AttentionedActivity.start(this, fansId, isMe, "sun");
                MobclickAgent.onEvent(this, "personHomePage_followers");
                break;
            case R.id.layout_title://认证
                // A locked account shows a tip instead of opening the certification details.
                if (userInfo.isIs_locked()) {
                    ToastUtils.showToast(R.string.block_auth_tip);
                    return;
                }
                CertificationDetailActivity.start(this, fansId, userInfo.getAuth_id());
                break;
            case R.id.layout_group:
                mViewPager.setCurrentItem(0);
                break;
            // The second page opens only when neither side has blocked the other; each direction
            // shows its own toast and leaves the current page as it is.
            case R.id.layout_idea:

                // 对方被我拉黑时不能切换
                if (userInfo.getBlack_type_to_ta() > 0) {
                    ToastUtils.showToast(this, R.string.tip_black_cannot_open_phone);
                    return;
                }
                // 我被对方拉黑时不能切换
                if (userInfo.getBlack_type_to_me() > 0) {
                    ToastUtils.showToast(this, R.string.remove_blacklist_tip);
                    return;
                }

                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * 加载个人主页默认列表
     */
    public void loadUserInfo() {
        // The loading dialog is shown on subscribe and dismissed after success or error. On error
        // showError runs and no pager is built.
        ApiManager.getUserService().getDefaultList(fansId)
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    this.defaultList = list;
                    setupPager();
                }, this::showError);
    }

    /**
     * 刷新个人信息
     */
    public void refreshUserInfo() {
        // Refetches the profile, passes the fresh block values to the pager, updates the cached
        // chat contact name and avatars, and then repaints through onReload. Unlike start, it does
        // not check the response code.
        ApiManager.getUserService().getUserInfo(fansId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                            userInfo = entity.getData();
                            mViewPager.setBlackType(userInfo.getBlack_type_to_ta(),
                                    userInfo.getBlack_type_to_me());
                            // 更新聊天列表头像
                            ChatMessageStore.updateContactInfo(fansId,
                                    userInfo.getNick_name(),
                                    userInfo.getAvatar(),
                                    userInfo.getHeadimgurl(),
                                    UserManager.getFansId());
                            onReload();
                        },
                        this::showError);
    }

    /**
     * 解除拉黑
     */
    public void unblockUser() {
        // On success this mirrors onReload's unblocked branch without a refetch. It resets the
        // menu and the block type to 0, restores the follow button's label, broadcasts the change and
        // tells the other side with an "unblack" control message.
        ApiManager.getUserStore().unblockUser(fansId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Only code 200 counts as success; any other code shows the server message
                    // through showToast.
                    if (entity.code == 200) {
                        ToastUtils.showToast(this, R.string.action_remove_blacklist_success);

                        menuItems = new String[]{getString(R.string.action_user_report), getString(R.string.add_to_blacklist)};

                        // Resetting to 0 makes the next follow-button click take the follow path
                        // instead of calling unblock again.
                        userInfo.setBlack_type_to_ta(0);
                        mViewPager.setBlackType(userInfo.getBlack_type_to_ta(),
                                userInfo.getBlack_type_to_me());

                        if (userInfo.isIsfollowedbyme()) {//是否关注
                            mBtnFollow.setText(getString(R.string.action_el_follow));
                            if (userInfo.isIsfollowme()) { //是否关注我
                                mBtnFollow.setBackground(getResources().getDrawable(R.drawable.mutual_hollow_corner_solid_bg));
                            } else {
                                mBtnFollow.setBackground(getResources().getDrawable(R.drawable.mutual_hollow_corner_solid_bg));
                            }
                        } else {
                            mBtnFollow.setText(getString(R.string.action_follow));
                            mBtnFollow.setBackground(getResources().getDrawable(R.drawable.pink_hollow_corner_solid_bg));
                        }
                        actionType = "action_type_person_unblack";
                        sendActionUpdate();
                        sendControlMessage("unblack");
                        MobclickAgent.onEvent(this, "unBlock");
                    } else {
                        showToast(entity.code, entity.msg);
                    }
                }, this::showError);
    }

    /**
     * 取消关注
     */
    private void unfollow() {
        // On success the button is set to "follow" at once, while refreshUserInfo fetches the
        // server state and repaints it through onReload.
        ApiManager.getUserStore().unfollowUser(fansId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        refreshUserInfo();
                        actionType = "action_type_person_unfollow";
                        sendActionUpdate();
                        mBtnFollow.setText(getString(R.string.action_follow));
                        mBtnFollow.setBackground(getResources().getDrawable(R.drawable.pink_hollow_corner_solid_bg));
                    } else {
                        showToast(entity.getCode(), entity.getMsg());
                    }
                }, this::showError);
    }

    /**
     * 关注的点击事件
     *
     * @param targetView 弹窗的锚点
     */
    private void onFollowClicked(View targetView) {
        if (userInfo.isIsfollowedbyme()) {
            //是否关注
            ActionPopup actionPopup = new ActionPopup(this);
            actionPopup.setOnItemClickListener((v, tag) -> {
                switch (tag) {
                    case "CANCEL": //取消关注
                        unfollow();
                        MobclickAgent.onEvent(this, "unfollow", "personalHomepage");
                        break;
                    case "MODIFY": //修改备注
                        showInputPopup();
                        break;
                }
            });
            actionPopup.show(targetView);
        } else {
            follow();
            MobclickAgent.onEvent(this, "follow", "personalHomepage");
        }
    }

    /**
     * Decides whether sending is disabled and opens the chat with the remaining flags passed
     * through unchanged. Sending is disabled when the user allows messages only from people they
     * follow and does not follow me, or when my messages to them are disabled. Example:
     * only-follow option true and isfollowme false gives isDisabled true.
     */
    private void openChat() {
        if (LoginChecker.needLogin(this, false)) {
            return;
        }

        boolean isDisabled = false;

        // 屏蔽不让我聊天的人
        if (userInfo.isIs_enable_only_ta_follow_chat_to_ta()) {
            // true: 只有他关注我，我才能给他发消息
            // false: 不开启这个功能
            if (!userInfo.isIsfollowme()) {
                // 他没关注我
                isDisabled = true;
            }
        }

        // 屏蔽不能联系的人
        if (userInfo.isIs_disable_i_chat_to_ta()) {
            // true：我不能给他发消息 false：不开启这个功能
            isDisabled = true;
        }

        MobclickAgent.onEvent(this, "privateMessage", "personalHomepage");
        ChatWithPersonActivity.start(this, null, fansId, nickName, chatUid,
                isDisabled,
                userInfo.isIs_disable_ta_chat_to_me(),
                userInfo.isIs_ta_not_trouble_me(),
                false,
                userInfo.getBlack_type_to_ta(),
                userInfo.getBlack_type_to_me(),
                userInfo.is_chat_to_disable());
    }

    /**
     * 添加关注
     */
    private void follow() {
        // Mirrors unfollow: the button shows "followed" right away, then refreshUserInfo repaints
        // from the server.
        ApiManager.getUserStore().followUserInfo(fansId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        refreshUserInfo();
                        actionType = "action_type_person_follow";
                        sendActionUpdate();
                        mBtnFollow.setText(getString(R.string.action_el_follow));
                        mBtnFollow.setBackground(getResources().getDrawable(R.drawable.mutual_hollow_corner_solid_bg));
                    } else {
                        showToast(entity.getCode(), entity.getMsg());
                    }
                }, this::showError);
    }

    /**
     * 修改备注名
     */
    private void showInputPopup() {

        // With a non-null root, inflate attaches the layout to rootLayout and returns the root, so
        // the field lookups below search that root.
        LinearLayout rootLayout = new LinearLayout(this);
        View popupView = getLayoutInflater().inflate(R.layout.layout_edit_input, rootLayout);

        TextView cancelBtn = (TextView) popupView.findViewById(R.id.btn_cancel);
        TextView submitBtn = (TextView) popupView.findViewById(R.id.btn_submit);
        inputEdit = (EditText) popupView.findViewById(R.id.edit_action_tip_input);
        inputEdit.setText("");
        // The input is reset to empty and watched by ByteLengthTextWatcher with the argument 20.
        inputEdit.addTextChangedListener(new ByteLengthTextWatcher(20, inputEdit));

        //设置弹出框
        inputPopup = new PopupWindow(this);
        // 设置popupWindow焦点
        inputPopup.setFocusable(true);
        // 设置popupWindow的布局
        inputPopup.setContentView(popupView);
        // Focusable lets the EditText take keyboard input. The popup is placed at the top centre
        // of the window, 220dp down.
        inputPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        inputPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置背景
        inputPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
        //让popupWindow显示在界面顶部水平居中
        inputPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER | Gravity.TOP, 0, ImageUtils.dpToPx(220f));

        cancelBtn.setOnClickListener(v -> inputPopup.dismiss());

        // submitInputText dismisses the popup itself as well, so this second dismiss has nothing
        // left to close.
        submitBtn.setOnClickListener(v -> {
            submitInputText();
            inputPopup.dismiss();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_person_home, menu);

        // Kept so onReload can hide the item when it learns the user is transparent or disabled.
        menuItem = menu.findItem(R.id.action_list);
        // The overflow menu is hidden on the current user's own page and for transparent or
        // disabled users.
        if (fansId == UserManager.getFansId() || (userInfo != null
                && (userInfo.isIs_transparent() || userInfo.isIs_disabled()))) {
            menuItem.setVisible(false);
        } else {
            menuItem.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_list://列表

                if (LoginChecker.needLogin(this, false)) {
                    break;
                }

                // The sheet is built from the current menuItems, so its second entry reflects the
                // latest block state.
                final ActionSheetDialog dialog = new ActionSheetDialog(this, menuItems, mElv);
                try {
                    // Sets the dialog's private fields named "U" and "Z" to color_content by
                    // reflection. Any failure, such as a missing field, is caught and printed, and
                    // the dialog is still shown.
                    Field uField = ActionSheetDialog.class.getDeclaredField("U");
                    Field zField = ActionSheetDialog.class.getDeclaredField("Z");
                    uField.setAccessible(true);
                    zField.setAccessible(true);
                    uField.set(dialog, getResources().getColor(R.color.color_content));
                    zField.set(dialog, getResources().getColor(R.color.color_content));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.isTitleShow(false);
                dialog.show();

                // Index 0 opens the report screen with code 102. Index 1 reads the current label:
                // the remove label unblocks, and the other label shows the behavior fragment,
                // whose choice reaches blockUser.
                dialog.setOnOperItemClickL((parent, view, index, id) -> {
                    dialog.dismiss();
                    if (index == 0) {
                        ReportActivity.start(this, 102, fansId);
                        MobclickAgent.onEvent(this, "report", "user");
                    } else if (index == 1) {
                        // 解除屏蔽用户
                        if (menuItems[1].equals(getString(R.string.remove_blacklist_action))) {
                            unblockUser();
                        } else {
                            // 屏蔽用户
                            behaviorFragment.showFragment();
                        }
                    }
                });
                break;
        }
        // super is called for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd and onPageStart bracket the "personalHomepage" page view with the matching
        // pause and resume calls.
        MobclickAgent.onPageEnd("personalHomepage");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("personalHomepage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The two receivers were registered in different ways, so each is removed the same way:
        // one from the local manager, the other from this Context.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(refreshReceiver);
        }

        if (chatRefreshReceiver != null) {
            unregisterReceiver(chatRefreshReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // After the activity finishes, the "refresh" broadcast carries person_update so other
        // screens can update. This activity's own receiver ignores it, because it checks
        // user_update.
        super.onBackPressed();
        //更新用户首页信息
        Intent intent = new Intent("refresh");
        intent.putExtra("person_update", "yes");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    /**
     * Receivers get fans_id and actionType, so actionType must be assigned before each call.
     */
    public void sendActionUpdate() {
        Intent intent = new Intent("refresh");
        intent.putExtra("action_update", "yes");
        intent.putExtra("fans_id", this.fansId);
        intent.putExtra("action_type", this.actionType);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Order matters. A successful edit with data refetches first. Any other result goes to the
        // page-1 fragment while that page is showing. The last branch catches an edit result with
        // null data while page 0 is showing. Example: code 2, RESULT_OK, null data on page 1 goes
        // to the fragment and does not refetch.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            refreshUserInfo();
        } else if (mViewPager.getCurrentItem() == 1 && pagerAdapter.getItem(1) != null) {
            pagerAdapter.getItem(1).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            refreshUserInfo();
        }

    }


    /**
     * 提交从输入框中获取的文本内容
     */
    private void submitInputText() {
        // The text is sent as typed, including empty; a successful update refetches the profile so
        // the new remark shows.
        String text = inputEdit.getText().toString();
        ApiManager.getUserStore().updateRemarkName(fansId, text)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        refreshUserInfo();
                    } else {
                        showToast(entity.getCode(), entity.getMsg());
                    }
                }, this::showError);
        inputPopup.dismiss();
    }

    /**
     * Both accessors read userInfo directly, so they need a profile to be loaded.
     */
    public int getBlackTypeToTa() {
        return this.userInfo.getBlack_type_to_ta();
    }

    public int getBlackTypeToMe() {
        return this.userInfo.getBlack_type_to_me();
    }

    /**
     * Builds a message from the current user to this profile. Its content is the JSON of
     * ChatActionEntity(type); it is flagged deleted and typed "ctrl". The whole entity is
     * serialized again and sent to chatUid, and the send result is ignored.
     */
    public void sendControlMessage(String type) {

        Gson json = new Gson();
        ChatActionEntity actionEntity = new ChatActionEntity(type);
        ChatMessageEntity messageEntity = new ChatMessageEntity();
        messageEntity.setFans_id(UserManager.getFansId());
        messageEntity.setTo_fans_id(fansId);
        messageEntity.setContent(json.toJson(actionEntity));

        messageEntity.setDeleted(true);
        messageEntity.setMsg_type("ctrl");
        String message = new Gson().toJson(messageEntity);
        chatService.sendText(chatUid, message, (success, code) -> {
        });
    }


    /**
     * 提示封禁状态的弹框
     */
    private void showMessageDialog(String description) {
        // Full-screen dialog with a transparent background. Touching outside does not close it,
        // and both the close icon and cancelling finish the activity, so the page cannot be used
        // while it shows.
        Dialog dialog = new Dialog(this);
        // 填充对话框的布局
        LinearLayout layout = new LinearLayout(this);
        // attachToRoot false returns the inflated view itself; the LinearLayout only supplies
        // layout params.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_message_hint, layout, false);
        //初始化控件
        TextView messageHint = (TextView) contentView.findViewById(R.id.tv_banned_hint);
        ImageView dialogCancel = (ImageView) contentView.findViewById(R.id.img_dlg_cancel);

        //设置内容
        messageHint.setText(description);

        dialogCancel.setOnClickListener(view -> finish());

        // 将布局设置给Dialog
        dialog.setContentView(contentView);
        // 点击外部不消失对话框
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener((canceledDialog) -> finish());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }

    /**
     * 注册广播接收器
     */
    private void registerReceivers() {
        // Local receiver for profile updates; its callback filters on user_update.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // 注册接收器，用于收到用户信息更新时刷新个人信息。
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refresh");
        broadcastManager.registerReceiver(refreshReceiver, myIntentFilter);
        // 开启聊天过程中接收状态刷新的广播监听。
        chatRefreshReceiver = new SendToFriendsActivity.ChatRefreshReceiver(new SendToFriendsActivity.ChatUpdateListener() {
            @Override
            public void onChatIgnored() {
            }

            @Override
            public void onNotificationUpdated() {
            }

            @Override
            public void onChatDataUpdated(ChatBaseInfoEntity info) {
            }

            @Override
            public void onBlockStatusChanged(int fansId, boolean isBlocked) {
                if (fansId == HomePageActivity.this.fansId) {
                    if (userInfo != null) {
                        userInfo.setIs_disable_i_chat_to_ta(isBlocked);
                    }
                }
            }

            @Override
            public void onBlackStatusChanged(int fansId, int blackType) {
                if (fansId == HomePageActivity.this.fansId) {
                    if (userInfo != null) {
                        userInfo.setBlack_type_to_me(blackType);
                    }
                }
            }
        });
        // These two actions are registered on the Context rather than the local manager, which is
        // why onDestroy uses unregisterReceiver for this receiver.
        IntentFilter intentFilter = new IntentFilter("com.telrirex.movie.update.chat.block.status");
        intentFilter.addAction("com.telrirex.movie.update.chat.black.status");
        this.registerReceiver(chatRefreshReceiver, intentFilter);
    }

    /**
     * Fetches the profile before launching, so the new activity gets it as an extra. On code 200
     * it also updates the chat contact cache and starts a new task. Any other code toasts the
     * server message, and an error shows the network toast.
     */
    public static void start(Activity activity, int fansId) {
        ApiManager.getUserService().getUserInfo(fansId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        PersonInfoEntity.DataBean userInfo = entity.getData();
                        // 更新聊天列表头像
                        ChatMessageStore.updateContactInfo(fansId,
                                userInfo.getNick_name(),
                                userInfo.getAvatar(),
                                userInfo.getHeadimgurl(),
                                UserManager.getFansId());
                        Intent intent = new Intent(activity, HomePageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("PersonHomePageActivity_user_info", userInfo);
                        intent.putExtra("PersonHomePageActivity_fansID", fansId);
                        activity.startActivity(intent);
                    } else {
                        ToastUtils.showToast(activity, entity.getMsg());
                    }
                }, AppUtils::showNetworkErrorToast);
    }

    /**
     * Same fetch-then-launch flow as start, without the new-task flag and returning a result under
     * requestCode.
     */
    public static void launchForResult(Activity activity, int fansId, int requestCode) {
        ApiManager.getUserService().getUserInfo(fansId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        PersonInfoEntity.DataBean userInfo = entity.getData();
                        // 更新聊天列表头像
                        ChatMessageStore.updateContactInfo(fansId,
                                userInfo.getNick_name(),
                                userInfo.getAvatar(),
                                userInfo.getHeadimgurl(),
                                UserManager.getFansId());
                        Intent intent = new Intent(activity, HomePageActivity.class);
                        intent.putExtra("PersonHomePageActivity_user_info", userInfo);
                        intent.putExtra("PersonHomePageActivity_fansID", fansId);
                        activity.startActivityForResult(intent, requestCode);
                    } else {
                        ToastUtils.showToast(activity, entity.getMsg());
                    }
                }, AppUtils::showNetworkErrorToast);
    }

    /**
     * 拉黑用户
     */
    public void blockUser(int type) {
        // The type chosen in the behavior fragment becomes black_type_to_ta. Any positive value
        // makes later follow clicks and the menu's second entry unblock. The button and menu are
        // set as onReload would set them for a blocked user, and the other side is notified with a
        // "black" control message.
        ApiManager.getUserStore().blockUser(type, fansId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        ToastUtils.showToast(this, R.string.action_black_success);

                        //屏蔽成功
                        userInfo.setBlack_type_to_ta(type);
                        mViewPager.setBlackType(userInfo.getBlack_type_to_ta(),
                                userInfo.getBlack_type_to_me());

                        //屏蔽用户
                        //关注按钮状态
                        mBtnFollow.setText(R.string.remove_blacklist_action);
                        mBtnFollow.setBackground(getResources().getDrawable(R.drawable.pink_hollow_corner_solid_bg));

                        menuItems = new String[]{getString(R.string.action_user_report), getString(R.string.remove_blacklist_action)};
                        actionType = "action_type_person_black";
                        sendActionUpdate();
                        sendControlMessage("black");
                        MobclickAgent.onEvent(this, "block");
                    } else {
                        showToast(entity.getCode(), entity.getMsg());
                    }
                }, this::showError);
    }
}
