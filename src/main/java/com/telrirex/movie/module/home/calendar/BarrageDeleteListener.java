/*
 * Popup listener for a type 101 row: choosing the delete entry asks the activity to remove that
 * row, passing the list position and source id captured when the popup was opened.
 */
package com.telrirex.movie.module.home.calendar;

import android.view.View;

import com.telrirex.movie.entity.calendar.FlowListInfo;
import com.telrirex.movie.widget.CommentPopupWindow;

class BarrageDeleteListener implements CommentPopupWindow.ChatPopupListener {
  final FlowListActivity activity;
  final int position;
  final FlowListInfo.DataBean bean;

  BarrageDeleteListener(FlowListActivity activity, int position, FlowListInfo.DataBean bean) {
    this.activity = activity;
    this.position = position;
    this.bean = bean;
  }

  @Override
  public boolean shouldShowPopup(View anchor, View content, int position) {
    return true;
  }

  @Override
  public void onItemClick(View view, int parentPosition, int itemPosition) {
    // Uses the captured position, not the popup's own parentPosition or itemPosition arguments.
    activity.deleteBarrageItem(position, bean.getSource_id());
  }

  @Override
  public void onDismiss() {

  }
}
