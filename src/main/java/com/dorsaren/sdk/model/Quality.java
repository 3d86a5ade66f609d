package com.dorsaren.sdk.model;

/**
 * A segment's quality; the page knows each by its ordinal.
 */
public enum Quality {
    /**
     * The order gives the ordinals the page reads, so Unknown stays at 0.
     */
    Unknown,
    Q144P,
    Q240P,
    Q360P,
    Q480P,
    Q720P,
    Q1080P
}
