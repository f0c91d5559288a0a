/*
 * Shows a list of playback sources for the current movie and passes the URL the user picks to a
 * listener. initData sets up a vertical list with dividers and an adapter, but nothing is fetched
 * until the fragment is first shown. At that point onHiddenChanged requests the source list, and
 * the loading and loaded flags keep it from being requested again. Picking an item hides the
 * fragment before the OnPlayVideoListener is told. An empty result marks sources as unavailable,
 * so later visibility changes hide the fragment again.
 */
package com.telrirex.movie.module.home.detail;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.MovieDetailAdapter;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.entity.detail.databean.Source;
import com.telrirex.movie.util.ToastUtils;

public final class MovieDetailSourceFragment extends BaseFragment<MovieDetail> {

  /**
   * Receives the url of the picked source. It is set through setOnPlayVideoListener and may stay
   * null, in which case a pick only hides the fragment.
   */
  public interface OnPlayVideoListener {
    void playVideo(String url);
  }

  @BindView(R.id.RecyclerView)
  protected RecyclerView mRecyclerView;

  @BindView(R.id.full_loading_layout)
  protected View mLoadingLayout;

  private MovieDetailAdapter<Source> sourceAdapter;

  private OnPlayVideoListener playVideoListener;

  /**
   * loading is true while the request is in flight and loaded becomes true once a response
   * arrives. The fetch starts only when both are false, so at most one request is ever made for
   * this fragment.
   */
  private boolean loading = false;
  private boolean loaded = false;
  /**
   * Turns false only when the response was null or empty. From then on, every visibility change
   * takes the hide branch.
   */
  private boolean sourcesAvailable = true;

  @Override
  public void initData(Bundle savedInstanceState) {
    // When the fragment has no context, it returns before the list or the adapter is configured.
    if (getContext() == null) {
      return;
    }
    // configure recycler view
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(layoutManager);
    DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    decoration.setDrawable(getContext().getResources().getDrawable(R.drawable.divider_component));
    mRecyclerView.addItemDecoration(decoration);

    // configure adapter
    sourceAdapter = new MovieDetailAdapter<>(R.layout.item_movie_detail_source);
    // The fragment hides itself first, then the listener, if one is set, gets the item's url.
    sourceAdapter.setOnItemClickListener((view, item, position) -> {
      hideFragment();
      if (playVideoListener != null) {
        playVideoListener.playVideo(item.url);
      }
    });
    sourceAdapter.setOnBindViewListener((itemView, item, position) -> {
      ((TextView)itemView.findViewById(R.id.site_text)).setText(item.site);
    });
    mRecyclerView.setAdapter(sourceAdapter);
  }

  @Override
  protected void cancelLoadingDialog() {
    mRecyclerView.setVisibility(View.VISIBLE);
    mLoadingLayout.setVisibility(View.GONE);
  }

  @Override
  protected void displayLoadingDialog() {
    mRecyclerView.setVisibility(View.GONE);
    mLoadingLayout.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.hide_source)
  @Override
  protected void onClick(View view) {
    switch (view.getId()) {
      case R.id.hide_source:
        hideFragment();
        break;
      default:
        break;
    }
  }

  @Override
  protected boolean shouldHandleVisibility() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_movie_detail_source;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    // Once a load has found no sources, any visibility change hides the fragment again. The toast
    // appears only when the change reports hidden.
    if (loaded && !sourcesAvailable) {
      // video source is unavailable, just hide this fragment
      hideFragment();

      if (hidden) {
        ToastUtils.showToast(getContext(), R.string.toast_failure_source);
      }

    } else if (!hidden && !loading && !loaded) {
      // This runs on the first showing with no request started yet. Setting loading here, before
      // the call, blocks a second request while this one is pending.
      loading = true;

      requestEntity(
              ApiRequestHelper.service.getSourceList(data.base_id),
              source -> {
                // A null or zero-length array counts as no sources. The list is left as it was,
                // and the fragment hides itself.
                if (source != null && source.length != 0) {
                  sourceAdapter.setItems(source);
                } else {
                  // no source, hide fragment
                  hideFragment();
                  sourcesAvailable = false;
                }
                // The flags are updated after the result is handled, and loaded becomes true even
                // when nothing was found.
                loading = false;
                loaded = true;
              });
    }
  }

  public void setOnPlayVideoListener(OnPlayVideoListener listener) {
    this.playVideoListener = listener;
  }
}
