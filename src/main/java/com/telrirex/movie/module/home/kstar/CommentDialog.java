/*
 * Bottom-sheet dialog for writing a comment or reply, with an @-mention picker, a grid of text
 * emoticons loaded from an asset file, and an optional sync checkbox. bindView reads the
 * arguments, wires the text watcher, the emoticon panel and the send button, then loads the
 * emoticon list. Typing "@" launches a picker whose result comes back through onActivityResult and
 * is inserted as a mention; reopening the keyboard afterwards goes through a weak-referenced
 * handler that receives message 1 after 100 ms. A draft passed to showWithDraft is restored once
 * in onStart, and the current draft is handed to the dismiss listener when the dialog closes.
 * Submitted text reaches the submit listener only after the empty and length checks pass.
 */
package com.telrirex.movie.module.home.kstar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.YanWenZiAdapter;
import com.telrirex.movie.entity.common.TextDraftEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.module.community.AtOthersActivity;
import com.telrirex.movie.util.TextLengthUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.edittext.MentionEditHelper;
import com.telrirex.movie.widget.edittext.RichEditText;
import com.shuyu.textutillib.model.UserModel;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 底部弹出dialog
 */

public class CommentDialog extends BaseBottomDialog {

    /**
     * Set from the "showDontSync" argument; when false the sync controls are hidden and every
     * submission is sent with sync set to true.
     */
    private boolean showDontSync = false;
    /**
     * Set from the "showYanwenzi" argument; when true the dialog opens on the emoticon panel
     * instead of the keyboard.
     */
    private boolean showYanwenzi = false;  //是否显示表情

    private RichEditText editText;        //评论EditText
    private ImageView emojiButton;     //表情按钮
    private TextView sendButton;         //发送按钮
    private CheckBox syncCheckBox;    //同步到动态checkbox
    private LinearLayout syncLayout;  //同步到动态布局

    @BindView(R.id.recycerView)
    RecyclerView mRecycerView;
    @BindView(R.id.fl_emojicons)
    LinearLayout mLinearLayout;
    /**
     * Starts as the empty list the adapter is built with, then is replaced by the list parsed from
     * the asset file at the end of bindView; the panel shows the parsed list because each opening
     * calls setItems with this field again.
     */
    private List<String> yanWenZiList;  //表情列表

    private String replyNickName = "";
    private String edtHint = "";
    private int hintLength;
    /**
     * Lets the emoji button and the opening step toggle between the emoticon panel and the
     * keyboard.
     */
    private boolean yanwenziVisible = false;
    /**
     * Handed to MentionEditHelper in bindView; the ids actually submitted are read from the edit
     * text's getRealUserList.
     */
    List<UserModel> mentionUsers = new ArrayList<>();
    /**
     * Held between showWithDraft and the next onStart, where it is restored into the edit text.
     */
    private TextDraftEntity draft;

    private YanWenZiAdapter yanWenZiAdapter;
    /**
     * Message 1 shows the keyboard; it is posted with a 100 ms delay after the mention picker
     * returns, either directly or from afterTextChanged.
     */
    private Handler handler = new CommentHandler(this);
    /**
     * Raised when a picked mention is inserted, so that the next text change schedules the
     * keyboard to reopen once and clears the flag.
     */
    private boolean mentionPending = false;
    /**
     * Makes the draft restore happen only on the first onStart after showWithDraft; clearing it
     * keeps a later onStart, such as after returning from the mention picker, from restoring the
     * draft over newly typed text.
     */
    private boolean draftPending = false;
    private DismissDraftListener dismissDraftListener;
    private CommentSubmitListener submitListener;

    /**
     * Holds the dialog through a WeakReference so a pending delayed message does not keep a
     * dismissed dialog alive; if the dialog is already collected, the message is dropped.
     */
    private static final class CommentHandler extends Handler {
        private final WeakReference<CommentDialog> dialogRef;

        public CommentHandler(CommentDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            CommentDialog commentDialog = dialogRef.get();
            if (commentDialog == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    commentDialog.toggleKeyboard(true);
                    break;
            }
        }
    }

    /**
     * reset submit listener
     */
    public void clearSubmitListener() {
        // After this call the send button still validates input, but a valid comment goes nowhere.
        submitListener = null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the mention picker started from onTextChanged; a cancelled or empty
        // result inserts nothing and only reopens the keyboard after 100 ms.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            mentionPending = true;
            DynamicDataBean.DynamicAtBean atBean = (DynamicDataBean.DynamicAtBean) data.getSerializableExtra("atuser_userinfo");
            // The picked user becomes a UserModel built from the nick name and the fans id, with
            // the id turned into a string.
            UserModel userModel = new UserModel(atBean.getNick_name(), atBean.getFans_id() + "");
            int start = editText.getSelectionStart();
            // Deletes the single character before the cursor, the "@" that opened the picker, so
            // it is not left in front of the inserted mention.
            editText.getText().delete(start - 1, start);
            editText.insertUser(userModel);
        } else {
            handler.sendEmptyMessageDelayed(1, 100);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hides the keyboard, then passes the edit text's current draft to the listener so unsent
        // text can be kept; nothing is passed if the views were never bound.
        toggleKeyboard(false);
        if (dismissDraftListener != null) {
            if (editText != null) {
                dismissDraftListener.onDismiss(editText.getDraftEntity());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (draftPending) {
            draftPending = false;
            editText.restoreDraft(getContext(), draft);
        }
    }

    public void setOnDismissListener(DismissDraftListener dismissDraftListener) {
        this.dismissDraftListener = dismissDraftListener;
    }

    public void setOnSubmitListener(CommentSubmitListener listener) {
        this.submitListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_comment;
    }

    @Override
    public void bindView(View view) {
        yanWenZiList = new ArrayList<>();
        emojiButton = (ImageView) view.findViewById(R.id.button_emoji);
        editText = (RichEditText) view.findViewById(R.id.edittext_comment);
        //insert @ content
        MentionEditHelper mentionEditHelper = new MentionEditHelper();
        mentionEditHelper.setEditText(editText);
        mentionEditHelper.setUserList(mentionUsers);
        mentionEditHelper.setHint(getString(R.string.atuser_at_others));
        mentionEditHelper.build();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when exactly one character was inserted and that character is "@", so
                // a multi-character paste or a deletion does not open the picker.
                if (count == 1 && !TextUtils.isEmpty(s) && s.toString().charAt(start) == '@') {
                    Intent i = new Intent(getActivity(), AtOthersActivity.class);
                    startActivityForResult(i, 1);
                    MobclickAgent.onEvent(getContext(), "at", "comment");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Consumes the flag set in onActivityResult so the keyboard is rescheduled once
                // per picked mention, not on every later keystroke.
                if (mentionPending) {
                    mentionPending = false;
                    handler.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
        sendButton = (TextView) view.findViewById(R.id.button_send);
        syncCheckBox = (CheckBox) view.findViewById(R.id.checkbox_sync);
        syncLayout = (LinearLayout) view.findViewById(R.id.fl_sync);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.fl_emojicons);
        mRecycerView = (RecyclerView) view.findViewById(R.id.recycerView);
        yanWenZiAdapter = new YanWenZiAdapter(yanWenZiList);
        // Tapping an emoticon inserts it at the cursor rather than appending it to the end.
        yanWenZiAdapter.setItemClickListener(content -> {
            editText.requestFocus();
            editText.getText().insert(editText.getSelectionStart(), content);
        });
        mRecycerView.setAdapter(yanWenZiAdapter);
        // Three emoticons per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);

        mRecycerView.setLayoutManager(mLayoutManager);

        // Stays 0 unless a reply nickname is given.
        hintLength = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            showDontSync = bundle.getBoolean("showDontSync", false);
            replyNickName = bundle.getString("replyNickName", "");
            showYanwenzi = bundle.getBoolean("showYanwenzi", false);
            edtHint = bundle.getString("edtHint", "");
            if (!replyNickName.isEmpty()) {
                // The reply hint is the formatted resource string with the nickname; characters
                // from index 2 to its end are coloured main_color.
                String content = String.format(MovieApp.getInstance().getString(R.string.hint_content_comment), replyNickName);
                hintLength = content.length();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
                spannableString.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.main_color)), 2,
                        hintLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                editText.setHint(spannableString);
            }
            // A non-empty edtHint clears any hint, including the reply hint set just above;
            // edtHint also chooses which toast the send button shows for empty input.
            if (!TextUtils.isEmpty(edtHint)) {
                editText.setHint("");
            }
        }

        if (!showDontSync) {
            syncCheckBox.setVisibility(View.GONE);
            syncLayout.setVisibility(View.GONE);
        }

        // After 100 ms, opens either the emoticon panel with the keyboard hidden, or the keyboard,
        // depending on showYanwenzi.
        editText.postDelayed(() -> {
            if (showYanwenzi) {
                toggleKeyboard(false);
                mLinearLayout.setVisibility(View.VISIBLE);
                yanWenZiAdapter.setItems(yanWenZiList);
                yanwenziVisible = true;
            } else {
                toggleKeyboard(true);
            }
        }, 100);

        // Tapping the text hides the emoticon panel and resets the flag, so the next emoji-button
        // press opens the panel again.
        editText.setOnClickListener(v -> {
            mLinearLayout.setVisibility(View.GONE);
            yanwenziVisible = false;
        });

        sendButton.setOnClickListener(v -> {
            String content = editText.getText().toString().trim();
            List<UserModel> userModels = editText.getRealUserList();
            List<String> userIds = new ArrayList<>();
            for (UserModel userModel : userModels) {
                userIds.add(userModel.getUser_id());
            }
            boolean syncDynamic;

            // The checkbox decides sync only when it is shown; with the controls hidden, sync is
            // true.
            if (showDontSync) {
                syncDynamic = syncCheckBox.isChecked();
            } else {
                syncDynamic = true;
            }

            // Input that is empty after trimming is rejected, with the toast picked by whether
            // edtHint was given.
            if (content.length() == 0) {
                if (TextUtils.isEmpty(edtHint)) {
                    ToastUtils.showToast(getString(R.string.hint_user_askFor_text));
                } else {
                    ToastUtils.showToast(R.string.user_inputdata_error);
                }
                return;
            }

            // Length is measured by TextLengthUtils, not by character count; above 1000 the
            // comment is rejected and the toast shows that length converted by toDisplayLength.
            int commentLength = TextLengthUtils.getTextLength(content);
            int commentLimit = 1000;
            if (commentLength > commentLimit) {
                ToastUtils.showToast(String.format(getString(R.string.failed_comment_adapter_error),
                        TextLengthUtils.toDisplayLength(commentLength)));
                return;
            }

            // Without a listener, a valid comment is dropped without any message.
            if (submitListener != null) {
                submitListener.onSubmit(content, userIds, syncDynamic);
            }
        });

        emojiButton.setOnClickListener(v -> {
            // Opening hides the keyboard and shows the panel; closing hides the panel and brings
            // the keyboard back.
            if (!yanwenziVisible) {
                toggleKeyboard(false);
                mLinearLayout.setVisibility(View.VISIBLE);
                yanWenZiAdapter.setItems(yanWenZiList);
                yanwenziVisible = true;
            } else {
                mLinearLayout.setVisibility(View.GONE);
                yanwenziVisible = false;
                toggleKeyboard(true);
            }
        });

        try {
            // The asset text is parsed with org.json, re-serialized and read by Gson as a
            // List<String>; on a JSONException the list stays the empty one created at the start
            // of bindView.
            JSONArray jsonArray = new JSONArray(readAssetText("data-yanwenzi.json", getActivity()));
            Type arrayType = new TypeToken<List<String>>() {
            }.getType();
            yanWenZiList = new Gson().fromJson(jsonArray.toString(), arrayType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setCancelable(true);
    }

    /**
     * 打开或关闭软键盘
     */
    public void toggleKeyboard(boolean show) {
        // Does nothing when the dialog is not attached to an activity.
        InputMethodManager imm = null;
        if (getActivity() != null) {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (imm != null) {
            if (show) {
                imm.showSoftInput(editText, 0);
            } else {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * 读取assets文件内容
     */
    public static String readAssetText(String fileName, Context context) {
        String str;
        // Lines are joined with no separator between them; on an IOException the trace is printed
        // and whatever was read so far is returned.
        StringBuilder stringBuilder = new StringBuilder();

        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            try {
                while ((str = bf.readLine()) != null) {
                    stringBuilder.append(str);
                }
            } finally {
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Receives the trimmed text, the ids of the mentioned users and the sync flag.
     */
    public interface CommentSubmitListener {

        void onSubmit(String content, List<String> userIds, boolean sync);

    }
    /**
     * Receives the edit text's draft when the dialog is dismissed.
     */
    public interface DismissDraftListener {
        void onDismiss(TextDraftEntity draftEntity);
    }

    /**
     * Sets the pending draft before show, so the onStart that follows restores it.
     */
    public void showWithDraft(FragmentManager fragmentManager, TextDraftEntity draft) {
        draftPending = true;
        this.draft = draft;
        show(fragmentManager);
    }
}
