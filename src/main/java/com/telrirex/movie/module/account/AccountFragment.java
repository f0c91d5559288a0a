/*
 * Shows the account tab. It has a collapsing header with the user's avatar, cover, nickname,
 * registration and expiry times and version text, and a set of entries that open other screens.
 * initData sets up the toolbar and header, then triggers the first load through onLazyLoad, which
 * also registers a local broadcast receiver for "refresh" actions. loadUserInfo fetches the user
 * through UserManager, fills the views, caches fansId, nickName, isOneWeekLeft and userInfo for
 * later clicks, and broadcasts its own "refresh" intent. Results from child screens either hide
 * the red dot or trigger a reload, and onDetach removes the receiver.
 */
package com.telrirex.movie.module.account;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.listener.AppBarOffsetListener;
import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.module.account.certification.CertificationApplyActivity;
import com.telrirex.movie.module.account.certification.CertificationInstructionsActivity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.account.setting.EndurancePlanActivity;
import com.telrirex.movie.module.account.setting.KstarGuideActivity;
import com.telrirex.movie.module.account.setting.LawArticlesActivity;
import com.telrirex.movie.module.account.setting.SettingActivity;
import com.telrirex.movie.module.account.setting.UserInfoSettingActivity;
import com.telrirex.movie.module.common.AgreementActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.AppbarZoomBehavior;
import com.telrirex.movie.widget.DashTextView;
import com.telrirex.movie.widget.PopoverDialog;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Relies on the lazyLoaded and isVisibleToUser flags and attachedActivity inherited from
 * RxLazyFragment, none of which are declared here.
 */
public class AccountFragment extends RxLazyFragment {

    /**
     * These view fields are filled by AccountFragment_ViewBinding and set back to null by its
     * unbind, so they can only be used while that binding is live.
     */
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.layout_head)
    LinearLayout mHeadLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_usr_nick)
    TextView txtUsrNick;
    @BindView(R.id.img_usr_profile)
    ImageView imgUsrProfile;
    @BindView(R.id.img_bg)
    ImageView mImgBackground;
    @BindView(R.id.tv_new_version)
    TextView mNewVersion;
    @BindView(R.id.tv_register_time)
    TextView mRegisterTime;
    @BindView(R.id.tv_expire_time)
    TextView mExpireTime;
    @BindView(R.id.img_red_dot)
    ImageView mRedDot;

    /**
     * Starts empty, so the collapsed toolbar title shows nothing until the first successful load
     * sets the nickname.
     */
    private String nickName = "";
    private Context context;
    /**
     * Stays 0 until a load succeeds; it is passed to HomePageActivity when the avatar is tapped.
     */
    private int fansId;
    /**
     * Set to true when the server reports a higher version code than the installed one; nothing in
     * this class sets it back to false.
     */
    private boolean hasNewVersion;
    /**
     * A flag copied from the user data; only the value 1 can make the red dot visible.
     */
    private int isOneWeekLeft;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * The last loaded user record, passed as the "DataBean" extra to EndurancePlanActivity; it is
     * null until a load succeeds.
     */
    private UserBindingInfo.DataBean userInfo;
    /**
     * Set when request code 1 returns RESULT_OK; once true, nothing in this class clears it, so
     * the red dot stays hidden from then on.
     */
    private boolean returnedFromSetting;
    /**
     * Built on the first call to showPopover and reused on every later call.
     */
    private PopoverDialog popoverDialog;


    /**
     * Reacts to "refresh" broadcasts. The intent sent by loadUserInfo carries a boolean
     * "update_user" extra, not the "user_update" or "person_update" strings checked here.
     * getStringExtra therefore returns null for both, and the fragment's own broadcast does not
     * start another load.
     */
    private BroadcastReceiver userUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String isUpdate = intent.getStringExtra("user_update");
            String person = intent.getStringExtra("person_update");
            // Either extra equal to "yes" triggers a reload; a missing extra yields null, which
            // "yes".equals handles without throwing.
            if ("yes".equals(isUpdate) || "yes".equals(person)) {
                loadUserInfo();
            }
        }
    };


    @Override
    protected void onLazyLoad() {

        // Runs at most once. initData sets lazyLoaded to true, and clearing it here stops a later
        // call from loading again or registering the receiver a second time. If the tab is not yet
        // visible, nothing happens and lazyLoaded stays true for a later call.
        if (lazyLoaded && isVisibleToUser) {
            loadUserInfo();
            registerUpdateReceiver();
            lazyLoaded = false;
        }
    }

    /**
     * 在第一个已安装的应用市场中打开指定应用，都没有安装时打开应用宝网页
     * @param packageName 要打开的应用包名
     */
    private void openAppMarket(String packageName) {
        // Checks six market packages in a fixed order and hands off to the first one installed, so
        // this order decides which market opens when several are present.
        if (AppUtils.isAppInstalled(context, "com.tencent.android.qqdownloader")) {
            AppUtils.openAppMarket(getAppContext(), packageName, "com.tencent.android.qqdownloader");
        } else if (AppUtils.isAppInstalled(context, "com.xiaomi.market")) {
            AppUtils.openAppMarket(getAppContext(), packageName, "com.xiaomi.market");
        } else if (AppUtils.isAppInstalled(context, "com.huawei.appmarket")) {
            AppUtils.openAppMarket(getAppContext(), packageName, "com.huawei.appmarket");
        } else if (AppUtils.isAppInstalled(context, "com.baidu.appsearch")) {
            AppUtils.openAppMarket(getAppContext(), packageName, "com.baidu.appsearch");
        } else if (AppUtils.isAppInstalled(context, "com.qihoo.appstore")) {
            AppUtils.openAppMarket(getAppContext(), packageName, "com.qihoo.appstore");
        } else if (AppUtils.isAppInstalled(context, "com.wandoujia.phoenix2")) {
            AppUtils.openAppMarket(getAppContext(), packageName, "com.wandoujia.phoenix2");
        } else {
            // Fallback when none of the markets is installed: the package name is appended as a
            // query parameter to a web page URL, which is opened with ACTION_VIEW.
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Registers through the Activity instance. When the fragment is not attached, nothing is
     * registered and localBroadcastManager stays null, which onDetach checks for.
     */
    private void registerUpdateReceiver() {
        if (getActivity() == null) {
            return;
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        localBroadcastManager.registerReceiver(userUpdateReceiver, intentFilter);
    }

    private void showPopover() {
        // The view and its text are set up only when the dialog is first built; later calls show
        // the same instance without reading UserManager.getPopover() again.
        if (popoverDialog == null) {
            popoverDialog = new PopoverDialog(getActivity());
            View view = getLayoutInflater().inflate(R.layout.layout_popover, null);
            ImageView mCloseBtn;

            DashTextView mTitle;
            TextView mContentFooter;
            DashTextView mSign;
            TextView mServer;

            mCloseBtn = (ImageView) view.findViewById(R.id.img_btn_close);
            // Closing the dialog calls onResume to restart the "accountTab" page tracking that
            // onClick stopped with onPause before opening it.
            mCloseBtn.setOnClickListener(view1 -> {
                popoverDialog.dismiss();
                onResume();
            });

            // Replaces this section's layout params with match-parent width and wrap-content
            // height.
            LinearLayout mDnVip = (LinearLayout) view.findViewById(R.id.ll_popover_dnvip);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mDnVip.setLayoutParams(params);

            mTitle = (DashTextView) view.findViewById(R.id.tv_dash_title);
            TextView mContent = (DashTextView) view.findViewById(R.id.tv_dash);
            // LinkMovementMethod lets clickable spans in the highlighted content respond to taps.
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
            mContentFooter = (TextView) view.findViewById(R.id.tv_content_footer);
            mSign = (DashTextView) view.findViewById(R.id.tv_dash_line);
            mServer = (TextView) view.findViewById(R.id.tv_dnvip_server);

            mContentFooter.setVisibility(View.VISIBLE);

            UserBindingInfo.Popover popover = UserManager.getPopover();
            // Marks occurrences of content_highlight inside content; the two boolean flags are
            // passed to SpannableHelper as they stand.
            SpannableString spannableString = SpannableHelper.highlightKeyword(getContext(), popover.getContent(), popover.getContent_highlight(), true, false);

            mTitle.setText(popover.getTitle());
            mContent.setText(spannableString);
            mContentFooter.setText(popover.getContent_footer());
            mSign.setText(popover.getSign());
            mServer.setText(popover.getServer());

            popoverDialog.setCancelable(true);

            // Before KitKat the dialog window is made full screen; from KitKat on, the status and
            // navigation bars are made translucent instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                popoverDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                popoverDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                popoverDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            popoverDialog.setContentView(view);
        }
        popoverDialog.show();
    }

    /**
     * Shows the dot only when all three conditions hold: the user is not a lifelong VIP,
     * isOneWeekLeft is 1, and no OK result for request code 1 has been recorded. For example, a
     * non-lifelong user with isOneWeekLeft 1 sees the dot until such a result arrives. INVISIBLE,
     * unlike GONE, keeps the dot's space in the layout.
     */
    private void updateRedDot() {
        if (!UserManager.isLifelongVip() && isOneWeekLeft == 1 && !returnedFromSetting) {
            mRedDot.setVisibility(View.VISIBLE);
        } else {
            mRedDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passes three callbacks to UserManager.loadUser: one that fills the views on success, one
     * that shows a reconnect toast on error, and showError as the third argument.
     */
    public void loadUserInfo() {

        UserManager.getInstance().loadUser(userData -> {
            userInfo = userData;
            fansId = userData.getFans_id();
            nickName = userData.getNick_name();
            isOneWeekLeft = userData.getIs_one_week_left();
            txtUsrNick.setText(nickName);
            mRegisterTime.setText(userData.getRegister_time());
            // Lifelong VIPs get an empty expiry time instead of a date.
            if (userData.isIs_lifelong_vip()) {
                mExpireTime.setText("");
            } else {
                mExpireTime.setText(userData.getExpiry_time());
            }
            // Runs after isOneWeekLeft is updated, so the dot reflects the newly loaded data.
            updateRedDot();

            // Example: a local version code of 10 and a server code of 11 replace the
            // current-version text set by adjustHeaderLayout with the new-version text. Equal or
            // lower codes leave both the text and hasNewVersion unchanged.
            if (UserManager.getVersionCode() < userData.getVersion_code()) {
                mNewVersion.setText(getString(R.string.has_new_version, userData.getVersion_name()));
                hasNewVersion = true;
            }

            // ApiRequestHelper chooses the avatar URL from the avatar and headimgurl values.
            String avatarUrl = ApiRequestHelper.getAvatarUrl(userData.getAvatar(), userData.getHeadimgurl());
            Glide.with(AccountFragment.this).load(avatarUrl).into(imgUsrProfile);

            String imageUrl = userData.getCover();
            // An empty or null cover falls back to the bundled profile background; otherwise the
            // URL is built with the "cover" type and a factor of 1.0.
            if (TextUtils.isEmpty(imageUrl)) {
                mImgBackground.setImageResource(R.drawable.img_profile_bg);
            } else {
                imageUrl = ImageUrlBuilder.buildImageUrl(imageUrl, "cover", 1.0f);
                Glide.with(AccountFragment.this).load(imageUrl).into(mImgBackground);
            }

            // Tells other listeners the user was updated; this fragment's own receiver also gets
            // the intent but ignores it, as explained at userUpdateReceiver.
            Intent intent = new Intent("refresh");
            intent.putExtra("update_user", true);
            LocalBroadcastManager.getInstance(getSupportActivity()).sendBroadcast(intent);

        }, error -> ToastUtils.showToast(getString(R.string.reconnectted)), AccountFragment.this::showError);
    }

    /**
     * Makes the avatar a square one fifth of the screen width, for example 216 by 216 pixels on a
     * 1080-pixel-wide screen. It then shows the installed version until a load finds a newer one.
     */
    public void adjustHeaderLayout() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgUsrProfile.getLayoutParams();
        params.width = ImageUtils.getScreenWidth() / 5;
        params.height = params.width;
        imgUsrProfile.setLayoutParams(params);
        mNewVersion.setText(getString(R.string.current_version, UserManager.getVersionName()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 equals Activity.RESULT_OK. Request code 1 is used by the settings and
        // membership entries, and an OK result there only hides the red dot. Any other result,
        // including request code 2 from the user info editor or a cancelled request 1, reloads the
        // user.
        if (requestCode == 1 && resultCode == -1) {
            returnedFromSetting = true;
            updateRedDot();
        } else {
            loadUserInfo();
        }
    }

    @OnClick({R.id.txt_usr_nick, R.id.img_usr_profile, R.id.layout_user_info_edit, R.id.tv_popover_dnvip,
            R.id.tv_group_convention, R.id.rl_talent_certification, R.id.kstar_converter, R.id.setting, R
            .id.law_article,
            R.id.check_update})
    public void onClick(View view) {
        // Drops taps that ClickThrottle judges too close together, in addition to the debouncing
        // done by the binding's listeners.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_usr_profile:
                // Uses the cached fansId, which is 0 until the first successful load.
                HomePageActivity.launchForResult(getActivity(), fansId, 1);
                MobclickAgent.onEvent(attachedActivity, "personHomePage", "accountTab");
                break;
            case R.id.layout_user_info_edit:
                // Returns early when LoginChecker says a login is needed, so the analytics event
                // is skipped as well.
                if (LoginChecker.needLogin(getActivity(), false)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), UserInfoSettingActivity.class);
                intent.putExtra("single", true);
                // Request code 2 makes onActivityResult reload the user whatever the result.
                startActivityForResult(intent, 2);
                MobclickAgent.onEvent(attachedActivity, "informationEdit", "accountTab");
                break;
            case R.id.setting:
                // Request code 1 lets an OK result hide the red dot.
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), 1);
                MobclickAgent.onEvent(attachedActivity, "setting");
                break;
            case R.id.law_article:
                startActivity(new Intent(getActivity(), LawArticlesActivity.class));
                MobclickAgent.onEvent(attachedActivity, "lawReference");
                break;
            case R.id.tv_group_convention:
                AgreementActivity.start(getActivity(), 101);
                MobclickAgent.onEvent(attachedActivity, "groupConvention");
                break;
            case R.id.kstar_converter:
                startActivity(new Intent(attachedActivity, KstarGuideActivity.class));
                break;
            case R.id.tv_popover_dnvip:
                // Lifelong VIPs see the popover, with onPause ending page tracking while it is
                // open. All other users open the membership screen with the cached userInfo and
                // request code 1.
                if (UserManager.isLifelongVip()) {
                    onPause();
                    showPopover();
                } else {
                    Intent intent1 = new Intent(getActivity(), EndurancePlanActivity.class);
                    intent1.putExtra("DataBean", userInfo);
                    startActivityForResult(intent1, 1);
                    MobclickAgent.onEvent(attachedActivity, "membershipPay", "accountTab");
                }
                break;
            case R.id.rl_talent_certification:
                if (LoginChecker.needLogin(getActivity(), false)) {
                    return;
                }
                // A user with no title, or with an auth id below 1, is sent to the instructions;
                // everyone else goes to the application screen in edit mode.
                if (TextUtils.isEmpty(UserManager.getTitle()) || UserManager.getAuthId() < 1) {
                    CertificationInstructionsActivity.start(getActivity(), true);
                } else {
                    CertificationApplyActivity.startForEdit(getActivity(), true, null);
                }
                MobclickAgent.onEvent(attachedActivity, "gotTalentIntroduction");
                break;
            case R.id.check_update:
                // hasNewVersion reflects the last successful load; until one succeeds, the
                // no-new-version toast is shown.
                if (hasNewVersion) {
                    openAppMarket("com.UCMobile");
                } else {
                    ToastUtils.showToast(context, R.string.no_new_version);
                }
                MobclickAgent.onEvent(attachedActivity, "checkUpdate");
                break;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Null when registration never ran, in which case unregistering is skipped.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(userUpdateReceiver);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible period of the tab is tracked as one
        // "accountTab" page.
        MobclickAgent.onPageEnd("accountTab");
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("accountTab");
    }


    public void initToolbar() {
        mToolbar.setTitle("");
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Fixes the app bar height at 220 dp and attaches AppbarZoomBehavior, replacing any layout
        // params the app bar had before.
        CoordinatorLayout.LayoutParams layoutParams =
                new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(220.0f));
        layoutParams.setBehavior(new AppbarZoomBehavior());
        mAppBarLayout.setLayoutParams(layoutParams);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state, int verticalOffset) {
                // Shows nickName as the title only when the bar is collapsed; the expanded and
                // intermediate states clear it.
                if (state == AppBarState.EXPANDED) {
                    mToolbarTitle.setText("");
                } else if (state == AppBarState.COLLAPSED) {
                    mToolbarTitle.setText(nickName);
                } else {
                    mToolbarTitle.setText("");
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                super.onOffsetChanged(appBarLayout, verticalOffset);
                // Fades the header as it scrolls: alpha = (range + offset) / range, where the
                // offset runs from 0 down to minus the range. Example: a range of 400 and an
                // offset of -100 give 300 / 400 = 0.75, and full collapse gives 0.
                mHeadLayout.setAlpha((appBarLayout.getTotalScrollRange() + verticalOffset) * 1.0f / appBarLayout
                        .getTotalScrollRange());
            }
        });
    }

    /**
     * Public entry point that lets callers outside the fragment reload the user.
     */
    public void refreshUserInfo() {
        loadUserInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Captured first because openAppMarket and the no-new-version toast read this field.
        context = getContext();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        // Pushes the toolbar below the status bar by using the status bar's height as a top
        // margin.
        params.setMargins(0, AppUtils.getStatusBarHeight(), 0, 0);
        mToolbar.setLayoutParams(params);

        // Setting the flag before calling onLazyLoad allows the one-time load and receiver
        // registration if the tab is already visible.
        lazyLoaded = true;
        onLazyLoad();
        // initToolbar and adjustHeaderLayout run after the load request has been issued.
        initToolbar();
        adjustHeaderLayout();
    }

}
