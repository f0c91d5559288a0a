/*
 * Shows one festival's award details and three horizontal lists (winning movies, celebrities and
 * preMovies) from a FestivalEntity passed in through the fragment arguments. initData reads the
 * entity and calls onLazyLoad. When the fragment is visible, onLazyLoad fills the text views
 * through bindAward, builds the lists in onReload, and clears its flag so this pass does not
 * repeat. Item taps open a movie detail screen or a celebrity screen, while name taps and the
 * previous button go to listeners set by the host. setFestivalData later swaps in new data through
 * the existing adapters.
 */
package com.telrirex.movie.module.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.PolisCelebrityAdapter;
import com.telrirex.movie.adapter.PolisMovieAdapter;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.FestivalEntity;
import com.telrirex.movie.entity.detail.databean.Award;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.widget.HorizontalRecyclerView;
import com.telrirex.movie.widget.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FestivalPolisFragment extends RxLazyFragment {

  @BindView(R.id.txt_title)
  TextView mTvTitle;

  @BindView(R.id.tv_festival_name)
  TextView mTvFestivalName;

  @BindView(R.id.tv_foreign_name)
  TextView mTvForeignName;

  @BindView(R.id.tv_founded_time)
  TextView mTvFoundedTime;

  @BindView(R.id.tv_venue)
  TextView mTvVenue;

  @BindView(R.id.tv_award)
  TextView mTvAward;

  @BindView(R.id.tv_summary)
  TextView mTvSummary;

  @BindView(R.id.img_fold)
  ImageView mImgFold;

  @BindView(R.id.tv_current_num)
  TextView mTvCurrentNum;

  @BindView(R.id.recyclerViewMovie)
  HorizontalRecyclerView mMovieRecyclerView;

  @BindView(R.id.recyclerViewCelebrity)
  HorizontalRecyclerView mCelebrityRecyclerView;

  @BindView(R.id.recyclerViewNominate)
  HorizontalRecyclerView mNominateRecyclerView;

  @BindView(R.id.movie_title_layout)
  FrameLayout movieTitleLayout;

  @BindView(R.id.celebrity_title_layout)
  FrameLayout celebrityTitleLayout;

  /**
   * Award section of the current festival, read again from festival on every bindAward call.
   */
  private Award award;

  /**
   * Set from the arguments in initData or replaced by setFestivalData. initData returns before
   * lazy loading when this is null, so bindAward and onReload run only once it is set.
   */
  private FestivalEntity festival;
  private PolisMovieAdapter movieAdapter;
  private PolisMovieAdapter nominateAdapter;
  private PolisCelebrityAdapter celebrityAdapter;
  private PreviousClickListener previousListener;
  private AwardClickListener awardListener;

  /**
   * Replaced with the entity's lists in onReload. The item-click handlers below look items up in
   * these lists by adapter position.
   */
  private List<FestivalEntity.MovieBean> movies = new ArrayList<>();
  private List<FestivalEntity.CelebrityBean> celebrities = new ArrayList<>();
  private List<FestivalEntity.MovieBean> preMovies = new ArrayList<>();

  /**
   * True while the summary is expanded. Taps on the summary or the fold icon flip it.
   */
  private boolean folded = false;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_festival_polis;
  }

  @Override
  protected void onReload() {
    // Any of these lists may be null. Each list section below is built only when its list is
    // non-null; otherwise its recycler view gets no adapter and its field stays unset.
    movies = festival.getMovie();
    celebrities = festival.getCelebrity();
    preMovies = festival.getPre_movie();

    if (movies != null) {
      // Nested scrolling is turned off so this horizontal list does not take part in the parent's
      // nested scrolling.
      mMovieRecyclerView.setNestedScrollingEnabled(false);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
      linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      SpacingItemDecoration itemDecoration = new SpacingItemDecoration(
          0, ImageUtils.dpToPx(12), 0, 0);
      mMovieRecyclerView.addItemDecoration(itemDecoration);
      mMovieRecyclerView.setLayoutManager(linearLayoutManager);
      movieAdapter = new PolisMovieAdapter(mMovieRecyclerView, movies, true, getContext());
      mMovieRecyclerView.setAdapter(movieAdapter);
      // Taps inside ClickThrottle's rapid-click window are ignored. Otherwise the movie at the
      // tapped adapter position opens in MovieDetailActivity by its base id.
      movieAdapter.setListener(new PolisMovieAdapter.OnMovieClickListener() {
        @Override
        public void onItemClick(int position) {
          if (ClickThrottle.isRapidClick()) {
            return;
          }
          FestivalEntity.MovieBean item = movies.get(position);
          int base_id = item.getBase_id();
          MovieDetailActivity.start(getContext(), base_id);
        }

        // Name taps pass the name and item strings straight to the host's AwardClickListener; with
        // no listener set they are dropped.
        @Override
        public void onNameClick(String name, String item) {
          if (awardListener != null) {
            awardListener.onAwardSelected(name, item);
          }
        }
      });
      // An empty but non-null list keeps its recycler view and hides only the title. A null list
      // skips this whole block and leaves the title showing.
      if (movies.size() == 0) {
        movieTitleLayout.setVisibility(View.GONE);
      }
    }

    if (celebrities != null) {
      mCelebrityRecyclerView.setNestedScrollingEnabled(false);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
      linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      SpacingItemDecoration itemDecoration = new SpacingItemDecoration(
          0, ImageUtils.dpToPx(21), 0, 0);
      mCelebrityRecyclerView.addItemDecoration(itemDecoration);
      mCelebrityRecyclerView.setLayoutManager(linearLayoutManager);
      celebrityAdapter = new PolisCelebrityAdapter(mCelebrityRecyclerView, celebrities, getContext());
      mCelebrityRecyclerView.setAdapter(celebrityAdapter);
      celebrityAdapter.setListener(new PolisCelebrityAdapter.OnCelebrityClickListener() {
        @Override
        public void onItemClick(int position) {
          if (ClickThrottle.isRapidClick()) {
            return;
          }
          FestivalEntity.CelebrityBean item = celebrities.get(position);
          int celebrity_id = item.getCelebrity_id();
          // Celebrity taps open FestivalPolisActivity for the tapped celebrity id, with the other
          // two arguments fixed.
          FestivalPolisActivity.launchWithDynamic(getContext(), celebrity_id, 200, 0);
        }

        @Override
        public void onNameClick(String name, String item) {
          if (awardListener != null) {
            awardListener.onAwardSelected(name, item);
          }
        }
      });
      if (celebrities.size() == 0) {
        celebrityTitleLayout.setVisibility(View.GONE);
      }
    }

    if (preMovies != null) {
      mNominateRecyclerView.setNestedScrollingEnabled(false);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
      linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      SpacingItemDecoration itemDecoration = new SpacingItemDecoration(
          0, ImageUtils.dpToPx(12), 0, 0);
      mNominateRecyclerView.addItemDecoration(itemDecoration);
      mNominateRecyclerView.setLayoutManager(linearLayoutManager);
      // The false flag is the only difference from the winning-movie adapter above, which passes
      // true.
      nominateAdapter = new PolisMovieAdapter(mNominateRecyclerView, preMovies, false,
          getContext());
      mNominateRecyclerView.setAdapter(nominateAdapter);
      nominateAdapter.setListener(new PolisMovieAdapter.OnMovieClickListener() {
        @Override
        public void onItemClick(int position) {
          if (ClickThrottle.isRapidClick()) {
            return;
          }
          FestivalEntity.MovieBean item = preMovies.get(position);
          int base_id = item.getBase_id();
          MovieDetailActivity.start(getContext(), base_id);
        }

        @Override
        public void onNameClick(String name, String item) {

        }
      });
    }
  }

  @Override
  protected void onLazyLoad() {
    // Runs only while the flag set in initData is on and the fragment is visible. Clearing the
    // flag afterwards stops later calls from binding the header and building the lists again.
    if (lazyLoaded && isVisibleToUser) {
      bindAward(true);
      onReload();
      lazyLoaded = false;
    }
  }

  /**
   * Handles the three views wired by the view binding, with the summary and fold icon sharing one
   * toggle. Example: folded starts false; the first tap sets it true, shows the fold icon and
   * allows up to 100 lines; a second tap goes back to two lines with the more icon.
   */
  @OnClick({R.id.img_fold, R.id.tv_summary, R.id.tv_previous})
  protected void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_fold:
      case R.id.tv_summary:
        folded = !folded;
        if (folded) {
          mImgFold.setImageResource(R.mipmap.ic_sub_fold);
          mTvSummary.setMaxLines(100);
        } else {
          mImgFold.setImageResource(R.mipmap.ic_movie_more);
          mTvSummary.setMaxLines(2);
        }
        break;
      case R.id.tv_previous:
        // With no listener set, a tap on the previous button does nothing.
        if (previousListener != null) {
          previousListener.onPreviousClicked();
        }
        break;
      default:
    }

  }

  public interface PreviousClickListener {
    void onPreviousClicked();
  }

  public void setAwardClickListener(AwardClickListener listener) {
    this.awardListener = listener;
  }

  public void setOnPreviousClickListener(PreviousClickListener listener) {
    this.previousListener = listener;
  }

  /**
   * The entity is stored as Serializable under the same key initData reads back, so it comes back
   * with the arguments bundle when the fragment is recreated.
   */
  public static FestivalPolisFragment newInstance(FestivalEntity festivalEntity) {
    FestivalPolisFragment fragment = new FestivalPolisFragment();
    Bundle arg = new Bundle();
    arg.putSerializable("festival_polis_info", festivalEntity);
    fragment.setArguments(arg);
    return fragment;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // If the arguments or the entity are missing, lazyLoaded is never set, so nothing is bound or
    // listed.
    if (getArguments() != null) {
      festival = (FestivalEntity) getArguments().getSerializable("festival_polis_info");
    }

    if (festival == null) {
      return;
    }

    // Setting the flag and then calling onLazyLoad binds right away when the fragment is already
    // visible. Otherwise the flag stays on for a later onLazyLoad call.
    lazyLoaded = true;
    onLazyLoad();
  }

  /**
   * Fills the header text views from festival's award and hides each optional row whose value is
   * null or empty. shouldMeasureSummary is true only on the first bind, where a one-time layout
   * listener decides whether the summary must be collapsed. The false path, used by
   * setFestivalData, only replaces the text.
   */
  private void bindAward(boolean shouldMeasureSummary) {
    award = festival.getAward();

    mTvTitle.setText(award.getAward_name());
    if (TextUtils.isEmpty(award.getAward_name())) {
      mTvFestivalName.setVisibility(View.GONE);
    } else {
      mTvFestivalName.setVisibility(View.VISIBLE);
      mTvFestivalName.setText(getString(R.string.name_of_festival, award.getAward_name()));
    }
    if (TextUtils.isEmpty(award.getForeign_name())) {
      mTvForeignName.setVisibility(View.GONE);
    } else {
      mTvForeignName.setVisibility(View.VISIBLE);
      mTvForeignName.setText(getString(R.string.foreign_of_festival, award.getForeign_name()));
    }
    if (TextUtils.isEmpty(award.getFounded_time())) {
      mTvFoundedTime.setVisibility(View.GONE);
    } else {
      mTvFoundedTime.setVisibility(View.VISIBLE);
      mTvFoundedTime.setText(getString(R.string.time_of_festival, award.getFounded_time()));
    }
    if (TextUtils.isEmpty(award.getVenue())) {
      mTvVenue.setVisibility(View.GONE);
    } else {
      mTvVenue.setVisibility(View.VISIBLE);
      mTvVenue.setText(getString(R.string.venue_of_festival, award.getVenue()));
    }
    // Award items are joined with a slash before formatting; for example, Best Film and Best
    // Director become Best Film/Best Director.
    if (award.getAward_item() != null && award.getAward_item().size() > 0) {
      mTvAward.setVisibility(View.VISIBLE);
      String items = TextUtils.join("/", award.getAward_item());
      mTvAward.setText(getString(R.string.award_of_festival, items));
    } else {
      mTvAward.setVisibility(View.GONE);
    }
    if (TextUtils.isEmpty(award.getSummary())) {
      // With no summary, both the text and the fold icon are hidden, so there is nothing left to
      // toggle.
      mTvSummary.setVisibility(View.GONE);
      mImgFold.setVisibility(View.GONE);
    } else {
      mTvSummary.setText(award.getSummary());
      if (shouldMeasureSummary) {
        // Collapse the summary to two lines once it has been laid out, if it is longer
        mTvSummary.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // getLineCount has a real value only after layout, which is why this waits for the
                // global layout pass. At two lines or fewer, no fold control is needed.
                if (mTvSummary.getLineCount() <= 2) {
                  mImgFold.setVisibility(View.GONE);
                } else {
                  mTvSummary.setMaxLines(2);
                  mImgFold.setVisibility(View.VISIBLE);
                }
                // Removed after the first pass so later layouts, such as the one after the user
                // expands the summary, do not clamp it back to two lines.
                mTvSummary.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              }
            });
      }
    }
    // The current number is always set, whatever the award holds.
    mTvCurrentNum.setText(getString(R.string.festival_current_number, festival.getCurrent_number()));
  }

  /**
   * Rebinds the header without measuring the summary again and gives each new list to the adapter
   * already attached. onReload must have created all three adapters before this is called.
   */
  public void setFestivalData(FestivalEntity festivalData) {
    this.festival = festivalData;
    bindAward(false);
    movieAdapter.replaceItems(festivalData.getMovie());
    celebrityAdapter.replaceItems(festivalData.getCelebrity());
    nominateAdapter.replaceItems(festivalData.getPre_movie());
  }

  public interface AwardClickListener {
    void onAwardSelected(String name, String awardItem);
  }
}
