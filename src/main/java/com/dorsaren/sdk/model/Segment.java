package com.dorsaren.sdk.model;

import android.net.Uri;

/**
 * A media segment of a playlist, with what its variant tells of it.
 */
public class Segment {

    private final Uri segmentUri;
    private final double duration;
    private final int bitrate;
    private final String variantId;
    private final SegmentType type;
    private final int width;
    private final int height;

    public Segment(Uri segmentUri, double duration, int bitrate, String variantId, SegmentType type, int width, int height) {
        this.segmentUri = segmentUri;
        this.duration = duration;
        this.bitrate = bitrate;
        this.variantId = variantId;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    /**
     * The path of the segment's URI, by which the page's answers are matched to their requests.
     */
    public String getSegmentId() {
        // Host and query are dropped, so /v/1.ts?a=1 and /v/1.ts?a=2 both give /v/1.ts and share
        // one id.
        return segmentUri.getPath();
    }

    public Uri getSegmentUri() {
        return segmentUri;
    }

    public double getDuration() {
        return duration;
    }

    public SegmentType getType() {
        return type;
    }

    public int getHeight() {
        return height;
    }
}
