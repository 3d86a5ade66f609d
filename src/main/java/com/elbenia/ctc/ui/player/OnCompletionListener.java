package com.elbenia.ctc.ui.player;

/**
 * Listener for calling onCompletion event.
 */
public interface OnCompletionListener {
    /**
     * Called when the end of a media source has been reached during playback.
     */
    void onCompletion();
}
