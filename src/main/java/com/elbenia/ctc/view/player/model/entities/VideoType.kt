package com.elbenia.ctc.view.player.model.entities

/**
 * What a Video is; the DRM kinds carry their servers in their own subclasses.
 */
enum class VideoType {
    /**
     * Parcels hold these names, so a renamed constant no longer reads back.
     */
    MP4,
    HLS,
    WV_CLASSIC,
    WV_MODULAR,
    DASH
}
