/*
 * A placeholder panel for a network failure or an empty result, with two child layouts shown one
 * at a time. setType shows the content layout and fills its image, hint text and button, using a
 * string resource id as the type key. The refresh button switches to the error layout and then
 * calls the registered listener. initViews must run before the setters that touch views, and the
 * constructors make sure it does.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrirex.movie.R;

public class CustomNetworkExceptionView extends RelativeLayout {
    private ImageView imageView;
    private TextView textView;
    private Button button;
    private LinearLayout normalLayout;
    private RelativeLayout errorLayout;
    /**
     * Null until setOnButtonClickListener is called. While it is null, the refresh button does
     * nothing at all, not even the layout switch.
     */
    private OnButtonClickListener buttonClickListener;

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    public CustomNetworkExceptionView(Context context) {
        this(context, null);
    }

    public CustomNetworkExceptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNetworkExceptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the lookups below search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_network_exception_layout, this);
        imageView = view.findViewById(R.id.iv_exception_empty);
        textView = view.findViewById(R.id.tv_hint);
        button = view.findViewById(R.id.bt_refresh);
        button.setOnClickListener(clickListener -> {
            if (buttonClickListener != null) {
                // Switches to the error layout before the callback runs, so the callback can call
                // setType to bring the content layout back.
                showErrorLayout();
                buttonClickListener.onButtonClick();
            }
        });
        normalLayout = view.findViewById(R.id.ll_content);
        errorLayout = view.findViewById(R.id.rl_loadingerror);
    }

    public void showErrorLayout() {
        normalLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    public Button getButton() {
        return button;
    }

    public void setButton(int visibility) {
        button.setVisibility(visibility);
    }

    public void setImageView(int image) {
        imageView.setImageResource(image);
    }

    public void setOnButtonClickListener(OnButtonClickListener buttonListener) {
        this.buttonClickListener = buttonListener;
    }

    public void setTextView(int text) {
        textView.setText(text);
    }

    /**
     * type is compared against string resource ids used as keys. Any other value still swaps to
     * the content layout, but it leaves the image, text and button as they were.
     */
    public void setType(int type) {
        errorLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
        if (type == R.string.is_network_unavailable) {
            setButton(View.VISIBLE);
            setImageView(R.drawable.ic_exception_empty_refresh);
            setTextView(R.string.network_warning);
        } else if (type == R.string.is_call_empty) {
            setButton(View.VISIBLE);
            setImageView(R.drawable.ic_call_empty);
            setTextView(R.string.callnetwork_empty_message);
        }

    }


}
