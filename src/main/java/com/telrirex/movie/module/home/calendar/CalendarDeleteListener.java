/*
 * Popup listener for a type 100 row: choosing the delete entry hands the activity the captured
 * list position plus the row's source id and calendar id.
 */
package com.telrirex.movie.module.home.calendar;

import android.view.View;

import com.telrirex.movie.entity.calendar.FlowListInfo;
import com.telrirex.movie.widget.CommentPopupWindow;

class CalendarDeleteListener implements CommentPopupWindow.ChatPopupListener {
  final FlowListActivity activity;
  final int position;
  final FlowListInfo.DataBean bean;

  CalendarDeleteListener(FlowListActivity activity, int position, FlowListInfo.DataBean bean) {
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
    // The popup's click indices are ignored; the position fixed at construction decides which row
    // is removed.
    activity.deleteCalendarItem(position, bean.getSource_id(), bean.getCalendar_id());
  }

  @Override
  public void onDismiss() {

  }
}
