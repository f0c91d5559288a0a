/*
 * Asks for a short tag text and one of three colours, and hands the result to a Callback as a
 * TagEntity. onCreateView() inflates the layout, finds the views and attaches a length-limit
 * watcher and a counter watcher; setUiBeforShow() runs on each show, resets the input and colour,
 * wires the buttons and sets the window dim and cancelability. Confirm goes through only when the
 * trimmed text is not empty; otherwise a toast asks again and the dialog stays open.
 */
package com.telrirex.movie.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.movie.TagEntity;
import com.telrirex.movie.util.TextLengthUtils;
import com.telrirex.movie.util.ToastUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class TagInputDialog extends BaseDialog<TagInputDialog> {
    private Context context;
    private Callback<TagEntity> listener;

    private EditText inputEditText;
    private RadioGroup tagGroup;
    private TextView countText, confirmButton, cancelButton;
    private RadioButton colorRadio1, colorRadio2, colorRadio3;

    private String hint = "";
    /**
     * Counted in TextLengthUtils units, and the counter shows half, so 20 displays as "0/10". Set
     * this before onCreateView() runs, because the length watcher takes its value there.
     */
    private int maxLength = 20;
    /**
     * One instance is filled and passed on every confirm, so a caller holding an earlier result
     * sees it overwritten.
     */
    private TagEntity tagEntity = new TagEntity();

    public TagInputDialog(Context context, Callback<TagEntity> listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.dialog_tag_input, null);
        inputEditText = view.findViewById(R.id.et_tag_text );
        tagGroup = view.findViewById(R.id.rg_tag_group);
        colorRadio1 = view.findViewById(R.id.rb_tag_color_1);
        colorRadio2 = view.findViewById(R.id.rb_tag_color_2);
        colorRadio3 = view.findViewById(R.id.rb_tag_color_3);
        countText = view.findViewById(R.id.tv_tag_count);
        // Shows half of maxLength as the limit: 20 gives "0/10".
        countText.setText("0/".concat(String.valueOf((maxLength / 2))));
        confirmButton = view.findViewById(R.id.tv_tag_confirm);
        cancelButton = view.findViewById(R.id.tv_tag_cancel);

        // Watchers run in the order added, so this limiting watcher handles each change before the
        // counter below sees it.
        inputEditText.addTextChangedListener(new ByteLengthTextWatcher(maxLength, inputEditText));
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                int len = TextLengthUtils.getTextLength(s.toString());
                // Reads maxLength live, unlike the watcher above; when the display length passes
                // maxLength / 2 the label keeps its last value.
                if (TextLengthUtils.toDisplayLength(len) <= maxLength / 2) {
                    countText.setText(String.valueOf(TextLengthUtils.toDisplayLength(len)).concat("/").concat(String.valueOf(maxLength / 2)));
                }
            }
        });
        return view;
    }

    @Override
    public void setUiBeforShow() {
        inputEditText.setHint(hint);
        // Every run of setUiBeforShow() clears the input and selects the first colour.
        inputEditText.setText("");
        colorRadio1.setChecked(true);
        colorRadio2.setChecked(false);
        colorRadio3.setChecked(false);

        cancelButton.setOnClickListener(v -> dismiss());
        confirmButton.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                // The dialog closes before the callback runs, and with a null listener confirm
                // only closes it.
                dismiss();
                if (listener != null) {
                    // The stored colour is the checked RadioButton's view id, such as
                    // R.id.rb_tag_color_1, not a 0-based index.
                    tagEntity.setColorId(tagGroup.getCheckedRadioButtonId());
                    tagEntity.setTag(inputEditText.getText().toString().trim());
                    listener.onResult(tagEntity);
                }
            } else {
                ToastUtils.showToast(context, R.string.movie_tag_can_not_empty);
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.1f; //减弱背景遮罩
        window.setAttributes(layoutParams);
        // The back key and outside taps no longer close the dialog, leaving the two buttons as the
        // way out.
        setCancelable(false);
    }

    public void setHint(String hint) {
        // Null or empty input is ignored and the previous hint kept; the hint applies on the next
        // show.
        if (!TextUtils.isEmpty(hint)) {
            this.hint = hint;
        }
    }

    public void setMaxLength(int maxLength) {
        // After onCreateView() this still changes the counter label's limit but not the value the
        // length watcher already holds.
        this.maxLength = maxLength;
    }
}
