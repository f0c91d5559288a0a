/*
 * A WebView set up for pages with JavaScript that turns short or still touches into a click
 * callback. onTouchEvent records the press time and the total vertical movement. On release it
 * reports a click unless the touch lasted over 200 ms and also moved over 20 px. It returns true
 * for every event and never calls WebView's own touch handling.
 */
package com.telrirex.movie.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebView extends WebView {
    private float lastY;
    private float totalMoveDistance;
    private long touchDownTime;
    private OnItemListener onItemListener;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        // A default WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        setWebChromeClient(new WebChromeClient());

        setWebViewClient(new WebViewClient());
        setHorizontalScrollBarEnabled(false);//水平不显示

        WebSettings webSettings = this.getSettings();

        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(false);//不使用DOM存储
        webSettings.setDefaultTextEncodingName("utf-8");//防止乱码
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true); //使用宽视口
    }

    // 点击（非长时间滑动）时回调监听，始终消费触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                totalMoveDistance = 0;
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Sums absolute vertical steps, so moving down 15 px and then up 15 px counts as
                // 30, not 0.
                totalMoveDistance += Math.abs(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A touch is a click unless it breaks both limits. A 500 ms touch moving 5 px or a
                // 100 ms swipe of 80 px still counts as a click; a 300 ms touch moving 25 px does
                // not.
                if (!(System.currentTimeMillis() - touchDownTime > 200 && totalMoveDistance > 20)) {
                    if (onItemListener != null) onItemListener.onItemClick();
                    break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.onItemListener = listener;
    }

    public interface OnItemListener {
        void onItemClick();
    }
}
