/*
 * Shows a grid of recent pictures, each with a checkbox and, when selected, its selection order
 * number, and caps the selection at nine. Every bind recounts selections over the whole list to
 * get the order number and to decide whether the checkbox may still be clicked. Check changes are
 * passed to the OnPicSelectListener with the number view and position. The selected flags
 * themselves are not changed here, so the listener must update them and refresh the list for
 * numbers and limits to follow.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.user.SelectPicEntity;
import com.telrirex.movie.util.ToastUtils;

import java.util.List;

public class RecentPicAdapter extends RecyclerView.Adapter<RecentPicAdapter.RecentPicHolder> {

    private List<SelectPicEntity> entities;
    private Context context;
    private OnPicSelectListener picListener;

    public RecentPicAdapter(Context context, List<SelectPicEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public void setOnPicSelectListener(OnPicSelectListener listener) {
        this.picListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than throwing.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecentPicHolder holder, int position) {
        SelectPicEntity entity = entities.get(position);

        // Order number = selected items before this position, plus one below. Example: positions
        // 1, 4 and 6 selected; binding position 4 counts one earlier selection and shows "2".
        int checkNum = 0;
        for (int i = 0; i < position; i++) {
            if (entities.get(i).isSelected())
                checkNum++;
        }

        // Counts all selections to enforce the limit of nine.
        int selectCount = 0;
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).isSelected()) {
                selectCount++;
            }
        }

        // At nine selections, unselected pictures become unclickable while selected ones stay
        // clickable so they can still be unchecked.
        if (selectCount < 9 || entity.isSelected()) {
            holder.mCheckBox.setClickable(true);
        } else {
            holder.mCheckBox.setClickable(false);
        }

        Glide.with(context).load(entity.getPath()).into(holder.mImageView);

        // The listener is removed before setChecked, so restoring a recycled checkbox's state does
        // not fire onSelected or onDeselected for a change the user never made.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        if (entity.isSelected()) {
            holder.mTvNum.setVisibility(View.VISIBLE);
            holder.mTvNum.setText(String.valueOf(checkNum + 1));
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mTvNum.setVisibility(View.INVISIBLE);
            holder.mCheckBox.setChecked(false);
        }
        // Attached only after the state is set, so it reports only user-driven changes, using the
        // position captured at this bind.
        holder.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (picListener != null) {
                if (isChecked)
                    picListener.onSelected(holder.mTvNum, position);
                else
                    picListener.onDeselected(holder.mTvNum, position);
            }
        });

        // Tapping the frame of a picture whose checkbox is disabled explains the nine-picture
        // limit; otherwise the tap does nothing here.
        holder.mLayout.setOnClickListener(v -> {
            if (!holder.mCheckBox.isClickable()) {
                ToastUtils.showToast(R.string.pic_more_than_nine);
            }
        });
    }

    @NonNull
    @Override
    public RecentPicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_recent_pic, parent, false);
        return new RecentPicHolder(v);
    }

    public static class RecentPicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView mImageView;
        @BindView(R.id.ck_select)
        CheckBox mCheckBox;
        @BindView(R.id.tv_num)
        TextView mTvNum;
        @BindView(R.id.layout)
        FrameLayout mLayout;

        public RecentPicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The TextView is passed so the receiver can update the number shown on that row directly.
     */
    public interface OnPicSelectListener {
        void onSelected(TextView tvNum, int position);

        void onDeselected(TextView tvNum, int position);
    }
}
