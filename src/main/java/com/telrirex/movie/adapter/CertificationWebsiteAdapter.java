/*
 * Lists a certification's website entries; a tap opens an entry in SlideDetailActivity and a long
 * press offers a copy option in a popup. In editable mode each row also shows edit and delete
 * controls. Edit is handed to the OnSiteActionListener, while delete first removes the entry from
 * the list that was passed to the constructor and then tells the listener. The context used to
 * start activities is stored on the base adapter when holders are created.
 */
package com.telrirex.movie.adapter;

import android.content.Intent;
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
import com.telrirex.movie.entity.certification.CertificationDetailEntity;
import com.telrirex.movie.module.home.SlideDetailActivity;
import com.telrirex.movie.util.AppConstants;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.widget.CommentPopupWindow;

import java.util.List;

public class CertificationWebsiteAdapter extends AbsRecyclerViewAdapter {

    /**
     * The caller's own list, changed in place by delete; null counts as empty.
     */
    private List<CertificationDetailEntity.DataBean.UrlBean> urls;

    /**
     * When false, rows hide edit and delete, so the listener is never called from them.
     */
    private boolean editable = true;

    private OnSiteActionListener itemClickListener;

    public CertificationWebsiteAdapter(RecyclerView recyclerView, List<CertificationDetailEntity.DataBean.UrlBean> urls, boolean editable) {
        super(recyclerView);
        this.urls = urls;
        this.editable = editable;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            CertificationDetailEntity.DataBean.UrlBean urlBean = urls.get(position);
            viewHolder.mSite.setText(urlBean.getDesc());

            viewHolder.mSite.setOnClickListener(v -> {
                // Skips the tap while ClickThrottle reports a rapid click, so quick repeated taps
                // do not open the page several times.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), SlideDetailActivity.class);
                // The detail page receives the entry's url under the "url" extra.
                intent.putExtra("url", urlBean.getUrl());
                getContext().startActivity(intent);
            });
            //长按弹出选项弹窗
            viewHolder.mSite.setOnLongClickListener(v -> {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                CommentPopupWindow popupWindow = new CommentPopupWindow(v.getContext());
                // x is the view's horizontal centre on screen; for example, left 100 and width 300
                // give 250. y is the view's top.
                popupWindow.show(v, position, location[0] + v.getWidth() / 2, location[1],
                        AppConstants.OPTIONS_COPY, new CertificationWebsiteDialogListener(this, urlBean));
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            });
            if (editable) {
                viewHolder.mDelete.setVisibility(View.VISIBLE);
                viewHolder.mEdit.setVisibility(View.VISIBLE);

                // Edit only reports the bound position; the caller makes the change.
                viewHolder.mEdit.setOnClickListener(v -> itemClickListener.onEdit(v, position));
                viewHolder.mDelete.setOnClickListener(v -> {
                    // Removes the entry from the caller's list; e.g. deleting position 1 of 3
                    // leaves 2 entries, and the former position 2 becomes 1.
                    urls.remove(position);
                    notifyItemRemoved(position);
                    // The full refresh rebinds the remaining rows so their click handlers capture
                    // the new positions; without it, a later tap could act on the wrong index.
                    notifyDataSetChanged();
                    // The listener gets the index the entry had before removal; the entry is no
                    // longer in urls.
                    itemClickListener.onDelete(v, position);
                });
            } else {
                viewHolder.mDelete.setVisibility(View.GONE);
                viewHolder.mEdit.setVisibility(View.GONE);
            }
        }

        // The base adapter's bind runs after the row-specific setup, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null urls list gives zero rows instead of throwing.
        return urls != null ? urls.size() : 0;
    }

    public void setItemClickListener(OnSiteActionListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keeps the parent's context for getContext(), which the site tap uses to start the detail
        // page.
        setContext(parent.getContext());
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_certification_site_item, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.site_tv)
        TextView mSite;
        @BindView(R.id.site_edit_tv)
        TextView mEdit;
        @BindView(R.id.site_delete_iv)
        ImageView mDelete;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnSiteActionListener {
        void onEdit(View view, int position);

        void onDelete(View view, int position);
    }
}
