package com.dorsaren.sdk.playlists.hls;

/**
 * A segment line of a media playlist: its absolute URL and its duration in seconds.
 */
class HlsSegment {

    private final String url;
    private final double duration;

    HlsSegment(String url, double duration) {
        this.url = url;
        this.duration = duration;
    }

    /**
     * Absolute, so the segment can be loaded without its playlist's URI.
     */
    String getUrl() {
        return url;
    }

    double getDuration() {
        return duration;
    }
}
