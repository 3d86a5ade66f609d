package ru.lorveren.ctc_android_adsdk.adSettings

/**
 * A host's listener of VAST processing, handed in through the settings; the SDK calls nothing on it.
 */
interface VastProcessingListener
