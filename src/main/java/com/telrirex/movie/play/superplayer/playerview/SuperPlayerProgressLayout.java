/*
 * Shows a small overlay with an icon and a progress bar that hides itself a set time after the
 * last show call. It starts hidden, and show makes it visible and schedules a hide after duration
 * milliseconds, 1000 by default.
 */
package com.telrirex.movie.play.superplayer.playerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;

import com.telrirex.movie.R;

public class SuperPlayerProgressLayout extends RelativeLayout {
    private ImageView imageView;
    private ProgressBar progressBar;
    private HideRunnable hideTask;
    private int duration = 1000;

    public SuperPlayerProgressLayout(Context context) {
        super(context);
        initView(context);
    }

    public SuperPlayerProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.superplayer_progress, this);
        imageView = (ImageView) findViewById(R.id.superplayer_iv_progress);
        progressBar = (ProgressBar) findViewById(R.id.superplayer_pb_progress);

        hideTask = new HideRunnable();
        setVisibility(GONE);
    }

    private class HideRunnable implements Runnable {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    }

    /**
     * A new value only applies to the next show call, and a hide already posted keeps its old
     * delay.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        Logger.d("SuperPlayerProgressLayout", "setProgress: " + progress);

    }

    public void show() {
        setVisibility(VISIBLE);
        // Dropping the pending hide before posting a new one means repeated calls extend the
        // display: calls at 0 and 600 ms with the default duration hide it at 1600 ms.
        removeCallbacks(hideTask);
        postDelayed(hideTask, duration);
    }
}
