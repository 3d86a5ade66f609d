/*
 * Contract a video player implements for the presenters. It covers quality and subtitle selection,
 * bitrate and bandwidth readings, a player state getter and setter, and preparing a SourceInfo
 * with optional DRM and load-control settings. It also covers rendering into an ExoPlayer
 * PlayerView, position, duration and buffering queries, seeking and window navigation, start,
 * pause and stop, a timer tied to sending time info to the video panel, and error, volume and
 * release access.
 */
package ru.welsavia.channelone.tv1player.player;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

import ru.welsavia.channelone.tv1player.entities.DrmInfo;
import ru.welsavia.channelone.tv1player.entities.ErrorPlayer;
import ru.welsavia.channelone.tv1player.entities.Quality;
import ru.welsavia.channelone.tv1player.entities.Subtitle;
import ru.welsavia.channelone.tv1player.player.model.LoadControlsProperties;
import ru.welsavia.channelone.tv1player.player.model.SourceInfo;
import ru.welsavia.channelone.tv1player.player.model.VolumeState;
import ru.welsavia.channelone.tv1player.util.PlaybackPosition;

public interface VideoPlayerView {

    List<Quality> getAvailableQualities();
    List<Subtitle> getAvailableSubtitles();
    boolean setQuality(Quality quality);
    Quality getQuality();
    boolean enableSubtitle(Subtitle subtitle);
    boolean disableSubtitles();

    int getBitrate();
    long getBandwidth();

    void setState(VideoPlayer.State state);

    VideoPlayer.State getCurrentState();

    /**
     * drmInfo is the only parameter marked nullable.
     */
    void prepareVideo(Context context,
                      boolean isAutoPlay,
                      boolean isAdEnabled,
                      SourceInfo sourceInfo,
                      @Nullable DrmInfo drmInfo, LoadControlsProperties loadControlsProperties);

    void setDisplay(PlayerView playerView);

    long getCurrentPosition();

    long getDuration();

    long getBufferedPosition();

    int getCurrentWindowIndex();

    /**
     * Overloaded: this form takes a PlaybackPosition object, and the next takes a raw long
     * position.
     */
    void seekTo(PlaybackPosition playbackPosition);

    void seekTo(long pos);

    void next();

    void previous();

    void start();

    void pause();

    void stop();

    ErrorPlayer getLastError();

    boolean getBufferingSate();

    void sendTimeInfoToVideoPanel();

    void startTimer();

    void stopTimer();

    void release();

    VolumeState getVolumeState();

    void setVolumeEnabled(boolean isEnable);
}
