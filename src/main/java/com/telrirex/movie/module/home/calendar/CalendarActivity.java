/*
 * Shows a horizontal pager of daily calendar pictures with barrage (danmaku) comments scrolling
 * over them. loadCalendars fetches a batch around calendarId. Depending on loadMode, it replaces
 * the list, prepends to it or appends to it, and the pager selection then drives loadBarrages,
 * which fills the shared barrages list. DanmakuThread replays that list onto the DanmakuView.
 * Touches switch the pager between full-screen and a shrunk preview with a bottom action bar, and
 * ControlHandler returns to full-screen after 5 s without touches. initData must create the lists,
 * danmaku context, handlers and adapter before the first loadCalendars, because its callbacks use
 * all of them.
 */
package com.telrirex.movie.module.home.calendar;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.CalendarAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.calendar.BarrageListInfo;
import com.telrirex.movie.entity.calendar.CalendarListInfo;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.PreferenceUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.module.common.ShareFragment;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.CustomViewPager;
import com.telrirex.movie.widget.ScaleTransformer;
import com.telrirex.movie.widget.ViewPagerScroller;
import com.umeng.analytics.MobclickAgent;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.ui.widget.DanmakuView;

import pub.devrel.easypermissions.EasyPermissions;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class CalendarActivity extends RxBaseActivity {
    /**
     * Result codes returned by SaveBitmapTask.doInBackground and compared in its onPostExecute.
     */
    private static int saveSuccess = 1;
    private static int saveFailure = 2;
    @BindView(R.id.layout_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.iv_box)
    ImageView mIvBox;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.layout_container)
    LinearLayout mLayoutContainer;
    @BindView(R.id.iv_swipe_top)
    ImageView mIvSwipeTop;
    @BindView(R.id.iv_calendar)
    ImageView mIvCalendar;
    @BindView(R.id.iv_danmu)
    ImageView mIvDanmu;
    @BindView(R.id.layout_bottom_bar)
    LinearLayout mLayoutBottomBar;
    @BindView(R.id.iv_comment)
    ImageView mIvSendDanmu;
    @BindView(R.id.layout_root)
    FrameLayout mLayoutRoot;
    @BindView(R.id.iv_download)
    ImageView mIvDownload;
    @BindView(R.id.iv_send_share)
    ImageView mIvShare;
    @BindView(R.id.danmakuView)
    DanmakuView mDanmakuView;
    @BindView(R.id.layout_error)
    CustomNetworkExceptionView mCustomNetworkExceptionView;
    // half the width of the collection box icon
    private int boxCenterX;
    private int pageWidth;
    private int pageHeight;
    /**
     * Backing list for the adapter, so an index here is a pager position. A LinkedList is used so
     * loadCalendars can addFirst older or newer batches in front.
     */
    private LinkedList<CalendarListInfo.Calendar> calendars;
    /**
     * Set in onPageSelected, or by the loadMode 100 branch of loadCalendars. It stays null until
     * one of them runs, while the receiver, collect, share and download all read it.
     */
    private CalendarListInfo.Calendar currentCalendar;
    private CalendarAdapter adapter;
    /**
     * DRAGGING sets this false and SETTLING sets it true. Reaching IDLE while it is still false
     * means a drag ended without the pager moving to another page, as happens when dragging past
     * the first or last item, and that triggers the end toasts or the next batch load.
     */
    private boolean pageScrolling;
    /**
     * True while the pager is at full size; false in the shrunk preview where the bottom bar is
     * shown and the auto-return timer runs.
     */
    private boolean fullScreen = true;
    /**
     * Position of the last ACTION_DOWN, used in ACTION_MOVE to tell a horizontal swipe from a
     * vertical one.
     */
    private int downX;
    private int downY;
    private boolean horizontalSwipe;
    /**
     * downRawY minus the current raw Y, so an upward drag gives a positive slideOffset and a
     * downward drag a negative one. It is zeroed on each ACTION_UP.
     */
    private int downRawY;
    private int slideOffset;
    /**
     * Scales the pager animates to in preview mode, computed once in initViewPager from the screen
     * and page sizes.
     */
    private float collapsedScaleX;
    private float collapsedScaleY;

    /**
     * Scale applied to the pager while dragging up in full screen; handed to animateSlideBack on
     * release and then reset to 1.
     */
    private static float slideScale = 1f;
    /**
     * Reused output buffer for PathMeasure.getPosTan in the fly-to-collect animation, so no array
     * is allocated per frame.
     */
    private float[] tmpPosition = new float[2];
    /**
     * Holds barrages for the current calendar. It is read by DanmakuThread on its own thread while
     * the main thread clears, adds and removes entries, which is why initData makes it a
     * CopyOnWriteArrayList.
     */
    private List<BarrageListInfo.Barrage> barrages;
    /**
     * Number of barrages already fetched for the current calendar, sent as the request offset.
     * Resetting it to 0 makes the next loadBarrages response replace the list instead of
     * appending.
     */
    private int barrageOffset = 0;
    private boolean danmakuVisible = true;

    private ControlHandler controlHandler;
    private BarrageHandler barrageHandler;

    /**
     * Shared settings for the danmaku view, built in initDanmaku; showDanmaku uses its factory to
     * create every item.
     */
    private master.flame.danmaku.danmaku.model.android.DanmakuContext danmakuContext;

    /**
     * At most one thread is started, by startDanmakuThread; releaseResources stops it.
     */
    private DanmakuThread danmakuThread;

    /**
     * Anchor id sent with each calendar request. 0 means nothing is chosen yet, and loadCalendars
     * then treats the response as a fresh list and selects its last entry.
     */
    private int calendarId = 0;
    /**
     * Request mode passed to getCalendarList. loadCalendars appends for 99, replaces and selects
     * calendarId for 100, and prepends for 101; the pager edges pick 101 at index 0 and 99 at the
     * last index.
     */
    private int loadMode = 101;
    /**
     * loadCalendars only merges a batch when this is 100, so changing it disables the 99, 100 and
     * 101 branches.
     */
    private int pageSize = 100;
    /**
     * Day strings of the newest and oldest calendars reported by the server. The idle handler
     * compares the current day with them to show the end toasts instead of loading more.
     */
    private String latestDate;
    private String oldestDate;

    /**
     * Set by showError and cleared by hideNetworkError. While true, the upward drag cannot shrink
     * the pager and the calendar list button does nothing.
     */
    private boolean loadError = false;

    private ShareFragment shareFragment;
    /**
     * Container background captured in onPageSelected, used by loadBlurredBackground as the
     * starting layer of its crossfade.
     */
    private Drawable background;
    private String photoUrl;
    /**
     * True until the first calendar response arrives. It keeps the loading dialog hidden for that
     * first request and lets showError show the full-screen network error view only for it.
     */
    private boolean initialLoad = true;
    /**
     * Read from preferences in initData. While true, startDanmakuThread does nothing and the hint
     * mask is shown; collapseToPreview clears it.
     */
    private boolean firstEnter;
    @BindView(R.id.btn_up)
    TextView mtvUp;
    @BindView(R.id.layout_mask)
    FrameLayout mLayoutMask;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Handles local "cal_call_back" broadcasts. Type 2 clears the collected flag on every calendar
     * with that calId and resets the icons if it is the current one. Type 1, when calId matches a
     * loaded calendar, removes the barrage with the given barrageId. Because barrages is a
     * CopyOnWriteArrayList, its iterator walks a snapshot, so calling remove on the list inside
     * the loop does not throw.
     */
    private BroadcastReceiver calendarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            int calId = intent.getIntExtra("calId", 0);
            int type = intent.getIntExtra("type", 0);
            if (type == 2) {
                for (CalendarListInfo.Calendar calendar : calendars) {
                    if (calendar.getCalendar_id() == calId) {
                        calendar.setIscollectedbyme(0);
                    }
                }
                if (currentCalendar.getCalendar_id() == calId) {
                    mIvBox.setImageResource(R.drawable.ic_box_white_normal);
                    mIvCollect.setImageResource(R.drawable.ic_collect_white_normal);
                }
            } else if (type == 1) {
                for (Iterator<CalendarListInfo.Calendar> iterator = calendars.iterator(); iterator
                        .hasNext();) {
                    CalendarListInfo.Calendar calendar = iterator.next();
                    if (calendar.getCalendar_id() == calId) {
                        int barrageId = intent.getIntExtra("barrageId", 0);
                        for (Iterator<BarrageListInfo.Barrage> barrageIterator = barrages
                                .iterator(); barrageIterator.hasNext();) {
                            BarrageListInfo.Barrage barrage = barrageIterator.next();
                            if (barrage.getBarrage_id() == barrageId) {
                                barrages.remove(barrage);
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Passed with each BarrageDrawer in showDanmaku. When the library releases an item, the tag
     * map that showDanmaku attached is dropped.
     */
    private BaseCacheStuffer.Proxy danmakuCallback=new BaseCacheStuffer.Proxy() {
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            danmaku.tag=null;
        }

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean b) {

        }
    };

    /**
     * Static guard that keeps a second save from starting while one is running. download sets it;
     * it is cleared when the request fails, when permission has to be requested, and at the end of
     * SaveBitmapTask.
     */
    public static boolean saving;

    /**
     * Returns the external storage path when it is mounted, otherwise the system root directory
     * path.
     */
    private static String getStorageRoot() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return Environment.getRootDirectory().getAbsolutePath();
        }
    }

    private void hideNetworkError() {
        loadError = false;
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolling items use at most 18 lines and have overlap prevention together with top-fixed
     * items, and scroll at twice the default speed. The parser yields an empty collection, so the
     * view starts with nothing and all items arrive later through addDanmaku. The prepared
     * callback starts playback once prepare has finished.
     */
    private void initDanmaku() {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 18);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = master.flame.danmaku.danmaku.model.android.DanmakuContext.create();
        danmakuContext.setMaximumLines(maxLinesPair);
        danmakuContext.preventOverlapping(overlappingEnablePair);
        danmakuContext.setScrollSpeedFactor(2f);

        if (mDanmakuView != null) {
            master.flame.danmaku.danmaku.parser.BaseDanmakuParser danmakuParser = createParser();
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    mDanmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }
            });
            mDanmakuView.prepare(danmakuParser, danmakuContext);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * Sizes the swipe-up hint from the screen width, with all math in integers. For a 1080 px
     * screen: width = 1080*16/91 = 189 and padding = 189*38/161 = 44. The view becomes 189 + 88 =
     * 277 px wide with 88 px of left padding, so the image keeps 189 px.
     */
    private void adjustSwipeTopSize() {
        int width = ImageUtils.getScreenWidth() * 16 / 91;
        int padding = width * 38 / 161;
        ViewGroup.LayoutParams layoutParams = mIvSwipeTop.getLayoutParams();
        layoutParams.width = width + padding * 2;
        mIvSwipeTop.setLayoutParams(layoutParams);
        mIvSwipeTop.setPadding(padding * 2, 0, 0, 0);
    }

    /**
     * Creates both handlers before anything can post to them and sizes the pager to 80% of the
     * screen width and 80.3% of its height. For 1080x1920: the page is 864x1541, collapsedScaleX =
     * 783/864 = 0.906, collapsedScaleY = 1401/1541 ≈ 0.909, and the page margin is (1080 - 864) *
     * 0.25 = 54.
     */
    private void initViewPager() {
        controlHandler = new ControlHandler(this);
        barrageHandler = new BarrageHandler(this);
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.bindToViewPager(mViewPager);

        int screenWidth = ImageUtils.getScreenWidth();
        int screenHeight = ImageUtils.getScreenHeight();
        pageWidth = (int) (screenWidth * 0.8);
        pageHeight = (int) (screenHeight * 0.803);

        collapsedScaleX = (float) ((int) (screenWidth * 0.725)) / pageWidth;
        collapsedScaleY = (float) ((int) (screenHeight * 0.73)) / pageHeight;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pageWidth, pageHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mViewPager.setLayoutParams(params);
        // margin is a quarter of the screen width left over beside a page
        mViewPager.setPageMargin((int) ((screenWidth - pageWidth) * 0.25));
        // Keeps two pages on each side attached, so the neighbours stay rendered while the scale
        // transformer shrinks them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageTransformer(false, new ScaleTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentCalendar = calendars.get(position);
                calendarId = currentCalendar.getCalendar_id();
                photoUrl = currentCalendar.getPhoto();
                if (currentCalendar.getIscollectedbyme() == 0) {
                    mIvCollect.setImageResource(R.drawable.ic_collect_white_normal);
                    mIvBox.setImageResource(R.drawable.ic_box_white_normal);
                } else {
                    mIvCollect.setImageResource(R.drawable.ic_collect_white_fill);
                    mIvBox.setImageResource(R.drawable.ic_box_white_fill);
                }
                currentIndex = position;
                // Captured here so the crossfade started on the next IDLE state begins from the
                // background that was showing before this page.
                background = mLayoutContainer.getBackground();
                barrageOffset = 0;
                if (barrageSubscription != null && !barrageSubscription.isUnsubscribed()) {
                    barrageSubscription.unsubscribe();
                }
                loadBarrages(calendarId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        loadBlurredBackground();
                        if (!pageScrolling) {
                            if (currentCalendar.getDay().equals(latestDate)) {
                                if (fullScreen) {
                                    ToastUtils.showToast(CalendarActivity.this, getString(R.string
                                            .new_arrival));
                                } else {
                                    ToastUtils.showToast(CalendarActivity.this, getString(R.string
                                            .newest));
                                }
                            } else if (currentCalendar.getDay().equals(oldestDate)) {
                                if (fullScreen) {
                                    ToastUtils.showToast(CalendarActivity.this, getString(R.string
                                            .reached_the_end));
                                } else {
                                    ToastUtils.showToast(CalendarActivity.this, getString(R.string
                                            .oldest));
                                }
                            } else {
                                int size = calendars.size();
                                if (currentIndex == 0) {
                                    calendarId = calendars.get(0).getCalendar_id();
                                    loadMode = 101;
                                    loadCalendars();
                                } else if (currentIndex == size - 1) {
                                    calendarId = calendars.get(size - 1).getCalendar_id();
                                    loadMode = 99;
                                    loadCalendars();
                                }
                            }
                        }
                        pageScrolling = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        pageScrolling = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        pageScrolling = true;
                        break;
                    default:
                        break;
                }
            }
        });
        // Created here but only attached to the pager by loadCalendars, once the first list has
        // arrived.
        adapter = new CalendarAdapter(this, pageWidth, pageHeight);

        //Set margin of upbt
        FrameLayout.LayoutParams upBtParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the swipe-up hint button at the bottom centre, lifted by 5.8% of the screen
        // height.
        upBtParams.bottomMargin = (int) (ImageUtils.getScreenHeight() * 0.058);
        upBtParams.gravity = Gravity.CENTER_HORIZONTAL |Gravity.BOTTOM;
        mtvUp.setLayoutParams(upBtParams);

        // Written after initData has already read the flag, so this launch still shows the
        // first-enter hint and later launches do not.
        PreferenceUtils.putBoolean("first_enter_cal", false);
    }

    /**
     * Pager position from onPageSelected, compared with 0 and the list size to decide which edge
     * to extend.
     */
    private int currentIndex;

    /**
     * Kept so onPageSelected can cancel a barrage request that is still running when the page
     * changes.
     */
    private Subscription barrageSubscription;

    /**
     * Starts the barrage loop once, and not while the first-enter hint is up. Both the
     * successful-load path and collapseToPreview call this, so the thread starts on whichever
     * comes first once firstEnter is false.
     */
    private void startDanmakuThread() {
        if (danmakuThread == null && !firstEnter) {
            danmakuThread = new DanmakuThread(this);
            danmakuThread.start();
        }
    }

    /**
     * The receiver is registered after the first load is started and is unregistered in
     * releaseResources.
     */
    private void registerCalendarReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("cal_call_back");
        localBroadcastManager.registerReceiver(calendarReceiver, intentFilter);
    }

    /**
     * May run twice, from the toolbar home button and again from onDestroy. Nulling mDanmakuView
     * makes the second pass skip its release, and getDanmakuView then returns null to the barrage
     * thread. The thread only notices stopRunning at the top of its loop, so it can still finish a
     * pass.
     */
    private void releaseResources() {
        if (danmakuThread != null) {
            danmakuThread.stopRunning();
        }
        if (controlHandler != null) {
            controlHandler.removeCallbacksAndMessages(null);
        }
        if (barrageHandler != null) {
            barrageHandler.removeCallbacksAndMessages(null);
        }
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(calendarReceiver);
        }
    }

    private void showNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the input dialog with the showYanwenzi argument set to false. Sending posts to
     * whatever calendarId holds at the moment of sending, then closes the dialog.
     */
    private void showBarrageDialog() {
        CalendarDialog calendarFragment = new CalendarDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showYanwenzi", false);
        calendarFragment.setArguments(bundle);
        calendarFragment.setOnSendListener((view, content) -> {
            postBarrage(calendarId, content);
            calendarFragment.dismiss();
        });
        calendarFragment.show(getSupportFragmentManager());
    }

    /**
     * Removing first keeps only one message 1 queued. Example: a touch at t = 0 and another at t =
     * 3 s move the return to full-screen to t = 8 s, not t = 5 s.
     */
    private void scheduleAutoSlide() {
        controlHandler.removeMessages(1);
        Message msg = new Message();
        msg.what = 1;
        controlHandler.sendMessageDelayed(msg, 5000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                downRawY = (int) ev.getRawY();
                if (!fullScreen) {
                    controlHandler.removeMessages(1);
                    controlHandler.removeMessages(2);
                    Message msg = new Message();
                    msg.what = 2;
                    controlHandler.sendMessage(msg);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int xOffset = (int) (ev.getX() - downX);
                int yOffset = (int) (ev.getY() - downY);
                if (Math.abs(xOffset) > Math.abs(yOffset)) {
                    horizontalSwipe = true;
                } else {
                    horizontalSwipe = false;
                    slideOffset = downRawY - (int) ev.getRawY();
                    if (slideOffset > 0 && slideOffset <= 100) {
                        if (fullScreen && !loadError) {
                            slideScale = (float) (1 - slideOffset * 0.0001);
                            applySlideScale(slideOffset, slideScale);
                            Log.d("CalendarActivity", "dispatchTouchEvent: onSlide");
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean hasScrollBack = false;
                if (slideOffset < 0) {
                    slideOffset = 0;
                    if (!fullScreen) {
                        slideToFullScreen();
                    } else {
                        hasScrollBack = true;
                    }
                    controlHandler.removeMessages(1);
                }
                if (Math.abs(slideOffset) > 100 && fullScreen && !loadError) {
                    collapseToPreview();
                    Log.d("CalendarActivity", "dispatchTouchEvent: unlocked");
                } else if ((slideOffset != 0 || hasScrollBack) && !horizontalSwipe && fullScreen) {
                    animateSlideBack(slideScale);
                    Log.d("CalendarActivity", "dispatchTouchEvent: slideBack");
                }
                slideOffset = 0;
                slideScale = 1f;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.calendar_daily);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            int calendarIdFromActivity = data.getIntExtra("calendar_id", 0);

            controlHandler.removeCallbacksAndMessages(null);
            if (!fullScreen) {
                scheduleAutoSlide();
            }

            mDanmakuView.show();
            mDanmakuView.setVisibility(View.VISIBLE);

            if (calendarIdFromActivity != 0) {
                calendarId = calendarIdFromActivity;
                barrages.clear();
                barrageOffset = 0;
                loadMode = 100;
                loadCalendars();
            }
        }
    }

    @OnClick({R.id.iv_calendar, R.id.iv_danmu, R.id.iv_box, R.id.iv_download, R.id.iv_send_share, R
            .id.iv_comment,R.id.iv_collect})
    void onClick(View view) {
        //防止快速点击
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_calendar:
                if (loadError) {
                    return;
                }
                calendar();
                break;
            case R.id.iv_danmu:
                danmu();
                break;
            case R.id.iv_box:
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }
                viewFlowListCollectionList();
                break;
            case R.id.iv_download:
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }
                download();
                break;
            case R.id.iv_send_share:
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }
                share();
                break;
            case R.id.iv_comment:
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }
                showBarrageDialog();
                break;
            case R.id.iv_collect:
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }
                collect();
                break;
            default:
                break;
        }
    }

    /**
     * Only an uncollected calendar proceeds; the server call runs after the fly animation ends, in
     * flyToCollect.
     */
    private void collect() {
        if (currentCalendar.getIscollectedbyme() != 0) {
            ToastUtils.showToast(R.string.already_collected);
            return;
        }
        flyToCollect(currentCalendar);
    }

    private void share() {
        shareFragment.checkAndShare("share_from_calendar", currentCalendar);
    }

    /**
     * The saving flag stays set until the save finishes or fails, so taps during a save are
     * ignored.
     */
    private void download() {
        if (!saving) {
            saving = true;
            saveCalendarImage(currentCalendar.getCalendar_id());
        }
    }

    private void viewFlowListCollectionList() {
        FlowListActivity.start(this);
        MobclickAgent.onEvent(this, "dairyCollectionList");
    }

    /**
     * Swaps the icon and the view's visibility, then flips the flag, so each tap alternates
     * between hidden and shown.
     */
    private void danmu() {
        if (danmakuVisible) {
            mIvDanmu.setImageResource(R.drawable.ic_danmu_normal);
            mDanmakuView.hide();
            mDanmakuView.setVisibility(View.GONE);
        } else {
            mIvDanmu.setImageResource(R.drawable.ic_danmu_fill);
            mDanmakuView.show();
            mDanmakuView.setVisibility(View.VISIBLE);
        }
        danmakuVisible = !danmakuVisible;
    }

    /**
     * Stops the auto-return timer and hides the barrages before opening the list screen, which
     * gets the newest and oldest dates as bounds. The result comes back in onActivityResult under
     * request code 1.
     */
    private void calendar() {
        controlHandler.removeCallbacksAndMessages(null);
        mDanmakuView.hide();
        mDanmakuView.setVisibility(View.GONE);
        Intent intent = new Intent(this, CalendarListActivity.class);
        intent.putExtra("latest", latestDate);
        intent.putExtra("oldest", oldestDate);
        startActivityForResult(intent, 1);
        MobclickAgent.onEvent(this, "linesDairyList");
    }

    @Override
    protected void onDestroy() {
        releaseResources();

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        calendarId = intent.getIntExtra("calendar_id", 0);
        barrages.clear();
        barrageOffset = 0;
        if (calendarId == 0) {
            loadMode = 101;
        } else {
            loadMode = 100;
        }
        loadCalendars();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                releaseResources();
                onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // umeng
        MobclickAgent.onPageEnd("linesDairy");
        MobclickAgent.onPause(this);

        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // umeng
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("linesDairy");

        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.show();
        }
    }

    public void sendNotificationUpdateBroadcast() {
        // This only sends a local "refresh" broadcast with notification_update
        // set to "yes". It runs after each successful calendar load.
        Intent intent = new Intent("refresh");
        intent.putExtra("notification_update", "yes");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * This loads the current photo and crossfades the container background to it
     * over 1000 ms. It uses the background captured in onPageSelected as the starting layer, or
     * sets the image directly if there was none.
     */
    public void loadBlurredBackground() {
        // Requests the current photo with the 0.01f argument, scaled down to a quarter of the page
        // size and blurred (radius 15, sampling 4), so only a small image is decoded for the
        // backdrop.
        String bgUrl = ImageUrlBuilder.buildImageUrl(photoUrl, "calendar", 0.01f);
        com.bumptech.glide.Glide.with(this)
                .load(bgUrl)
                .override(pageWidth / 4, pageHeight / 4)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(15, 4)))
                .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super
                            Drawable> transition) {
                        if (background != null) {
                            // After one crossfade the background is itself a TransitionDrawable;
                            // taking its second layer, the image it faded to, keeps the new
                            // transition two layers deep instead of nesting transitions.
                            if (background instanceof TransitionDrawable) {
                                background = ((TransitionDrawable) background).getDrawable(1);
                            }
                            Drawable[] array = new Drawable[2];
                            array[0] = background;
                            array[1] = resource;
                            TransitionDrawable transitionDrawable = new TransitionDrawable(array);
                            mLayoutContainer.setBackground(transitionDrawable);
                            transitionDrawable.startTransition(1000);
                        } else {
                            mLayoutContainer.setBackground(resource);
                        }
                    }

                });
    }

    /**
     * Read by DanmakuThread on its own thread; the returned list is the same CopyOnWriteArrayList
     * the main thread changes.
     */
    public List<BarrageListInfo.Barrage> getBarrages() {
        return barrages;
    }

    public DanmakuView getDanmakuView() {
        return mDanmakuView;
    }

    /**
     * The parser yields an empty collection, so the danmaku view starts with no items and
     * everything shown comes from addDanmaku calls.
     */
    public master.flame.danmaku.danmaku.parser.BaseDanmakuParser createParser() {

        return new master.flame.danmaku.danmaku.parser.BaseDanmakuParser() {
            @Override
            protected master.flame.danmaku.danmaku.model.IDanmakus parse() {
                return new master.flame.danmaku.danmaku.model.android.Danmakus();
            }
        };

    }

    /**
     * Loads a batch around calendarId and merges it according to loadMode. The loading dialog is
     * skipped for the first request. After every 200 response it starts the barrage thread if
     * needed, reloads the backdrop and sends the refresh broadcast. Other codes dismiss the dialog
     * and show the server message, and errors go to showError.
     */
    public void loadCalendars() {
        if (!initialLoad) {
            showLoadingDialog();
        }
        ApiManager.getCalendarApi()
                .getCalendarList(calendarId, loadMode, pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Cleared on any response, so only the very first request can bring up the
                    // full-screen network error view.
                    initialLoad = false;
                    hideNetworkError();

                    if (info.getCode() == 200) {
                        latestDate = info.getLatest();
                        oldestDate = info.getOldest();

                        // calendarId 0 means no calendar has been chosen, whatever loadMode is.
                        // The batch replaces the list and the last entry becomes current, shown
                        // without animation.
                        if (calendarId == 0) {
                            calendars.clear();
                            calendars.addAll(info.getData());

                            calendarId = calendars.get(calendars.size() - 1).getCalendar_id();
                            photoUrl = calendars.get(calendars.size() - 1).getPhoto();

                            adapter.setCalendars(calendars);
                            mViewPager.setAdapter(adapter);

                            mViewPager.setCurrentItem(calendars.size() - 1, false);
                        } else if (loadMode == 99 && pageSize == 100) {
                            if (!calendars.containsAll(info.getData())) {
                                int newSize = info.getData().size();
                                int startSize = calendars.size();
                                for (int i = 0; i < newSize; i++) {
                                    CalendarListInfo.Calendar calendar = info.getData().get(i);
                                    calendars.addLast(calendar);
                                }
                                adapter.setCalendars(calendars);
                                mViewPager.setCurrentItem(startSize, true);
                            }
                        } else if (loadMode == 101 && pageSize == 100) {
                            // Prepends a batch, walking it from the end so it keeps its order in
                            // front. Example: 5 items plus [a, b, c] gives a, b, c, old1 … old5.
                            // The pager then animates to 8 - 5 - 1 = 2, which is c, right beside
                            // the item that was first.
                            if (!calendars.containsAll(info.getData())) {
                                int startSize = calendars.size();
                                List<CalendarListInfo.Calendar> data = info.getData();
                                for (int i = data.size() - 1; i >= 0; i--) {
                                    CalendarListInfo.Calendar calendar = data.get(i);
                                    calendars.addFirst(calendar);
                                }
                                adapter.setCalendars(calendars);
                                mViewPager.setCurrentItem(calendars.size() - startSize - 1, true);
                            }
                        } else if (loadMode == 100 && pageSize == 100) {
                            // Replaces the whole list and selects the entry whose id equals
                            // calendarId without animation. If no match has set currentCalendar,
                            // the last entry is selected and becomes the new anchor.
                            calendars.clear();
                            calendars.addAll(info.getData());
                            adapter.setCalendars(calendars);
                            mViewPager.setAdapter(adapter);
                            for (int i = 0; i < info.getData().size(); i++) {
                                CalendarListInfo.Calendar calendar = info.getData().get(i);
                                if (calendar.getCalendar_id() == calendarId) {
                                    currentCalendar = calendar;
                                    mViewPager.setCurrentItem(i, false);
                                }
                            }

                            if (currentCalendar == null) {
                                int index = info.getData().size() - 1;
                                currentCalendar = info.getData().get(index);
                                mViewPager.setCurrentItem(index, false);
                                calendarId = currentCalendar.getCalendar_id();
                            }
                        }

                        startDanmakuThread();

                        loadBlurredBackground();

                        dismissLoadingDialog();
                        sendNotificationUpdateBroadcast();
                    } else {
                        dismissLoadingDialog();
                        showToast(info.getCode(), info.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Animates the pager from the preview scales back to 1 and moves it to 5 dp below its layout
     * position, over 200 ms, then hides the bottom bar. The translation starts from the current
     * value, so a half-finished collapse does not jump.
     */
    public void slideToFullScreen() {
        Log.d("CalendarActivity", "slideToFullScreen: ");
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(mViewPager, "scaleX", new float[]
                {collapsedScaleX, 1});
        objectAnimatorX.setInterpolator(new LinearInterpolator());
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(mViewPager, "scaleY", new float[]
                {collapsedScaleY, 1});
        objectAnimatorY.setInterpolator(new LinearInterpolator());
        ObjectAnimator objectAnimatorTransY = ObjectAnimator.ofFloat(mViewPager, "translationY", new
                float[]{mViewPager.getTranslationY(), ImageUtils.dpToPx(5)});
        objectAnimatorTransY.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorTransY).with(objectAnimatorX).with(objectAnimatorY);
        animatorSet.setDuration(200);
        animatorSet.start();
        mLayoutBottomBar.setVisibility(View.GONE);
        fullScreen = true;
    }

    /**
     * Shrinks the pager to the collapsed scales and lifts it to -20 dp over 200 ms, then shows the
     * bottom bar at full opacity and hides the first-enter hint. boxCenterX is measured on the
     * next layout pass because the bar has only just become visible, and the listener removes
     * itself after one reading. Finally it arms the 5 s return to full screen.
     */
    public void collapseToPreview() {
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(mViewPager, "scaleX", new float[]
                {1, collapsedScaleX});
        objectAnimatorX.setInterpolator(new LinearInterpolator());
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(mViewPager, "scaleY", new float[]
                {1, collapsedScaleY});
        objectAnimatorY.setInterpolator(new LinearInterpolator());
        ObjectAnimator objectAnimatorTransY = ObjectAnimator.ofFloat(mViewPager, "translationY", new
                float[]{mViewPager.getTranslationY(), -ImageUtils.dpToPx(20)});
        objectAnimatorTransY.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorTransY).with(objectAnimatorX).with(objectAnimatorY);
        animatorSet.setDuration(200);
        animatorSet.start();
        firstEnter = false;
        startDanmakuThread();

        mtvUp.setVisibility(View.GONE);
        mLayoutMask.setVisibility(View.GONE);
        mLayoutBottomBar.setAlpha(1);
        mLayoutBottomBar.setVisibility(View.VISIBLE);
        mIvBox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boxCenterX = (mIvBox.getRight() - mIvBox.getLeft()) / 2;
                mIvBox.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        fullScreen = false;
        scheduleAutoSlide();
    }

    /**
     * The error view's button retries loadCalendars with the current calendarId and loadMode.
     */
    private void showErrorView(int type) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(type);
            mCustomNetworkExceptionView.setOnButtonClickListener(this::loadCalendars);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches barrages for calendarId starting at barrageOffset. On a 200 response, a request made
     * at offset 0 replaces the list and any later one appends, and the offset grows by the number
     * received: 20 returned at offset 0 leaves 20 items and an offset of 20. Every other code only
     * shows the server message.
     */
    public void loadBarrages(int calendarId) {
        barrageSubscription = ApiManager.getCalendarApi().getBarrageList(calendarId, barrageOffset)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.getCode() == 200) {
                        if (barrageOffset == 0) {
                            barrages.clear();
                        }
                        barrageOffset += info.getData().size();
                        barrages.addAll(info.getData());
                    } else if (info.getCode() == -1) {
                        ToastUtils.showToast(info.getMsg());
                    } else if (info.getCode() == -100) {
                        ToastUtils.showToast(info.getMsg());
                    } else {
                        ToastUtils.showToast(info.getMsg());
                    }
                }, this::showError);
    }

    /**
     * A calendarId of 0 opens the newest batch; any other id opens the batch around that calendar
     * in mode 100. getStartIntent builds the same intent without starting it.
     */
    public static void start(Context context, int calendarId) {
        Intent starter = new Intent(context, CalendarActivity.class);
        starter.putExtra("calendar_id", calendarId);
        context.startActivity(starter);
    }

    public static Intent getStartIntent(Context context, int calendarId) {
        Intent starter = new Intent(context, CalendarActivity.class);
        starter.putExtra("calendar_id", calendarId);
        return starter;
    }

    /**
     * Marks the calendar collected on the server. The collect button, disabled by flyToCollect, is
     * re-enabled on both success and error. The filled icons are shown only if the user is still
     * on that calendar, while the flag is set on the calendar object in any case. On error the
     * icons go back to the normal state.
     */
    private void collectCalendar(CalendarListInfo.Calendar calendar) {
        ApiManager.getCalendarApi().updateCollectStatus(calendar.getCalendar_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    mIvCollect.setClickable(true);
                    if (info.getCode() == 200) {
                        ToastUtils.showToast(R.string.collect_success);

                        if (calendarId == calendar.getCalendar_id()) {
                            mIvBox.setImageResource(R.drawable.ic_box_white_fill);
                            mIvCollect.setImageResource(R.drawable.ic_collect_white_fill);
                        }

                        calendar.setIscollectedbyme(1);
                    } else {
                        showToast(info.getCode(), info.getMsg());
                    }
                }, throwable -> {
                    mIvCollect.setClickable(true);
                    mIvBox.setImageResource(R.drawable.ic_box_white_normal);
                    mIvCollect.setImageResource(R.drawable.ic_collect_white_normal);
                    showError(throwable);
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The network error view starts visible and is hidden by hideNetworkError once the first
        // response arrives.
        showNetworkError();
        immersionEnabled = true;
        // Logs the maximum heap size in MB (bytes divided by 1024 twice).
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
        Log.d("CalendarActivity", "Max memory is " + maxMemory + " MB");
        firstEnter = PreferenceUtils.getBoolean("first_enter_cal", true);
        if (firstEnter) {
            mLayoutMask.setVisibility(View.VISIBLE);
            mtvUp.setVisibility(View.VISIBLE);
        } else {
            mtvUp.setVisibility(View.GONE);
            mLayoutMask.setVisibility(View.GONE);
        }
        mLayoutBottomBar.setVisibility(View.GONE);
        // The share fragment is declared in the layout, so it exists here. Its share view starts
        // hidden and share() later calls checkAndShare on it.
        shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentById(R.id.weixin);
        shareFragment.hideShareView();
        // Both lists must exist before initViewPager and loadCalendars, whose callbacks read them.
        calendars = new LinkedList<>();
        barrages = new CopyOnWriteArrayList<>();

        initDanmaku();

        calendarId = getIntent().getIntExtra("calendar_id", 0);
        if (calendarId == 0) {
            loadMode = 101;
        } else {
            loadMode = 100;
        }

        initViewPager();
        adjustSwipeTopSize();
        loadCalendars();
        registerCalendarReceiver();
    }

    /**
     * Called by BarrageHandler 3 s after the user's own barrage is sent, so DanmakuThread replays
     * it on its following passes.
     */
    private void addBarrage(BarrageListInfo.Barrage barrage) {
        barrages.add(barrage);
    }

    /**
     * Empty or null content only shows a toast. On a 200 response the server's barrage object, not
     * the typed text, is shown and queued.
     */
    private void postBarrage(int calendarId, String content) {
        if (!TextUtils.isEmpty(content)) {
            ApiManager.getCalendarApi().storeBarrage(calendarId, content)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> {
                        if (info.getCode() == 200) {
                            sendOwnBarrage(info.getData());
                        } else {
                            showToast(info.getCode(), info.getMsg());
                        }
                    }, this::showError);
        } else {
            ToastUtils.showToast(getString(R.string.content_not_empty));
        }
    }

    /**
     * Runs on both the main thread and DanmakuThread. The tag map carries the text and a "mine"
     * flag for BarrageDrawer. The start time is 1200 ms past the view's current time, so each item
     * enters shortly after it is added. Null or empty content is drawn as an empty string. A new
     * BarrageDrawer is set on every call, but it takes the mine flag from the tag.
     */
    private void showDanmaku(String content, boolean mine) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        DanmakuView danmakuView = mDanmakuView;
        if (danmaku != null && danmakuView != null) {
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            Map<String, String> map = new HashMap<>(16);
            map.put("content", content);
            map.put("mine", String.valueOf(mine));
            danmaku.tag = map;
            danmaku.padding = 60;
            danmaku.text = content;
            danmaku.setTime(danmakuView.getCurrentTime() + 1200);
            danmaku.textSize = ImageUtils.spToPx(this, 20);
            danmakuContext.setCacheStuffer(new BarrageDrawer(mine), danmakuCallback);
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * Shows the user's own barrage at once and adds it to the barrage list after a delay.
     *
     * @param barrage Barrage obj from server.
     */
    private void sendOwnBarrage(BarrageListInfo.Barrage barrage) {
        // The barrage is shown at once, and message 3 adds it to the list 3000 ms later, at which
        // point the thread starts replaying it.
        ToastUtils.showToast(CalendarActivity.this, getString(R.string.sendSuccess));
        showDanmaku(barrage.getFiltered_content(), true);
        Message m = new Message();
        m.what = 3;
        m.obj = barrage;
        barrageHandler.sendMessageDelayed(m, 3000);
        MobclickAgent.onEvent(this, "sendBarrage", "linesDairy");
    }

    /**
     * Draws each barrage as a rounded pill, 66 px tall, with 20 px of horizontal padding and a
     * text size of 35. The measure and draw steps compute the same width, so the library's layout
     * matches the drawing. Example: text measuring 200 px gives a 240 px wide item.
     */
    class BarrageDrawer extends BaseCacheStuffer {
        private int padding = 20;
        private int height = 66;
        private float textSize = 35;
        private boolean mine;

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromCache) {
            // The text comes from the tag map set in showDanmaku, not from danmaku.text.
            String text = ((Map<String, String>) danmaku.tag).get("content");

            paint.setTextSize(textSize);
            danmaku.paintWidth = paint.measureText(text) + (2 * padding);
            danmaku.paintHeight = height;
        }

        private BarrageDrawer(boolean mine) {
            super();
            this.mine = mine;
        }
        @Override
        public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean drawItem,
                     master.flame.danmaku.danmaku.model.android.AndroidDisplayer.DisplayerConfig dispDanmaku) {
            String text = ((Map<String, String>) danmaku.tag).get("content");
            // The "mine" flag read from the tag decides the colours, not the mine field passed to
            // the constructor.
            boolean mine = Boolean.parseBoolean(((Map<String, String>) danmaku.tag).get("mine"));

            Paint paint = new Paint();
            paint.setTextSize(textSize);
            float right = (int) paint.measureText(text) + left + (2 * padding);
            float bottom = top + height;

            // The user's own barrages get a different background and text colour from everyone
            // else's.
            if (mine) {
                paint.setColor(Color.parseColor("#B34F4F4F"));
            } else {
                paint.setColor(Color.parseColor("#B3FFFFFF"));
            }
            canvas.drawRoundRect(new RectF(left, top, right, bottom), 20, 20, paint);

            if (mine) {
                paint.setColor(Color.parseColor("#FFFFFF"));
            } else {
                paint.setColor(Color.parseColor("#000000"));
            }

            float xCentre = left + padding;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float fontTop = fontMetrics.top;
            float fontBottom = fontMetrics.bottom;

            // Centres the text vertically in the 66 px pill. FontMetrics.top is negative, so the
            // baseline is top + 33 - (top + bottom)/2. Example: pill top 0, font top -37 and
            // bottom 10 give 33 + 18.5 - 5 = 46.5, cut to 46.
            int yCentre = (int) (top + height / 2 - fontTop / 2 - fontBottom / 2);

            canvas.drawText(text, xCentre, yCentre, paint);
        }

        @Override
        public void clearCaches() {
        }
    }

    /**
     * Launch save image process.
     *
     * @param calendarId calendar id
     */
    public void saveCalendarImage(int calendarId) {
        showLoadingDialog();
        ApiManager.getCalendarApi().download(calendarId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    dismissLoadingDialog();
                    InputStream inputStream = body.byteStream();
                    final String[] permissions = new String[] {Manifest.permission
                            .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    setMessage(getString(R.string.request_storage));
                    if (EasyPermissions.hasPermissions(this, permissions)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        SaveBitmapTask task = new SaveBitmapTask(this);
                        task.execute(bitmap);
                    } else {
                        saving = false;
                        EasyPermissions.requestPermissions(this, getString(R.string.request_storage_write),
                                101, permissions);
                    }
                }, throwable -> {
                    saving = false;
                    showError(throwable);
                });
    }

    /**
     * Writes the bitmap as a JPEG at quality 80 under DCIM/KDYLM/ on external storage, using a
     * random UUID file name. The activity is held weakly, so onPostExecute skips its toast and
     * scan when the activity is gone.
     */
    static class SaveBitmapTask extends AsyncTask<Bitmap, Integer, Integer> {
        WeakReference<Activity> activityRef;
        File file;

        SaveBitmapTask(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        protected Integer doInBackground(Bitmap... params) {
            CalendarActivity.getStorageRoot();
            try {
                String cmd[] = new String[]{"chmod", "777", Environment
                        .getExternalStorageDirectory().getPath()};
                ProcessBuilder builder = new ProcessBuilder(cmd);
                builder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            File appDir = new File(Environment.getExternalStorageDirectory().getPath());
            if (!appDir.exists()) {
                appDir.mkdirs();
            }

            String fileName = UUID.randomUUID().toString() + ".jpg";
            appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/DCIM/KDYLM/");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            file = new File(appDir + "/" + fileName);
            // An existing file with the generated name counts as a failure and is left untouched.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    FileOutputStream fo = new FileOutputStream(file);
                    BufferedOutputStream bos = new BufferedOutputStream(fo);
                    try {
                        params[0].compress(Bitmap.CompressFormat.JPEG, 80, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    return saveSuccess;
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any exception while writing, the partly written file is deleted before
                    // reporting failure.
                    file.delete();
                    return saveFailure;
                }
            } else {
                return saveFailure;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            Activity activity = activityRef.get();
            if (activity != null) {
                if (integer == saveSuccess) {
                    ToastUtils.showToast(activity, activity.getString(R.string.savaSuccess));
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri imageUri = Uri.fromFile(file);
                    intent.setData(imageUri);
                    activity.sendBroadcast(intent);
                } else if (integer == saveFailure) {
                    ToastUtils.showToast(activity, activity.getString(R.string.savefailure));
                }
            }
            saving = false;
        }
    }

    /**
     * Replays the barrage list forever. Each pass shows every entry 350 ms apart, marking those
     * whose fans id equals the logged-in user's, then waits 3 s before the next pass. running is
     * volatile so that stopRunning on the main thread is seen; it is checked only at the top of
     * the loop.
     */
    static class DanmakuThread extends Thread {
        WeakReference<CalendarActivity> activityRef;
        volatile boolean running = true;

        DanmakuThread(CalendarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void stopRunning() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                CalendarActivity activity = activityRef.get();
                if (activity != null) {
                    List<BarrageListInfo.Barrage> barrages = activity.getBarrages();
                    DanmakuView danmakuView = activity.getDanmakuView();
                    // Indexes into the list on every step, so removals by the main thread during a
                    // pass shorten the loop rather than break it.
                    if (barrages.size() > 0) {
                        for (int i = 0; i < barrages.size(); i++) {
                            BarrageListInfo.Barrage barrage = barrages.get(i);
                            if (barrage != null && danmakuView != null) {
                                activity.showDanmaku(barrage.getFiltered_content(), barrage
                                        .getFans_id() == UserManager.getFansId());
                            }
                            SystemClock.sleep(350);
                        }
                        SystemClock.sleep(3000);
                    }
                }
            }
        }
    }

    /**
     * The bar's opacity follows the drag distance over 100 px: a 40 px drag gives alpha 0.4.
     */
    public void applySlideScale(int offset, float scale) {
        mViewPager.setScaleX(scale);
        mViewPager.setScaleY(scale);
        mLayoutBottomBar.setVisibility(View.VISIBLE);
        mLayoutBottomBar.setAlpha(offset / 100f);
    }

    /**
     * Returns the pager from the dragged scale to 1 in 100 ms and hides the bottom bar again.
     */
    public void animateSlideBack(float scale) {
        ObjectAnimator objectAnimatorX = ObjectAnimator
                .ofFloat(mViewPager, "scaleX", new float[]{scale, 1});
        objectAnimatorX.setInterpolator(new LinearInterpolator());
        ObjectAnimator objectAnimatorY = ObjectAnimator
                .ofFloat(mViewPager, "scaleY", new float[]{scale, 1});
        objectAnimatorY.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.setDuration(100);
        animatorSet.start();
        mLayoutBottomBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable t) {
        dismissLoadingDialog();
        loadError = true;
        if (initialLoad && (t instanceof SocketTimeoutException || t instanceof
                ConnectException || t instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showErrorView(R.string.error_no_network);
            } else {
                showErrorView(R.string.error_no_server);
            }
        } else {
            hideNetworkError();
            super.showError(t);
        }
    }

    /**
     * Animates a copy of the current page image into the collection box, then sends the collect
     * request. The collect button stays disabled until the request returns, or until the image
     * turns out not to be loaded yet. The page image's drawable is read as a BitmapDrawable and
     * copied into an ImageView at 80% of the page view's size.
     */
    private void flyToCollect(CalendarListInfo.Calendar calendar) {
        mIvCollect.setClickable(false);
        ImageView currentView = adapter.getCurrentView();
        ImageView fakeView = new ImageView(this);

        if (currentView.getDrawable() == null) {
            ToastUtils.showToast(R.string.picture_not_loaded);
            mIvCollect.setClickable(true);
            return;
        }
        Bitmap source = ((BitmapDrawable) currentView.getDrawable()).getBitmap();

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (currentView.getWidth()
                * 0.8), (int) (currentView.getHeight() * 0.8));
        fakeView.setLayoutParams(params);
        com.bumptech.glide.Glide.with(this).load(source).override(pageWidth, pageHeight).into(fakeView);
        // The copy is added to the root FrameLayout with no gravity or margins, so it sits at the
        // root's top-left and its translation equals a position relative to the root.
        mLayoutRoot.addView(fakeView);
        // positions relative to the root layout
        int[] root = new int[2];
        mLayoutRoot.getLocationInWindow(root);
        int[] start = new int[2];
        currentView.getLocationInWindow(start);
        int[] end = new int[2];
        mIvBox.getLocationInWindow(end);

        int startX = start[0] - root[0];
        int startY = start[1] - root[1];
        int endX = end[0] - root[0];
        int endY = end[1] - root[1];

        // A quadratic curve from the page's corner, with its control point level with the start
        // and halfway across. The end is shifted left by 40% of pageWidth and up by 45% of
        // pageHeight. Because the copy shrinks to 0.2 around its centre, which lies 40% of the
        // page width in, a page view of width pageWidth ends with its centre over the box centre
        // (endX + boxCenterX).
        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo(
                (int) ((startX + endX) * 0.5),
                startY,
                (int) (endX + boxCenterX - (pageWidth * 0.40)),
                (int) (endY - (pageHeight * 0.45)));

        final PathMeasure pathMeasure = new PathMeasure(path, false);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        // Moves the copy to the point at the animated distance along the path on each frame.
        valueAnimator.addUpdateListener(animation -> {
            float animatorValue = (float) animation.getAnimatedValue();
            pathMeasure.getPosTan(animatorValue, tmpPosition, null);
            fakeView.setTranslationX(tmpPosition[0]);
            fakeView.setTranslationY(tmpPosition[1]);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLayoutRoot.removeView(fakeView);
                collectCalendar(calendar);
            }
        });
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(fakeView, "scaleX", new float[]{0.2f});
        objectAnimatorX.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(fakeView, "scaleY", new float[]{0.2f});
        objectAnimatorY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(valueAnimator).with(objectAnimatorX).with(objectAnimatorY);
        // The set's 600 ms duration overrides the 2000 ms set on the path animator, so the flight
        // and the shrink finish together.
        animatorSet.setDuration(600);
        animatorSet.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    /**
     * Runs the timer messages for the preview mode: 1 returns to full screen, and 2 restarts the 5
     * s countdown. The activity is held weakly, and messages arriving after it is gone do nothing.
     */
    static class ControlHandler extends Handler {
        WeakReference<CalendarActivity> activityRef;

        ControlHandler(CalendarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CalendarActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 1) {
                    activity.slideToFullScreen();
                } else if (msg.what == 2) {
                    activity.scheduleAutoSlide();
                }
            }
        }
    }

    /**
     * Delivers message 3 from sendOwnBarrage, adding the user's own barrage to the replay list
     * once its delay has passed.
     */
    static class BarrageHandler extends Handler {

        WeakReference<CalendarActivity> activityRef;

        BarrageHandler(CalendarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CalendarActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 3) {
                    activity.addBarrage((BarrageListInfo.Barrage) msg.obj);
                }
            }
        }
    }
}
