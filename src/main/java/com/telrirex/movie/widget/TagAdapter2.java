/*
 * Generic base adapter for tag views. Subclasses build each view with getView, and a
 * package-private listener is told about data changes. selectedSet holds the selected positions
 * and is exposed only inside the package.
 */
package com.telrirex.movie.widget;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter2<T> {
    private List<T> data;
    private HashSet<Integer> selectedSet = new HashSet<>();
    private OnDataChangedListener listener;

    public TagAdapter2(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        // A null list counts as 0 items, but getItem still calls data.get, so it needs a list.
        return data == null ? 0: data.size();
    }

    HashSet<Integer> getSelectedSet() {
        return selectedSet;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public T getItem(int position) {
        return data.get(position);
    }

    public void notifyDataChanged() {
        // setOnDataChangedListener must have been called first, because listener is used without a
        // null check.
        listener.onDataChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    interface OnDataChangedListener {
        void onDataChanged();
    }
}
