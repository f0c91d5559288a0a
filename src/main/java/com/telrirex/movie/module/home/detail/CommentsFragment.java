/*
 * Shows a film's comments in a list whose shape depends on which lists the loaded CommentGroup
 * holds. Both hot and all give a combined list, with hot comments first and a header row after
 * them; only all gives a latest list, and only hot gives a hottest list. requestData rebuilds the
 * adapter from data and records the hot count, which the header checks, paging, insertion and
 * deletion all use to find the boundary. Forward counts are updated from a local broadcast
 * registered in initData and unregistered in onDetach, and results from the reply screen remove or
 * refresh the matching comment.
 */
package com.telrirex.movie.module.home.detail;

import android.app.Activity;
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
import com.telrirex.movie.entity.detail.databean.CommentGroup;

public final class CommentsFragment extends BaseCommentsFragment<CommentGroup> {
    /**
     * Separate from CommentsActivity.SortType; only requestData sets it, from the shape of the
     * data.
     */
    private enum CommentOrder {
        HOTTEST, LATEST, ALL
    }

    private CommentOrder sortType;
    private int baseId2;
    /**
     * -1 when there is no hot section, otherwise the number of hot comments at the start of the
     * list. requestData and onActivityResult never leave it at 0.
     */
    private int hotCount = -1;

    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver forwardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String forwardStatus = intent.getStringExtra("forward_status");
            int commentId = intent.getIntExtra("forward_id", 0);
            if ("forward_success".equals(forwardStatus)) {
                // Scans every row rather than stopping at the first hit, because in the combined
                // list one comment can appear in both the hot and the all section. Rows without a
                // comment are skipped.
                for (int i = 0; i < commentAdapter.getItemCount(); i++) {
                    CommentEntity.DataBean comment = commentAdapter.getItem(i);
                    if (comment == null) { continue; }
                    if (commentId == comment.getComment_id()){
                        commentAdapter.getItem(i).setForwardnum(commentAdapter.getItem(i).getForwardnum() + 1);
                    }
                }
                // One refresh after the loop covers all matches.
                commentAdapter.notifyDataSetChanged();
            }


        }
    };
    private void registerForwardReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getSupportActivity());
        IntentFilter intentFilter = new IntentFilter("forward_action");
        localBroadcastManager.registerReceiver(forwardReceiver, intentFilter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        registerForwardReceiver();
        baseId2 = activity.getIntent().getIntExtra("baseID", 0);
    }

    @Override
    protected void bindExtra(View view, CommentEntity.DataBean commentEntity, int pos) {
        TextView user_nick_name = view.findViewById(R.id.comments_user_nick_name);
        // setTextSize(float) takes sp, so nick names in this list show at 13sp.
        user_nick_name.setTextSize(13.0F);
    }

    /**
     * For example, ALL with hotCount 3 puts the hot header at position 0 and the latest header at
     * 4. With no hot section (hotCount -1) there is no hot header and the latest header is at 0.
     */
    @Override
    protected boolean isHotHeader(int pos) {
        return sortType == CommentOrder.ALL && hotCount > 0 && pos == 0;
    }

    @Override
    protected boolean isLatestHeader(int pos) {
        return sortType == CommentOrder.ALL && pos == hotCount + 1;
    }

    @Override
    protected void onLoadMore(int currentPos) {
        if (sortType == CommentOrder.HOTTEST) {
            // Hot pages are offset-based: the next request starts at the number of rows already in
            // the adapter, for example 20 after a first page of 20.
            int currentSize = commentAdapter.items.size();
            requestEntity(ApiRequestHelper.commentStore.getHotCommentData(currentSize, baseId2),
                    list -> commentAdapter.addItems(list));
        } else {
            // Other orders page by cursor, using the id of the last row, or 0 when nothing is
            // loaded yet.
            int lastCommentId = 0;
            if (data.all.data.length != 0 && !commentAdapter.items.isEmpty()) {
                lastCommentId = commentAdapter.items.get(commentAdapter.items.size() - 1).getComment_id();
            }
            requestEntity(ApiRequestHelper.commentStore.getCommentDataList(baseId2, lastCommentId),
                    list -> commentAdapter.addItems(list));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data nothing is changed and no result is set for the activity.
        if (data == null) {
            return;
        }
        int deletedCommentId = data.getIntExtra("comment_id", 0);
        boolean isDeleted = data.getBooleanExtra("deleted", false);

        for (int i = 0; i < commentAdapter.getItemCount(); i++) {
            CommentEntity.DataBean comment = commentAdapter.getItem(i);
            if (comment == null || comment.getComment_id() != deletedCommentId) {
                continue;
            }
            if (isDeleted) {
                commentAdapter.removeItem(i);
                // removeItem has already moved the header row up one place. With no hot comment
                // left, the header goes and hotCount is -1, as in requestData.
                if (sortType == CommentOrder.ALL && i < hotCount) {
                    hotCount--;
                    if (hotCount == 0) {
                        commentAdapter.removeViewType(0);
                        hotCount = -1;
                    }
                }
                // Steps back so that the row which moved into index i is checked next.
                i--;
            } else {
                // Otherwise the comment is fetched again and replaces row finalI when the response
                // has at least one entry. The index is captured when the request is made.
                int finalI = i;
                requestEntityWithFlag(ApiRequestHelper.commentStore.getReplyDataList(comment.getComment_id(), 0,
                        101, 200), false,
                        list -> {
                            if (list.length > 0) {
                                commentAdapter.setItem(finalI, list[0]);
                            }
                        });
            }
            // in the combined list a comment may appear again after the hot section
            if (sortType != CommentOrder.ALL || i > hotCount) {
                break;
            }
        }
        // Set whether or not a row matched, telling the caller its list may have changed.
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(forwardReceiver);
        }
    }

    @Override
    protected void requestData() {
        // The header added by the previous build sits at the old hotCount, so it is removed before
        // the items are replaced.
        if (hotCount > 0) {
            commentAdapter.removeViewType(hotCount);
            hotCount = -1;
        }
        if (data.all != null && data.hot != null) {
            sortType = CommentOrder.ALL;
            commentAdapter.setItems(data.hot.data);
            commentAdapter.addItems(data.all.data);
            // For example, 2 hot and 10 all comments give 12 rows and hotCount 2.
            hotCount = data.hot.data.length;
            if (hotCount == 0) {
                hotCount = -1;
            } else {
                // header row between the hot comments and all comments
                commentAdapter.putViewType(hotCount, R.layout.item_comments);
            }
        } else if (data.all != null) {
            sortType = CommentOrder.LATEST;
            commentAdapter.setItems(data.all.data);
        } else if (data.hot != null){
            sortType = CommentOrder.HOTTEST;
            commentAdapter.setItems(data.hot.data);
        }
    }

    @Override
    protected void onItemClick(View itemView, CommentEntity.DataBean commentEntity, int pos) {
        ReplyActivity.startReplyFromFragment(this, commentEntity);
    }

    @Override
    protected void onCommentAdded(CommentEntity.DataBean commentEntity) {
        // Hottest lists take no new comments and latest lists get them on top. Combined lists get
        // them just after the hot section at hotCount + 1: 3 with two hot comments, or 0 when
        // hotCount is -1.
        if (sortType == CommentOrder.LATEST) {
            commentAdapter.insertItem(0, commentEntity);
        } else if (sortType == CommentOrder.ALL) {
            commentAdapter.insertItem(hotCount + 1, commentEntity);
        }
        activity.setResult(Activity.RESULT_OK);
    }
}
