/*
 * Holds one variant of a master playlist, with no setters: its resolved URL, bandwidth, media
 * type, a sequential id and frame size. Width and height come from the most recent RESOLUTION
 * attribute before the variant's URI line, and are -1 when none was seen.
 */
package com.dorsaren.sdk.playlists.hls;

import com.dorsaren.sdk.model.SegmentType;

class HlsVariant {

    private String variantUrl;
    private int bandwidth;
    private SegmentType segmentType;
    private String id;
    private int height;
    private int width;

    HlsVariant(String id, String variantUrl, int bandwidth, SegmentType segmentType, int height, int width) {
        this.variantUrl = variantUrl;
        this.bandwidth = bandwidth;
        this.segmentType = segmentType;
        this.id = id;
        this.height = height;
        this.width = width;
    }

    int getBandwidth() {
        return bandwidth;
    }

    SegmentType getSegmentType() {
        return segmentType;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getVariantUrl() {
        return variantUrl;
    }

    public int getWidth() {
        return width;
    }
}
