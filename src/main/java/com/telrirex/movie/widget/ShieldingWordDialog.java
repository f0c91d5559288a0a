/*
 * Shows a bottom dialog where the user types a word and hands it to the add callback. bindView
 * attaches a ByteLengthTextWatcher with 16 to the input, then a second watcher that enables the
 * add button only for non-blank text. It also requests the keyboard and closes the dialog on the
 * back key. The show, hide and add listeners are all optional because each call checks for null.
 * Dismissing calls the hide listener and then hides the keyboard.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.telrirex.movie.R;

import me.shaohui.bottomdialog.BaseBottomDialog;

// Dialog for add shielding word
public class ShieldingWordDialog extends BaseBottomDialog {

    // View
    private EditText inputEditText;
    private Button addButton;

    // Callback listener
    private ShowListener showListener;
    private HideListener hideListener;
    private AddClickListener addClickListener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_shielding_word;
    }

    @Override
    public void bindView(View v) {
        inputEditText = (EditText) v.findViewById(R.id.shielding_word_edittext);
        inputEditText.addTextChangedListener(new ByteLengthTextWatcher(
                16,inputEditText));
        addButton = (Button) v.findViewById(R.id.bt_add_word);

        addButton.setOnClickListener(v1 -> {
            if (addClickListener !=null){
                // The text is read untrimmed, then the field is cleared, and only then is onAdd
                // called. Clearing fires the watcher below, which disables the button.
                String text = inputEditText.getText().toString();
                inputEditText.setText("");
                addClickListener.onAdd(text);
            }
            // The dialog closes whether or not an add listener is set, so without one the word is
            // dropped.
            dismiss();
        });

        // This watcher is registered after the ByteLengthTextWatcher, so both see each change.
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank input such as " " keeps the add button disabled.
                if (s.toString().trim().length()>0){
                    addButton.setEnabled(true);
                }else{
                    addButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Posted so the keyboard request runs after bindView returns.
        inputEditText.post(() -> setInputFocus(true));

        //if back key pressed,then dismiss the dialog
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });

        setCancelable(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (hideListener!=null){
            hideListener.onHide();
        }
        super.onDismiss(dialog);
        // The keyboard is hidden after the base dismiss handling has run.
        setInputFocus(false);
    }

    @Override
    public void onStart() {
        if (showListener !=null){
            showListener.onShow();
        }
        super.onStart();
    }

    public void setOnAddClickListener(AddClickListener addClickListener){
        this.addClickListener = addClickListener;
    }

    public void setOnHideListener(HideListener hideListener){
        this.hideListener =hideListener;
    }

    public void setOnShowListener(ShowListener showListener){
        this.showListener =showListener;
    }

    public void setInputFocus(boolean focus){
        // Show or hide the soft keyboard for inputEditText
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if(imm!=null) {
            if (focus) {
                imm.showSoftInput(inputEditText, 0);
            } else {
                imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            }
        }
    }

    // Some Interface
    public interface AddClickListener {
        void onAdd(String word);
    }

    public interface HideListener{
        void onHide();
    }

    public interface ShowListener{
        void onShow();
    }


}
