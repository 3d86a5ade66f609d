// Stand-in for the external video ad network SDK's parsed video ad (see VideoAdsStandIn.kt): the
// preprocessor only names the type. The stand-in loaders never produce one.
package com.yandex.mobile.ads.video.models.ad

class VideoAd
