/*
 * Runs the app's home tab. One request to the home API fills the slide banner and the
 * recommendation, latest-movie, topic, rank and movie-list sections, and like, dislike and refresh
 * requests then edit the recommendation grid in place by merging their answers into the same
 * entity. Setup starts in initData, which flags a lazy load and calls onLazyLoad; refresh clears
 * the slide lists and reloads, and waits until initData if the views are not bound yet. A guide
 * over the recommendation section holds back the app-update check until the user confirms it, and
 * the update path asks for storage permissions, then binds a download service whose progress feeds
 * a dialog. A local broadcast receiver and a touch listener registered with the host MainActivity
 * pass watched state and edit-mode exits back to the recommendation adapter.
 */
package com.telrirex.movie.module.home;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;

import com.app.hubert.guide.core.Controller;
import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.HomeMovieAdapter;
import com.telrirex.movie.adapter.HomeRecommendAdapter;
import com.telrirex.movie.adapter.HomeTopicAdapter;
import com.telrirex.movie.adapter.MovieGroupLoopAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.home.HomeDefaultEntity;
import com.telrirex.movie.entity.home.HomeMovieEntity;
import com.telrirex.movie.entity.home.HomeMovieGroupEntity;
import com.telrirex.movie.entity.home.HomeRankEntity;
import com.telrirex.movie.entity.home.HomeRecommendEntity;
import com.telrirex.movie.entity.home.HomeTopicEntity;
import com.telrirex.movie.entity.movie.SlideListInfo;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.FilePathUtils;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.PreferenceUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.kmail.KmailActivity;
import com.telrirex.movie.module.common.MainActivity;
import com.telrirex.movie.module.community.FestivalPolisActivity;
import com.telrirex.movie.module.community.SpecialPolisActivity;
import com.telrirex.movie.module.community.findings.SubscribeActivity;
import com.telrirex.movie.module.home.calendar.CalendarActivity;
import com.telrirex.movie.module.home.detail.AddFavoriteFragment;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.module.home.detail.RecommenderActivity;
import com.telrirex.movie.module.home.hot.HotMovieGroupActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.module.home.rank.RankActivity;
import com.telrirex.movie.module.home.search.SearchMovieActivity;
import com.telrirex.movie.module.home.searchbar.SearchBarActivity;
import com.telrirex.movie.module.user.history.HistoryActivity;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.HomeViewPager;
import com.telrirex.movie.widget.MessageDialog;
import com.telrirex.movie.widget.OvalImageView;
import com.telrirex.movie.widget.ScaleTransformer;
import com.telrirex.movie.widget.mzbanner.MZBannerView;
import com.telrirex.movie.widget.mzbanner.holder.BannerHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import com.trello.rxlifecycle.android.FragmentEvent;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends RxLazyFragment, whose lifecycle binding the like, dislike and refresh requests use
 * through bindUntilEvent so their answers stop arriving once the fragment is destroyed.
 */
public class HomePageFragment extends RxLazyFragment {
    /**
     * Set by the first startBanner call that finds slides; later calls only restart the banner.
     */
    private boolean bannerInited = false;
    /**
     * Copied from preferences in checkVersionUpdate; when true, the update prompt appears on every
     * check instead of only the first time.
     */
    private boolean forceUpdate = false;
    /**
     * Holds the bindService result from showDownloadDialog and is cleared by stopDownload; the
     * progress listener stops the download only while it is true.
     */
    private boolean downloading = false;
    /**
     * Read from preferences in checkVersionUpdate and passed to DownloadService as intent extras
     * when the service is bound.
     */
    private String downloadUrl;
    private String apkMd5;

    /**
     * Download progress dialog, built once by showDownloadDialog; once it exists the service has
     * already been bound, and later calls only show it again.
     */
    private Dialog dialog;
    private TextView progressText;
    private ProgressBar progressBar;
    /**
     * Assigned only in onServiceConnected, so stopDownload works only after the connection is up.
     */
    private DownloadService downloadService;
    /**
     * Spin animation of the current recommendation refresh; cancelled on pause, on a new page
     * refresh and when the refresh request ends.
     */
    private RotateAnimation rotateAnimation;
    private Context context;
    @BindView(R.id.home_movie_recycler) RecyclerView homeMovieRecyclerView;
    private HomeRecommendAdapter recommendAdapter;
    private HomeMovieAdapter movieAdapter;
    private HomeTopicAdapter topicAdapter;
    /**
     * Rank card adapter, created once and reused; showRanks replaces its data on each load.
     */
    private RankPagerAdapter2 rankAdapter;
    /**
     * Kept so showRanks can remove the previous page listener before it adds a new one.
     */
    private ViewPager.OnPageChangeListener rankPageListener;
    @BindView(R.id.cl_root_calendar) TextView calendar_thumb;
    @BindView(R.id.banner) MZBannerView banner;
    @BindView(R.id.img_mask) ImageView mImgMask;
    @BindView(R.id.appbar) AppBarLayout mAppBarLayout;
    @BindView(R.id.nested_scollView) NestedScrollView mNestedScrollView;
    private List<String> slideUrls = new ArrayList<>();// 封面链接
    /**
     * Filled together with slideUrls by loadSlides, so a banner page index picks the matching
     * slide entry; refresh clears both lists.
     */
    private List<SlideListInfo.DataBean> slideList = new ArrayList<>();
    /**
     * Base ids of the recommendation films in display order. resetRecommendIds rebuilds it after
     * every change, and it is sent with like, dislike and refresh requests.
     */
    private List<Integer> recommendIds = new ArrayList<>();
    /**
     * Found in the activity's fragment manager by initRecyclerViews; addFavorite hands it the film
     * to save.
     */
    private AddFavoriteFragment addFavoriteFragment;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Non-null once the recommendation guide has been built, which keeps initBannerAndGuide from
     * showing it twice in one fragment instance.
     */
    private Controller guideController;
    @BindView(R.id.rv_loop) RecyclerView mRvLoop;
    @BindView(R.id.tv_other_idea) LinearLayout mMoreIdea;
    @BindView(R.id.tv_idea_title) TextView mIdeaTitle;
    @BindView(R.id.rv_recommend) RecyclerView recommendRecyclerView;
    @BindView(R.id.rv_topic) RecyclerView topicRecyclerView;
    @BindView(R.id.tv_recommend_title) TextView mRecommendTitle; // 看片推荐
    @BindView(R.id.ll_more_movie_group) LinearLayout mMoreMovieGroup; // 更多片单
    @BindView(R.id.ll_more_rank) LinearLayout mMoreRank; // 更多榜单
    @BindView(R.id.tv_rank_title) TextView mRankTitle; // 榜单
    @BindView(R.id.ll_movie_group_head) LinearLayout mMovieGroupHead;
    @BindView(R.id.ll_movie_group_angle) LinearLayout mMovieGroupAngle; //倒角块
    @BindView(R.id.img_movie_group_cover) ImageView mMovieGroupCover;
    @BindView(R.id.img_user) CircleImageView mImgUser;
    @BindView(R.id.tv_username) TextView mUserName;
    @BindView(R.id.tv_movie_group_name) TextView mMovieGroupName;
    @BindView(R.id.tv_movie_numb) TextView mMovieNumb;
    @BindView(R.id.tv_movie_group_title) TextView mMovieGroupTitle; // 电影名单
    @BindView(R.id.tv_movie_group_desc) TextView mMovieGroupDesc; // 电影名单描述
    @BindView(R.id.iv_refresh) ImageView mImgRefresh; // 刷新按钮
    @BindView(R.id.cl_root_topic) View topicView;
    @BindView(R.id.cl_root_movie_group) View movieGroupView;
    @BindView(R.id.cl_root_rank) View rankView;
    @BindView(R.id.cl_root_movie) View movieView;
    @BindView(R.id.root_recommend_movie) View recommendView;
    @BindView(R.id.bottom_layout) View mBottomLayout;
    @BindView(R.id.img_bg_layout) OvalImageView mBgLayout;
    @BindView(R.id.home_rank_banner) HomeViewPager mBanner; // 榜单

    @BindView(R.id.tv_fri1) CircleImageView mFriend1;
    @BindView(R.id.tv_fri2) CircleImageView mFriend2;
    @BindView(R.id.tv_fri3) CircleImageView mFriend3;
    @BindView(R.id.tv_fri4) CircleImageView mFriend4;
    @BindView(R.id.tv_fri5) CircleImageView mFriend5;
    @BindView(R.id.fl_avator_parent) FrameLayout mFrameAvatar; //头像框
    @BindView(R.id.iv_message_ring) ImageView mImgMessageRing; // 消息提示

    //本地标记屏蔽内容时弹框提示
    public boolean showRecommendTip = true;
    /**
     * Last recommendation item clicked; the refresh receiver marks that item as watched or not
     * watched.
     */
    private int position;
    /**
     * True from the first frame of the refresh spin until it ends or is cancelled; while true,
     * refreshRecommend ignores new taps.
     */
    private boolean refreshing = false;
    /**
     * A refresh asked for before the views were bound. Null means none is waiting, and initData
     * replays a waiting one once.
     */
    private Boolean pendingRefresh;

    /**
     * Single handler for the tab's header entries, matched by view id. Most entries log an
     * analytics event before they open their screen.
     */
    @OnClick({R.id.ll_file_category, R.id.ll_all_rank, R.id.ll_search, R.id.ll_annual_agenda, R.id.ll_search_fl
            , R.id.ll_history, R.id.iv_message_ring, R.id.iv_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_file_category: // 热门片单
                MobclickAgent.onEvent(context, "planet_hotFilm");
                startActivity(new Intent(attachedActivity, HotMovieGroupActivity.class));
                break;
            case R.id.ll_all_rank: // 榜单
                MobclickAgent.onEvent(context, "rankingList", "planetTab_icon");
                startActivity(new Intent(attachedActivity, RankActivity.class));
                break;
            case R.id.ll_search: // 搜索电影
                MobclickAgent.onEvent(context, "goodFilmSearch");
                startActivity(new Intent(attachedActivity, SearchMovieActivity.class));
                break;
            case R.id.ll_annual_agenda: // 年度日历
                MobclickAgent.onEvent(context, "linesDairy", "planetTab");
                startActivity(new Intent(attachedActivity, CalendarActivity.class));
                break;
            case R.id.ll_search_fl: // 搜索
                startActivity(new Intent(attachedActivity, SearchBarActivity.class));
                break;
            case R.id.ll_history: // 观看记录
                // When needLogin returns true the tap ends here, and history is not opened.
                if (LoginChecker.needLogin(attachedActivity, true)) return;
                openHistory();
                break;
            case R.id.iv_message_ring: // 消息提示
                break;
            case R.id.iv_refresh:
                // Sends the ids now on screen. refreshRecommend ignores the tap while an earlier
                // refresh is still spinning.
                refreshRecommend(recommendIds);
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from preferences each time the view is created. It stays true until the guide's
        // confirm button stores false, and while it is true checkVersionUpdate returns at once.
        showRecommendTip = PreferenceUtils.getBoolean("show_recommend_movie_tip", true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onDetach() {
        super.onDetach();
        // Only onLazyLoad registers the receiver, so the manager is null if setup never ran and
        // there is nothing to unregister.
        if (localBroadcastManager != null) localBroadcastManager.unregisterReceiver(refreshReceiver);
    }

    @Override public void onInvisible() {
        // Pauses the slide banner while the tab is hidden; onVisible restarts it through
        // startBanner.
        stopBanner();
        super.onInvisible();
    }

    @Override public void onPause() {
        super.onPause();
        banner.pause();
        // Cancelling the spin fires its end callback, which clears refreshing so the refresh
        // button works again after the fragment resumes.
        if (rotateAnimation != null) rotateAnimation.cancel();
        MobclickAgent.onPageEnd("planetTab");
    }

    @Override public void onResume() {
        super.onResume();
        // Restarts the banner, then registers touchListener with the host. The host must be a
        // MainActivity for the cast on the next line to succeed.
        banner.start();
        ((MainActivity) attachedActivity).registerMyOnTouchListener(touchListener);
        MobclickAgent.onPageStart("planetTab");
    }

    @Override public void onVisible() {
        startBanner();
        super.onVisible();
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    /**
     * 加载数据
     */
    private void loadSlides(boolean showGuide) {
        // Requests the home default list on the io scheduler, keeps the loading dialog up for the
        // request's lifetime, and handles the answer on the main thread.
        ApiManager.getHomeApi()
                .getDefaultList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::displayLoadingDialog)
                .doAfterTerminate(this::cancelLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Only code 200 fills the page. Any other code shows the server message, and
                    // the sections drawn earlier stay as they are.
                    if (entity.getCode() == 200) {
                        if (entity.getData().getSlide().size() > 0) {
                            int slideSize = entity.getData().getSlide().size();
                            for (int i = 0; i < slideSize; i++) {
                                // The slide URL and slide entry are appended at the same index.
                                // The lists are not cleared here, so refresh clears them before it
                                // calls this method.
                                slideUrls.add(ImageUrlBuilder.buildImageUrl(entity.getData().getSlide().get(i).getPhoto(), "slide", 1));
                                slideList.add(entity.getData().getSlide().get(i));
                            }
                        }
                        showHomeData(entity);
                        // Banner pages are set only after the slide lists are filled, because
                        // setPages takes slideUrls as it stands at that moment.
                        initBannerAndGuide(showGuide);
                    } else {
                        ToastUtils.showToast(entity.getMsg());
                    }
                }, this::showError);
    }

    private void openHistory() {
        // The stored value is kept per fans id and is either empty or of the form program:episode;
        // for example "12:3" opens program 12 at episode 3.
        String kStarHistory = PreferenceUtils.getString("KSTAR_PLAYBACKTIME" + UserManager.getFansId(), "");
        // An empty value means no such playback is stored, so the general history screen opens
        // instead.
        if (kStarHistory.isEmpty()) {
            MobclickAgent.onEvent(attachedActivity, "myViewHistory", "planetTab");
            startActivity(new Intent(attachedActivity, HistoryActivity.class));
        } else {
            String[] split = kStarHistory.split(":");
            // A part that is not a number makes Integer.valueOf throw NumberFormatException, and a
            // value with no colon leaves split with a single element.
            int program_id = Integer.valueOf(split[0]);
            int episode_id = Integer.valueOf(split[1]);
            // If either id is zero or below, nothing opens.
            if (episode_id <= 0 || program_id <= 0) return;
            MobclickAgent.onEvent(attachedActivity, "programPlay", "planetTab_history");
            KStarOriginalDetailActivity.start(attachedActivity, program_id, episode_id,
                    false, 0, 0, "", 0);
        }
    }

    private void registerRefreshReceiver() {
        // Without an activity there is no LocalBroadcastManager to get, and onDetach then skips
        // unregistering as well.
        if (attachedActivity == null) return;
        localBroadcastManager = LocalBroadcastManager.getInstance(attachedActivity);
        IntentFilter intentFilter = new IntentFilter();
        // Both actions go to refreshReceiver, which tells them apart by action name.
        intentFilter.addAction("refresh");
        intentFilter.addAction("refreshRedDot");
        localBroadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    private void showDownloadDialog() {
        // The dialog and the service binding are created only on the first call. Later calls show
        // the same dialog, so the service is bound once per fragment.
        if (dialog == null) {
            LinearLayout parent = new LinearLayout(context);
            View view = getLayoutInflater().inflate(R.layout.dlg_downloading, parent);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            progressText = (TextView) view.findViewById(R.id.progress_text);
            // The cancel button calls stopDownload, which unbinds the service and also finishes
            // the host activity.
            view.findViewById(R.id.btn_cancel)
                    .setOnClickListener(v -> stopDownload());

            dialog = new Dialog(context);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);

            // 更新对话框大小。
            Window dialogWindow = dialog.getWindow();
            // The dialog window takes the full screen width, and its height follows the content.
            dialogWindow.setLayout(ImageUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            // Binding creates the download service with the URL and checksum read from
            // preferences; the result records whether the system accepted the bind.
            downloading = bindDownloadService(context);
        }

        dialog.show();
    }

    private void checkUpdate() {
        // The flag is set before the prompt shows, so a non-forced update is offered only once,
        // even if the user cancels.
        PreferenceUtils.putBoolean("first_alert_update_boolean", true);

        // Storage read and write permissions are required before the download prompt. Without
        // them, EasyPermissions asks for them with request code 102 and no prompt is shown.
        String[] perms = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        setMessage(getString(R.string.download_update));
        if (EasyPermissions.hasPermissions(context, perms)) {
            final MessageDialog dialog = new MessageDialog(getContext(), getString(R.string.update_android_version),
                    getString(R.string.cancel_update), getString(R.string.sure_update));
            // Confirming closes the prompt and opens the download dialog, which binds the service
            // the first time it is built.
            dialog.setRightButtonListener(() -> {
                dialog.dismiss();
                showDownloadDialog();
            });
            dialog.show();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.obtain_memory_permission),
                    102, perms);
        }
    }

    private void startBanner() {
        if (banner != null) {
            // Nothing starts until slides exist; with an empty slide list the banner stays as it
            // is.
            if (slideUrls.size() > 0) {
                if (!bannerInited) {
                    bannerInited = true;
                    banner.setVisibility(View.GONE);
                    banner.start();
                    banner.setVisibility(View.VISIBLE);
                } else {
                    banner.start();
                }
            }
        }
    }


    private void stopBanner() {
        // The null check lets visibility callbacks arrive before the banner view is bound.
        if (banner != null) banner.pause();
    }

    @Override protected void onLazyLoad() {
        // Setup runs once. initData sets lazyLoaded and this method clears it at the end, so
        // later visibility changes do not repeat it. It needs both the flag and visibility to
        // hold.
        if (!lazyLoaded || !isVisibleToUser) return;

        // Order matters: the receiver and the views are set up first, and checkVersionUpdate runs
        // last. It returns early while the recommendation tip has not been confirmed.
        registerRefreshReceiver();
        setDayText();
        initBanner();
        initRecyclerViews();
        checkVersionUpdate();
        lazyLoaded = false;
    }

    // The method will be called when a stop button is clicked.
    public void stopDownload() {
        // downloadService is assigned only in onServiceConnected, so this call needs the
        // connection to have been made.
        downloadService.cancelDownload();
        // Unbinds with the fragment's stored context, the same one bindDownloadService used to
        // bind.
        context.unbindService(serviceConnection);
        downloading = false;

        dialog.dismiss();
        // Stopping a download also closes the host activity.
        attachedActivity.finish();
    }

    public void checkVersionUpdate() {
        // 如果屏蔽内容提示框没有执行过或者没有点击确定，直接返回， 等待下次网络请求回来时再判断。
        if (showRecommendTip) return;

        // All update data comes from preferences under the android_config keys. A missing version
        // reads as 0, and missing URL and checksum read as empty.
        downloadUrl = PreferenceUtils.getString("android_config_download_url", "");
        apkMd5 = PreferenceUtils.getString("android_config_md5", "");
        forceUpdate = PreferenceUtils.getBoolean("android_config_force_update", false);
        int version = PreferenceUtils.getInt("android_config_version_code", 0);
        // A prompt is considered only when the stored version code is higher than the installed
        // one; for example, stored 35 against installed 34 prompts, and equal codes do not.
        if (version > UserManager.getVersionCode()) {
            if (forceUpdate) // 强制更新时，每次都弹框。
                checkUpdate();
            else { // 否则第一次提示更新时，弹框。 取消后不再弹框。
                // checkUpdate sets first_alert_update_boolean itself, so this branch prompts only
                // while no prompt has ever been shown.
                if (!PreferenceUtils.getBoolean("first_alert_update_boolean", false))
                    checkUpdate();
            }
        }
    }

    protected void initBanner() {
        // 高度计算公式为图片高:366:151，
        if (attachedActivity == null) return;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager mWm = (WindowManager) attachedActivity.getSystemService(Context.WINDOW_SERVICE);
        // If no window manager is returned, the banner and bottom layout keep their layout sizes,
        // but the indicator drawables are still set.
        if (mWm != null) {
            mWm.getDefaultDisplay().getMetrics(dm);
            // Both views must sit inside a FrameLayout for these casts to succeed.
            FrameLayout.LayoutParams mLayoutParam = (FrameLayout.LayoutParams) banner.getLayoutParams();
            FrameLayout.LayoutParams mBottomLayoutParam = (FrameLayout.LayoutParams) mBottomLayout.getLayoutParams();
            // Multiplying before dividing keeps integer precision. On a 1080 pixel wide screen,
            // (1080 - 10) * 151 / 366 = 441, so the banner gets 441 pixels plus 20dp.
            int height = (dm.widthPixels - 10) * 151 / 366;
            mLayoutParam.height = ImageUtils.dpToPx(20) + height;
            // The cast truncates, so with height 441 the bottom layout gets 441 * 0.9 = 396.9,
            // which becomes 396.
            mBottomLayoutParam.height = (int) (height * 0.9);
            mBottomLayout.setLayoutParams(mBottomLayoutParam);
            banner.setLayoutParams(mLayoutParam);
        }
        banner.setIndicatorRes(R.drawable.bg_point_offset_normal, R.drawable.bg_point_offset_select);
    }

    public void setDayText(){
        // Shows the day of the month without padding, such as "7" on the seventh.
        Calendar calendar = Calendar.getInstance();
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        String today = String.valueOf(dayOfMonth);
        calendar_thumb.setText(today);
    }

    /**
     * Banner page holder. BannerViewHolder::new in initBannerAndGuide creates one per page, and
     * each holder keeps the image view it inflated.
     */
    public class BannerViewHolder implements BannerHolder<String> {
        private ImageView imageView;

        @Override public View createView(Context context) {
            // Inflated without a parent, so the banner's own container supplies the layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.list_banner_item, null);
            imageView = (ImageView) view.findViewById(R.id.img_banner);
            return view;
        }

        @Override public void bindView(Context context, int position, String data) {
            // Loads into the image view kept by this holder's createView, so createView must run
            // before bindView.
            Glide.with(context)
                    .load(data)
                    .into(imageView);
        }
    }

    /**
     * Called once from onLazyLoad. It gives each list its layout manager before any adapter
     * arrives through loadSlides.
     */
    protected void initRecyclerViews() {
        if (attachedActivity == null) return;
        // AddFavoriteFragment lives in the activity's fragment manager under
        // add_favorite_fragment; the activity must be a FragmentActivity for the cast to succeed.
        addFavoriteFragment = (AddFavoriteFragment) ((FragmentActivity) attachedActivity).getSupportFragmentManager()
                .findFragmentById(R.id.add_favorite_fragment);
        // After a favorite is saved, the panel hides itself, and the save is shown in a toast and
        // logged.
        addFavoriteFragment.setOnAddFavoriteFinishListener(() -> {
            addFavoriteFragment.hideFragment();
            ToastUtils.showToast(context, R.string.favorite_success);
            MobclickAgent.onEvent(attachedActivity, "collect", "filmPost");
        });

        recommendRecyclerView.setFocusable(false);
        recommendRecyclerView.setHasFixedSize(true);
        recommendRecyclerView.setNestedScrollingEnabled(false);
        // Six spans with every item taking two gives three recommendation cards per row.
        GridLayoutManager layoutManager = new GridLayoutManager(attachedActivity, 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 2;
            }
        });
        recommendRecyclerView.setLayoutManager(layoutManager);

        // Nested scrolling is turned off on the inner lists so the outer NestedScrollView handles
        // scrolling.
        homeMovieRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(attachedActivity);
        homeMovieRecyclerView.setLayoutManager(mLayoutManager);

        topicRecyclerView.setNestedScrollingEnabled(false);
        // Every topic spans all six columns, so each row holds one topic.
        GridLayoutManager topicLayoutManager = new GridLayoutManager(attachedActivity, 6);
        topicLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 6;
            }
        });
        topicRecyclerView.setLayoutManager(topicLayoutManager);
    }

    /**
     * Sets recommendIds to the ids of the entity's films, in list order.
     */
    private void resetRecommendIds(HomeRecommendEntity entity) {
        recommendIds.clear();
        for (int i = 0; i < entity.getData().size(); i++) {
            recommendIds.add(entity.getData().get(i).getBase_id());
        }
    }

    /**
     * 显示看片推荐
     * @param entity 请求到的实体
     */
    private void showRecommend(HomeRecommendEntity entity) {
        // The referrer avatars are redrawn first, then the id list that later like, dislike and
        // refresh requests send.
        showReferrers(entity);
        resetRecommendIds(entity);
        // The adapter is created once and reused. Each call hands it the new data and sets it on
        // the list again.
        if (recommendAdapter == null) recommendAdapter = new HomeRecommendAdapter(attachedActivity);
        recommendAdapter.setData(entity.getData());
        recommendRecyclerView.setAdapter(recommendAdapter);
        // The listener is replaced on every call, so its callbacks act on the entity passed most
        // recently.
        recommendAdapter.setItemClickListener(new HomeRecommendAdapter.RecommendActionListener() {
            @Override
            public void onItemClick(int position) {
                // Kept for refreshReceiver, which later marks this item's watched state.
                HomePageFragment.this.position = position;
            }

            @Override
            public void onWatch(int position, int filmId, List<Integer> filmIds, ImageView imageView) {
                // filmIds comes from the adapter, and recommendIds is the full list shown; both go
                // to the server along with the film id.
                likeRecommend(position, filmId, filmIds, recommendIds, entity, imageView);
            }

            @Override
            public void onCollect(int position) {
                // Collect saves only this one film, through addFavorite.
                addFavorite(entity.getData().get(position).getBase_id());
            }

            @Override
            public void onDislike(int position, int filmId, List<Integer> filmIds) {
                dislikeRecommend(position, filmId, filmIds, recommendIds, entity);
            }
        });
    }

    /**
     * 显示最新的节目
     * @param entities 请求到的实体
     */
    private void showMovies(List<HomeMovieEntity> entities) {
        // The adapter is created on the first call and reused across refreshes.
        if (movieAdapter == null) movieAdapter = new HomeMovieAdapter(attachedActivity);
        homeMovieRecyclerView.setAdapter(movieAdapter);
        movieAdapter.setEntities(entities);
    }

    /**
     * Detecting whether the touch event is outside a RecyclerView.
     * @param recyclerView 要被检测的视图
     * @param event 收到的点击事件
     * @return true : 触摸点在控件外，否则在控件内。
     */
    public boolean isTouchOutsideRecycler(View recyclerView, MotionEvent event) {
        // Only a RecyclerView is tested; any other view reports the touch as inside.
        if (recyclerView instanceof RecyclerView) {
            int[] location = {0, 0};
            recyclerView.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            // Bounds are compared strictly, so a touch exactly on an edge counts as outside. For a
            // list at (0, 500) sized 1080 by 600, y = 1100 is outside and y = 1099 is inside.
            int bottom = top + recyclerView.getHeight();
            int right = left + recyclerView.getWidth();

            return !(event.getX() > left)
                    || !(event.getX() < right)
                    || !(event.getY() > top)
                    || !(event.getY() < bottom);
        }

        return false;
    }

    /**
     * Registered with MainActivity in onResume. When a finger goes down outside the recommendation
     * grid, the adapter leaves edit mode, and the event is never claimed.
     */
    private MainActivity.TouchListener touchListener = event -> {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (recommendAdapter != null && isTouchOutsideRecycler(recommendRecyclerView, event))
                recommendAdapter.exitEditMode();
        }
        return false;
    };

    /** 初始化view */
    private void initBannerAndGuide(boolean showGuide) {
        // showGuide decides whether the banner gets pages and a click handler. The recommendation
        // guide below depends only on the tip flag.
        if (showGuide) {
            banner.setBannerPageClickListener((view, position) -> {
                // Page positions index slideList, which loadSlides keeps in step with the URLs
                // passed to setPages.
                SlideListInfo.DataBean dataBean = slideList.get(position);
                MobclickAgent.onEvent(context, "planet_banner");
                // The source type picks the destination: 100 opens SlideDetailActivity with the
                // slide URL, 110 KmailActivity, 120 a movie, 130 a movie list, 140 to 142
                // community pages, and 150 a program at episode 0. Any other type does nothing.
                switch (dataBean.getSourceType()) {
                    case 100: // H5
                        Intent intent = new Intent(getSupportActivity(), SlideDetailActivity.class);
                        intent.putExtra("url", dataBean.getUrl());
                        startActivity(intent);
                        break;
                    case 110:
                        startActivity(new Intent(getSupportActivity(), KmailActivity.class));
                        break;
                    case 120: // 电影
                        MovieDetailActivity.start(getSupportActivity(), dataBean.getSourceId());
                        break;
                    case 130: // 电影名单
                        MovieGroupDetailActivity.start(getSupportActivity(), 702, dataBean.getSourceId(),
                                0, false);
                        break;
                    case 140: // 发现页面
                        SubscribeActivity.start(getSupportActivity(), dataBean.getSourceId(), 0);
                        break;
                    case 141: // 片场
                        SpecialPolisActivity.start(getSupportActivity(), dataBean.getSourceId(), 200, 0);
                        break;
                    case 142: // 杂谈
                        FestivalPolisActivity.launchWithDynamic(getSupportActivity(),
                                dataBean.getSourceId(), 300, 0);
                        break;
                    case 150:
                        MobclickAgent.onEvent(attachedActivity, "programPlay", "planetTab");
                        KStarOriginalDetailActivity.start(getSupportActivity(), dataBean.getSourceId(),
                                0, false, 0, 0, "", 0);
                        break;
                }
            });
            // Each page gets a new BannerViewHolder, and the banner starts once its pages exist.
            banner.setPages(slideUrls, BannerViewHolder::new);
            startBanner();
        }

        // The guide is built at most once per fragment instance, and only while the tip flag is
        // still true and the recommendation view exists.
        if (recommendView != null && showRecommendTip && guideController == null) {
            LinearLayout target = (LinearLayout) recommendView.findViewById(R.id.container);
            HighlightOptions.Builder builder = new HighlightOptions.Builder();
            builder
                    .setRelativeGuide(new RelativeGuide(R.layout.guide_view_about_gesture, Gravity.TOP, 0) {
                        @Override
                        protected void onLayoutInflated(View view) {
                            // Confirming stores the choice so later launches skip the guide,
                            // removes the guide, and reruns checkVersionUpdate, which until then
                            // returned early.
                            view.findViewById(R.id.btn_sure).setOnClickListener(v -> {
                                showRecommendTip = false;
                                PreferenceUtils.putBoolean("show_recommend_movie_tip", false);
                                guideController.remove();
                                // 如果需要显示更新对话框，这时再显示。
                                checkVersionUpdate();
                            });
                        }
                    });
            HighlightOptions controller = builder.build();

            com.app.hubert.guide.core.Builder guideBuilder = com.app.hubert.guide.NewbieGuide.with(this);
            guideBuilder.setLabel("guide1");
            // alwaysShow(true) lets the library show the guide whatever it recorded for label
            // guide1, so showRecommendTip alone decides whether it appears.
            guideBuilder.alwaysShow(true);
            com.app.hubert.guide.model.GuidePage options = com.app.hubert.guide.model.GuidePage.newInstance();
            // Tapping elsewhere does not dismiss the guide; only the confirm button in its
            // relative layout removes it.
            options.setEverywhereCancelable(false);
            // Highlights the recommendation container as a rounded rectangle with radius 15, and
            // places the confirm layout above it.
            options.addHighLight(target, com.app.hubert.guide.model.HighLight.Shape.ROUND_RECTANGLE, 15, 0, controller);
            guideBuilder.addGuidePage(options);
            guideController = guideBuilder.build();
            guideController.show();
        }
    }

    /**
     * 初始化视图并开始懒加载
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The context is cached here; clicks, toasts, analytics and the download service use it
        // later.
        context = getContext();
        // Top padding equal to the status bar height keeps the app bar content below the status
        // bar.
        mAppBarLayout.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);
        // Marks setup as due. onLazyLoad runs setup only if the page is also visible, then clears
        // the flag.
        lazyLoaded = true;
        recommendRecyclerView.setFocusable(false); // 过滤焦点
        homeMovieRecyclerView.setFocusable(false); // 过滤焦点
        topicRecyclerView.setFocusable(false);
        mRvLoop.setFocusable(false);
        onLazyLoad();
        // A refresh asked for before the views existed is replayed here once, then discarded.
        if (pendingRefresh != null) refresh(pendingRefresh);
        pendingRefresh = null;
    }

    public void refresh(boolean show) {
        // MainActivity's first onResume asks before the pager has created this page's views; the
        // load then waits for initData, or its answer would find no views to fill.
        if (banner == null) { pendingRefresh = show; return; }
        // A new page load cancels any recommendation spin, which also clears refreshing.
        if (rotateAnimation != null) rotateAnimation.cancel();
        // The slide lists are cleared first because loadSlides appends to them.
        slideUrls.clear();
        slideList.clear();
        loadSlides(show);
    }

    /**
     * 显示首页数据
     * @param entity 请求到的实体
     */
    private void showHomeData(HomeDefaultEntity entity) {
        // With no data block, every section stays as it was.
        if (entity.getData() == null ) return;
        // 判断 看片列表是否有数据，有则显示此模块，否则隐藏。
        if (entity.getData().getBasic() != null
                && entity.getData().getBasic().getData().size() > 0) {
            // If the recommendation view is missing, the whole method returns, so the later
            // sections are not filled either.
            if (recommendView == null) return;
            recommendView.setVisibility(View.VISIBLE);
            showRecommend(entity.getData().getBasic());
        }

        // The movie section needs a non-empty list whose first element carries data.
        if (entity.getData().getMovie() != null && entity.getData().getMovie().size() > 0
                && entity.getData().getMovie().get(0).getData() != null) {
            movieView.setVisibility(View.VISIBLE);
            showMovies(entity.getData().getMovie());
        }

        // 加载主题推荐数据
        if (entity.getData().getTopic() != null) {
            // The topic section is the only one this method hides, when its list is empty; the
            // other sections are only ever made visible here.
            if (entity.getData().getTopic().getData().size() > 0) {
                topicView.setVisibility(View.VISIBLE);
                showTopics(entity.getData().getTopic());
            } else {
                topicView.setVisibility(View.GONE);
            }
        }

        // 加载榜单数据
        if (entity.getData().getRank() != null
                && (entity.getData().getRank().getRbasic() != null
                || entity.getData().getRank().getRmovie() != null
                || entity.getData().getRank().getRrecommend() != null)) {
            // Reached when the rank block holds at least one of its three lists.
            rankView.setVisibility(View.VISIBLE);
            showRanks(entity.getData().getRank());
        }

        // 加载电影片单数据
        if (entity.getData().getMoviegroup() != null) {
            movieGroupView.setVisibility(View.VISIBLE);
            showMovieGroup(entity.getData().getMoviegroup());
        }
    }

    /**
     * Fills the avatar slots in reverse order: with n referrers, the one at index i goes to slot n
     * - i. For three referrers, index 0 goes to mFriend3 and index 2 to mFriend1; unused slots are
     * INVISIBLE and keep their space.
     */
    private void showReferrers(HomeRecommendEntity entity) {
        // 推荐用户  最多5个
        switch (entity.getReferrer().size()) {
            // A count above five matches no case, so the slots keep their earlier state while the
            // avatar frame below still becomes visible.
            case 0:
                mFriend1.setVisibility(View.INVISIBLE);
                mFriend2.setVisibility(View.INVISIBLE);
                mFriend3.setVisibility(View.INVISIBLE);
                mFriend4.setVisibility(View.INVISIBLE);
                mFriend5.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mFriend1.setVisibility(View.VISIBLE);
                mFriend2.setVisibility(View.INVISIBLE);
                mFriend3.setVisibility(View.INVISIBLE);
                mFriend4.setVisibility(View.INVISIBLE);
                mFriend5.setVisibility(View.INVISIBLE);
                String url1 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(0).getAvatar()
                        , entity.getReferrer().get(0).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend1, true, url1);
                break;
            case 2:
                mFriend1.setVisibility(View.VISIBLE);
                mFriend2.setVisibility(View.VISIBLE);
                mFriend3.setVisibility(View.INVISIBLE);
                mFriend4.setVisibility(View.INVISIBLE);
                mFriend5.setVisibility(View.INVISIBLE);

                String url21 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(0).getAvatar()
                        , entity.getReferrer().get(0).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend2, true, url21);

                String url22 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(1).getAvatar()
                        , entity.getReferrer().get(1).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend1, true, url22);

                break;
            case 3:
                mFriend1.setVisibility(View.VISIBLE);
                mFriend2.setVisibility(View.VISIBLE);
                mFriend3.setVisibility(View.VISIBLE);
                mFriend4.setVisibility(View.INVISIBLE);
                mFriend5.setVisibility(View.INVISIBLE);

                String url31 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(0).getAvatar()
                        , entity.getReferrer().get(0).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend3, true, url31);

                String url32 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(1).getAvatar()
                        , entity.getReferrer().get(1).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend2, true, url32);

                String url33 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(2).getAvatar()
                        , entity.getReferrer().get(2).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend1, true, url33);

                break;
            case 4:
                mFriend1.setVisibility(View.VISIBLE);
                mFriend2.setVisibility(View.VISIBLE);
                mFriend3.setVisibility(View.VISIBLE);
                mFriend4.setVisibility(View.VISIBLE);
                mFriend5.setVisibility(View.INVISIBLE);

                String url41 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(0).getAvatar()
                        , entity.getReferrer().get(0).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend4, true, url41);

                String url42 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(1).getAvatar()
                        , entity.getReferrer().get(1).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend3, true, url42);

                String url43 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(2).getAvatar()
                        , entity.getReferrer().get(2).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend2, true, url43);

                String url44 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(3).getAvatar()
                        , entity.getReferrer().get(3).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend1, true, url44);
                break;
            case 5:
                mFriend1.setVisibility(View.VISIBLE);
                mFriend2.setVisibility(View.VISIBLE);
                mFriend3.setVisibility(View.VISIBLE);
                mFriend4.setVisibility(View.VISIBLE);
                mFriend5.setVisibility(View.VISIBLE);

                String url51 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(0).getAvatar()
                        , entity.getReferrer().get(0).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend5, true, url51);

                String url52 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(1).getAvatar()
                        , entity.getReferrer().get(1).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend4, true, url52);

                String url53 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(2).getAvatar()
                        , entity.getReferrer().get(2).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend3, true, url53);

                String url54 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(3).getAvatar()
                        , entity.getReferrer().get(3).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend2, true, url54);

                String url55 = ApiRequestHelper.getAvatarUrl(entity.getReferrer().get(4).getAvatar()
                        , entity.getReferrer().get(4).getHeadimgurl());
                ApiRequestHelper.loadAvatar(mFriend1, true, url55);
                break;
        }

        // Tapping the avatar frame opens the recommender screen with the base id of every film in
        // the current recommendation entity.
        if (entity.getReferrer().size() > 0) {
            mFrameAvatar.setVisibility(View.VISIBLE);
            mFrameAvatar.setOnClickListener(view -> {
                ArrayList<Integer> ids = new ArrayList<>();
                for (HomeRecommendEntity.DataBean bean : entity.getData()) {
                    ids.add(bean.getBase_id());
                }
                RecommenderActivity.start(getContext(), ids);
                MobclickAgent.onEvent(context, "referrerList", "referrerList_film");
            });
        } else {
            mFrameAvatar.setVisibility(View.INVISIBLE);
        }

    }

    private void showTopics(HomeTopicEntity entity) {
        // The more-ideas row switches the host MainActivity to tab index 1.
        mMoreIdea.setOnClickListener(view -> {
            ((MainActivity) attachedActivity).switchToTab(1);
        });
        // The first time, the adapter gets its list in the constructor; afterwards it gets it
        // through setData.
        if (topicAdapter == null) {
            topicAdapter = new HomeTopicAdapter(attachedActivity, entity.getData());
            topicRecyclerView.setAdapter(topicAdapter);
        } else {
            topicAdapter.setData(entity.getData());
        }
    }

    private void showRanks(HomeRankEntity.DataBean entity) {
        // 动态显示数据
        List<HomeRankEntity.DataBean> ranks = new ArrayList<>();
        // The same entity is added once for each rank kind present, so the page count equals the
        // number of kinds present, and each page works out its kind from its position.
        if (entity.getRbasic() != null) ranks.add(entity);
        if (entity.getRmovie() != null) ranks.add(entity);
        if (entity.getRrecommend() != null) ranks.add(entity);
        mMoreRank.setOnClickListener(view -> {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("rankType", "normal");
            MobclickAgent.onEvent(context, "rankingList", eventMap);
            attachedActivity.startActivity(new Intent(attachedActivity, RankActivity.class));
        });
        // setData swaps the list without a change notice; setting the adapter again right after
        // makes the pager rebuild its pages.
        if (rankAdapter == null) rankAdapter = new RankPagerAdapter2(getContext());
        rankAdapter.setData(ranks);
        mBanner.setAdapter(rankAdapter); // 适配器
        mBanner.setPageTransformer(false, new ScaleTransformer());
        mBanner.setPageMargin(33); // 设置间隙
        mBanner.setOffscreenPageLimit(2); // 左右预加载ViewPager

        // The previous listener is removed first so repeated loads do not stack listeners that
        // hold old entities.
        if (rankPageListener != null) mBanner.removeOnPageChangeListener(rankPageListener);
        mBanner.addOnPageChangeListener(rankPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 切换加载模糊封面
                String bgPhoto = "";
                // Position maps to kind as in RankPagerAdapter2. Page 0 is the first kind present,
                // page 1 is movie only when basic and movie both exist and recommend otherwise,
                // and page 2 is always recommend.
                if (position == 0) {
                    if (entity.getRbasic() != null)
                        bgPhoto = ImageUrlBuilder.buildImageUrl(entity.getRbasic().get(0).getPoster(),
                                "poster", 1);
                    else if (entity.getRmovie() != null)
                        bgPhoto = ImageUrlBuilder.buildImageUrl(entity.getRmovie().get(0).getCover(),
                                "movie", 1);
                    else
                        bgPhoto = ImageUrlBuilder.buildImageUrl(entity.getRrecommend().get(0).getPoster(),
                                "poster", 1);
                } else if (position == 1) {
                    if (entity.getRmovie() != null) {
                        if (entity.getRbasic() != null)
                            bgPhoto = ImageUrlBuilder.buildImageUrl(entity.getRmovie().get(0).getCover(),
                                    "movie", 1);
                        else
                            bgPhoto = ImageUrlBuilder.buildImageUrl(entity.getRrecommend().get(0).getPoster(),
                                    "poster", 1);
                    } else
                        bgPhoto = ImageUrlBuilder.buildImageUrl(entity.getRrecommend().get(0).getPoster(),
                                "poster", 1);
                } else if (position == 2) {
                    bgPhoto = ImageUrlBuilder.buildImageUrl(entity.getRrecommend().get(0).getPoster(),
                            "poster", 1);
                }
                // Runs on every page change, so the background follows the selected rank card's
                // cover.
                FilePathUtils.loadImage(attachedActivity, bgPhoto, mBgLayout, 15);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 只显示一个页面时候不滚动,
        if ((entity.getRbasic() != null || entity.getRmovie() != null)
                && (entity.getRbasic() != null || entity.getRrecommend() != null)
                && (entity.getRmovie() != null || entity.getRrecommend() != null)) {
            // Reached when at least two kinds are present. For example, basic and recommend alone
            // give two pages and start on page 1, which shows recommend.
            mBanner.setCurrentItem(1);
        } else {
            // 仅显示一个榜单时高斯模糊 他的封面
            String bgPhoto;
            // With a single page, item 0 is usually already current, and ViewPager dispatches no
            // selection for the current item, so the background is loaded here instead of by the
            // listener.
            if (entity.getRbasic() != null)
                bgPhoto = ImageUrlBuilder.buildImageUrl(entity.getRbasic().get(0).getPoster(),
                        "poster", 1);
            else if (entity.getRmovie() != null)
                bgPhoto = ImageUrlBuilder.buildImageUrl(entity.getRmovie().get(0).getCover(),
                        "movie", 1);
            else if (entity.getRrecommend() != null)
                bgPhoto = ImageUrlBuilder.buildImageUrl(entity.getRrecommend().get(0).getPoster(),
                        "poster", 1);
            else
                bgPhoto = ImageUrlBuilder.buildImageUrl("", "poster", 1);

            FilePathUtils.loadImage(attachedActivity, bgPhoto, mBgLayout, 15);
            mBanner.setCurrentItem(0);
        }
    }

    /**
     * Pager adapter for the rank cards. Every element of data is the same rank entity, and a
     * page's position decides which of its lists the page shows.
     */
    private class RankPagerAdapter2 extends PagerAdapter {
        private Context context;
        private List<HomeRankEntity.DataBean> data = new ArrayList<>();

        RankPagerAdapter2(Context context) {
            this.context = context;
        }

        void setData(List<HomeRankEntity.DataBean> list) {
            // Replaces only the list reference; callers set the adapter again to redraw.
            data = list;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent and added to the container at the end; destroyItem removes
            // this same view object.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_rank_item, null);
            FrameLayout imgLayout = (FrameLayout) view.findViewById(R.id.ll_rank_bg);
            ImageView bgImg = (ImageView) view.findViewById(R.id.img_cover);  // 封面
            TextView title = (TextView) view.findViewById(R.id.tv_name);
            TextView firstName = (TextView) view.findViewById(R.id.tv_first);
            TextView secondName = (TextView) view.findViewById(R.id.tv_second);
            TextView thirdName = (TextView) view.findViewById(R.id.tv_third);

            // The card is 229/375 of the screen width and 224/667 of its height; on 1080 by 1920,
            // width = 1080 * 229 / 375 = 659 and height = 1920 * 224 / 667 = 644.
            int widthReal = ImageUtils.getScreenWidth() * 229 / 375;
            int heightReal = ImageUtils.getScreenHeight() * 224 / 667;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthReal, heightReal);
            imgLayout.setLayoutParams(layoutParams);

            HomeRankEntity.DataBean dto = data.get(position);
            String coverUrl = "";
            // Each kind fills the title, the top three names and the cover. Its click opens
            // RankActivity with 0 for basic, 1 for movie or 2 for recommend. Every list shown
            // needs at least three entries for get(2).
            if (position == 0) {
                if (dto.getRbasic() != null) {
                    title.setText(R.string.home_rank_title);
                    firstName.setText(attachedActivity.getString(R.string.home_rank_top_filmname, dto.getRbasic().get(0).getReal_name()));
                    secondName.setText(attachedActivity.getString(R.string.home_rank_second_filmname, dto.getRbasic().get(1).getReal_name()));
                    thirdName.setText(attachedActivity.getString(R.string.home_rank_third_filmname, dto.getRbasic().get(2).getReal_name()));
                    bgImg.setOnClickListener((View v) -> {
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("rankType", "film");
                        MobclickAgent.onEvent(HomePageFragment.this.context, "rankingList", eventMap);
                        // Basic ranks open at the rank id of their first entry, and movie ranks do
                        // the same with their movie rank id.
                        RankActivity.start(attachedActivity, 0, dto.getRbasic().get(0).getRank_basic_id());
                    });
                    coverUrl = ImageUrlBuilder.buildImageUrl(dto.getRbasic().get(0).getPoster(),
                            "poster", 1);
                } else if (dto.getRmovie() != null) {
                    title.setText(R.string.rank_title);
                    firstName.setText(attachedActivity.getString(R.string.home_rank_top_filmname, dto.getRmovie().get(0).getReal_name()));
                    secondName.setText(attachedActivity.getString(R.string.home_rank_second_filmname, dto.getRmovie().get(1).getReal_name()));
                    thirdName.setText(attachedActivity.getString(R.string.home_rank_third_filmname, dto.getRmovie().get(2).getReal_name()));
                    bgImg.setOnClickListener((View v) -> {
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("rankType", "program");
                        MobclickAgent.onEvent(HomePageFragment.this.context, "rankingList", eventMap);
                        RankActivity.start(attachedActivity, 1, dto.getRmovie().get(0).getRank_movie_id());
                    });
                    coverUrl = ImageUrlBuilder.buildImageUrl(dto.getRmovie().get(0).getCover(),
                            "movie", 1);
                } else {
                    title.setText(attachedActivity.getString(R.string.home_rank_person_title));
                    firstName.setText(attachedActivity.getString(R.string.home_rank_top_filmname, dto.getRrecommend().get(0).getReal_name()));
                    secondName.setText(attachedActivity.getString(R.string.home_rank_second_filmname, dto.getRrecommend().get(1).getReal_name()));
                    thirdName.setText(attachedActivity.getString(R.string.home_rank_third_filmname, dto.getRrecommend().get(2).getReal_name()));
                    bgImg.setOnClickListener((View v) -> {
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("rankType", "recommendation");
                        MobclickAgent.onEvent(HomePageFragment.this.context, "rankingList", eventMap);
                        // Recommend ranks pass 0 as the id.
                        RankActivity.start(attachedActivity, 2, 0);
                    });
                    coverUrl = ImageUrlBuilder.buildImageUrl(dto.getRrecommend().get(0).getPoster(),
                            "poster", 1);
                }
            } else if (position == 1) {
                if (dto.getRmovie() != null) {
                    if (dto.getRbasic() != null) {
                        title.setText(R.string.rank_title);
                        firstName.setText(attachedActivity.getString(R.string.home_rank_top_filmname, dto.getRmovie().get(0).getReal_name()));
                        secondName.setText(attachedActivity.getString(R.string.home_rank_second_filmname, dto.getRmovie().get(1).getReal_name()));
                        thirdName.setText(attachedActivity.getString(R.string.home_rank_third_filmname, dto.getRmovie().get(2).getReal_name()));
                        bgImg.setOnClickListener((View v) -> {
                            HashMap<String, String> eventMap = new HashMap<>();
                            eventMap.put("rankType", "program");
                            MobclickAgent.onEvent(HomePageFragment.this.context, "rankingList", eventMap);
                            RankActivity.start(attachedActivity, 1, dto.getRmovie().get(0).getRank_movie_id());
                        });
                        coverUrl = ImageUrlBuilder.buildImageUrl(dto.getRmovie().get(0).getCover(),
                                "movie", 1);
                    } else {
                        title.setText(attachedActivity.getString(R.string.home_rank_person_title));
                        firstName.setText(attachedActivity.getString(R.string.home_rank_top_filmname, dto.getRrecommend().get(0).getReal_name()));
                        secondName.setText(attachedActivity.getString(R.string.home_rank_second_filmname, dto.getRrecommend().get(1).getReal_name()));
                        thirdName.setText(attachedActivity.getString(R.string.home_rank_third_filmname, dto.getRrecommend().get(2).getReal_name()));
                        bgImg.setOnClickListener((View v) -> {
                            HashMap<String, String> eventMap = new HashMap<>();
                            eventMap.put("rankType", "recommendation");
                            MobclickAgent.onEvent(HomePageFragment.this.context, "rankingList", eventMap);
                            RankActivity.start(attachedActivity, 2, 0);
                        });
                        coverUrl = ImageUrlBuilder.buildImageUrl(dto.getRrecommend().get(0).getPoster(),
                                "poster", 1);
                    }
                } else {
                    title.setText(attachedActivity.getString(R.string.home_rank_person_title));
                    firstName.setText(attachedActivity.getString(R.string.home_rank_top_filmname, dto.getRrecommend().get(0).getReal_name()));
                    secondName.setText(attachedActivity.getString(R.string.home_rank_second_filmname, dto.getRrecommend().get(1).getReal_name()));
                    thirdName.setText(attachedActivity.getString(R.string.home_rank_third_filmname, dto.getRrecommend().get(2).getReal_name()));
                    bgImg.setOnClickListener((View v) -> {
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("rankType", "recommendation");
                        MobclickAgent.onEvent(HomePageFragment.this.context, "rankingList", eventMap);
                        RankActivity.start(attachedActivity, 2, 0);
                    });
                    coverUrl = ImageUrlBuilder.buildImageUrl(dto.getRrecommend().get(0).getPoster(),
                            "poster", 1);
                }
            } else if (position == 2) {
                title.setText(attachedActivity.getString(R.string.home_rank_person_title));
                firstName.setText(attachedActivity.getString(R.string.home_rank_top_filmname, dto.getRrecommend().get(0).getReal_name()));
                secondName.setText(attachedActivity.getString(R.string.home_rank_second_filmname, dto.getRrecommend().get(1).getReal_name()));
                thirdName.setText(attachedActivity.getString(R.string.home_rank_third_filmname, dto.getRrecommend().get(2).getReal_name()));
                bgImg.setOnClickListener((View v) -> {
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("rankType", "recommendation");
                    MobclickAgent.onEvent(HomePageFragment.this.context, "rankingList", eventMap);
                    RankActivity.start(attachedActivity, 2, 0);
                });
                coverUrl = ImageUrlBuilder.buildImageUrl(dto.getRrecommend().get(0).getPoster(),
                        "poster", 1);
            }
            Glide.with(attachedActivity).load(coverUrl).into(bgImg);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The key object for each page is its own view, so a view matches only itself.
            return view == object;
        }
    }

    /**
     * 系列推荐
     * @param entity 请求到的实体
     */
    private void showMovieGroup(HomeMovieGroupEntity entity) {
        // 横滑 RecyclerView  显示条目数据 上方布局显示当前文件信息
        String photoUrl = ImageUrlBuilder.buildImageUrl(entity.getInfo().getHcover(), "moviegroup", 1);

        // 封面大小根据 屏幕大小动态设置
        FrameLayout.LayoutParams mCLayoutParams = (FrameLayout.LayoutParams) mMovieGroupCover.getLayoutParams();
        // The cover, header, corner block and mask all share one size computed from the cover;
        // each must sit in a FrameLayout for these casts.
        FrameLayout.LayoutParams mHLayoutParams = (FrameLayout.LayoutParams) mMovieGroupHead.getLayoutParams();
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mMovieGroupAngle.getLayoutParams();
        FrameLayout.LayoutParams mMaskLayoutParams = (FrameLayout.LayoutParams) mImgMask.getLayoutParams();
        // Width is the screen minus 34dp, and height is width / 2.11 truncated. On a 1080 pixel
        // screen at density 3, that is 1080 - 102 = 978, and 978 / 2.11 = 463.5, so 463.
        int margin = ImageUtils.dpToPx(34);
        mCLayoutParams.width = ImageUtils.getScreenWidth() - margin;
        mHLayoutParams.width = mCLayoutParams.width;
        mLayoutParams.width = mCLayoutParams.width;
        mMaskLayoutParams.width = mCLayoutParams.width;

        //      W:H = 2.11
        mCLayoutParams.height = (int) (mCLayoutParams.width / 2.11);
        mHLayoutParams.height = mCLayoutParams.height;
        mLayoutParams.height = mCLayoutParams.height;
        mMaskLayoutParams.height = mCLayoutParams.height;

        mMovieGroupCover.setLayoutParams(mCLayoutParams);
        mMovieGroupHead.setLayoutParams(mHLayoutParams);
        mMovieGroupAngle.setLayoutParams(mLayoutParams);
        mImgMask.setLayoutParams(mMaskLayoutParams);

        Glide.with(attachedActivity)
                .load(photoUrl)
                .into(mMovieGroupCover); // 显示封面

        // 由于电影名过长，名称控件会被显示掉一部分， 所以需要设置控件最大宽度
        int maxWidth = ImageUtils.getScreenWidth() * 2 / 3;
        // Caps the list name at two thirds of the screen width, 720 pixels on a 1080 pixel screen.
        mMovieGroupName.setMaxWidth(maxWidth);
        mMovieGroupName.setText(entity.getInfo().getName()); // name
        mMovieGroupDesc.setText(entity.getInfo().getDesc()); //Describe
        mUserName.setText(entity.getInfo().getNick_name());
        // Shows the group's total through the movie_numb format string.
        mMovieNumb.setText(attachedActivity.getString(R.string.movie_numb, entity.getTotal()));
        String avatarUrl = ApiRequestHelper.getAvatarUrl(entity.getInfo().getAvatar(),
                entity.getInfo().getHeadimgurl());
        Glide.with(attachedActivity)
                .load(avatarUrl)
                .into(mImgUser); // 加载头像

        // The cover opens the movie list's detail screen with its type, its id and the owner's
        // fans id.
        mMovieGroupCover.setOnClickListener((View v) -> {
            MovieGroupDetailActivity.start(attachedActivity, entity.getInfo().getType(), entity.getInfo().getMovie_group_id(),
                    entity.getInfo().getFans_id(), false);
            MobclickAgent.onEvent(context, "filmListDetail", "planetTab_recommendForYou");
        });
        // 加载显示的数据 横滑
        if (entity.getData().size() > 0) {
            // A new adapter is built on every call. An empty list makes the row INVISIBLE, so it
            // keeps its space.
            List<HomeMovieGroupEntity.DataBean> dtoList = entity.getData();
            MovieGroupLoopAdapter adapter = new MovieGroupLoopAdapter(getContext(), dtoList, entity.getInfo());
            adapter.setOnItemClickListener(p -> {
                // A tapped item opens its film by base id, taken from the same list the adapter
                // shows.
                HomeMovieGroupEntity.DataBean movieItem = dtoList.get(p);
                MovieDetailActivity.start(getContext(), movieItem.getBase_id());
                MobclickAgent.onEvent(context, "filmDetail", "planetTab_filmList");
            });
            mRvLoop.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            // 设置横滑方向
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvLoop.setLayoutManager(layoutManager);
            mRvLoop.setNestedScrollingEnabled(false); // 防止滑动冲突
            mRvLoop.setFocusable(false);
            mRvLoop.setFocusableInTouchMode(false);
            mRvLoop.setAdapter(adapter);
        } else {
            mRvLoop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Registered in onLazyLoad for the refresh and refreshRedDot actions, and unregistered in
     * onDetach.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                final String action = intent.getAction();
                if (action.equals("refresh")) {
                    String watchedUpdate = intent.getStringExtra("watched_update");
                    boolean seen = intent.getBooleanExtra("movie_viewed_by_me", false);
                    // Only a watched_update extra of "yes" changes anything. The seen flag goes to
                    // the item recorded in position by the last click.
                    if ("yes".equals(watchedUpdate)) updateRecommendSeen(position, seen);
                } else if (action.equals("refreshRedDot")) {
                    intent.getBooleanExtra("no_unread_msg", false);
                }
            }
        }
    };

    // Download a new version apk.
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Runs once the bind connects. It keeps the service and sends its progress to the dialog's
        // bar and label.
        public void onServiceConnected(ComponentName className, IBinder service) {
            DownloadService.ServiceBinder binder = (DownloadService.ServiceBinder) service;
            downloadService = binder.getService();
            downloadService.setOnProgressListener(new DownloadService.ProgressListener() {
                @Override
                public void onProgress(float percent) {
                    // Progress arrives as a fraction scaled to percent; for 0.457 the bar gets 45
                    // and the label "45%", and any value of 100 or more shows as "100%".
                    int per = (int) (percent * 100);
                    progressBar.setProgress(per);
                    progressText.setText((per >= 100 ? 100 : per) + "%");

                    // A progress value of exactly 2.0 while downloading calls stopDownload, which
                    // also finishes the host activity.
                    if (percent == 2.0f)
                        if (downloading)
                            stopDownload();
                }
            });
        }

        public void onServiceDisconnected(ComponentName className) {
        }
    };

    /**
     * BIND_AUTO_CREATE creates the service if needed. The return value tells whether the system
     * accepted the bind, not whether the connection is already up.
     */
    private boolean bindDownloadService(final Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", downloadUrl);
        intent.putExtra("apk_md5", apkMd5);
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void addFavorite(int itemId) {
        // Saving a favorite needs a signed-in user; when needLogin returns true, nothing is added.
        if (LoginChecker.needLogin(attachedActivity, false)) return;
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(itemId);
        // The add-favorite panel takes a list, here holding this single id.
        addFavoriteFragment.setSelectedIds(ids, null);
    }

    private void updateRecommendSeen(int position, boolean seen) {
        // Before the first recommendations are shown there is no adapter, and the broadcast
        // changes nothing.
        if (recommendAdapter != null) recommendAdapter.setWatched(position, seen);
    }

    /**
     * 不喜欢推荐
     * @param position 位置
     * @param filmId 影片id
     * @param current 当前影片id列表
     * @param items 当前推荐电影id列表
     * @param entity 推荐影片数据实体
     */
    private void dislikeRecommend(int position, int filmId, List<Integer> current, List<Integer> items,
                                  HomeRecommendEntity entity) {
        // Dislike needs a signed-in user; when needLogin returns true, no request is sent.
        if (LoginChecker.needLogin(attachedActivity, false)) { return; }

        // Both id lists are copied into arrays for the request.
        Integer[] currentIds = new Integer[current.size()];
        Integer[] itemIds = new Integer[items.size()];

        current.toArray(currentIds);
        items.toArray(itemIds);

        HashMap<String, String> map = new HashMap<>();
        map.put("filmId", String.valueOf(filmId));
        MobclickAgent.onEvent(attachedActivity, "dislike", map);

        // The request is tied to the fragment lifecycle and unsubscribed on destroy, so no answer
        // is applied after that.
        ApiManager.getHomeApi()
                .dislikeAndNewBasic(filmId, currentIds, itemIds)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .doOnSubscribe(this::displayLoadingDialog)
                .doAfterTerminate(this::cancelLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity2 -> {
                    // A code other than 200 changes nothing here, while likeRecommend shows a
                    // toast for it.
                    if (entity2.getCode() == 200) {
                        ToastUtils.showToast(context, R.string.remove_seen_toast);
                        // The disliked film is replaced in place by whatever the server returns,
                        // which may be more than one film. For [A, B, C] with B at position 1 and
                        // an answer of [D], the list becomes [A, D, C].
                        entity.getData().remove(position);
                        entity.getData().addAll(position, entity2.getData());
                        // The id list is rebuilt from the merged data, so later requests send what
                        // is now shown.
                        resetRecommendIds(entity);
                        recommendAdapter.setData(entity.getData());
                        recommendAdapter.notifyItemChanged(position);
                        recommendAdapter.setEditMode(false);
                        // Referrers are replaced from the answer, and the avatar row is redrawn.
                        entity.setReferrer(entity2.getReferrer());
                        showReferrers(entity);
                    }
                }, this::showError);
    }

    /**
     * 标记推荐影片已看过
     * @param position 位置
     * @param filmId 影片id
     * @param current 当前影片id列表
     * @param items 当前推荐电影id列表
     * @param entity 推荐影片数据实体
     * @param imageView ImageView
     */
    private void likeRecommend(int position, int filmId, List<Integer> current, List<Integer> items,
                               HomeRecommendEntity entity, ImageView imageView) {
        if (LoginChecker.needLogin(attachedActivity, false)) return;

        Integer[] currentIds = new Integer[current.size()];
        Integer[] itemIds = new Integer[items.size()];

        current.toArray(currentIds);
        items.toArray(itemIds);
        ApiManager.getHomeApi()
                .viewAndNewBasic(filmId, currentIds, itemIds)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .doOnSubscribe(this::displayLoadingDialog)
                .doAfterTerminate(this::cancelLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity2 -> {
                    // Same merge as dislikeRecommend: the watched film's slot takes the returned
                    // films, the ids and referrers are rebuilt, and edit mode ends.
                    if (entity2.getCode() == 200) {
                        ToastUtils.showToast(context, R.string.remove_wish_toast);
                        entity.getData().remove(position);
                        entity.getData().addAll(position, entity2.getData());
                        resetRecommendIds(entity);
                        recommendAdapter.setData(entity.getData());
                        recommendAdapter.notifyItemChanged(position);
                        recommendAdapter.setEditMode(false);
                        entity.setReferrer(entity2.getReferrer());
                        showReferrers(entity);
                        MobclickAgent.onEvent(context, "haveSeen", "filmPost");
                    } else {
                        // Failure codes go to the base class's showToast with the code and the
                        // message.
                        showToast(entity2.getCode(), entity2.getMsg());
                    }
                }, this::showError);
    }

    /**
     * 刷新
     * @param items 当前推荐电影id列表
     */
    private void refreshRecommend(List<Integer> items) {
        // Taps while a spin is running are ignored.
        if (refreshing) return;
        mImgRefresh.clearAnimation();
        // 3600 degrees over 10000 ms with a linear interpolator spins the icon ten full turns
        // around its centre, at 360 degrees per second.
        rotateAnimation = new RotateAnimation(0f, 3600f * 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mImgRefresh.setAnimation(rotateAnimation);
        rotateAnimation.setDuration(10000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // refreshing becomes true when the first animated frame runs, and false when the
                // animation ends or is cancelled.
                refreshing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                refreshing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rotateAnimation.start();
        // The current ids go with the request.
        Integer[] itemIds = new Integer[items.size()];
        items.toArray(itemIds);
        ApiManager.getHomeApi().getRecommendList(itemIds)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // The spin stops as soon as an answer arrives, which clears refreshing through
                    // the end callback.
                    rotateAnimation.cancel();
                    if (entity.code == 200) {
                        // A successful answer goes through showRecommend, which replaces the whole
                        // grid, the id list and the referrers.
                        showRecommend(entity.data);
                    } else {
                        ToastUtils.showToast(getSupportActivity(), entity.msg);
                    }
                }, throwable -> {
                    // On error the spin is cancelled as well, so refreshing is cleared and the
                    // refresh button works again.
                    showError(throwable);
                    rotateAnimation.cancel();
                });
    }
}
