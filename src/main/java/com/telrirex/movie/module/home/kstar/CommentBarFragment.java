package com.telrirex.movie.module.home.kstar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.common.TextDraftEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Comment input bar at the bottom of the comment screens. A tap opens the CommentDialog; what is
 * typed and not sent is kept as a draft per reply target. The host supplies the reply type, the
 * comment replied to, the nickname shown in the hint and the block state through providers, which
 * are read when the dialog opens or the comment is sent. Sending goes through sendComment; this
 * base posts a programme comment (type 200) for the programme of the host activity, and
 * subclasses post for other sources. After a successful send the finish listener gets the reply
 * type, the posted comment and the extra position the dialog was opened with.
 */
public class CommentBarFragment extends RxLazyFragment implements ApiRequestHelper.RequestListener {

    public interface CommentBarReplyNickNameProvider {
        String getContent();
    }

    public interface ReplyTypeProvider {
        int getReplyType();
    }

    public interface ReplyIdProvider {
        int getReplyId();
    }

    public interface BlackTypeProvider {
        int getBlackType();
    }

    public interface OnFinishSendCommentListener {
        void onSendFinished(int replyType, Object comment, int position);
    }

    protected OnFinishSendCommentListener finishSendListener;
    private ReplyTypeProvider replyTypeProvider;
    private ReplyIdProvider replyIdProvider;
    private CommentBarReplyNickNameProvider replyNickNameProvider;
    private CommentBarReplyNickNameProvider nickNameSupplier;
    private BlackTypeProvider blackTypeToTaProvider;
    private BlackTypeProvider blackTypeToMeProvider;
    private final SparseArray<TextDraftEntity> drafts = new SparseArray<>();
    private TextView hintView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_bar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        hintView = getView().findViewById(R.id.tv_comment_bar_hint);
        hintView.setOnClickListener(v -> showCommentDialog(false));
        getView().findViewById(R.id.img_comment_bar_emoji).setOnClickListener(v -> showCommentDialog(true));
    }

    public void setReplyTypeProvider(ReplyTypeProvider provider) {
        this.replyTypeProvider = provider;
    }

    public void setReplyIdProvider(ReplyIdProvider provider) {
        this.replyIdProvider = provider;
    }

    public void setReplyNickNameProvider(CommentBarReplyNickNameProvider provider) {
        this.replyNickNameProvider = provider;
    }

    /**
     * Overrides the nickname of the reply hint, e.g. with the parent comment's author once the
     * thread has loaded.
     */
    public void setNickNameSupplier(CommentBarReplyNickNameProvider supplier) {
        this.nickNameSupplier = supplier;
        showReplyHint(supplier.getContent());
    }

    public void setBlackTypeToTaProvider(BlackTypeProvider provider) {
        this.blackTypeToTaProvider = provider;
    }

    public void setBlackTypeToMeProvider(BlackTypeProvider provider) {
        this.blackTypeToMeProvider = provider;
    }

    public void setFinishSendCommentListener(OnFinishSendCommentListener listener) {
        this.finishSendListener = listener;
    }

    private int replyType() {
        return replyTypeProvider == null ? 0 : replyTypeProvider.getReplyType();
    }

    private int replyId() {
        return replyIdProvider == null ? 0 : replyIdProvider.getReplyId();
    }

    private String replyNickName() {
        if (nickNameSupplier != null) return nickNameSupplier.getContent();
        return replyNickNameProvider == null ? "" : replyNickNameProvider.getContent();
    }

    /**
     * Shows "reply to nickname" in the bar; an empty name restores the plain comment hint.
     */
    public void showReplyHint(String nickName) {
        if (hintView == null) return;
        if (TextUtils.isEmpty(nickName)) {
            hintView.setText(R.string.write_comment_text);
        } else {
            hintView.setText(String.format(getString(R.string.hint_content_comment), nickName));
        }
    }

    /**
     * Opens the dialog for the current reply target of the providers. showYanwenzi opens it with
     * the emoticon panel instead of the keyboard.
     */
    public void showCommentDialog(boolean showYanwenzi) {
        int blackToTa = blackTypeToTaProvider == null ? 0 : blackTypeToTaProvider.getBlackType();
        int blackToMe = blackTypeToMeProvider == null ? 0 : blackTypeToMeProvider.getBlackType();
        if (isBlocked(blackToTa, blackToMe)) return;
        int id = replyId();
        openDialog(id, id == 0 ? "" : replyNickName(), showYanwenzi, 0);
    }

    /**
     * Replies to commentId under parentId after checking the block state with its author.
     */
    public void showReplyDialog(int commentId, int parentId, String nickName, boolean showYanwenzi,
                                int blackToTa, int blackToMe) {
        if (isBlocked(blackToTa, blackToMe)) return;
        openDialog(commentId, nickName, showYanwenzi, 0);
    }

    /**
     * Replies to a reply inside a thread. position is handed back to the finish listener.
     */
    public void showSubReplyDialog(int parentId, int commentId, String nickName, int position) {
        openDialog(commentId, nickName, false, position);
    }

    public void tryShowSubReply(int parentId, int commentId, String nickName, int blackToTa, int blackToMe) {
        if (isBlocked(blackToTa, blackToMe)) return;
        openDialog(commentId, nickName, false, 0);
    }

    private boolean isBlocked(int blackToTa, int blackToMe) {
        if (blackToMe > 0) {
            ToastUtils.showToast(R.string.black_type_to_me_tips);
            return true;
        }
        if (blackToTa > 0) {
            ToastUtils.showToast(R.string.black_type_to_ta_tips);
            return true;
        }
        return false;
    }

    private void openDialog(int targetId, String nickName, boolean showYanwenzi, int position) {
        if (getActivity() == null || LoginChecker.needLogin(getActivity(), false)) return;
        CommentDialog dialog = new CommentDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDontSync", true);
        bundle.putString("replyNickName", nickName == null ? "" : nickName);
        bundle.putBoolean("showYanwenzi", showYanwenzi);
        dialog.setArguments(bundle);
        int type = replyType();
        dialog.setOnSubmitListener((content, userIds, sync) -> {
            sendComment(content, type, targetId, sync, position, userIds);
            dialog.dismiss();
        });
        dialog.setOnDismissListener(draft -> drafts.put(targetId, draft));
        dialog.showWithDraft(getChildFragmentManager(), drafts.get(targetId));
    }

    public void removeTextDraft(int draftId) {
        drafts.remove(draftId);
    }

    /**
     * Posts a comment on the programme of the host activity, replying to draftId (0 for a new
     * comment). replyType and position only go back to the finish listener.
     */
    protected void sendComment(String comment, int replyType, int draftId, boolean sync,
                               int position, List<String> userIds) {
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        int movieId = intent == null ? 0 : intent.getIntExtra("KStarOriginalDetailActivity_movieID", 0);
        ApiManager.getCommentService().postComment(200, movieId, draftId, sync ? 1 : 0, comment, userIds)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::onRequestStart)
                .doAfterTerminate(this::onRequestFinish)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() != 200) {
                        showToast(entity.getMsg());
                    } else {
                        removeTextDraft(draftId);
                        if (finishSendListener != null) {
                            finishSendListener.onSendFinished(replyType, entity.getData(), position);
                        }
                        ToastUtils.showToast(R.string.send_comment_success);
                    }
                }, this::showError);
    }

    @Override
    public void onRequestStart() {
        displayLoadingDialog();
    }

    @Override
    public void onRequestFinish() {
        cancelLoadingDialog();
    }
}
