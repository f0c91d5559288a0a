package com.telrirex.movie.module.user.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;

import me.shaohui.bottomdialog.BaseBottomDialog;

/**
 * Bottom sheet of actions for one movie: edit, share, move, copy and delete.
 */
public class DetailMenuDialog extends BaseBottomDialog {
    private TextView titleView;
    private LinearLayout editLayout;
    private LinearLayout shareLayout;
    private LinearLayout moveLayout;
    private LinearLayout copyLayout;
    private LinearLayout deleteLayout;
    private TextView cancelView;
    private MenuItemListener listener;
    /**
     * Stays true only if no arguments are given. When arguments exist, a missing "my_movie_isme"
     * counts as false.
     */
    private boolean isOwner = true;
    private MovieGroupDetailEntity.DataBean movieInfo = null;

    @Override
    public int getLayoutRes() {
        return R.layout.view_detail_menu_dialog;
    }

    @Override
    public void bindView(View view) {
        titleView = (TextView) view.findViewById(R.id.movie_title);
        editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
        shareLayout = (LinearLayout) view.findViewById(R.id.share_layout);
        moveLayout = (LinearLayout) view.findViewById(R.id.move_layout);
        copyLayout = (LinearLayout) view.findViewById(R.id.copy_layout);
        deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
        cancelView = (TextView) view.findViewById(R.id.cancel);

        if (getArguments() != null) {
            isOwner = getArguments().getBoolean("my_movie_isme", false);
            movieInfo = (MovieGroupDetailEntity.DataBean) getArguments().getSerializable("my_movie_movie_info");
        }

        // Non-owners lose edit and delete. Share, move and copy remain.
        if (!isOwner) {
            editLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
        }

        // movieInfo is used without a null check, so the arguments must include
        // "my_movie_movie_info".
        titleView.setText(movieInfo.getReal_name());
        // The listener must be set before any option is tapped. Each option calls it first and
        // then closes the dialog.
        editLayout.setOnClickListener(view1 -> {
            listener.onEdit();
            dismiss();
        });
        shareLayout.setOnClickListener(view1 -> {
            listener.onShare();
            dismiss();
        });
        moveLayout.setOnClickListener(view1 -> {
            listener.onMove();
            dismiss();
        });
        copyLayout.setOnClickListener(view1 -> {
            listener.onCopy();
            dismiss();
        });
        deleteLayout.setOnClickListener(view1 -> {
            listener.onDelete();
            dismiss();
        });
        cancelView.setOnClickListener(view1 -> dismiss());

        setCancelable(true);

    }

    public void setOnItemClickListener(MenuItemListener listener) {
        this.listener = listener;
    }

    public interface MenuItemListener {
        void onEdit();

        void onShare();

        void onMove();

        void onCopy();

        void onDelete();

    }

}
