/*
 * Two kinds of engine call: ControlCall uses CONTROL_CALL and SegmentCall uses SEGMENT_CALL.
 */
package com.dorsaren.sdk.webview.model.call;

public enum CallType {
    SEGMENT_CALL,
    CONTROL_CALL
}
