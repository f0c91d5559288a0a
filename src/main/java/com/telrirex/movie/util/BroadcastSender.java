/*
 * Sends the app's update events as broadcasts limited to its own package, each action carrying an
 * id, a status flag or a parcelled entity under fixed extra keys. It also helps screens react to
 * those events. A screen subscribes through registerUpdateReceiver, which adds the all, comment
 * and dynamic actions to its filter. It then patches its adapter data with the replace methods,
 * which swap in the updated entity by id. sendLocalBroadcast takes a separate in-process route
 * through LocalBroadcastManager.
 */
package com.telrirex.movie.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.entity.user.ChatBaseInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class BroadcastSender {
    /**
     * The id goes under update_found_id, a key that the collect, dislike and want senders also
     * use, so receivers tell these events apart only by action.
     */
    public static void sendFoundDeleted(Context context, int discoverId) {
        Intent intent = new Intent("com.telrirex.movie.update.found.delete");
        intent.putExtra("update_found_id", discoverId);
        sendToOwnPackage(context, intent);
    }

    public static void sendFoundCollected(Context context, int id, boolean status) {
        Intent intent = new Intent("com.telrirex.movie.update.found.collect");
        intent.putExtra("update_found_id", id);
        intent.putExtra("update_found_collect", status);
        sendToOwnPackage(context, intent);
    }

    public static void sendFoundDisliked(Context context, int discoverId) {
        Intent intent = new Intent("com.telrirex.movie.update.found.dislike");
        intent.putExtra("update_found_id", discoverId);
        sendToOwnPackage(context, intent);
    }

    /**
     * The MovieDetail travels as a marshalled extra, so the receiver gets its own copy, and
     * changes it makes never reach the sender's instance.
     */
    public static void sendScoreUpdate(Context context, MovieDetail movieDetail) {
        Intent intent = new Intent("com.telrirex.movie.update.score");
        intent.putExtra("update_score", movieDetail);
        sendToOwnPackage(context, intent);
    }

    public static void sendWantStatus(Context context, int discoverId, boolean status) {
        Intent intent = new Intent("com.telrirex.movie.update.want.status");
        intent.putExtra("update_found_id", discoverId);
        intent.putExtra("update_wanted_by_me", status);
        sendToOwnPackage(context, intent);
    }

    public static void sendCommentUpdate(Context context, SelectionEntity.DataBean comment) {
        Intent intent = new Intent("com.telrirex.movie.update.comment");
        intent.putExtra("update_comment", comment);
        sendToOwnPackage(context, intent);
    }

    public static void sendDynamicUpdate(Context context, SelectionEntity.DataBean dynamic) {
        Intent intent = new Intent("com.telrirex.movie.update.dynamic");
        intent.putExtra("update_dynamic", dynamic);
        sendToOwnPackage(context, intent);
    }

    /**
     * Carries no extras, so a receiver learns only that the action fired; it is one of the three
     * actions addUpdateActions subscribes to.
     */
    public static void sendAllUpdate(Context context) {
        sendToOwnPackage(context, new Intent("com.telrirex.movie.update.all"));
    }

    public static void sendNotificationUpdate(Context context) {
        sendToOwnPackage(context, new Intent("com.telrirex.movie.update.notification"));
    }

    /**
     * The int type goes under the same extra key that sendChatBlockStatus fills with a boolean, so
     * a receiver has to pick its getter by action to read the right type.
     */
    public static void sendChatBlackStatus(Context context, int fansId, int type) {
        Intent intent = new Intent("com.telrirex.movie.update.chat.black.status");
        intent.putExtra("update_chat_fans_id", fansId);
        intent.putExtra("update_chat_block_status", type);
        sendToOwnPackage(context, intent);
    }

    public static void sendChatIgnored(Context context) {
        sendToOwnPackage(context, new Intent("com.telrirex.movie.update.chat.ignored"));
    }

    public static void sendChatBlockStatus(Context context, int fansId, boolean status) {
        Intent intent = new Intent("com.telrirex.movie.update.chat.block.status");
        intent.putExtra("update_chat_fans_id", fansId);
        intent.putExtra("update_chat_block_status", status);
        sendToOwnPackage(context, intent);
    }

    public static void sendChatBaseInfo(Context context, ChatBaseInfoEntity info) {
        Intent intent = new Intent("com.telrirex.movie.update.chat.data");
        intent.putExtra("chat_base_info", info);
        sendToOwnPackage(context, intent);
    }

    /**
     * Setting the package makes the broadcast explicit to this app, so receivers in other apps do
     * not get these extras; it still goes through the system, unlike sendLocalBroadcast.
     */
    private static void sendToOwnPackage(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Changes the caller's filter before registering, and the Activity owns the registration, so
     * the caller must unregister from that same Activity. Other update actions reach the receiver
     * only if the caller added them to the filter first.
     */
    public static void registerUpdateReceiver(Activity activity, BroadcastReceiver receiver, IntentFilter filter) {
        addUpdateActions(filter);
        activity.registerReceiver(receiver, filter);
    }

    public static void addUpdateActions(IntentFilter filter) {
        filter.addAction("com.telrirex.movie.update.all");
        filter.addAction("com.telrirex.movie.update.comment");
        filter.addAction("com.telrirex.movie.update.dynamic");
    }

    /**
     * Linear scan by dynamic id: only the first match is replaced, then the whole adapter is
     * refreshed once. With no match or an empty list nothing changes and no notification goes out.
     * Example: ids [4, 7, 7] with new id 7 replace index 1 only.
     */
    public static void replaceDynamicInList(List<SelectionEntity.DataBean> list, SelectionEntity.DataBean newDynamic, RecyclerView.Adapter adapter) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDynamic_id() == newDynamic.getDynamic_id()) {
                list.set(i, newDynamic);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same rules as replaceDynamicInList, but for a mixed list: entries that are not DataBean are
     * skipped, so they never match.
     */
    public static void replaceDynamicItem(ArrayList<Object> items, SelectionEntity.DataBean newDynamic, RecyclerView.Adapter adapter) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SelectionEntity.DataBean) {
                SelectionEntity.DataBean item = (SelectionEntity.DataBean) items.get(i);
                if (item.getDynamic_id() == newDynamic.getDynamic_id()) {
                    items.set(i, newDynamic);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Matches on comment id instead of dynamic id, replacing the first match only and notifying
     * once; a list with no match is left alone.
     */
    public static void replaceCommentInList(List<SelectionEntity.DataBean> list, SelectionEntity.DataBean newComment, RecyclerView.Adapter adapter) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getComment_id() == newComment.getComment_id()) {
                list.set(i, newComment);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Mixed-list form of replaceCommentInList; non-DataBean entries are skipped.
     */
    public static void replaceCommentItem(ArrayList<Object> items, SelectionEntity.DataBean newComment, RecyclerView.Adapter adapter) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SelectionEntity.DataBean) {
                SelectionEntity.DataBean item = (SelectionEntity.DataBean) items.get(i);
                if (item.getComment_id() == newComment.getComment_id()) {
                    items.set(i, newComment);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Reaches only receivers registered with LocalBroadcastManager, so receivers set up by
     * registerUpdateReceiver never get it; the value is always a String extra under the caller's
     * key.
     */
    public static void sendLocalBroadcast(Context context, String actionFilter, String key, String value) {
        Intent intent = new Intent(actionFilter);
        intent.putExtra(key, value);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
