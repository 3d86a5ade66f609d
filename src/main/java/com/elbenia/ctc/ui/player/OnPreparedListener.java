package com.elbenia.ctc.ui.player;

/**
 * Listener for calling onPrepared event.
 */
public interface OnPreparedListener {
    /**
     * Called when the media stream is ready for playback.
     */
    void onPrepared();
}
