/*
 * Screen for composing a comment on the item identified by the "baseID" extra. The edit text
 * supports mentions and a 1000-length limit with a live counter. Typing a single '@' opens
 * AtOthersActivity for a result; the chosen user replaces that '@' as a span, and the keyboard is
 * reshown 100 ms later through a weakly held handler. Submitting checks login, then posts the
 * text, the sync choice and the mentioned user ids, and on code 200 finishes with RESULT_OK.
 */
package com.telrirex.movie.module.home.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.module.community.AtOthersActivity;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.TextLengthUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.PopupBuilder;
import com.telrirex.movie.widget.ByteLengthTextWatcher;
import com.telrirex.movie.widget.edittext.MentionEditHelper;
import com.telrirex.movie.widget.edittext.RichEditText;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 写影评
 */

public final class WriteCommentActivity extends BaseActivity {

    @BindView(R.id.write_comment_edit_text)
    protected RichEditText mEditText;

    @BindView(R.id.write_comment_char_count_text)
    protected TextView mCharCountText;

    @BindView(R.id.write_comment_sync_btn)
    protected ToggleButton mSyncBtn;

    List<com.shuyu.textutillib.model.UserModel> userList = new ArrayList<>();
    /**
     * Read from the intent with default 0 and passed as the target id to postComment.
     */
    private int baseId;
    private Handler handler=new MessageHandler(this);
    /**
     * Set when a mention result arrives. The next afterTextChanged, caused by inserting the
     * mention, clears it and schedules the keyboard.
     */
    private boolean atPending=false;

    /**
     * Holds the activity weakly so a delayed message cannot keep a finished activity alive; when
     * the activity has been collected, the message is dropped.
     */
    private static final class MessageHandler extends Handler {

        private final WeakReference<WriteCommentActivity> activityRef;

        public MessageHandler(WriteCommentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WriteCommentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    activity.toggleKeyboard(true);
                    break;
            }
        }
    }

    @Override
    protected Observable<Entity> createRequest() {
        return null;
    }

    @Override
    protected Observable<Entity> createRefreshRequest() {
        return null;
    }

    @Override
    protected int getTitleResId() {
        return R.string.write_comment_text;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        baseId = getIntent().getIntExtra("baseID",0);
        MentionEditHelper mentionEditHelper=new MentionEditHelper();
        mentionEditHelper.setEditText(mEditText);
        mentionEditHelper.setUserList(userList);
        mentionEditHelper.setHint(getString(R.string.at_user_color));
        mentionEditHelper.build();
        // The 1000 here matches the limit tested in afterTextChanged below.
        mEditText.addTextChangedListener(new ByteLengthTextWatcher(1000,mEditText));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means one character was just inserted at start. Pasting "@ab" has
                // count 3 and does not open the picker.
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    char c = s.toString().charAt(start);
                    if (c == '@') {
                        Intent intent = new Intent(WriteCommentActivity.this, AtOthersActivity.class);
                            // Request code 1 is the one onActivityResult checks.
                            startActivityForResult(intent, 1);
                        MobclickAgent.onEvent(WriteCommentActivity.this, "at", "comment");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over 1000, only a toast appears and the counter keeps its last value. At exactly
                // 1000, it turns the emphasis color.
                if(TextLengthUtils.getTextLength(s.toString())>1000){
                    ToastUtils.showToast(WriteCommentActivity.this, R.string.detail_comment_too_long_text);
                } else {
                    int charCountColor = TextLengthUtils.getTextLength(s.toString()) == 1000 ? R.color.text_emphasis : R.color.char_count_normal;
                    mCharCountText.setTextColor(ContextCompat.getColor(WriteCommentActivity.this, charCountColor));
                    int charCount = TextLengthUtils.getTextLength(s.toString());
                    mCharCountText.setText(String.valueOf(TextLengthUtils.toDisplayLength(charCount)));
                }

                if(atPending){
                    atPending=false;
                    handler.sendEmptyMessageDelayed(1,100);

                }

            }
        });
    }

    @OnClick({R.id.write_comment_click_2, R.id.write_comment_click})
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.write_comment_click_2){
            mSyncBtn.toggle();
        } else if (v.getId() == R.id.write_comment_click) {
            if (LoginChecker.needLogin(this, false)) {
                return;
            }
            submitComment();
        }

    }

    private void submitComment() {
        // A checked sync toggle sends 0; an unchecked one sends 1.
        int onlyVis = mSyncBtn.isChecked() ? 0 : 1;
        String content = mEditText.getText().toString();
        // Mention spans still present in the text decide the id list, in the order getRealUserList
        // returns them.
        List<com.shuyu.textutillib.model.UserModel> realUserList = mEditText.getRealUserList();
        List<String> userIdList=new ArrayList<>();
        for(com.shuyu.textutillib.model.UserModel userSpan:realUserList){
            userIdList.add(userSpan.getUser_id());
        }
        // The content goes as typed; the mentioned ids are sent separately. A non-200 response
        // shows its message and keeps the screen open, and stream errors go to showError.
        ApiManager.getCommentService().postComment(201, baseId, 0, onlyVis,
                content, userIdList)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        ToastUtils.showWithLayout(this, R.string.detail_submit_success_text, R.layout.item_write_comment);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast(this, response.getMsg());
                    }
                }, this::showError);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a cancelled picker or missing data only reshows the keyboard
        // after 100 ms.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
                // Set before the text is edited, so the afterTextChanged fired by the insertion
                // sees it.
                atPending=true;

                DynamicDataBean.DynamicAtBean atUser = (DynamicDataBean.DynamicAtBean) data.getSerializableExtra("atuser_userinfo");

               // The span's id comes from the picked user's fans id.
               com.shuyu.textutillib.model.UserModel userSpan=new com.shuyu.textutillib.model.UserModel(atUser.getNick_name(), String.valueOf(atUser.getFans_id()));

                int selectionStart = mEditText.getSelectionStart();
                // Removes the character just before the cursor, which is the '@' that opened the
                // picker, so the mention takes its place; this assumes the cursor is still right
                // after it.
                mEditText.getText().delete(selectionStart-1,selectionStart);
                mEditText.insertUser(userSpan);


        } else {
            handler.sendEmptyMessageDelayed(1,100);
        }
    }

    @Override
    public void showLoadingDialog() {
        PopupBuilder.SingletonPopup.show(this);
    }

    @Override
    public void dismissLoadingDialog() {
        PopupBuilder.SingletonPopup.dismiss();
    }
    /**
     * true shows the soft keyboard for the edit text; false hides it using the edit text's window
     * token. Nothing happens if the input service is unavailable.
     */
    public void toggleKeyboard(boolean showIt) {
        InputMethodManager service = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(service!=null){
            if(showIt){
                service.showSoftInput(this.mEditText, 0);
            }

            else {
                IBinder windowToken = this.mEditText.getWindowToken();
                service.hideSoftInputFromWindow(windowToken, 0);
            }
        }

    }

}
