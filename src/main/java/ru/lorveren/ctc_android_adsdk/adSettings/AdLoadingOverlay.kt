package ru.lorveren.ctc_android_adsdk.adSettings

/**
 * A host's view shown while an ad loads, handed in through the settings; the SDK calls nothing on it.
 */
interface AdLoadingOverlay
