/*
 * Adapts ExoVideoView to the app's IPlayer contract. A Video model is mapped to a stream type, or
 * to Widevine-protected DASH, and handed to the base view. Private adapters registered once at
 * construction receive the base view's prepared, completion and error callbacks. Each adapter
 * first updates the attached MediaController, then forwards to the matching app-level listener if
 * one is set. Start and pause are forwarded to a play/pause listener after the base call, and
 * touch or trackball input toggles the controller once a non-idle player exists.
 */
package com.elbenia.ctc.ui.player.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;

import com.elbenia.ctc.ui.player.IPlayer;
import com.elbenia.ctc.ui.player.OnPlayPauseListener;
import com.elbenia.ctc.ui.player.model.entities.Video;
import com.elbenia.ctc.ui.player.model.entities.WvModularVideo;

public class ExoPlayerView extends ExoVideoView implements IPlayer {
    /**
     * App-level listeners set through the IPlayer overloads live in their own fields, so replacing
     * one never unhooks the controller adapters that stay registered on the base class.
     */
    private com.elbenia.ctc.ui.player.OnCompletionListener mExternalCompletionListener;
    private com.elbenia.ctc.ui.player.OnPreparedListener mExternalPreparedListener;
    private com.elbenia.ctc.ui.player.OnErrorListener mExternalErrorListener;
    private OnPlayPauseListener mExternalPlayPauseListener;

    private MediaController mMediaController;

    private final ExoVideoView.OnCompletionListener mCompletionListener = new ExoVideoView.OnCompletionListener() {
        @Override
        public void onCompletion(ExoVideoView exoPlayer) {
            // Hide MediaController when playback finishes
            if (mMediaController != null) {
                mMediaController.hide();
            }
            if (mExternalCompletionListener != null) {
                mExternalCompletionListener.onCompletion();
            }
        }
    };

    private final ExoVideoView.OnPreparedListener mPreparedListener = new ExoVideoView.OnPreparedListener() {
        @Override
        public void onPrepared(ExoVideoView exoVideoView) {
            if (mMediaController != null) {
                // Controls attached before playback start out disabled (see
                // attachMediaController), so they are switched on here when the player first
                // reaches READY.
                mMediaController.setEnabled(true);
            }
            if (mExternalPreparedListener != null) {
                mExternalPreparedListener.onPrepared();
            }
        }
    };

    private final ExoVideoView.OnErrorListener mErrorListener = new ExoVideoView.OnErrorListener() {
        @Override
        public void onError(ExoVideoView videoView, Exception exception) {
            // Hide MediaController when error occurs
            if (mMediaController != null) {
                mMediaController.hide();
            }
            if (mExternalErrorListener != null) {
                mExternalErrorListener.onError(null, exception);
            }
        }
    };

    public ExoPlayerView(Context context) {
        super(context);
        init();
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * This runs after super() returns, so the three adapter fields are already assigned. These
     * calls resolve to the base-class setters taking ExoVideoView listener types, which leaves the
     * external listener fields untouched.
     */
    private void init() {
        super.setOnCompletionListener(mCompletionListener);
        super.setOnPreparedListener(mPreparedListener);
        super.setOnErrorListener(mErrorListener);
    }

    @Override
    public void setVideo(@NonNull Video video) {
        Uri videoUri = Uri.parse(video.getUrl());
        // The model's enum has a WV_MODULAR case that ExoVideoView.VideoType lacks, so each case
        // is mapped by hand. WV_MODULAR plays as DASH with the licence server taken from the cast
        // WvModularVideo. Any other type throws IllegalArgumentException before the current player
        // is released.
        switch (video.getVideoType()) {
            case DASH:
                setVideoURI(videoUri, VideoType.DASH);
                break;
            case HLS:
                setVideoURI(videoUri, VideoType.HLS);
                break;
            case MP4:
                setVideoURI(videoUri, VideoType.MP4);
                break;
            case WV_MODULAR:
                WvModularVideo wvModularVideo = (WvModularVideo) video;
                setWidevineURI(videoUri, Uri.parse(wvModularVideo.getLicenceServer()));
                break;
            default:
                throw new IllegalArgumentException(video.getVideoType() + " is not supported");
        }
    }

    @Override
    public void start() {
        super.start();
        if (mExternalPlayPauseListener != null) {
            mExternalPlayPauseListener.onPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mExternalPlayPauseListener != null) {
            mExternalPlayPauseListener.onPause();
        }
    }

    @Override
    public void setPlayPauseListener(@Nullable OnPlayPauseListener listener) {
        mExternalPlayPauseListener = listener;
    }

    @Override
    public void setOnCompletionListener(@Nullable com.elbenia.ctc.ui.player.OnCompletionListener listener) {
        mExternalCompletionListener = listener;
    }

    @Override
    public void setOnPreparedListener(@Nullable com.elbenia.ctc.ui.player.OnPreparedListener listener) {
        mExternalPreparedListener = listener;
    }

    @Override
    public void setOnErrorListener(@Nullable com.elbenia.ctc.ui.player.OnErrorListener listener) {
        mExternalErrorListener = listener;
    }

    @Override
    public void release() {
        // Passing false discards any saved seek target but keeps the content URI, so a later
        // start() rebuilds the player and plays from the beginning.
        super.releasePlayer(false);
    }

    @Override
    public void setMediaController(@NonNull MediaController controller) {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        attachMediaController();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isInPlaybackState() && mMediaController != null) {
            toggleMediaControlsVisibility();
        }
        // Returning false leaves the event unconsumed, so this view receives no further events of
        // that gesture and the toggle happens once per touch, on its first event.
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (isInPlaybackState() && mMediaController != null) {
            toggleMediaControlsVisibility();
        }
        return false;
    }

    private void attachMediaController() {
        if (mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            // The controller is anchored to the parent when the view sits inside a View parent.
            // Otherwise, for example when attached before being added to a layout, it anchors to
            // this view itself.
            View anchorView = this.getParent() instanceof View ? (View) this.getParent() : this;
            mMediaController.setAnchorView(anchorView);
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    private void toggleMediaControlsVisibility() {
        if (mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
    }
}
