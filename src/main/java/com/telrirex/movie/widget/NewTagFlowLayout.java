/*
 * Extends the zhy FlowLayout to show tag views produced by a TagAdapter2. setAdapter registers
 * this layout as the adapter's data-change listener. Both that call and every later onDataChanged
 * run changeAdapter, which removes all children and creates a fresh view for each item. Each tag
 * view forwards its taps, with its position, to the current OnTagClickListener.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * Flow of tags built by a TagAdapter2; a tap on a tag goes to the OnTagClickListener.
 */
public class NewTagFlowLayout extends FlowLayout implements TagAdapter2.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter2<?> adapter;
    private OnTagClickListener onTagClickListener;

    public NewTagFlowLayout(Context context) {
        super(context);
    }

    public NewTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * The adapter must be non-null, because it is used right away. The views are built
     * immediately, so setting the adapter is enough to fill the layout.
     */
    public void setAdapter(TagAdapter2<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    @Override
    public void onDataChanged() {
        changeAdapter();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeAdapter() {
        // Every rebuild throws away all tag views and asks the adapter for new ones. Views are
        // never reused, and any state held only in the old views is lost.
        removeAllViews();
        TagAdapter2 tagAdapter = adapter;
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after the adapter still receives
                // taps. The boolean it returns is ignored.
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, NewTagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }
}
