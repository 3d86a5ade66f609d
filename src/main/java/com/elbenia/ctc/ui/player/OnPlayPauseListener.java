package com.elbenia.ctc.ui.player;

/**
 * Player's pause-play listener.
 */
public interface OnPlayPauseListener {
    /**
     * Called when player pauses playback.
     */
    void onPause();

    /**
     * Called when player starts playback.
     */
    void onPlay();
}
