/*
 * Shows a bottom dialog where the user types a danmu, picks one of four text colours and sends it.
 * bindView looks up the views, restores the saved colour through initState and loadSetting, then
 * wires up the panel toggle, the text watcher, the send button, the soft keyboard and the back
 * key. The state lives in selectedColor, the static colour fields and the five callback fields.
 * Callers must set the show, hide, send and sync listeners before the dialog starts, because those
 * callbacks are invoked without null checks. The colour listener alone is optional.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.util.PreferenceUtils;

import me.shaohui.bottomdialog.BaseBottomDialog;

// Dialog for input content when send danmu
public class SendDanmuDialog extends BaseBottomDialog implements RadioGroup.OnCheckedChangeListener
{
    // View
    private LinearLayout toggleLayout;  // Layout where show/hide button is
    private EditText inputEditText;     // Edittext where input danmu content
    private Button sendButton;          // Button for sending
    private LinearLayout panelLayout;   // Panel layout of all button
    private RadioGroup colorGroup;      // Group of all color radiobutton
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private RadioButton thirdRadio;
    private RadioButton fourthRadio;

    // Callback listener
    private ShowListener showListener;
    private HideListener hideListener;
    private SendClickListener sendClickListener;
    private ColorChangeListener colorChangeListener;
    private SyncContentListener syncContentListener;

    // Flag
    private boolean expanded = false;
    /**
     * -1 means no saved colour. As an Android colour int, -1 is opaque white, so a missing setting
     * shows white text with no radio checked.
     */
    private int selectedColor = -1;
    /**
     * These are static, so every instance shares them, and each bindView overwrites them from
     * resources.
     */
    private static int firstColor;
    private static int secondColor;
    private static int thirdColor;
    private static int fourthColor;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_send_danmu;
    }

    @Override
    public void bindView(View v) {
        firstColor = getResources().getColor(R.color.colorRed);
        secondColor = getResources().getColor(R.color.colorBlue);
        thirdColor = getResources().getColor(R.color.colorGreen);
        fourthColor = getResources().getColor(R.color.colorYellow);

        toggleLayout = (LinearLayout) v.findViewById(R.id.send_danmu_toggle_layout);
        inputEditText = (EditText) v.findViewById(R.id.send_danmu_edittext);
        sendButton = (Button) v.findViewById(R.id.bt_send_danmu);
        panelLayout = (LinearLayout) v.findViewById(R.id.send_danmu_panel);
        colorGroup = (RadioGroup) v.findViewById(R.id.send_danmu_color_radiogroup);
        firstRadio = (RadioButton) v.findViewById(R.id.send_danmu_color1_radiobutton);
        secondRadio = (RadioButton) v.findViewById(R.id.send_danmu_color2_radiobutton);
        thirdRadio = (RadioButton) v.findViewById(R.id.send_danmu_color3_radiobutton);
        fourthRadio = (RadioButton) v.findViewById(R.id.send_danmu_color4_radiobutton);
        // initState must run after all the views are found, because it sets the text colour and
        // checks a radio.
        initState();

        //toggle the visibility of panelLayout
        toggleLayout.setOnClickListener(v1 -> {
            expanded = !expanded;
            if (expanded) {
                panelLayout.setVisibility(View.VISIBLE);
            } else {
                panelLayout.setVisibility(View.GONE);
            }
        });

        //enable the sendButton when input has content
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // syncContentListener must already be set. This also fires when sendDanmu clears
                // the field, so the listener then gets "".
                syncContentListener.onSyncContent(s.toString());
                // Trimming means whitespace-only input keeps the send button disabled, e.g. "   "
                // gives length 0.
                if (s.toString().trim().length()>0){
                    sendButton.setEnabled(true);
                }else{
                    sendButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //if click send button,then send danmu and close dialog
        sendButton.setOnClickListener(v12 -> {
            // sendDanmu reads the text before dismiss, so the callback gets the content while the
            // field still holds it.
            sendDanmu();
            dismiss();
        });

        //if launch dialog,show the soft keyboard for inputEditText
        inputEditText.post(() -> setInputFocus(true));

        //if back key pressed,then dismiss the dialog
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true consumes the back key, so the dialog handles it itself.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });

        setCancelable(true);
    }


    private void initState(){
        // Initialize state of Dialog
        colorGroup.setOnCheckedChangeListener(this);
        loadSetting();
        inputEditText.setTextColor(selectedColor);
        // If the saved colour matches none of the four colours, no radio is checked, but the text
        // still uses the saved colour.
        if (selectedColor==firstColor){
            firstRadio.setChecked(true);
        }else if (selectedColor==secondColor){
            secondRadio.setChecked(true);
        }else if (selectedColor == thirdColor){
            thirdRadio.setChecked(true);
        }else if (selectedColor == fourthColor){
            fourthRadio.setChecked(true);
        }
    }

    private void loadSetting(){
        // Load the saved danmu setting; it holds 8 colon-separated fields, the color at index 3
        String setting = PreferenceUtils.getString("danmuview_setting" +
                UserManager.getFansId(),"");
        // An empty string (the default when nothing is stored for this fans id) leaves
        // selectedColor at -1.
        if (!setting.isEmpty()){
            String[] setting_array = setting.split(":");
            // String.split drops trailing empty fields, so a setting whose last fields are empty
            // gives fewer than 8 parts and is ignored.
            if (setting_array.length == 8){
                // Field 3 is parsed as a signed int. For "a:b:c:-65536:e:f:g:h", selectedColor
                // becomes -65536. A non-numeric field throws NumberFormatException.
                selectedColor = Integer.valueOf(setting_array[3]);
            }
        }
    }

    public void sendDanmu(){
        // Send Danmu
        String text = inputEditText.getText().toString().trim();
        // The text is trimmed before sending, e.g. "  hi " is sent as "hi". sendClickListener must
        // be set.
        sendClickListener.onSendClick(text);
        // Clearing the field triggers onTextChanged, which disables the send button again.
        inputEditText.setText("");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id that is not one of the four radios leaves selectedColor unchanged.
        switch (checkedId){
            case R.id.send_danmu_color1_radiobutton:
                selectedColor = firstColor;
                break;
            case R.id.send_danmu_color2_radiobutton:
                selectedColor = secondColor;
                break;
            case R.id.send_danmu_color3_radiobutton:
                selectedColor = thirdColor;
                break;
            case R.id.send_danmu_color4_radiobutton:
                selectedColor = fourthColor;
                break;
        }
        // The input's text colour changes only when a colour listener is set. Without one,
        // selectedColor still updates.
        if (colorChangeListener!=null){
            inputEditText.setTextColor(selectedColor);
            colorChangeListener.onColorChange(selectedColor);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // hideListener is called before the base dismiss handling and must be set.
        hideListener.onHide();
        super.onDismiss(dialog);
        expanded = false;
        // Hides the keyboard using the input's window token.
        setInputFocus(false);
    }

    @Override
    public void onStart() {
        // showListener runs before the base onStart and must be set.
        showListener.onShow();
        super.onStart();
    }

    // Method for set listener
    public void setOnColorChangeListener(ColorChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }

    public void setOnHideListener(HideListener hideListener) {
        this.hideListener = hideListener;
    }

    public void setOnSendClickListener(SendClickListener sendClickListener) {
        this.sendClickListener = sendClickListener;
    }

    public void setOnShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    public void setOnSyncContentListener(SyncContentListener syncContentListener) {
        this.syncContentListener = syncContentListener;
    }

    public void setInputFocus(boolean focus){
        // Show or hide the soft keyboard for inputEditText
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // The activity must be attached, because getActivity() is dereferenced before this check.
        if(imm!=null) {
            if (focus) {
                imm.showSoftInput(inputEditText, 0);
            } else {
                imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            }
        }
    }

    // Some Interface
    public interface ColorChangeListener{
        void onColorChange(int color);
    }

    public interface HideListener{
        void onHide();
    }

    public interface SendClickListener{
        void onSendClick(String text);
    }

    public interface ShowListener{
        void onShow();
    }

    public interface SyncContentListener{
        void onSyncContent(String content);
    }
}
