package com.dorsaren.sdk.interfaces;

import android.os.Looper;

/**
 * Gives the player's buffer ahead of its position, in seconds.
 */
public interface BufferSizeGetter {

    /**
     * In seconds, not milliseconds; the dispatcher multiplies by 1000.
     */
    long getBufferSize();

    /**
     * The looper whose thread {@link #getBufferSize} is called on.
     */
    default Looper looper() {
        return Looper.getMainLooper();
    }
}
