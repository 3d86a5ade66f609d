// Stand-in for the external video ad network SDK's loaders (VideoAdLoader, VmapLoader and their
// requests and errors), which the registry does not serve. Only the members the ad SDK's
// preprocessor calls. It loads nothing: every load ends, on the main thread, in a failure to the
// listener set at that moment, as on a device where the ad network is not reachable.
package com.yandex.mobile.ads.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yandex.mobile.ads.video.models.ad.VideoAd
import com.yandex.mobile.ads.video.models.vmap.AdBreak
import com.yandex.mobile.ads.video.models.vmap.Vmap

private const val NOT_AVAILABLE = "The ad network is not available"

class VideoAdError(val description: String)

class VmapError(val description: String)

class VmapRequestConfiguration private constructor(val pageId: String) {
    class Builder(private val pageId: String) {
        fun build() = VmapRequestConfiguration(pageId)
    }
}

class VastRequestConfiguration private constructor(val adBreak: AdBreak, val parameters: Map<String, String>) {
    class Builder(private val adBreak: AdBreak) {
        private var parameters: Map<String, String> = emptyMap()

        fun setParameters(parameters: Map<String, String>) = apply { this.parameters = parameters }

        fun build() = VastRequestConfiguration(adBreak, parameters)
    }
}

class VmapLoader(context: Context) {
    private var listener: OnVmapLoadedListener? = null

    abstract class OnVmapLoadedListener {
        abstract fun onVmapLoaded(vmap: Vmap)
        abstract fun onVmapFailedToLoad(error: VmapError)
    }

    fun setOnVmapLoadedListener(listener: OnVmapLoadedListener?) {
        this.listener = listener
    }

    fun loadVmap(context: Context, configuration: VmapRequestConfiguration) {
        Handler(Looper.getMainLooper()).post { listener?.onVmapFailedToLoad(VmapError(NOT_AVAILABLE)) }
    }
}

class VideoAdLoader(context: Context) {
    private var listener: OnVideoAdLoadedListener? = null

    abstract class OnVideoAdLoadedListener {
        open fun onRawVideoAdLoaded(response: String?) {}
        abstract fun onVideoAdFailedToLoad(error: VideoAdError)
        abstract fun onVideoAdLoaded(vasts: List<VideoAd>)
    }

    fun setOnVideoAdLoadedListener(listener: OnVideoAdLoadedListener?) {
        this.listener = listener
    }

    fun loadAd(context: Context, configuration: VastRequestConfiguration) {
        Handler(Looper.getMainLooper()).post { listener?.onVideoAdFailedToLoad(VideoAdError(NOT_AVAILABLE)) }
    }
}
