/*
 * Keeps the signed-in user's profile and an in-memory draft in static fields and exposes them
 * through static getters. The profile reaches currentUser in one of two ways: loadUser fetches it
 * from the account service, and saveUser takes one the caller already has. Both store the user,
 * start the chat login and refresh the chat contact info. Getters that read currentUser without a
 * null check expect a user to have been stored first, while the getters with a null check return
 * "" or 0 instead. updateNotificationSettings sends privacy flags to the server and, on success,
 * copies one of them into the stored user.
 */
package com.telrirex.movie.account;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.url.ApiUrls;
import com.telrirex.movie.model.ChatMessageStore;
import com.telrirex.movie.entity.community.DynamicDraftEntity;
import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.util.PreferenceUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.service.ChatService2;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserManager {

    /**
     * Assigned only by loadUser on a 200 response and by saveUser, and null until one of those
     * runs; every caller shares this one static value.
     */
    private static UserBindingInfo.DataBean currentUser;
    /**
     * Held only in memory; nothing here saves or clears it.
     */
    private static DynamicDraftEntity dynamicDraft;

    public static void setDynamicDraft(DynamicDraftEntity dynamicDraft) {
        UserManager.dynamicDraft = dynamicDraft;
    }

    public static String getTitle() {
        return currentUser.getTitle();
    }

    /**
     * Returns "" when no user is stored, unlike getHeadimgurl, which reads the user directly.
     */
    public static String getAvatar() {
        return currentUser == null ? "" : currentUser.getAvatar();
    }

    public static String getDisposeRemain() {
        return currentUser.getDispose_remain();
    }

    public static DynamicDraftEntity getDynamicDraft() {
        return dynamicDraft;
    }

    /**
     * 0 is returned when no user is stored.
     */
    public static int getFansId() {
        return currentUser == null ? 0 : currentUser.getFans_id();
    }

    public static String getHeadimgurl() {
        return currentUser.getHeadimgurl();
    }

    /**
     * The holder idiom creates the instance on first access, and JVM class initialization makes
     * that creation happen once even across threads.
     */
    public static UserManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Callers compare the result with equals, so a stored user with a non-null login type is
     * required.
     */
    private static String getLoginType() {
        return currentUser.getLogin_type();
    }

    public static String getNickName() {
        return currentUser == null ? "" : currentUser.getNick_name();
    }

    public static String getPhone() {
        return currentUser.getPhone();
    }

    public static UserBindingInfo.DataBean getCurrentUser() {
        return currentUser;
    }

    /**
     * Returns 0 if the package lookup throws; the stack trace is printed and nothing else is
     * reported.
     */
    public static int getVersionCode() {
        PackageManager pm = MovieApp.getInstance().getPackageManager();
        // Gets the current version code
        int vCode = 0;
        try {
            vCode = pm.getPackageInfo(MovieApp.getInstance().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vCode;
    }

    /**
     * Returns "" if the package lookup throws.
     */
    public static String getVersionName() {
        PackageManager pm = MovieApp.getInstance().getPackageManager();
        // Gets the current version name
        String vName = "";
        try {
            vName = pm.getPackageInfo(MovieApp.getInstance().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vName;
    }

    public static String getVipExpiryTime() {
        return currentUser == null ? "" : currentUser.getVip_expiry_time();
    }

    public static int getGetTime() {
        return currentUser == null ? 0 : currentUser.getGet_time();
    }

    /**
     * Only the first popover is returned; the result is null when no user is stored or the list is
     * empty.
     */
    public static UserBindingInfo.Popover getPopover() {
        if (currentUser != null && currentUser.getPopovers().size() > 0) {
            return currentUser.getPopovers().get(0);
        }
        return null;
    }

    /**
     * A login type of "account" gives true; "qq" gives false here but true in isThirdPartyLogin.
     */
    public static boolean isAccountLogin() {
        return getLoginType().equals("account");
    }

    public static boolean isBanned() {
        return currentUser.isIs_banned();
    }

    public static boolean isDisabled() {
        return currentUser.isIs_disabled();
    }

    public static boolean isNotTroubleMe() {
        return currentUser.isIs_not_trouble_me();
    }

    public static boolean isLifelongVip() {
        return currentUser.isIs_lifelong_vip();
    }

    /**
     * Any one of the three values counts, so "tourist" and "account" both give false.
     */
    public static boolean isThirdPartyLogin() {
        return
            getLoginType().equals("qq") ||
            getLoginType().equals("wechat") ||
            getLoginType().equals("weibo");
    }

    public static boolean isTourist() {
        return getLoginType().equals("tourist");
    }

    public static boolean isTransparent() {
        return currentUser.isIs_transparent();
    }

    /**
     * loadUser hands results to these callbacks on the main thread, because of its observeOn call.
     */
    public interface UserCallback {

        void onUser(UserBindingInfo.DataBean user);
    }

    public interface MessageCallback {
        void onMessage(String message);
    }

    public interface ErrorCallback {
        void onError(Throwable throwable);
    }

    private static class SingletonHolder {
        private static final UserManager instance = new UserManager();
    }

    /**
     * The private constructor leaves getInstance as the only way to reach the instance methods.
     */
    private UserManager() {}

    public static int getAuthId() {
        return currentUser.getAuth_id();
    }

    /**
     * Changes only the cached user, not the server; updateNotificationSettings calls it after the
     * server accepts the change.
     */
    public static void setDisableMessageNotification(boolean disableMessageNotification) {
        currentUser.setIs_disable_message_notification(disableMessageNotification ? true : false);
    }

    /**
     * The request runs on an IO thread and the callbacks run on the main thread, and each outcome
     * calls exactly one callback. A 200 response calls onUser, any other code calls onMessage with
     * the server's message, and a network error calls onError.
     */
    public void loadUser(UserCallback userCallback, MessageCallback messageCallback, ErrorCallback errorCallback) {
        ApiManager.getAccountBindService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.getCode() == 200) {
                        // The user is stored before onUser runs, so the static getters already
                        // return the new profile inside the callback.
                        currentUser = info.getData();
                        userCallback.onUser(currentUser);
                        // The chat login runs after onUser, so it is not yet connected when the
                        // callback returns.
                        connectChat(currentUser);

                        // The fans id is passed as both the first and the last argument.
                        ChatMessageStore.updateContactInfo(currentUser.getFans_id(), currentUser.getNick_name(), currentUser.getAvatar(),
                                currentUser.getHeadimgurl(), currentUser.getFans_id());

                    } else {
                        Logger.e(MovieApp.getInstance().getString(R.string.update_user_info_fail));
                        messageCallback.onMessage(info.getMsg());
                    }
                }, throwable -> {
                    Logger.e(MovieApp.getInstance().getString(R.string.network_error));
                    errorCallback.onError(throwable);
                });
    }

    /**
     * Does the same work as a successful loadUser without any request, and runs synchronously on
     * the caller's thread; user must be non-null. Unlike loadUser, it connects chat and updates
     * the contact info before calling onUser.
     */
    public void saveUser(UserBindingInfo.DataBean user, UserCallback userCallback) {
        currentUser = user;
        connectChat(currentUser);

        ChatMessageStore.updateContactInfo(currentUser.getFans_id(), currentUser.getNick_name(), currentUser.getAvatar(),
                currentUser.getHeadimgurl(), currentUser.getFans_id());

        userCallback.onUser(currentUser);
    }

    /**
     * The sixteen ints are passed to updatePrivacySettings in the order they are declared, so that
     * order must match the service method.
     */
    public void updateNotificationSettings(int likes0, int likes1, int likes2, int likes3,
                                           int disableRecommended, int plays0, int unread0, int views0, int unread1, int notices0,
                                           int followers0, int followers1, int likes4, int likes5, int replies0, int replies1)
    {
        ApiManager.getPrivacySettingsService().updatePrivacySettings(
                likes0,
                likes1,
                likes2,
                likes3,
                disableRecommended,
                plays0,
                unread0,
                views0,
                unread1,
                notices0,
                followers0,
                followers1,
                likes4,
                likes5,
                replies0,
                replies1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(info -> {
            // On a code other than 200 the server's message is shown as a toast and the cached
            // user stays as it was.
            if (info.getCode() != 200) {
                ToastUtils.showToast(MovieApp.getInstance(), info.getMsg());
            } else {
                // Only disableRecommended is copied into the cached user: 1 sets the flag true,
                // and any other value, such as 0 or 2, sets it false.
                setDisableMessageNotification(disableRecommended == 1);
            }

        }, throwable -> {
            // A network failure is only logged; the user sees no toast.
            Logger.e(MovieApp.getInstance().getString(R.string.network_error));
        });
    }

    /**
     * Returns silently when the chat token is empty or no chat service exists. When torviviaUrl is
     * already known it logs in at once. Otherwise it fetches the config first, so torviviaUrl and
     * h5Url are set before login. A config response other than 200 skips login without any
     * message. Login results are only logged.
     */
    private void connectChat(UserBindingInfo.DataBean user) {
        String token = user.getChat_token();
        if (TextUtils.isEmpty(token)) return;
        ChatService2 chatService = MovieApp.getChatService();
        if (chatService != null) {
            // An empty torviviaUrl means the config is not stored yet. Every connect repeats the
            // fetch until a 200 response fills it in.
            if (!TextUtils.isEmpty(ApiUrls.torviviaUrl)) {
                // The user passed in is the one just stored, so the login uses its chat token.
                chatService.login(user, (ok, message) -> Log.d("Torvivia Chat", "login: " + ok + ", msg: " + message));
            } else {
                ApiManager.getConfigApi().getApkInstallConfig().subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(info -> {
                            if (info.getCode() == 200) {

                                // h5Url is set together with torviviaUrl, so both stay unset until
                                // the config loads.
                                ApiUrls.torviviaUrl = info.getData().getTorvivia_url();
                                ApiUrls.h5Url = info.getData().getH5_url();
                                // The home tab's update check reads the latest version from these.
                                PreferenceUtils.putString("android_config_download_url", info.getData().getDownload_url());
                                PreferenceUtils.putString("android_config_md5", info.getData().getMd5());
                                PreferenceUtils.putBoolean("android_config_force_update", info.getData().isIs_force());
                                PreferenceUtils.putInt("android_config_version_code", info.getData().getVersion_code());
                                // The login runs inside the success branch so that it starts only
                                // after torviviaUrl is stored.
                                chatService.login(user, (ok, message) -> Log.d("Torvivia Chat", "login: " + ok + ", msg: " + message));

                            }
                        }, throwable -> ToastUtils.showToast(R.string.get_chat_config_fail));
            }
        }
    }
}
