/*
 * Shows the movie's awards as a horizontal list whose items open a festival page. initData sets up
 * the RecyclerView and an adapter with bind and click listeners. onVisibilityChanged fills the
 * adapter from data.award, then shows both the award layout and the fragment only when at least
 * one award exists.
 */
package com.telrirex.movie.module.home.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.MovieDetailAdapter;
import com.telrirex.movie.entity.detail.databean.Award;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.module.community.FestivalPolisActivity;

public final class MovieDetailIntroFragment extends BaseFragment<MovieDetail> {

  @BindView(R.id.layout_award) protected FrameLayout mAwardLayout;

  @BindView(R.id.rv_award) protected RecyclerView mAwardsView;

  private MovieDetailAdapter<Award> adapter;

  @Override public int getLayoutId() {
    return R.layout.fragment_intro;
  }

  @Override public void initData(Bundle savedInstanceState) {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mAwardsView.setLayoutManager(layoutManager);

    adapter = new MovieDetailAdapter<>(R.layout.fragment_award);
    // Each award card shows only its award name.
    adapter.setOnBindViewListener((view, data, position) -> {
      ((TextView)view.findViewById(R.id.tv_text)).setText(data.getAward_name());
    });
    adapter.setOnItemClickListener((view, data, position) -> {
      // Passes the tapped award's id and number to the festival page.
      FestivalPolisActivity.launch(getContext(), data.getAward_id(), 300, data.getNumber());
    });
    mAwardsView.setAdapter(adapter);
  }

  @Override protected void onVisibilityChanged(boolean visibility) {
    // With no award array, the adapter, the layout visibility and the fragment's shown state are
    // all left as they were.
    if (data.award == null) {
      return;
    }
    adapter.setItems(data.award);

    // For example, 3 awards make the layout VISIBLE and call showFragment; 0 awards make it GONE
    // and call hideFragment.
    mAwardLayout.setVisibility(data.award.length > 0 ? View.VISIBLE : View.GONE);
    if (data.award.length > 0) {
      showFragment();
    } else {
      hideFragment();
    }
  }
}
