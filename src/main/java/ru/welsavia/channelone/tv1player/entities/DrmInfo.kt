package ru.welsavia.channelone.tv1player.entities

/**
 * The DRM of a stream: the scheme ("widevine"), its license server, the request properties as
 * key, value pairs, and whether keys are shared between sessions.
 */
class DrmInfo(
    val scheme: String,
    val licenseUrl: String?,
    val keyRequestProperties: Array<String?>,
    val multiSession: Boolean
)
