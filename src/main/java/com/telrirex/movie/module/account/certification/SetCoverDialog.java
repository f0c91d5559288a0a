package com.telrirex.movie.module.account.certification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.movie.R;

import me.shaohui.bottomdialog.BaseBottomDialog;

/**
 * Bottom dialog with two actions: the back layout notifies the listener and closes, while the
 * confirm button only closes.
 */
public class SetCoverDialog extends BaseBottomDialog {

    private OnItemClickListener listener;
    private LinearLayout cancelView;
    private TextView confirmView;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_set_cover;
    }

    @Override
    public void bindView(View view) {
        cancelView = (LinearLayout) view.findViewById(R.id.layout_get_back);
        confirmView = (TextView) view.findViewById(R.id.btn_live_confirm);

        // setOnItemClickListener must be called first; with no listener this tap throws a
        // NullPointerException.
        cancelView.setOnClickListener(view1 -> {
            listener.onItemClick();
            dismiss();
        });

        confirmView.setOnClickListener(view2 -> {
            dismiss();
        });

        // Cancelling with back closes the dialog without calling the listener.
        setCancelable(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }


}
