/*
 * Checks whether a community post may be forwarded and then opens the forward page.
 * forwardWithCheck ignores rapid taps and anything that is not a SelectionEntity.DataBean, then
 * applies the permission rule and may ask for confirmation. It then hands off to startForwardPage,
 * which packs the bean and derived ids into a Bundle for ForwardActivity. The confirmation path
 * sets the caller's own bean's permission to 100 before launching.
 */
package com.telrirex.movie.module.community.forward;

import android.app.Activity;
import android.os.Bundle;

import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.MessageDialog;

public class ForwardNavigator {

    public static void forwardWithCheck(Activity activity, Object dataBean) {
        // Drops the call when ClickThrottle reports a rapid click, before any toast or dialog
        // appears.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // Any other object, null included, fails instanceof and falls through to the generic error
        // toast.
        if (dataBean instanceof SelectionEntity.DataBean) {
            SelectionEntity.DataBean selectionDynamic = (SelectionEntity.DataBean) dataBean;

            //权限受限的动态，非本人不能转发
            if(selectionDynamic.getPermission() != 100 && selectionDynamic.getFans_id() != UserManager.getFansId()) {
                ToastUtils.showToast(activity, R.string.movie_can_not_forward);
                return;
            }

            // Only the post's owner gets here with a permission other than 100. Only the dialog's
            // right button proceeds, so closing the dialog any other way forwards nothing.
            if (selectionDynamic.getPermission() != 100) {
                MessageDialog dialog = new MessageDialog(activity, activity.getString(R.string.forward_permission_tip));
                dialog.setRightButtonListener(() -> {
                    dialog.dismiss();
                    // Writes to the caller's bean, so forward_permission is later sent as 100.
                    selectionDynamic.setPermission(100);
                    startForwardPage(activity, selectionDynamic);
                });
                dialog.show();
            } else {
                startForwardPage(activity, selectionDynamic);
            }

        } else {
            ToastUtils.showToast(R.string.something_wrong);
        }
    }

    public static void startForwardPage(Activity activity, SelectionEntity.DataBean dataBean) {
        int dynamic_type = dataBean.getType();
        int id = dataBean.getDynamic_id();
        Bundle extras = new Bundle();
        // For type 900 the nested dynamic must exist and not be deleted. Otherwise a toast shows
        // and no page opens.
        if (dynamic_type == 900) {
            DynamicDataBean sub_dynamic = dataBean.getDynamic();
            if (sub_dynamic == null || sub_dynamic.isIs_deleted()) {
                ToastUtils.showToast(R.string.rumors_deleted);
                return;
            }
        }
        extras.putSerializable("forward_dynamic", dataBean);
        // forward_type is always 900, whatever the bean's type is. The bean's own type is sent
        // separately as release_dynamic_type.
        extras.putInt("forward_type", 900);

        int release_dynamic_type = dataBean.getType();
        int release_dynamic_category = 0;
        // The first matching predicate picks the category, which stays 0 if none match. For
        // example, a comment-type bean gets 300, and its comment id replaces the dynamic id as
        // forward_id.
        if (dataBean.isPublishType()) {
            release_dynamic_category = 100;
        } else if (dataBean.isShareType()) {
            release_dynamic_category = 200;
        } else if (dataBean.isCommentType()) {
            release_dynamic_category = 300;
            id = dataBean.getComment_id();
        } else if (dataBean.isForwardType()) {
            release_dynamic_category = 400;
        }
        extras.putInt("forward_id", id);
        extras.putInt("release_dynamic_type", release_dynamic_type);
        extras.putInt("release_dynamic_category", release_dynamic_category);
        extras.putInt("forward_permission", dataBean.getPermission());
        ForwardActivity.start(activity, extras);
    }
}
