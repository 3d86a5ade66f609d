package ru.lorveren.ctc_android_adsdk.adSettings

import ru.lorveren.ctc_android_adsdk.mraid.mraidProperties.MraidState
import ru.lorveren.ctc_android_adsdk.mraid.mraidProperties.PlacementType
import ru.lorveren.ctc_android_adsdk.mraid.mraidProperties.SupportedNativeFeature

/**
 * Settings of an MRAID banner; adState follows the banner as it loads, shows and closes.
 */
interface MraidSettings : AdSettings {
    val supportedFeature: Array<SupportedNativeFeature>
    /**
     * MraidView writes this: loading on show, default when the page has loaded, hidden on close.
     */
    val adState: MraidState
    val forceFullScreen: Boolean
    val placementType: PlacementType
    val playVideoHandler: (String) -> Unit
    /**
     * When true, the banner's WebView draws with a software layer.
     */
    val isSoftwareRender: Boolean
}
