package com.elbenia.ctc.domain.models.v2

/**
 * DRM of a stream; anything the app does not know reads as unspecified.
 */
enum class DrmType {
    widevine,
    /**
     * The default for streams whose drm key is absent.
     */
    unspecified
}
