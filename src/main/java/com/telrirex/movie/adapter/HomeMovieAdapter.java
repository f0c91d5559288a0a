/*
 * Fills home-screen rows, one per HomeMovieEntity, each showing a cover image, a title, a
 * description and up to five recommender avatars. setEntities must run before the RecyclerView
 * asks for a count, because getItemCount reads the list directly. onBindViewHolder sets the avatar
 * slots from the entity's referrer list, then wires taps that open the recommender list, the
 * category page or the detail screen. The detail-screen taps also log analytics events through
 * MobclickAgent. The Activity passed to the constructor is shared by every image load and screen
 * launch.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.home.HomeMovieEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.detail.RecommenderActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.OvalImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setEntities is called. Each call stores the given list itself.
     */
    private List<HomeMovieEntity> entities;
    /**
     * Serves as Glide's lifecycle owner, as the context for starting screens, and as the context
     * for analytics events.
     */
    private Activity activity;

    /**
     * Row holder whose fields ButterKnife.bind fills from the item_home_movie layout.
     */
    static class MovieViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.friend_1)
        CircleImageView mFriend1;
        @BindView(R.id.friend_2)
        CircleImageView mFriend2;
        @BindView(R.id.friend_3)
        CircleImageView mFriend3;
        @BindView(R.id.friend_4)
        CircleImageView mFriend4;
        @BindView(R.id.friend_5)
        CircleImageView mFriend5;
        @BindView(R.id.kstar_title)
        TextView mKStarTitle;
        @BindView(R.id.frame_avatar)
        FrameLayout mFrameAvatar;
        @BindView(R.id.more_kstar)
        LinearLayout mMoreKstar;
        @BindView(R.id.img)
        OvalImageView mImg;
        @BindView(R.id.img_play)
        ImageView mImgPlay;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        MovieViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public HomeMovieAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Takes the list as given and redraws every row.
     */
    public void setEntities(List<HomeMovieEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns a MovieViewHolder.
        final MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
        final HomeMovieEntity entity = entities.get(position);
        // The referrer count decides which avatar slots are shown. Slots fill downward from
        // mFriendN, where N is the count: referrer 0 goes to the highest shown slot and the last
        // referrer to mFriend1. With three referrers, 0 goes to mFriend3, 1 to mFriend2 and 2 to
        // mFriend1, while mFriend4 and mFriend5 are made INVISIBLE and so keep their space.
        int referrerSize = entity.getReferrer().size();

        // Each case sets the visibility of all five slots, because a recycled row keeps the
        // visibility from its previous bind. Counts 0 through 5 each have a case.
        switch (referrerSize) {
            case 1:
                movieViewHolder.mFriend5.setVisibility(View.INVISIBLE);
                movieViewHolder.mFriend4.setVisibility(View.INVISIBLE);
                movieViewHolder.mFriend3.setVisibility(View.INVISIBLE);
                movieViewHolder.mFriend2.setVisibility(View.INVISIBLE);
                movieViewHolder.mFriend1.setVisibility(View.VISIBLE);
                // getAvatarUrl receives both the avatar and the headimgurl fields of the referrer,
                // and loadAvatar puts its result into the slot.
                String personUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(0).getAvatar(), entity.getReferrer().get(0).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend1, true, personUrl);
                break;

            case 2:
                movieViewHolder.mFriend5.setVisibility(View.INVISIBLE);
                movieViewHolder.mFriend4.setVisibility(View.INVISIBLE);
                movieViewHolder.mFriend3.setVisibility(View.INVISIBLE);
                movieViewHolder.mFriend2.setVisibility(View.VISIBLE);
                movieViewHolder.mFriend1.setVisibility(View.VISIBLE);
                String firstOfTwoAvatarUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(0).getAvatar(), entity.getReferrer().get(0).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend2, true, firstOfTwoAvatarUrl);
                String secondOfTwoAvatarUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(1).getAvatar(), entity.getReferrer().get(1).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend1, true, secondOfTwoAvatarUrl);
                break;

            case 3:
                movieViewHolder.mFriend5.setVisibility(View.INVISIBLE);
                movieViewHolder.mFriend4.setVisibility(View.INVISIBLE);
                movieViewHolder.mFriend3.setVisibility(View.VISIBLE);
                movieViewHolder.mFriend2.setVisibility(View.VISIBLE);
                movieViewHolder.mFriend1.setVisibility(View.VISIBLE);
                String firstOfThreeAvatarUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(0).getAvatar(), entity.getReferrer().get(0).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend3, true, firstOfThreeAvatarUrl);
                String secondOfThreeAvatarUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(1).getAvatar(), entity.getReferrer().get(1).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend2, true, secondOfThreeAvatarUrl);
                String thirdOfThreeAvatarUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(2).getAvatar(), entity.getReferrer().get(2).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend1, true, thirdOfThreeAvatarUrl);
                break;

            case 4:
                movieViewHolder.mFriend5.setVisibility(View.INVISIBLE);
                movieViewHolder.mFriend4.setVisibility(View.VISIBLE);
                movieViewHolder.mFriend3.setVisibility(View.VISIBLE);
                movieViewHolder.mFriend2.setVisibility(View.VISIBLE);
                movieViewHolder.mFriend1.setVisibility(View.VISIBLE);
                String firstOfFourAvatarUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(0).getAvatar(), entity.getReferrer().get(0).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend4, true, firstOfFourAvatarUrl);
                String secondOfFourAvatarUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(1).getAvatar(), entity.getReferrer().get(1).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend3, true, secondOfFourAvatarUrl);
                String thirdOfFourAvatarUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(2).getAvatar(), entity.getReferrer().get(2).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend2, true, thirdOfFourAvatarUrl);
                String fourthOfFourAvatarUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(3).getAvatar(), entity.getReferrer().get(3).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend1, true, fourthOfFourAvatarUrl);
                break;

            case 5:
                movieViewHolder.mFriend5.setVisibility(View.VISIBLE);
                movieViewHolder.mFriend4.setVisibility(View.VISIBLE);
                movieViewHolder.mFriend3.setVisibility(View.VISIBLE);
                movieViewHolder.mFriend2.setVisibility(View.VISIBLE);
                movieViewHolder.mFriend1.setVisibility(View.VISIBLE);
                String firstOfFiveAvatarUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(0).getAvatar(), entity.getReferrer().get(0).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend5, true, firstOfFiveAvatarUrl);
                String secondOfFiveAvatarUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(1).getAvatar(), entity.getReferrer().get(1).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend4, true, secondOfFiveAvatarUrl);
                String thirdOfFiveAvatarUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(2).getAvatar(), entity.getReferrer().get(2).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend3, true, thirdOfFiveAvatarUrl);
                String fourthOfFiveAvatarUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(3).getAvatar(), entity.getReferrer().get(3).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend2, true, fourthOfFiveAvatarUrl);
                String fifthOfFiveAvatarUrl = ApiRequestHelper.getAvatarUrl(
                        entity.getReferrer().get(4).getAvatar(), entity.getReferrer().get(4).getHeadimgurl()
                );
                ApiRequestHelper.loadAvatar(movieViewHolder.mFriend1, true, fifthOfFiveAvatarUrl);
                break;

            // With no referrers, all five slots are hidden, and the frame holding them is removed
            // further down.
            case 0:
                movieViewHolder.mFriend5.setVisibility(View.INVISIBLE);
                movieViewHolder.mFriend4.setVisibility(View.INVISIBLE);
                movieViewHolder.mFriend3.setVisibility(View.INVISIBLE);
                movieViewHolder.mFriend2.setVisibility(View.INVISIBLE);
                movieViewHolder.mFriend1.setVisibility(View.INVISIBLE);
                break;
        }

        // The frame and its tap listener are set up only when at least one referrer exists.
        // Otherwise GONE removes the frame so it takes no space.
        if (referrerSize > 0) {
            movieViewHolder.mFrameAvatar.setVisibility(View.VISIBLE);
            movieViewHolder.mFrameAvatar.setOnClickListener(v -> {
                ArrayList<Integer> movieIds = new ArrayList<>();
                // The recommender screen gets a one-item list holding the base id, parsed from its
                // string form. Integer.valueOf throws NumberFormatException if the id is not
                // numeric.
                movieIds.add(Integer.valueOf(entity.getData().getBase_id()));
                RecommenderActivity.start(activity, movieIds);
                MobclickAgent.onEvent(activity, "referrerList", "referrerList_program");
            });
        } else {
            movieViewHolder.mFrameAvatar.setVisibility(View.GONE);
        }

        movieViewHolder.mKStarTitle.setText(entity.getTitle());

        // Opens the category list with the entity's category and the same title shown in
        // mKStarTitle.
        movieViewHolder.mMoreKstar.setOnClickListener(v -> KStarOriginalActivity.start(activity, entity.getData().getCategory(), entity.getTitle()));

        // The cover URL is built from the data's cover with the arguments "movie" and 0.5F.
        String url = ImageUrlBuilder.buildImageUrl(
                entity.getData().getCover(),
                "movie",
                0.5F
        );
        // Cover requests cache on disk at every stage, center-crop the image, show app_still_bg
        // while loading and on failure, and skip the fade-in animation.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.app_still_bg)
                .error(R.drawable.app_still_bg)
                .dontAnimate();
        // Glide.with(activity) ties the request to the activity's lifecycle, so the load stops
        // when the activity is destroyed.
        Glide.with(activity)
                .load(url)
                .apply(requestOptions)
                .into(movieViewHolder.mImg);
        movieViewHolder.mImg.setOnClickListener(view -> {
            // The tap is dropped whenever ClickThrottle.isRapidClick reports true. Otherwise an
            // analytics event is logged and the detail screen opens for the data's movie id.
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            MobclickAgent.onEvent(activity, "programPlay", "planetTab");
            KStarOriginalDetailActivity.start(activity, entity.getData().getMovie_id(),
                    0, false, 0, 0, "", 0, true);
        });
        // The play icon does exactly what a tap on the cover does, with the same throttle,
        // analytics event and detail-screen arguments.
        movieViewHolder.mImgPlay.setOnClickListener(view -> {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            MobclickAgent.onEvent(activity, "programPlay", "planetTab");
            KStarOriginalDetailActivity.start(activity, entity.getData().getMovie_id(),
                    0, false, 0, 0, "", 0, true);
        });
        // The description shows the data's name, while the title above comes from the entity
        // itself.
        movieViewHolder.mTvDesc.setText(entity.getData().getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses item_home_movie whatever the viewType, which matches the single holder
        // type that onBindViewHolder expects.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_movie, parent, false);
        return new MovieViewHolder(view);
    }

}
