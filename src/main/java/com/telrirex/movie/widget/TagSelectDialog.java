/*
 * A dialog built entirely in code. It contains a title, a scrollable FlowLayout of pill-shaped tag
 * TextViews, and a confirm text. A boolean array parallel to the tag list records which tags are
 * toggled on, and applyState repaints a tag after each tap. On confirm, the names of the selected
 * tags are collected in list order, the dialog is dismissed, and the listener receives them.
 */
package com.telrirex.movie.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.util.ImageUtils;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick some of the given tags (tap to select or deselect) and hands the names of the
 * chosen ones to the listener on confirm.
 */
public class TagSelectDialog extends Dialog {

    public interface OnTagsSelectedListener {
        void onTagsSelected(ArrayList<String> tags);
    }

    private final List<Tag> tags;
    /**
     * Holds one flag per tag, by index, sized when the dialog is constructed. All tags start
     * unselected.
     */
    private final boolean[] selected;
    private final OnTagsSelectedListener listener;

    public TagSelectDialog(Context context, List<Tag> tags, OnTagsSelectedListener listener) {
        super(context);
        // A null list is treated as empty. The dialog then shows only the title and confirm, and
        // confirming passes an empty list.
        this.tags = tags == null ? new ArrayList<>() : tags;
        this.selected = new boolean[this.tags.size()];
        this.listener = listener;
        // This must come before setContentView, because window features cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(context));
    }

    private LinearLayout buildContent(Context context) {
        int padding = ImageUtils.dpToPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText(R.string.tag_select_title);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(title);

        FlowLayout flow = new FlowLayout(context);
        for (int i = 0; i < tags.size(); i++) {
            // Each tag's click handler captures its own index and its own TextView.
            final int index = i;
            TextView tagView = new TextView(context);
            tagView.setText(tags.get(i).getTag());
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int tagPad = ImageUtils.dpToPx(context, 8);
            tagView.setPadding(tagPad, tagPad / 2, tagPad, tagPad / 2);
            applyState(tagView, false);
            tagView.setOnClickListener(v -> {
                selected[index] = !selected[index];
                applyState(tagView, selected[index]);
            });
            // MarginLayoutParams give each tag an 8dp gap above and to its right inside the flow.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, tagPad, tagPad, 0);
            flow.addView(tagView, lp);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(flow);
        // A height of 0 with weight 1 lets the scroll area take the space left after the title and
        // confirm. Long tag lists then scroll instead of pushing confirm out of view.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView confirm = new TextView(context);
        confirm.setText(R.string.tag_select_confirm);
        confirm.setTextColor(Color.parseColor("#FF7E42"));
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        confirm.setGravity(Gravity.END);
        confirm.setPadding(0, padding, 0, 0);
        confirm.setOnClickListener(v -> {
            // The names follow the tag list order, not the order of taps. Duplicate names are all
            // included.
            ArrayList<String> chosen = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++) {
                if (selected[i]) {
                    chosen.add(tags.get(i).getTag());
                }
            }
            // The dialog is dismissed before the listener runs, so the listener can safely open
            // another dialog.
            dismiss();
            if (listener != null) {
                listener.onTagsSelected(chosen);
            }
        });
        root.addView(confirm);
        return root;
    }

    /**
     * A new drawable is made on each call. The radius of 100 is in pixels and gives a pill shape
     * to any tag shorter than 200px.
     */
    private static void applyState(TextView view, boolean isSelected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(100);
        background.setColor(isSelected ? Color.parseColor("#FF7E42") : Color.parseColor("#F2F2F2"));
        view.setBackground(background);
        view.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#666666"));
    }
}
