/*
 * Shows the user's community topics filtered by a single-select row of fixed tags and a
 * multi-select row of the user's own tags, with paging, swipe menus and per-topic tag editing.
 * initData builds both tag rows and the topic list, registers a local "refresh" receiver, then
 * calls onLazyLoad, which clears selections and fetches fixed tags, user tags and the first topic
 * page in one request. Later filter taps, pull-to-refresh and every successful change call
 * refreshTopics, which resets offset to 0 and runs loadTopics, then appendTopics, then
 * updateEmptyState. The fields fixedTags, tags, topics, offset and totalCount are shared by all of
 * these steps, and showLoading decides whether the next request shows the loading dialog.
 * needRefresh is set after tag or membership changes so that a back press broadcasts a refresh to
 * other listeners.
 */
package com.telrirex.movie.module.community;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.SubscriptionPopCategoryAdapter;
import com.telrirex.movie.adapter.SubscriptionTagAdapter;
import com.telrirex.movie.adapter.SubscriptionTopicAdapter;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.entity.movie.SubscribeListInfo;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.util.AppConstants;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.common.MainActivity;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.InputDialog;
import com.telrirex.movie.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunitySubscriptionFragment extends RxLazyFragment {

    /**
     * Footer for the topic list that stays visible while a page is loading or waiting to load, and
     * hides itself when loading finishes. Load errors leave its visibility unchanged, and its
     * click handler does nothing.
     */
    public static class DefinLoadingmoreView extends LinearLayout implements SwipeMenuRecyclerView.LoadMoreView, View.OnClickListener {

        public DefinLoadingmoreView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            // The view is inflated without a parent, so layout params are set by hand on both the
            // footer and the inflated child, at full width and 200 px high.
            View view = LinearLayout.inflate(getContext(), R.layout.dinp_view_loadmore, null);

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 200);
            this.setLayoutParams(params);

            view.setLayoutParams(params);
            addView(view);

            this.setOnClickListener(this);
        }


        //加载更多
        @Override
        public void onLoading() {
            setVisibility(VISIBLE);
        }

        /**
         * Hides the footer after every page, whatever the two flags say; the list decides whether
         * another load can start.
         */
        @Override
        public void onLoadFinish(boolean b, boolean isByClick) {
            setVisibility(GONE);
        }

        //自动加载更多
        @Override
        public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
            setVisibility(VISIBLE);
        }

        @Override
        public void onLoadError(int errorCode, String errorMessage) {
        }

        @Override
        public void onClick(View view) {

        }
    }


    @BindView(R.id.btn_add)
    ImageView mBtnAdd;
    @BindView(R.id.recyclerView_fixed_tag)
    RecyclerView mFixedTagView;
    @BindView(R.id.recyclerview_tag)
    RecyclerView mTagView;
    @BindView(R.id.list_view)
    SwipeMenuRecyclerView mTopicView;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.emptyView)
    LinearLayout mEmptyView;
    @BindView(R.id.rcv_select_tag_ll)
    LinearLayout mLayoutRcvTag;
    @BindView(R.id.empty_msg)
    TextView mEmptyMsg;
    @BindView(R.id.empty_msg2)
    TextView mEmptyMsg2;
    @BindView(R.id.empty_action)
    TextView mEmptyAction;
    @BindView(R.id.networkExceptionView)
    CustomNetworkExceptionView mCustomNetworkExceptionView;
    /**
     * Filter tabs from the server. Only one can be selected at a time, and that selection is kept
     * as element 0 of fixedTagAdapter.selectedPositions.
     */
    private ArrayList<Tag> fixedTags = new ArrayList<>();
    /**
     * The user's own tags. The same list object is handed to tagAdapter and to the popup adapter
     * in showTagPopup, and onClick and validateAndAddTag cap its size at 30.
     */
    private ArrayList<Tag> tags = new ArrayList<>();
    /**
     * Rows that are displayed. appendTopics clears it when offset is 0 and appends to it
     * otherwise.
     */
    private ArrayList<SubscribeListInfo.DataBean> topics = new ArrayList<>();
    private SubscriptionTagAdapter fixedTagAdapter, tagAdapter;
    private SubscriptionTopicAdapter topicAdapter;
    private DefinLoadingmoreView loadMoreView;
    private LocalBroadcastManager broadcastManager;
    private InputDialog inputDialog = null;
    /**
     * Read by displayLoadingDialog. It is false for background loads (lazy load, load more) and
     * true before user-started requests, and refreshTopics leaves it as it was.
     */
    private boolean showLoading = true;
    /**
     * Set after a tag is removed or a group is left; interceptBackPress then broadcasts "refresh"
     * with update_topic "yes".
     */
    private boolean needRefresh = false;
    /**
     * Server total, compared with topics.size() to decide whether more pages remain.
     */
    private int totalCount = 0;
    /**
     * Start index for the next loadTopics request; 0 means the result replaces the list.
     */
    private int offset = 0;
    /**
     * Taken from the launching intent's extras. It is sent with the first request and used to
     * preselect the matching fixed tab.
     */
    private int fixedTagId = 0;
    /**
     * Working set of tag ids while the tag popup is open. It starts from the topic's current tags
     * and is sent by saveTopicTags.
     */
    private ArrayList<Integer> selectedTagIds;
    /**
     * Set in showTopicMenu and read by leaveGroup and exitGroup once the user confirms.
     */
    private int selectedTopicId;//用于退出小组使用
    /**
     * True until loadFixedTags first succeeds. While true, showError can show the full-screen
     * network error view instead of the base error handling.
     */
    private boolean initialLoad = true;

    /**
     * Reloads from offset 0 only when the update_topic extra equals "yes"; any other value is
     * ignored.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("yes".equals(intent.getStringExtra("update_topic"))) {
                refreshTopics();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fixed_tag_rcv;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The exception view starts visible. It is hidden once loadFixedTags succeeds or showError
        // takes its non-network branch.
        showNetworkErrorView();
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            // Defaults to 0 when the extra is absent.
            fixedTagId = bundle.getInt("fixedTagID", 0);
        }
        // Order matters: both adapters must exist before onLazyLoad runs, because clearSelections
        // writes to their selectedPositions.
        initTagViews();
        setupTopicList();
        registerRefreshReceiver();
        onLazyLoad();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads the first page with the current filters and leaves showLoading
        // as it is.
        mRefreshLayout.setOnRefreshListener(this::refreshTopics);
    }

    @Override
    protected void onLazyLoad() {
        // Background load with no loading dialog. It also serves as the retry action of the
        // network error view.
        showLoading = false;
        resetState();
        loadFixedTags();
    }

    @Override
    public boolean interceptBackPress() {
        // Lets other screens that listen for "refresh" reload before the base class handles the
        // back press.
        if (needRefresh) {
            Intent intent = new Intent("refresh");
            intent.putExtra("update_topic", "yes");
            LocalBroadcastManager.getInstance(getSupportActivity()).sendBroadcast(intent);
        }
        return super.interceptBackPress();
    }

    @Override
    protected void displayLoadingDialog() {
        // Suppresses the dialog whenever showLoading is false.
        if (showLoading) {
            super.displayLoadingDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 669 is the request code used when onClick starts DynamicStateActivity; the list reloads
        // only on RESULT_OK with a non-null intent.
        if (requestCode == 669) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                refreshTopics();
            }
        }
    }

    @OnClick({R.id.btn_add, R.id.empty_action})
    public void onClick(View view) {
        switch (view.getId()) {
            // Clears any tag in edit mode first. For the manage or join fixed tab it opens
            // DynamicStateActivity for a result; for any other tab it switches MainActivity to
            // another tab.
            case R.id.action_to_follow:
                tagAdapter.editingPosition = -1;
                tagAdapter.notifyDataSetChanged();
                String fixedTag = fixedTags.get(fixedTagAdapter.selectedPositions.get(0)).getTag();
                if (getString(R.string.me_manage).equals(fixedTag) || getString(R.string.me_join).equals(fixedTag)) {
                    startActivityForResult(new Intent(getActivity(), DynamicStateActivity.class), 669);
                } else {
                    MainActivity.launchWithTab(getActivity(), 1, 3);
                }
                break;
            case R.id.btn_add:
                tagAdapter.editingPosition = -1;
                tagAdapter.notifyDataSetChanged();
                // Stops here when LoginChecker reports that the user must log in.
                if (LoginChecker.needLogin(getActivity(), false)) {
                    return;
                }
                if (tags.size() >= 30) {//用户添加的标签数最好只能是30个
                    ToastUtils.showToast(R.string.maximum_add_thirty_tags);
                    return;
                }
                // The dialog is created once and reused. Its callback, validateAndAddTag, decides
                // whether it closes.
                if (inputDialog == null) {
                    inputDialog = new InputDialog(getContext(), this::validateAndAddTag);
                }
                inputDialog.setHint(getString(R.string.addtag_text_len_hint));
                inputDialog.show();
                // Logs the start of tag creation; addTagRemote logs the matching "endTag" event on
                // success.
                HashMap<String, String> params = new HashMap<>();
                params.put("tagType", "groupDetail");
                MobclickAgent.onEvent(attachedActivity, "beginTag", params);
                break;
        }
    }

    /**
     * With no activity the manager stays null, and onDetach then skips unregistering.
     */
    private void registerRefreshReceiver() {
        if (getActivity() == null) {
            return;
        }
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intent = new IntentFilter();
        intent.addAction("refresh");
        broadcastManager.registerReceiver(refreshReceiver, intent);
    }

    /**
     * Both rows scroll horizontally. The fixed row gets one seeded selection of 0, so later set(0,
     * …) calls always have an element to replace. The tag row starts with nothing selected.
     */
    private void initTagViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFixedTagView.setLayoutManager(manager);
        fixedTagAdapter = new SubscriptionTagAdapter(getContext(), fixedTags,
                R.drawable.shape_tag_background, R.drawable.shape_bg_stroke, R.color.tag_text_secondary, R.color.tag_text_secondary);
        fixedTagAdapter.selectedPositions.add(0);
        mFixedTagView.setAdapter(fixedTagAdapter);

        // Selecting a tab reloads the first page with the loading dialog, then logs an analytics
        // segment for positions 0 to 3. Any later position logs an empty map.
        fixedTagAdapter.setOnItemClickListener((view, position) -> {
            fixedTagAdapter.selectedPositions.set(0, position);
            fixedTagAdapter.notifyDataSetChanged();
            showLoading = true;
            refreshTopics();

            HashMap<String, String> map = new HashMap<>();
            switch (position) {
                case 0:
                    map.put("filterType", "all");
                    break;
                case 1:
                    map.put("filterType", "manage");
                    break;
                case 2:
                    map.put("filterType", "engage");
                    break;
                case 3:
                    map.put("filterType", "join");
                    break;
            }
            MobclickAgent.onEvent(attachedActivity, "myGroups_segment", map);
        });
        // Long press on a fixed tab has no effect.
        fixedTagAdapter.setOnItemLongClickListener((view, position) -> {

        });

        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagView.setLayoutManager(manager1);
        tagAdapter = new SubscriptionTagAdapter(getContext(), tags,
                R.drawable.selector_rcv_topic_tag, R.drawable.shape_select_unit_border, R.color.tag_text_primary, R.color.tag_text_primary);
        mTagView.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener((view, position) -> {
            // selectedIndex is a position inside selectedPositions, not a tag position. remove(int)
            // therefore drops that entry, so a tap toggles the tag in or out of a multi-selection.
            int selectedIndex = tagAdapter.selectedPositions.indexOf(position);
            if (selectedIndex > -1) {
                tagAdapter.selectedPositions.remove(selectedIndex);
            } else {
                tagAdapter.selectedPositions.add(position);
            }
            tagAdapter.notifyDataSetChanged();
            // Each toggle reloads from offset 0 with the new tag combination and shows the loading
            // dialog.
            showLoading = true;
            refreshTopics();

        });

        // Asks for confirmation before deleting. The position captured at long-press time is the
        // one used for removeTag.
        tagAdapter.setOnItemLongClickListener((view, position) -> {
            MessageDialog messageDialog = new MessageDialog(getContext(), getString(R.string.delete_tag_msg, tags.get(position).getTag()));
            messageDialog.setRightButtonListener(() -> {
                messageDialog.dismiss();
                removeTag(tags.get(position).getTag_id(), position);
            });
            messageDialog.show();
        });
    }

    private void setupTopicList() {
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        mTopicView.setLayoutManager(manager2);
        topicAdapter = new SubscriptionTopicAdapter(getActivity(), topics);
        // A tap on the adapter's own click target opens the tag popup, while a tap on the row
        // itself (the swipe listener below) opens the topic.
        topicAdapter.setOnItemClickListener((view, position) -> showTagPopup(view, position));
        mTopicView.setSwipeItemClickListener((view, position) -> {
            TopicNavigator.openTopic(getActivity(), topics.get(position), 0);
            MobclickAgent.onEvent(attachedActivity, "groupDetail", "myGroups");
        });

        // Adds two right-side items to every row, the quit item first and the delete item second;
        // their titles depend on viewType.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                addMenuItem(rightMenu, viewType, getString(R.string.quit_group),
                        R.drawable.bg_red_gradient_btn);
                addMenuItem(rightMenu, viewType, getString(R.string.delete_group),
                        R.drawable.bg_btn_gray);
            }

            private void addMenuItem(SwipeMenu rightMenu,
                                     int viewType, String title, int bg) {
                // viewType packs two digits: the ones digit is read as currentPosition and the
                // tens digit as menuType. For 21, the first item becomes dismiss_group and the
                // second becomes remove_group. For 13, the titles stay quit_group and
                // delete_group.
                int currentPosition = viewType % 10;
                int menuType = viewType / 10;
                String deleteTitle = title;
                if (currentPosition == 1 && title.equals(getString(R.string.quit_group))) {
                    deleteTitle = getString(R.string.dismiss_group);
                }
                if (menuType == 2) {
                    deleteTitle = deleteTitle.equals(getString(R.string.delete_group)) ? getString(R.string.remove_group) : deleteTitle;
                }

                SwipeMenuItem altMenu = new SwipeMenuItem(getSupportActivity());
                // Each item is 71 dp wide and fills the row height.
                altMenu.setWidth(ImageUtils.dpToPx(getSupportActivity(), 71));
                altMenu.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                altMenu.setBackground(bg);
                altMenu.setText(deleteTitle);
                altMenu.setTextSize(13);
                altMenu.setTextColor(Color.WHITE);

                rightMenu.addMenuItem(altMenu);

            }
        };
        mTopicView.setSwipeMenuCreator(swipeMenuCreator);

        SwipeMenuItemClickListener mMenuItemClickListener = menuBridge -> {
            menuBridge.closeMenu();
            tagAdapter.editingPosition = -1;
            tagAdapter.notifyDataSetChanged();
            // getAdapterPosition selects the topic row, and getPosition is the index of the tapped
            // menu item (0 for the first item).
            int position = menuBridge.getAdapterPosition();
            int type = menuBridge.getPosition();
            SubscribeListInfo.DataBean bean = topics.get(position);
            // The topic is read before the login check, but nothing is sent unless the user is
            // logged in.
            if (LoginChecker.needLogin(getActivity(), false)) {
                return;
            }
            // Type 0 opens the topic menu. Any other type removes a pinned topic and deletes an
            // unpinned one.
            if (type == 0) {
                showTopicMenu(bean);
            } else {
                if (bean.isIs_top()) {
                    removeTopic(bean.getTopic_id());
                } else {
                     deleteTopic(bean.getTopic_id());
                }
            }
        };
        mTopicView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        mTopicView.setAdapter(topicAdapter);

        // Runs only when the server total exceeds the loaded count, and offset becomes the current
        // size so the next page is appended. For example, with 20 loaded and a total of 45, offset
        // becomes 20.
        SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = () -> {
            if (totalCount > topics.size()) {
                offset = topics.size();
                showLoading = false;
                loadMoreView.setVisibility(View.VISIBLE);
                loadTopics();
            }
        };

        // The footer starts invisible and is registered both as the load-more view and as a list
        // footer.
        loadMoreView = new DefinLoadingmoreView(getContext());
        loadMoreView.setVisibility(View.INVISIBLE);
        mTopicView.setLoadMoreView(loadMoreView);
        mTopicView.addFooterView(loadMoreView);
        mTopicView.setLoadMoreListener(loadMoreListener);
    }

    @Override
    public void onDetach() {
        // Pairs with registerRefreshReceiver so the receiver does not outlive the fragment.
        super.onDetach();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onStop() {
        // Settles the load-more state when the fragment stops, using the same rule as
        // updateEmptyState: the second argument is true while fewer topics than totalCount are
        // loaded.
        super.onStop();
        if (mTopicView != null) {
            if (topics.size() < totalCount) {
                mTopicView.loadMoreFinish(false, true);
            } else {
                mTopicView.loadMoreFinish(false, false);
            }
        }
    }

    /**
     * First request, keyed by fixedTagId. It returns the fixed tabs, the user tags, the total and
     * the first topic page together. Any response clears initialLoad, hides the error view, stops
     * the refresh spinner and closes the dialog before the code is checked.
     */
    private void loadFixedTags() {
        ApiManager.getSubscribeApi().getDefaultSubscribeList(fixedTagId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    initialLoad = false;
                    hideNetworkError();
                    mRefreshLayout.setRefreshing(false);
                    cancelLoadingDialog();
                    if (data.getCode() != 200) {
                        showErrorToast(data.getMsg());
                    } else {
                        totalCount = data.getTotal();
                        // Fixed tabs and user tags are appended; clearSelections emptied tags
                        // beforehand.
                        fixedTags.addAll(data.getFixedTag());

                        //查找传入的固定标签位置
                        int sId;
                        // Stops at the first fixed tag whose id equals fixedTagId. If none
                        // matches, the first fixed tag is selected.
                        for (sId = 0; sId < fixedTags.size() && fixedTags.get(sId).getTag_id() != fixedTagId; sId++) {
                        }
                        if (sId >= fixedTags.size()) {
                            sId = 0;
                        }
                        // For example, with fixed tab ids [5, 8, 12] and fixedTagId 8, the second
                        // tab is selected; with fixedTagId 0 and no matching id, the first tab is
                        // selected.
                        fixedTagAdapter.selectedPositions.set(0, sId);
                        fixedTagAdapter.notifyDataSetChanged();

                        tags.addAll(data.getTag());
                        tagAdapter.notifyDataSetChanged();

                        // The user tag row is shown only when the selected fixed tab has its
                        // is_show_child flag set.
                        if (fixedTags.get(sId).isIs_show_child()) {
                            mLayoutRcvTag.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutRcvTag.setVisibility(View.GONE);
                        }
                        // appendTopics replaces or extends the list depending on the current
                        // offset.
                        appendTopics(data.getData());
                    }
                }, throwable -> {
                    // showError decides between the full-screen network view and the base class
                    // handling.
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    showError(throwable);
                })
        ;
    }

    /**
     * Builds the filter from the selected fixed tab and the selected user tags, in list order. For
     * example, with tags of ids [3, 7, 9] and selected positions [2, 0], tagIds is [3, 9].
     */
    private void loadTopics() {
        Tag mTopic = fixedTags.get(fixedTagAdapter.selectedPositions.get(0));
        List<Integer> tagIds = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            if (tagAdapter.selectedPositions.contains(i)) {
                tagIds.add(tags.get(i).getTag_id());
            }
        }
        ApiManager.getSubscribeApi().getSubscribeList(offset, mTopic.getTag_id(), tagIds)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mRefreshLayout.setRefreshing(false);
                    if (data.getCode() != 200) {
                        showErrorToast(data.getMsg());
                    } else {
                        // After each page, the tag row is hidden on the join tab and shown on
                        // every other tab, which differs from the is_show_child rule used in
                        // loadFixedTags.
                        if (getString(R.string.me_join).equals(mTopic.getTag())) {
                            mLayoutRcvTag.setVisibility(View.GONE);
                        } else {
                            mLayoutRcvTag.setVisibility(View.VISIBLE);
                        }
                        // totalCount is refreshed with each page so the load-more check follows
                        // server changes.
                        totalCount = data.getTotal();
                        appendTopics(data.getData());
                    }
                }, throwable -> {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    showError(throwable);
                })
        ;
    }

    private void resetState() {
        clearSelections();
    }

    /**
     * Returns to the first fixed tab and empties the user tags and their selection, so that
     * loadFixedTags can refill them from scratch.
     */
    private void clearSelections() {
        fixedTagAdapter.selectedPositions.set(0, 0);
        tagAdapter.selectedPositions.clear();
        tags.clear();
        tagAdapter.notifyDataSetChanged();
        fixedTagAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the receiver, pull-to-refresh, filter taps and every successful change. Setting
     * offset to 0 makes appendTopics replace the list.
     */
    public void refreshTopics() {
        offset = 0;
        loadTopics();
    }


    /**
     * First tells the list whether more pages remain, then shows either the list or the empty
     * view. The empty texts are chosen by the name of the selected fixed tab: manage, join, or any
     * other tab.
     */
    protected void updateEmptyState() {
        if (topics.size() < totalCount) {
            mTopicView.loadMoreFinish(false, true);
        } else {
            mTopicView.loadMoreFinish(false, false);
        }

        if (topics != null && topics.size() > 0) {
            mEmptyView.setVisibility(View.INVISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            int position = fixedTagAdapter.selectedPositions.get(0);
            if (getString(R.string.me_manage).equals(fixedTags.get(position).getTag())) {
                mEmptyMsg.setText(R.string.empty_my_manage_msg);
                mEmptyMsg2.setText(R.string.empty_msg2_create_group);
                mEmptyAction.setText(R.string.empty_action_msg);
            } else if (getString(R.string.me_join).equals(fixedTags.get(position).getTag())) {
                mEmptyMsg.setText(R.string.empty_my_join_msg);
                mEmptyMsg2.setText(R.string.empty_msg2_create_group);
                mEmptyAction.setText(R.string.empty_action_msg);
            } else {
                mEmptyMsg.setText(R.string.empty_my_subscription_msg);
                mEmptyMsg2.setText(R.string.empty_not_join_msg2);
                mEmptyAction.setText(R.string.empty_subscription_action_msg);
            }
            mEmptyView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.INVISIBLE);
        }

        topicAdapter.notifyDataSetChanged();
    }

    /**
     * Rejects empty names, names longer than 10 characters, a full tag list, and duplicates of an
     * existing tag or of an AppConstants.FIXED_TAG_NAMES entry. The dialog stays open on rejection
     * so the input can be corrected.
     */
    private void validateAndAddTag(String name) {
        if (name.isEmpty()) {
            ToastUtils.showToast(getContext(), R.string.publish_record_empty_input_hint);
            return;
        }
        if (name.length() > 10) {
            ToastUtils.showToast(getContext(), R.string.addtag_text_len_hint);
            return;
        }
        if (tags.size() >= 30) {
            ToastUtils.showToast(getContext(), R.string.max_tags_num);
            return;
        }
        if (AppConstants.FIXED_TAG_NAMES.contains(name)) {
            ToastUtils.showToast(getContext(), getString(R.string.publish_tag_particular_caution));
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            if (name.equals(tags.get(i).getTag())) {
                ToastUtils.showToast(getContext(), getString(R.string.publish_tag_particular_caution));
                return;
            }
        }
        // The dialog closes only after every check passes, just before the request is sent.
        inputDialog.dismiss();
        addTagRemote(name);
    }

    private void addTagRemote(String name) {
        showLoading = true;
        // Sends the constant 300 as the first argument, as removeTag and saveTopicTags do. The
        // loading dialog opens on subscribe and closes after the stream terminates, whatever the
        // outcome.
        ApiManager.getTagApi().addTag(300, name)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::displayLoadingDialog)
                .doAfterTerminate(this::cancelLoadingDialog)
                .subscribe(entity -> {
                    int resultCode = entity.code;
                    if (resultCode != 200) {
                        showErrorToast(resultCode, entity.msg);
                        // A rejected add still reloads the topic list.
                        refreshTopics();
                    } else {
                        Tag tag = new Tag(entity.data.getTag_id(), entity.data.getTag());
                        tagAdapter.addTag(tag);
                        // Scrolls to the last index of tags so the new tag comes into view.
                        mTagView.scrollToPosition(tags.size() - 1);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("tagType", "groupDetail");
                        MobclickAgent.onEvent(attachedActivity, "endTag", params);
                    }
                }, this::showError);
    }

    private void removeTag(int tagId, int position) {
        showLoading = true;
        // On success, the tag at the long-pressed position is dropped from the adapter, the topic
        // list reloads, and needRefresh is set.
        ApiManager.getTagApi().deleteTag(300, tagId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::displayLoadingDialog)
                .doAfterTerminate(this::cancelLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    int code = data.code;
                    if (code != 200) {
                        showErrorToast(code, data.msg);
                    } else {
                        tagAdapter.removeTag(position);
                        refreshTopics();
                        needRefresh = true;
                    }
                }, this::showError);
    }

    private void deleteTopic(int topicId) {
        showLoading = true;
        // Sends the same dislikeTopic request and handling as removeTopic. The swipe listener
        // chooses between the two methods by the pinned flag.
        ApiManager.getTopicApi().dislikeTopic(topicId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::displayLoadingDialog)
                .doAfterTerminate(this::cancelLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getCode() != 200) {
                        showErrorToast(data.getCode(), data.getMsg());
                    } else {
                        refreshTopics();
                    }
                }, this::showError);
    }

    private void showNetworkErrorView() {
        // The null checks keep these helpers usable when the view is not bound.
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void showNetworkError(int id) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(id);
            // The retry button reruns onLazyLoad.
            mCustomNetworkExceptionView.setOnButtonClickListener(this::onLazyLoad);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    private void showErrorToast(String msg) {
        // Closing the dialog here means no failure path leaves a loading dialog on screen.
        cancelLoadingDialog();
        ToastUtils.showToast(msg);
    }

    /**
     * The code is ignored; only the message is shown.
     */
    private void showErrorToast(int code, String msg) {
        showErrorToast(msg);
    }

    /**
     * Marks each item as type 1 for the user's own topic, 2 when the user is not subscribed, and 3
     * otherwise. Pinned items are moved to the front of this page in their original order. For
     * example, [a, b*, c, d*] becomes [b*, d*, a, c]. Moving an item to index ≤ i shifts only
     * items that were already processed, so none is skipped.
     */
    private void appendTopics(ArrayList<SubscribeListInfo.DataBean> data) {
        if (data != null) {
            int index = 0;
            for(int i = 0; i< data.size(); i++) {
                if(data.get(i).isIsme()) {
                    data.get(i).setTopicType(1);
                } else if(!data.get(i).isIssubscribedbyme()) {
                    data.get(i).setTopicType(2);
                } else {
                    data.get(i).setTopicType(3);
                }
                if(data.get(i).isIs_top()) {
                    data.add(index, data.remove(i));
                    index++;
                }
            }
        }
        // Offset 0 means a fresh first page, so the old rows are dropped; any other offset
        // appends.
        if (offset == 0) {
            topics.clear();
        }
        if (data != null) {
            topics.addAll(data);
        }
        updateEmptyState();
    }

    /**
     * Opens a centered popup, 80% of the screen width, that lists every user tag with the topic's
     * current tags checked. Confirming sends the edited id set unless the user is a tourist, and
     * dismissing the popup redraws the topic list.
     */
    private void showTagPopup(View view, int position) {
        if (topics == null || topics.size() == 0) {
            return;
        }
        List<Tag> selectedTags = topics.get(position).getTag();
        selectedTagIds = new ArrayList<>();
        for (Tag tag : selectedTags) {
            selectedTagIds.add(tag.getTag_id());
        }
        int topicId = topics.get(position).getTopic_id();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.custom_pop_subscription_category, null);
        RecyclerView top_tag_list = contentView.findViewById(R.id.subscription_top_tag);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        top_tag_list.setLayoutManager(manager);
        SubscriptionPopCategoryAdapter adapter = new SubscriptionPopCategoryAdapter(tags, selectedTags);
        adapter.setOnItemClickListener((holder, pos) -> {
            RadioButton radioButton = holder.getBtn();
            Integer tagId = tags.get(pos).getTag_id();
            if (holder.isChecked()) {
                radioButton.setChecked(false);
                holder.setChecked(false);
                // tagId is a boxed Integer, so remove(Object) drops that id value rather than an
                // index.
                selectedTagIds.remove(tagId);
            } else {
                holder.setChecked(true);
                // The contains check keeps ids unique when a tag is checked again.
                if (!selectedTagIds.contains(tagId)) {
                    selectedTagIds.add(tagId);
                }
            }
        });
        top_tag_list.setAdapter(adapter);

        PopupWindow popupwindow = new PopupWindow(getContext());
        popupwindow.setContentView(contentView);
        popupwindow.setWidth((int) (ImageUtils.getScreenWidth() * 0.8));
        popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_msg_dialog_bg));
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        popupwindow.setOnDismissListener(() -> topicAdapter.notifyDataSetChanged());

        //设置居中的位置
        View root = getSupportActivity().getWindow().getDecorView();
        popupwindow.showAtLocation(root, Gravity.CENTER, 0, 0);

        TextView sure = contentView.findViewById(R.id.sure_topic_tag);
        TextView cancel = contentView.findViewById(R.id.cancel_topic_tag);
        sure.setOnClickListener(view1 -> {
            if (!UserManager.isTourist()) {
                saveTopicTags(topicId, selectedTagIds);
                MobclickAgent.onEvent(attachedActivity, "deliverTagToGroup", "myGroups");
            }
            popupwindow.dismiss();
        });
        cancel.setOnClickListener(view12 -> popupwindow.dismiss());
    }

    private void removeTopic(int topicId) {
        showLoading = true;
        // Pinned topics swiped away come here. On success the list reloads from offset 0.
        ApiManager.getTopicApi().dislikeTopic(topicId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::displayLoadingDialog)
                .doAfterTerminate(this::cancelLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getCode() != 200) {
                        showErrorToast(data.getCode(), data.getMsg());
                    } else {
                        refreshTopics();
                    }
                }, this::showError);
    }

    /**
     * Stores the topic id for leaveGroup and exitGroup. For the user's own topic, a radio popup
     * offers dissolve (leaveGroup) or exit (exitGroup), and nothing happens if no option is
     * checked. For any other topic, a confirmation dialog whose message depends on the
     * subscription state leads to leaveGroup.
     */
    private void showTopicMenu(SubscribeListInfo.DataBean bean) {
        selectedTopicId = bean.getTopic_id();
        if (bean.isIsme()) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.custom_pop_topic_menu, null);
            RadioGroup rg = contentView.findViewById(R.id.topic_menu_rg);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);

            PopupWindow popupwindow = new PopupWindow(getContext());
            popupwindow.setContentView(contentView);
            popupwindow.setWidth((int) (ImageUtils.getScreenWidth() * 0.8));
            popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupwindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_msg_dialog_bg));
            popupwindow.setOutsideTouchable(true);
            popupwindow.setFocusable(true);
            popupwindow.setOnDismissListener(() -> topicAdapter.notifyDataSetChanged());

            //设置居中的位置
            View root = getSupportActivity().getWindow().getDecorView();
            popupwindow.showAtLocation(root, Gravity.CENTER, 0, 0);

            TextView sure = contentView.findViewById(R.id.sure_topic_tag);
            TextView cancel = contentView.findViewById(R.id.cancel_topic_tag);
            sure.setOnClickListener(view1 -> {
                if (!UserManager.isTourist()) {
                    int checkedId = rg.getCheckedRadioButtonId();
                    switch (checkedId) {
                        case R.id.topic_menu_dissolve:
                            leaveGroup();
                            break;
                        case R.id.topic_menu_exit:
                            exitGroup();
                            break;
                        default:
                            break;
                    }
                }
                popupwindow.dismiss();
            });
            cancel.setOnClickListener(view12 -> popupwindow.dismiss());
        } else {
            if (!bean.isIssubscribedbyme()) {
                MessageDialog dialog = new MessageDialog(getContext(), getString(R.string.removing_friends_group));
                dialog.setRightButtonListener(() -> {
                    dialog.dismiss();
                    leaveGroup();
                });
                dialog.show();
            } else {
                MessageDialog dialog1 = new MessageDialog(getContext(), getString(R.string.removing_group));
                dialog1.setRightButtonListener(() -> {
                    dialog1.dismiss();
                    leaveGroup();
                });
                dialog1.show();
            }
        }

    }

    private void leaveGroup() {
        showLoading = true;
        // On success it reloads, shows the server message, logs "leaveGroup" and sets needRefresh
        // so a back press broadcasts a refresh.
        ApiManager.getTopicApi().leaveTopic(selectedTopicId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::displayLoadingDialog)
                .doAfterTerminate(this::cancelLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getCode() != 200) {
                        showErrorToast(data.getCode(), data.getMsg());
                    } else {
                        refreshTopics();
                        ToastUtils.showToast(getContext(), data.getMsg());
                        MobclickAgent.onEvent(attachedActivity, "leaveGroup");
                        needRefresh = true;
                    }
                }, this::showError);
    }

    private void exitGroup() {
        showLoading = true;
        // Uses downgradeTopic rather than leaveTopic; success is handled the same way as in
        // leaveGroup.
        ApiManager.getTopicApi().downgradeTopic(selectedTopicId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::displayLoadingDialog)
                .doAfterTerminate(this::cancelLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getCode() != 200) {
                        showErrorToast(data.getCode(), data.getMsg());
                    } else {
                        refreshTopics();
                        ToastUtils.showToast(getContext(), data.getMsg());
                        needRefresh = true;
                        MobclickAgent.onEvent(attachedActivity, "leaveGroup");
                    }
                }, this::showError);
    }

    private void saveTopicTags(int topicId, ArrayList<Integer> tagIds) {
        showLoading = true;
        // Sends the full chosen id list for the topic. On success, any returned tag not already in
        // tags (compared with Tag.equals) is appended, the tag row scrolls to its end, and the
        // topic list reloads.
        ApiManager.getTagApi().editSourceTags(300, topicId, tagIds)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::displayLoadingDialog)
                .doAfterTerminate(this::cancelLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getCode() != 200) {
                        showErrorToast(data.getCode(), data.getMsg());
                    } else {
                        List<Tag> lists = data.getData();
                        for (Tag tag : lists) {
                            if (!tags.contains(tag)) {
                                tags.add(tag);
                            }
                        }
                        tagAdapter.notifyDataSetChanged();
                        mTagView.smoothScrollToPosition(tags.size() - 1);
                        refreshTopics();
                    }
                }, this::showError);
    }

    @Override
    public void showError(Throwable e) {
        cancelLoadingDialog();
        // The full-screen view is used only for timeouts, refused connections and unknown hosts,
        // and only before the first successful load. Its message depends on whether any network is
        // available; any other case hides the view and falls back to the base handling.
        if(initialLoad && (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showNetworkError(R.string.no_internet_msg);
            } else {
                showNetworkError(R.string.connect_to_server_anomaly);
            }
        } else {
            hideNetworkError();
            super.showError(e);
        }
    }

}
