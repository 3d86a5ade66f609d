/*
 * Serializable record of one playlist entry: a video id, a title, several URL variants (plain,
 * download, MPEG-DASH and DASH with DRM), four string lists of ad URLs, a table name, a web URL
 * and a PlaybackPosition, plus a duration and a poster. Two constructors differ only in whether
 * duration and poster are given. Serializing an instance with Java serialization needs the
 * PlaybackPosition and the list objects passed in to be serializable too; otherwise writeObject
 * throws NotSerializableException.
 */
package ru.welsavia.channelone.tv1player.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

import ru.welsavia.channelone.tv1player.util.PlaybackPosition;

public class PlayListItem
        implements Serializable {

    public int               videoId;
    public String            title;
    public String            videoUrl;
    public String            videoDownloadUrl;
    public String            mpegDashUrl;
    public String            mpegDashDrmUrl;
    public List<String>      preRollUrl;
    public List<String>      postRollUrl;
    public List<String>      pauseRollUrl;
    public List<String>      midRollUrl;
    public String            tableName;
    public String            webUrl;
    /**
     * Not copied; the item keeps the object it was given, so later changes made through the
     * caller's reference show up here.
     */
    public PlaybackPosition playbackPosition;

    /**
     * Stays 0 when the shorter constructor is used, until setDuration is called.
     */
    public int    duration;
    public String poster;

    /**
     * Shorter constructor: duration is left at 0 and poster at null. The mWebUrl parameter is
     * stored in webUrl, and mpegDashUrl and mpegDashDrmUrl are the only nullable URLs.
     */
    public PlayListItem(int id,
                        String title,
                        @NonNull String videoUrl,
                        @Nullable String mpegDashUrl,
                        @Nullable String mpegDashDrmUrl,
                        @NonNull String videoDownloadUrl,
                        List<String> preRollUrl,
                        List<String> postRollUrl,
                        List<String> pauseRollUrl,
                        List<String> midRollUrl,
                        String tableName,
                        String mWebUrl,
                        PlaybackPosition playbackPosition) {
        this.videoId = id;
        this.title = title;
        this.videoUrl = videoUrl;
        this.videoDownloadUrl = videoDownloadUrl;
        this.mpegDashUrl = mpegDashUrl;
        this.mpegDashDrmUrl = mpegDashDrmUrl;
        this.preRollUrl = preRollUrl;
        this.postRollUrl = postRollUrl;
        this.pauseRollUrl = pauseRollUrl;
        this.midRollUrl = midRollUrl;
        this.tableName = tableName;
        this.webUrl = mWebUrl;
        this.playbackPosition = playbackPosition;
    }

    /**
     * Full constructor, with the same assignments as the shorter one plus duration and poster.
     * This form carries no nullness annotations on its URL parameters.
     */
    public PlayListItem(int id,
                        String title,
                        String videoUrl,
                        @Nullable String mpegDashUrl,
                        @Nullable String mpegDashDrmUrl,
                        String videoDownloadUrl,
                        List<String> preRollUrl,
                        List<String> postRollUrl,
                        List<String> pauseRollUrl,
                        List<String> midRollUrl,
                        String tableName,
                        String mWebUrl,
                        PlaybackPosition playbackPosition,
                        int duration,
                        String poster) {
        this.videoId = id;
        this.title = title;
        this.videoUrl = videoUrl;
        this.videoDownloadUrl = videoDownloadUrl;
        this.mpegDashUrl = mpegDashUrl;
        this.mpegDashDrmUrl = mpegDashDrmUrl;
        this.preRollUrl = preRollUrl;
        this.postRollUrl = postRollUrl;
        this.pauseRollUrl = pauseRollUrl;
        this.midRollUrl = midRollUrl;
        this.tableName = tableName;
        this.webUrl = mWebUrl;
        this.playbackPosition = playbackPosition;
        this.duration = duration;
        this.poster = poster;
    }

    public int getDuration() {
        return duration;
    }

    public PlaybackPosition getPlaybackPosition() {
        return playbackPosition;
    }

    public String getPoster() {
        return poster;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The getm-prefixed accessors return the fields as stored, and the list ones return the same
     * list instances held by this item.
     */
    public List<String> getmMidRollUrl() {
        return midRollUrl;
    }

    public List<String> getmPauseRollUrl() {
        return pauseRollUrl;
    }

    public List<String> getmPostRollUrl() {
        return postRollUrl;
    }

    public List<String> getmPreRollUrl() {
        return preRollUrl;
    }

    public String getmTableName() {
        return tableName;
    }

    public String getmVideoDownloadUrl() {
        return videoDownloadUrl;
    }

    public int getmVideoId() {
        return videoId;
    }

    public String getmVideoMpegDashDrmUrl() {
        return mpegDashDrmUrl;
    }

    public String getmVideoMpegDashUrl() {
        return mpegDashUrl;
    }

    public String getmVideoUrl() {
        return videoUrl;
    }

    public String getmWebUrl() {
        return webUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * Only the two DASH URLs and the plain video URL have setters among the URLs; the download and
     * web URLs are fixed at construction unless the public fields are written directly.
     */
    public void setmVideoMpegDashDrmUrl(String mVideoMpegDashDrmUrl) {
        this.mpegDashDrmUrl = mVideoMpegDashDrmUrl;
    }

    public void setmVideoMpegDashUrl(String mVideoMpegDashUrl) {
        this.mpegDashUrl = mVideoMpegDashUrl;
    }

    /**
     * Replaces only the plain video URL; the DASH and download URLs keep their values.
     */
    public void setmVideoUrl(String video) {
        this.videoUrl = video;
    }

    @Override
    public String toString() {
        // Puts each field on its own line. The download URL, pause-roll and midroll lists,
        // duration and poster are left out of the text.
        return "PlaylistItem={" +
                "\nvideoId=" + videoId +
                ",\ntitle=" + title +
                ",\nurl=" + videoUrl +
                ",\nmpegDashUrl=" + mpegDashUrl +
                ",\nmpegDashDrmUrl=" + mpegDashDrmUrl +
                ",\npreroll=" + preRollUrl +
                ",\npostroll=" + postRollUrl +
                ",\ntableName=" + tableName +
                ",\nmWebUrl=" + webUrl +
                ",\nplaybackPosition=" + playbackPosition +
                '}';
    }

}
