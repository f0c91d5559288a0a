/*
 * Builds a share panel for a movie app and turns the current share payload into a message for
 * WeChat, QQ, QZone or Weibo, or into a clipboard link, an in-app dynamic post or a friend-message
 * screen. checkAndShare is the entry point: after a login check and a user lookup, it stores a
 * share type string and a Serializable payload in fields that the click handlers read later. Each
 * platform method calls buildShareInfo, which casts the payload by share type, builds the link,
 * title, summary and image URL, loads a thumbnail off the main thread and hands a ShareInfo back
 * on the calling thread. Comment shares first go through shareWithBlurBackground, which captures
 * the comment card as a bitmap and a file that buildShareInfo then reuses. finishCommentShare
 * cleans up afterwards.
 */
package com.telrirex.movie.module.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.url.ApiUrls;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.calendar.CalendarListInfo;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.detail.databean.Filmmaker;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.entity.movie.MovieDetailEntity;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.entity.rank.ShareRankEntity;
import com.telrirex.movie.util.ClipboardHelper;
import com.telrirex.movie.util.FilePathUtils;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ShareConfig;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.message.SendToFriendsActivity;
import com.telrirex.movie.module.community.ShareToDynamicActivity;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.widget.PopupBuilder;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;

import pub.devrel.easypermissions.EasyPermissions;

import static com.telrirex.movie.url.ApiUrls.h5Url;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shown and hidden with fragment transactions, so its fields keep their values from one share to
 * the next, for instance saveChecked and the Weibo handler that is created on first use.
 */
public class ShareFragment extends RxLazyFragment {

    /**
     * Root of the panel; a click on it matches no share action in onClick and so only recolours
     * and hides the panel.
     */
    @BindView(R.id.share_view) public RelativeLayout share_view;
    @BindView(R.id.text_share) TextView text_share;
    @BindView(R.id.radioButton_save) RadioButton radioButton_save;
    /**
     * Exactly one of these two option rows is made visible by showShareView: the comment row for
     * share_from_comment, the common row for every other type.
     */
    @BindView(R.id.common_type_ll) LinearLayout common_type_ll;
    @BindView(R.id.comment_cat_type_ll) LinearLayout comment_cat_type_ll;

    /**
     * May be null; it is notified only after the dynamic-post option has launched its activity.
     */
    private OnShareInfoFinishListener finishListener;

    /**
     * Selects the payload cast and the message layout in every switch below. It starts empty,
     * which matches no case, so buildShareInfo returns without calling its callback until
     * showShareView has set a real type.
     */
    private String shareType = "";
    /**
     * Its runtime class must match shareType, e.g. a MovieDetail for share_from_movie_detail or a
     * ShareRankEntity for share_from_rank, because buildShareInfo and copyToClipboard cast it
     * without checking.
     */
    private Serializable shareData;
    /**
     * Created in initData and passed both to the QQ and QZone share calls and to
     * Tencent.onActivityResultData, so results coming back through onActivityResult reach the same
     * listener.
     */
    private QQShareListener qqListener;
    /**
     * Created and registered on the first Weibo share, then reused for later ones.
     */
    private WbShareHandler weiboShareApi;
    /**
     * Set from the ShareRankEntity in buildShareInfo or copyToClipboard. shareToWeibo reads it
     * inside the buildShareInfo callback, after it has been set, and picks a text for 800, for 801
     * or for any other value.
     */
    private int rankType;
    /**
     * When true, finishCommentShare keeps the screenshot file and leaves the comment card shown.
     * It is toggled by the save radio button or set through setSaveChecked.
     */
    private boolean saveChecked = false;

    /**
     * Both are written by shareWithBlurBackground for comment shares and read by buildShareInfo as
     * the image path and the thumbnail. They stay null until a comment share has captured the
     * card.
     */
    private String savedImagePath;
    private Bitmap screenshot;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_player;
    }

    /**
     * Creates the QQ listener once. The listener holds only a weak reference to this fragment.
     */
    @Override
    public void initData(Bundle saveInstanceState) {
        qqListener = new QQShareListener(this);
    }

    /**
     * Returns early when LoginChecker.needLogin reports that a login is needed. Otherwise it loads
     * the current user and opens the panel only when the user is neither banned nor transparent;
     * both of those cases show getDispose_remain as a toast instead.
     */
    public final void checkAndShare(String showType, Serializable data) {
        if (LoginChecker.needLogin(getActivity(), false))
            return;

        // The H5 base URL and torviviaUrl come from the server config. The config is fetched only
        // while h5Url is empty, and values are applied only on code 200. A failed request shows a
        // network error toast.
        if (TextUtils.isEmpty(ApiUrls.h5Url)) {
            // Runs on the io scheduler and delivers on the main thread. The user lookup below
            // starts without waiting for this result.
            ApiManager.getConfigApi().getApkInstallConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loginInfo -> {
                        if (loginInfo.getCode() == 200) {
                            ApiUrls.torviviaUrl = loginInfo.getData().getTorvivia_url();
                            ApiUrls.h5Url = loginInfo.getData().getH5_url();
                        }
                    }, throwable ->
                    {
                        ToastUtils.showToast(R.string.network_error);
                    });
        }
        // loadUser takes three callbacks: one for the user info, one for an error string shown as
        // a toast, and a third routed to showError.
        UserManager.getInstance().loadUser(userInfo -> {
                    if (userInfo.isIs_banned()) {
                        ToastUtils.showToast(getSupportActivity(), userInfo.getDispose_remain());
                    } else if (userInfo.isIs_transparent()) {
                        ToastUtils.showToast(getSupportActivity(), userInfo.getDispose_remain());
                    } else {
                        showShareView(showType, data);
                    }
                },
                error -> ToastUtils.showToast(getSupportActivity(), error), this::showError);
    }

    /**
     * Records the type and payload that later clicks read, picks the option row, then shows this
     * fragment through a transaction and marks it user-visible.
     */
    private void showShareView(String showType, Serializable data) {
        shareType = showType;
        shareData = data;
        if (showType.equals("share_from_comment")) {
            comment_cat_type_ll.setVisibility(View.VISIBLE);
            common_type_ll.setVisibility(View.GONE);

            text_share.setText(R.string.share_to);
            // Mirrors saveChecked on the radio button, since saveChecked may have been set through
            // setSaveChecked or an earlier toggle before the panel opened.
            if (!saveChecked) {
                radioButton_save.setChecked(false);
            } else {
                radioButton_save.setChecked(true);
            }

        } else {
            common_type_ll.setVisibility(View.VISIBLE);
            comment_cat_type_ll.setVisibility(View.GONE);
        }

        // Without an attached activity the panel is not shown, but the type and payload above are
        // still stored.
        if (getActivity() != null) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            manager.beginTransaction().show(this).commit();
            setUserVisibleHint(true);
        }
    }

    /**
     * Every branch except the save toggle ends by giving the panel a grey background and hiding
     * it. The save toggle returns early so the panel stays open while the user picks a target.
     */
    @OnClick({R.id.share_view, R.id.radiobuttonD, R.id.radiobuttonE, R.id.radiobuttonF, R.id.radiobuttonG, R.id.radiobuttonH, R.id.radiobuttonI, R.id.radiobuttonJ,
            R.id.radioButton_save, R.id.cancel})
    protected void onClick(View view) {
        switch (view.getId()) {

            case R.id.radiobuttonD:
                copyToClipboard();
                break;
            // Passes the same type and payload as extras to the dynamic-post screen, then notifies
            // the finish listener if one is set.
            case R.id.radiobuttonJ:

                Intent intent = new Intent(getActivity(), ShareToDynamicActivity.class);
                intent.putExtra("share_type", shareType);
                intent.putExtra("share_data", shareData);
                startActivity(intent);

                if (finishListener != null) {
                    finishListener.onFinish();
                }
                break;

            // For comment shares each platform button first renders the comment card. The int
            // tells shareWithBlurBackground which platform to call afterwards: 1 is WeChat, 2
            // Weibo, 3 QQ and 4 QZone. The boolean matters only for WeChat, where true means a
            // chat session and false the timeline.
            case R.id.radiobuttonG:
                if (shareType.equals("share_from_comment")) {
                    shareWithBlurBackground(false, 3);
                }else {
                    shareToQQ(getActivity(), qqListener);
                }

                break;
            case R.id.radiobuttonI:
                if (shareType.equals("share_from_comment")) {
                    shareWithBlurBackground(false, 2);
                }else {
                    shareToWeibo();
                }

                break;
            case R.id.radiobuttonH:
                if (shareType.equals("share_from_comment")) {
                    shareWithBlurBackground(false, 4);
                }else {
                    shareToQZone(getActivity(), qqListener);
                }

                break;
            case R.id.radiobuttonF:
                if (shareType.equals("share_from_comment")) {
                    shareWithBlurBackground(true, 1);
                } else {
                    shareToWeChat(true);
                }
                break;
            case R.id.radiobuttonE:
                if (shareType.equals("share_from_comment")) {
                    shareWithBlurBackground(false, 1);
                } else {
                    shareToWeChat(false);
                }

                break;
            // Flips saveChecked and sets the radio button by hand, because a RadioButton does not
            // uncheck itself when it is tapped again.
            case R.id.radioButton_save:
                if (!saveChecked) {
                    radioButton_save.setChecked(true);
                    saveChecked = true;
                }else {
                    radioButton_save.setChecked(false);
                    saveChecked = false;
                }
                return;
            case R.id.share_view :
                break;
            // The button with the cancel id also opens the friend-message screen with the current
            // type and payload before the panel is hidden below.
            case R.id.cancel:
                SendToFriendsActivity.start(getContext(), shareType, shareData);
                break;
            default:
                break;

        }
        // ARGB 0x88888888 is a grey with alpha 0x88, about 53% opaque.
        share_view.setBackgroundColor(0x88888888);
        hideShareView();

    }

    /**
     * Reverse of showShareView: clears the user-visible hint, then hides this fragment through a
     * transaction. It does nothing when no activity is attached.
     */
    public final void hideShareView() {
        if (getActivity() != null) {
            setUserVisibleHint(false);
            FragmentManager manager = getActivity().getSupportFragmentManager();
            manager.beginTransaction().hide(this).commit();
        }
    }

    public void setOnShareInfoFinishListener(OnShareInfoFinishListener listener) {
        finishListener = listener;
    }

    /**
     * showFriend true sends to a WeChat chat session with tip 3; false sends to the timeline with
     * tip 2. Nothing is built when the WeChat app is missing, and only a toast is shown.
     */
    private void shareToWeChat(boolean showFriend) {

        if (!ShareConfig.wechatApi.isWXAppInstalled()) {
            ToastUtils.showToast(getString(R.string.tip_wechat_not_installed));
        } else {
            // buildShareInfo uses the tip only to word titles: 1 comes from Weibo, 2 from the
            // WeChat timeline, 3 from a WeChat chat and 0 from QQ and QZone. For a movie detail, 2
            // gives a fixed prefixed sentence, 1 the bracketed name alone, and 3 or 0 the name
            // plus its release date.
            int tipId;
            if (showFriend) {
                tipId = 3;
            } else {
                tipId = 2;
            }
            buildShareInfo(info -> {

                WXMediaMessage msg;
                // Analytics attribute that names the target; the same map goes with whichever
                // event the share type logs.
                HashMap<String, String> map = new HashMap<>();
                if (showFriend) {
                    map.put("shareToPlatform", "wxFriend");
                } else {
                    map.put("shareToPlatform", "wxMoment");
                }
                switch (shareType) {
                    // Calendar shares send the loaded bitmap itself as the image, within the 420
                    // by 600 bounds that buildShareInfo requests, with no link.
                    case "share_from_calendar":
                        WXImageObject imageObject = new WXImageObject(info.thumbnail);
                        msg = new WXMediaMessage();
                        msg.mediaObject = imageObject;

                        MobclickAgent.onEvent(attachedActivity, "shareLinesDairy", map);
                        break;

                    // Comment shares send the captured card. finishCommentShare runs here, before
                    // sendReq, so an unsaved screenshot file is deleted while the bitmap in memory
                    // is still passed to the SDK.
                    case "share_from_comment":
                        WXImageObject screenshotObject = new WXImageObject(screenshot);
                        msg = new WXMediaMessage();
                        msg.mediaObject = screenshotObject;

                        finishCommentShare();
                        break;
                    // Every other type becomes a web page card: the link, the summary as the
                    // description and the 200 by 200 thumbnail.
                    default:
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = info.targetUrl;
                        msg = new WXMediaMessage(webpage);
                        msg.description = info.summary;
                        msg.setThumbImage(info.thumbnail);
                        break;
                }

                // Sets a title for each type. Calendar and comment get none here, and kstar uses
                // the bracketed title for chats but the summary for the timeline, both through the
                // same format string.
                switch (shareType) {
                    case "share_from_kstar":
                        if (showFriend) {
                            msg.title = getString(R.string.share_kstar_friend_title, "《" + info.title + "》");
                        } else {
                            msg.title = getString(R.string.share_kstar_friend_title, info.summary);
                        }
                        MobclickAgent.onEvent(attachedActivity, "shareProgram", map);
                        break;
                    case "share_from_movie_detail":
                        msg.title = info.title;
                        msg.description = info.summary;
                        MobclickAgent.onEvent(attachedActivity, "shareFilm", map);
                        break;
                    case "share_from_movie_group":
                        msg.title = getString(R.string.share_movie_group_title, info.title);
                        MobclickAgent.onEvent(attachedActivity, "shareFilmList", map);
                        break;
                    case "share_from_filmmaker":
                        msg.title = info.title;
                        break;
                    case "share_from_rank":
                        msg.title = info.title;
                        MobclickAgent.onEvent(attachedActivity, "shareRankingList", map);
                        break;
                    case "share_from_topic":
                        msg.title = info.title;
                        msg.description = info.summary;
                        MobclickAgent.onEvent(attachedActivity, "shareGroup", map);
                        break;
                }

                // The request id is the current time in milliseconds. The scene picks a chat
                // session or the timeline from showFriend.
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = showFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                ShareConfig.wechatApi.sendReq(req);
            }, tipId);
        }
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQZone(Activity activity, IUiListener listener) {

        // QZone always posts a link card (req_type 1) with a one-element image URL list. The
        // summary starts as a fixed calendar text or empty, and some types overwrite it in the
        // switch below.
        buildShareInfo(info -> {
            final Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            if (shareType.equals("share_from_calendar")) {
                bundle.putString("summary", getString(R.string.qq_share_calendar_msg));
            }else {
            bundle.putString("summary", "");
            }
            bundle.putString("targetUrl", info.targetUrl);
            HashMap<String, String> map = new HashMap<>();
            map.put("shareToPlatform", "QQZone");

            // kstar uses info.summary as the format argument for its title, unlike the QQ chat
            // branch, which uses the bracketed title.
            switch (shareType) {
                case "share_from_kstar":
                    bundle.putString("title", getString(R.string.share_kstar_friend_title, info.summary));
                    MobclickAgent.onEvent(activity, "shareProgram", map);
                    break;
                case "share_from_movie_detail":
                    bundle.putString("title", info.title);
                    bundle.putString("summary", info.summary);
                    MobclickAgent.onEvent(activity, "shareFilm", map);
                    break;
                case "share_from_movie_group":
                    bundle.putString("title", getString(R.string.share_movie_group_title, info.title));
                    bundle.putString("summary", info.summary);
                    MobclickAgent.onEvent(activity, "shareFilmList", map);
                    break;
                // Comment shares get only a fixed title. The link still points at the movie detail
                // page, and the image URL is the local screenshot path saved by
                // shareWithBlurBackground.
                case "share_from_comment":
                    bundle.putString("title", getString(R.string.qq_share_comment_title));
                    break;
                case "share_from_filmmaker":
                    bundle.putString("title", info.title);
                    break;
                case "share_from_calendar":
                    bundle.putString("title", getString(R.string.qq_share_calendar_title));
                    MobclickAgent.onEvent(activity, "shareLinesDairy", map);
                    break;
                case "share_from_rank":
                    bundle.putString("title", info.title);
                    bundle.putString("summary", info.summary);
                    MobclickAgent.onEvent(activity, "shareRankingList", map);
                    break;
                case "share_from_topic":
                    bundle.putString("title", info.title);
                    bundle.putString("summary", info.summary);
                    MobclickAgent.onEvent(activity, "shareGroup", map);
                    break;
                default:
                    break;
            }
            // The QZone bundle expects a list of image URLs, so the single URL is wrapped in a
            // one-element list.
            bundle.putStringArrayList("imageUrl", new ArrayList<>(Collections.singleton(info.imageUrl)));

            ShareConfig.tencentApi.shareToQzone(activity, bundle, listener);
        }, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    /**
     * 分享到QQ好友
     */
    private void shareToQQ(Activity activity, IUiListener listener) {
        // QQ chat shares use tip 0, so movie detail titles include the release date.
        buildShareInfo(info -> {
            final Bundle bundle = new Bundle();

            // Calendar and comment shares go out as a local image (req_type 5) and need storage
            // permission. Without it the user gets a toast, permission is requested with code 102,
            // and nothing is shared.
            if (shareType.equals("share_from_calendar")||shareType.equals("share_from_comment")) {
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                HashMap<String, String> map = new HashMap<>();
                map.put("shareToPlatform", "QQFriend");
                if (shareType.equals("share_from_calendar")){
                    MobclickAgent.onEvent(activity, "shareLinesDairy", map);

                }
                if (EasyPermissions.hasPermissions(getActivity(), perms)) {

                    String imgPath;
                    // A comment reuses the screenshot file saved by shareWithBlurBackground; a
                    // calendar first saves the loaded thumbnail bitmap to a file.
                    if (shareType.equals("share_from_comment")) {
                        imgPath = info.imageUrl;
                    } else {
                        imgPath = FilePathUtils.saveBitmap(getActivity(), info.thumbnail);
                    }

                    bundle.putString("imageLocalUrl", imgPath);
                    bundle.putString("appName",getString(R.string.app_name));
                    bundle.putInt("req_type", 5);
                    bundle.putInt("cflag", 2);
                } else {
                    showToast(getString(R.string.share_deny_permission));
                    EasyPermissions.requestPermissions(this, getString(R.string.share_deny_permission), 102, perms);
                    return;
                }
            } else {

                // Every other type goes out as a link card (req_type 1) with title, summary,
                // remote image URL and target link.
                HashMap<String, String> map = new HashMap<>();
                map.put("shareToPlatform", "QQFriend");
                switch (shareType) {
                    case "share_from_kstar":
                        bundle.putString("title", getString(R.string.share_kstar_friend_title, "《" + info.title + "》"));
                        bundle.putString("summary", info.summary);
                        MobclickAgent.onEvent(activity, "shareProgram", map);
                        break;
                    case "share_from_movie_detail":
                        bundle.putString("title", info.title);
                        MobclickAgent.onEvent(activity, "shareFilm", map);
                        break;
                    case "share_from_movie_group":
                        bundle.putString("title", getString(R.string.share_movie_group_title, info.title));
                        MobclickAgent.onEvent(activity, "shareFilmList", map);
                        break;
                    case "share_from_filmmaker":
                        bundle.putString("title", info.title);
                        break;
                    case "share_from_rank":
                        bundle.putString("title", info.title);
                        MobclickAgent.onEvent(activity, "shareRankingList", map);
                        break;
                    case "share_from_topic":
                        bundle.putString("title", info.title);
                        bundle.putString("summary", info.summary);
                        MobclickAgent.onEvent(activity, "shareGroup", map);
                        break;
                }

                bundle.putInt("req_type", 1);
                // Written after the switch, so every link share carries info.summary; for kstar
                // and topic it only repeats the value the switch already put.
                bundle.putString("summary", info.summary);
                bundle.putString("imageUrl", info.imageUrl);
                bundle.putString("targetUrl", info.targetUrl);
            }

            ShareConfig.tencentApi.shareToQQ(activity, bundle, listener);
        }, 0);
    }

    /**
     * Hides the panel, switches the window to full screen and loads the movie poster at scale 1.0,
     * blurred with radius 15 and sampling 4. When Glide delivers it, the poster becomes the
     * comment card background, the card is captured into screenshot and saved to savedImagePath,
     * and then the platform chosen by type is called. The host activity must be a
     * MovieDetailActivity. A type outside 1 to 4 captures the card without sharing.
     */
    private void shareWithBlurBackground(boolean showFriend, int type) {
        hideShareView();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String uri = ImageUrlBuilder.buildImageUrl(((MovieDetailActivity) getActivity()).getMovieDetail().poster,
                "poster", 1.0f);
        com.bumptech.glide.Glide.with(this)
                .load(uri)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new BlurTransformation(15, 4)))
                .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        ((MovieDetailActivity) getActivity()).getCommentCatFragment().getCommentCatView().setBackground(resource);
                        // The blurred poster is drawn behind the comment, then the whole card is captured
                        screenshot = captureView(((MovieDetailActivity) getActivity()).getCommentCatFragment().getCommentCatView());
                        savedImagePath = FilePathUtils.saveBitmap(getActivity(), screenshot);
                        switch (type) {
                            case 1:
                                shareToWeChat(showFriend);
                                break;
                            case 2:
                                shareToWeibo();
                                break;
                            case 3:
                                shareToQQ(getActivity(), qqListener);
                                break;
                            case 4:
                                shareToQZone(getActivity(), qqListener);
                                break;
                        }
                    }
                });
    }

    /**
     * Sends formatted text with the link embedded, plus an image, through the Weibo SDK. Tip 1
     * makes buildShareInfo pick short titles. Does nothing when no activity is attached.
     */
    private void shareToWeibo() {
        if (getActivity() == null) return;
        if (weiboShareApi == null) {
            weiboShareApi = new WbShareHandler(getActivity());
            weiboShareApi.registerApp();
        }
        buildShareInfo(info -> {

            TextObject textObject = new TextObject();
            HashMap<String, String> map = new HashMap<>();
            map.put("shareToPlatform", "weibo");
            switch (shareType) {
                case "share_from_kstar":
                    textObject.text = getString(R.string.share_kstar_wb_title, info.title, info.summary, info.targetUrl);
                    MobclickAgent.onEvent(attachedActivity, "shareProgram", map);
                    break;
                case "share_from_movie_detail":
                    textObject.text = getString(R.string.share_movie_wb_title, info.title, info.targetUrl);
                    MobclickAgent.onEvent(attachedActivity, "shareFilm", map);
                    break;
                case "share_from_movie_group":
                    textObject.text = getString(R.string.movie_group_from_wb_repin, info.title, info.summary, info.targetUrl);
                    MobclickAgent.onEvent(attachedActivity, "shareFilmList", map);
                    break;
                // The file is deleted here, after buildShareInfo has already loaded it into
                // info.thumbnail, which is the image attached below.
                case "share_from_comment":
                    textObject.text = getString(R.string.share_wb_comment_title, info.summary);
                    finishCommentShare();
                    break;
                case "share_from_filmmaker":
                    textObject.text = getString(R.string.wb_share_filmmaker, info.title, info.targetUrl);
                    break;
                case "share_from_calendar":
                    textObject.text = getString(R.string.wb_share_content, info.title, info.summary);
                    MobclickAgent.onEvent(attachedActivity, "shareLinesDairy", map);
                    break;
                // rankType was set by buildShareInfo just before this callback ran. The values 800
                // and 801 and any other value map to three different texts, each with the link.
                case "share_from_rank":
                    if (rankType == 800)
                        textObject.text = getString(R.string.share_rank_basic_movie, info.targetUrl);
                    else if (rankType == 801)
                        textObject.text = getString(R.string.share_rank_good_movie, info.targetUrl);
                    else
                        textObject.text = getString(R.string.share_soul_movie, info.targetUrl);
                    MobclickAgent.onEvent(attachedActivity, "shareRankingList", map);
                    break;
                case "share_from_topic":
                    textObject.text = getString(R.string.wb_share_topic, info.title, info.targetUrl);
                    MobclickAgent.onEvent(attachedActivity, "shareGroup", map);
                    break;
            }
            // actionUrl repeats the link for every type; for calendar shares this is the image
            // URL, because buildShareInfo sets the target to it.
            textObject.actionUrl = info.targetUrl;
            com.sina.weibo.sdk.api.WeiboMultiMessage message = new com.sina.weibo.sdk.api.WeiboMultiMessage();
            message.textObject = textObject;

            ImageObject imageObject = new ImageObject();
            // The image is whatever bitmap buildShareInfo loaded, and it is null if loading
            // failed.
            imageObject.setImageObject(info.thumbnail);
            message.imageObject = imageObject;
            weiboShareApi.shareMessage(message, false);
        }, 1);
    }

    /**
     * Fills a ShareInfo from shareType and the payload, shows a popup, loads the image into a
     * bitmap on a background thread and then delivers the info through a Handler. Handler() binds
     * to the calling thread's Looper, so callers must be on a Looper thread such as the main
     * thread. An unknown type returns before the popup, and the callback never runs.
     */
    private void buildShareInfo(ShareInfoCallback callback, int tipId) {
        if (callback == null) return;

        ShareInfo info = new ShareInfo();

        String imageUrl;

        switch (shareType) {
            case "share_from_kstar":
                MovieDetailEntity.DataBean.Info data = ((MovieDetailEntity.DataBean.Info) shareData);
                // The kstar link carries the movie id, e.g. id 42 gives the query movieID=42 after
                // the h5Url base.
                info.targetUrl = String.format("%s/kstar-original?movieID=%s", h5Url, data.getMovie_id());
                info.title = data.getReal_name();
                info.summary = data.getName();
                // ImageUrlBuilder receives an image kind and a scale. Most types here ask for
                // 0.33, and filmmaker avatars ask for 0.25.
                imageUrl = ImageUrlBuilder.buildImageUrl(data.getCover(), "movie", 0.33f);
                info.imageUrl = imageUrl;
                break;

            case "share_from_movie_detail":
                MovieDetail movieDetail = (MovieDetail) shareData;
                info.targetUrl = String.format("%s/movie-detail?baseID=%s", h5Url, movieDetail.base_id);
                // The tip changes only the title here: 2 gives a fixed prefixed sentence, 1 the
                // bracketed name, and any other tip the bracketed name followed by the release
                // date.
                if (tipId == 2) {
                    info.title = String.format("安利一部好电影：《%s》", movieDetail.real_name);
                } else if (tipId == 1) {
                    info.title = String.format("《%s》", movieDetail.real_name);
                } else {
                    info.title = String.format("《%s》%s", movieDetail.real_name, movieDetail.getRelease_date());
                }
                info.summary = movieDetail.getBrief_comment();
                imageUrl = ImageUrlBuilder.buildImageUrl(movieDetail.poster, "poster", 0.33f);
                info.imageUrl = imageUrl;
                break;

            case "share_from_filmmaker":
                Filmmaker celebrity = ((Filmmaker) shareData);
                // Uses %d for all three ids, e.g. topic 7, type 2 and source 9 yield the query
                // topicID=7&topicType=2&sourceID=9.
                info.targetUrl = String.format("%s/topic-detail?topicID=%d&topicType=%d&sourceID=%d", h5Url,
                        celebrity.topic_id, celebrity.type, celebrity.source_id);
                info.title = celebrity.name;
                // Two labelled lines, birthplace and birthday, joined by a newline.
                info.summary = getString(R.string.celebrity_birthplace) + celebrity.birthplace + "\n" + getString(R.string.celebrity_birthday) +
                        celebrity.birthday;
                imageUrl = ImageUrlBuilder.buildImageUrl(celebrity.avatar, "celebrity", 0.25f);
                info.imageUrl = imageUrl;
                break;

            case "share_from_movie_group":
                MovieGroupDetailEntity.InfoBean movieGroup = ((MovieGroupDetailEntity.InfoBean) shareData);
                info.targetUrl = String.format("%s/movie-group?groupID=%s&fansID=%s&type=%d", h5Url, movieGroup.getMovie_group_id(),
                        movieGroup.getFans_id(), movieGroup.getType());
                info.title = movieGroup.getName();
                // The summary credits the group's creator by nickname.
                info.summary = "by " + movieGroup.getNick_name();
                imageUrl = ImageUrlBuilder.buildImageUrl(movieGroup.getCover(), "poster", 0.33f);
                info.imageUrl = imageUrl;
                break;

            case "share_from_comment":
                CommentEntity.DataBean comment = ((CommentEntity.DataBean) shareData);
                // Reads the base id from the host MovieDetailActivity rather than from the
                // comment. No title is set, so it stays null for comment shares.
                info.targetUrl = String.format("%s/movie-detail?baseID=%s", h5Url, ((MovieDetailActivity) getActivity()).getMovieDetail().base_id);
                // The image comes from shareWithBlurBackground. Glide later reloads this file path
                // into the thumbnail, which replaces the screenshot bitmap assigned on the next
                // line.
                imageUrl = info.imageUrl = savedImagePath;
                info.thumbnail = screenshot;
                info.summary = comment.getComment();
                break;
            case "share_from_calendar":
                CalendarListInfo.Calendar calendar = ((CalendarListInfo.Calendar) shareData);
                info.title = calendar.getDialogue();
                info.summary = calendar.getFilm();
                imageUrl = ImageUrlBuilder.buildImageUrl(calendar.getPhoto(), "calendar", 0.33f);
                info.imageUrl = imageUrl;
                // The target link is the image URL itself; copyToClipboard copies the same URL for
                // calendars.
                info.targetUrl = imageUrl;
                break;
            case "share_from_rank":

                ShareRankEntity entity = (ShareRankEntity) shareData;
                // Stored in the field so shareToWeibo can choose its text after this method has
                // run.
                rankType = entity.getType();

                // Types 800 and 801 link to their own pages with the source id, and any other type
                // links to a fixed recommend page. In each branch tip 1 picks one title string and
                // every other tip another.
                if (rankType == 800) {
                    if (tipId == 1)
                        info.title = getString(R.string.share_rank_basic_movie);
                    else
                        info.title = getString(R.string.share_rank_basic_movies);
                    info.targetUrl = String.format("%s/rank-movie?rankBasicID=%s", h5Url, entity.getSourceID());
                    imageUrl = ImageUrlBuilder.buildImageUrl(entity.getUrl(), "poster", 0.33f);

                } else if (rankType == 801) {
                    if (tipId == 1)
                        info.title = getString(R.string.share_rank_good_movie);
                    else
                        info.title = getString(R.string.share_rank_good_movies);
                    info.targetUrl = String.format("%s/rank-original?rankMovieID=%s", h5Url, entity.getSourceID());
                    imageUrl = ImageUrlBuilder.buildImageUrl(entity.getUrl(), "movie", 0.33f);
                } else {
                    if (tipId == 1)
                        info.title = getString(R.string.share_soul_movie);
                    else
                        info.title = getString(R.string.share_soul_movies);
                    info.targetUrl = String.format("%s/rank-recommend", h5Url);
                    imageUrl = ImageUrlBuilder.buildImageUrl(entity.getUrl(), "poster", 0.33f);
                }

                // An empty or missing date leaves the summary empty instead of formatting it into
                // the rank-time string.
                if (TextUtils.isEmpty(entity.getDate()))
                    info.summary = "";
                else
                    info.summary = getString(R.string.share_rank_time, entity.getDate());
                info.imageUrl = imageUrl;
                break;
            case "share_from_topic":
                HotTopicBean hottopic = ((HotTopicBean) shareData);
                // Only topic type 300 adds topicType and sourceID to the link; other topics pass
                // the topic id alone.
                if (hottopic.getType() == 300)
                    info.targetUrl = String.format("%s/topic-detail?topicID=%d&topicType=%d&sourceID=%d", h5Url,
                            hottopic.getTopic_id(), hottopic.getType(), hottopic.getSource_id());
                else
                    info.targetUrl = String.format("%s/topic-detail?topicID=%d", h5Url, hottopic.getTopic_id());
                info.title = hottopic.getTopic();
                // The summary joins the two counts, each followed by fixed text.
                info.summary = hottopic.getRelevantnum() + "个想法  " + hottopic.getSubscribernum() + "个人居住";
                imageUrl = ImageUrlBuilder.buildImageUrl(hottopic.getCover(), "topic", 0.33f);
                info.imageUrl = imageUrl;
                break;
            default:
                return;
        }

        // The popup stays up until the posted callback dismisses it, including when loading fails.
        PopupBuilder.SingletonPopup.show(getContext());
        com.bumptech.glide.request.FutureTarget<Bitmap> futureTarget;
        // Image-only shares (calendar and comment) load within 420 by 600. Link shares need only a
        // 200 by 200 thumbnail.
        if (shareType.equals("share_from_calendar")||shareType.equals("share_from_comment"))  {
            futureTarget = com.bumptech.glide.Glide
                    .with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .submit(420, 600);
        } else {
            futureTarget = com.bumptech.glide.Glide
                    .with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .submit(200, 200);
        }

        Handler handler = new Handler();
        // FutureTarget.get blocks, so it runs on a new plain thread. The finally block always
        // posts back, so the popup is dismissed and the callback runs whether or not loading
        // succeeded.
        new Thread() {
            @Override
            public void run() {
                try {
                    info.thumbnail = futureTarget.get();
                } catch (InterruptedException | ExecutionException e) {
                    // A failed or interrupted load leaves the thumbnail null, and the callback
                    // still runs with the text fields already filled.
                    info.thumbnail = null;
                } finally {
                    handler.post(() -> {
                        PopupBuilder.SingletonPopup.dismiss();
                        callback.onShareInfoReady(info);
                    });
                }
            }
        }.start();
    }

    /**
     * Adds up the children's heights to get the full content height rather than only the visible
     * part, then draws the view into an ARGB_8888 bitmap of that size. For example, a view 1080
     * wide with children 900 and 700 high gives a 1080 by 1600 bitmap, about 6.9 MB at 4 bytes per
     * pixel. A zero width or height makes createBitmap throw.
     */
    public static Bitmap captureView(NestedScrollView scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Runs once a comment share has been handed off. Unless the save option is checked, the
     * screenshot file is deleted and hideCommentCat is called on the comment card. Other share types
     * are left untouched.
     */
    public void finishCommentShare() {
        // Called by the WeChat and Weibo paths just before sending and by each qqListener
        // callback, so for QQ and QZone the file remains until the SDK reports back.
        if (shareType.equals("share_from_comment")) {
            if (!saveChecked) {
                FilePathUtils.deleteFile(savedImagePath);
                ((MovieDetailActivity) getActivity()).getCommentCatFragment().hideCommentCat();
            }
        }
    }

    /**
     * Presets the save option; showShareView copies it to the radio button the next time the
     * comment row opens.
     */
    public void setSaveChecked(boolean isChecked) {
        saveChecked = isChecked;
    }

    /**
     * Copies the same link that buildShareInfo builds for each type, or the image URL for
     * calendars, and logs the matching analytics event where one exists. The success toast is
     * shown after the switch for every type, including a type that no case matches.
     */
    public void copyToClipboard() {
        HashMap<String, String> map = new HashMap<>();
        map.put("shareToPlatform", "copyToPaste");
        switch (shareType) {
            case "share_from_kstar":
                String kstarUrl = String.format("%s/kstar-original?movieID=%s", h5Url, ((MovieDetailEntity.DataBean.Info) shareData).getMovie_id());
                ClipboardHelper.copyText(kstarUrl);
                MobclickAgent.onEvent(attachedActivity, "shareProgram", map);
                break;

            case "share_from_movie_detail":
                String movieUrl = String.format("%s/movie-detail?baseID=%s", h5Url, ((MovieDetail) shareData).base_id);
                ClipboardHelper.copyText(movieUrl);
                MobclickAgent.onEvent(attachedActivity, "shareFilm", map);
                break;

            case "share_from_filmmaker":
                Filmmaker celebrity = ((Filmmaker) shareData);
                String celebrityUrl = String.format("%s/topic-detail?topicID=%d&topicType=%d&sourceID=%d", h5Url, celebrity.topic_id,
                        celebrity.type, celebrity.source_id);
                ClipboardHelper.copyText(celebrityUrl);
                break;

            case "share_from_movie_group":
                MovieGroupDetailEntity.InfoBean movieGroup = ((MovieGroupDetailEntity.InfoBean) shareData);
                String groupUrl = String.format(Locale.getDefault(), "%s/movie-group?groupID=%s&fansID=%s&type=%d",
                        h5Url,
                        movieGroup.getMovie_group_id(),
                        movieGroup.getFans_id(),
                        movieGroup.getType()
                );
                ClipboardHelper.copyText(groupUrl);
                MobclickAgent.onEvent(attachedActivity, "shareFilmList", map);
                break;

            case "share_from_comment":
                // Comment links use the base id of the host MovieDetailActivity, as buildShareInfo
                // does.
                ClipboardHelper.copyText(String.format("%s/movie-detail?baseID=%s", h5Url, ((MovieDetailActivity) getActivity()).getMovieDetail().base_id));
                break;

            case "share_from_calendar":
                String calendarUrl = ImageUrlBuilder.buildImageUrl(((CalendarListInfo.Calendar) shareData).getPhoto(), "calendar", 0.33f);
                ClipboardHelper.copyText(calendarUrl);
                MobclickAgent.onEvent(attachedActivity, "shareLinesDairy", map);
                break;

            case "share_from_rank":
                ShareRankEntity entity = ((ShareRankEntity) shareData);
                // Also updates the rankType field, which shareToWeibo reads.
                rankType = entity.getType();
                if (rankType == 800) {
                    String rankUrl = String.format("%s/rank-movie?rankBasicID=%s", h5Url, entity.getSourceID());
                    ClipboardHelper.copyText(rankUrl);
                } else if (rankType == 801) {
                    String rankUrl = String.format("%s/rank-original?rankMovieID=%s", h5Url, entity.getSourceID());
                    ClipboardHelper.copyText(rankUrl);
                } else {
                    String rankUrl = String.format("%s/rank-recommend", h5Url);
                    ClipboardHelper.copyText(rankUrl);
                }
                MobclickAgent.onEvent(attachedActivity, "shareRankingList", map);
                break;
            case "share_from_topic":
                HotTopicBean hottopic = ((HotTopicBean) shareData);
                String topicUrl;
                if (hottopic.getType() == 300) {
                    topicUrl = String.format("%s/topic-detail?topicID=%d&topicType=%d&sourceID=%d", h5Url,
                            hottopic.getTopic_id(), hottopic.getType(), hottopic.getSource_id());
                } else {
                    topicUrl = String.format("%s/topic-detail?topicID=%d", h5Url, hottopic.getTopic_id());
                }

                ClipboardHelper.copyText(topicUrl);
                MobclickAgent.onEvent(attachedActivity, "shareGroup", map);
                break;
            default:
                break;
        }
        ToastUtils.showToast(R.string.copy_link_success);
    }

    /**
     * Lets a caller react after the dynamic-post screen has been launched.
     */
    public interface OnShareInfoFinishListener {
        void onFinish();
    }

    /**
     * Each callback calls finishCommentShare, which acts only on comment shares. Success and error
     * also show a toast, and cancel does not. The fragment is reached through a weak reference.
     */
    private static class QQShareListener implements IUiListener {

        private WeakReference<ShareFragment> fragmentRef;

        public QQShareListener(ShareFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showToast(R.string.share_success);
            fragmentRef.get().finishCommentShare();
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showToast(R.string.share_fail);
            fragmentRef.get().finishCommentShare();
        }

        @Override
        public void onCancel() {
            fragmentRef.get().finishCommentShare();
        }
    }

    /**
     * Receives the filled ShareInfo on the thread that called buildShareInfo.
     */
    private interface ShareInfoCallback {
        void onShareInfoReady(ShareInfo info);
    }

    /**
     * Filled by buildShareInfo per type. Fields a type does not set stay null, e.g. title for
     * comment shares, and thumbnail is null when loading fails.
     */
    private static class ShareInfo {
        public String targetUrl;
        public String title;
        public String summary;
        public Bitmap thumbnail;
        public String imageUrl;
    }

}
