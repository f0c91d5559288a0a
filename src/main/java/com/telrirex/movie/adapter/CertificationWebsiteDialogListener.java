/*
 * Handles the long-press popup on a certification website row. Choosing option 0 copies that row's
 * URL to the clipboard and shows a "copied" toast. The adapter is used only to reach a Context for
 * the toast text, and the popup is always allowed to show.
 */
package com.telrirex.movie.adapter;

import android.view.View;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.certification.CertificationDetailEntity;
import com.telrirex.movie.util.ClipboardHelper;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CommentPopupWindow;

class CertificationWebsiteDialogListener implements CommentPopupWindow.ChatPopupListener {

    final CertificationWebsiteAdapter                adapter;
    final CertificationDetailEntity.DataBean.UrlBean urlBean;

    CertificationWebsiteDialogListener(CertificationWebsiteAdapter adapter,
                                       CertificationDetailEntity.DataBean.UrlBean urlBean) {
        this.adapter = adapter;
        this.urlBean = urlBean;
    }

    @Override
    public void onItemClick(View v, int position, int option) {
        // Only option 0 is handled. Any other option index falls through the switch and does
        // nothing.
        switch (option) {
            case 0:
                ClipboardHelper.copyText(urlBean.getUrl());
                ToastUtils.showToast(adapter.getContext().getString(R.string.has_copied));
                break;
        }
    }

    @Override
    public boolean shouldShowPopup(View anchor, View content, int position) {
        return true;
    }

    /**
     * Nothing needs undoing when the popup closes, because no view state is changed when it opens.
     */
    @Override
    public void onDismiss() {

    }
}
