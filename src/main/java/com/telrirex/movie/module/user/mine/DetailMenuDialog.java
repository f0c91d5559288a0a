/*
 * Shows a bottom sheet titled with the movie's real name, where each row calls one
 * MenuItemListener method and then closes the sheet. bindView reads the owner flag and the movie
 * from the fragment arguments and hides two rows for non-owners. setOnItemClickListener must be
 * called before the user taps a row, since the rows call the listener directly.
 */
package com.telrirex.movie.module.user.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;

import me.shaohui.bottomdialog.BaseBottomDialog;

/**
 * Bottom sheet of actions for one movie: delete, collect, comment, share and set as cover.
 */
public class DetailMenuDialog extends BaseBottomDialog {
    private TextView titleView;
    private LinearLayout deleteLayout;
    private LinearLayout collectLayout;
    private LinearLayout commentLayout;
    private LinearLayout shareLayout;
    private LinearLayout setCoverLayout;
    private TextView cancelView;
    private MenuItemListener listener;
    /**
     * Defaults to true, but when arguments exist, a missing "my_movie_isme" key reads as false.
     */
    private boolean isOwner = true;
    /**
     * Filled only from the "my_movie_movie_info" argument; bindView reads its real name, so that
     * argument has to be present.
     */
    private MovieGroupDetailEntity.DataBean movieInfo = null;

    @Override
    public int getLayoutRes() {
        return R.layout.view_detail_menu_dialog;
    }

    @Override
    public void bindView(View view) {
        titleView = (TextView) view.findViewById(R.id.movie_title);
        // Fields are bound by these ids as written, and click handlers follow the field: the
        // edit_layout view calls onDelete and the delete_layout view calls onSetCover.
        deleteLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
        collectLayout = (LinearLayout) view.findViewById(R.id.share_layout);
        commentLayout = (LinearLayout) view.findViewById(R.id.move_layout);
        shareLayout = (LinearLayout) view.findViewById(R.id.copy_layout);
        setCoverLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
        cancelView = (TextView) view.findViewById(R.id.cancel);

        if (getArguments() != null) {
            isOwner = getArguments().getBoolean("my_movie_isme", false);
            movieInfo = (MovieGroupDetailEntity.DataBean) getArguments().getSerializable("my_movie_movie_info");
        }

        // Non-owners lose delete and set-as-cover. Collect, comment and share remain.
        if (!isOwner) {
            deleteLayout.setVisibility(View.GONE);
            setCoverLayout.setVisibility(View.GONE);
        }

        titleView.setText(movieInfo.getReal_name());
        // Every action row calls its listener first and then dismisses the sheet; cancel only
        // dismisses.
        deleteLayout.setOnClickListener(view1 -> {
            listener.onDelete();
            dismiss();
        });
        collectLayout.setOnClickListener(view1 -> {
            listener.onCollect();
            dismiss();
        });
        commentLayout.setOnClickListener(view1 -> {
            listener.onComment();
            dismiss();
        });
        shareLayout.setOnClickListener(view1 -> {
            listener.onShare();
            dismiss();
        });
        setCoverLayout.setOnClickListener(view1 -> {
            listener.onSetCover();
            dismiss();
        });
        cancelView.setOnClickListener(view1 -> dismiss());

        // Lets the back key close the sheet as well as the cancel row.
        setCancelable(true);

    }

    public void setOnItemClickListener(MenuItemListener listener) {
        this.listener = listener;
    }

    public interface MenuItemListener {
        void onDelete();

        void onCollect();

        void onComment();

        void onShare();

        void onSetCover();

    }

}
