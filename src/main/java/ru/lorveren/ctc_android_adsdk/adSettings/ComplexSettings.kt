/*
 * Holds, in one object, the configuration that both the MRAID and the VAST parts of the SDK read,
 * because it implements both settings interfaces. Every value comes from the constructor or its
 * default. The view and context are lambdas, so each use gets whatever they return at that moment.
 * The default URL handler opens links through the context that activityContext returns.
 */
package ru.lorveren.ctc_android_adsdk.adSettings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import ru.lorveren.ctc_android_adsdk.mraid.mraidProperties.MraidState
import ru.lorveren.ctc_android_adsdk.mraid.mraidProperties.PlacementType
import ru.lorveren.ctc_android_adsdk.mraid.mraidProperties.SupportedNativeFeature
import ru.lorveren.models.FileType
import ru.lorveren.models.RollType

/**
 * Properties declared var (ad state, full-screen flag, placement type, show confirmation, view and
 * context providers) can be reassigned after construction. A caller that sets nothing gets the
 * loading state, inline placement and the JS, VIDEO and HTML file types.
 */
class ComplexSettings(
    override var inlineView: () -> ViewGroup,
    override var activityContext: () -> Context,
    override val adLoadingCallback: ((RollType, Int, String) -> Unit)? = null,
    override val supportedFeature: Array<SupportedNativeFeature> = arrayOf(),
    override val fileTypes: Array<FileType> = arrayOf(FileType.JS, FileType.VIDEO, FileType.HTML),
    override var adState: MraidState = MraidState.loading,
    override var forceFullScreen: Boolean = false,
    override var placementType: PlacementType = PlacementType.inline,
    override val showUrlHandler: (String) -> Unit =
        { url ->
            activityContext()?.let { context ->
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        // Android requires this flag when starting an activity from a context that
                        // is not an Activity, such as an application context. Assigning it
                        // replaces any flags set earlier on the intent.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                )
            }
        },
    override val playVideoHandler: (String) -> Unit = { _ -> },
    override val customQueryParams: () -> Map<String, String> = { mapOf() },
    override val vastProcessingListener: VastProcessingListener? = null,
    override val vastTrackingListener: VastViewOverlayTrackingListener? = null,
    override val adLoadingOverlayProducer: (() -> AdLoadingOverlay)? = null,
    override val forceHttps: Boolean = false,
    override val isTvPlayer: Boolean = false,
    override val isAdSkippable: Boolean = true,
    override var adShowConfirmation: ((((Boolean) -> Unit)) -> Unit)? = null,
    override val vastViewOverlayProducer: (() -> VastViewOverlay)? = null,
    override val valuesForMustaches: Map<String, String>? = null,
    override val userAgent: String = System.getProperty("http.agent") ?: "",
    override val isSoftwareRender: Boolean = false
) : MraidSettings, VastSettings
