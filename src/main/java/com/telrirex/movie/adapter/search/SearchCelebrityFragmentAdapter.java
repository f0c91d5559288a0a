/*
 * Shows celebrity search results in a RecyclerView, each as a full or a compact row depending on
 * the constructor flag, plus a single empty-state row when a search finds nothing. setData and
 * appendData grow the shared list, and emptyState adds the extra empty row; clear resets both.
 * getItemViewType picks type 1 or 2 for each position, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it.
 */
package com.telrirex.movie.adapter.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.search.CelebrityEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;

import java.util.List;

/*
0: normal
1: empty view
 */

public class SearchCelebrityFragmentAdapter extends AbsRecyclerViewAdapter {
    /**
     * Held by reference and changed in place by appendData and clear, so the caller's list changes
     * too.
     */
    private List<CelebrityEntity.DataBean> dataList;
    /**
     * Only ever 0 or 1 here; it is added to the item count and, when 1, makes every position take
     * the empty type.
     */
    private int emptyState = 0;
    private boolean useCompactLayout = false;


    public SearchCelebrityFragmentAdapter(RecyclerView rv, List<CelebrityEntity.DataBean> dataList) {
        super(rv);

        this.dataList = dataList;
    }

    public SearchCelebrityFragmentAdapter(RecyclerView rv, List<CelebrityEntity.DataBean> dataList, boolean useCompactLayout) {
        super(rv);

        this.dataList = dataList;
        this.useCompactLayout = useCompactLayout;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        // The size check keeps dataList.get from running against an empty list.
        if (holder instanceof ItemViewHolder && dataList.size() > 0) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            CelebrityEntity.DataBean data = dataList.get(position);
            itemViewHolder.mNameText.setText(data.getName());

            // The prefix is set first and the birthplace is appended only when present, so a null
            // birthplace leaves just the prefix.
            itemViewHolder.mBirthplaceText.setText(R.string.filmmaker_birthplace_prefix);
            if (data.getBirthplace() != null) {
                itemViewHolder.mBirthplaceText.append(data.getBirthplace());
            }

            itemViewHolder.mBirthDateText.setText(R.string.filmmaker_birth_date_prefix);
            if (data.getBirthday() != null) {
                itemViewHolder.mBirthDateText.append(data.getBirthday());
            }

            // The URL is built with the celebrity category and a 0.25 factor; the full row passes
            // true to loadAvatar, and the compact row below passes false.
            String url = ImageUrlBuilder.buildImageUrl(data.getAvatar(), "celebrity", 0.25f);
            ApiRequestHelper.loadAvatar(itemViewHolder.mImage, true, url);
        } else if (holder instanceof CelebrityViewHolder && dataList.size() > 0) {
            CelebrityViewHolder celebrityViewHolder = (CelebrityViewHolder) holder;
            CelebrityEntity.DataBean data = dataList.get(position);

            String url = ImageUrlBuilder.buildImageUrl(data.getAvatar(), "celebrity", 0.25f);
            ApiRequestHelper.loadAvatar(celebrityViewHolder.mImage, false, url);

            celebrityViewHolder.mNameText.setText(data.getName());
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).mText.setText(R.string.text_search_empty);
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * A non-empty list clears the flag and appends; an empty one sets the flag and only refreshes,
     * so whatever the list already held stays and one more row is counted. Example: with 0 items,
     * an empty result gives a count of 1, which is a single empty row.
     */
    public void setData(List<CelebrityEntity.DataBean> list) {
        if (list.size() > 0) {
            emptyState = 0;
            appendData(list);
        } else {
            emptyState = 1;
            notifyDataSetChanged();
        }
    }

    public void clear() {
        emptyState = 0;
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size() + emptyState;
    }

    @Override
    public int getItemViewType(int position) {
        if (emptyState == 1) {
            return 2;
        }

        // With emptyState at 0 the count equals the list size, so every position lands below it
        // and gets type 1.
        return position < dataList.size() ? 1 : 2;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        View view;

        switch (viewType) {
            case 1:
                // Type 1 splits on the layout flag: compact inflates the compact layout with
                // CelebrityViewHolder, and otherwise the _2 layout is used with ItemViewHolder.
                if (useCompactLayout) {
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_search_celebrity_fragment, parent, false);

                    viewHolder = new SearchCelebrityFragmentAdapter.CelebrityViewHolder(view);
                    break;
                }
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_celebrity_fragment_2, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_celebrity_fragment_3, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
        }

        return (ClickableViewHolder) viewHolder;
    }

    /**
     * Adds to the end and refreshes the whole list; unlike setData, it leaves emptyState
     * untouched.
     */
    public void appendData(List<CelebrityEntity.DataBean> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.search_celebrity_fragment_image)
        protected ImageView mImage;

        @BindView(R.id.search_celebrity_fragment_name_text)
        protected TextView mNameText;

        @BindView(R.id.tv_birthplace)
        protected TextView mBirthplaceText;

        @BindView(R.id.tv_birth_date)
        protected TextView mBirthDateText;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Empty-state row; only its text is set on bind, to the no-results string.
     */
    public static class EmptyViewHolder extends ClickableViewHolder {
        @BindView(R.id.iv_image)
        ImageView mImage;

        @BindView(R.id.tv_text)
        TextView mText;

        public EmptyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public static class CelebrityViewHolder extends ClickableViewHolder {
        @BindView(R.id.search_celebrity_fragment_image_2)
        ImageView mImage;

        @BindView(R.id.search_user_fragment_name_2)
        TextView mNameText;

        public CelebrityViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
