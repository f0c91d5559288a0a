/*
 * Shows a horizontal strip of movie stills taken from the shared MovieDetail data. It adds a label
 * with the total count and links to the full still list, a large-image viewer and an add-still
 * screen. initData builds the list and its click and bind callbacks. Each time onVisibilityChanged
 * runs, it refills the adapter and the URL list from data.getStill(), and it hides the whole
 * section when there are no stills. stillTotal, set there, decides whether the tenth cell acts as
 * a tile that opens the full list.
 */
package com.telrirex.movie.module.home.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.MovieDetailAdapter;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.entity.detail.databean.Still;
import com.telrirex.movie.module.community.DynamicBigImgActivity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MovieDetailStillFragment extends BaseFragment<MovieDetail> {

  @BindView(R.id.still_listview)
  protected RecyclerView mDetailStillRecycler;

  @BindView(R.id.movie_still_more)
  protected TextView mDetailStillTxt;

  @BindView(R.id.layout_still)
  protected LinearLayout mLayoutStill;

  private MovieDetailAdapter<Still.Poster> stillAdapter;

  /**
   * The total still count reported by the data, which can be larger than the number of items held.
   * Both adapter callbacks read it.
   */
  private int stillTotal = 0;

  /**
   * Image URLs in the same order as the adapter items. They are handed to the big-image viewer so
   * it can page through them starting from the tapped position.
   */
  private ArrayList<String> stillImages = new ArrayList<>();

  @RequiresApi(api = Build.VERSION_CODES.M)
  @Override
  public void initData(Bundle savedInstanceState) {
    // config recycler view
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mDetailStillRecycler.setLayoutManager(layoutManager);

    // configure adapter
    stillAdapter = new MovieDetailAdapter<>(R.layout.movie_detail_still_item);
    stillAdapter.setOnItemClickListener((view, item, position) -> {
      // Position 9 is the tenth cell. With a total of 25, tapping it opens MovieStillsActivity;
      // with a total of 10, it opens the tenth image like any other cell.
      if (position == 9 && stillTotal > 10) {
        // start still list
        startStillsActivity(getContext());
      } else {
        // open the still as a big image
        DynamicBigImgActivity.startWithSourceId(getContext(), stillImages, position, "still", data.getStill().data[position].still_id);
        // Records the big-image view as a "still" analytics event, using the attached activity.
        MobclickAgent.onEvent(attachedActivity, "still");
      }
    });
    mDetailStillTxt.setClickable(true);
    mDetailStillTxt.setOnClickListener(view -> {
      startStillsActivity(view.getContext());
    });
    stillAdapter.setOnBindViewListener((itemView, item, position) -> {
      // The image URL is built with type "still" and a 0.33 factor, then loaded into the cell's
      // image view.
      String url = ImageUrlBuilder.buildImageUrl(item.image, "still", 0.33f);
      ApiRequestHelper.loadAvatar((ImageView) itemView.findViewById(R.id.img_movie_still),
              false, url);
      // The shadow marks the same tenth cell that opens the full list. Both branches set the
      // visibility because a recycled cell keeps whatever state it had last. INVISIBLE, rather
      // than GONE, keeps the cell's size unchanged.
      if (position == 9 && stillTotal > 10) {
        itemView.findViewById(R.id.view_still_shadow).setVisibility(View.VISIBLE);
      } else {
        itemView.findViewById(R.id.view_still_shadow).setVisibility(View.INVISIBLE);
      }
    });
    mDetailStillRecycler.setAdapter(stillAdapter);
  }

  @OnClick(R.id.btn_add_still)
  @Override
  public void onClick(View view) {
    MovieStillAddActivity.start(getSupportActivity(), data.base_id);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_movie_detail_still;
  }

  @Override
  protected void onVisibilityChanged(boolean visible) {
    // The section is shown only when a still block exists with a positive total. Otherwise it is
    // set to GONE and the adapter keeps its old items.
    boolean show = data.getStill() != null && data.getStill().total > 0;

    if (show) {
      // clear old state
      stillAdapter.clearItems();
      stillImages.clear();

      stillTotal = data.getStill().total;
      if (data.getStill() != null) {
        for (Still.Poster item : data.getStill().data) {
          stillImages.add(item.image);
        }
      }

      stillAdapter.setItems(data.getStill().data);
      // The label shows the full total, not the number of items in the strip.
      mDetailStillTxt.setText(getString(R.string.movie_still_all, data.getStill().total));
    }

    mLayoutStill.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /**
   * Opens MovieStillsActivity with the movie's base_id under the "baseID" extra. The context is
   * used only to build the intent; the fragment itself starts the activity.
   */
  private void startStillsActivity(Context context) {
    Intent intent = new Intent(context, MovieStillsActivity.class);
    intent.putExtra("baseID", data.base_id);
    startActivity(intent);
  }
}
