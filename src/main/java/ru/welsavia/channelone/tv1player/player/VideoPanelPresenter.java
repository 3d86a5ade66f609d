/*
 * Wires a VideoPanel to a VideoPlayer for one video at a time. start stores the caller's
 * Callbacks, installs the panel's actions and a fresh player listener, then prepares the player
 * and seeks it. From then on, panel clicks drive the player and are echoed to the callbacks, while
 * player events update the panel and are forwarded. The started flag, reset by each start, makes
 * the first-playback callbacks fire once per video. stop detaches both listeners, so later player
 * events and panel clicks no longer reach this presenter through them.
 */
package ru.welsavia.channelone.tv1player.player;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.welsavia.channelone.tv1player.entities.DrmInfo;
import ru.welsavia.channelone.tv1player.entities.Quality;
import ru.welsavia.channelone.tv1player.player.model.LoadControlsProperties;
import ru.welsavia.channelone.tv1player.player.model.SourceInfo;
import ru.welsavia.channelone.tv1player.util.PlaybackPosition;

/**
 * Joins one video's controls to the video player while it plays: the user's actions on the panel
 * drive the player, and what the player tells (started, paused, buffering, time, mute, end,
 * error) shows on the panel and goes to the callbacks of whoever started the video.
 */
public class VideoPanelPresenter {

    /**
     * Set by the constructor and dereferenced by every method without a null check, so both must
     * be non-null before start.
     */
    public VideoPanel mVideoPanel;
    public VideoPlayer mVideoPlayer;

    /**
     * Null until the first start, and stop does not clear it; every action and player event checks
     * it before calling.
     */
    @Nullable private Callbacks completionListener;
    /**
     * False from each start until that video's first onStarted. It lets onInitBufferingEnd and
     * onStart fire once per start, and allows onPauseAfterStart only before playback has begun.
     */
    private boolean started;

    public VideoPanelPresenter(VideoPanel panel, VideoPlayer videoPlayer) {
        mVideoPanel = panel;
        mVideoPlayer = videoPlayer;
    }

    public Callbacks getCompletionListener() {
        return completionListener;
    }

    public VideoPanel.Actions getVideoActionsListener() {
        return actions;
    }

    /**
     * Returns a new inner listener on each call; all of them read the same presenter fields, so
     * the one installed by start is the one that matters.
     */
    public VideoPlayerListener getVideoPlayerListener() {
        return new VideoPlayerListener();
    }

    /**
     * Prepares [mediaSource] on the player from [playbackPosition] (an empty one: the stream's
     * default), playing at once with [isAutoPlay]; the callbacks hear of it from here on.
     */
    public void start(Context context,
                      @NonNull SourceInfo mediaSource,
                      PlaybackPosition playbackPosition,
                      boolean isAutoPlay,
                      Callbacks completionListener,
                      @Nullable DrmInfo drmInfo,
                      boolean playAds,
                      LoadControlsProperties loadControlsProperties)
            throws IllegalStateException {
        // The callbacks are stored before the player listener is installed and before
        // prepareVideo, so events raised during preparation already find them.
        this.completionListener = completionListener;
        started = false;
        mVideoPanel.setActionsListener(getVideoActionsListener());
        mVideoPanel.show();
        mVideoPanel.showLoading();
        mVideoPlayer.setVideoPlayerListener(getVideoPlayerListener());
        // Sent before prepareVideo so callers always hear the buffering start before the matching
        // onInitBufferingEnd from the first onStarted.
        completionListener.onInitBufferingStart();
        mVideoPlayer.prepareVideo(context, isAutoPlay, playAds, mediaSource, drmInfo, loadControlsProperties);
        // The seek follows prepareVideo because VideoPlayer.seekTo does nothing while its
        // ExoPlayer is null, and prepareVideo creates it; an empty position is skipped inside
        // seekTo.
        mVideoPlayer.seekTo(playbackPosition);
    }

    public void pause() {
        mVideoPlayer.pause();
    }

    public void resume() {
        mVideoPlayer.start();
    }

    /** Stops the player; the panel and the callbacks hear nothing more from this video. */
    public void stop() {
        // The listener is cleared before stopping, so nothing the player emits during or after the
        // stop reaches the panel or the callbacks.
        mVideoPlayer.setVideoPlayerListener(null);
        mVideoPlayer.stop();
        mVideoPanel.setActionsListener(null);
    }

    /**
     * Play, pause, stop and seek act on the player first and then tell the callbacks. Next,
     * previous and subtitles only tell the callbacks and leave the player as it is.
     */
    private final VideoPanel.Actions actions = new VideoPanel.Actions() {
        @Override
        public void onPlayClick() {
            mVideoPlayer.start();
            if (completionListener != null) completionListener.onPlayClick();
        }

        @Override
        public void onPauseClick() {
            mVideoPlayer.pause();
            if (completionListener != null) completionListener.onPauseClick();
        }

        @Override
        public void onStopClick() {
            mVideoPlayer.stop();
            if (completionListener != null) completionListener.onStopClick();
        }

        @Override
        public void onNextClick() {
            if (completionListener != null) completionListener.onNextClick();
        }

        @Override
        public void onPreviousClick() {
            if (completionListener != null) completionListener.onPreviousClick();
        }

        @Override
        public void onSeek(int position) {
            // The callbacks get the same value the player seeks to, passed as onTimeLineChanged.
            mVideoPlayer.seekTo(position);
            if (completionListener != null) completionListener.onTimeLineChanged(position);
        }

        @Override
        public void onQualityClick() {
            // Without callbacks nothing can show the choice, so the click is dropped. The list
            // shown is the player's current one, which is empty until its tracks are first known.
            if (completionListener == null) return;
            completionListener.onQualityClick();
            completionListener.showQualityControl(mVideoPlayer.getAvailableQualities());
        }

        @Override
        public void onSubtitlesClick() {
            if (completionListener != null) completionListener.onSubtitlesClick();
        }

        @Override
        public void onMute(boolean mute) {
            // Mute true sets volume 0, false sets 1. The panel's mute icon is not changed here; it
            // follows when the player reports the volume change back through onMute.
            mVideoPlayer.setVolumeEnabled(!mute);
        }
    };

    /** What the player tells, shown on the panel and passed to the callbacks. */
    public class VideoPlayerListener implements ru.welsavia.channelone.tv1player.player.VideoPlayerListener {

        @Override
        public void onStarted() {
            mVideoPanel.hideLoading();
            mVideoPanel.showPlayState();
            // startTimer ignores repeated calls, so calling it again on a later onStarted posts no
            // second timer.
            mVideoPlayer.startTimer();
            if (!started && completionListener != null) {
                completionListener.onInitBufferingEnd();
                completionListener.onStart();
            }
            started = true;
        }

        @Override
        public void onPaused() {
            mVideoPanel.hideLoading();
            mVideoPanel.showPauseState();
            // Fires only while started is still false, that is, when the video becomes ready
            // paused, for example with autoplay off, before it has ever played.
            if (!started && completionListener != null) completionListener.onPauseAfterStart();
        }

        @Override
        public void onResume() {
            mVideoPanel.showPlayState();
        }

        @Override
        public void onBufferingStart() {
            mVideoPanel.showLoading();
        }

        @Override
        public void onBufferingEnd() {
            mVideoPanel.hideLoading();
        }

        @Override
        public void updateTimeInfo(int durationMs, int lastPositionMs) {
            mVideoPanel.setTimeInfo(durationMs, lastPositionMs);
            if (completionListener != null) {
                // The position is passed first and the duration second, both in milliseconds as
                // the player reports them.
                completionListener.updateTime(lastPositionMs, durationMs);
                long duration = mVideoPlayer.getDuration();
                // getDuration returns 0 for an unknown duration, so this guard avoids division by
                // zero. Example: buffered 30000 ms of a 120000 ms video gives 30000 * 100 / 120000
                // = 25 percent.
                if (duration > 0) {
                    completionListener.updateBufferingInfo((int) (mVideoPlayer.getBufferedPosition() * 100 / duration));
                }
            }
        }

        @Override
        public void onMute(boolean isMuted) {
            // The panel takes an unmuted flag, so the muted value is inverted here, while the
            // callbacks get it as is.
            mVideoPanel.showMuteState(!isMuted);
            if (completionListener != null) completionListener.onMute(isMuted);
        }

        @Override
        public void onPlaybackComplete() {
            // Stopping the timer ends the once-a-second time updates at the end; the next
            // onStarted after a new start posts it again.
            mVideoPlayer.stopTimer();
            if (completionListener != null) completionListener.onCompletion();
        }

        @Override
        public void onError(Exception error) {
            // The timer stops and the spinner is hidden, so the panel does not stay in a loading
            // state after an error.
            mVideoPlayer.stopTimer();
            mVideoPanel.hideLoading();
            if (completionListener != null) completionListener.onError(error);
        }
    }

    /** What the one who started the video hears of it. */
    public interface Callbacks {
        void onInitBufferingStart();

        void onInitBufferingEnd();

        void onStart();

        void onPauseAfterStart();

        void onPlayClick();

        void onPauseClick();

        void onStopClick();

        void onNextClick();

        void onPreviousClick();

        /**
         * Receives the position the panel seeked to.
         */
        void onTimeLineChanged(long positionMs);

        void updateBufferingInfo(int bufferingPercentage);

        void updateSkipTime(int currentMillisecond, int fullTimeSecond);

        void updateTime(int currentMillisecond, int fullTimeSecond);

        void updateMuteState(boolean mute);

        void onMute(boolean mute);

        void showQualityControl(List<Quality> qualities);

        void onQualityClick();

        void onSubtitlesClick();

        void onError(Exception ex);

        void onCompletion();
    }
}
