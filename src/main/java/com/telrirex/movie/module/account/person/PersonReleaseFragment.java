/*
 * Shows one user's published posts and comments in a list grouped by month, with a collapsible
 * header row for each month. The first request fills the first month and adds an empty header for
 * each remaining month. Opening an empty header, or scrolling to the end, asks for more of that
 * month's rows and splices them into the single items list. Three parallel lists hold, per month,
 * the header's row, the rows loaded so far and the server total, and each insert or removal shifts
 * them to keep them in step with items. Item actions call the services and refresh the adapter,
 * and a broadcast receiver rebuilds or patches the list after changes made elsewhere.
 */
package com.telrirex.movie.module.account.person;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.DynamicDetailAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.community.DynamicPublishTypeActivity;
import com.telrirex.movie.module.community.DynamicStateActivity;
import com.telrirex.movie.module.community.findings.SelectionFragment;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonReleaseFragment extends RxLazyFragment {

  @BindView(R.id.recyclerview) RecyclerView mRv;

  @BindView(R.id.layout_loading_empty) RelativeLayout mLayoutEmpty;
  @BindView(R.id.layout_loading_empty_text) TextView mEmptyText;
  private Context context;

  /**
   * User whose posts are requested, read from the arguments in initData; it stays 0 when the
   * argument is absent.
   */
  int fansId;
  /**
   * Sent as the second request argument; the code sets it to the number of rows already loaded for
   * the month, so it works as an offset, not a page counter.
   */
  int page = 0;
  /**
   * Month that the next request targets; empty on the first request and after a full refresh,
   * afterwards one entry of months.
   */
  String month = "";

  //用来标记月份区分的位置
  private List<String> months;
  /**
   * Row in items of each month's header, ascending because headers are added in month order; index
   * j here, in monthCounts and monthTotals matches months.get(j).
   */
  private List<Integer> monthStartPositions = new ArrayList<>();
  /**
   * Rows loaded so far for each month; 0 for months not yet fetched.
   */
  private List<Integer> monthCounts = new ArrayList<>();
  /**
   * Total rows the server reports for each month; 0 until that month's first response.
   */
  private List<Integer> monthTotals = new ArrayList<>();

  private DynamicDetailAdapter adapter;
  private HeaderViewRecyclerAdapter headerAdapter;
  private View footerView;
  private EndlessRecyclerOnScrollListener scrollListener;
  private RefreshReceiver refreshReceiver;

  /**
   * Mixed list of SeparationItem headers and post beans, handed to the adapter; each change to it
   * is followed by notifyDataSetChanged.
   */
  private ArrayList<Object> items = new ArrayList<>();

  /**
   * Builds the list: the adapter with its click handlers, a HeaderViewRecyclerAdapter wrapper that
   * can carry the loading footer, then the endless-scroll listener. addFooterView must come after
   * the wrapper exists, since it calls into it.
   */
  @Override protected void onReload() {
    super.onReload();

    mRv.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    mRv.setLayoutManager(layoutManager);
    adapter = new DynamicDetailAdapter(getActivity(), items, 3, PersonReleaseFragment.class.getName());
    adapter.setOnItemClickListener(new DynamicDetailAdapter.ItemClickListener() {

      @Override public void onLikeClick(View v, int position) {
        // A user who needs to log in stops here, before the block checks.
        if (LoginChecker.needLogin(getActivity(), false)) {
          return;
        }
        // The cast requires the host to be HomePageActivity; a positive value from either
        // getBlackTypeToTa or getBlackTypeToMe stops the action with a toast.
        if (((HomePageActivity) getSupportActivity()).getBlackTypeToTa() > 0) {
          ToastUtils.showToast(context, R.string.cannot_operate_while_whitelist);
          return;
        }
        if (((HomePageActivity) getSupportActivity()).getBlackTypeToMe() > 0) {
          ToastUtils.showToast(context, R.string.cannot_operate_while_blacklist);
          return;
        }
        // The row must be a post bean; comment-type rows use the comment like calls, others the
        // thought calls, and the current islikedbyme flag picks like or unlike.
        SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) items.get(position);
        if (dataBean.isCommentType()) {
          if (dataBean.isIslikedbyme()) {
            SelectionFragment.unlikeComment((RxBaseActivity) getSupportActivity(), adapter, dataBean);
          } else {
            SelectionFragment.likeComment((RxBaseActivity) getSupportActivity(), adapter, dataBean);
          }
        } else {
          if (dataBean.isIslikedbyme()) {
            SelectionFragment.unlikeThought((RxBaseActivity) getSupportActivity(), adapter, dataBean);
          } else {
            SelectionFragment.likeThought((RxBaseActivity) getSupportActivity(), adapter, dataBean);
          }
        }
      }

      @Override public void onCommentClick(View v, int position) {
        if (((HomePageActivity) getSupportActivity()).getBlackTypeToTa() > 0) {
          ToastUtils.showToast(context, R.string.cannot_operate_while_whitelist);
          return;
        }
        if (((HomePageActivity) getSupportActivity()).getBlackTypeToMe() > 0) {
          ToastUtils.showToast(context, R.string.cannot_operate_while_blacklist);
          return;
        }

        DynamicDataBean dataBean =
            (DynamicDataBean) items.get(position);
        DynamicDetailActivity.startWithCommentId(getActivity(), dataBean, 0, 0);
      }

      @Override public void onItemClick(View v, int position) {
        SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) items.get(position);
        DynamicDetailActivity.startWithCommentId(getActivity(), dataBean, 0, 0);
      }

      @Override public void onLocationClick(View v, double lat, double lng) {
        // Coordinates go to the map screen under the latitude and longitude keys.
        Intent locationIntent = new Intent(getActivity(), MapLocationActivity.class);
        locationIntent.putExtra("latitude", lat);
        locationIntent.putExtra("longitude", lng);
        startActivity(locationIntent);
      }

      @Override public void onAttentionClick(View v, int position) {

      }

      @Override public void onWantClick(View v, int position) {
     toggleWant(position);
      }

      /** 查看全部点击事件 */
      @Override public void onSeparationToggle(View v, int position, boolean collapse) {
        // The month comes from where position sits among the header rows, so position must be a
        // header's row; page becomes that month's loaded count so the request starts after the
        // rows already shown.
        month = months.get(monthStartPositions.indexOf(position));
        page = monthCounts.get(months.indexOf(month));
        // A header on the last row has nothing loaded below it, so its rows are fetched.
        if (position == items.size() - 1) {
          loadMore();
        }
        // If the next header sits directly below this one, this group is empty and is fetched;
        // with starts [0, 11, 12], tapping row 11 finds the next header at 12 and loads that
        // month.
        if (monthStartPositions.indexOf(position) != monthStartPositions.size() - 1 && position + 1
            == monthStartPositions.get(
            monthStartPositions.indexOf(position) + 1)) {
          //该组尚未加载数据
          loadMore();
        }
        //只展开一组
        for (int index : monthStartPositions) {
          // Only the header objects are marked here; adapter.setGroupShrink below applies the
          // tapped group's own state.
          if (index != position) {
            ((DynamicDetailAdapter.SeparationItem) items.get(index)).setShrunk(true);
          }
        }

        ImageView arrowImg = (ImageView) v.findViewById(R.id.shrink_img);
        // collapse true shows the up arrow, false the down arrow.
        if (collapse) {
          arrowImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_ditto_set_up));
        } else {
          arrowImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_ditto_set_down));
        }
        adapter.setGroupShrink(position, collapse);
      }

      @Override public void onCollectAt(int position) {
        toggleCollect(position);
      }

      @Override public void onUncollectAt(int position) {
        toggleCollect(position);
      }

      @Override public void onHideAt(int position) {

      }

      @Override public void onDeleteAt(int position) {
        deleteItem(position);
      }

      @Override public void onVisibilityAt(int position) {
        if (items.get(position) instanceof DynamicDataBean) {
          DynamicDataBean dataBean = (DynamicDataBean) items.get(position);
          DynamicPublishTypeActivity.startFromFragment(getActivity(),
              PersonReleaseFragment.this, dataBean.getDynamic_id(),
              AppUtils.getStatusText(dataBean.getPermission()), true);
        }
      }
    });
    headerAdapter = new HeaderViewRecyclerAdapter(adapter);
    mRv.setAdapter(headerAdapter);

    //添加footerview
    addFooterView();

    // Loads more only while the server total for the current month exceeds its loaded count; with
    // total 25 and 10 loaded, page becomes 10 and loadNextPage runs, otherwise the footer is
    // hidden. Both lookups need months to be filled and month to be one of its entries.
    scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
      @Override public void onLoadMore(int position) {
        if (monthTotals.get(months.indexOf(month))
            > monthCounts.get(months.indexOf(month))) { //没加载完
          page = monthCounts.get(months.indexOf(month));
          loadNextPage();
        } else {
          footerView.setVisibility(View.GONE);
        }
      }
    };
    mRv.addOnScrollListener(scrollListener);
  }

  @Override protected void onLazyLoad() {
    // lazyLoaded is set in initData and cleared after the first load, so later visibility changes
    // do not fetch again.
    if (lazyLoaded && isVisibleToUser) {
      //第一次加载数据
      loadFirstPage();
      lazyLoaded = false;
    }
  }

  public void notifyGroupUpdate() {
    // Local broadcast with action "refresh" and extra group_update "yes", delivered only to
    // receivers registered with this app's LocalBroadcastManager.
    Intent broadcast = new Intent("refresh");
    broadcast.putExtra("group_update", "yes");
    LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
  }

  /** 添加loadingfooter */
  public void addFooterView() {
    // Inflated against mRv for its layout params without attaching it; it stays hidden except
    // while a request runs.
    footerView = getLayoutInflater().inflate(R.layout.layout_footer, mRv, false);
    headerAdapter.addFooterView(footerView);
    footerView.setVisibility(View.GONE);
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    refreshReceiver = new RefreshReceiver();
    // The empty filter and the receiver go to the helper, which registers them on the activity;
    // onDestroy unregisters on that same activity.
    IntentFilter intentFilter = new IntentFilter();
    BroadcastSender.registerUpdateReceiver(getSupportActivity(), refreshReceiver, intentFilter);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only an OK result with data from the publish-type screen is handled; the row with the
    // matching dynamic ID takes the new permission, and the loop stops at the first match.
    if (requestCode == DynamicStateActivity.REQUEST_PUBLISH_TYPE && resultCode == Activity.RESULT_OK && data != null) {
      int dynamicID = data.getIntExtra("dynamicID", 0);
      int type = AppUtils.parseStatusCode(data.getStringExtra("release_dynamic_type"));

      for (int i = 0; i < items.size(); i++) {
        if (items.get(i) instanceof DynamicDataBean) {
          if (((DynamicDataBean) items.get(i)).getDynamic_id() == dynamicID) {
            ((DynamicDataBean) items.get(i)).setPermission(type);
            adapter.notifyDataSetChanged();
            //umeng统计
            HashMap<String, String> map = new HashMap<>();
            // Status codes 100, 200, 300 and 400 map to analytics labels; any other code gives an
            // empty label.
            map.put("postType",
                type == 100 ? "public" : type == 200 ? "onlyFollowCanComment" : type == 300
                    ? "onlyFollowCanSee" : type == 400 ? "private" : "");
            MobclickAgent.onEvent(attachedActivity, "resetThoughtRange", map);
            return;
          }
        }
      }
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // The null check covers a fragment destroyed before onActivityCreated registered the receiver.
    if (refreshReceiver != null) {
      getSupportActivity().unregisterReceiver(refreshReceiver);
    }
  }

  /**
   * Appends to items and the index lists, so they must start empty. With 3 months and 10 rows,
   * items becomes header 0, 10 posts, header 1, header 2; starts [0, 11, 12], counts [10, 0, 0],
   * totals [total, 0, 0].
   */
  public void loadFirstPage() {
    footerView.setVisibility(View.VISIBLE);
    ApiManager.getUserService()
        .getMonthDynamicList(fansId, page, month)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(entity -> {
          footerView.setVisibility(View.GONE);
          if (entity.getCode() == 200) {
            // Raw list; each element is cast to SelectionEntity.DataBean below.
            List selectionEntityDataBeans = entity.getData();
            months = entity.getMonths();

            // An empty first month shows the empty layout and leaves the index lists empty, though
            // months is already assigned.
            if (selectionEntityDataBeans.size() > 0) {
              mRv.stopScroll();

              //第一组数据
              DynamicDetailAdapter.SeparationItem separationItem =
                  new DynamicDetailAdapter.SeparationItem(9, months.get(0));
              items.add(separationItem);
              // On an empty list, add at index 0 is an append.
              monthStartPositions.add(0, 0);
              monthCounts.add(0, selectionEntityDataBeans.size());
              monthTotals.add(0, entity.getTotal());
              for (int i = 0; i < selectionEntityDataBeans.size(); i++) {
                items.add(selectionEntityDataBeans.get(i));
                ((SelectionEntity.DataBean) selectionEntityDataBeans.get(i)).setDate(months.get(0));
              }
              ((DynamicDataBean) items.get(items.size() - 1)).setLastItem(true);

              //其余月份
              for (int j = 1; j < months.size(); j++) {
                DynamicDetailAdapter.SeparationItem sItem =
                    new DynamicDetailAdapter.SeparationItem(9, months.get(j));
                // toggleShrink flips each later header's shrink state, which the first month's
                // header keeps as built.
                sItem.toggleShrink();
                // The header's row is items.size() taken just before it is added.
                monthStartPositions.add(j, items.size());
                monthCounts.add(j, 0);
                monthTotals.add(j, 0);
                items.add(sItem);
              }
              adapter.notifyDataSetChanged();
              // month is set last, so scrolling afterwards loads more of the first month.
              month = months.get(0);
            } else {
              mLayoutEmpty.setVisibility(View.VISIBLE);
            }
          } else {
            ToastUtils.showToast(entity.getMsg());
          }
        }, throwable -> {

          footerView.setVisibility(View.GONE);
          showError(throwable);
        });
  }

  /* 加载更多，插入数据 */
  public void loadMore() {
    footerView.setVisibility(View.VISIBLE);
    ApiManager.getUserService()
        .getMonthDynamicList(fansId, page, month)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(entity -> {
          footerView.setVisibility(View.GONE);
          if (entity.getCode() == 200) {
            // Header row of the month; new rows take the rows position + 1 onward.
            int position = monthStartPositions.get(months.indexOf(month));

            List selectionEntityDataBeans = entity.getData();

            if (selectionEntityDataBeans.size() > 0) {
              monthCounts.set(months.indexOf(month), selectionEntityDataBeans.size());
              monthTotals.set(months.indexOf(month), entity.getTotal());
              for (int i = 0; i < selectionEntityDataBeans.size(); i++) {
                ((SelectionEntity.DataBean) selectionEntityDataBeans.get(i)).setDate(month);
                items.add(position + i + 1, selectionEntityDataBeans.get(i));
              }

              //更新后续position
              for (int j = months.indexOf(month) + 1; j < monthStartPositions.size(); j++) {
                monthStartPositions.set(j, monthStartPositions.get(j) + selectionEntityDataBeans.size());
              }

              adapter.notifyDataSetChanged();
            }
          } else {
            ToastUtils.showToast(entity.getMsg());
          }
        }, throwable -> {

          footerView.setVisibility(View.GONE);
          showError(throwable);
        });
  }

  /* 加载数据，追加到当前组尾部 */
  public void loadNextPage() {
    footerView.setVisibility(View.VISIBLE);
    ApiManager.getUserService()
        .getMonthDynamicList(fansId, page, month)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(entity -> {
          footerView.setVisibility(View.GONE);
          if (entity.getCode() == 200) {
            // Header row plus loaded count is the row of the month's last loaded post; with header
            // 11 and 5 loaded, start is 16 and the new rows take 17 onward.
            int start = monthStartPositions.get(months.indexOf(month))
                + monthCounts.get(months.indexOf(month));

            List selectionEntityDataBeans = entity.getData();
            // Updated after start is computed, because start must point at the last row loaded
            // before this batch; an empty batch leaves the count unchanged.
            monthCounts.set(months.indexOf(month),
                monthCounts.get(months.indexOf(month)) + selectionEntityDataBeans.size());
            if (selectionEntityDataBeans.size() > 0) {
              for (int i = 0; i < selectionEntityDataBeans.size(); i++) {
                ((SelectionEntity.DataBean) selectionEntityDataBeans.get(i)).setDate(month);
                items.add(start + i + 1, selectionEntityDataBeans.get(i));
              }

              //更新后续position
              for (int j = months.indexOf(month) + 1; j < monthStartPositions.size(); j++) {
                monthStartPositions.set(j, monthStartPositions.get(j) + selectionEntityDataBeans.size());
              }

              adapter.notifyDataSetChanged();
            }
          } else {
            ToastUtils.showToast(entity.getMsg());
          }
        }, throwable -> {

          footerView.setVisibility(View.GONE);
          showError(throwable);
        });
  }

  /**
   * The argument key must match the one initData reads.
   */
  public static PersonReleaseFragment newInstance(int fansID) {
    PersonReleaseFragment fragment = new PersonReleaseFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("PersonMovieFragment_fansID", fansID);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void initData(Bundle savedInstanceState) {
    // Kept for toasts, broadcasts and the delete dialog.
    context = getContext();

    // Set before the argument check, so onLazyLoad can still fire its first load.
    lazyLoaded = true;

    // Without arguments this returns before onReload, so the adapter, footer and scroll listener
    // are not built.
    if (getArguments() == null) return;
    fansId = getArguments().getInt("PersonMovieFragment_fansID", 0);

    LinearLayout.LayoutParams linearParams =
        (LinearLayout.LayoutParams) mEmptyText.getLayoutParams();
    // Empty-state text gets 25dp top and 150dp bottom margins.
    linearParams.setMargins(0, ImageUtils.dpToPx(25.0F), 0, ImageUtils.dpToPx(150.0F));
    onReload();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_selection;
  }

  //收藏
  public void toggleCollect(final int position) {
    // Comment rows toggle through the comment service by comment_id, other rows through the
    // dynamic service by dynamic_id. The returned iscollectedbyme is the new state: it picks the
    // toast, is broadcast and is written to the row.
    if (((DynamicDataBean) items.get(position)).isCommentType()) {
      ApiManager.getCommentService()
          .updateCommentCollectStatus(((DynamicDataBean) items.get(position)).getComment_id())
          .compose(bindToLifecycle())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(entity -> {
            if (entity.code == 200) {
              if (entity.iscollectedbyme) {
                ToastUtils.showToast(R.string.collect_success);
                // umeng统计
                MobclickAgent.onEvent(attachedActivity, "collect", "thought");
              } else {
                ToastUtils.showToast(R.string.collect_cancel);
              }
              BroadcastSender.sendFoundCollected(context,
                  ((DynamicDataBean) items.get(position)).getComment_id(), entity.iscollectedbyme);
              ((DynamicDataBean) items.get(position)).setIscollectedbyme(entity.iscollectedbyme);
              adapter.notifyDataSetChanged();
            } else {
              showToast(entity.code, entity.msg);
            }
          }, throwable -> {

            showError(throwable);
          });
    } else {
      ApiManager.getDynamicService()
          .updateDynamicCollectStatus(((DynamicDataBean) items.get(position)).getDynamic_id())
          .compose(bindToLifecycle())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(entity -> {
            if (entity.code == 200) {
              if (entity.iscollectedbyme) {
                ToastUtils.showToast(R.string.collect_success);
                // umeng统计
                MobclickAgent.onEvent(attachedActivity, "collect", "thought");
              } else {
                ToastUtils.showToast(R.string.collect_cancel);
              }
              BroadcastSender.sendFoundCollected(context,
                  ((DynamicDataBean) items.get(position)).getDynamic_id(), entity.iscollectedbyme);
              ((DynamicDataBean) items.get(position)).setIscollectedbyme(entity.iscollectedbyme);
              adapter.notifyDataSetChanged();
            } else {
              showToast(entity.code, entity.msg);
            }
          }, throwable -> {

            showError(throwable);
          });
    }
  }

  /**
   * Toggles want-to-watch for the movie base_id of the row's basic; the returned state is stored
   * on the row, broadcast, and a group update is sent before the adapter refreshes.
   */
  public void toggleWant(final int position) {
    ApiManager.getApiService()
        .updateWantStatus(((DynamicDataBean) items.get(position)).getBasic().getBase_id())
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(wantToWatchEntity -> {
          if (wantToWatchEntity.code == 200) {
            ToastUtils.showToast(context, R.string.set_to_movies_want_succ);
            (((DynamicDataBean) items.get(position)).getBasic()).setIswantedbyme(wantToWatchEntity.iswantedbyme);
            BroadcastSender.sendWantStatus(context,
                ((DynamicDataBean) items.get(position)).getBasic().getBase_id(),
                wantToWatchEntity.iswantedbyme);
            notifyGroupUpdate();
            adapter.notifyDataSetChanged();
          } else {
            showToast(wantToWatchEntity.code, wantToWatchEntity.msg);
          }
        }, throwable -> {

          showError(throwable);
        });
  }

  //删除动态或评论
  public void deleteItem(int position) {
    // Header rows and other non-post rows are ignored.
    if (!(items.get(position) instanceof DynamicDataBean)) return;

    MessageDialog mMessageDialog = new MessageDialog(context, getString(R.string.ensure_to_delete));
    // The request is sent only after the user confirms. The post is the one at the position when
    // the user confirms; a reload while the request runs leaves the rows it no longer holds.
    mMessageDialog.setRightButtonListener(() -> {
      mMessageDialog.dismiss();
      // The row is captured when the user confirms, so removeItem can find it again by indexOf
      // after the list has shifted.
      final DynamicDataBean item = (DynamicDataBean) items.get(position);

      if (((DynamicDataBean) items.get(position)).isCommentType()) {
        ApiManager.getCommentService()
            .deleteComment(((DynamicDataBean) items.get(position)).getComment_id())
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(entity -> {
              if (entity.getCode() == 200) {
                ToastUtils.showToast(R.string.delete_success);
                BroadcastSender.sendFoundDeleted(context,
                    item.getComment_id());
                removeItem(item);
                adapter.notifyDataSetChanged();
              } else {
                ToastUtils.showToast(entity.getMsg());
              }
            }, throwable -> {

              showError(throwable);
            });
      } else {
        ApiManager.getDynamicService()
            .deleteDynamic(((DynamicDataBean) items.get(position)).getDynamic_id())
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(entity -> {
              if (entity.code == 200) {
                ToastUtils.showToast(R.string.delete_success);
                BroadcastSender.sendFoundDeleted(context,
                    item.getDynamic_id());
                removeItem(item);
                adapter.notifyDataSetChanged();
                MobclickAgent.onEvent(attachedActivity, "deleteThought");
              } else {
                ToastUtils.showToast(entity.msg);
              }
            }, throwable -> {

              showError(throwable);
            });
      }
    });
    mMessageDialog.show();
  }

  /**
   * Removes the row, then walks the headers from the last backwards: each header below the row
   * moves up one, and the first header above it owns the row and loses one from its count and
   * total. With starts [0, 5, 8] and row 6 removed, starts become [0, 5, 7] and month 1 drops by
   * one. A row no longer in items is ignored.
   */
  private void removeItem(DynamicDataBean item) {
    int position = items.indexOf(item);
    if (position < 0) {
      return;
    }
    items.remove(position);
    for (int j = monthStartPositions.size() - 1; j >= 0; j--) {
      if (monthStartPositions.get(j) < position) {
        monthCounts.set(j, monthCounts.get(j) - 1);
        monthTotals.set(j, monthTotals.get(j) - 1);
        break;
      }
      monthStartPositions.set(j, monthStartPositions.get(j) - 1);
    }
  }

  public class RefreshReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // A null or empty action is ignored, as is any action not listed below.
      if (TextUtils.isEmpty(action)) return;

      switch (action) {
        case "com.telrirex.movie.update.all":
          //全部刷新
          page = 0;
          month = "";
          items.clear();
          monthStartPositions.clear();
          monthCounts.clear();
          monthTotals.clear();
          adapter.notifyDataSetChanged();

          loadFirstPage();
          break;
        case "com.telrirex.movie.update.dynamic":
          //局部刷新
          SelectionEntity.DataBean dataBean =
              (SelectionEntity.DataBean) intent.getSerializableExtra("update_dynamic");
          // The helper is given the list and adapter to replace the matching post with the sent
          // bean.
          BroadcastSender.replaceDynamicItem(items, dataBean, adapter);
          break;
        case "com.telrirex.movie.update.comment":
          //局部刷新评论
          SelectionEntity.DataBean commentBean =
              (SelectionEntity.DataBean) intent.getSerializableExtra("update_comment");
          BroadcastSender.replaceCommentItem(items, commentBean, adapter);
          break;
      }
    }
  }
}
