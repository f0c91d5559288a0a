/*
 * Comment bar for the film detail screens, which posts a typed comment for the film id taken from
 * the activity's "baseID" extra. On a 200 response it deletes the saved draft, reports the new
 * comment to finishSendListener and shows a success toast. Any other code shows that code and
 * message, and errors go to showError. The request start and finish callbacks open and close the
 * loading dialog.
 */
package com.telrirex.movie.module.home.detail;

import android.os.Bundle;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.module.home.kstar.CommentBarFragment;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class DetailCommentBarFragment extends CommentBarFragment implements ApiRequestHelper.RequestListener {
    private int baseId;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        baseId = getSupportActivity().getIntent().getIntExtra("baseID", 0);
    }

    @Override
    protected void sendComment(String comment, int replyType, int draftId, boolean sync,
                               int position, List<String> userIds) {
        // Logged before the request, so failed sends are counted too.
        MobclickAgent.onEvent(getContext(), "comment", "film");
        // sync is sent as 1 or 0. replyType and position are not sent and only reach the
        // listener.
        ApiManager.getCommentService().postComment(201, baseId,
                draftId, sync ? 1 : 0, comment, userIds)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(entity -> {
                    if (entity.getCode() != 200) {
                        showToast(entity.getCode(), entity.getMsg());
                    } else {
                        // The draft is removed only after a 200 response, so a failed send keeps
                        // it.
                        removeTextDraft(draftId);
                        finishSendListener.onSendFinished(replyType, entity.getData(), position);
                        ToastUtils.showToast(R.string.send_comment_success);
                    }
                    }, this::showError);
    }

    @Override
    public void onRequestFinish() {
        cancelLoadingDialog();
    }

    @Override
    public void onRequestStart() {
        displayLoadingDialog();
    }
}
