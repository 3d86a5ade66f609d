package ru.lorveren.ctc_android_adsdk.adSettings

/**
 * Settings of a VAST video ad; without an overlay producer the SDK's own overlay is shown.
 */
interface VastSettings : AdSettings {
    val vastProcessingListener: VastProcessingListener?
    val vastTrackingListener: VastViewOverlayTrackingListener?
    val adLoadingOverlayProducer: (() -> AdLoadingOverlay)?
    val isAdSkippable: Boolean
    /**
     * Takes a function of one Boolean, through which the answer is given back.
     */
    val adShowConfirmation: ((((Boolean) -> Unit)) -> Unit)?
    val vastViewOverlayProducer: (() -> VastViewOverlay)?
    val valuesForMustaches: Map<String, String>?
}
