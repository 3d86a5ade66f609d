// Stand-in for the external video ad network SDK's VMAP model (see VideoAdsStandIn.kt): only the
// members the ad SDK's preprocessor reads. The stand-in loaders never produce one.
package com.yandex.mobile.ads.video.models.vmap

class Vmap(val adBreaks: List<AdBreak>)

class AdBreak(val adSource: AdSource)

class AdSource(val id: String)
