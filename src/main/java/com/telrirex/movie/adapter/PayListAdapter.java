/*
 * Shows a list of payment records, one row per PayOrderEntity.DataBean, using a single row type.
 * The list passed in is kept by reference, so the caller's changes show once the RecyclerView is
 * notified. It must be non-null, because the row count is its size.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.pay.PayOrderEntity;

import java.util.List;

public class PayListAdapter extends AbsRecyclerViewAdapter {

    private List<PayOrderEntity.DataBean> prices;

    public PayListAdapter(RecyclerView recyclerView, List<PayOrderEntity.DataBean> prices) {
        super(recyclerView);
        this.prices = prices;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof PayListItemViewHolder) {
            PayOrderEntity.DataBean dataBean = prices.get(position);
            PayListItemViewHolder itemViewHolder = (PayListItemViewHolder) holder;
            // The first row has no divider above it, and only the last row shows the soft line. In
            // a one-item list, position 0 both hides the divider and shows the soft line.
            if (position == 0){
                itemViewHolder.dividerLine.setVisibility(View.GONE);
            }else {
                itemViewHolder.dividerLine.setVisibility(View.VISIBLE);
            }
            if (position == prices.size() - 1){
                itemViewHolder.softLine.setVisibility(View.VISIBLE);
            }else {
                itemViewHolder.softLine.setVisibility(View.GONE);
            }
            // Fields map as the holder names them: pay method fills tvID, valid time fills
            // tvMonth, during time fills tvExpiry and money fills tvMoney.
            itemViewHolder.tvID.setText(dataBean.getPay_method());
            itemViewHolder.tvMonth.setText(dataBean.getValid_time());
            itemViewHolder.tvExpiry.setText(dataBean.getDuring_time());
            itemViewHolder.tvMoney.setText(dataBean.getMoney());
        }
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The base adapter needs its context set before rows are built; it is taken from the
        // parent each time a holder is created.
        super.setContext(parent.getContext());
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_list_layout, parent, false);
        return new PayListItemViewHolder(view);
    }

    class PayListItemViewHolder extends ClickableViewHolder {

        @BindView(R.id.tv_id)
        TextView tvID;
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_expiry)
        TextView tvExpiry;
        @BindView(R.id.divider)
        View dividerLine;
        @BindView(R.id.soft_line)
        View softLine;


        PayListItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
