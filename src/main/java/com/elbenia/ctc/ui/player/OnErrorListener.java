package com.elbenia.ctc.ui.player;

import android.support.annotation.Nullable;

/**
 * Listener to observe presence errors.
 */
public interface OnErrorListener {
    /**
     * Called when preparing process of some video failed.
     *
     * @param what Type of error.
     * @param e    error object.
     */
    void onError(@Nullable String what, @Nullable Throwable e);
}
