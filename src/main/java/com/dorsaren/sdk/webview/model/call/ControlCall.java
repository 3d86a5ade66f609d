package com.dorsaren.sdk.webview.model.call;

import android.webkit.ValueCallback;

/**
 * A call that steers the engine; it waits until the page is ready.
 */
public class ControlCall extends JSCall {

    /**
     * The type is fixed to CONTROL_CALL, so callers can tell it from a segment call.
     */
    public ControlCall(String function, Object[] args, ValueCallback<String> valueCallback) {
        super(CallType.CONTROL_CALL, function, args, valueCallback);
    }
}
