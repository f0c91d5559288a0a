/*
 * Shows the splash image for about two seconds, makes sure storage read and write permissions are
 * held, then sends the user to the guide, the login screen or a signed-in screen. onCreate reads
 * any deep link and notification extras into fields, sizes the background and starts
 * SplashHandler. After the handler's second tick checkPermissions runs, and both the
 * already-granted path and onPermissionsGranted lead to navigateNext. navigateNext uses the saved
 * cookie store to choose between a first-run guide, the login screen and checkLogin, whose server
 * reply picks the next screen, including openDeepLinkTarget for parsed links. Each path that
 * starts another screen also finishes the splash.
 */
package com.telrirex.movie.module.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.common.ShareEntryEntity;
import com.telrirex.movie.image.ImageLoader;
import com.telrirex.movie.module.community.FestivalPolisActivity;
import com.telrirex.movie.module.community.SpecialPolisActivity;
import com.telrirex.movie.module.community.findings.SubscribeActivity;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.module.home.rank.RankActivity;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.FilePathUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.PreferenceUtils;
import com.telrirex.movie.util.StatusBarUtils;
import com.trello.rxlifecycle.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 引导页
 */

public class SplashActivity extends RxActivity implements EasyPermissions.PermissionCallbacks {

    private Unbinder unbinder;

    /**
     * Created in onCreate and drives the two one-second ticks. Its queue is cleared in
     * checkPermissions and onDestroy, so no tick fires after either.
     */
    private SplashHandler splashHandler;

    /**
     * Page and source IDs from the notification extras, 0 when absent. They are handed to
     * MainActivity.launchNotification only when no deep link applies.
     */
    private int gotoPage;
    private int gotoSourceId;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span.
     */
    public static SplashActivity instance;

    /**
     * Holds the deep link's parsed target. It is created for any ACTION_VIEW intent, even one
     * without data.
     */
    private ShareEntryEntity shareEntry;
    /**
     * True only when every query value the link needs parsed; checkLogin reads it once the user is
     * confirmed signed in.
     */
    private boolean deepLink = false;

    @BindView(R.id.bg_img)
    ImageView bgImg;

    // 延时两次后再检查权限
    static class SplashHandler extends Handler {
        /**
         * Weak so a queued message does not keep the activity alive after it is destroyed;
         * handleMessage drops the message once the activity is gone.
         */
        WeakReference<Activity> activityRef;
        /**
         * The first message brings this to 1 and schedules one more; the second brings it to 0 and
         * runs checkPermissions, so the check comes about 2000 ms after onCreate.
         */
        int remainingCount = 2;

        SplashHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            remainingCount--;
            if (remainingCount > 0) {
                ((SplashActivity) activity).scheduleNextCheck();
            } else {
                ((SplashActivity) activity).checkPermissions();
            }
        }
    }

    private void checkPermissions() {
        // Clears any pending tick so the handler cannot start the check a second time.
        if (splashHandler != null) splashHandler.removeCallbacksAndMessages(null);
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            navigateNext();
        } else {
            // Request code 102. The system answer comes back through onRequestPermissionsResult,
            // which hands it to EasyPermissions to call onPermissionsGranted or
            // onPermissionsDenied.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_storage_rationale), 102, perms);
        }
    }

    /**
     * Returns null when no SplashActivity is between onCreate and onDestroy.
     */
    public static SplashActivity getInstance() {
        return instance;
    }

    /**
     * Only an ACTION_VIEW intent with data sets deepLink. Every query parameter read here goes
     * through Integer.parseInt, so a missing or non-numeric value clears deepLink and the launch
     * continues as a normal one. An unlisted startPage is kept as the type with no IDs set.
     */
    private void parseDeepLink() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action)) {
            if (shareEntry == null) shareEntry = new ShareEntryEntity();
            if (data != null) {
                // Set before parsing so the catch below can undo it. A link with a missing value
                // fails too, because getQueryParameter returns null and parseInt rejects it.
                deepLink = true;
                try {
                    int startPage = Integer.parseInt(data.getQueryParameter("startPage"));
                    shareEntry.setType(startPage);
                    switch (startPage) {
                        case 400:
                            int movieID = Integer.parseInt(data.getQueryParameter("movieID"));
                            shareEntry.setMovieID(movieID);
                            break;
                        case 500:
                            int baseID = Integer.parseInt(data.getQueryParameter("baseID"));
                            shareEntry.setBaseID(baseID);
                            break;
                        case 600:
                            int celebrityID = Integer.parseInt(data.getQueryParameter("celebrityID"));
                            shareEntry.setCelebrityID(celebrityID);
                            break;
                        case 700:
                        case 701:
                        case 702:
                            // For 700 to 702 the type query value replaces startPage as the stored
                            // type, and openDeepLinkTarget switches on it. With
                            // startPage=701&type=5 the stored type becomes 5, which no case there
                            // matches, so no page opens.
                            int type = Integer.parseInt(data.getQueryParameter("type"));
                            int groupID = Integer.parseInt(data.getQueryParameter("groupID"));
                            int fansID = Integer.parseInt(data.getQueryParameter("fansID"));
                            shareEntry.setType(type);
                            shareEntry.setGroupID(groupID);
                            shareEntry.setFansID(fansID);
                            break;
                        case 800:
                            int rankBasicID = Integer.parseInt(data.getQueryParameter("rankBasicID"));
                            shareEntry.setRankBasicID(rankBasicID);
                            break;
                        case 801:
                            int rankMovieID = Integer.parseInt(data.getQueryParameter("rankMovieID"));
                            shareEntry.setRankMovieID(rankMovieID);
                            break;
                        case 802:
                            break;
                        case 1100:
                            int topicID = Integer.parseInt(data.getQueryParameter("topicID"));
                            int topicType = Integer.parseInt(data.getQueryParameter("topicType"));
                            int sourceId = Integer.parseInt(data.getQueryParameter("sourceID"));
                            shareEntry.setTopicID(topicID);
                            shareEntry.setTopicType(topicType);
                            shareEntry.setSourceID(sourceId);
                            break;
                    }
                } catch (NumberFormatException e) {
                    deepLink = false;
                }
            }
        }
    }

    /**
     * 已保存登录信息时校验登录，否则首次打开进入GuideActivity，其余打开LoginActivity
     */
    private void navigateNext() {
        // An empty cookie store, which is also the default when nothing is saved, sends the user
        // to the guide or login screen without a network call.
        String cookieStore = PreferenceUtils.getString("app_cookie_store", "");
        boolean isFirstOpen = PreferenceUtils.getBoolean("app_first_open", true);

        // Runs on every call, before either branch is chosen.
        ImageLoader.getInstance(this).remove("RECOMMEND_TAG_LIST");

        if (cookieStore.equals("")) {
            if (isFirstOpen) {
                Intent intent = new Intent(this, GuideActivity.class);
                startActivity(intent);
                // Cleared only after the guide starts, so each later launch without a saved cookie
                // goes to LoginActivity.
                PreferenceUtils.putBoolean("app_first_open", false);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
            finish();
        } else {
            checkLogin();
        }
    }


    /**
     * Queues the second tick one second after the first; see SplashHandler.
     */
    private void scheduleNextCheck() {
        splashHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result from the app settings screen closes the splash. Any other result
        // leaves it on screen.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and reads only getIntent, so it needs no view or restored
        // state.
        parseDeepLink();
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        gotoPage = intent.getIntExtra("notification_goto_page", 0);
        gotoSourceId = intent.getIntExtra("notification_goto_source_id", 0);
        instance = this;
        setContentView(R.layout.splash_activity);
        unbinder = ButterKnife.bind(this);
        Bitmap bg = BitmapFactory.decodeResource(getResources(), R.mipmap.default_splash_screen);
        // Compares aspect ratios. A 1080x1920 image gives 0.5625; on a 1440x2160 screen (0.667)
        // the image is relatively taller, so cropBitmap gets a height of 1080*2160/1440 = 1620,
        // which at width 1080 matches the screen's 2:3 ratio. An image that is as wide as the
        // screen or wider, relative to its height, is set uncropped.
        float scale = bg.getWidth() * 1.0f / bg.getHeight();
        float wScale = ImageUtils.getScreenWidth() * 1.0f / ImageUtils.getScreenHeight();
        if (scale < wScale) {
            bg = FilePathUtils.cropBitmap(bg, (int) (bg.getWidth() * 1.0f * ImageUtils.getScreenHeight() / ImageUtils.getScreenWidth()), true);
            bgImg.setImageBitmap(bg);
        } else {
            bgImg.setImageBitmap(bg);
        }
        StatusBarUtils.setStatusBar(getWindow(), true);
        splashHandler = new SplashHandler(this);
        // First of two ticks; SplashHandler turns the second one into the permission check.
        splashHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        unbinder.unbind();
        // Clearing the queue stops a pending tick from calling into a destroyed activity.
        if (splashHandler != null) splashHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把请求权限接口回调转到权限工具类进行处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Reached through EasyPermissions after the user grants the storage request.
        navigateNext();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Offers to open the app settings screen. The splash stays on screen until
        // onActivityResult sees that screen's result.
        new AppSettingsDialog.Builder(this)
                .setTitle(R.string.permission_install)
                .setRationale(getString(R.string.permission_install_rationale, getString(R.string.app_name)))
                .setPositiveButton(getString(R.string.btn_ok))
                .setNegativeButton(getString(R.string.btn_cancel))
                .build()
                .show();
    }

    public void checkLogin() {
        // bindToLifecycle drops the reply if the activity is destroyed first. The request runs on
        // the io scheduler and both handlers below run on the main thread, so they can start
        // activities.
        ApiManager.getAccountBindService().getAutoLoginInfo()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userBindingInfoResponseHttpResult -> {
                    // Only code 200 counts as a valid saved login. Any other code, like a request
                    // error, sends the user to LoginActivity.
                    if (userBindingInfoResponseHttpResult.getCode() == 200) {
                        UserManager.getInstance().saveUser(
                                userBindingInfoResponseHttpResult.getData(),
                                user -> {
                                    // The checks run in order. An internal-beta user without an
                                    // accepted invite goes to InviteCodeActivity; a user whose
                                    // profile is not complete goes to SetNickNameActivity; only
                                    // after both is the deep link or notification target opened.
                                    // The flag passed to both screens is 1 when the phone is empty
                                    // and 0 otherwise.
                                    if (user.isInternal_beta_version() && !user.isInvite_status()) {
                                        InviteCodeActivity.start(SplashActivity.this, TextUtils.isEmpty(user.getPhone()) ? 1 : 0);
                                    } else {
                                        if (!user.isImproveProfile()) {
                                            SetNickNameActivity.start(SplashActivity.this, TextUtils.isEmpty(user.getPhone()) ? 1 : 0);
                                        } else {
                                            if (deepLink) {
                                                openDeepLinkTarget();
                                            } else {
                                                MainActivity.launchNotification(SplashActivity.this, gotoPage, gotoSourceId);
                                            }
                                        }
                                    }
                                    // Records the sign-in for analytics and closes the splash,
                                    // whichever screen was started. This runs inside the saveUser
                                    // callback, so it waits for that callback.
                                    MobclickAgent.onProfileSignIn(user.getLogin_type(), String.valueOf(user.getFans_id()));
                                    finish();
                                });
                    } else {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, throwable -> {
                    // Any error from the request shows a toast and falls back to the login screen.
                    AppUtils.showNetworkErrorToast(throwable);
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                });
    }

    private void openDeepLinkTarget() {
        // Returns without opening anything when no link was parsed.
        if (shareEntry == null) return;
        // A type with no case here opens nothing, and checkLogin still finishes the splash.
        switch (shareEntry.getType()) {
            case 400: //打开startPage为400的页面
                KStarOriginalDetailActivity.start(this, shareEntry.getMovieID(), 0, false, 0, 0, "", 0);
                break;
            case 500:
                MovieDetailActivity.start(this, shareEntry.getBaseID());
                break;
            case 600:
                SpecialPolisActivity.start(this, shareEntry.getCelebrityID(), 200, 0);
                break;
            case 1100:
                // Topic type 200 opens SpecialPolisActivity and 300 opens FestivalPolisActivity,
                // both with sourceID; any other topic type opens SubscribeActivity with topicID.
                if (shareEntry.getTopicType() == 200) {
                    SpecialPolisActivity.start(this, shareEntry.getSourceID(), shareEntry.getTopicType(), 0);
                } else if (shareEntry.getTopicType() == 300) {
                    FestivalPolisActivity.launchWithDynamic(this, shareEntry.getSourceID(), shareEntry.getTopicType(), 0);
                } else {
                    SubscribeActivity.start(this, shareEntry.getTopicID(), 0);
                }
                break;
            case 700:
            case 701:
            case 702:
                MovieGroupDetailActivity.start(this, shareEntry.getType(), shareEntry.getGroupID(), shareEntry.getFansID(), false);
                break;
            case 800:
                // The first RankActivity argument is 0, 1 or 2 for startPage 800, 801 or 802, each
                // with the ID parsed for that page; 802 has no ID and passes 0.
                RankActivity.start(this, 0, shareEntry.getRankBasicID());
                break;
            case 801:
                RankActivity.start(this, 1, shareEntry.getRankMovieID());
                break;
            case 802:
                RankActivity.start(this, 2, 0);
                break;
        }
    }

}
