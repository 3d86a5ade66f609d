// Stand-in for the external video ad network SDK's media file of an in-stream ad (see
// VideoAdsStandIn.kt): the ad models' YandexAd only names the type. The stand-in loaders never
// produce one.
package com.yandex.mobile.ads.instream.model

class MediaFile
