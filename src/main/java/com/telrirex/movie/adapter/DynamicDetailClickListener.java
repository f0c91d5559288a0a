/*
 * Keeps one row's flag, data, position and holder from the moment the row is bound. A later click
 * on that row's view calls DynamicDetailAdapter.showOptionsMenu with these stored values plus the
 * clicked view.
 */
package com.telrirex.movie.adapter;

import android.view.View;

import com.telrirex.movie.entity.community.DynamicDataBean;

public final class DynamicDetailClickListener implements View.OnClickListener {
  private final DynamicDetailAdapter adapter;

  private final boolean flag;

  private final DynamicDataBean data;

  /**
   * Fixed when the listener is created and never updated, even if rows shift afterwards.
   */
  private final int position;

  private final DynamicForwardAdapter.ItemViewHolder holder;

  public DynamicDetailClickListener(DynamicDetailAdapter adapter, boolean flag, DynamicDataBean data, int position, DynamicForwardAdapter.ItemViewHolder holder) {
    this.adapter = adapter;
    this.flag = flag;
    this.data = data;
    this.position = position;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    this.adapter.showOptionsMenu(this.flag, this.data, this.position, this.holder, view);
  }
}
