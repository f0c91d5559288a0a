/*
 * Runs the app's five-tab main screen, with a ViewPager of five fragments kept in step with a
 * bottom navigation bar. initData reads the tab, sub-tab and notification-target extras that the
 * static launch helpers put in the intent. It then builds the bar and the pager, registers a chat
 * broadcast receiver, starts a one-shot delay thread, registers a local user-update receiver and
 * shows any popover sent with the current user. The chat receiver refreshes the mailbox fragment
 * and may vibrate once the delay thread has armed vibration. Back presses, including those seen by
 * the expiry popover, share a two-second double-press exit.
 */
package com.telrirex.movie.module.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.user.ChatBaseInfoEntity;
import com.telrirex.movie.entity.user.LastChatEntity;
import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.module.account.AccountFragment;
import com.telrirex.movie.module.account.feedback.FeedbackActivity;
import com.telrirex.movie.module.account.message.ChatWithOfficialActivity;
import com.telrirex.movie.module.account.message.SendToFriendsActivity;
import com.telrirex.movie.module.account.setting.EndurancePlanActivity;
import com.telrirex.movie.module.community.CommunityFragment;
import com.telrirex.movie.module.community.CommunityFriendsFragment;
import com.telrirex.movie.module.community.CommunityIssueFragment;
import com.telrirex.movie.module.community.CommunityMomentFragment;
import com.telrirex.movie.module.community.FestivalPolisActivity;
import com.telrirex.movie.module.community.SpecialPolisActivity;
import com.telrirex.movie.module.community.findings.SelectionFragment;
import com.telrirex.movie.module.community.findings.SubscribeActivity;
import com.telrirex.movie.module.home.HomePageFragment;
import com.telrirex.movie.module.home.SlideDetailActivity;
import com.telrirex.movie.module.home.calendar.CalendarActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.module.user.KmailAtActivity;
import com.telrirex.movie.module.user.KmailCommentActivity;
import com.telrirex.movie.module.user.KmailFragment;
import com.telrirex.movie.module.user.KmailNotificationActivity;
import com.telrirex.movie.module.user.UserFragment;
import com.telrirex.movie.util.AppStateUtils;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.PreferenceUtils;
import com.telrirex.movie.util.ShareConfig;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.BottomNavUtil;
import com.telrirex.movie.widget.CustomViewPager;
import com.telrirex.movie.widget.DashTextView;
import com.telrirex.movie.widget.PopoverDialog;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments are reached by list index throughout: 0 home, 1 community, 2 user, 3 mailbox, 4
 * account. The casts in the receivers, the nav listener and onResume depend on the order built in
 * initViewPager, so reordering that list means updating every indexed cast.
 */
public class MainActivity extends RxBaseActivity {

    /**
     * Receives every touch event the activity dispatches, before normal dispatch; its boolean
     * result is discarded, so it can observe events but never consume them.
     */
    public interface TouchListener {
        boolean onTouch(MotionEvent ev);
    }

    @BindView(R.id.bottom_navigation)
    BottomNavigationView mBottomNavigationView;

    @BindView(R.id.vp_main_viewpager)
    CustomViewPager mViewPager;

    /**
     * Looked up in initBottomNav; selectTab and updateMenuIcons set their icons, so they must be
     * assigned before the first selectTab call in initViewPager.
     */
    MenuItem planetItem, exploreItem, mineItem, mailboxItem, accountItem;

    private HomePageFragment homePageFragment;
    private CommunityFragment communityFragment;

    /**
     * Registered as a global receiver in registerChatReceiver; onDestroy unregisters it only if
     * that registration happened.
     */
    private SendToFriendsActivity.ChatRefreshReceiver chatReceiver;

    private RefreshThread refreshThread;

    private UserBindingInfo.DataBean userInfo;

    /**
     * Waits five seconds, sets shouldVibrate and ready to true, then ends. Setting stopRequested
     * during the wait does not cut the sleep short, so the flags are still set afterwards.
     */
    public class RefreshThread extends Thread {
        public volatile boolean stopRequested = false;

        @Override
        public void run() {
            while (!stopRequested) {
                try {
                    // SystemClock.sleep does not throw on interrupt, so the catch below is reached
                    // only by other exceptions.
                    SystemClock.sleep(5000);
                    setShouldVibrate(true);
                    setReady(true);
                    // Ends the loop after one pass; it goes through the activity field, which
                    // holds this thread once startRefreshThread has run.
                    refreshThread.stopRequested = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Every callback casts fragments.get(3) to KmailFragment, so initViewPager must run before
     * this; initData calls them in that order.
     */
    private void registerChatReceiver() {
        chatReceiver = new SendToFriendsActivity.ChatRefreshReceiver(new SendToFriendsActivity.ChatUpdateListener() {
            // Refreshes the mailbox list, then reads getLastChats right after refresh(false); that
            // list is the one checked for an ignored chat with the same fans id.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onChatDataUpdated(ChatBaseInfoEntity data) {
                ((KmailFragment) fragments.get(3)).refresh(false);

                // An empty or null list skips the scan, and the update can then vibrate.
                List<LastChatEntity> lastChatEntities = ((KmailFragment) fragments.get(3)).getLastChats();
                if (lastChatEntities != null && lastChatEntities.size() > 0) {
                    for (LastChatEntity entity : lastChatEntities) {
                        // ignored chats give no alert
                        if (entity.getFans_id() == data.getFans_id() && entity.isIgnored()) {
                            // Returning here skips the vibration even when shouldVibrate is true;
                            // the mailbox refresh above has already run.
                            return;
                        }
                    }
                }

                // shouldVibrate stays false for the first five seconds after startRefreshThread,
                // so chat updates in that window refresh silently; vibrate adds its own app-state
                // check.
                if (shouldVibrate)
                    vibrate();
            }

            // Block and black status changes arrive here but cause no work on this screen.
            @Override
            public void onBlockStatusChanged(int fansId, boolean isBlock) {
            }

            @Override
            public void onBlackStatusChanged(int fansId, int blackStatus) {
            }

            @Override
            public void onNotificationUpdated() {
                ((KmailFragment) fragments.get(3)).refresh(false);
            }

            @Override
            public void onChatIgnored() {
                ((KmailFragment) fragments.get(3)).reloadChats();
            }
        });

        // Four actions reach this receiver. Because it is a global registration, the matching
        // unregisterReceiver in onDestroy is needed to release the activity.
        IntentFilter filter = new IntentFilter("com.telrirex.movie.update.chat.block.status");
        filter.addAction("com.telrirex.movie.update.chat.data");
        filter.addAction("com.telrirex.movie.update.notification");
        filter.addAction("com.telrirex.movie.update.chat.ignored");
        registerReceiver(chatReceiver, filter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no listener registered, touches go straight to the normal dispatch.
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private TouchListener touchListener;

    /**
     * Holds one listener only; a new registration replaces the previous one, and passing null
     * stops forwarding.
     */
    public void registerMyOnTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public MenuItem getMailboxItem() {
        return mailboxItem;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Filled from the launch extras in initData; each defaults to 0 when its extra or the whole
     * bundle is absent.
     */
    private int initialTab = 0;
    private int initialSubTab = 0;
    private int currentTab = 0;
    /**
     * 0 means no notification target, and handleNotificationGoto then returns at once.
     */
    private int notificationPage = 0;
    private int notificationSourceId = 0;
    private List<Fragment> fragments;

    private void startRefreshThread() {
        refreshThread = new RefreshThread();
        refreshThread.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the home fragment at index 0 only; the other fragments
        // don't get results through this path.
        fragments.get(0).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * tab must be 0..4 and match the menu order. updateMenuIcons runs before currentTab is assigned,
     * so it still sees the previous tab. The mailbox icon therefore gets icon_mailbox_normal when
     * tab 3 is left and icon_mailbox_active when tab 3 is selected.
     */
    private void selectTab(int tab) {
        updateMenuIcons();
        mBottomNavigationView.getMenu().getItem(tab).setChecked(true);
        currentTab = tab;
        // Example: going from tab 3 to tab 1, updateMenuIcons sees currentTab 3 and resets all
        // five icons, then case 1 makes explore active. Going from 1 to 2 leaves the mailbox icon
        // untouched.
        switch (tab) {
            case 0:
                planetItem.setIcon(R.drawable.icon_planet_active);
                break;
            case 1:
                exploreItem.setIcon(R.drawable.icon_explore_active);
                break;
            case 2:
                mineItem.setIcon(R.drawable.icon_mine_active);
                break;
            case 3:
                mailboxItem.setIcon(R.drawable.icon_mailbox_active);
                break;
            case 4:
                accountItem.setIcon(R.drawable.icon_account_active);
                break;
        }
    }

    /**
     * Both flags start false and are set true only by RefreshThread, on a background thread;
     * volatile makes that write visible to the chat callback on the main thread.
     */
    private volatile Boolean ready = false;

    private volatile Boolean shouldVibrate = false;

    public void setReady(boolean ready) {
        synchronized (this.ready) {
            this.ready = ready;
        }
    }

    public void setShouldVibrate(Boolean shouldVibrate) {
        synchronized (this.shouldVibrate) {
            this.shouldVibrate = shouldVibrate;
        }
    }

    /**
     * Plays the default notification sound only when AppStateUtils reports state 1; in any other
     * state it does nothing.
     */
    public void playRingtone() {
        if (AppStateUtils.getAppState(this) == 1) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
            ringtone.play();
        }
    }

    /**
     * Same state-1 gate as playRingtone; vibrates for 1000 ms, which needs the VIBRATE permission
     * in the manifest.
     */
    public void vibrate() {
        if (AppStateUtils.getAppState(this) == 1) {
            (( Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either receiver can be missing if initData did not reach its registration; both are
        // null-checked before unregistering.
        if (chatReceiver != null) {
            unregisterReceiver(chatReceiver);
        }
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(userUpdateReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the analytics session covers the time the screen is
        // in front.
        MobclickAgent.onPause(this);
    }

    /**
     * Starts at 0, so the first back press always only shows the toast, because the current time
     * minus 0 exceeds 2000.
     */
    private long lastBackPressTime = 0;

    /**
     * Example: a press at t=10000 shows the toast and records the time; a press at 11500 (1500 ms
     * later) finishes; a press at 12500 instead (2500 ms later) shows the toast again and restarts
     * the window.
     */
    private void handleBackPress() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.showToast(getString(R.string.one_more_tap_to_exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // The static WeChat handle is detached and cleared before finishing, and only when it
            // was set.
            if (ShareConfig.wechatApi != null) {
                ShareConfig.wechatApi.detach();
                ShareConfig.wechatApi = null;
            }
            finish();
        }
    }

    /**
     * Set in initData before showPopovers runs. It is true only on the first entry as a lifelong
     * VIP for a given fans id and getTime value.
     */
    private boolean firstEnterLifelongVip;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // A MovieApp flag of 1 forces a home refresh and is set to 2 so it fires once. Otherwise
        // needsHomeRefresh, set in initData, forces one refresh. If the flag is 1 on the first
        // resume, needsHomeRefresh stays true and the next resume refreshes again.
        if (MovieApp.getInstance().getHomeRefreshFlag() == 1) {
            ((HomePageFragment) fragments.get(0)).refresh(true);
            MovieApp.getInstance().setHomeRefreshFlag(2);
        } else if (needsHomeRefresh) {
            ((HomePageFragment) fragments.get(0)).refresh(true);
            needsHomeRefresh = false;
        }
    }

    private void initBottomNav() {
        // A null tint list shows the drawables in their own colors, so the active and normal looks
        // must come from the separate drawables selectTab swaps in.
        mBottomNavigationView.setItemIconTintList(null);

        planetItem = mBottomNavigationView.getMenu().findItem(R.id.item_planet);
        exploreItem = mBottomNavigationView.getMenu().findItem(R.id.item_explore);
        mineItem = mBottomNavigationView.getMenu().findItem(R.id.item_mine);
        mailboxItem = mBottomNavigationView.getMenu().findItem(R.id.item_mailbox);
        accountItem = mBottomNavigationView.getMenu().findItem(R.id.item_account);

        // Each item's icon view is resized to 23dp high and wrap-content wide. This reaches into
        // the design library's own child layout through getChildAt(0) and a fixed icon id.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) mBottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View view = menuView.getChildAt(i);
            View iconView = view.findViewById(android.support.v4.R.id.icon);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final int size = ImageUtils.dpToPx(MainActivity.this, 23);
            layoutParams.height = size;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            iconView.setLayoutParams(layoutParams);
        }
    }

    private PopoverDialog popoverDialog;

    /**
     * Has two paths. VIP status 204 shows a fixed, non-cancelable dialog with the first popover.
     * Any other status picks one popover, applies per-user show limits and shows a closable
     * AlertDialog. A null user or an empty popover list shows nothing.
     */
    private void showPopovers() {
        if (userInfo == null) return;
        List<UserBindingInfo.Popover> popovers = userInfo.getPopovers();
        if (popovers == null || popovers.size() == 0) return;
        if (userInfo.getVip_status() == 204) {
            popoverDialog = new PopoverDialog(this);
            View view = getLayoutInflater().inflate(R.layout.end_dialog, null);
            LinearLayout wrapper = view.findViewById(R.id.wrapper);
            LinearLayout line = view.findViewById(R.id.line);
            wrapper.setGravity(Gravity.END);
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textTitle = (TextView) view.findViewById(R.id.tv_end_alert_name);
            TextView textContent = (TextView) view.findViewById(R.id.tv_end_alert_content);
            TextView textContentBottom = (TextView) view.findViewById(R.id.tv_end_alert_content_bottom);
            TextView textSign = (TextView) view.findViewById(R.id.tv_end_alert_sign);
            TextView textServer = (TextView) view.findViewById(R.id.tv_end_sers_name);
            textContentBottom.setVisibility(View.VISIBLE);
            // Only the first popover is used on this path, whatever the list size.
            UserBindingInfo.Popover popover = popovers.get(0);
            SpannableString highlightContent = SpannableHelper.highlightKeyword(this, popover.getContent(), popover.getContent_highlight(), false, true);
            textTitle.setText(popover.getTitle());
            textContent.setText(highlightContent);
            textContentBottom.setText(popover.getContent_footer());
            textSign.setText(popover.getSign());
            textServer.setText(popover.getServer());
            Button btn_retinue = (Button) view.findViewById(R.id.btn_retinue);
            btn_retinue.setOnClickListener(v -> {
                Intent intent = new Intent(this, EndurancePlanActivity.class);
                intent.putExtra("DataBean", userInfo);
                startActivity(intent);
                MobclickAgent.onEvent(this, "membershipPay", "membershipeExpire");
            });
            // Back and outside taps can't dismiss this dialog; userUpdateReceiver dismisses it
            // once a reloaded user no longer has status 204.
            popoverDialog.setCancelable(false);
//去掉状态栏
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                popoverDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
//只作用4.4及4.4以上以上版本
//状态栏设置为透明
                popoverDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
//虚拟导航栏设置为透明
                popoverDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            popoverDialog.setContentView(view);
            popoverDialog.show();
            // Returning false leaves the key to the dialog. Because the dialog is not cancelable,
            // the back key only feeds the double-press exit, once per press (on its UP).
            popoverDialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
                    handleBackPress();
                }
                return false;
            });
        } else {
            // A lifelong VIP who is not on the first entry, with a single popover of id -205, gets
            // no dialog at all.
            if (userInfo.isIs_lifelong_vip() && !firstEnterLifelongVip && popovers.get(0).getPopover_id() == -205 && popovers.size() == 1) {
                return;
            }
            UserBindingInfo.Popover popover;
            // Example: for a lifelong VIP past the first entry with popovers [A, B], B is shown;
            // with a single popover, or on the first entry, A is used.
            if (userInfo.isIs_lifelong_vip() && !firstEnterLifelongVip && popovers.size() > 1) {
                popover = popovers.get(1);
            } else {
                popover = popovers.get(0);
            }
            boolean skip = false;
            // Only positive ids are counted; zero and negative ids are never skipped.
            if (popover.getPopover_id() > 0) {
                String key = "custom_popover_count" + UserManager.getFansId() + popover.getPopover_id();
                int count = PreferenceUtils.getInt(key, 0);
                // Count type 0 shows once, 1 always shows, and 2 shows up to show_count times; an
                // unlisted type never skips. Example, type 2 with show_count 3: stored counts 0, 1
                // and 2 show and go up to 3, and count 3 skips.
                switch (popover.getCount_type()) {
                    case 0:
                        if (count > 0) skip = true;
                        break;
                    case 1:
                        break;
                    case 2:
                        if (count >= popover.getShow_count()) skip = true;
                        break;
                }
                // The counter is stored before the dialog is built, so a shown popover counts even
                // if the user closes it at once.
                if (!skip) PreferenceUtils.putInt(key, count + 1);
            }
            if (skip) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.TransparentDialog);
            View view = View.inflate(this, R.layout.kcustom_popover_dialog, null);
            DashTextView textTitle = (DashTextView) view.findViewById(R.id.tv_end_alert_name);
            DashTextView textContent = (DashTextView) view.findViewById(R.id.tv_end_alert_content);
            DashTextView textSign = (DashTextView) view.findViewById(R.id.tv_end_alert_sign);
            TextView textServer = (TextView) view.findViewById(R.id.tv_end_sers_name);
            Button sureBtn = (Button) view.findViewById(R.id.btn_retinue);
            ImageView close = (ImageView) view.findViewById(R.id.iv_congratulations_close);
            textTitle.setText(new SpannableString(popover.getTitle()));
            // The two boolean flags for highlightKeyword depend only on the popover id: the first
            // is true for -205, the second for -201 or -202.
            SpannableString spannableString = SpannableHelper.highlightKeyword(this, popover.getContent(),
                    popover.getContent_highlight(), popover.getPopover_id() == -205, (popover.getPopover_id() == -201) || (popover.getPopover_id() == -202));
            // LinkMovementMethod lets clickable spans in the highlighted content respond to taps.
            textContent.setMovementMethod(LinkMovementMethod.getInstance());
            textContent.setText(spannableString);
            textSign.setText(popover.getSign());
            textServer.setText(popover.getServer());
            builder.setView(view);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The window size is set after show(); width is 88% of the screen for id -203, else
            // 86%. Example: on a 1080px screen that is 950 or 928, since the cast truncates 950.4
            // and 928.8.
            WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            float ratio = popover.getPopover_id() == -203 ? 0.88f : 0.86f;
            params.width = (int) (ImageUtils.getScreenWidth() * ratio);
            alertDialog.getWindow().setAttributes(params);
            // The button is made visible and wired only when btn_status is true; otherwise its
            // visibility from the layout stands.
            if (popover.isBtn_status()) {
                sureBtn.setVisibility(View.VISIBLE);
                sureBtn.setText(popover.getBtn_title());
                sureBtn.setOnClickListener(v -> {
                    // Action 0 opens the membership plan with the current user, 1 opens feedback,
                    // and 2 opens the popover's web URL. Any other value only dismisses.
                    int action = popover.getAction_type();
                    switch (action) {
                        case 0:
                            Intent intent = new Intent(this, EndurancePlanActivity.class);
                            intent.putExtra("DataBean", userInfo);
                            startActivity(intent);
                            MobclickAgent.onEvent(this, "membershipPay", "popUpWindow");
                            break;
                        case 1:
                            FeedbackActivity.start(this);
                            break;
                        case 2:
                            Intent intent1 = new Intent(this, SlideDetailActivity.class);
                            intent1.putExtra("url", popover.getH5_url());
                            startActivity(intent1);
                            break;
                    }
                    alertDialog.dismiss();
                });
            }
            // The close icon dismisses with no action; the builder was not made non-cancelable, so
            // back also dismisses this dialog.
            close.setOnClickListener(v -> alertDialog.dismiss());
        }
    }

    /**
     * Resets tabs 0, 1, 2 and 4 to their normal icons. The mailbox icon is reset to normal only
     * when currentTab is 3.
     */
    private void updateMenuIcons() {
        planetItem.setIcon(R.drawable.icon_planet_normal);
        exploreItem.setIcon(R.drawable.icon_explore_normal);
        mineItem.setIcon(R.drawable.icon_mine_normal);
        if (currentTab == 3) {
            mailboxItem.setIcon(R.drawable.icon_mailbox_normal);
        }
        accountItem.setIcon(R.drawable.icon_account_normal);
    }

    /**
     * Set in initData and cleared by the first onResume that uses it for a home refresh.
     */
    private boolean needsHomeRefresh = false;

    /**
     * Routes a notification page code to its screen using notificationSourceId; 0 or an unlisted
     * code does nothing. It runs at the end of initViewPager, so any activity it opens starts over
     * the tab already shown.
     */
    private void handleNotificationGoto() {
        if (notificationPage == 0) {
            return;
        }

        switch (notificationPage) {
            case 100:
                KStarOriginalDetailActivity.start(this, notificationSourceId, 0, false, 0, 0, "", 0);
                break;
            case 300:
                SubscribeActivity.start(this, notificationSourceId, 0);
                break;
            case 302:
                FestivalPolisActivity.launchWithDynamic(this, notificationSourceId, 300, 0);
                break;
            case 301:
                SpecialPolisActivity.start(this, notificationSourceId, 200, 0);
                break;
            case 200:
                CalendarActivity.start(this, notificationSourceId);
                break;
            case 400:
                // A stock ViewPager reports onPageSelected only when the page actually changes, so
                // selectTab(1) is called directly to update the icons even if tab 1 was already
                // current.
                mViewPager.setCurrentItem(1);
                selectTab(1);
                communityFragment.markNeedLoad();
                break;
            case 500:
                startActivity(new Intent(this, KmailCommentActivity.class));
                break;
            case 600:
                startActivity(new Intent(this, KmailAtActivity.class));
                break;
            case 700:
                startActivity(new Intent(this, KmailNotificationActivity.class));
                break;
            case 800:
                startActivity(new Intent(this, ChatWithOfficialActivity.class));
                break;
            case 900:
                // No explicit selectTab here; the mailbox icon update relies on onPageSelected
                // firing for the page change.
                mViewPager.setCurrentItem(3);
                ((KmailFragment) fragments.get(3)).refresh(false);
                break;
        }
    }

    /**
     * Builds the five fragments in the fixed index order the rest of the class casts against.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();

        communityFragment = new CommunityFragment();
        homePageFragment = new HomePageFragment();

        fragments.add(homePageFragment);
        fragments.add(communityFragment);
        fragments.add(new UserFragment());
        fragments.add(new KmailFragment());
        fragments.add(new AccountFragment());

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setScrollable(false);
        // A limit of 4 with five pages keeps every page within range of any other, so switching
        // tabs never tears a page down.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // On a fresh pager, setting item 0 doesn't fire onPageSelected, so selectTab is called
        // directly to check the item and set its active icon.
        mViewPager.setCurrentItem(initialTab);
        selectTab(initialTab);
        // Only opening on tab 1 with sub-tab 0 tells the community fragment to load.
        if (initialTab == 1 && initialSubTab == 0) {
            communityFragment.markNeedLoad();
        }
        // Runs last because cases 400 and 900 need the pager's adapter and the fragments list.
        handleNotificationGoto();
    }

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Registered with the in-process LocalBroadcastManager for the "refresh" action; onDestroy
     * unregisters it through the same manager.
     */
    private void registerLocalReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh");
        localBroadcastManager.registerReceiver(userUpdateReceiver, filter);
    }

    private BroadcastReceiver userUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the "user_update" extra equals "yes". It reloads the user and closes
            // the expiry popover once the status is no longer 204; it does not run showPopovers
            // again.
            if ("yes".equals(intent.getStringExtra("user_update"))) {
                userInfo = UserManager.getCurrentUser();
                if (popoverDialog != null && userInfo != null
                        && userInfo.getVip_status() != 204) {
                    popoverDialog.dismiss();
                }
            }
        }
    };

    /**
     * NEW_TASK with CLEAR_TASK replaces the whole task with a fresh MainActivity, so initData
     * reads the new extras; the sub-tab then defaults to 0.
     */
    public static void launch(Activity activity, int tab) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle extras = new Bundle();
        extras.putInt("main_activity_tab", tab);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    public static void launchWithTab(Activity activity, int tab, int subTab) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle extras = new Bundle();
        extras.putInt("main_activity_tab", tab);
        extras.putInt("main_activity_sub_tab", subTab);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * Carries no tab extra, so the screen opens on tab 0 and handleNotificationGoto then routes to
     * the page.
     */
    public static void launchNotification(Activity activity, int page, int sourceId) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle extras = new Bundle();
        extras.putInt("notification_goto_page", page);
        extras.putInt("notification_goto_source_id", sourceId);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * Builds the same extras and flags as launchWithTab but returns the intent; on a new intent
     * addFlags gives the same flags as setFlags.
     */
    public static Intent createTabIntent(Context context, int tab, int subTab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle extras = new Bundle();
        extras.putInt("main_activity_tab", tab);
        extras.putInt("main_activity_sub_tab", subTab);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        // 需要进行一次首页刷新
        needsHomeRefresh = true;
        Intent intent = getIntent();
        Bundle extra = intent.getExtras();
        // A null bundle leaves all four values at 0: the home tab, sub-tab 0 and no notification
        // routing.
        if (extra != null) {
            initialTab = extra.getInt("main_activity_tab", 0);
            initialSubTab = extra.getInt("main_activity_sub_tab", 0);
            notificationPage = extra.getInt("notification_goto_page", 0);
            notificationSourceId = extra.getInt("notification_goto_source_id", 0);
        }
        userInfo = UserManager.getCurrentUser();
        BottomNavUtil.configure(mBottomNavigationView);
        // The listener always returns false, so the bar does not check items itself. The checked
        // state and icons change only through selectTab when the pager moves. Taps that
        // ClickThrottle rejects do nothing, and tapping the current tab refreshes that tab's
        // fragment.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            if (ClickThrottle.isRapidClick()) {
                return false;
            }
            Fragment fragment;
            switch (item.getItemId()) {
                case R.id.item_planet:
                    if (currentTab == 0) {
                        ((HomePageFragment) fragments.get(0)).refresh(false);
                    }
                    mViewPager.setCurrentItem(0);
                    MobclickAgent.onEvent(MainActivity.this, "planetTab");
                    break;
                case R.id.item_explore:
                    if (currentTab == 1) {
                        // The refresh targets whichever inner page is primary in the community
                        // fragment's pager; any other page type is left alone.
                        fragment = ((CommunityFragment) fragments.get(1)).pagerAdapter.getPrimaryFragment();
                        if (fragment instanceof CommunityFriendsFragment) {
                            ((CommunityFriendsFragment) fragment).refresh(false);
                        } else if (fragment instanceof SelectionFragment) {
                            ((SelectionFragment) fragment).refreshList(false);
                        } else if (fragment instanceof CommunityIssueFragment) {
                            ((CommunityIssueFragment) fragment).discussFragment.refreshTopics(false);
                        } else if (fragment instanceof CommunityMomentFragment) {
                            ((CommunityMomentFragment) fragment).refresh();
                        }
                    }
                    mViewPager.setCurrentItem(1);
                    MobclickAgent.onEvent(MainActivity.this, "explorTab");
                    break;
                case R.id.item_mailbox:
                    mViewPager.setCurrentItem(3);
                    ((KmailFragment) fragments.get(3)).refresh(false);
                    MobclickAgent.onEvent(MainActivity.this, "myMailBox");
                    break;
                case R.id.item_mine:
                    if (currentTab == 2) {
                        ((UserFragment) fragments.get(2)).refreshData();
                    }
                    mViewPager.setCurrentItem(2);
                    MobclickAgent.onEvent(MainActivity.this, "mineTab");
                    break;
                case R.id.item_account:
                    if (currentTab == 4) {
                        ((AccountFragment) fragments.get(4)).refreshUserInfo();
                    }
                    mViewPager.setCurrentItem(4);
                    MobclickAgent.onEvent(MainActivity.this, "accountTab");
                    break;
            }
            return false;
        });

        // The key joins the fans id and getTime. For a lifelong VIP the first read returns the
        // default true and false is stored, so later entries read false. A non-lifelong user
        // resets it to true, so becoming lifelong later with the same key counts as a first entry
        // again.
        String firstEnterLifelongs = "first_enter_lifelong_vip" + UserManager.getFansId() + UserManager.getGetTime();
        if (UserManager.isLifelongVip()) {
            firstEnterLifelongVip = PreferenceUtils.getBoolean(firstEnterLifelongs, true);
            PreferenceUtils.putBoolean(firstEnterLifelongs, false);
        } else {
            PreferenceUtils.putBoolean(firstEnterLifelongs, true);
        }
        // Order matters: the menu items must exist before initViewPager calls selectTab, and the
        // fragments before the chat callbacks cast index 3. showPopovers needs userInfo and
        // firstEnterLifelongVip, both set above.
        initBottomNav();
        initViewPager();
        registerChatReceiver();
        startRefreshThread();
        registerLocalReceiver();
        showPopovers();
    }

    /**
     * The icons update through onPageSelected only when the page changes. When the target is the
     * community fragment, updateTabs(3) is called on it as well.
     */
    public void switchToTab(int tab) {
        mViewPager.setCurrentItem(tab);
        if (fragments.get(tab) instanceof CommunityFragment) {
            ((CommunityFragment) fragments.get(tab)).updateTabs(3);
        }
    }
}
