/*
 * Shows calendar entries in a grid that mixes full-width header rows, one-column picture cells and
 * full-width placeholder rows. Each entry's data picks its type: calendar id -1 is a placeholder,
 * isHead is a header, and anything else is a body cell. getSpanSize returns column counts for a
 * three-column grid, and body cells get a fixed height worked out from the screen width. Tapping a
 * body cell reports its calendar id to an OnItemClickListener, which must be set before the cell
 * is bound.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.calendar.CalendarListInfo;
import com.telrirex.movie.util.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class CalendarDetailAdapter extends RecyclerView.Adapter {

    private static final int ITEM_VIEW_TYPE_TITLE = 0;

    private static final int ITEM_VIEW_TYPE_BODY = 1;

    private static final int ITEM_VIEW_TYPE_EMPTY = 2;

    private Context context;
    private List<CalendarListInfo.Calendar> calendars = new ArrayList<>();
    /**
     * Stays 0 if no WindowManager is available, which gives body cells zero height.
     */
    private int itemHeight;
    private OnItemClickListener itemClickListener;

    public CalendarDetailAdapter(Context context) {
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            // Twice the width of one column after taking 60 px from the screen width; for 1080 px,
            // (1080 - 60) / 3 * 2 = 340 * 2 = 680, with the division done first in int arithmetic.
            itemHeight = (dm.widthPixels - 60) / 3 * 2;
        }
    }

    public void setCalendars(List<CalendarListInfo.Calendar> calendars) {
        this.calendars = calendars;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end count as body, so the list is never indexed out of range here.
        if (position >= getItemCount()) {
            return ITEM_VIEW_TYPE_BODY;
        } else if (calendars.get(position).getCalendar_id() == -1) {
            return ITEM_VIEW_TYPE_EMPTY;
        } else {
            return calendars.get(position).isHead() ? ITEM_VIEW_TYPE_TITLE : ITEM_VIEW_TYPE_BODY;
        }
    }

    /**
     * Headers and placeholders (through the default branch) span 3 columns and body cells span 1,
     * which fits a three-column grid.
     */
    public int getSpanSize(int position) {
        switch (getItemViewType(position)) {
            case ITEM_VIEW_TYPE_TITLE:
                return 3;
            case ITEM_VIEW_TYPE_BODY:
                return 1;
            default:
                return 3;
        }
    }

    @Override
    public int getItemCount() {
        return calendars.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows have nothing to bind.
        CalendarListInfo.Calendar calendar = calendars.get(position);
        if (calendar.getCalendar_id() == -1) {
            return;
        }
        if (calendar.isHead()) {
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                // Shows the first seven characters of the day string; a day shorter than seven
                // characters throws StringIndexOutOfBoundsException.
                viewHolder.textView.setText(calendar.getDay().substring(0, 7));
            }
        } else {
            if (holder instanceof BodyViewHolder) {
                BodyViewHolder viewHolder = (BodyViewHolder) holder;
                viewHolder.container.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.container.getLayoutParams();
                // Each bind sets the height from itemHeight, which the constructor computes.
                lp.height = itemHeight;
                viewHolder.container.setLayoutParams(lp);

                // Body cells pass a 0.33f factor to ImageUrlBuilder.
                String url = ImageUrlBuilder.buildImageUrl(calendar.getPhoto(), "calendar", 0.33f);
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.color.image_placeholder)
                        .error(R.drawable.img_load_error)
                        .dontAnimate();

                Glide.with(context)
                        .load(url)
                        .apply(options)
                        .into(viewHolder.imageView);

                viewHolder.textView.setText(calendar.getDay());

                // The listener is read at bind time, so one set later reaches only cells bound
                // after that.
                if (itemClickListener != null) {
                    viewHolder.itemView.setOnClickListener(v -> {
                        // The lambda captures this row's calendar, so a tap reports this cell's
                        // id.
                        itemClickListener.onItemClick(calendar.getCalendar_id());
                    });
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case ITEM_VIEW_TYPE_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_detail_2, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            case ITEM_VIEW_TYPE_EMPTY:
                // Placeholder rows reuse the item_polis_dynamic_load_more layout.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_polis_dynamic_load_more, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
            case ITEM_VIEW_TYPE_BODY:
            // Body is also the fallback for any unknown type.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_detail, parent, false);
                viewHolder = new BodyViewHolder(view);
                break;
        }

        return viewHolder;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.calendar_detail_text_view_2)
        TextView textView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class BodyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView imageView;

        @BindView(R.id.calendar_detail_text_view)
        TextView textView;

        @BindView(R.id.container)
        LinearLayout container;

        BodyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
            // No fields here are annotated, so this binds nothing.
            ButterKnife.bind(this, itemView);
        }
    }
}
