package com.telrirex.movie.play.superplayer;

/**
 * One entry of the player's list: cover picture, length in seconds and title.
 */
public class PlayerItem {
    public String coverUrl;
    public int duration;
    public String title;
}
