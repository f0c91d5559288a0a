/*
 * Builds a bottom dialog from dialog_set_cover. bindView finds its two views, and a tap on the
 * set-cover view is passed to a listener supplied by the caller.
 */
package com.telrirex.movie.module.account.certification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.movie.R;

import me.shaohui.bottomdialog.BaseBottomDialog;

/**
 * Bottom dialog with two actions: the set-cover item notifies the listener and closes, while the
 * cancel item only closes.
 */
public class SetCoverDialog extends BaseBottomDialog {

    /**
     * Must be set through setOnItemClickListener before the set-cover view is tapped, because the
     * click handler calls it without a null check.
     */
    private OnItemClickListener listener;
    private LinearLayout setCoverView;
    private TextView cancelView;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_set_cover;
    }

    @Override
    public void bindView(View view) {
        setCoverView = (LinearLayout) view.findViewById(R.id.layout_get_back);
        cancelView = (TextView) view.findViewById(R.id.btn_live_confirm);

        setCoverView.setOnClickListener(view1 -> {
            // The listener runs before dismiss, while the dialog is still showing.
            listener.onItemClick();
            dismiss();
        });

        cancelView.setOnClickListener(view2 -> {
            dismiss();
        });

        // Marked cancelable, so the back key also closes the dialog without notifying the
        // listener.
        setCancelable(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }


}
