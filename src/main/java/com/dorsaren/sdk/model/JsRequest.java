package com.dorsaren.sdk.model;

import com.dorsaren.sdk.loadtasks.interfaces.TaskLoadCallback;
import com.dorsaren.sdk.requests.SegmentPlayerRequest;

/**
 * A segment request handed to the engine, with where its answer goes.
 */
public class JsRequest {

    /**
     * These are kept together, so the engine's answer for this segment reaches the callback of the
     * same player request.
     */
    public final SegmentPlayerRequest playerRequest;
    public final TaskLoadCallback callback;

    public JsRequest(SegmentPlayerRequest playerRequest, TaskLoadCallback callback) {
        this.playerRequest = playerRequest;
        this.callback = callback;
    }
}
