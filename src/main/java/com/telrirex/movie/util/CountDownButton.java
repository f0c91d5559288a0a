package com.telrirex.movie.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on the "get code" button: while running the button is disabled and shows the
 * seconds left; at the end (or on reset) it shows its text again.
 */
public class CountDownButton {

    private final TextView button;
    private final String text;
    private final CountDownTimer timer;

    public CountDownButton(TextView button, String text, int seconds, int intervalSeconds) {
        this.button = button;
        this.text = text;
        this.timer = new CountDownTimer(seconds * 1000L, intervalSeconds * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownButton.this.button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
    }

    public void start() {
        button.setEnabled(false);
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }

    /** Stops the count and gives the button back its text. */
    public void reset() {
        timer.cancel();
        button.setEnabled(true);
        button.setText(text);
    }
}
