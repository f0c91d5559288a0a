/*
 * Binds WriteCommentActivity's three view fields and its two click targets from the given root
 * view. unbind then clears them. Both click targets forward to the activity's onClick, which tells
 * them apart by view id.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.edittext.RichEditText;

public final class WriteCommentActivity_ViewBinding implements Unbinder {
    private WriteCommentActivity target;

    private View syncClickView;
    private View sendClickView;

    @UiThread
    public WriteCommentActivity_ViewBinding(WriteCommentActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type; the string
        // names the field in that message.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.write_comment_edit_text, "field 'mEditText'", RichEditText.class);
        target.mCharCountText = Utils.findRequiredViewAsType(source, R.id.write_comment_char_count_text, "field 'mCharCountText'", TextView.class);
        target.mSyncBtn = Utils.findRequiredViewAsType(source, R.id.write_comment_sync_btn, "field 'mSyncBtn'", ToggleButton.class);

        syncClickView= Utils.findRequiredView(source, R.id.write_comment_click_2, "method 'onClick'");
        // DebouncingOnClickListener drops a rapid second click, which keeps a double tap on send
        // from posting twice.
        syncClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        sendClickView= Utils.findRequiredView(source, R.id.write_comment_click, "method 'onClick'");
        sendClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        WriteCommentActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mCharCountText = null;
        target.mSyncBtn = null;


        // Removing the listeners drops their references to the activity held by these views.
        syncClickView.setOnClickListener(null);
        syncClickView = null;

        sendClickView.setOnClickListener(null);
        sendClickView = null;
    }
}
