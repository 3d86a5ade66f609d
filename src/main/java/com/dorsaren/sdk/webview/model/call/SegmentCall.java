package com.dorsaren.sdk.webview.model.call;

import android.webkit.ValueCallback;

/**
 * A call that asks the engine for a segment.
 */
public class SegmentCall extends JSCall {

    /**
     * The type is fixed to SEGMENT_CALL, so callers can tell it from a control call.
     */
    public SegmentCall(String function, Object[] args, ValueCallback<String> valueCallback) {
        super(CallType.SEGMENT_CALL, function, args, valueCallback);
    }
}
