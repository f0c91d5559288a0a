/*
 * Looks up the home screen's views by id in the given root and stores them in HomePageFragment's
 * fields, then wires eight views to the fragment's onClick through debouncing listeners. A lookup
 * fails at once if an id is missing or the view has the wrong type. The clickable views are also
 * kept in private fields of this binding, because some have no field on the fragment and unbind
 * needs them to detach the listeners. unbind nulls every fragment field and listener, and may run
 * only once.
 */
package com.telrirex.movie.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.HomeViewPager;
import com.telrirex.movie.widget.OvalImageView;
import com.telrirex.movie.widget.mzbanner.MZBannerView;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as spent.
   */
  private HomePageFragment target;

  /**
   * The eight view fields below hold clickable views only so unbind can remove their listeners;
   * each pairs with one assignment in the constructor.
   */
  private View messageRingView;

  private View refreshView;

  private View recommendMoreView;

  private View movieRankingMoreView;

  private View movieMoreView;

  private View rankingMoreView;

  private View entryView;

  private View actionView;

  /**
   * Must run on the UI thread with a root that contains every id below; the first missing view
   * stops binding with an exception, leaving earlier fields set.
   */
  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, optionally cast into a fragment field, stored
    // for unbind, then given a listener.
    View view;
    // The quoted text only labels the error message when the view is absent.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_bottom, "field 'banner'", MZBannerView.class);
    target.calendar_thumb = Utils.findRequiredViewAsType(source, R.id.tv_calendar_thumb, "field 'calendar_thumb'", TextView.class);
    // Stored without a type check, unlike the typed lookups around it.
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_movie, "field 'mNestedScrollView'", NestedScrollView.class);
    // Looked up once for both the field and the click handler; the description names both uses in
    // any error.
    view = Utils.findRequiredView(source, R.id.iv_message_ring, "field 'mImgMessageRing' and method 'onClick'");
    // castView checks the found view against ImageView and fails with that message otherwise.
    target.mImgMessageRing = Utils.castView(view, R.id.iv_message_ring, "field 'mImgMessageRing'", ImageView.class);
    messageRingView = view;
    // Each click goes to the fragment's single onClick, which must tell the views apart by id; the
    // debouncing base filters rapid repeat clicks before doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    // These section containers are stored as plain Views, with no type check.
    target.recommendView = Utils.findRequiredView(source, R.id.home_recommend, "field 'recommendView'");
    target.movieView = Utils.findRequiredView(source, R.id.home_movie, "field 'movieView'");
    target.topicView = Utils.findRequiredView(source, R.id.home_topic, "field 'topicView'");
    target.rankView = Utils.findRequiredView(source, R.id.home_rank, "field 'rankView'");
    target.movieGroupView = Utils.findRequiredView(source, R.id.home_movie_group, "field 'movieGroupView'");
    // The five avatar slots bind to ids view_user1 to view_user5 in order.
    target.mFriend1 = Utils.findRequiredViewAsType(source, R.id.view_user1, "field 'mFriend1'", CircleImageView.class);
    target.mFriend2 = Utils.findRequiredViewAsType(source, R.id.view_user2, "field 'mFriend2'", CircleImageView.class);
    target.mFriend3 = Utils.findRequiredViewAsType(source, R.id.view_user3, "field 'mFriend3'", CircleImageView.class);
    target.mFriend4 = Utils.findRequiredViewAsType(source, R.id.view_user4, "field 'mFriend4'", CircleImageView.class);
    target.mFriend5 = Utils.findRequiredViewAsType(source, R.id.view_user5, "field 'mFriend5'", CircleImageView.class);
    target.mRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_good_movie, "field 'mRecommendTitle'", TextView.class);
    target.mFrameAvatar = Utils.findRequiredViewAsType(source, R.id.framelayout_avatar, "field 'mFrameAvatar'", FrameLayout.class);
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_recommend, "field 'recommendRecyclerView'", RecyclerView.class);
    target.homeMovieRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_movie_recycler_view, "field 'homeMovieRecyclerView'", RecyclerView.class);
    target.mMoreIdea = Utils.findRequiredViewAsType(source, R.id.home_idea_more, "field 'mMoreIdea'", LinearLayout.class);
    target.mIdeaTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_idea, "field 'mIdeaTitle'", TextView.class);
    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.soup_rv, "field 'topicRecyclerView'", RecyclerView.class);
    target.mMoreRank = Utils.findRequiredViewAsType(source, R.id.home_rank_more, "field 'mMoreRank'", LinearLayout.class);
    target.mRankTitle = Utils.findRequiredViewAsType(source, R.id.home_rank_title, "field 'mRankTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mBanner'", HomeViewPager.class);
    target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'mBgLayout'", OvalImageView.class);
    target.mMoreMovieGroup = Utils.findRequiredViewAsType(source, R.id.home_movie_group_more, "field 'mMoreMovieGroup'", LinearLayout.class);
    target.mMovieGroupTitle = Utils.findRequiredViewAsType(source, R.id.home_movie_group_title, "field 'mMovieGroupTitle'", TextView.class);
    target.mMovieGroupCover = Utils.findRequiredViewAsType(source, R.id.group_bg_image, "field 'mMovieGroupCover'", ImageView.class);
    target.mMovieGroupName = Utils.findRequiredViewAsType(source, R.id.movie_group_name, "field 'mMovieGroupName'", TextView.class);
    target.mMovieGroupDesc = Utils.findRequiredViewAsType(source, R.id.group_desc, "field 'mMovieGroupDesc'", TextView.class);
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'mImgUser'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserName'", TextView.class);
    target.mMovieGroupHead = Utils.findRequiredViewAsType(source, R.id.linear_group_thumb_up, "field 'mMovieGroupHead'", LinearLayout.class);
    target.mMovieNumb = Utils.findRequiredViewAsType(source, R.id.tv_movie_num, "field 'mMovieNumb'", TextView.class);
    target.mMovieGroupAngle = Utils.findRequiredViewAsType(source, R.id.linear_angle, "field 'mMovieGroupAngle'", LinearLayout.class);
    target.mRvLoop = Utils.findRequiredViewAsType(source, R.id.rv_loop, "field 'mRvLoop'", RecyclerView.class);
    target.mImgMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'mImgMask'", ImageView.class);
    // Same pattern as the message ring: the view fills a fragment field and also forwards clicks.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'mImgRefresh' and method 'onClick'");
    target.mImgRefresh = Utils.castView(view, R.id.iv_refresh, "field 'mImgRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are bound only for clicks, so the fragment has no field for them and
    // the binding's own field is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.ll_file_category, "method 'onClick'");
    recommendMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_rank, "method 'onClick'");
    movieRankingMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    movieMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_annual_agenda, "method 'onClick'");
    rankingMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_fl, "method 'onClick'");
    entryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last of the eight clickable views; unbind detaches them in this same order.
    view = Utils.findRequiredView(source, R.id.ll_history, "method 'onClick'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local lets the method clear the field before nulling the fragment's
    // views.
    HomePageFragment target = this.target;
    // A second call fails here because the first left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set in the constructor is cleared, so the fragment holds no views once
    // its layout is gone.
    target.banner = null;
    target.calendar_thumb = null;
    target.mBottomLayout = null;
    target.mNestedScrollView = null;
    target.mImgMessageRing = null;
    target.mAppBarLayout = null;
    target.recommendView = null;
    target.movieView = null;
    target.topicView = null;
    target.rankView = null;
    target.movieGroupView = null;
    target.mFriend1 = null;
    target.mFriend2 = null;
    target.mFriend3 = null;
    target.mFriend4 = null;
    target.mFriend5 = null;
    target.mRecommendTitle = null;
    target.mFrameAvatar = null;
    target.recommendRecyclerView = null;
    target.homeMovieRecyclerView = null;
    target.mMoreIdea = null;
    target.mIdeaTitle = null;
    target.topicRecyclerView = null;
    target.mMoreRank = null;
    target.mRankTitle = null;
    target.mBanner = null;
    target.mBgLayout = null;
    target.mMoreMovieGroup = null;
    target.mMovieGroupTitle = null;
    target.mMovieGroupCover = null;
    target.mMovieGroupName = null;
    target.mMovieGroupDesc = null;
    target.mImgUser = null;
    target.mUserName = null;
    target.mMovieGroupHead = null;
    target.mMovieNumb = null;
    target.mMovieGroupAngle = null;
    target.mRvLoop = null;
    target.mImgMask = null;
    target.mImgRefresh = null;

    // Listeners are detached before the references drop, so the views no longer call into the
    // fragment; each stored view is non-null whenever the constructor completed.
    messageRingView.setOnClickListener(null);
    messageRingView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    recommendMoreView.setOnClickListener(null);
    recommendMoreView = null;
    movieRankingMoreView.setOnClickListener(null);
    movieRankingMoreView = null;
    movieMoreView.setOnClickListener(null);
    movieMoreView = null;
    rankingMoreView.setOnClickListener(null);
    rankingMoreView = null;
    entryView.setOnClickListener(null);
    entryView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
