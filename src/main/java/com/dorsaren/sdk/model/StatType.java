package com.dorsaren.sdk.model;

/**
 * Which span {@link Stats} cover.
 */
public enum StatType {
    /** Everything since the SDK started. */
    TOTAL,
    /** What came since the previous answer of this kind. */
    SINCE_LAST_CALL
}
