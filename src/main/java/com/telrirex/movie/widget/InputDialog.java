/*
 * Shows a non-cancelable text-input dialog at 80% of the screen width, with the field limited by
 * ByteLengthTextWatcher. Confirming non-blank text dismisses the dialog and passes the trimmed
 * value to the Callback; blank input shows a toast and leaves the dialog open.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ToastUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class InputDialog extends BaseDialog<InputDialog> {
    private Callback<String> callback;
    private Context context;
    private EditText editText;
    private String hint = "";
    private TextView confirmView;
    private TextView cancelView;
    /**
     * Byte limit, 20 by default. It is read only in onCreateView when the watcher is created, so
     * setMaxLength has an effect only if called before the view is built.
     */
    private int maxLength = 20;

    public InputDialog(Context context, Callback<String> callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View v = View.inflate(context, R.layout.layout_dialog_input, null);
        editText = v.findViewById(R.id.input_text);
        editText.addTextChangedListener(new ByteLengthTextWatcher(maxLength, editText));
        confirmView = v.findViewById(R.id.confirm);
        cancelView = v.findViewById(R.id.cancel);
        return v;
    }

    @Override
    public void setUiBeforShow() {
        editText.setHint(hint);
        // Cleared each time the dialog is prepared for showing, so a reused dialog starts empty.
        editText.setText("");
        cancelView.setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> {
            String value = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(value)) {
                // The dialog is dismissed before the callback runs, so the result is delivered
                // after it closes.
                dismiss();
                if (callback != null) {
                    callback.onResult(value);
                }
            } else {
                ToastUtils.showToast(context, R.string.input_null);
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.1f;
        window.setAttributes(windowParams);
        // Neither an outside tap nor the back key closes it; only cancel, or confirm with
        // non-blank text, does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setHint(String hint) {
        // A null or empty hint is ignored and the previous hint is kept; the starting hint is an
        // empty string.
        if (!TextUtils.isEmpty(hint)) {
            this.hint = hint;
        }
    }

    public void setMaxLength(int max) {
        this.maxLength = max;
    }
}
