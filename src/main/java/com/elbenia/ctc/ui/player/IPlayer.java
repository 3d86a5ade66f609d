/*
 * A video player contract that serves as Android's MediaController playback control and adds:
 * setting a Video, attaching a controller, requesting focus, optional play/pause, completion,
 * prepared and error listeners (null allowed), and release.
 */
package com.elbenia.ctc.ui.player;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.MediaController;

import com.elbenia.ctc.ui.player.model.entities.Video;

public interface IPlayer extends MediaController.MediaPlayerControl {

    void setVideo(@NonNull Video video);

    void setMediaController(@NonNull MediaController mediaController);

    boolean requestFocus();

    void setPlayPauseListener(@Nullable OnPlayPauseListener onPlayPauseListener);

    void setOnCompletionListener(@Nullable OnCompletionListener onCompletionListener);

    void setOnPreparedListener(@Nullable OnPreparedListener onPreparedListener);

    void setOnErrorListener(@Nullable OnErrorListener onErrorListener);

    void release();
}
