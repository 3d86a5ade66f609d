package com.dorsaren.sdk.model;

/**
 * One segment moved: its URL, its size in bytes and how long it took in milliseconds.
 */
public class SegmentLoadStat {

    private final String url;
    private final long size;
    private final long duration;

    /**
     * The size feeds StatsAggregator's origin byte count. The duration is in milliseconds, as the
     * page reports it.
     */
    public SegmentLoadStat(String url, long size, long duration) {
        this.url = url;
        this.size = size;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }
}
