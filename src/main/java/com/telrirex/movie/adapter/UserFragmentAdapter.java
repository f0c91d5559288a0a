/*
 * Drives the user's profile list. Each element of items is a movie-group, collected-group or topic
 * entity, and getItemViewType turns it into a view type that onCreateViewHolder maps to one of
 * five holders. onBindViewHolder then switches on the holder class and reads the same list
 * position. It fills nested horizontal or vertical RecyclerViews with UserMovieGroupAdapter,
 * TopicTagAdapter or MyTopicAdapter. The parent's context is stored during holder creation and
 * read back during binding. Clicks go to the ItemActionListener set through setmOnItemListener and
 * do nothing while none is set.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.community.MyTopicEntity;
import com.telrirex.movie.entity.movie.CollectedMovieGroupEntity;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.module.community.MyPolisActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Description: 个人主页适配器<br>
 */

public class UserFragmentAdapter extends AbsRecyclerViewAdapter {
    /**
     * Held as passed, so row count and positions follow the caller's list; each element's class
     * and type decide its row layout.
     */
    private List<Object> items;
    private Activity activity;
    /**
     * Null until setmOnItemListener is called, and every click handler below checks it before
     * acting.
     */
    private ItemActionListener listener;

    public UserFragmentAdapter(RecyclerView recyclerView, Activity activity, List<Object> items) {
        super(recyclerView);
        this.activity = activity;
        this.items = items;
    }

    /**
     * Branches on holder class rather than on view type. Types 0, 1 and 6 all reach the first
     * branch and are then told apart by the item's class and its type.
     */
    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof MovieGroupViewHolder) {
            MovieGroupViewHolder movieGroupHolder = (MovieGroupViewHolder) holder;
            // getContext() returns the context stored in onCreateViewHolder, which runs for a
            // holder before it is first bound; a fresh horizontal manager is installed on each
            // bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            movieGroupHolder.movieGroupRecyclerView.setLayoutManager(linearLayoutManager);

            // A MovieGroupEntity is the user's own group list. The manage and create areas are
            // shown, and both load-more and manage report onMoreRequested(true).
            if (items.get(position) instanceof MovieGroupEntity) {
                // The total is turned into text before formatting, so a total of 12 is passed to
                // the title string as "12".
                MovieGroupEntity entity = (MovieGroupEntity) items.get(position);
                // title
                movieGroupHolder.mMovieGroupTitle.setText(
                        activity.getString(R.string.movie_group_title, String.valueOf(entity.getTotal())));

                // adapter
                UserMovieGroupAdapter adapter = new UserMovieGroupAdapter<>(activity, entity.getData());
                movieGroupHolder.movieGroupRecyclerView.setAdapter(adapter);
                // Set back to VISIBLE because a recycled holder may last have been bound as a type
                // 6 row, which hides these views.
                movieGroupHolder.mTvManage.setVisibility(View.VISIBLE);
                movieGroupHolder.mCreateContainer.setVisibility(View.VISIBLE);

                // callback
                movieGroupHolder.mLoadMore.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onMoreRequested(true);
                    }
                });
                movieGroupHolder.mTvManage.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onMoreRequested(true);
                    }
                });
                // Only this branch wires the create link; the collected branches hide its
                // container instead.
                movieGroupHolder.mCreateMovieGroup.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onCreateRequested();
                    }
                });

            } else if (items.get(position) instanceof CollectedMovieGroupEntity) {
                // Collected entities are split by getType(). Type 1 shows collected groups, with
                // manage and load-more reporting onMoreRequested(false). Type 6 shows shared
                // groups with the create, manage and load-more controls hidden. Any other type
                // sets nothing on the holder.
                CollectedMovieGroupEntity entity = (CollectedMovieGroupEntity) items.get(position);

                if (entity.getType() == 1) {
                    // title
                    movieGroupHolder.mMovieGroupTitle.setText(
                            activity.getString(R.string.collected_movie_group_title, String.valueOf(entity.getTotal())));

                    // adapter
                    UserMovieGroupAdapter adapter = new UserMovieGroupAdapter<>(activity, entity.getData());
                    movieGroupHolder.movieGroupRecyclerView.setAdapter(adapter);

                    // callback
                    movieGroupHolder.mCreateContainer.setVisibility(View.GONE);
                    // Passing false lets the receiver tell this collected list apart from the
                    // own-group list, which passes true.
                    movieGroupHolder.mTvManage.setOnClickListener(view -> {
                        if (listener != null) {
                            listener.onMoreRequested(false);
                        }
                    });
                    movieGroupHolder.mLoadMore.setOnClickListener(view -> {
                        if (listener != null) {
                            listener.onMoreRequested(false);
                        }
                    });

                } else if (entity.getType() == 6) {
                    // Example: an entity of type 6 with total 3 gets the shared title with "3",
                    // and only the title and group list stay visible.
                    movieGroupHolder.mMovieGroupTitle.setText(
                            activity.getString(R.string.shared_movie_group_title, String.valueOf(entity.getTotal())));

                    // adapter
                    UserMovieGroupAdapter adapter = new UserMovieGroupAdapter<>(activity, entity.getData());
                    movieGroupHolder.movieGroupRecyclerView.setAdapter(adapter);
                    movieGroupHolder.mCreateContainer.setVisibility(View.GONE);
                    movieGroupHolder.mTvManage.setVisibility(View.GONE);
                    movieGroupHolder.mLoadMore.setVisibility(View.GONE);
                }
            }

        } else if (holder instanceof TopicViewHolder) {
            // Reached for view type 2; the cast relies on the item at this position being a
            // MyTopicEntity.
            TopicViewHolder topicHolder = (TopicViewHolder) holder;
            // Unlike the movie-group titles, the topic total is passed to the format string
            // unconverted.
            MyTopicEntity entity = (MyTopicEntity) items.get(position);

            // title
            topicHolder.mTvTitle.setText(
                    activity.getString(R.string.my_topic_title, entity.getTotal()));

            // tag list
            TopicTagAdapter adapter = new TopicTagAdapter(activity, entity.getTag());
            // Both nested lists get fresh layout managers and adapters on each bind, replacing
            // whatever a recycled holder showed.
            topicHolder.mTagRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            topicHolder.mTagRv.setAdapter(adapter);

            // topic list
            MyTopicAdapter myTopicAdapter = new MyTopicAdapter(activity, entity.getData());
            topicHolder.mTopicRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            topicHolder.mTopicRv.setAdapter(myTopicAdapter);

            topicHolder.mTvManage.setOnClickListener(view -> {
                // Nothing happens until a listener is set. The action itself opens MyPolisActivity
                // with an empty Bundle and logs a myGroups event, rather than calling the
                // listener.
                if (listener != null) {
                    // Casting getContext() to Activity requires the parent RecyclerView to live in
                    // an Activity context.
                    MyPolisActivity.start((Activity) getContext(), new Bundle());
                    MobclickAgent.onEvent(activity, "myGroups");
                }
            });

        } else if (holder instanceof RecommendMovieGroupViewHolder) {
            // View type 3 rows: the item must be a CollectedMovieGroupEntity. Its groups are shown
            // horizontally with recommend set to true, which in UserMovieGroupAdapter changes only
            // the analytics label.
            RecommendMovieGroupViewHolder recommendMovieHolder = (RecommendMovieGroupViewHolder) holder;
            CollectedMovieGroupEntity entity = (CollectedMovieGroupEntity) items.get(position);

            UserMovieGroupAdapter adapter = new UserMovieGroupAdapter<>(activity, entity.getData(), true);
            recommendMovieHolder.mRecommendMovieGroupRv.setAdapter(adapter);
            recommendMovieHolder.mRecommendMovieGroupRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        } else if (holder instanceof RecommendTopicViewHolder) {
            // View type 4 rows reuse MyTopicAdapter for a vertical list of the topic entity's
            // data, with no title and no click handling.
            RecommendTopicViewHolder recommendTopicHolder = (RecommendTopicViewHolder) holder;
            MyTopicEntity entity = (MyTopicEntity) items.get(position);

            // adapter
            MyTopicAdapter adapter = new MyTopicAdapter(activity, entity.getData());

            recommendTopicHolder.mRecommendTopicRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recommendTopicHolder.mRecommendTopicRv.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // One row per element, so an empty list shows no rows at all, not an empty-state holder.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a MovieGroupEntity gives 0, and a CollectedMovieGroupEntity of type 6 gives 6.
        // Any other object gives 5, which has no case in onCreateViewHolder and so gets the
        // empty-state layout.
        Object object = items.get(position);
        if (object instanceof MovieGroupEntity) {
            return 0;
        } else if (object instanceof CollectedMovieGroupEntity) {
            return ((CollectedMovieGroupEntity) object).getType();
        } else if (object instanceof MyTopicEntity) {
            return ((MyTopicEntity) object).getType();
        }
        return 5;
    }

    /**
     * Replaces any earlier listener; passing null turns the click callbacks off.
     */
    public void setmOnItemListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**************************************************
     **********************ViewHolder*******************
     **************************************************/

    static class MovieGroupViewHolder extends ClickableViewHolder {
        /**
         * Shared by view types 0, 1 and 6; which of its controls are visible is set on each bind.
         */
        @BindView(R.id.tv_movie_group_title)
        TextView mMovieGroupTitle;
        @BindView(R.id.ll_load_more)
        LinearLayout mLoadMore;
        @BindView(R.id.movie_group_recycler_view)
        RecyclerView movieGroupRecyclerView;
        @BindView(R.id.ll_create_container)
        LinearLayout mCreateContainer;
        @BindView(R.id.ll_create_movie_group)
        LinearLayout mCreateMovieGroup;
        @BindView(R.id.tv_manage)
        TextView mTvManage;

        MovieGroupViewHolder(View itemView) {
            super(itemView);
            // Binding runs in the constructor, so every field is set before onBindViewHolder reads
            // it.
            ButterKnife.bind(this, itemView);
        }
    }

    static class TopicViewHolder extends ClickableViewHolder {
        /**
         * Layout for view type 2: a title, a manage link and two nested lists.
         */
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_manage)
        TextView mTvManage;
        @BindView(R.id.tag_rv)
        RecyclerView mTagRv;
        @BindView(R.id.topic_rv)
        RecyclerView mTopicRv;

        TopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class RecommendMovieGroupViewHolder extends ClickableViewHolder {
        /**
         * Layout for view type 3, holding one list filled horizontally.
         */
        @BindView(R.id.recommend_movie_group_rv)
        RecyclerView mRecommendMovieGroupRv;

        public RecommendMovieGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class RecommendTopicViewHolder extends ClickableViewHolder {
        /**
         * Layout for view type 4, holding one list filled vertically.
         */
        @BindView(R.id.recommend_topic_rv)
        RecyclerView mRecommendTopicRv;

        public RecommendTopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class EmptyViewHolder extends ClickableViewHolder {
        /**
         * Used for any view type without its own case. onBindViewHolder has no branch for it, so
         * its image and text show whatever the layout defines.
         */
        @BindView(R.id.img)
        ImageView mImage;
        @BindView(R.id.text)
        TextView mText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /***************************************************
     **********************Holder创建*******************
     **************************************************/

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stores the parent's context for getContext(), which the bind step and click handlers
        // read; it is refreshed on each holder creation.
        setContext(parent.getContext());
        switch (viewType) {
            // Types 0, 1 and 6 share one layout; the bind branch decides which of its controls
            // show.
            case 0:
            case 1:
            case 6:
                return new MovieGroupViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_user_fragment, parent, false));
            case 2:
                return new TopicViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_user_fragment_4, parent, false));
            case 3:
                return new RecommendMovieGroupViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_user_fragment_2, parent, false));
            case 4:
                return new RecommendTopicViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_user_fragment_3, parent, false));

            // Covers 5 and any other type an entity reports.
            default:
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_hot_movie_list_2, parent, false));
        }
    }

    /***************************************************
     *************************回调*********************
     **************************************************/

    public interface ItemActionListener {
        /**
         * isCreate is true from the own-group list and false from the collected list.
         */
        void onMoreRequested(boolean isCreate);

        /**
         * Sent only by the create link of an own-group row.
         */
        void onCreateRequested();
    }
}
