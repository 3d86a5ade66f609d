/*
 * Gson-mapped description of one ad source: a required engine name, plus a nullable server URL and
 * nullable Yandex ad-network settings, with two engine values named as constants.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class AdObjectEntry(
    @SerializedName("ads_engine") val adsEngine: String,
    @SerializedName("ads_server_url") val adsServerUrl: String?,
    @SerializedName("yandex_ads_network_page_id") val yandexAdsNetworkPageId: String?,
    @SerializedName("yandex_ads_network_category") val yandexAdsNetworkCategory: String?,
    @SerializedName("yandex_ads_network_params") val yandexAdsNetworkParams: HashMap<String, String>?
) {

    companion object {
        const val MODERN_ENGINE_TYPE = "modern"
        const val YANDEX_ADS_SDK_ENGINE_TYPE = "yandex_ads_sdk"
    }
}
