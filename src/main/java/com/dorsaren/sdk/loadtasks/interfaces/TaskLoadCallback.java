package com.dorsaren.sdk.loadtasks.interfaces;

import com.dorsaren.sdk.model.SegmentResult;

/**
 * How the engine answers a segment request.
 */
public interface TaskLoadCallback {

    /**
     * Gets the segment's bytes; a failure comes to onSegmentLoadError instead.
     */
    void onSegmentLoaded(SegmentResult result);

    void onSegmentLoadError(Exception exception);
}
