/*
 * Shows one movie group: a header with the group's details, a paged list of its films, and a
 * footer of related groups. initData reads the group type, group id and owner id from the intent
 * and finds the share and favorite fragments. It then calls onDataReady to build the list, adapter
 * and header, and reload to fetch the group detail and first page, which bindInfo writes into the
 * header. Later pages come from loadMovies, driven by loadOffset and totalCount. Deletes,
 * collects, privacy and cover changes go to the movie group service and set dataChanged, which
 * onBackPressed turns into a local "refresh" broadcast.
 */
package com.telrirex.movie.module.user.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.model.ChatMessageStore;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.entity.home.HomeDefaultEntity.ReferrerBean;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity.DataBean;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity.InfoBean;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity.RelativeBean;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity.SharedMember;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.ChatMovieGroupEntity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.BitmapUtils;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.common.ShareFragment;
import com.telrirex.movie.module.community.DynamicBigImgActivity;
import com.telrirex.movie.module.home.detail.AddFavoriteFragment;
import com.telrirex.movie.module.home.detail.MovieCommentsActivity;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.CustomMenuRvLoadMoreView;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.MessageDialog;
import com.telrirex.movie.widget.PopupBuilder;
import com.suke.widget.SwitchButton;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Overrides getLayoutId, initViews, initData and showError from RxBaseActivity, and uses its
 * bindToLifecycle and loading dialog for every request it makes.
 */
public class MovieGroupDetailActivity extends RxBaseActivity {

    /**
     * The one list on screen: the header view, the film rows, the load-more footer and, once
     * shown, the related-groups footer all live in it.
     */
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mMenuRecyclerView;

    @BindView(R.id.layout_title)
    LinearLayout mLayoutTitle;

    @BindView(R.id.layout_delete)
    LinearLayout mLayoutDelete;

    /**
     * Bottom bar with the select-all box and actions, visible only while editMode is on.
     */
    @BindView(R.id.layout_footer)
    RelativeLayout mFooterLayout;

    /**
     * Besides driving setAllSelected, deleteMovies reads this box to decide whether to reload the
     * first page after a delete.
     */
    @BindView(R.id.cb_select_all)
    CheckBox mCbSelectAll;

    @BindView(R.id.special_polis_custom_network_exception_view)
    CustomNetworkExceptionView mCustomNetworkExceptionView;

    @BindView(R.id.delete)
    TextView mDelete;

    /**
     * Receives a blurred copy of the cover once loadCover's Glide request succeeds.
     */
    @BindView(R.id.backgroundImg)
    ImageView mBackground;

    @BindView(R.id.shareImg)
    ImageView mShare;

    private LinearLayout shareLayout;
    private LinearLayout bottomLayout;
    /**
     * Stays null until showRelativeGroups inflates the related-groups footer; the paging code
     * treats non-null as "already shown" so the footer is added at most once.
     */
    private View relativeView = null;

    private TextView collectText;

    private LinearLayout addMovieLayout;
    private LinearLayout collectLayout;

    private ImageView posterView;
    private TextView nameText;
    private TextView descText;
    private ImageView descIcon;
    private ImageView expandIcon;
    private TextView nickNameText;
    private TextView shareNumText;
    private ImageView avatarView;
    private TextView movieNumText;
    private TextView collectedNumText;
    private ImageView sharedEmptyIcon;
    private ImageView sharedAvatar1;
    private ImageView sharedAvatar2;
    private ImageView sharedAvatar3;
    private TextView dateText;
    private SwitchButton privacySwitch;
    private TextView originalNumText;
    private TextView selectButton;
    private ImageView statusIcon;
    private ImageView editButton;
    private TextView switchLabel;

    /**
     * Inflated once in initHeaderView; all the header fields below are looked up from it.
     */
    private View headerView;
    /**
     * Footer that shows load-more progress; showRelativeGroups removes it when the related-groups
     * footer takes its place.
     */
    private CustomMenuRvLoadMoreView loadMoreView;

    /**
     * Created in onDataReady over movieList; its checkedItems map row positions to checked state
     * for the batch actions.
     */
    private MovieGroupDetailAdapter movieAdapter;
    /**
     * Looked up from the layout in initData; used to share either the whole group or a single
     * film.
     */
    private ShareFragment shareFragment = null;
    /**
     * Looked up from the layout in initData; setSelectedIds hands it the base and movie ids to add
     * to favorites.
     */
    private AddFavoriteFragment addFavoriteFragment = null;
    /**
     * Handed to the adapter at construction. The paging checks compare totalCount with
     * movieList.size() right after setData or addData, and rows are read by adapter position, so
     * they rely on the adapter filling this same list.
     */
    private List<DataBean> movieList = new ArrayList<>();
    /**
     * Created on the first "more" click and reused after that.
     */
    private DetailMenuDialog detailMenuDialog;

    /**
     * Read from the intent. It chooses which id is sent to the server (groupId or fansId) and how
     * much of the header bindInfo and updateActionButtons show.
     */
    private int groupType;
    private int groupId;
    private int fansId;
    /**
     * Null until loadData gets a 200 response. Most click handlers and accessors read it without a
     * check, so they assume the detail has loaded.
     */
    private InfoBean groupInfo = null;
    private List<RelativeBean> relativeGroups = new ArrayList<>();
    /**
     * Plain tag strings rebuilt from groupInfo's tags. toggleStatus sends them back, and
     * showDescDialog displays them.
     */
    private ArrayList<String> tagList = new ArrayList<>();
    /**
     * Offset of the next loadMovies request. 0 replaces the list, while any other value appends to
     * it.
     */
    private int loadOffset = 0;
    /**
     * Server's total row count. Load-more keeps fetching while it exceeds movieList.size().
     */
    private int totalCount = 0;
    /**
     * Last non-empty cover that loadCover was asked to show. updateCover compares it with the
     * chosen poster to reject a no-op change.
     */
    private String coverUrl;

    private boolean editMode = false;
    /**
     * Mirrors privacySwitch and is sent to getMovieList as 1 or 0.
     */
    private boolean sharedOnly = false;
    /**
     * First guessed in initData by comparing fansId with the logged-in user. bindInfo then
     * overwrites it with the server's isIsme.
     */
    private boolean isMine;
    /**
     * Set by every successful change. sendRefreshBroadcast only sends when it is true.
     */
    private boolean dataChanged = false;
    /**
     * True until the first loadData response. showError shows the full-screen network view only
     * while it is still true.
     */
    private boolean firstLoad = true;
    private boolean gestureEnabled;
    /**
     * Swipe-delete handler; the menu is closed first so the row springs back before the request
     * starts.
     */
    private SwipeMenuItemClickListener swipeItemClickListener = bridge -> {
        bridge.closeMenu();
        int direction = bridge.getDirection();
        int adapterPosition = bridge.getAdapterPosition();

        // Only the right-side menu leads to a delete, and the creator below fills only swipeRightMenu.
        // hasMovie is 1 when the row has a movie id, so deleteMovies lowers the original count by
        // that amount.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            int baseId = movieList.get(adapterPosition).getBase_id();
            int hasMovie = 0;
            if (movieList.get(adapterPosition).getMovie_id() > 0) {
                hasMovie = 1;
            }
            // A one-element position list, so deleteMovies removes just this row after the server
            // confirms.
            ArrayList<Integer> selectedIndexs = new ArrayList<>();
            selectedIndexs.add(adapterPosition);
            deleteMovies(new ArrayList<Integer>(Collections.singletonList(baseId)), selectedIndexs,
                    hasMovie);
        }
    };

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        // Each delete button is 80dp wide and fills the row's height.
        int width = ImageUtils.dpToPx(80);
        int height = ViewGroup.LayoutParams.MATCH_PARENT;

        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.setBackground(R.drawable.delete_bg);
        deleteItem.setText(R.string.action_delete);
        deleteItem.setTextColor(getResources().getColor(R.color.white));
        deleteItem.setTextSize(15);
        deleteItem.setWidth(width);
        deleteItem.setHeight(height);
        swipeRightMenu.addMenuItem(deleteItem);
    };

    /**
     * Flips the group between private (status 1, lock icon) and public (status 0, unlock icon).
     * The new status is written into groupInfo before the request and restored from previousStatus
     * on a non-200 code or an error. It refuses any change while the group has shared members, and
     * refuses going private once anyone has collected it. Example: status 0 with collectednum 3
     * only toasts; status 1 becomes 0, is sent, and on 200 shows the unlock icon.
     */
    private void toggleStatus() {
        if (LoginChecker.needLogin(this, false)) {
            return;
        }
        if (groupInfo.getSharenum() > 0) {
            ToastUtils.showToast(this, R.string.msg_disable_edit);
            return;
        }
        int previousStatus = groupInfo.getStatus();
        if (groupInfo.getStatus() == 1) {
            groupInfo.setStatus(0);
            ToastUtils.showToast(this, R.string.msg_public);
        } else {
            if (groupInfo.getCollectednum() > 0) {
                ToastUtils.showToast(this, R.string.msg_disable_set_private);
                return;
            }
            groupInfo.setStatus(1);
            ToastUtils.showToast(this, R.string.msg_private);
        }
        // Name and description come from the header text views, so updateGroup resends what is
        // shown together with tagList and changes only the status.
        String name = nameText.getText().toString();
        String desc = descText.getText().toString();
        int status = groupInfo.getStatus();
        ApiManager.getMovieGroupService().updateGroup(groupId, tagList, name, desc, status).compose(bindToLifecycle()).doOnSubscribe(this::showLoadingDialog).doAfterTerminate(this::dismissLoadingDialog).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    if (response.getCode() == 200) {
                        dataChanged = true;
                        // Status 1 maps to the lock icon (1) and anything else to the unlock icon
                        // (2), matching setStatusIcon's cases.
                        setStatusIcon(groupInfo.getStatus() == 1 ? 1 : 2);
                    } else {
                        groupInfo.setStatus(previousStatus);
                        showToast(response.getCode(), response.getMsg());
                    }
                }, error -> {
                    groupInfo.setStatus(previousStatus);
                    showError(error);
                });
    }

    /**
     * Gathers ids from every checked row for the add-to-favorites fragment. Ids of 0 or less are
     * left out of their list, but the row still counts as selected. A selection whose rows have no
     * usable ids therefore still reaches setSelectedIds, with empty lists. Only a selection of
     * zero rows shows the "nothing selected" toast.
     */
    private void addSelectedToFavorite() {
        ArrayList<Integer> baseIds = new ArrayList<>();
        ArrayList<Integer> movieIds = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < movieAdapter.checkedItems.size(); i++) {
            // The key is a row position in movieList, and the value says whether that row is
            // currently checked.
            int key = movieAdapter.checkedItems.keyAt(i);
            if (movieAdapter.checkedItems.get(key)) {
                ++count;
                DataBean item = movieList.get(key);
                int movieId = item.getMovie_id();
                int baseId = item.getBase_id();
                if (baseId > 0) {
                    baseIds.add(baseId);
                }
                if (movieId > 0) {
                    movieIds.add(movieId);
                }
            }
        }
        if (count > 0) {
            addFavoriteFragment.setSelectedIds(baseIds, movieIds);
        } else {
            ToastUtils.showToast(R.string.toast_no_select);
        }
    }

    /**
     * Builds the horizontal related-groups strip once and attaches it as a list footer. The
     * relativeView guard makes repeat calls do nothing. The load-more footer is removed afterward,
     * so the end of the list shows related groups rather than a spinner.
     */
    private void showRelativeGroups() {
        if (relativeView != null) {
            return;
        }

        relativeView = LayoutInflater.from(this).inflate(R.layout.item_dynamic_relative_movie, mMenuRecyclerView, false);
        RecyclerView horizontalRecyclerView = (RecyclerView) relativeView.findViewById(R.id.recycler_view);
        horizontalRecyclerView.setHasFixedSize(true);
        horizontalRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerView.setLayoutManager(linearLayoutManager);

        AbsRecyclerViewAdapter groupAdapter = new RelativeMovieGroupAdapter(horizontalRecyclerView,
                relativeGroups);
        horizontalRecyclerView.setAdapter(groupAdapter);
        mMenuRecyclerView.addFooterView(relativeView);

        groupAdapter.setOnItemClickListener((clickPosition, view) -> {

            int movieGroupId = relativeGroups.get(clickPosition).getMovie_group_id();
            int ownerFansId = relativeGroups.get(clickPosition).getFans_id();
            // Opens another instance of this screen for the tapped group, passing the group's
            // type, id and owner.
            MovieGroupDetailActivity.start(this, relativeGroups.get(clickPosition).getType(),
                    movieGroupId, ownerFansId, false);
            MobclickAgent.onEvent(this, "filmListDetail", "filmListDetail");
        });
        // Done after adding the related footer; from then on no load-more view is attached to the
        // list.
        mMenuRecyclerView.removeFooterView(loadMoreView);
    }

    /**
     * Inflates the header, caches its views and wires their clicks. It runs once from onDataReady,
     * before any response arrives, so every view bindInfo writes to already exists. Handlers that
     * read groupInfo rely on the detail having loaded by the time the user taps.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.header_movie_group_detail, mMenuRecyclerView, false);
        posterView = (ImageView) headerView.findViewById(R.id.poster);
        nameText = (TextView) headerView.findViewById(R.id.groupName);
        addMovieLayout = (LinearLayout) headerView.findViewById(R.id.btn_add_movie);
        collectLayout = (LinearLayout) headerView.findViewById(R.id.layout_collect);
        shareLayout = (LinearLayout) headerView.findViewById(R.id.layout_share);
        bottomLayout = (LinearLayout) headerView.findViewById(R.id.account_section_footer);
        collectText = (TextView) headerView.findViewById(R.id.collect_text);
        descText = (TextView) headerView.findViewById(R.id.desc);
        descIcon = (ImageView) headerView.findViewById(R.id.descIcon);
        nickNameText = (TextView) headerView.findViewById(R.id.nickName);
        shareNumText = (TextView) headerView.findViewById(R.id.shareNum);
        avatarView = (ImageView) headerView.findViewById(R.id.profile_image);
        expandIcon = (ImageView) headerView.findViewById(R.id.expandIcon);
        editButton = (ImageView) headerView.findViewById(R.id.editIcon);
        movieNumText = (TextView) headerView.findViewById(R.id.movieNum);
        collectedNumText = (TextView) headerView.findViewById(R.id.collectedNum);
        originalNumText = (TextView) headerView.findViewById(R.id.originalNum);
        sharedEmptyIcon = (ImageView) headerView.findViewById(R.id.shared_empty);
        sharedAvatar1 = (ImageView) headerView.findViewById(R.id.shared_avatar_1);
        sharedAvatar2 = (ImageView) headerView.findViewById(R.id.shared_avatar_2);
        sharedAvatar3 = (ImageView) headerView.findViewById(R.id.shared_avatar_3);
        dateText = (TextView) headerView.findViewById(R.id.date);
        privacySwitch = (SwitchButton) headerView.findViewById(R.id.privacySwitch);
        selectButton = (TextView) headerView.findViewById(R.id.selectButton);
        statusIcon = (ImageView) headerView.findViewById(R.id.statusIcon);
        switchLabel = (TextView) headerView.findViewById(R.id.switchLabel);

        // 设置标题最大宽度
        int width = ImageUtils.getScreenWidth() - ImageUtils.dpToPx(226);
        // Example: a 1080px-wide screen at 3x density gives 1080 - 678 = 402px for the group name.
        nameText.setMaxWidth(width);

        posterView.setOnClickListener(v -> {
            // No cover means nothing to enlarge, so the tap is ignored.
            if (groupInfo == null || groupInfo.getCover() == null) {
                return;
            }
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(groupInfo.getCover());
            DynamicBigImgActivity.start(MovieGroupDetailActivity.this, urlList, 0, "movie_group");
        });

        collectLayout.setOnClickListener(v -> {
            toggleCollect();
        });

        avatarView.setOnClickListener(v -> {
            // Opens the owner's profile using fans_id from the loaded group info.
            HomePageActivity.start(this, groupInfo.getFans_id());
            MobclickAgent.onEvent(this, "personHomePage", "filmListDetail");
        });

        descIcon.setOnClickListener(v -> showDescDialog());
        nameText.setOnClickListener(v -> showDescDialog());
        descText.setOnClickListener(v -> showDescDialog());

        editButton.setOnClickListener(v -> {
            if (LoginChecker.needLogin(this, false)) {
                return;
            }
            Intent modifyIntent = new Intent(this, EditMovieGroup.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("movie_group_info", groupInfo);
            modifyIntent.putExtras(bundle);
            // Request code 2 is matched in onActivityResult, which takes the edited InfoBean back
            // from the result.
            startActivityForResult(modifyIntent, 2);
            MobclickAgent.onEvent(this, "editFilmList");
        });

        // At this point editMode is false and groupType comes from the intent; bindInfo calls it
        // again after the detail loads.
        updateActionButtons();

        // Toggling the filter restarts paging: both counters go to 0, so loadMovies takes its
        // first-page branch, replaces the rows and closes the loading dialog shown here.
        privacySwitch.setOnCheckedChangeListener((view, isChecked) -> {
            totalCount = 0;
            loadOffset = 0;
            sharedOnly = isChecked;
            showLoadingDialog();
            loadMovies();
        });

        selectButton.setOnClickListener(v -> {
            toggleEditMode();
        });

        statusIcon.setOnClickListener(v -> {
            toggleStatus();
        });

        // Added as a header view, so it sits above the film rows and is not one of the adapter's
        // item holders.
        mMenuRecyclerView.addHeaderView(headerView);
    }

    /**
     * Asks for confirmation and then deletes every checked row in one request. movieNum counts the
     * checked rows that have a movie id, which deleteMovies later subtracts from the original
     * count. Example: three rows checked, two with a movie id, gives three base ids, three
     * positions and movieNum 2. The delete label stays red while the dialog is open and turns back
     * when the dialog is dismissed by any path.
     */
    private void deleteSelected() {
        ArrayList<Integer> baseIds = new ArrayList<>();
        ArrayList<Integer> selectedIndexs = new ArrayList<>();
        int count = 0;
        int movieNum = 0;
        for (int i = 0; i < movieAdapter.checkedItems.size(); i++) {
            int key = movieAdapter.checkedItems.keyAt(i);
            if (movieAdapter.checkedItems.get(key)) {
                ++count;
                DataBean item = movieList.get(key);
                if (item.getMovie_id() > 0) {
                    movieNum++;
                }
                int baseId = item.getBase_id();
                baseIds.add(baseId);
                // Positions are recorded in the order checkedItems reports them. deleteMovies
                // walks this list backward, which keeps the remaining positions valid when they
                // ascend.
                selectedIndexs.add(key);
            }
        }
        if (count > 0) {
            mDelete.setTextColor(getResources().getColor(R.color.red));
            MessageDialog dialog = new MessageDialog(this, getString(R.string.confirm_delete_films));
            int finalMovieNum = movieNum;
            dialog.setRightButtonListener(() -> {
                dialog.dismiss();
                deleteMovies(baseIds, selectedIndexs, finalMovieNum);
            });
            dialog.setOnDismissListener(dialog1 -> mDelete.setTextColor(getResources().getColor(R.color.textBlack_dark)));
            dialog.show();
        } else {
            ToastUtils.showToast(R.string.toast_no_select);
        }
    }

    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Writes groupInfo into the header. isMine is replaced by the server's isIsme. For type 702 it
     * shows the share quota, description, collected count, date and shared members, plus either
     * the lock icon (owner) or the collect button (visitor). Other types hide those parts and move
     * the bottom section with adjustBottomMargin. The footer follows editMode. The add and share
     * click listeners are set again on every call.
     */
    private void bindInfo() {
        isMine = groupInfo.isIsme();
        nameText.setText(groupInfo.getName());
        movieNumText.setText(getString(R.string.film_movie_num_text, groupInfo.getMovienum()));
        nickNameText.setText(groupInfo.getNick_name());

        // The helper picks between the uploaded avatar and the head image URL; loadAvatar then
        // draws it into the round view.
        String avatarUrl = ApiRequestHelper.getAvatarUrl(groupInfo.getAvatar(),
                groupInfo.getHeadimgurl());
        ApiRequestHelper.loadAvatar(avatarView, true, avatarUrl);

        // Rebuilt on every bind so showDescDialog and toggleStatus use the tags of the latest
        // detail.
        tagList.clear();
        List<Tag> tags = groupInfo.getTag();
        if (tags != null) {
            for (Tag tag : tags) {
                tagList.add(tag.getTag());
            }
        }

        // With no original films the text view is left as the layout defines it.
        if (groupInfo.getOriginalnum() > 0) {
            originalNumText.setText(getString(R.string.film_original_num_text,
                    groupInfo.getOriginalnum()));
        }
        if (groupType == 702) {
            // sharenum is overwritten with the shared-member total; toggleStatus reads it to block
            // privacy changes on shared groups.
            groupInfo.setSharenum(groupInfo.getShared_member().getTotal());
            String quotaText = AppUtils.getQuotaText(this, groupInfo.getSharenum());
            shareNumText.setText(quotaText);
            descText.setVisibility(View.VISIBLE);

            String desc = groupInfo.getDesc();
            descText.setText(groupInfo.getDesc());
            // An empty or whitespace-only description hides the icon, using INVISIBLE so the
            // header layout keeps its space.
            if (null == desc || desc.trim().length() == 0) {
                descIcon.setVisibility(View.INVISIBLE);
            } else {
                descIcon.setVisibility(View.VISIBLE);
            }

            if (groupInfo.getCollectednum() > 0) {
                collectedNumText.setVisibility(View.VISIBLE);
                collectedNumText.setText(getString(R.string.film_collected_num_text,
                        groupInfo.getCollectednum()));
            }

            showDate();

            if (groupInfo.isIsme()) {
                // Owners see the lock state and the edit button. Visitors get no status icon but
                // do get the collect button.
                setStatusIcon(groupInfo.getStatus() == 1 ? 1 : 2);
                collectLayout.setVisibility(View.INVISIBLE);
                editButton.setVisibility(View.VISIBLE);
            } else {
                expandIcon.setVisibility(View.GONE);
                setStatusIcon(0);
                collectLayout.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.INVISIBLE);
                updateCollectButton();
            }

            bindSharedMembers();

        } else {
            setStatusIcon(0);
            collectLayout.setVisibility(View.INVISIBLE);
            descText.setVisibility(View.INVISIBLE);
            descIcon.setVisibility(View.INVISIBLE);
            collectedNumText.setVisibility(View.INVISIBLE);
            editButton.setVisibility(View.INVISIBLE);
            shareLayout.setVisibility(View.GONE);
            collectLayout.setVisibility(View.INVISIBLE);
            adjustBottomMargin();
        }

        // Reapplies the footer state after a reload so it matches the current editMode; only
        // owners see the delete action.
        if (editMode) {
            mFooterLayout.setVisibility(View.VISIBLE);
            if (isMine) {
                mLayoutDelete.setVisibility(View.VISIBLE);
            } else {
                mLayoutDelete.setVisibility(View.INVISIBLE);
            }
        } else {
            mFooterLayout.setVisibility(View.GONE);
        }

        loadCover(groupInfo.getCover());

        // Owners and shared members go straight to AddMovieActivity. Anyone else ends up in
        // sendToChat, which applies to join the group and messages the owner.
        addMovieLayout.setOnClickListener(v -> {
            // 既不是自己也不是共享成员的影单，先弹出确认框
            if (groupInfo.isIsme() || groupInfo.isIs_shared_member()) {
                AddMovieActivity.start(MovieGroupDetailActivity.this, groupInfo.isIsme(),
                        groupInfo.getMovie_group_id(), groupInfo.getType());
                MobclickAgent.onEvent(this, "search", "filmListDetail");
            } else {
                confirmSendToChat();
            }
        });

        shareLayout.setOnClickListener(v -> {
            // Only the owner can manage sharing; for visitors the tap does nothing.
            if (groupInfo.isIsme()) {
                ShareMovieGroupActivity.startForResult(this, groupInfo);
            }
        });

        // Run again now that groupType and the loaded state are known.
        updateActionButtons();
    }

    /**
     * Applies for shared membership and, on success, sends the owner a chat message carrying the
     * group. It stops early when there is no chat uid, when the owner has blacklisted this user,
     * when this user's chats to the owner are disabled, or when the owner accepts chats only from
     * followers and does not follow back. The last case is one condition because && binds tighter
     * than ||.
     */
    private void sendToChat() {
        if (!TextUtils.isEmpty(groupInfo.getChat_uid())) {
            if (groupInfo.getBlack_type_to_me() > 0 || groupInfo.isIs_disable_i_chat_to_ta()
                    || groupInfo.isIs_enable_only_ta_follow_chat_to_ta() && !groupInfo.isIsfollowme()) {
                ToastUtils.showToast(R.string.toast_error_refuse_to_receive);
                return;
            }
            showLoadingDialog();
            // There is no doAfterTerminate on this chain, so each branch below closes the loading
            // dialog itself; errors go to showError, which closes it too.
            ApiManager.getMovieGroupService().applySharedMember(groupInfo.getMovie_group_id()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(entity -> {
                if (entity.code == 200) {
                    // The group is wrapped with the state "share_unhandled" and turned to JSON,
                    // which becomes the message body.
                    ChatMovieGroupEntity sharedMovieGroup = new ChatMovieGroupEntity(groupInfo, "share_unhandled");
                    com.google.gson.Gson jsonHelper = new com.google.gson.Gson();
                    String sharedJson = jsonHelper.toJson(sharedMovieGroup);
                    // sendTime is in whole seconds, while setTime below keeps milliseconds.
                    // Example: 12345678 ms gives "12345" here and "12345678" there.
                    String sendTime = String.valueOf(System.currentTimeMillis() / 1000);
                    ChatMessageEntity message = new ChatMessageEntity(UserManager.getFansId(), groupInfo.getFans_id(),
                            UserManager.getAvatar(), UserManager.getHeadimgurl(),
                            String.valueOf(30090), sharedJson, sendTime, true);
                    message.setTime(String.valueOf(System.currentTimeMillis()));
                    message.setNick_name(UserManager.getNickName());
                    // The whole message entity is sent again as JSON text to the owner's chat uid.
                    MovieApp.getChatService().sendText(groupInfo.getChat_uid(), new com.google.gson.Gson().toJson(message), (success, response) -> {
                        if (success) {
                            ToastUtils.showToast(R.string.shared);
                            // On success the message is also stored locally through sendMessage,
                            // and result 300 is set for the caller.
                            sendMessage(message);
                            setResult(300);
                            dismissLoadingDialog();
                        } else {
                            // The chat service's failure text decides the toast: a refusal gets
                            // its own message and anything else a generic failure.
                            if (response.startsWith("refuse to receive")) {
                                ToastUtils.showToast(R.string.toast_error_refuse_to_receive);
                            } else {
                                ToastUtils.showToast(R.string.message_dispose_failed);
                            }
                            dismissLoadingDialog();
                        }
                    });
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showToast(this, entity.msg);
                }
            }, this::showError);
        } else {
            ToastUtils.showToast(R.string.toast_error_refuse_to_receive);
        }
    }

    /**
     * Tells other screens to refresh after a change. Owners get the "update_creation" extra and
     * visitors "update_collect". Nothing is sent unless dataChanged was set, and it is called only
     * from onBackPressed.
     */
    private void sendRefreshBroadcast() {
        if (dataChanged) {
            if (isMine) {
                Intent intent = new Intent("refresh");
                intent.putExtra("update_creation", "yes");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } else {
                Intent intent = new Intent("refresh");
                intent.putExtra("update_collect", "yes");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
    }

    private void showDate() {
        // An empty date leaves the date text as it was.
        if (!TextUtils.isEmpty(groupInfo.getDate())) {
            dateText.setText(getString(R.string.film_date_text, groupInfo.getDate()));
        }
    }

    /**
     * Resets the three member avatars and then picks one of three layouts. An owner with no
     * members sees the empty icon. A visitor with no members loses the share section and gets the
     * wider bottom margin. Otherwise up to the first three members' avatars are loaded. Example:
     * total 5 with data holding 2 entries shows avatars 1 and 2. The last branch expects data to
     * hold at least one entry whenever total is non-zero.
     */
    private void bindSharedMembers() {
        SharedMember shared_member = groupInfo.getShared_member();
        sharedAvatar1.setVisibility(View.GONE);
        sharedAvatar2.setVisibility(View.GONE);
        sharedAvatar3.setVisibility(View.GONE);
        if (groupInfo.isIsme() && shared_member.getTotal() == 0) {
            sharedEmptyIcon.setVisibility(View.VISIBLE);
        } else if (!groupInfo.isIsme() && shared_member.getTotal() == 0) {
            shareLayout.setVisibility(View.GONE);
            adjustBottomMargin();
        } else {
            sharedEmptyIcon.setVisibility(View.GONE);
            List<ReferrerBean> data = shared_member.getData();
            sharedAvatar1.setVisibility(View.VISIBLE);
            String avatarUrl1 = ApiRequestHelper.getAvatarUrl(data.get(0).getAvatar(),
                    data.get(0).getHeadimgurl());
            Glide.with(this).load(avatarUrl1).into(sharedAvatar1);
            if (data.size() > 1) {
                sharedAvatar2.setVisibility(View.VISIBLE);
                String avatarUrl2 = ApiRequestHelper.getAvatarUrl(data.get(1).getAvatar(),
                        data.get(1).getHeadimgurl());
                Glide.with(this).load(avatarUrl2).into(sharedAvatar2);
            }
            if (data.size() > 2) {
                sharedAvatar3.setVisibility(View.VISIBLE);
                String avatarUrl3 = ApiRequestHelper.getAvatarUrl(data.get(2).getAvatar(),
                        data.get(2).getHeadimgurl());
                Glide.with(this).load(avatarUrl3).into(sharedAvatar3);
            }
        }
    }

    /**
     * Confirmation in front of sendToChat. The dialog is dismissed after the call, so the loading
     * dialog that sendToChat shows comes first.
     */
    private void confirmSendToChat() {
        MessageDialog dialog = new MessageDialog(this, getString(R.string.dialog_confirm_share_film_group));
        dialog.setRightButtonListener(() -> {
            sendToChat();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Opens a popup with the group's name, description and tags, unless either side has
     * blacklisted the other. After showing it, the background image and layout are sized from the
     * screen width, keeping a 305:336 shape. Example: 1080px at 3x density gives width 1080 - 210
     * - 51 = 819, ratio 819 / 915 ≈ 0.895, height ≈ 1008 × 0.895 = 902.
     */
    private void showDescDialog() {

        if (groupInfo.getBlack_type_to_ta() > 0) {
            ToastUtils.showToast(this, R.string.toast_blacked_by_this);
            return;
        } else if (groupInfo.getBlack_type_to_me() > 0) {
            ToastUtils.showToast(this, R.string.toast_quitted_blacklist);
            return;
        }

        PopupBuilder builder = PopupBuilder.create(this, 0);
        builder.setContentLayout(R.layout.desc_popup);
        builder.setCancelOnTouchOutside(true);
        builder.setOnChildClickListener(R.id.closeIcon, (popup, view) -> {
            popup.dismiss();
        });
        if (groupInfo.getName() != null) {
            TextView titleText = (TextView) builder.findView(R.id.title_text);
            // The name goes through a format string and Html.fromHtml, so markup in the resource
            // template is rendered.
            titleText.setText(Html.fromHtml(getString(R.string.film_title_text, groupInfo.getName())));
        }
        if (groupInfo.getDesc() != null) {
            TextView descText = (TextView) builder.findView(R.id.desc_text);
            descText.setText(Html.fromHtml(getString(R.string.film_desc_text, groupInfo.getDesc())));
        }
        if (tagList != null) {
            TextView tagText = (TextView) builder.findView(R.id.tag_text);
            // Tags are joined with four &nbsp; entities because the text goes through
            // Html.fromHtml, which would collapse plain spaces into one.
            tagText.setText(Html.fromHtml(getString(R.string.film_tag_text, TextUtils.join(
                    "&nbsp;&nbsp;&nbsp;&nbsp;", tagList))));
        }
        builder.show();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int width = screenWidth - ImageUtils.dpToPx(35) * 2 - ImageUtils.dpToPx(17);
        float ratio = (float) width / ImageUtils.dpToPx(305);
        int height = (int) (ImageUtils.dpToPx(336) * ratio);
        View bgImg = builder.findView(R.id.bg_img);
        bgImg.getLayoutParams().width = width;
        bgImg.getLayoutParams().height = height;
        LinearLayout layout = (LinearLayout) builder.findView(R.id.bg_layout);
        layout.getLayoutParams().width = width;
        layout.getLayoutParams().height = height;
    }

    private void showNetworkError() {
        // Called first in initData, so the exception view covers the screen until loadData's first
        // response hides it.
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collected groups show a pink "collected" label on a white button; otherwise a white
     * "collect" label on a pink button.
     */
    private void updateCollectButton() {
        if (groupInfo.isIscollectedbyme()) {
            collectText.setText(R.string.collected);
            collectText.setTextColor(getResources().getColor(R.color.pink));
            collectLayout.setBackgroundResource(R.drawable.white_button_selector);
        } else {
            collectText.setText(R.string.collect);
            collectText.setTextColor(getResources().getColor(R.color.white));
            collectLayout.setBackgroundResource(R.drawable.pink_button_selector);
        }
    }

    /**
     * Syncs the select button with editMode and shows the privacy filter only for type 702.
     */
    private void updateActionButtons() {
        if (!editMode) {
            selectButton.setBackground(getResources().getDrawable(R.drawable.btn_select_icon));
        } else {
            selectButton.setBackground(getResources().getDrawable(R.drawable.pink_button_selector));
        }

        if (groupType != 702) {
            privacySwitch.setVisibility(View.INVISIBLE);
            switchLabel.setVisibility(View.INVISIBLE);
        } else {
            privacySwitch.setVisibility(View.VISIBLE);
            switchLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enters or leaves batch-select mode. The adapter is switched to checkable rows, the
     * select-all box is cleared and the footer shown or hidden. Only owners see the delete action.
     * Needs a logged-in user; otherwise the login check stops it and nothing changes.
     */
    private void toggleEditMode() {

        if (LoginChecker.needLogin(this, false)) {
            return;
        }
        editMode = !editMode;
        movieAdapter.setCheckable(editMode);
        mCbSelectAll.setChecked(false);

        if (editMode) {
            selectButton.setBackground(getResources().getDrawable(R.drawable.pink_button_selector));
            mFooterLayout.setVisibility(View.VISIBLE);
            if (isMine) {
                mLayoutDelete.setVisibility(View.VISIBLE);
            } else {
                mLayoutDelete.setVisibility(View.GONE);
            }
        } else {
            selectButton.setBackground(getResources().getDrawable(R.drawable.btn_select_icon));
            mFooterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the bottom section's margin to 36dp once the share section is hidden. The cast requires
     * bottomLayout's parent to be a RelativeLayout.
     */
    private void adjustBottomMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        layoutParams.bottomMargin = ImageUtils.dpToPx(36);
        bottomLayout.setLayoutParams(layoutParams);
    }

    /**
     * Collects or un-collects the group depending on iscollectedbyme. Login and blacklist checks
     * come first. On a 200 response the flag flips, the collected count moves by one and the
     * button is redrawn. Other codes only toast, and the loading dialog is tied to the request's
     * lifetime.
     */
    private void toggleCollect() {

        if (LoginChecker.needLogin(this, false)) {
            return;
        }

        if (groupInfo.getBlack_type_to_ta() > 0) {
            ToastUtils.showToast(this, R.string.toast_blacked_by_this);
            return;
        } else if (groupInfo.getBlack_type_to_me() > 0) {
            ToastUtils.showToast(this, R.string.toast_quitted_blacklist);
            return;
        }

        if (groupInfo.isIscollectedbyme()) {
            ApiManager.getMovieGroupService().cancelCollect(groupId).compose(bindToLifecycle()).doOnSubscribe(this::showLoadingDialog).doAfterTerminate(this::dismissLoadingDialog).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                        if (response.getCode() == 200) {
                            dataChanged = true;
                            groupInfo.setIscollectedbyme(false);
                            updateCollectedNum(false);
                            updateCollectButton();
                        } else {
                            showToast(response.getCode(), response.getMsg());
                        }
                    }, this::showError);
        } else {
            // Only collecting is reported to analytics; cancelling is not.
            MobclickAgent.onEvent(MovieGroupDetailActivity.this, "collect", "filmList");
            ApiManager.getMovieGroupService().collectGroup(groupId).compose(bindToLifecycle()).doOnSubscribe(this::showLoadingDialog).doAfterTerminate(this::dismissLoadingDialog).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                        if (response.getCode() == 200) {
                            dataChanged = true;
                            groupInfo.setIscollectedbyme(true);
                            updateCollectedNum(true);
                            updateCollectButton();
                        } else {
                            showToast(response.getCode(), response.getMsg());
                        }
                    }, this::showError);
        }
    }

    /**
     * Sets up the list, load-more, adapter callbacks and header. It must run before reload so the
     * adapter exists when loadData's response calls setData or addData.
     */
    @Override
    public void onDataReady() {
        mMenuRecyclerView.setHasFixedSize(true);
        mMenuRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mMenuRecyclerView.setLayoutManager(layoutManager);

        // isMine here is still the intent-based guess from initData, because bindInfo has not run
        // yet, so swipe-delete is decided from the intent's owner id.
        if (isMine) {
            mMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
            mMenuRecyclerView.setSwipeMenuItemClickListener(swipeItemClickListener);
        }

        loadMoreView = new CustomMenuRvLoadMoreView(this);
        loadMoreView.setBackgroundColor(getResources().getColor(R.color.white));
        mMenuRecyclerView.addFooterView(loadMoreView);
        mMenuRecyclerView.setLoadMoreView(loadMoreView);
        mMenuRecyclerView.setLoadMoreListener(() -> {
            // Only asks for more while rows are missing. Example: total 45 with 20 loaded sets
            // offset 20; at 45 loaded the listener does nothing.
            if (totalCount > movieList.size()) {
                loadOffset = movieList.size();
                loadMovies();
            }
        });

        movieAdapter = new MovieGroupDetailAdapter(mMenuRecyclerView, editMode, movieList,
                new MovieGroupDetailAdapter.ItemActionListener() {
                    @Override
                    public void onMoreClick(int position, DataBean item) {

                        if (LoginChecker.needLogin(MovieGroupDetailActivity.this, false)) {
                            return;
                        }

                        if (groupInfo.getBlack_type_to_ta() > 0) {
                            ToastUtils.showToast(MovieGroupDetailActivity.this, R.string.toast_blacked_by_this);
                            return;
                        } else if (groupInfo.getBlack_type_to_me() > 0) {
                            ToastUtils.showToast(MovieGroupDetailActivity.this, R.string.toast_quitted_blacklist);
                            return;
                        }

                        if (detailMenuDialog == null) {
                            detailMenuDialog = new DetailMenuDialog();
                        }

                        // The dialog is reused, so its listener and arguments are replaced on every
                        // click to point at the current item.
                        detailMenuDialog.setOnItemClickListener(new DetailMenuDialog.MenuItemListener() {
                            @Override
                            public void onDelete() {
                                MessageDialog dialog = new MessageDialog(MovieGroupDetailActivity.this,
                                        getString(R.string.confirm_delete_film));
                                dialog.setRightButtonListener(() -> {
                                    dialog.dismiss();
                                    ArrayList<Integer> selectedIndexs = new ArrayList<>();
                                    // The adapter position doubles as the movieList index that
                                    // deleteMovies removes.
                                    selectedIndexs.add(position);
                                    int hasMovie = 0;
                                    if (item.getMovie_id() > 0) {
                                        hasMovie = 1;
                                    }
                                    deleteMovies(
                                            new ArrayList<Integer>(Collections.singletonList(item.getBase_id())),
                                            selectedIndexs, hasMovie);
                                });
                                dialog.show();
                            }

                            @Override
                            public void onComment() {
                                MovieCommentsActivity.start(MovieGroupDetailActivity.this, MovieCommentsActivity.CommentSortType.ALL,
                                        item.getBase_id(), null);
                            }

                            @Override
                            public void onShare() {
                                // The share fragment expects a MovieDetail, so the row's fields
                                // are copied into a fresh one.
                                MovieDetail shareInfo = new MovieDetail();

                                shareInfo.base_id = item.getBase_id();
                                shareInfo.poster = item.getPoster();
                                shareInfo.real_name = item.getReal_name();
                                shareInfo.made_in = item.getMade_in();
                                shareInfo.length = item.getLength();
                                shareInfo.category = item.getCategory();
                                shareInfo.movie_id = item.getMovie_id();
                                shareInfo.setBrief_comment(item.getBrief_comment());
                                shareInfo.setRelease_date(item.getRelease_date());
                                shareInfo.setYear(item.getYear());
                                shareFragment.checkAndShare("share_from_movie_detail", shareInfo);
                            }

                            @Override
                            public void onCollect() {
                                int baseId = item.getBase_id();
                                int movieId = item.getMovie_id();
                                ArrayList<Integer> baseIds = new ArrayList<>();
                                ArrayList<Integer> movieIds = new ArrayList<>();
                                if (baseId > 0) {
                                    baseIds.add(baseId);
                                }
                                if (movieId > 0) {
                                    // Rows without a movie id contribute only their base id.
                                    movieIds.add(item.getMovie_id());
                                }
                                addFavoriteFragment.setSelectedIds(baseIds, movieIds);
                            }

                            @Override
                            public void onSetCover() {
                                MessageDialog dialog = new MessageDialog(MovieGroupDetailActivity.this,
                                        getString(R.string.dialog_film_list_delete_cover));
                                dialog.setRightButtonListener(() -> {
                                    dialog.dismiss();
                                    // updateCover itself rejects a poster that is already the
                                    // cover.
                                    updateCover(item.getBase_id(), item.getPoster());
                                });
                                dialog.show();
                            }
                        });

                        // The dialog gets the owner flag and the tapped row under these keys,
                        // replacing the previous click's arguments.
                        Bundle args = new Bundle();
                        args.putBoolean("my_movie_isme", isMine);
                        args.putSerializable("my_movie_movie_info", item);
                        detailMenuDialog.setArguments(args);
                        detailMenuDialog.show(getSupportFragmentManager());
                    }

                    @Override
                    public void onCheckChanged(int position, boolean isChecked) {
                        // The last row toggled sets the select-all box, so unchecking any row
                        // clears it.
                        mCbSelectAll.setChecked(isChecked);
                    }
                });
        movieAdapter.setOnItemClickListener((position, itemHolder) -> {
            // Only film rows open the film detail; taps on header or footer holders are ignored.
            if (itemHolder instanceof MovieGroupDetailAdapter.ItemViewHolder) {
                MovieDetailActivity.start(MovieGroupDetailActivity.this,
                        movieList.get(position).getBase_id());
                MobclickAgent.onEvent(MovieGroupDetailActivity.this, "filmDetail",
                        "filmListDetail_filmDetail");
            }
        });

        mMenuRecyclerView.setAdapter(movieAdapter);
        initHeaderView();
    }

    /**
     * Request 2 returns the edited group: groupInfo is replaced and the name, description, tags
     * and lock icon are refreshed in place. A request-4 OK result turns the shared filter off and
     * reloads the detail with isRefreshing true, which replaces the rows instead of appending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // The returned object replaces the whole InfoBean, so every field the header later
            // reads comes from the edit screen's copy.
            groupInfo = (InfoBean) data.getExtras().getSerializable("movie_group_info");
            if (groupInfo != null) {
                dataChanged = true;
                nameText.setText(groupInfo.getName());
                descText.setText(groupInfo.getDesc());
                tagList.clear();
                List<Tag> tags = groupInfo.getTag();
                if (tags != null) {
                    for (Tag tag : tags) {
                        tagList.add(tag.getTag());
                    }
                }
                setStatusIcon(groupInfo.getStatus() == 1 ? 1 : 2);
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            dataChanged = true;
            privacySwitch.setChecked(false);
            loadData(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The broadcast is sent after the default back handling, and only on this exit path.
        super.onBackPressed();
        sendRefreshBroadcast();
    }

    /**
     * One handler for the annotated views, dispatching on view id. The first case applies
     * select-all to every row. The share case needs the group loaded and no blacklist either way.
     * The favorites and delete cases require login before acting on the checked rows.
     */
    @OnClick({R.id.cb_select_all, R.id.btnBack, R.id.layout_delete, R.id.shareImg, R.id.layout_collect_footer_background})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_folder_all:
                movieAdapter.setAllSelected(mCbSelectAll.isChecked());
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.folder_share:
                if (groupInfo == null)
                    return;
                if (groupInfo.getBlack_type_to_ta() > 0) {
                    ToastUtils.showToast(this, R.string.toast_blacked_by_this);
                    return;
                } else if (groupInfo.getBlack_type_to_me() > 0) {
                    ToastUtils.showToast(this, R.string.toast_quitted_blacklist);
                    return;
                }
                shareFragment.checkAndShare("share_from_movie_group", groupInfo);
                break;
            case R.id.ll_qr_code:
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }
                if (groupInfo.getBlack_type_to_ta() > 0) {
                    ToastUtils.showToast(this, R.string.toast_blacked_by_this);
                    return;
                } else if (groupInfo.getBlack_type_to_me() > 0) {
                    ToastUtils.showToast(this, R.string.toast_quitted_blacklist);
                    return;
                }
                addSelectedToFavorite();
                break;
            case R.id.ll_delete:
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }
                deleteSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing for analytics is closed here and reopened in onResume.
        MobclickAgent.onPageEnd("filmListDetail");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("filmListDetail");
    }

    /**
     * Needs groupInfo loaded; it is read directly.
     */
    public int getBlackTypeToMe() {
        return groupInfo.getBlack_type_to_me();
    }

    public int getBlackTypeToTa() {
        return groupInfo.getBlack_type_to_ta();
    }

    /**
     * Loads one page of films starting at loadOffset. Offset 0 replaces the rows and closes the
     * loading dialog; anything else appends. When every row is in, a visitor's group with related
     * groups shows the related footer once, and every other case stops load-more. Example: total
     * 30 with 30 loaded and 4 related groups for a visitor shows the footer; for the owner
     * load-more just stops.
     */
    public void loadMovies() {
        // 类型 702 按影单 id 查询，其它类型按用户 id 查询
        int id = groupType == 702 ? groupId : fansId;
        ApiManager.getMovieGroupService().getMovieList(groupType, id, loadOffset, 0, sharedOnly ? 1 : 0)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(movieGroupEntity -> {
                    if (movieGroupEntity.getCode() == 200) {
                        totalCount = movieGroupEntity.getTotal();
                        // Any new page clears the select-all box, since the new rows start
                        // unchecked.
                        mCbSelectAll.setChecked(false);
                        if (loadOffset == 0) {
                            dismissLoadingDialog();
                            movieAdapter.setData(movieGroupEntity.getData());
                        } else {
                            movieAdapter.addData(movieGroupEntity.getData());
                        }

                        if (totalCount <= movieList.size()) {
                            List<RelativeBean> relativeData = movieGroupEntity.getRelative();
                            if (relativeData != null) {
                                // Replaces the related groups with this page's list.
                                relativeGroups.clear();
                                relativeGroups.addAll(relativeData);
                                boolean relativeShown = false;
                                if (relativeGroups.size() > 0 && !isMine) {
                                    mMenuRecyclerView.loadMoreFinish(true, true);
                                    if (relativeView == null) { // 相关影单没显示，显示出来
                                        showRelativeGroups();
                                        relativeShown = true;
                                    }
                                }
                                if (!relativeShown) { // 相关影单没有显示出来，没有下一页，要禁用加载更多
                                    mMenuRecyclerView.loadMoreFinish(false, false);
                                }
                            } else { // 没有相关影单的数据，没有下一页，要禁用加载更多
                                mMenuRecyclerView.loadMoreFinish(false, false);
                            }
                        } else { // 还有下一页
                            mMenuRecyclerView.loadMoreFinish(false, true);
                        }
                        // With no films at all the related footer is hidden even if it was built.
                        if (totalCount == 0) {
                            setRelativeVisible(false);
                        } else {
                            setRelativeVisible(true);
                        }
                    } else {
                        dismissLoadingDialog();
                        // A non-200 page leaves load-more enabled so scrolling can try again.
                        mMenuRecyclerView.loadMoreFinish(false, true);
                    }
                }, this::showError);
    }

    /**
     * Loads the detail without clearing rows (isRefreshing false). It is used for the first load
     * and by the network view's retry button.
     */
    public void reload() {
        loadData(false);
    }

    /**
     * Shows the cover in the poster view and a blurred copy as the screen background. With no
     * cover or no films it shows the default poster and returns before any request. The listener
     * returns false in both callbacks, so Glide still places the image (or the error drawable)
     * into posterView after the blur is set.
     */
    private void loadCover(final String cover) {

        if (TextUtils.isEmpty(cover) || groupInfo.getMovienum() == 0) {
            posterView.setImageDrawable(getResources().getDrawable(R.drawable.film_default));
            return;
        }

        coverUrl = cover;
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_poster).error(R.drawable.default_poster).dontAnimate();

        RequestListener<Drawable> listener = new RequestListener<Drawable>() {

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                // Blur radius 20 is applied to a bitmap copy of the loaded drawable; the poster
                // itself stays sharp.
                Bitmap blurBitmap = BitmapUtils.blurBitmap(getBaseContext(), bitmap, 20f);
                Drawable drawable = new BitmapDrawable(getResources(), blurBitmap);
                mBackground.setBackground(drawable);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        };

        if (TextUtils.isEmpty(cover)) {
            RequestBuilder<Drawable> request = Glide.with(this).load(R.drawable.bg_movie_group_default).apply(options);
            request.listener(listener);
            request.into(posterView);
        } else {
            String imageUrl = ImageUrlBuilder.buildImageUrl(cover, "poster", 0.33f);
            RequestBuilder<Drawable> request = Glide.with(this).load(imageUrl).apply(options);
            request.listener(listener);
            request.into(posterView);
        }
    }

    /**
     * Does nothing until showRelativeGroups has built the footer.
     */
    private void setRelativeVisible(boolean visible) {
        if (relativeView != null) {
            relativeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Lowers the original-film count by the number of deleted rows that had a movie id. Zero does
     * nothing. Example: 5 with 2 removed shows 3; 5 with 5 removed hides the text.
     */
    private void decreaseOriginalNum(int originalNum) {
        if (originalNum > 0) {
            groupInfo.setOriginalnum(groupInfo.getOriginalnum() - originalNum);
            if (groupInfo.getOriginalnum() > 0) {
                originalNumText.setVisibility(View.VISIBLE);
                originalNumText.setText(getString(R.string.film_original_num_text,
                        groupInfo.getOriginalnum()));
            } else {
                originalNumText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        showNetworkError();
        gestureEnabled = true;
        // The title content starts below the status bar by padding its top with the status bar's
        // height.
        mLayoutTitle.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupType = bundle.getInt("my_movie_movieGrouptype", 0);
            groupId = bundle.getInt("my_movie_movieGroupid", 0);
            fansId = bundle.getInt("my_movie_fansid", 0);
            // A first guess at ownership that decides swipe-delete in onDataReady; bindInfo later
            // replaces it with the server's answer.
            isMine = fansId == UserManager.getFansId();
        }

        shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentById(
                R.id.shareFragment);

        if (shareFragment != null) {
            shareFragment.hideShareView();
        }

        addFavoriteFragment = (AddFavoriteFragment) getSupportFragmentManager().findFragmentById(
                R.id.favoriteFragment);
        if (addFavoriteFragment != null) {
            addFavoriteFragment.hideFragment();
        }

        // When the favorite fragment reports it is done, it is hidden again and a toast confirms
        // the add.
        addFavoriteFragment.setOnAddFavoriteFinishListener(() -> {
            addFavoriteFragment.hideFragment();
            ToastUtils.showToast(this, R.string.toast_collect_finished);
            MobclickAgent.onEvent(this, "collect", "filmListDetail");
        });

        // The adapter and header must exist before reload's response arrives and binds into them.
        onDataReady();
        reload();
    }

    /**
     * Lowers the film count by the number of deleted rows. At zero the poster falls back to the
     * default, the same rule loadCover uses.
     */
    private void decreaseMovieNum(int num) {
        groupInfo.setMovienum(groupInfo.getMovienum() - num);
        movieNumText.setText(getString(R.string.film_movie_num_text, groupInfo.getMovienum()));
        if (groupInfo.getMovienum() == 0) {
            posterView.setImageDrawable(getResources().getDrawable(R.drawable.film_default));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_movie_group_detail;
    }

    /**
     * Fetches the group detail together with its first rows. The first response of any kind ends
     * firstLoad and hides the network view. A 200 replaces groupInfo and totalCount, fills or
     * extends the rows, rebinds the header and sets load-more the same way loadMovies does. Other
     * codes only toast. loadOffset is not touched here.
     */
    public void loadData(boolean isRefreshing) {
        int id = groupType == 702 ? groupId : fansId;
        ApiManager.getMovieGroupService().getGroupDetail(groupType, id).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(entity -> {
            firstLoad = false;
            hideNetworkError();
            if (entity.getCode() == 200) {
                groupInfo = entity.getInfo();
                totalCount = entity.getTotal();
                if (isRefreshing) {
                    movieAdapter.setData(entity.getData());
                } else {
                    movieAdapter.addData(entity.getData());
                }

                bindInfo();

                if (totalCount <= movieList.size()) {
                    List<RelativeBean> relativeData = entity.getRelative();
                    if (relativeData != null) {
                        // Appends to relativeGroups; loadMovies, by contrast, clears the list
                        // before adding.
                        relativeGroups.addAll(relativeData);
                        boolean relativeShown = false;
                        if (relativeGroups.size() > 0 && !isMine) {
                            mMenuRecyclerView.loadMoreFinish(true, true);
                            if (relativeView == null) { // 相关影单没显示，显示出来
                                showRelativeGroups();
                                relativeShown = true;
                            }
                        }
                        if (!relativeShown) { // 相关影单没有显示出来，没有下一页，要禁用加载更多
                            mMenuRecyclerView.loadMoreFinish(false, false);
                        }
                    } else { // 没有相关影单的数据，没有下一页，要禁用加载更多
                        mMenuRecyclerView.loadMoreFinish(false, false);
                    }
                } else { // 还有下一页
                    mMenuRecyclerView.loadMoreFinish(false, true);
                }

                if (totalCount == 0) {
                    setRelativeVisible(false);
                } else {
                    setRelativeVisible(true);
                }
            } else {
                ToastUtils.showToast(entity.getMsg());
            }
        }, this::showError);
    }

    /**
     * Makes the chosen film's poster the group cover. A poster equal to the last loaded cover is
     * rejected before any request. On 200 the new poster is stored in groupInfo and loadCover
     * redraws both the poster and the blurred background.
     */
    private void updateCover(final int baseId, final String poster) {
        if (coverUrl != null && coverUrl.equals(poster)) {
            ToastUtils.showToast(R.string.toast_error_set_cover);
            return;
        }

        int id = groupType == 702 ? groupId : fansId;
        ApiManager.getMovieGroupService().updateCover(groupType, id, baseId).compose(bindToLifecycle()).doOnSubscribe(this::showLoadingDialog).doAfterTerminate(this::dismissLoadingDialog).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    if (response.getCode() == 200) {
                        dataChanged = true;
                        groupInfo.setCover(poster);
                        loadCover(poster);
                        ToastUtils.showToast(R.string.modify_succeeded);
                    } else {
                        showToast(response.getCode(), response.getMsg());
                    }
                }, this::showError);
    }

    /**
     * 0 hides the icon, 1 shows the lock and 2 the unlock; any other value leaves the icon
     * unchanged.
     */
    private void setStatusIcon(int status) {
        switch (status) {
            case 0:
                statusIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.lock);
                break;
            case 2:
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.unlock);
                break;
            default:
                break;
        }
    }

    /**
     * Moves the collected count by one after a collect or cancel. Example: 1 cancelled becomes 0
     * and the text is hidden; 0 collected becomes 1 and it is shown.
     */
    private void updateCollectedNum(boolean isCollected) {
        int delta = isCollected ? 1 : -1;
        int newNum = groupInfo.getCollectednum() + delta;
        groupInfo.setCollectednum(newNum);
        groupInfo.setCollectednum(groupInfo.getCollectednum());
        if (newNum > 0) {
            collectedNumText.setVisibility(View.VISIBLE);
            collectedNumText.setText(getString(R.string.film_collected_num_text, newNum));
        } else {
            collectedNumText.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes rows by base id. On 200 the local rows are removed, the film and original counts are
     * lowered and dataChanged is set. If select-all was checked, the first page is fetched again
     * and edit mode is turned off.
     */
    public void deleteMovies(ArrayList<Integer> baseIds, ArrayList<Integer> selectedIndexs,
                             int movieNum) {
        int id = groupType == 702 ? groupId : fansId;
        ApiManager.getMovieGroupService().deleteMovies(groupType, id, baseIds).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.getCode() == 200) {
                // Removes from the end of the position list backward. Example: positions [1, 4]
                // remove row 4 first, so row 1's index is still right.
                for (int i = selectedIndexs.size() - 1; i > -1; --i) {
                    int position = selectedIndexs.get(i);
                    movieAdapter.removeItem(position);
                }
                dataChanged = true;
                // Every removed row counts here, with or without a movie id; movieNum covers only
                // the rows that had one.
                decreaseMovieNum(selectedIndexs.size());
                decreaseOriginalNum(movieNum);
                // After an all-rows delete, the first page is fetched again at offset 0 and edit
                // mode is left through toggleEditMode.
                if (mCbSelectAll.isChecked()) {
                    loadOffset = 0;
                    loadMovies();
                    toggleEditMode();
                }
            } else {
                showToast(response.getCode(), response.getMsg());
            }
        }, this::showError);
    }

    /**
     * Opens this screen with the extras initData reads: group type, group id and owner fans id.
     */
    public static void start(Activity from, int groupType, int groupId, int fansId, boolean isHotMovieGroup) {
        Intent intent = new Intent(from, MovieGroupDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("my_movie_movieGrouptype", groupType);
        bundle.putInt("my_movie_movieGroupid", groupId);
        bundle.putInt("my_movie_fansid", fansId);
        bundle.putBoolean("from_hot_movie_group", isHotMovieGroup);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    /**
     * Closes the loading dialog, then sorts the error. Before the first response, a timeout,
     * refused connection or unknown host shows the full-screen view, choosing "no connection" or
     * "server busy" by checking the network. Every other case hides that view and uses the base
     * handling.
     */
    @Override
    public void showError(Throwable error) {
        dismissLoadingDialog();
        if (firstLoad && (error instanceof SocketTimeoutException ||
                error instanceof ConnectException || error instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showNetworkErrorView(R.string.common_no_connect);
            } else {
                showNetworkErrorView(R.string.common_server_is_busy);
            }
        } else {
            hideNetworkError();
            super.showError(error);
        }
    }

    private void showNetworkErrorView(int textId) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(textId);
            // The view's button retries with reload, the same call initData makes.
            mCustomNetworkExceptionView.setOnButtonClickListener(() -> reload());
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores a sent chat message locally under the current user's fans id; the result and any
     * error are ignored.
     */
    public void sendMessage(ChatMessageEntity message) {
        ChatMessageStore.saveMessage(message, UserManager.getFansId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(result -> { }, e -> { });
    }
}
