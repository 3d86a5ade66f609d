package com.dorsaren.sdk.interfaces;

import com.dorsaren.sdk.model.Segment;

/**
 * Tells whether a segment may be shared with peers.
 */
public interface SegmentAcceptor {

    /**
     * DefaultSegmentAcceptor answers true for every segment.
     */
    boolean acceptSegment(Segment segment);
}
