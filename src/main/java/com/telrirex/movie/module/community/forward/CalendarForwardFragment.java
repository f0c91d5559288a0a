/*
 * Shows a forwarded calendar dynamic. newInstance stores the bean in the arguments under
 * "forward_calendar", and initData reads it back, then fills the comment text and the cover image.
 * When the bean has no calendar, the multi layout is hidden and a placeholder view from the host
 * ForwardActivity is added instead.
 */
package com.telrirex.movie.module.community.forward;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;

public class CalendarForwardFragment extends RxLazyFragment {

  @BindView(R.id.layout_forward) FrameLayout mOriginalLayout;
  @BindView(R.id.img) ImageView mCalendarCover;
  @BindView(R.id.comment) ExpandTextView mComment;
  @BindView(R.id.layout_mul) LinearLayout mLayoutMulti;

  private SelectionEntity.DataBean dataBean;

  /**
   * The key must stay equal to the one read back in initData; the bean travels through the Bundle
   * as a Serializable.
   */
  public static CalendarForwardFragment newInstance(SelectionEntity.DataBean dataBean) {
    CalendarForwardFragment fragment = new CalendarForwardFragment();
    Bundle args = new Bundle();
    args.putSerializable("forward_calendar", dataBean);
    fragment.setArguments(args);
    return fragment;
  }

  private void populateContent() {
    // The mention bean is built from the author's fans_id and nick_name and passed to
    // SpannableHelper together with the content and the at-list.
    DynamicDataBean.DynamicAtBean atBean =
        new DynamicDataBean.DynamicAtBean(dataBean.getFans_id(), dataBean.getNick_name());
    mComment.setText(
        SpannableHelper.buildContentText(getSupportActivity(), atBean, null,
            dataBean.getContent(), dataBean.getAt()));

    // The calendar photo becomes a URL through ImageUrlBuilder with kind "calendar" and factor
    // 0.33F, and that URL is loaded into mCalendarCover.
    if (dataBean.getCalendar() != null) {
      String calendarImgUrl = ImageUrlBuilder.buildImageUrl(dataBean.getCalendar().getPhoto(),
              "calendar", 0.33F);
      ApiRequestHelper.loadAvatar(mCalendarCover, false, calendarImgUrl);
    } else {
      // The cast requires the host to be a ForwardActivity. With no attached activity, neither the
      // hide nor the placeholder happens.
      if (getActivity() != null) {
        mLayoutMulti.setVisibility(View.GONE);
        mOriginalLayout.addView(((ForwardActivity) getActivity()).buildPlaceholderView(getContext()));
      }
    }
  }

  @Override public void initData(Bundle savedInstanceState) {
    // Without arguments, dataBean stays null and populateContent is never called.
    if (getArguments() != null) {
      dataBean = (SelectionEntity.DataBean) getArguments().getSerializable("forward_calendar");
      populateContent();
    }
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_calendar_forward;
  }
}
