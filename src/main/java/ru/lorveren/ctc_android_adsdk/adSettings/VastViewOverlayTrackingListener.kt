package ru.lorveren.ctc_android_adsdk.adSettings

/**
 * A host's listener of the overlay's tracking, handed in through the settings; the SDK calls
 * nothing on it.
 */
interface VastViewOverlayTrackingListener
