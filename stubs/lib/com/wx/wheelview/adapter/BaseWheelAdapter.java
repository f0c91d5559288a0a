// Stand-in for WheelView (wx) 1.3 com.wx.wheelview.adapter.BaseWheelAdapter (no artifact served):
// a list adapter for WheelView that adds wheelSize/2 blank rows above and below the data, so the
// first and last data rows can reach the middle of the wheel.
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseWheelAdapter<T> extends BaseAdapter {
    protected List<T> mList;
    protected int mWheelSize = 1;

    /** Binds data row position (0-based, without the blank rows). */
    protected abstract View bindView(int position, View convertView, ViewGroup parent);

    public final BaseWheelAdapter<T> setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        notifyDataSetChanged();
        return this;
    }

    public BaseWheelAdapter<T> setData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
        return this;
    }

    public int getDataCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public final int getCount() {
        return getDataCount() == 0 ? 0 : getDataCount() + mWheelSize - 1;
    }

    @Override
    public final T getItem(int position) {
        int real = position - mWheelSize / 2;
        return real >= 0 && real < getDataCount() ? mList.get(real) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int real = position - mWheelSize / 2;
        boolean blank = real < 0 || real >= getDataCount();
        View view = bindView(blank ? 0 : real, convertView, parent);
        view.setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
