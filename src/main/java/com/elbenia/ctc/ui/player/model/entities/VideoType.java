/*
 * Formats a Video can declare; NativePlayerView accepts only MP4, HLS and WV_CLASSIC.
 */
package com.elbenia.ctc.ui.player.model.entities;

public enum VideoType {
    MP4,
    HLS,
    WV_CLASSIC,
    WV_MODULAR,
    DASH
}
