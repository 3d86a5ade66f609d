/*
 * Overrides start() and pause() so that each runs the platform behaviour first and then tells the
 * one listener set through setPlayPauseListener.
 */
package com.elbenia.ctc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The platform VideoView that tells a listener when playback starts and when it pauses.
 */
public class CustomVideoView extends VideoView {

    private PlayPauseListener mListener;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setPlayPauseListener(PlayPauseListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        super.start();
        // onPlay comes after the platform start on every call, whether or not playback was already
        // running.
        if (mListener != null) {
            mListener.onPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Likewise, onPause fires on each call after the platform pause, even when playback was
        // already paused.
        if (mListener != null) {
            mListener.onPause();
        }
    }

    public interface PlayPauseListener {
        void onPlay();

        void onPause();
    }
}
