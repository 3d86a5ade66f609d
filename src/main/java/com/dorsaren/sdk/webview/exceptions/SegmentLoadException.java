package com.dorsaren.sdk.webview.exceptions;

/**
 * The engine could not load a segment.
 */
public class SegmentLoadException extends Exception {

    /**
     * The message carries the segment's address, so logs show which segment failed.
     */
    public SegmentLoadException(String segmentUrl) {
        super("Segment not loaded: " + segmentUrl);
    }
}
