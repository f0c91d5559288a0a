/*
 * Shows a two-column grid of past festivals that fades in and out over the host screen and reports
 * which festival number the user picks. A caller registers an OnFestivalSelectListener and then
 * calls showFestivals with the list and the number to mark as selected. onReload must already have
 * built mAdapter, because showFestivals uses it directly. Tapping a cell stores that festival's
 * number and forwards it to the listener, while the cancel and confirm views both only hide the
 * fragment.
 */
package com.telrirex.movie.module.community;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.PreviousFestivalAdapter;
import com.telrirex.movie.entity.community.FestivalEntity;
import com.telrirex.movie.module.home.detail.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public final class PreviousFestivalFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    protected RecyclerView mRecyclerView;

    private PreviousFestivalAdapter mAdapter;
    /**
     * Holds the festival number of the last tapped cell, read from the bean rather than the grid
     * position; it starts at 0.
     */
    private int mSelectedNumber = 0;

    private List<FestivalEntity.FestivalBean> mFestivals = new ArrayList<>();

    public interface OnFestivalSelectListener {
        void onFestivalSelected(int festivalNum);
    }

    private OnFestivalSelectListener mItemClickListener;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_previous_festival;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a context the grid cannot be built, so setup is skipped entirely.
        if (null == getContext()) {
            return;
        }
        onReload();
    }

    @Override
    protected void onReload() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new PreviousFestivalAdapter(mRecyclerView, mFestivals);
        mRecyclerView.setAdapter(mAdapter);
        // The position indexes mFestivals, the list handed to the adapter, so both must stay in
        // the same order.
        mAdapter.setOnItemClickListener((pos, holder) -> {
            mSelectedNumber = mFestivals.get(pos).getNumber();
            if (null != mItemClickListener) {
                mItemClickListener.onFestivalSelected(mSelectedNumber);
            }
        });
    }

    @OnClick({R.id.ivCancel, R.id.tvConfirm})
    @Override
    public void onClick(View view) {
        hideWithFade();
    }

    public void hideWithFade() {
        if (null != dialog) {
            dialog.hide();
        }
        // The fade transaction is only committed while the fragment is resumed; otherwise only the
        // inherited shown flag is set to false and no transaction runs.
        if (isResumed()) {
            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out).hide(this).commit();
            setUserVisibleHint(false);
        } else {
            shown = false;
        }
    }

    public void showWithFade() {
        if (null != dialog) {
            dialog.show();
        }
        if (isResumed()) {
            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out).show(this).commit();
            setUserVisibleHint(true);
        } else {
            shown = true;
        }
    }


    public void setOnItemClickListener(OnFestivalSelectListener listener) {
        mItemClickListener = listener;
    }

    public void showFestivals(List<FestivalEntity.FestivalBean> festivals, int selectedNum) {
        mAdapter.setSelectedNumber(selectedNum);
        // The adapter gets items only while mFestivals is empty, but the selected number is passed
        // on every call.
        if (0 == mFestivals.size()) {
            mAdapter.replaceItems(festivals);
        }
        showWithFade();
    }
}
