package com.dorsaren.sdk.model;

/**
 * How the engine shares segments; the page knows each mode by its ordinal.
 */
public enum PeeringMode {
    /**
     * Do not reorder or insert: the page reads these by ordinal.
     */
    FULL,
    DOWNLOAD_ONLY,
    DISABLED
}
