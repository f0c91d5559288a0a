/*
 * Shows the selectable price plans and animates the chosen one. Rows read PriceEntity.DataBean
 * from prices and their selected flag from selectedStates; setData hands both in together. A tap
 * rewrites selectedStates so only that row is true, refreshes every row and reports the position.
 * The selected row swaps its background layout for a foreground card that slides left. Until a row
 * is tapped, the end of position 0's slide calls onVisible.
 */
package com.telrirex.movie.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.user.PriceEntity;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.widget.MoneyView;
import com.telrirex.movie.widget.RightBottomShadowLayout;

import java.util.ArrayList;
import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Empty until setData, so no row binds before selectedStates exists.
     */
    private List<PriceEntity.DataBean> prices = new ArrayList<>();

    private OnPayItemClickListener itemClickListener;
    /**
     * Same object the caller passed to setData, keyed by position. The tap handler writes into it,
     * so the caller sees the new choice. Every bound position needs an entry: get returns null for
     * a missing key, and the if unboxes it.
     */
    private SparseArray<Boolean> selectedStates;
    /**
     * True until the first tap. It gates the onVisible call so that only row 0 selected through
     * setData triggers it, before any tap.
     */
    private boolean autoVisible = true;


    public PayAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PayItemViewHolder) {
            PayItemViewHolder itemViewHolder = (PayItemViewHolder) holder;
            final PriceEntity.DataBean dataBean = prices.get(position);
            itemViewHolder.tvBefore.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //原价
            // An empty field leaves its view unchanged, so a recycled row keeps the text it last
            // showed.
            if (!TextUtils.isEmpty(dataBean.getTime())){
                itemViewHolder.tvMonth.setText(dataBean.getTime());
                itemViewHolder.tvMonthFg.setText(dataBean.getTime());
            }
            if (!TextUtils.isEmpty(dataBean.getPrice())){
                itemViewHolder.tvBefore.setText(dataBean.getPrice());
            }
            if (!TextUtils.isEmpty(dataBean.getAverage_price())){
                itemViewHolder.tvSingle.setText(dataBean.getAverage_price());
            }
            if (!TextUtils.isEmpty(dataBean.getDiscount_price())){
                // substring(1) drops the first character of discount_price before passing it to
                // both MoneyViews; a one-character value becomes an empty string.
                itemViewHolder.tvTotal.setMoneyText(dataBean.getDiscount_price().substring(1));
                itemViewHolder.tvTotalFg.setMoneyText(dataBean.getDiscount_price().substring(1));
            }
            if (selectedStates.get(position)) {
                itemViewHolder.layoutBg.setVisibility(View.GONE);
                itemViewHolder.layoutFg.setVisibility(View.VISIBLE);
                // Slides from the card's current offset to -20 dp over 200 ms, so rebinding an
                // already selected row leaves it at -20 dp instead of jumping.
                ObjectAnimator animator = ObjectAnimator.ofFloat(itemViewHolder.layoutFg, "translationX", itemViewHolder.layoutFg.getTranslationX(), ImageUtils.dpToPx(-20.0F));
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(200);
                animator.start();
                // Adding the listener after start still catches the end, because the animation
                // finishes on a later frame.
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (position == 0 && autoVisible) {
                            itemClickListener.onVisible();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                // Only a card that was showing is slid toward +20 dp; it is hidden right after the
                // animation starts.
                if (itemViewHolder.layoutFg.getVisibility() == View.VISIBLE) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(itemViewHolder.layoutFg, "translationX", itemViewHolder.layoutFg.getTranslationX(), ImageUtils.dpToPx(20.0F));
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setDuration(200);
                    animator.start();
                }
                itemViewHolder.layoutFg.setVisibility(View.GONE);
                itemViewHolder.layoutBg.setVisibility(View.VISIBLE);
            }
            if (itemClickListener != null) {
                itemViewHolder.itemView.setOnClickListener(v -> {
                    // Clearing autoVisible stops later animation ends on row 0 from calling
                    // onVisible.
                    autoVisible = false;
                    for (int i = 0; i < prices.size(); i++) {
                        if (i == position) { //第position个被选中了
                            selectedStates.put(i, true); //其余的状态都是未选中
                        } else {
                            selectedStates.put(i, false);
                        }
                    }
                    // notifyDataSetChanged queues a rebind of every row, which slides in the new
                    // choice and hides the old one. onItemSelected is told the position before
                    // that rebind takes place.
                    notifyDataSetChanged();
                    itemClickListener.onItemSelected(position);
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_layout, parent, false);
        return new PayItemViewHolder(view);
    }

    public void setItemClickListener(OnPayItemClickListener listener){
        this.itemClickListener = listener;
    }

    class PayItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_bg)
        ConstraintLayout layoutBg;
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_before)
        TextView tvBefore;
        @BindView(R.id.tv_single)
        TextView tvSingle;
        @BindView(R.id.tv_total)
        MoneyView tvTotal;

        @BindView(R.id.layout_fg)
        RightBottomShadowLayout layoutFg;
        @BindView(R.id.tv_month_fg)
        TextView tvMonthFg;
        @BindView(R.id.tv_total_fg)
        MoneyView tvTotalFg;

        PayItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnPayItemClickListener {
        void onItemSelected(int position);

        void onVisible();
    }

    /**
     * Replaces both references without copying; prices and selectedStates must line up by
     * position.
     */
    public void setData(List<PriceEntity.DataBean> prices, SparseArray<Boolean> selectedStates) {
        this.prices = prices;
        this.selectedStates = selectedStates;
        notifyDataSetChanged();
    }

}
