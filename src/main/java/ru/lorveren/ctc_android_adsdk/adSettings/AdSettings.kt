package ru.lorveren.ctc_android_adsdk.adSettings

import android.content.Context
import android.view.ViewGroup
import ru.lorveren.models.FileType
import ru.lorveren.models.RollType

/**
 * What every ad needs: where it is shown, the context it starts from, and how its URLs are called.
 */
interface AdSettings {
    /**
     * These are functions, not values, so each call may return a different container or context.
     */
    val inlineView: () -> ViewGroup
    val activityContext: () -> Context
    val adLoadingCallback: ((RollType, Int, String) -> Unit)?
    val fileTypes: Array<FileType>
    val showUrlHandler: (String) -> Unit
    /** Added to the query of the ad request URL. */
    val customQueryParams: () -> Map<String, String>
    /** Every ad, tracking and click URL is called over https when set. */
    val forceHttps: Boolean
    val isTvPlayer: Boolean
    val userAgent: String
}
