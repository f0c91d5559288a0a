package com.telrirex.movie.play.superplayer;

/**
 * Player settings shared by every player view of the process.
 */
public class PlayerConfig {

    private static PlayerConfig instance;

    /**
     * Whether playback starts again from the beginning when it ends.
     */
    public boolean loopEnabled = false;

    private PlayerConfig() {
    }

    /**
     * Creates the shared config once; later calls keep the existing one.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new PlayerConfig();
        }
    }

    public static PlayerConfig getInstance() {
        init();
        return instance;
    }
}
