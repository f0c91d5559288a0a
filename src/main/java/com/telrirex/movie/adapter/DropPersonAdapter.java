/*
 * Shows group members matching a search keyword, each with an avatar, a nickname with the matching
 * part coloured, and a share button. onBindViewHolder gets the avatar URL and loads the avatar
 * through ApiRequestHelper. A tap on the avatar opens the member's home page, and a tap on the
 * share button goes to the OnShareActionListener according to the member's shared flag. The
 * keyword is set at construction and can be replaced with setKeyword.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.movie.MovieGroupMemberEntity;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;

import java.util.List;

public class DropPersonAdapter extends RecyclerView.Adapter<DropPersonAdapter.ItemViewHolder> {
    public interface OnShareActionListener {
        void onShared(MovieGroupMemberEntity entity);
        void onUnshared(MovieGroupMemberEntity entity);
    }


    /**
     * Optional; with no listener set, the share button does nothing.
     */
    private OnShareActionListener listener;

    /**
     * Must be non-null when rows are bound, because it is upper-cased for matching.
     */
    private String keyword;

    private Context context;
    private List<MovieGroupMemberEntity> members;

    public DropPersonAdapter(Context context, List<MovieGroupMemberEntity> members, String keyword) {
        this.context = context;
        this.members = members;
        this.keyword = keyword;
    }

    public void setOnShareActionListener(OnShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        MovieGroupMemberEntity movieGroupMemberEntity = members.get(position);
        String url = ApiRequestHelper.getAvatarUrl(movieGroupMemberEntity.getAvatar(),
                movieGroupMemberEntity.getHeadimgurl());
        ApiRequestHelper.loadAvatar(holder.mImgUser, true, url);

        // When ClickThrottle.isRapidClick reports a rapid click, the tap is ignored. The context
        // is cast to Activity, so the adapter must be built with an Activity context.
        holder.mImgUser.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            HomePageActivity.start((Activity) context, movieGroupMemberEntity.getFans_id());
        });

        // Members who are shared get the shared label and one background. All others get the
        // to_share label and bg_sync.
        if (movieGroupMemberEntity.isShared()) {
            holder.mTvShare.setText(context.getString(R.string.shared));
            holder.mTvShare.setBackgroundResource(R.drawable.bg_radius_15_bdbdbd024bdf);
        } else {
            holder.mTvShare.setText(context.getString(R.string.to_share));
            holder.mTvShare.setBackgroundResource(R.drawable.bg_sync);
        }
        holder.mTvShare.setOnClickListener(v -> {
            if (listener != null) {
                // The flag is read at click time, not at bind time. onShared fires when the member
                // is already shared, and onUnshared fires otherwise.
                if (movieGroupMemberEntity.isShared()) {
                    listener.onShared(movieGroupMemberEntity);
                } else {
                    listener.onUnshared(movieGroupMemberEntity);
                }
            }
        });
        // Matching ignores case by upper-casing both strings, and the colour span is placed on the
        // original nickname using the index found. Example: nickname "Anna" with keyword "nn"
        // gives start 1 and end 3, which colours "nn". When there is no match, the plain nickname
        // is shown.
        int start = movieGroupMemberEntity.getNick_name().toUpperCase()
                .indexOf(keyword.toUpperCase());
        SpannableStringBuilder builder = new SpannableStringBuilder(movieGroupMemberEntity.getNick_name());
        if (start != -1) {
            int end = start + keyword.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    context.getResources().getColor(R.color.text_green));
            builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.mTvUserName.setText(builder);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_drop_person, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user)
        ImageView mImgUser;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_share)
        TextView mTvShare;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only the stored value changes; rows already on screen keep their old highlight until they
     * are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
