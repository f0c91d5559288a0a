/*
 * Shows a list of strings in a three-column grid and passes a tapped item to whichever
 * ItemClickListener was last set. initData builds the empty list, the adapter and the grid
 * manager. The adapter's click lambda reads the listener field at click time, so
 * setItemClickListener works whether it is called before or after initData.
 */
package com.telrirex.movie.module.common;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.YanWenZiAdapter;
import com.telrirex.movie.base.RxLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class YanWenZiFragment extends RxLazyFragment {

    /**
     * Owned here and passed to the adapter; it starts empty.
     */
    private List<String> items;
    private YanWenZiAdapter adapter;
    private ItemClickListener itemClickListener;

    @BindView(R.id.yanwenzi_rv)
    RecyclerView yanwenzi_rv;

    @Override
    public void initData(Bundle savedInstanceState) {
        items = new ArrayList<>();
        adapter = new YanWenZiAdapter(items);
        // A click with no listener set is ignored.
        adapter.setItemClickListener(item -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
        yanwenzi_rv.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        yanwenzi_rv.setLayoutManager(gridLayoutManager);
    }

    @OnClick
    protected void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yanwenzi_fragment;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(String item);
    }
}
