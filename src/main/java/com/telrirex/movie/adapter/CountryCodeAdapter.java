/*
 * Shows a list of countries with their dialing codes in a RecyclerView, grouped under sticky
 * headers by sort key. Rows and headers read the same entities list. getHeaderId keys each row by
 * the first character of its sort key, and onBindHeaderViewHolder shows that row's sort key as the
 * header text. Tapping a row passes its tel value to the listener registered through
 * setOnItemClickListener. Divider visibility compares each entry with the one after it.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.user.CountryEntity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.ItemViewHolder>
        implements StickyRecyclerHeadersAdapter<CountryCodeAdapter.HeadViewHolder> {
    public interface OnTelSelectedListener {
        void onTelSelected(String tel);
    }


    /**
     * Optional; when it is null, row taps do nothing.
     */
    private OnTelSelectedListener listener;

    private Context context;
    /**
     * The adapter keeps the caller's list reference and reads it on every bind and count.
     */
    private List<CountryEntity> entities;

    public CountryCodeAdapter(Context context, List<CountryEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public void setOnItemClickListener(OnTelSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_country_code,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CountryEntity entity = entities.get(position);
        holder.mTvName.setText(entity.getName());
        // The tel value is inserted into the format_tel string resource rather than shown raw.
        holder.mTvCode.setText(context.getString(R.string.format_tel, entity.getTel()));
        // The lambda captures this row's entity, so rebinding the holder for another position
        // replaces the listener with one for the new entry.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTelSelected(entity.getTel());
            }
        });
        // The last row hides its divider entirely with GONE. Any other row shows the divider only
        // when the next row has the same sort key, and uses INVISIBLE, which keeps its space,
        // before a new group starts. Example: keys A, A, B give VISIBLE, INVISIBLE, GONE.
        if (position == getItemCount() - 1) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            if (entities.get(position + 1).getSortKey().equals(entity.getSortKey())) {
                holder.mLine.setVisibility(View.VISIBLE);
            } else {
                holder.mLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the char code of the sort key's first character, so a key starting with
        // "B" gives 66. An empty sort key makes charAt throw here.
        return entities.get(position).getSortKey().charAt(0);
    }

    @Override
    public HeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_country_code_head, parent,
                false);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeadViewHolder holder, int position) {
        // The header shows the full sort key of the row at this position, while grouping uses only
        // its first character.
        holder.mTvHead.setText(entities.get(position).getSortKey());
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_code)
        TextView mTvCode;
        @BindView(R.id.line)
        View mLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_head)
        TextView mTvHead;

        HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
