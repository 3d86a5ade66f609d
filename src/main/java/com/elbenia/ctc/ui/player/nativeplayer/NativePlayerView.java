/*
 * Video view that plays a Video through the CustomVideoView base and turns its MediaPlayer and
 * play/pause callbacks into the app's IPlayer listener types. Each constructor calls init, which
 * registers fixed internal forwarders with the base class. The public setters only replace the
 * external listener those forwarders call, so a listener can be set, swapped or cleared with null
 * at any time. setVideo passes the URL to setVideoURI for supported types and throws for the rest.
 */
package com.elbenia.ctc.ui.player.nativeplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.elbenia.ctc.CustomVideoView;
import com.elbenia.ctc.ui.player.IPlayer;
import com.elbenia.ctc.ui.player.OnCompletionListener;
import com.elbenia.ctc.ui.player.OnErrorListener;
import com.elbenia.ctc.ui.player.OnPlayPauseListener;
import com.elbenia.ctc.ui.player.OnPreparedListener;
import com.elbenia.ctc.ui.player.model.entities.Video;

public class NativePlayerView extends CustomVideoView implements IPlayer {

    private OnPlayPauseListener mExternalPlayPauseListener;
    private OnCompletionListener mExternalCompletionListener;
    private OnPreparedListener mExternalPreparedListener;
    private OnErrorListener mExternalErrorListener;

    /**
     * Each forwarder reads the external field at call time and does nothing while that field is
     * null.
     */
    private final PlayPauseListener mPlayPauseListener = new PlayPauseListener() {
        @Override
        public void onPlay() {
            if (mExternalPlayPauseListener != null) mExternalPlayPauseListener.onPlay();
        }

        @Override
        public void onPause() {
            if (mExternalPlayPauseListener != null) mExternalPlayPauseListener.onPause();
        }
    };

    private final MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mExternalCompletionListener != null) mExternalCompletionListener.onCompletion();
        }
    };

    private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mExternalPreparedListener != null) mExternalPreparedListener.onPrepared();
        }
    };

    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mExternalErrorListener != null) {
                // For example, what 1 and extra 2 produce "VIDEO_ERROR 1 2"; the second argument
                // is always null here.
                String errorMSg = "VIDEO_ERROR " + what + " " + extra;
                mExternalErrorListener.onError(errorMSg, null);
            }
            // Returns true, marking the error as handled for MediaPlayer, whether or not an
            // external listener is set.
            return true;
        }
    };

    public NativePlayerView(Context context) {
        super(context);
        init();
    }

    public NativePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NativePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * These calls reach the base class's listener setters, which take the internal types, not this
     * class's overloads that store external listeners.
     */
    private void init() {
        super.setPlayPauseListener(mPlayPauseListener);
        super.setOnCompletionListener(mOnCompletionListener);
        super.setOnPreparedListener(mPreparedListener);
        super.setOnErrorListener(mErrorListener);
    }

    @Override
    public void setVideo(@NonNull Video video) {
        // The supported types share one path: only the URL is used, and the type just decides
        // whether playback is allowed.
        switch (video.getVideoType()) {
            case MP4:
            case HLS:
            case WV_CLASSIC:
                setVideoURI(Uri.parse(video.getUrl()));
                return;
            // WV_MODULAR and DASH end up here and throw IllegalArgumentException.
            default:
                throw new IllegalArgumentException(video.getVideoType() + "is not supported");
        }
    }

    @Override
    public void setPlayPauseListener(@Nullable OnPlayPauseListener listener) {
        // This only stores the listener; the forwarder registered in init calls it later.
        mExternalPlayPauseListener = listener;
    }

    @Override
    public void setOnCompletionListener(@Nullable OnCompletionListener listener) {
        mExternalCompletionListener = listener;
    }

    @Override
    public void setOnPreparedListener(@Nullable OnPreparedListener listener) {
        mExternalPreparedListener = listener;
    }

    @Override
    public void setOnErrorListener(@Nullable OnErrorListener listener) {
        mExternalErrorListener = listener;
    }

    @Override
    public void release() {

    }
}
