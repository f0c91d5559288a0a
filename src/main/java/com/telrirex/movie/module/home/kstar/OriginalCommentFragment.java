/*
 * Shows a movie's comments in a paged RecyclerView and coordinates three child fragments: a
 * comment bar that sends comments, a reply panel and an all-comments panel. Setup runs once:
 * initData(Bundle) reads the movie detail and the host activity's comment args, then onLazyLoad
 * builds the children and the list, fetches the first page and registers the forward receiver. The
 * fields status, commentId, nickname and the two block values hold the current reply target. The
 * comment bar reads them through providers when it sends, so status at that moment decides where a
 * new comment is inserted. Paging uses offset = list size and sortType 100 or 101, taken from the
 * header's rank type.
 */
package com.telrirex.movie.module.home.kstar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.KStarOriginalCommentAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.comment.DefaultCommentEntity;
import com.telrirex.movie.entity.forward.ForwardEntity;
import com.telrirex.movie.entity.forward.KstarForwardEntity;
import com.telrirex.movie.entity.movie.MovieDetailEntity;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.community.forward.ForwardActivity;
import com.telrirex.movie.module.home.detail.MovieCommentsActivity;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OriginalCommentFragment extends RxLazyFragment {
  @BindView(R.id.recycler_view) RecyclerView mCommentRecyclerView;
  @BindView(R.id.eln) ExpandableListView mElv;

  private MovieDetailEntity.DataBean.Info movieInfo;
  private KStarOriginalCommentAdapter commentAdapter;
  private HeaderViewRecyclerAdapter headerAdapter;
  private DefaultCommentEntity.DataBean.Comment commentHeader;
  private EndlessRecyclerOnScrollListener scrollListener;
  private ActionSheetDialog rankDialog;
  private Context context;

  /**
   * Server total shown in the header; addComment raises it by one and removeComment lowers it by
   * one, so it stays in step with local changes between loads.
   */
  private int totalComments = 0;
  private int movieId = 0;
  /**
   * The same list object is handed to commentHeader and so reaches the adapter; clearing or
   * prepending here changes what the adapter shows, and paging offsets and hasMore are measured
   * from its size.
   */
  private List<CommentEntity.DataBean> comments = new ArrayList<>();
  /**
   * Reused for every forward: the movie part is filled once in initData(), and the author and
   * comment fields are overwritten on each forwardComment call.
   */
  private ForwardEntity<KstarForwardEntity> forwardEntity = new ForwardEntity<>();
  private KstarForwardEntity kstarForward = new KstarForwardEntity();

  private CommentBarFragment commentBar = null;
  private ReplyFragment replyFragment = null;
  private AllCommentFragment allCommentFragment = null;

  /**
   * Current reply target: 0 for the main list, 2 while the reply panel is open, 3 while the
   * all-comments panel is open; 1 can only arrive from the activity's args.
   */
  private int status = 0;
  private int commentId = 0;
  private String nickname = "";
  /**
   * Where finishReply returns: status becomes pendingStatus, and commentId and nickname become the
   * saved values.
   */
  private int pendingStatus = 0;
  private int savedCommentId = 0;
  private String savedNickname = "";

  /**
   * Set after each page; onLoadMore fetches only while it is true.
   */
  private boolean hasMore = true;
  private int blackToTa = 0;
  private int blackToMe = 0;
  private View emptyView;

  private OnReplyFragmentStatusListener replyStatusListener;
  private OnFinishSendCommentListener finishSendListener;

  public int getStatus() {
    return status;
  }

  /**
   * Handles the local "forward_action" broadcast; on "forward_success" it adds one to the forward
   * count of the first comment whose id matches "forward_id" and then stops. Any other status, or
   * an id not in the list, changes nothing.
   */
  private BroadcastReceiver forwardReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String status_result = intent.getStringExtra("forward_status");
      int comment_id = intent.getIntExtra("forward_id", 0);
      if ("forward_success".equals(status_result)) {
        for (int i = 0; i < comments.size(); i++) {
          if (comments.get(i).getComment_id() == comment_id) {
            comments.get(i)
                .setForwardnum(comments.get(i).getForwardnum() + 1);
            commentAdapter.notifyDataSetChanged();
            return;
          }
        }
      }
    }
  };

  private LocalBroadcastManager broadcastManager;

  private MovieDetailEntity.DataBean movieDetail;
  private int offset = 0;
  /**
   * 100 requests hot reviews (header rank type 0) and 101 all reviews (rank type 1).
   */
  private int sortType = 100;

  @Override public void onDestroy() {
    super.onDestroy();
    // broadcastManager is set only by registerForwardReceiver, so the null check covers a fragment
    // destroyed before its first load.
    if (broadcastManager != null) {
      broadcastManager.unregisterReceiver(forwardReceiver);
    }
  }

  private void registerForwardReceiver() {
    broadcastManager = LocalBroadcastManager.getInstance(getActivity());
    IntentFilter intentFilter = new IntentFilter("forward_action");
    broadcastManager.registerReceiver(forwardReceiver, intentFilter);
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_kstar_original_comment;
  }

  @Override public void onLazyLoad() {
    // lazyLoaded and isVisibleToUser are inherited flags; clearing lazyLoaded makes setup, the
    // first load and the receiver registration happen only once.
    if (lazyLoaded && isVisibleToUser) {
      initData();
      loadComments();
      registerForwardReceiver();
      lazyLoaded = false;
    }
  }

  public void hideCommentBar() {
    // Requires initChildFragments to have run; before that commentBar is null.
    commentBar.showCommentDialog(false);
  }

  public interface OnFinishSendCommentListener {
    void onSendFinished();
  }

  public interface OnReplyFragmentStatusListener {
    void onShown(String nickname);

    void onHidden();
  }

  public static OriginalCommentFragment newInstance(MovieDetailEntity.DataBean dataBean) {
    OriginalCommentFragment commentFragment = new OriginalCommentFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("OriginalDetailFragment_info", dataBean);
    commentFragment.setArguments(bundle);
    return commentFragment;
  }

  /**
   * Returns early without arguments or a host activity. The host is cast to
   * KStarOriginalDetailActivity, so any other host throws ClassCastException. Absent status
   * defaults to 0. It then arms lazyLoaded and calls onLazyLoad, which continues only if the
   * fragment is already visible.
   */
  @Override public void initData(Bundle bundle) {
    if (getArguments() == null || getActivity() == null) return;
    movieDetail = (MovieDetailEntity.DataBean) getArguments().getSerializable("OriginalDetailFragment_info");
    KStarOriginalDetailActivity activity = (KStarOriginalDetailActivity) getActivity();
    Bundle commentArgs = activity.getCommentArgs();
    if (commentArgs != null) {
      movieId = commentArgs.getInt("KStarOriginalDetailActivity_movieID");
      status = commentArgs.getInt("KStarOriginalDetailActivity_status", 0);
      commentId = commentArgs.getInt("KStarOriginalDetailActivity_commentID");
      commentArgs.getInt("KStarOriginalDetailActivity_childID");
      nickname = commentArgs.getString("KStarOriginalDetailActivity_nickname");
      blackToTa = commentArgs.getInt("KStarOriginalDetailActivity_blackta");
      blackToMe = commentArgs.getInt("KStarOriginalDetailActivity_blackme");
    }
    context = getContext();
    lazyLoaded = true;
    onLazyLoad();
  }

  protected void loadComments() {
    // The footer spinner is shown on subscribe and hidden when the request ends. Results arrive on
    // the main thread, and the request is tied to the fragment's lifecycle. A non-200 code shows
    // the server message without touching the list.
    ApiManager.getCommentService()
        .getMovieComments(offset, sortType, movieId)
        .compose(this.bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(() -> showEmptyView())
        .doAfterTerminate(() -> hideEmptyView())
        .subscribe(entity -> {
          if (entity.getCode() == 200) {
            handleCommentsLoaded(entity);
          } else {
            ToastUtils.showToast(getSupportActivity(),
                entity.getMsg());
          }
        }, this::showError);
  }

  private void handleCommentsLoaded(CommentEntity entity) {
    totalComments = entity.getTotal();
    commentHeader.setTotal(totalComments);
    commentAdapter.onMoreDataLoaded(entity.getData());
    // Computed after the adapter receives the page. For example, a total of 45 with 40 held keeps
    // paging on; 45 held stops it.
    hasMore = totalComments > comments.size();
  }

  /**
   * The children are found by id in this fragment's layout, so they exist only if the layout
   * declares them. The providers read the fields at send time, not now.
   */
  private void initChildFragments() {
    commentBar =
        (CommentBarFragment) getChildFragmentManager().findFragmentById(
            R.id.comment_bar);
    commentBar.setReplyTypeProvider(() -> status);
    commentBar.setReplyIdProvider(() -> commentId);
    commentBar.setReplyNickNameProvider(() -> nickname);
    // The lambda's own status parameter shadows the field; onCommentSent branches on this.status.
    commentBar.setFinishSendCommentListener((status, o, i) -> onCommentSent(status, o, i));
    replyFragment =
        (ReplyFragment) getChildFragmentManager().findFragmentById(R.id.reply_layout);
    // Sub-reply requests from the reply panel open the comment bar's sub-reply dialog directly.
    replyFragment.setReplyCommentListener((parentId, commentId, nickName, position) -> commentBar.showSubReplyDialog(parentId, commentId, nickName, position));
    // Load requests from the reply panel are ignored here.
    replyFragment.setLoadCommentListener((commentId1, nickName, blackType, blackMe) -> { });
    replyFragment.setLikeCommentListener((fragment, adapter, comment) -> toggleLike(fragment, adapter, comment));
    replyFragment.setForwardCommentListener(comment -> forwardComment(comment));
    replyFragment.setCloseListener((deletedCommentId, sourceId, replyCount) -> finishReply(deletedCommentId, sourceId, replyCount));
    replyFragment.setOnVisibleChangeListener(new ReplyFragment.VisibleChangeListener() {
      @Override public void onNickNameLoaded(String s) {
        if (replyStatusListener != null) {
          replyStatusListener.onShown(s);
        }
      }

      @Override public void onVisible(String s) {
        if (replyStatusListener != null) {
          replyStatusListener.onShown(s);
        }
      }

      @Override public void onInvisible() {
        if (replyStatusListener != null) {
          replyStatusListener.onHidden();
        }
      }
    });

    allCommentFragment =
        (AllCommentFragment) getChildFragmentManager().findFragmentById(R.id.comment_list);
    // Opening a comment from the all-comments panel starts a reply with pendingStatus 3, so
    // closing the reply returns to the panel's state.
    allCommentFragment.setLoadCommentListener((commentId1, nickName, blackToTa, blackToMe) -> startReply(3, commentId1, nickName, blackToTa, blackToMe));
    allCommentFragment.setLikeCommentListener((fragment, adapter, comment) -> toggleLike(fragment, adapter, comment));
    allCommentFragment.setForwardCommentListener(comment -> forwardComment(comment));
    allCommentFragment.setCloseListener(() -> clearAllComments());
  }

  private void initEmptyView() {
    // Must run after headerAdapter exists; the loading view is added as a footer and stays hidden
    // until a request subscribes.
    emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_view, mCommentRecyclerView, false);

    headerAdapter.addFooterView(emptyView);
    emptyView.setVisibility(View.GONE);
  }

  private void showEmptyView() {
    if (emptyView != null) {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  private void hideEmptyView() {
    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }
  }

  private void initRecyclerView() {
    mCommentRecyclerView.setHasFixedSize(true);
    // Header starts with total 0 and wraps the shared comments list; handleCommentsLoaded and
    // addComment update its total.
    commentHeader = new DefaultCommentEntity.DataBean.Comment(
        comments, 0);
    LinearLayoutManager manager = new LinearLayoutManager(context);
    mCommentRecyclerView.setLayoutManager(manager);
    commentAdapter =
        new KStarOriginalCommentAdapter(mCommentRecyclerView, getActivity(),
            commentHeader, null, 200);
    // The adapter is wrapped so the loading footer can be appended below the comments.
    headerAdapter = new HeaderViewRecyclerAdapter(commentAdapter);
    mCommentRecyclerView.setAdapter(headerAdapter);
    initEmptyView();
    scrollListener = new EndlessRecyclerOnScrollListener(manager) {
      @Override
      public void onLoadMore(int page) {
        // The page number is ignored. The next offset is the count already held, e.g. 20 comments
        // gives offset 20, and the sort follows the header's current rank type.
        if (hasMore) {
          sortType =
              commentHeader.getRankType() == 0 ? 100 : 101;
          offset = comments.size();
          loadComments();
        }
      }
    };
    mCommentRecyclerView.addOnScrollListener(scrollListener);
    commentAdapter.setOnItemClickListener(
        new KStarOriginalCommentAdapter.OnItemClickListener() {
          @Override public void onLikeClick(CommentEntity.DataBean comment) {
            toggleLike(OriginalCommentFragment.this, commentAdapter, comment);
          }

          @Override public void onForwardClick(CommentEntity.DataBean comment) {
            // Forwarding stops here when needLogin returns true.
            if (LoginChecker.needLogin(context, false)) return;
            forwardComment(comment);
          }

          @Override public void onLoadMoreClick() {
          }
        });

    // A second listener, for row clicks; position indexes comments directly, and only
    // ItemViewHolder rows start a reply, with pendingStatus 0.
    commentAdapter.setOnItemClickListener((position, holder) -> {
      if (holder instanceof KStarOriginalCommentAdapter.ItemViewHolder) {
        CommentEntity.DataBean commentBean = comments.get(position);
        startReply(0, commentBean.getComment_id(), commentBean.getNick_name(), commentBean.getBlack_type_to_ta(), commentBean.getBlack_type_to_me());
      }
    });

    commentAdapter.setOnHeaderClickListener(
        new KStarOriginalCommentAdapter.OnHeaderClickListener() {
          @Override public void onRankTypeClick() {
            showRankDialog();
          }

          @Override
          public void onMovieHeaderClick() {
          }

          @Override
          public void onSortSelected(MovieCommentsActivity.CommentSortType sortType) {
          }
        });
  }

  private void showRankDialog() {
    // Built on first use: position 0 is hot reviews, 1 all reviews.
    if (rankDialog == null) rankDialog = new ActionSheetDialog(getSupportActivity(), new String[]
        { getResources().getString(R.string.hot_reviews), getResources().getString(R.string.all_reviews) }, mElv);
    // Sets two private fields of the dialog, declared as "U" and "Z", to the black_259 color by
    // reflection. Any failure is printed, and the dialog still opens.
    try {
      Field mBgColor = ActionSheetDialog.class.getDeclaredField("U");
      Field mLayoutBg = ActionSheetDialog.class.getDeclaredField("Z");
      mBgColor.setAccessible(true);
      mLayoutBg.setAccessible(true);
      mBgColor.set(rankDialog, getResources().getColor(R.color.black_259));
      mLayoutBg.set(rankDialog, getResources().getColor(R.color.black_259));
    } catch (Exception e) {
      e.printStackTrace();
    }
    rankDialog.isTitleShow(false);
    rankDialog.show();
    // The listener is set again on every show. Picking the order already active only dismisses the
    // dialog. Switching resets offset, empties the list, resets the scroll listener and reloads
    // the first page with the new sortType.
    rankDialog.setOnOperItemClickL((parent, view, position, id) -> {
      rankDialog.dismiss();
      if (position == 0 && commentHeader.getRankType() == 1) {
        commentHeader.setRankType(0);
        sortType = 100;
        offset = 0;
        comments.clear();
        commentAdapter.notifyDataSetChanged();
        scrollListener.reset();
        loadComments();
      } else if (position == 1 && commentHeader.getRankType() == 0) {
        commentHeader.setRankType(1);
        sortType = 101;
        offset = 0;
        comments.clear();
        commentAdapter.notifyDataSetChanged();
        scrollListener.reset();
        loadComments();
      }
    });
  }

  private void initData() {
    // Order matters: children come first because startReply and resetAllComments below use
    // replyFragment and allCommentFragment. movieDetail must already be set by initData(Bundle).
    initChildFragments();
    movieInfo = movieDetail.getInfo();
    if (movieInfo != null) {
      kstarForward.setCover(movieInfo.getCover());
      kstarForward.setIntro(movieInfo.getName());
      String name;
      if (!TextUtils.isEmpty(movieInfo.getYear())) {
        // E.g. real name "X" with year "2019" gives "X (2019)"; an empty year leaves the bare
        // name.
        name = String.format("%s (%s)", movieInfo.getReal_name(), movieInfo.getYear());
      } else {
        name = movieInfo.getReal_name();
      }
      kstarForward.setName(name);
      kstarForward.setNumber(movieInfo.getNumber());
      forwardEntity.setData(kstarForward);
    }
    initRecyclerView();
    // Status 2 from the args reopens the reply panel for commentId; 3 opens the all-comments
    // panel.
    if (status == 2) {
      startReply(0, commentId, nickname, blackToTa, blackToMe);
    }
    if (status == 3) {
      resetAllComments();
    }
  }

  /**
   * Clears the saved target, so when the reply closes, status becomes pendingStatus with commentId
   * 0 and an empty nickname.
   */
  private void startReply(int pendingStatus, int id, String nickName,
      int blackToTa, int blackToMe) {
    savedCommentId = 0;
    savedNickname = "";
    this.pendingStatus = pendingStatus;
    status = 2;
    commentId = id;
    nickname = nickName;
    this.blackToTa = blackToTa;
    this.blackToMe = blackToMe;
    replyFragment.updateSource(id, nickName, true);
  }

  /**
   * Only the author and comment fields change per call. The comment id travels as "forward_id",
   * and forwardReceiver matches it when the forward succeeds.
   */
  void forwardComment(CommentEntity.DataBean commentBean) {
    forwardEntity.setAvatar(commentBean.getAvatar());
    forwardEntity.setHeadimgurl(commentBean.getHeadimgurl());
    forwardEntity.setNickname(commentBean.getNick_name());
    forwardEntity.setComment(commentBean.getComment());
    forwardEntity.setAt(commentBean.getAt());
    Bundle bundle = new Bundle();
    bundle.putInt("forward_type",
        1000);
    bundle.putInt("forward_id",
        commentBean.getComment_id());
    bundle.putParcelable("forward_kstar_comment",
        forwardEntity);
    ForwardActivity.start(getActivity(), bundle);
  }

  public void setOnReplyFragmentStatusListener(OnReplyFragmentStatusListener listener) {
    this.replyStatusListener = listener;
  }

  public void setOnFinshSendCommentListener(OnFinishSendCommentListener listener) {
    this.finishSendListener = listener;
  }

  /**
   * A positive deletedCommentId removes that comment from both lists, and a positive sourceId
   * updates its reply count in both, before the saved target is restored.
   */
  private void finishReply(int deletedCommentId, int sourceId, int replyCount) {
    replyFragment.hideFragment();
    if (deletedCommentId > 0) {
      removeComment(deletedCommentId);
      allCommentFragment.removeComment(deletedCommentId);
    }
    if (sourceId > 0) {
      updateReplyCount(sourceId, replyCount);
      allCommentFragment.updateCommentCount(sourceId, replyCount);
    }
    this.status = pendingStatus;
    this.commentId = savedCommentId;
    nickname = savedNickname;
    blackToTa = 0;
    blackToMe = 0;
    commentAdapter.notifyDataSetChanged();
  }

  /**
   * Always clears the reply target; with isClear true it also drops every comment and reloads from
   * offset 0.
   */
  private void resetAndReload(boolean isClear) {
    status = 0;
    commentId = 0;
    nickname = "";
    blackToTa = 0;
    blackToMe = 0;
    if (isClear) {
      totalComments = 0;
      offset = 0;
      comments.clear();
      commentAdapter.notifyDataSetChanged();
      scrollListener.reset();
      loadComments();
    }
  }

  private void resetState() {
    status = 0;
    commentId = savedCommentId;
    nickname = savedNickname;
    blackToTa = 0;
    blackToMe = 0;
  }

  /**
   * Saved values are zeroed first, so the next reply close returns to status 0 with no target.
   */
  private void resetAllComments() {
    savedCommentId = 0;
    savedNickname = "";
    pendingStatus = 0;

    status = 3;
    commentId = savedCommentId;
    nickname = savedNickname;
    blackToTa = 0;
    blackToMe = 0;
    allCommentFragment.showPanel();
  }

  private void clearAllComments() {
    allCommentFragment.hidePanel();
    status = 0;
    commentId = savedCommentId;
    nickname = savedNickname;
    blackToTa = 0;
    blackToMe = 0;
  }

  /**
   * Status 0 prepends the new comment. Status 1 prepends it, clears the target and reloads from
   * the server. Status 2 hands it to the reply panel. Status 3 leaves the lists unchanged. The
   * movie's reply count is raised only when finishSendListener is set.
   */
  private void onCommentSent(int status, Object o, int index) {
    CommentEntity.DataBean commentBean = (CommentEntity.DataBean) o;
    if (this.status == 0) {
      addComment(commentBean);
    } else if (this.status == 1) {
      addComment(commentBean);
      resetState();
      resetAndReload(true);
    } else if (this.status == 2) {
      replyFragment.addComment(commentBean);
    }
    if (finishSendListener != null) {
      if (movieInfo != null) movieInfo.setReplynum(movieInfo.getReplynum() + 1);
      finishSendListener.onSendFinished();
    }
  }

  /**
   * New comments go to index 0, and the list scrolls to the top so the new comment is visible.
   */
  private void addComment(CommentEntity.DataBean comment) {
    totalComments++;
    commentHeader.setTotal(totalComments);
    comments.add(0, comment);
    commentAdapter.notifyDataSetChanged();
    mCommentRecyclerView.scrollToPosition(0);
  }

  public void showCommentBar(boolean showYanwenzi) {
    // commentId is passed as both ids, along with the current nickname and block values.
    commentBar.showReplyDialog(commentId, commentId, nickname, showYanwenzi, blackToTa, blackToMe);
  }

  /**
   * Likes or unlikes depending on the comment's current flag. fragment shows the loading dialog
   * and adapter is refreshed, so a call from a child fragment updates that child's list. On code
   * 200 the count changes by one and the other lists are synced through updateLikeState. Only a
   * like logs an analytics event.
   */
  private void toggleLike(RxLazyFragment fragment, RecyclerView.Adapter adapter, CommentEntity.DataBean comment) {
    if (!comment.isIslikedbyme()) {
      ApiManager.getCommentService()
          .likeComment(comment.getComment_id())
          .compose(this.bindToLifecycle())
          .doOnSubscribe(() -> fragment.showLoadingDialog())
          .doAfterTerminate(() -> fragment.dismissLoadingDialog())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> {
                if (response.getCode() == 200) {
                  comment.setLikenum(comment.getLikenum() + 1);
                  comment.setIslikedbyme(true);
                  adapter.notifyDataSetChanged();
                  updateLikeState(true, comment.getComment_id());
                  MobclickAgent.onEvent(context, "like", "comment");
                } else {
                  fragment.showToast(response.getCode(), response.getMsg());
                }
              }, this::showError
          );
    } else {
      ApiManager.getCommentService()
          .dislikeComment(comment.getComment_id())
          .compose(this.bindToLifecycle())
          .doOnSubscribe(() -> fragment.showLoadingDialog())
          .doAfterTerminate(() -> fragment.dismissLoadingDialog())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> {
                if (response.getCode() == 200) {
                  comment.setLikenum(comment.getLikenum() - 1);
                  comment.setIslikedbyme(false);
                  adapter.notifyDataSetChanged();
                  updateLikeState(false, comment.getComment_id());
                } else {
                  fragment.showToast(response.getCode(), response.getMsg());
                }
              }, this::showError
          );
    }
  }

  /**
   * Ignores ids of 0 or below. The main adapter is refreshed for every status, and the
   * all-comments panel unless status is 3.
   */
  private void updateLikeState(boolean like, int commentId) {
    if (commentId > 0) {
      if (commentAdapter != null && status != 0) {
        commentAdapter.updateLikeState(like, commentId);
      }
      if (commentAdapter != null && status != 1) {
        commentAdapter.updateLikeState(like, commentId);
      }
      if (status != 3) {
        allCommentFragment.updateLikeState(like, commentId);
      }
    }
  }

  public void removeComment(int id) {
    if (commentAdapter != null) {
      // The total and header count drop by one before the adapter is asked to remove the id.
      totalComments--;
      commentHeader.setTotal(totalComments);
      commentAdapter.removeComment(id);
    }
  }

  public void updateReplyCount(int id, int count) {
    if (commentAdapter != null) commentAdapter.updateReplyCount(id, count);
  }
}
