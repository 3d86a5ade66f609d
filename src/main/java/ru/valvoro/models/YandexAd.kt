/*
 * Holds a Yandex video ad together with one of its media files as one value.
 */
package ru.valvoro.models

import com.yandex.mobile.ads.instream.model.MediaFile
import com.yandex.mobile.ads.video.models.ad.VideoAd

data class YandexAd(val videoAds: VideoAd, val mediaFile: MediaFile) {

    /**
     * Matches the data class's generated format; each field prints through its own toString.
     */
    override fun toString(): String {
        return "YandexAd(videoAds=$videoAds, mediaFile=$mediaFile)"
    }
}
