/*
 * Player settings panel with a playback-speed radio group, volume and brightness sliders, and
 * full-screen and loop switches. Volume is written straight to the music stream and brightness to
 * the host Activity's window attributes, so the context must be an Activity. Speed, full-screen
 * and loop changes go to a MoreCallback. Loop also flips the shared PlayerConfig singleton, and
 * construction fills the sliders from the current volume and brightness.
 */
package com.telrirex.movie.play.superplayer.playerview;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import com.telrirex.movie.R;
import com.telrirex.movie.play.superplayer.PlayerConfig;

public class TCVodMoreView extends RelativeLayout implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private Context context;

    private RadioGroup speedGroup;
    private RadioButton speed1xButton;
    private RadioButton speed125Button;
    private RadioButton speed15Button;
    private RadioButton speed2Button;

    private SeekBar volumeSeekBar;
    private SeekBar brightnessSeekBar;
    private Switch fullScreenSwitch;
    private Switch loopSwitch;

    private LinearLayout topPanel;
    private LinearLayout bottomPanel;

    private AudioManager audioManager;

    private MoreCallback callback;

    public TCVodMoreView(Context context) {
        super(context);
        initView(context);
    }

    public TCVodMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TCVodMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * SeekBar reports programmatic setProgress calls here too, so only user changes write the
     * music stream volume.
     */
    private SeekBar.OnSeekBarChangeListener volumeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                setVolume(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Unlike the volume listener, this applies every change, including programmatic ones, so the
     * setProgress in syncBrightnessProgress also writes the window brightness.
     */
    private SeekBar.OnSeekBarChangeListener brightnessListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            setBrightness(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(this.context).inflate(R.layout.vodplayer_layout_moreview, this);

        topPanel = findViewById(R.id.id_top_panel);

        speedGroup = findViewById(R.id.id_playing_speed_layout);
        speed1xButton = findViewById(R.id.id_one_x_speed);
        speed125Button = findViewById(R.id.id_one_two_five_x_speed);
        speed15Button = findViewById(R.id.id_one_five_x_speed);
        speed2Button = findViewById(R.id.id_x_two_speed);
        speedGroup.setOnCheckedChangeListener(this);

        volumeSeekBar = findViewById(R.id.volume_seek_bar);
        brightnessSeekBar = findViewById(R.id.brightness_seek_bar);

        bottomPanel = findViewById(R.id.id_bottom_panel);
        fullScreenSwitch = findViewById(R.id.fulscreen_switch_item);
        loopSwitch = findViewById(R.id.loop_switch_item);

        PlayerConfig config = PlayerConfig.getInstance();
        // The switch is set from the config before its listener is attached, so the two start in
        // agreement without firing onCheckedChanged.
        loopSwitch.setChecked(config.loopEnabled);

        volumeSeekBar.setOnSeekBarChangeListener(volumeListener);
        brightnessSeekBar.setOnSeekBarChangeListener(brightnessListener);
        fullScreenSwitch.setOnCheckedChangeListener(this);
        loopSwitch.setOnCheckedChangeListener(this);

        // The audio manager must exist before syncVolumeProgress reads the stream volume.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        syncVolumeProgress();
        syncBrightnessProgress();
    }

    public void setControlsVisible(int flag) {
        // Only 1 shows both panels; any other value hides them with GONE so they take no space.
        if (flag == 1) {
            topPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
        } else {
            topPanel.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.GONE);
        }
    }

    private void syncVolumeProgress() {
        float current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Float division keeps the ratio from collapsing to 0, so volume 7 of 15 on a 100-step bar
        // gives progress 46.
        int progress = (int) ((current / max) * volumeSeekBar.getMax());
        volumeSeekBar.setProgress(progress);
    }

    private void syncBrightnessProgress() {
        Window mWindow = ((Activity) context).getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        float mScreenBrightness = mLayoutParams.screenBrightness;
        // -1 means the window follows the system brightness, so the system value is read and
        // pinned on the window. If it cannot be read, -1 comes back and the slider is left as is.
        if (mScreenBrightness == -1) {
            mLayoutParams.screenBrightness = readSystemBrightness();
            mWindow.setAttributes(mLayoutParams);
            mScreenBrightness = mLayoutParams.screenBrightness;
            if (mScreenBrightness == -1) {
                return;
            }
        }
        // Window brightness runs from 0 to 1, so the slider is treated as 0 to 100; a system value
        // of 128/255 gives about 0.502 and progress 50.
        int progress = (int) (mScreenBrightness * 100);
        brightnessSeekBar.setProgress(progress);
    }

    private float readSystemBrightness() {
        try {
            // The system setting runs from 0 to 255 and is scaled to the window's 0 to 1 range; -1
            // matches the follow-system value checked by the caller.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255F;
        } catch (Settings.SettingNotFoundException e) {
            return -1;
        }
    }

    private void setVolume(int progress) {
        float percentage = (float) progress / (float) volumeSeekBar.getMax();
        // Ratios outside 0 to 1 are ignored; inside, 50 of 100 with a stream maximum of 15 gives
        // volume 7 after truncation. Flags 0 change the volume without showing the system volume
        // UI.
        if (!(percentage < 0.0F) && !(percentage > 1.0F)) {
            if (audioManager != null) {
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int volume = (int) (percentage * (float) max);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            }
        }
    }

    private void setBrightness(int progress) {
        Window mWindow = ((Activity) context).getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        // Clamped to between 0.01 and 1, so progress 0 still sets 0.01 and progress above 100 sets
        // 1.
        mLayoutParams.screenBrightness = (float) progress * 1.0F / 100F;
        if (mLayoutParams.screenBrightness > 1F) {
            mLayoutParams.screenBrightness = 1F;
        }
        if (mLayoutParams.screenBrightness <= 0.01F) {
            mLayoutParams.screenBrightness = 0.01f;
        }
        mWindow.setAttributes(mLayoutParams);
        // Pushes back the unclamped progress, not the clamped brightness.
        brightnessSeekBar.setProgress(progress);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each known button id maps to its rate and re-checks that button before reporting it; any
        // other id is ignored.
        switch (checkedId) {
            case R.id.id_one_x_speed:
                speed1xButton.setChecked(true);
                if (callback != null) {
                    callback.onSpeedChanged(1.0f);
                }
                break;
            case R.id.id_one_two_five_x_speed:
                speed125Button.setChecked(true);
                if (callback != null) {
                    callback.onSpeedChanged(1.25f);
                }
                break;
            case R.id.id_one_five_x_speed:
                speed15Button.setChecked(true);
                if (callback != null) {
                    callback.onSpeedChanged(1.5f);
                }
                break;
            case R.id.id_x_two_speed:
                speed2Button.setChecked(true);
                if (callback != null) {
                    callback.onSpeedChanged(2.0f);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.fulscreen_switch_item) {
            if (callback != null) {
                // Full screen passes the switch state through unchanged.
                callback.onFullScreenChanged(isChecked);
            }
        } else if (buttonView.getId() == R.id.loop_switch_item) {
            PlayerConfig config = PlayerConfig.getInstance();
            // Loop flips the stored flag instead of reading isChecked and then sets the switch to
            // match. This keeps them in step as long as they started equal, which initView
            // ensures.
            config.loopEnabled = !config.loopEnabled;
            loopSwitch.setChecked(config.loopEnabled);
            if(callback != null) {
                callback.onLoopChanged(config.loopEnabled);
            }
        }
    }

    public interface MoreCallback {

        void onSpeedChanged(float speed);

        void onFullScreenChanged(boolean isChecked);

        void onLoopChanged(boolean isChecked);
    }

    public void setCallback(MoreCallback callback) {
        this.callback = callback;
    }
}
