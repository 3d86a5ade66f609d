package com.dorsaren.sdk.model;

/**
 * What a segment carries; the page knows each by its number.
 */
public enum SegmentType {
    UNKNOWN(0),
    VIDEO(1);

    /**
     * The number sent to the page; keep it fixed when adding types.
     */
    public final int num;

    SegmentType(int num) {
        this.num = num;
    }
}
