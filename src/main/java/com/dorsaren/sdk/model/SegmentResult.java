package com.dorsaren.sdk.model;

/**
 * A segment's bytes as the engine gave them.
 */
public class SegmentResult {

    private final String url;
    private final byte[] data;

    public SegmentResult(String url, byte[] data) {
        this.url = url;
        this.data = data;
    }

    /**
     * The stored array itself is returned, so a change by the caller is seen by every holder.
     */
    public byte[] getData() {
        return data;
    }
}
