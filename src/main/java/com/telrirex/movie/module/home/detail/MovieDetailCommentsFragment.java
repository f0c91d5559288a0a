/*
 * Shows one of three comment lists on the movie detail screen, with the fragment's tag deciding
 * whether it holds the user's own, the hottest or the latest comments. requestData picks the
 * matching array from the inherited data and sets sortType, which then drives header detection,
 * per-row binding and the title of the reply screen. The activity passes in the MovieDetail
 * through setMovieDetail; it is used when the user shares one of their own comments through the
 * activity's comment-card and share fragments. A local broadcast receiver, registered in initData
 * and removed in onDetach, adds one to a comment's forward count after a successful forward.
 */
package com.telrirex.movie.module.home.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.account.UserManager;

public final class MovieDetailCommentsFragment extends BaseCommentsFragment<MovieDetail> {

    /**
     * Set by the activity on each load and read only when an own comment is shared, where it is
     * passed along with the comment.
     */
    private MovieDetail movieDetail2;

    private enum CommentSortType {
        MY, HOTTEST, LATEST
    }

    /**
     * Stays null until requestData matches a tag; onItemClick switches on it, so requestData must
     * run before any row can be clicked.
     */
    private CommentSortType sortType;

    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        registerForwardReceiver();
    }

    @Override
    protected boolean isHotHeader(final int position) {
        // Only the first row of the hottest list counts as its header; isLatestHeader applies the
        // same rule to the latest list.
        return sortType == CommentSortType.HOTTEST && position == 0;
    }

    @Override
    protected boolean isLatestHeader(final int position) {
        return sortType == CommentSortType.LATEST && position == 0;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Load-more is switched off, so each list shows only the comments that arrived with the
        // detail.
        return false;
    }

    public void setMovieDetail(final MovieDetail movieDetail) {
        movieDetail2 = movieDetail;
    }

    @Override
    protected void bindExtra(final View headerView, final CommentEntity.DataBean data, final int position) {
        View line = headerView.findViewById(R.id.item_divider);
        // Own comments hide the count block, show the forward number and a share button, and use
        // the liked colour with a fixed title; the other lists show the author's nickname and a
        // forward count instead.
        if (sortType == CommentSortType.MY) {
            headerView.findViewById(R.id.comment_count_layout).setVisibility(View.GONE);
            headerView.findViewById(R.id.forward_num).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.no_transparent).setVisibility(View.GONE);
            final TextView nameView = (TextView) headerView.findViewById(R.id.item_name);
            nameView.setTextColor(likedColor);
            nameView.setText(getActivity().getString(R.string.my_comment));

            View shareLayout = headerView.findViewById(R.id.share_layout);
            TextView shareNum = (TextView) headerView.findViewById(R.id.share_num);
            shareNum.setText(formatCount(data.getForwardnum()));
            shareLayout.setVisibility(View.VISIBLE);
            // Banned and transparent users both get the remaining-dispose message instead of
            // sharing; everyone else fills the comment card and then opens the share view on a
            // white background.
            shareLayout.setOnClickListener(v -> {
                if (UserManager.isBanned()) {
                    showToast(UserManager.getDisposeRemain());
                } else if (UserManager.isTransparent()) {
                    showToast(UserManager.getDisposeRemain());
                } else {
                    //Share comment
                    if (data != null) {
                        ((MovieDetailActivity) getActivity()).commentCatFragment.bindComment(data, movieDetail2);
                        ((MovieDetailActivity) getActivity()).shareFragment.share_view.setBackgroundColor(getResources()
                                .getColor(R.color.original_white));
                        ((MovieDetailActivity) getActivity()).shareFragment.checkAndShare("share_from_comment", data);
                    }
                }
            });
        } else {
            headerView.findViewById(R.id.comment_count_layout).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.forward_num).setVisibility(View.GONE);
            final TextView nameView = (TextView) headerView.findViewById(R.id.item_name);
            nameView.setText(data.getNick_name());

            View shareLayout = headerView.findViewById(R.id.share_layout);
            shareLayout.setVisibility(View.GONE);

            TextView forwardNum = (TextView) headerView.findViewById(R.id.forward_count);
            forwardNum.setText(formatCount(data.getForwardnum()));
        }

        // Removes the divider under the final latest comment so that list ends without a trailing
        // line.
        if (isLastLatestItem(position)) {
            line.setVisibility(View.GONE);
        }
    }

    protected boolean isLastLatestItem(final int position) {
        // Example: with 5 latest comments only position 4 matches; an empty list never matches
        // because of the length check.
        return (sortType == CommentSortType.LATEST) && (data != null)
                && (data.getComment().all.data.length > 0) && (position == (data.getComment().all.data.length - 1));
    }

    @Override
    protected void requestData() {
        // The own list is chosen only when the tag matches and at least one own comment exists;
        // otherwise a fragment tagged as my_comments sets no items and leaves sortType unchanged.
        if (getString(R.string.my_comments).equals(getTag()) && data.getComment().me.data != null && data.getComment().me.data
                .length > 0) {
            sortType = CommentSortType.MY;
            commentAdapter.setItems(data.getComment().me.data);
            mMyBackgroundLayout.setVisibility(View.VISIBLE);
            mMyExtraMargin.setVisibility(View.VISIBLE);
        } else if (getString(R.string.hot_comments).equals(getTag())) {
            mMyBackgroundLayout.setVisibility(View.GONE);
            mMyExtraMargin.setVisibility(View.GONE);
            sortType = CommentSortType.HOTTEST;
            commentAdapter.setItems(data.getComment().hot.data);
        } else if (getString(R.string.latest_comments).equals(getTag())) {
            mMyBackgroundLayout.setVisibility(View.GONE);
            mMyExtraMargin.setVisibility(View.GONE);
            sortType = CommentSortType.LATEST;
            commentAdapter.setItems(data.getComment().all.data);
        }
    }

    @Override
    protected void onItemClick(final View view, final CommentEntity.DataBean item, final int position) {
        // Maps the list type to the title of the reply screen; titleId stays 0 only if sortType
        // matches no case.
        int titleId = 0;
        switch (sortType) {
            case MY:
                titleId = R.string.my_comments_title;
                break;
            case HOTTEST:
                titleId = R.string.hot_comments_title;
                break;
            case LATEST:
                titleId = R.string.all_comments;
                break;
        }
        ReplyActivity.startCommentReply(activity, item, titleId);
    }

    private BroadcastReceiver forwardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String forwardStatus = intent.getStringExtra("forward_status");
            int forwardId = intent.getIntExtra("forward_id", 0);
            if ("forward_success".equals(forwardStatus)) {
                // Scans for the forwarded comment's id and bumps only the first match, then
                // redraws the whole list even if no row matched.
                for (int i = 0; i < commentAdapter.getItemCount(); i++) {
                    CommentEntity.DataBean loopItem = commentAdapter.getItem(i);
                    if (loopItem != null && forwardId == loopItem.getComment_id()) {
                        commentAdapter.getItem(i).setForwardnum(commentAdapter.getItem(i).getForwardnum() + 1);
                        break;
                    }
                }
                commentAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDetach() {
        // Unregistered in onDetach to pair with the registration made in initData.
        super.onDetach();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(forwardReceiver);
        }
    }

    private void registerForwardReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Listens only for "forward_action" broadcasts; the status and id are read from extras in
        // the receiver.
        IntentFilter intentFilter = new IntentFilter("forward_action");
        localBroadcastManager.registerReceiver(forwardReceiver, intentFilter);
    }
}
