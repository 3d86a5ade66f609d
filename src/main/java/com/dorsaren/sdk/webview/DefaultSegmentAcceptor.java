/*
 * Returns true for any segment without reading it, letting every one be shared with peers.
 */
package com.dorsaren.sdk.webview;

import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.model.Segment;

/**
 * Accepts every segment.
 */
class DefaultSegmentAcceptor implements SegmentAcceptor {

    @Override
    public boolean acceptSegment(Segment segment) {
        return true;
    }
}
